/*
 * A main menu screen that draws one of several panels chosen by gameState over a shared
 * background, and runs a sideways-scrolling strip of game icons with momentum and wraparound.
 * show() builds the camera, batch, font and sprites, loads the save, installs input, and then
 * either shows the first-run notice or animates the menu in through setImages. Each frame,
 * render() draws the current panel, advances tweens, moves every icon by iconVelocity and then
 * decays that velocity. The gesture and key listeners write gameState, iconVelocity and the save
 * fields that render reads, and they switch to other screens through the Game listener. hide()
 * releases every resource.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

public class MainMenuScreen implements Screen {
    private OrthographicCamera cam;
    private BitmapFont font;
    private SpriteBatch batch;
    private TweenManager tweenManager;

    private Sprite title, cardCollectionIcon, settingsIcon, aboutIcon;
    private Sprite menuBackground, buttonBackground, tutorial;

    /**
     * The array order is the index that loadGame switches on, so reordering icons also changes
     * which screen a tap opens. These textures are created when the object is constructed rather
     * than in show(), and are released in dispose().
     */
    private Sprite[] gameIcons = {
            new Sprite(new Texture(LDSCAA.PROPHET_MATCH_ICON)),
            new Sprite(new Texture(LDSCAA.MEMORY_GAME_ICON)),
            new Sprite(new Texture(LDSCAA.GAME_2048_ICON)),
            new Sprite(new Texture(LDSCAA.HANG_MAN_ICON)),
            new Sprite(new Texture(LDSCAA.SIMON_ICON)),
            new Sprite(new Texture(LDSCAA.WORD_SEARCH_ICON)),
            new Sprite(new Texture(LDSCAA.TAP_IT_ICON)),
            new Sprite(new Texture(LDSCAA.GET_MONEY_DASH)),
            new Sprite(new Texture(LDSCAA.DOTS_AND_BOXES_ICON)),
            new Sprite(new Texture(LDSCAA.PIONEER_CHASE_ICON)),
            new Sprite(new Texture(LDSCAA.TIC_TAC_TOE_ICON)),
            new Sprite(new Texture(LDSCAA.NUMBER_GUESS_ICON)),
            new Sprite(new Texture(LDSCAA.SCRAMBLE_ICON)),
    };

    /**
     * Horizontal gap in world units between neighbouring icons; both the layout in setImages and
     * the wrap length from lengthOfIcons add it per icon, so the strip stays evenly spaced across
     * the wrap seam.
     */
    private int gameIconSpread = 85;

    private int gameState;  // As follows: 0:Main Menu, 1:About Menu, 2:Settings Menu, 3:First run menu, 4:Reset Data Menu, 5:AdvancedGame Panel (read an ad), 6:Advanced Settings
    private Menu blankMenu;
    /**
     * World units added to every icon's x each frame by render; fling adds to it, panStop and taps
     * in the bottom strip zero it, and render shrinks it toward zero by 1 per frame.
     */
    private float iconVelocity;

    private Save save;
    private Vector3 curserCoords;
    private String percent = "0";
    private Announcement ad;
    private int adPanelNum = 0;

    /**
     * All panel drawing happens inside one batch pass; the unlock counter and snow are drawn after
     * batch.end(), and the icon scroll and velocity decay run after drawing, so they show up on
     * the next frame.
     */
    public void render(float delta) {
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        LDSCAA.drawBackground(batch, menuBackground);

        if (gameState == 0) {
            title.draw(batch);
            cardCollectionIcon.draw(batch);
            for (int i = 0; i < gameIcons.length; i++) {
                // Only icons that overlap the visible range 0..WIDTH are drawn; for example an
                // icon at x = -250 with width 200 ends at -50 and is skipped.
                if (gameIcons[i].getX() + gameIcons[i].getWidth() > 0 && gameIcons[i].getX() < LDSCAA.WIDTH) {
                    gameIcons[i].draw(batch);
                }
            }
            aboutIcon.draw(batch);
            settingsIcon.draw(batch);
            // A fresh save starts at 500 XP and the first-run button adds 50, so new players see
            // the tutorial overlay until they pass 800 total XP.
            if (LoadScores.getSave().totalXP <= 800) {
                tutorial.draw(batch);
            }
        } else if (gameState == 1) {
            blankMenu.draw(batch, delta);
            // Draw Text
            font.getData().setScale(0.55f);
            font.setColor(Color.BLACK);
            font.draw(batch, "This app was made for the LDS Tech App Contest Oct 2014.", 275, 1000);
            font.draw(batch, "This App was produced by Sample Apps Studio.", 275, 865);
            font.draw(batch, "Check out our other apps!", 275, 785);
            font.draw(batch, "Art for the buttons, and the XP bars: \"Alex\" opengameart.org", 275, 650);
            font.draw(batch, "Construction Paper Backgounds:      \"pixelfan42\" opengameart.org", 275, 550);
            font.draw(batch, "Card Art:    lds.org    Intellectual Reserve, Inc.", 275, 450);
            font.setColor(Color.WHITE);
            // Draw Button
            buttonBackground.setBounds(750, 200, 420, 100);
            buttonBackground.draw(batch);
            font.draw(batch, "Cool!", 900, 275);
        } else if (gameState == 2) {
            // The unlock counter is pushed away while the stats panel covers the screen, and only
            // if it is currently down.
            if (Decor.isUnlockPulledDown()) {
                Decor.pushUpUnlockCounter();
            }
            blankMenu.draw(batch, delta);
            font.getData().setScale(0.75f);
            font.setColor(Color.BLACK);
            font.draw(batch, "Stats", 900, 1025);
            font.getData().setScale(0.55f);
            font.draw(batch, "Total XP:", 300, 950);
            font.draw(batch, "Blue XP:", 800, 950);
            font.draw(batch, "Green XP:", 1200, 950);
            // The %,d format inserts grouping separators, so 12345 is shown as "12,345".
            font.draw(batch, String.format("%,d", save.totalXP), 550, 950);
            font.draw(batch, "" + save.blueXP, 1000, 950);
            font.draw(batch, "" + save.greenXP, 1450, 950);
            font.draw(batch, "Memory Plays:", 300, 870);
            font.draw(batch, "Simon Plays:", 300, 800);
            font.draw(batch, "2048 Plays:", 300, 725);
            font.draw(batch, "TapIt Plays:", 300, 650);
            font.draw(batch, String.format("%,d", save.memoryNumGames), 800, 870);
            font.draw(batch, String.format("%,d", save.simonNumGames), 800, 800);
            font.draw(batch, String.format("%,d", save.game2048NumGames), 800, 725);
            font.draw(batch, String.format("%,d", save.tapItNumGames), 800, 650);
            font.draw(batch, "Phrase Guess Plays:", 1100, 870);
            font.draw(batch, String.format("%,d", save.hangmanNumGames), 1550, 870);
            font.draw(batch, "Word Search Plays:", 1100, 800);
            font.draw(batch, String.format("%,d", save.wordSearchNumGames), 1550, 800);
            font.draw(batch, "Matching Plays:", 1100, 725);
            font.draw(batch, String.format("%,d", save.matchingNumGames), 1550, 725);
            font.draw(batch, "App Version:", 600, 575);
            font.draw(batch, LDSCAA.APP_VERSION_NAME, 1000, 575);
            font.setColor(Color.WHITE);
            // Draw Settings button
            buttonBackground.setBounds(500, 350, 420, 100);
            buttonBackground.draw(batch);
            font.draw(batch, "Settings", 625, 425);
            // Draw Reset Data button
            buttonBackground.setBounds(1000, 350, 420, 100);
            buttonBackground.draw(batch);
            font.draw(batch, "Reset Data", 1100, 425);
            // Draw OK Button
            buttonBackground.setBounds(750, 200, 420, 100);
            buttonBackground.draw(batch);
            font.draw(batch, "Done!", 900, 275);
        } else if (gameState == 3) {
            blankMenu.draw(batch, delta);
            // Draw Text
            font.getData().setScale(0.75f);
            font.setColor(Color.BLACK);
            font.draw(batch, "The Church of Jesus Christ of Latter-Day", 275, 1000);
            font.draw(batch, "Saints was not involved in the making of", 275, 850);
            font.draw(batch, "this app, nor does it endorse this app.", 275, 700);
            font.setColor(Color.WHITE);
            // Draw button
            buttonBackground.setBounds(750, 200, 420, 100);
            buttonBackground.draw(batch);
            font.draw(batch, "I Understand", 770, 275);
        } else if (gameState == 4) {
            blankMenu.draw(batch, delta);
            // Draw Text
            font.setColor(Color.BLACK);
            font.getData().setScale(0.75f);
            font.draw(batch, "Do you really, really want to reset your data?", 250, 1000);
            font.setColor(Color.WHITE);
            font.getData().setScale(1.0f);
            // Draw Okay button
            buttonBackground.setBounds(770, 700, 420, 100);
            buttonBackground.draw(batch);
            // Draw Cancel button
            buttonBackground.setBounds(450, 200, 1020, 265+110);
            buttonBackground.draw(batch);
            // Draw button labels
            font.getData().setScale(0.75f);
            font.draw(batch, "Okay", 890, 775);
            font.draw(batch, "Cancel", 880, 420);
        } else if (gameState == 5) {
            // This panel pushes the counter up on every frame, with no isUnlockPulledDown check.
            Decor.pushUpUnlockCounter();
            blankMenu.draw(batch, delta);
            font.setColor(Color.BLACK);
            font.getData().setScale(0.6f);
            ad.draw(batch, font, adPanelNum);
        } else if (gameState == 6) {
            if (Decor.isUnlockPulledDown()) {
                Decor.pushUpUnlockCounter();
            }
            blankMenu.draw(batch, delta);
            font.getData().setScale(0.75f);
            font.setColor(Color.BLACK);
            font.draw(batch, "Settings", 875, 1025);

            // 2048 Quick Slide
            font.getData().setScale(0.55f);
            font.draw(batch, "2048 Quick Slide:", 300, 870);
            font.draw(batch, (save.game2048QuickSlide ? "On" : "Off"), 800, 870);
            font.draw(batch, "Exit on Back", 1100, 870);
            font.draw(batch, (save.exitMainMenuOnBack ? "On" : "Off"), 1550, 870);
            // The snowball toggle row is only drawn while Decor reports at least one snowball.
            if( Decor.getNumSnowballs() > 0 ){
                font.draw(batch, "Snowballs:", 300, 770);
                font.draw(batch, (save.showSnow ? "On" : "Off"), 800, 770);
            }
            // Draw Back Button
            font.setColor(Color.WHITE);
            buttonBackground.setBounds(750, 200, 420, 100);
            buttonBackground.draw(batch);
            font.draw(batch, "Back", 900, 275);
        }
        // The font scale drops back to 0.3 after every panel, so each panel sets its own scale
        // before drawing text.
        font.getData().setScale(0.3f);
        batch.end();

        // These calls come after batch.end(), so they draw outside this frame's batch pass.
        Decor.drawUnlockCounter(batch, delta);
        Decor.drawSnow(cam.combined, delta);
        // Tweens advance after drawing, so their changes appear on the next frame.
        tweenManager.update(delta);

        // Icons are shifted and then wrapped so they stay within one strip length ending at WIDTH.
        // With 13 icons each 200 wide, the length is 13 × (200 + 85) = 3705. An icon pushed to
        // WIDTH + 10 jumps back to WIDTH + 10 − 3705, and one that falls below WIDTH − 3705 jumps
        // forward by 3705.
        for (int i = 0; i < gameIcons.length; i++) {
            gameIcons[i].setX(gameIcons[i].getX() + iconVelocity);
            if (gameIcons[i].getX() > LDSCAA.WIDTH) {
                gameIcons[i].setX(gameIcons[i].getX() - lengthOfIcons());
            } else if (gameIcons[i].getX() < LDSCAA.WIDTH - lengthOfIcons()) {
                gameIcons[i].setX(gameIcons[i].getX() + lengthOfIcons());
            }
        }

        // Friction removes 1 unit per frame, without using delta. A velocity of 3.5 becomes 2.5,
        // 1.5 and 0.5, then snaps to 0 because 0.5 lies inside [-1, 1].
        if (iconVelocity > 1) {
            iconVelocity -= 1;
        } else if (iconVelocity < -1) {
            iconVelocity += 1;
        } else {
            iconVelocity = 0f;
        }

        curserCoords = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0f);
        cam.unproject(curserCoords);
    }

    public void resize(int width, int height) {
    }

    public void show() {
        batch = new SpriteBatch();
        cam = new OrthographicCamera();
        // The camera has a fixed WIDTH × HEIGHT world with y pointing up, so every coordinate in
        // this class is in world units whatever the device resolution.
        cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);
        font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);

        tweenManager = new TweenManager();
        // Registering accessors is global on Tween; SpriteAccessor provides the XY, AR and SCALEXY
        // channels that every tween here drives.
        Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());

        menuBackground = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));
        title = new Sprite(new Texture(LDSCAA.TITLE));
        cardCollectionIcon = new Sprite(new Texture(LDSCAA.CARD_COLLECTION_ICON));
        menuBackground.setBounds(0, 0, menuBackground.getWidth(), menuBackground.getHeight());
        tutorial = new Sprite(new Texture(LDSCAA.TUTORIAL));
        tutorial.setBounds(900, 400, tutorial.getWidth(), tutorial.getHeight());
        blankMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
        buttonBackground = new Sprite(new Texture(LDSCAA.BUTTON_BACKGROUND));
        settingsIcon = new Sprite(new Texture(LDSCAA.SETTINGS_ICON));
        aboutIcon = new Sprite(new Texture(LDSCAA.ABOUT_ICON));

        // Only icon 6 gets a resting tilt of 8 degrees; a tap on it resets the rotation to 0
        // before the spin tween starts.
        gameIcons[6].setRotation(8);

        // loadScores must run before getSave, and the save must be present before
        // setInputListener, because the back-key handler reads save.exitMainMenuOnBack.
        LoadScores.loadScores();
        save = LoadScores.getSave();
        setInputListener();
        // A fresh save starts at 500 XP, so show the first run notice
        if (save.totalXP == 500) {
            gameState = 3;
        } else {
            // setImages starts its entrance tweens on tweenManager, so it has to run after the
            // manager is created above.
            setImages();
            Decor.pullDownUnlockCounter();
        }
    }

    private void setInputListener() {
        // Catching the back key stops the platform's default back action, so the key adapter below
        // decides whether to exit.
        Gdx.input.setCatchBackKey(true);
        // The gesture detector is added first and the key adapter second; the detector handles
        // touches, and the adapter handles the back key.
        InputMultiplexer multiplexer = new InputMultiplexer();
        class MyGestureListener implements GestureDetector.GestureListener {
            public boolean touchDown(float x, float y, int pointer, int button) {
                return false;
            }

            public boolean tap(float x, float y, int count, int button) {
                // Gesture coordinates arrive in screen pixels with y pointing down; unprojecting
                // converts them into the camera's world space with y pointing up, which every hit
                // test below uses.
                Vector3 coords = new Vector3(x, y, 0f);
                cam.unproject(coords);

                if (gameState == 0) {                                                                        // Main Menu
                    // Any tap in the bottom strip stops a moving carousel, whatever else the tap
                    // hits.
                    if (coords.y < 250) {
                        iconVelocity = 0;
                    }
                    if (LDSCAA.isClicked(cardCollectionIcon, coords.x, coords.y, 15)) {
                        // killTarget cancels any running pulse on the icon so it cannot fight the
                        // spin. The screen change happens in the callback, only after the 0.5 s
                        // tween finishes.
                        tweenManager.killTarget(cardCollectionIcon);
                        cardCollectionIcon.setRotation(0);
                        Tween.to(cardCollectionIcon, SpriteAccessor.AR, .5f).target(1, 360).setCallback(new TweenCallback() {
                            public void onEvent(int eventType, BaseTween<?> source) {
                                Decor.pushUpUnlockCounter();
                                ((Game) Gdx.app.getApplicationListener()).setScreen(new CardCollectionScreen());
                            }
                        }).start(tweenManager);
                    } else if (LDSCAA.isClicked(aboutIcon, coords.x, coords.y, 15)) {
                        Decor.pushUpUnlockCounter();
                        gameState = 1;
                    } else if (LDSCAA.isClicked(settingsIcon, coords.x, coords.y, 15)) {
                        Decor.pushUpUnlockCounter();
                        gameState = 2;
                        save = LoadScores.getSave();
                    } else {
                        // Game icons respond only below y 450 and while |iconVelocity| < 5, so a
                        // tap on a fast-moving strip pulses the menu instead of launching a game.
                        // The return after the first hit keeps overlapping icons from launching
                        // twice.
                        if (coords.y < 450 && Math.abs(iconVelocity) < 5) {
                            for (int i = 0; i < gameIcons.length; i++) {
                                if (LDSCAA.isClicked(gameIcons[i], coords.x, coords.y, 15)) {
                                    tweenManager.killTarget(gameIcons[i]);
                                    gameIcons[i].setRotation(0);
                                    // A final copy of the index is needed so the anonymous
                                    // callback can capture it.
                                    final int icon = i;
                                    Decor.pushUpUnlockCounter();
                                    Tween.to(gameIcons[i], SpriteAccessor.AR, .5f).target(1, 360).setCallback(new TweenCallback() {
                                        public void onEvent(int eventType, BaseTween<?> source) {
                                            loadGame(icon);
                                        }
                                    }).start(tweenManager);
                                    return false;
                                }
                            }
                        } else {
                            // A tap on empty space pulses the title and the three icons in
                            // parallel to 1.2× scale and back over 0.25 s each; the loop below
                            // does the same to each game icon.
                            Timeline.createSequence().beginSequence()
                                    .beginParallel()
                                        .push(Tween.to(aboutIcon, SpriteAccessor.SCALEXY, .25f).target(1.2f, 1.2f))
                                        .push(Tween.to(settingsIcon, SpriteAccessor.SCALEXY, .25f).target(1.2f, 1.2f))
                                        .push(Tween.to(title, SpriteAccessor.SCALEXY, .25f).target(1.2f, 1.2f))
                                        .push(Tween.to(cardCollectionIcon, SpriteAccessor.SCALEXY, .25f).target(1.2f, 1.2f))
                                    .end()
                                    .beginParallel()
                                        .push(Tween.to(aboutIcon, SpriteAccessor.SCALEXY, .25f).target(1f, 1f))
                                        .push(Tween.to(settingsIcon, SpriteAccessor.SCALEXY, .25f).target(1f, 1f))
                                        .push(Tween.to(title, SpriteAccessor.SCALEXY, .25f).target(1f, 1f))
                                        .push(Tween.to(cardCollectionIcon, SpriteAccessor.SCALEXY, .25f).target(1f, 1f))
                                    .end()
                                .end()
                            .start(tweenManager);
                            for (int i = 0; i < gameIcons.length; i++) {
                                Timeline.createSequence().beginSequence()
                                        .push(Tween.to(gameIcons[i], SpriteAccessor.SCALEXY, .25f).target(1.2f, 1.2f))
                                        .push(Tween.to(gameIcons[i], SpriteAccessor.SCALEXY, .25f).target(1f, 1f))
                                        .end()
                                        .start(tweenManager);
                            }
                        }
                    }
                } else if (gameState == 1) {                                                                    // About Menu
                    // This test uses buttonBackground's current bounds, which the About panel set
                    // to x 750–1170, y 200–300 in render.
                    if (LDSCAA.isClicked(buttonBackground, coords.x, coords.y, 15)) {
                        Decor.pullDownUnlockCounter();
                        setImages();
                        gameState = 0;
                    }
                } else if (gameState == 2) {                                                                // Settings Menu
                    // These four numbers cover the Done button drawn at x 750–1170, y 200–300 in
                    // render.
                    if (LDSCAA.isClicked(750, 1170, 300, 200, coords.x, coords.y)) {      // Done
                        Decor.pullDownUnlockCounter();
                        setImages();
                        gameState = 0;
                    } else if (LDSCAA.isClicked(500, 920, 450, 350, coords.x, coords.y)) {      // Settings
                        gameState = 6;
                    } else if (LDSCAA.isClicked(1000, 1420, 450, 350, coords.x, coords.y)) {  // Reset Data
                        gameState = 4;
                    }
                } else if (gameState == 3) {                                                                  // First Run Menu
                    // The explicit bounds match the "I Understand" button drawn at x 750–1170, y
                    // 200–300.
                    if (coords.x > 750 && coords.x < 1170 && coords.y > 200 && coords.y < 300) {
                        Gdx.app.log("App", "User tapped I understand button");
                        setImages();
                        // This local save shadows the field and is written straight back. Adding
                        // 50 takes a fresh 500 to 550, so the totalXP == 500 check in show() no
                        // longer sends the player to this notice.
                        Save save = LoadScores.getSave();
                        save.totalXP += 50;
                        LoadScores.saveSaves(save);
                        Decor.pullDownUnlockCounter();
                        setImages();
                        gameState = 0;
                    }
                } else if (gameState == 4) {                                                                   // Reset Data Menu
                    if (coords.x > 770 && coords.x < 1190 && coords.y > 700 && coords.y < 800) {          // Okay
                        // A new Save replaces the stored one, and the app then restarts from
                        // SplashScreen instead of returning to this menu.
                        LoadScores.saveSaves(new Save());
                        Decor.pushUpUnlockCounter();
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new SplashScreen());
                    } else if (coords.x > 450 && coords.x < 1470 && coords.y > 200 && coords.y < 575) {   // Cancel
                        Decor.pullDownUnlockCounter();
                        setImages();
                        gameState = 0;
                    }
                } else if (gameState == 6) {                                                                // Advanced Settings Menu
                    if (LDSCAA.isClicked(750, 1170, 300, 200, coords.x, coords.y)) {      // Done
                        gameState = 2;
                    } else if (LDSCAA.isClicked(300, 960, 880, 795, coords.x, coords.y)) {
                        save.game2048QuickSlide = !save.game2048QuickSlide;
                    } else if (LDSCAA.isClicked(960, 1620, 880, 795, coords.x, coords.y)) {
                        save.exitMainMenuOnBack = !save.exitMainMenuOnBack;
                    }else if (LDSCAA.isClicked(300, 960, 780, 695, coords.x, coords.y)) {
                        save.showSnow = !save.showSnow;
                    }
                    LoadScores.saveSaves();
                }
                return false;
            }

            public boolean longPress(float x, float y) {
                return false;
            }

            public boolean fling(float velocityX, float velocityY, int button) {
                // Fling velocity is in pixels per second; dividing by 50 turns it into per-frame
                // world units. A 1500 px/s flick adds 30, which friction brings back to zero in
                // about 30 frames, and a positive value moves icons right.
                iconVelocity += velocityX / 50;
                return true;
            }

            public boolean pan(float x, float y, float deltaX, float deltaY) {
                // setToOrtho puts the camera's left edge at x 0, so unprojecting deltaX as a point
                // scales the drag from screen pixels to world units. Only the x result is used.
                Vector3 screenCoords = new Vector3(deltaX, y, 0f);
                cam.unproject(screenCoords);

                for (int i = 0; i < gameIcons.length; i++) {
                    gameIcons[i].setX(gameIcons[i].getX() + screenCoords.x);
                }

                return true;
            }

            public boolean panStop(float x, float y, int pointer, int button) {
                // Ending a drag zeroes the momentum, so a slow drag leaves the strip where the
                // finger left it.
                iconVelocity = 0f;
                return false;
            }

            public boolean zoom(float initialDistance, float distance) {
                return false;
            }

            public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                return false;
            }

            public void pinchStop() {
            }
        }
        multiplexer.addProcessor(new GestureDetector(new MyGestureListener()));
        multiplexer.addProcessor(new InputAdapter() {
            public boolean keyDown(int keycode) {
                // On the main menu, back exits only when the save option is on, and it saves
                // first. From any other panel it returns to the main menu and replays the entrance
                // animation. Every key is reported as handled.
                if (keycode == Input.Keys.BACK) {                             //  Back Button
                    if( gameState == 0 ){
                        if( save.exitMainMenuOnBack ){
                            LoadScores.saveSaves();
                            Gdx.app.exit();
                        }
                    } else {
                        setImages();
                        gameState = 0;
                        Decor.pullDownUnlockCounter();
                    }
                }
                return true;
            }
        });
        Gdx.input.setInputProcessor(multiplexer);
    }

    public void hide() {
        // Hiding releases every texture, font and batch, so leaving this screen frees its
        // resources; the transitions shown here always build a new screen object.
        dispose();
    }

    public void pause() {
    }

    public void resume() {
        // The special-card expiry is recomputed on resume and compared as epoch milliseconds: the
        // unlock counter comes down while that time is still in the future and is pushed up
        // otherwise.
        LDSCAA.setUpSpecialCardExpirations();
        if( LDSCAA.specialExpiration > System.currentTimeMillis() ){
            Decor.pullDownUnlockCounter();
        } else {
            Decor.pushUpUnlockCounter();
        }
    }

    public void dispose() {
        Gdx.app.log("LDS Children's Activity AppMainMenuScreen", "Dispose Method");
        // Tweens are killed before the textures are released, so no running tween or callback
        // keeps driving sprites whose textures are gone.
        tweenManager.killAll();
        batch.dispose();
        font.dispose();
        if (menuBackground != null) {
            menuBackground.getTexture().dispose();
        }
        title.getTexture().dispose();
        cardCollectionIcon.getTexture().dispose();
        blankMenu.dispose();
        buttonBackground.getTexture().dispose();
        settingsIcon.getTexture().dispose();
        aboutIcon.getTexture().dispose();
        tutorial.getTexture().dispose();
        for (int i = 0; i < gameIcons.length; i++) {
            gameIcons[i].getTexture().dispose();
        }
    }

    /**
     * The case numbers follow the gameIcons order. Case 7 opens an external link instead of a
     * screen and pulls the unlock counter back down because this screen stays up. An index with no
     * case does nothing.
     */
    private void loadGame(int iconNum) {
        switch (iconNum) {
            case 0:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new ProphetMatchScreen());
                break;
            case 1:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new MemoryScreen());
                break;
            case 2:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new Game2048Screen());
                break;
            case 3:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new HangmanGameScreen());
                break;
            case 4:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new SimonScreen());
                break;
            case 5:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new WordSearchScreen());
                break;
            case 6:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new TapItScreen());
                break;
            case 7:
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.moneydash.android");
                Decor.pullDownUnlockCounter();
                break;
            case 8:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new DotsAndBoxesScreen());
                break;
            case 9:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new PioneerChaseScreen());
                break;
            case 10:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new TicTacToeScreen());
                break;
            case 11:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new NumberGuessScreen());
                break;
            case 12:
                ((Game) Gdx.app.getApplicationListener()).setScreen(new ScrambleScreen());
                break;
        }
    }

    /**
     * Total strip length used for wrapping, which is the sum of each icon's width plus one spread.
     * For example, 13 icons 200 wide give 13 × 285 = 3705.
     */
    private float lengthOfIcons() {
        float length = 0;
        for (int i = 0; i < gameIcons.length; i++) {
            length += gameIcons[i].getWidth() + gameIconSpread;
        }

        return length;
    }

    /**
     * Resets the menu layout and replays the entrance. The title, card icon, settings icon and
     * about icon are placed at off-screen or raised start points, every tween is killed, and then
     * everything eases into place with easeOutBack over 1.5 s.
     */
    private void setImages() {
        title.setX(50);
        title.setY(1400);
        title.setRotation(9f);
        cardCollectionIcon.setX(2120);
        cardCollectionIcon.setY(700);
        settingsIcon.setBounds(1800, 1300, settingsIcon.getWidth(), settingsIcon.getHeight());
        aboutIcon.setBounds(1650, 1300, aboutIcon.getWidth(), aboutIcon.getHeight());
        // killAll also stops any pulse, spin or sway left from an earlier call, so the new
        // entrance tweens are the only ones driving these sprites.
        tweenManager.killAll();

        // Icons are laid left to right from x 25, each one icon width plus the spread apart; with
        // 200-wide icons the x values are 25, 310, 595 and so on.
        float x = 25;
        for (int i = 0; i < gameIcons.length; i++) {
            gameIcons[i].setX(x);
            gameIcons[i].setY(-300);
            x += gameIconSpread + gameIcons[i].getWidth();
            // Each icon rises from y -300 to 100 minus a random integer from 0 to 5, so the
            // resting row is slightly uneven between y 95 and 100, while its x stays where it was
            // laid out.
            Tween.to(gameIcons[i], SpriteAccessor.XY, 1.5f).target(gameIcons[i].getX(), 100 - MathUtils.random(5)).ease(TweenEquations.easeOutBack).start(tweenManager);
        }

        Timeline.createParallel().beginParallel()
                .push(Tween.to(title, SpriteAccessor.XY, 1.5f).ease(TweenEquations.easeOutBack).target(50, 650))
                .push(Tween.to(cardCollectionIcon, SpriteAccessor.XY, 1.5f).ease(TweenEquations.easeOutBack).target(1700, 700))
                .push(Tween.to(settingsIcon, SpriteAccessor.XY, 1.5f).ease(TweenEquations.easeOutBack).target(1800, 1075))
                .push(Tween.to(aboutIcon, SpriteAccessor.XY, 1.5f).ease(TweenEquations.easeOutBack).target(1650, 1080))
                .end()
                .start(tweenManager);
        // After a 0.5 s delay the title sways on its AR channel between -9 and 9 over 5 s each
        // way; repeat(-1, .2f) loops the sequence forever with a 0.2 s pause between rounds, until
        // the next killAll.
        Timeline.createSequence().beginSequence()
                .push(Tween.to(title, SpriteAccessor.AR, 5f).target(1, -9))
                .push(Tween.to(title, SpriteAccessor.AR, 5f).delay(.2f).target(1, 9))
                .repeat(-1, .2f)
                .delay(.5f)
                .end()
                .start(tweenManager);
    }
}

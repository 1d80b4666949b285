/*
 * Runs a number guessing game: the player keys in a number from 0 to 100 on a grid of buttons and
 * gets higher or lower hints, with at most ten tries. gameState drives both render and the touch
 * handler: 0 shows the start menu, 1 the grid with the current guess and hint, 2 the game over
 * menu. show builds every resource and installs the input processor before render can run, and
 * hide disposes them. A finished game is counted in the save and passes XP to the game over Menu's
 * addXP, whose tweens advance in render through the screen's TweenManager.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

public class NumberGuessScreen implements Screen {

    private SpriteBatch batch;

    private OrthographicCamera cam;

    private BitmapFont font;

    private Sprite background;
    private Sprite instructions;
    private Sprite icon;
    private Sprite button;

    private Card prophetCard;

    private Menu startMenu;
    private Menu gameOverMenu;

    private TweenManager tweenManager;

    //0: start menu, 1: number grid, 2: game over menu
    private int gameState = 0;
    /**
     * The target, drawn by getNewNumber when a game starts.
     */
    private int randomInt;
    /**
     * guess holds up to three typed digits; hint is the last feedback line.
     */
    private String guess = "", hint = "";
    /**
     * Tries used in the current game; the tenth ends it.
     */
    private int tries;

    private boolean userCanTouch = true;

    @Override
    public void render(float delta) {
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        LDSCAA.drawBackground(batch, background);
        if(gameState == 0){
            startMenu.draw(batch, delta);
            font.getData().setScale(.7f);
            font.draw(batch, "Guess the random number! You get 10 tries.", 300, 500);
            font.getData().setScale(1f);
        }else if(gameState == 1){
            // Two rows of six buttons at x 200, 450, and so on, and y 50 and 250. For column 5, n
            // is decremented and then incremented, so it carries into the next row, labelling the
            // rows 0 to 4 and 5 to 9.
            int n = 0;
            for(int i = 0; i < 2; i++){
                for(int j = 0; j < 6; j++){
                    int x = j * 250 + 200;
                    int y = i * 200 + 50;
                    button.setBounds(x, y, button.getWidth(), button.getHeight());
                    button.draw(batch);
                    if(j != 5)font.draw(batch, "" + n, x + button.getWidth() / 3, y + button.getHeight() / 1.5f);
                    else n--;
                    n++;
                }
            }
            font.draw(batch, "Guess", 1800, 250);
            // Black text for the guess and hint, set back to white so the next frame starts from
            // the default.
            font.setColor(Color.BLACK);
            font.draw(batch, "Your guess: " + guess, 200, 900);
            font.draw(batch, hint, 200, 750);
            font.setColor(Color.WHITE);
        }else if(gameState == 2){
            gameOverMenu.draw(batch, delta);
        }
        icon.draw(batch);
        batch.end();
        Decor.drawSnow(cam.combined, delta);
        // Advances the XP tweens started by addXP.
        tweenManager.update(delta);
    }

    @Override
    public void resize(int width, int height) {
        //do nothing
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        cam = new OrthographicCamera();
        // World units of LDSCAA.WIDTH by HEIGHT; touch points are unprojected with this camera, so
        // hit tests use the same coordinates as render.
        cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);
        font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);
        background = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));
        instructions = new Sprite(new Texture("images/prophet_match/prophetmatchinstructions.png"));
        instructions.setBounds(960 - instructions.getWidth() / 2, 600, instructions.getWidth(), instructions.getHeight());
        icon = new Sprite(new Texture(LDSCAA.PROPHET_MATCH_ICON));
        icon.setBounds(960 - icon.getWidth() / 2, 1200 - icon.getHeight() / 2 - 100, icon.getWidth(), icon.getHeight());
        button = new Sprite(new Texture(LDSCAA.BUTTON_BACKGROUND));
        button.setBounds(0, 0, 200, 125);

        startMenu = new Menu(false, false,   new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
        gameOverMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));

        tweenManager = new TweenManager();
        // Menu tweens Sprites through SpriteAccessor, so it is registered here before any addXP
        // call.
        Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());

        // The back key is caught so that keyDown can handle it.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {

                Vector3 coords = new Vector3(screenX, screenY, 0);
                // Converts screen pixels to world coordinates.
                cam.unproject(coords);

                // While touch is allowed, a tap starts a game from the start menu, presses a button of
                // the grid, or returns from game over to the start menu.
                if (userCanTouch) {
                    if (gameState == 0) {
                        getNewNumber();
                        guess = "";
                        hint = "";
                        tries = 0;
                        gameState = 1;
                    } else if (gameState == 1) {
                        // The buttons as render lays them out: digits 0 to 4 in the bottom row and
                        // 5 to 9 above, and the unlabelled button in the "Guess" row submits.
                        for (int i = 0; i < 2; i++) {
                            for (int j = 0; j < 6; j++) {
                                // The hit box spans the 200 by 125 button as render places it. At
                                // most three digits are accepted, enough for 100, and i * 5 + j
                                // matches the label render draws.
                                if (LDSCAA.isClicked(j * 250 + 200, j * 250 + 400, i * 200 + 175, i * 200 + 50, coords.x, coords.y)) {
                                    if (j != 5 && guess.length() < 3) {
                                        guess += (i * 5 + j);
                                    } else if (j == 5 && i == 1 && guess.length() > 0) {
                                        submitGuess();
                                    }
                                }
                            }
                        }
                    } else if(gameState == 2){
                        // Back to the start menu, where the next tap starts a new game.
                        gameState = 0;
                    }
                }
                return true;
            }

            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    // From either menu, back leaves for the main menu; mid-game it jumps to game
                    // over without counting the game or awarding XP.
                    if(gameState == 0 || gameState == 2){
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
                    }else{
                        gameState = 2;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Uses a try: the right number, or the tenth wrong try, ends the game, with more XP for fewer
     * tries.
     */
    private void submitGuess(){
        // guess holds only digits, at most three, and is submitted only when non-empty, so
        // parseInt gets 0 to 999.
        int number = Integer.parseInt(guess);
        guess = "";
        tries++;
        hint = (number < randomInt ? "Higher!" : "Lower!") + " Tries left: " + (10 - tries);
        if (number == randomInt || tries == 10) {
            gameState = 2;
            Save save = LoadScores.getSave();
            // The count is saved before addXP, which fetches the save again, and is passed in as
            // numPlays.
            save.numberGuessNumGames++;
            LoadScores.saveSaves(save);
            // A win on try 1 gives 200 green XP, on try 5 gives 120 and on try 10 gives 20; ten
            // wrong tries give 15.
            int greenXP = number == randomInt ? Math.max(15, (11 - tries) * 20) : 15;
            gameOverMenu.addXP(tweenManager, greenXP, 1.5f, save.numberGuessNumGames);
        }
    }

    private void getNewNumber(){
        // MathUtils.random(int) includes both ends, so the target is 0 to 100.
        randomInt = MathUtils.random(100);
    }


    @Override
    public void hide() {
        // Resources are freed whenever the screen is left, so show rebuilds them.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        font.dispose();
        batch.dispose();
        background.getTexture().dispose();
        instructions.getTexture().dispose();
        icon.getTexture().dispose();
        button.getTexture().dispose();
        startMenu.dispose();
        gameOverMenu.dispose();
    }
}

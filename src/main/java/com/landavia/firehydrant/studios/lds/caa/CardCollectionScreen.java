/*
 * Shows the player's collected cards as a scrollable grid of eight columns, with rare cards first
 * and then the regular collection. show() loads the save and fills each empty collection slot with
 * a random unowned face, or drops the slot once every face is owned, writing the save back after
 * each change. It then tweens every card up from below the screen into its grid spot. Once an
 * entry tween finishes, allowUserTouch lets render() place the cards and the title icon from
 * scrollOffset every frame, and the wheel and pan handlers change that offset within fixed limits.
 * A tap or the back key returns to the main menu, and hide() disposes everything.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

public class CardCollectionScreen implements Screen {

    /**
     * Stays false until a card's entry tween completes; until then the tweens own the positions
     * and scrolling is ignored. With no cards it never turns true.
     */
    private boolean allowUserTouch;

    /**
     * Set to 8 in show(); a card's column is index % numCols and its row is index / numCols.
     */
    private int numCols;
    private Save save;
    /**
     * Subtracted from the y of every card and of the icon; the wheel and pan handlers keep it
     * between a lower bound set by the row count and 50.
     */
    private float scrollOffset;

    private TweenManager tweenManager;

    private Sprite cardCollectionBackground;
    private Sprite cardCollectionIcon;

    /**
     * Rare cards first, then one sprite per slot of save.cardCollection as it stood when show()
     * began.
     */
    private Sprite[] cards;

    private OrthographicCamera cam;
    private SpriteBatch batch;

    public CardCollectionScreen(){
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.1f, 0.5f, 0.3f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();

        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        LDSCAA.drawBackground(batch, cardCollectionBackground);

        for(int c = 0; c < cards.length; c++){
            // Card c sits at x = (c % numCols) * 225 + 75, y = 500 - scrollOffset - (c / numCols)
            // * 400; for c = 9 and offset 0 that is (300, 100).
            if(allowUserTouch)
                cards[c].setBounds((c % numCols) * 225 + 75, 500 - scrollOffset - (c / numCols) * 400 , 189, 300);
            cards[c].draw(batch);
        }

        // Uses the same 900 that the icon's entry tween ends on, so it does not jump when
        // scrolling takes over.
        if(allowUserTouch)
            cardCollectionIcon.setY(900 - scrollOffset);

        cardCollectionIcon.draw(batch);

        batch.end();

        // Snow is drawn after batch.end() with the same camera matrix, so it lies over the cards.
        Decor.drawSnow(cam.combined, delta);

        // Tweens advance after drawing, so their changes show on the next frame.
        tweenManager.update(delta);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        save = LoadScores.getSave();

        cam = new OrthographicCamera();
        cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);

        tweenManager = new TweenManager();
        Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());

        numCols = 8;
        cardCollectionIcon = new Sprite(new Texture(LDSCAA.YOUR_CARD_COLLECTION));
        cardCollectionIcon.setBounds(cardCollectionIcon.getX(), 1450, cardCollectionIcon.getWidth(), cardCollectionIcon.getHeight());

        //Load cards
        cards = new Sprite[save.cardCollection.length + save.rareCards.length];
        int i;
        // Empty slots dropped so far; the entries after a dropped slot move down by one.
        int removed = 0;
        // Rare cards fill indices 0 to rareCards.length - 1, each entry indexing
        // RARE_MEMORY_CARDS.
        for(i = 0; i < save.rareCards.length; i++)
            cards[i] = new Sprite(new Texture(LDSCAA.RARE_MEMORY_CARDS[save.rareCards[i]]));
        for(i=save.rareCards.length; i<cards.length; i++) {
            // The collection index is i minus the rare count minus the slots dropped so far. With
            // 2 rare cards, cardCollection [3, -1, 5] and every face owned, i = 3 drops slot 1
            // leaving [3, 5], and i = 4 then reads index 4 - 2 - 1 = 1, the 5.
            if (save.cardCollection[i-save.rareCards.length-removed] >= 0)
                cards[i] = new Sprite(new Texture(LDSCAA.MEMORY_CARD_FACES[save.cardCollection[i-save.rareCards.length-removed]]));
            else {
                // A negative entry is an empty slot; it gets an unowned face, which is saved at
                // once.
                int cardNum = getNewCardNum();
                if (cardNum != -1) {
                    cards[i] = new Sprite(new Texture(LDSCAA.MEMORY_CARD_FACES[cardNum]));
                    save.cardCollection[i-save.rareCards.length-removed] = cardNum;
                    LoadScores.saveSaves(save);
                } else {
                    // Every card is already collected, so drop the empty slot from the collection
                    cards[i] = new Sprite(new Texture(LDSCAA.PIANO_CARD));
                    // The cards array keeps its length, so this index still shows the placeholder
                    // sprite.
                    int newCardCollection[] = new int[save.cardCollection.length - 1];
                    int slot = i - save.rareCards.length - removed;
                    int j;
                    for (j = 0; j < slot; j++)
                        newCardCollection[j] = save.cardCollection[j];
                    for (j = slot + 1; j < save.cardCollection.length; j++)
                        newCardCollection[j - 1] = save.cardCollection[j];
                    save.cardCollection = newCardCollection;
                    removed++;
                    LoadScores.saveSaves(save);
                }
            }
        }
        // Every card starts below the screen at (960, -2400) before flying in.
        for(int c = 0; c < cards.length; c++)
            cards[c].setBounds(960, -2400, 189, 300);
        // The targets match the grid formula in render with offset 0, and all tweens share 1.5 s,
        // so the cards land together.
        for(i=0; i<cards.length; i++)
            Tween.to(cards[i], SpriteAccessor.XY, 1.5f).target(i%numCols * 225 + 75, 500 - scrollOffset - (i/numCols) * 400).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int eventType, BaseTween<?> source) {
                    allowUserTouch = true;
                }
            }).start(tweenManager);

        cardCollectionBackground = new Sprite(new Texture(LDSCAA.GREEN_BACKGROUND));

        cardCollectionIcon.setCenter(960, 1500);
        // The icon is centred horizontally first, then lifted to y 1700 above the screen and
        // tweened down to 900 over 1 s, ahead of the cards.
        cardCollectionIcon.setBounds(cardCollectionIcon.getX(), 1700, cardCollectionIcon.getWidth(), cardCollectionIcon.getHeight());
        Tween.to(cardCollectionIcon, SpriteAccessor.XY, 1).target(cardCollectionIcon.getX(), 900).start(tweenManager);

        // Catching the back key lets keyDown handle it instead of the platform closing the app.
        Gdx.input.setCatchBackKey(true);
        InputMultiplexer multiplexer = new InputMultiplexer();
        // The gesture detector is added first, so it sees each event before the adapter below.
        multiplexer.addProcessor(new GestureDetector(new MyGestureListener()));
        multiplexer.addProcessor(new InputAdapter() {
            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                if(button == Buttons.LEFT){
                    Vector3 screenCoords = new Vector3(x, y, 0);
                    cam.unproject(screenCoords);
                }
                return true;
            }

            @Override
            public boolean keyDown(int keycode) {
                if(keycode == Keys.BACK){
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
                }
                return true;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                if(allowUserTouch){
                    // Each wheel step moves 75 units. The lower bound is -400 * (cards.length /
                    // numCols) + 400, so 20 cards give -400; with fewer than 8 cards it is 400,
                    // above 50, and the second check leaves the offset at 50.
                    scrollOffset -= amountY * 75;
                    if(scrollOffset < -400 * (cards.length / numCols) + 400)
                        scrollOffset = -400 * (cards.length / numCols) + 400;
                    if(scrollOffset > 50)
                        scrollOffset = 50;
                }
                return super.scrolled(amountX, amountY);
            }
        });

        Gdx.input.setInputProcessor(multiplexer);
    }

    @Override
    public void hide() {
        // Leaving the screen frees its batch and textures, so show() must run again before render.
        dispose();
    }

    /**
     * Picks a random card that is not yet in the collection
     *
     * @return The index of the card, or -1 if the collection is complete
     */
    private int getNewCardNum(){
        // The loop returns only once it draws an index missing from cardCollection, so it runs
        // only while fewer distinct cards than faces are owned. Negative entries are empty slots.
        if(save.numCardsOwned() < LDSCAA.MEMORY_CARD_FACES.length){
            while(true){
                // MathUtils.random(int) includes both ends, so num ranges over 0 to
                // MEMORY_CARD_FACES.length - 1.
                int num = MathUtils.random(LDSCAA.MEMORY_CARD_FACES.length - 1);
                boolean arrayContainsCard = false;
                for(int i = 0; i < save.cardCollection.length; i++){
                    if(save.cardCollection[i] == num){
                        arrayContainsCard = true;
                        break;
                    }
                }
                if(!arrayContainsCard)
                    return num;
            }
        }
        return -1;
    }

    private class MyGestureListener implements GestureListener{

        public MyGestureListener(){
        }

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
            return true;
        }

        @Override
        public boolean longPress(float x, float y) {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            return false;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            if(allowUserTouch){
                // The drag distance is doubled, then clamped to the same range as the wheel
                // handler.
                scrollOffset += deltaY * 2;
                if(scrollOffset < -400 * (cards.length / numCols) + 400)
                    scrollOffset = -400 * (cards.length / numCols) + 400;
                if(scrollOffset > 50)
                    scrollOffset = 50;
            }
            return true;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }

        @Override
        public void pinchStop() {
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Tweens are killed before the sprites' textures they animate are released.
        tweenManager.killAll();
        batch.dispose();

        cardCollectionBackground.getTexture().dispose();
        for(int i = 0; i < cards.length; i++)
            cards[i].getTexture().dispose();
        cardCollectionIcon.getTexture().dispose();
    }
}

/*
 * A libGDX screen that awards the player one card face not yet in the saved collection and
 * animates its reveal. show builds the camera, sprites and tween manager, picks a random unowned
 * face index, and starts the entrance tweens. If the save already holds as many cards as there are
 * faces, show instead opens the collection screen. render draws the scene, spins the sunbeams and
 * advances every tween each frame. Taps move through screenState guarded by userCanTouch: the
 * first tap colours the card, and the second plays the exits, appends the card to the save and
 * opens the collection screen.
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
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

import java.util.ArrayList;

public class GotNewCardScreen implements Screen {
	private SpriteBatch batch;
	private OrthographicCamera cam;
	private Menu menu;

	private Sprite newCardScreenBackground, cardBack, sunbeams, cardUnlocked;

	private TweenManager tweenManager;

	private Card newCard;
	/**
	 * Set true by the entrance callback and again after the colour tween ends, and set false while
	 * that tween runs, so taps during the flip are ignored.
	 */
	private boolean userCanTouch;
	private int screenState;  // 0 = card needs to be tapped to flip; 1 = card flip is done, tap again to get back to game
	private Save save;
	/**
	 * Index into LDSCAA.MEMORY_CARD_FACES of the awarded card; it is appended to the saved
	 * collection when leaving.
	 */
	private int newCardNum;

	@Override
	public void render(float delta) {
		cam.update();
		batch.setProjectionMatrix(cam.combined);

		batch.begin();
			LDSCAA.drawBackground(batch, newCardScreenBackground);

			// Draw order stacks the card over the sunbeams, and the sunbeams over the banner.
			cardUnlocked.draw(batch);
			sunbeams.draw(batch);
			newCard.draw(batch);

		batch.end();

		// Snow is drawn after the batch ends, with the same camera matrix, so it lands over the
		// sprites.
		Decor.drawSnow(cam.combined, delta);

		//Cheap sunbeams
		sunbeams.setRotation(sunbeams.getRotation() + 10 * delta);

		// Tween callbacks, including the ones that re-enable touch and switch screens, run inside
		// this update.
		tweenManager.update(delta);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.app.log("LDS Children's Activity AppGetNewCardScreen", "Show Method");
		batch = new SpriteBatch();

		cam = new OrthographicCamera();
		// Fixed virtual size, so positions such as (960, 600) are in these units on any device.
		cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);

		//Tween setup
		tweenManager = new TweenManager();
		// Accessors must be registered before Tween.to can animate these types.
		Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		newCardScreenBackground = new Sprite(new Texture(LDSCAA.GREEN_BACKGROUND));
		cardUnlocked = new Sprite(new Texture(LDSCAA.CARD_UNLOCKED));
		cardUnlocked.setCenter(960, 600);
		// The banner starts invisible and is faded and slid in by the tweens set up below.
		cardUnlocked.setAlpha(0);
		cardBack = new Sprite(new Texture(LDSCAA.PIANO_CARD));

		menu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));

		sunbeams = new Sprite(new Texture(LDSCAA.SUNBEAMS));
		sunbeams.setScale(2.4f);
		sunbeams.setCenter(960, 600);
		sunbeams.setAlpha(0f);


		//Check to see if all of the cards have been obtained
		save = LoadScores.getSave();
		// When this branch is taken, newCard is never created, which is why dispose checks it for
		// null.
		if (save.numCardsOwned() >= LDSCAA.MEMORY_CARD_FACES.length) {
			LDSCAA.showLongToast("You've earned all of the cards!");
			((Game) Gdx.app.getApplicationListener()).setScreen(new CardCollectionScreen());
		} else {

			//Get a random new number from the list that isn't already in the collection
			newCardNum = 0;
			// Collects the face paths of owned entries; negative entries in cardCollection are
			// skipped.
			ArrayList<String> cards = new ArrayList<String>();
			for (int i = 0; i < save.cardCollection.length; i++) {
				if (save.cardCollection[i] >= 0) {
					cards.add(LDSCAA.MEMORY_CARD_FACES[save.cardCollection[i]]);
				}
			}
			// MathUtils.random(n) is inclusive, so this draws 0..length-1 until a face not in
			// cards comes up. For example, with 10 faces and 3 owned, each draw succeeds with
			// chance 7/10.
			do {
				newCardNum = MathUtils.random(LDSCAA.MEMORY_CARD_FACES.length - 1);
			} while (cards.contains(LDSCAA.MEMORY_CARD_FACES[newCardNum]));

			//Set up card
			newCard =  new Card(new Sprite(new Texture(LDSCAA.MEMORY_CARD_FACES[newCardNum])), new Sprite(new Texture(LDSCAA.PIANO_CARD)), true);
			// Scales the card by about 4/3 around its origin before centring it.
			newCard.setBounds(0, 0, newCard.getWidth() * 1.3333f, newCard.getHeight() * 1.3333f);
			newCard.setCenter(960, 600);
			// The face starts dark grey (0.1) and is brought back to white by the RGB tween on the
			// first tap.
			newCard.getFace().setColor(0.1f, 0.1f, 0.1f, 1f);
			// Over 2 s, after a 1 s delay, the face's AR values go to (1, 1080); easeOutBack
			// overshoots before settling.
			Tween.to(newCard.getFace(), SpriteAccessor.AR, 2f).delay(1f).ease(TweenEquations.easeOutBack).target(1f, 1080f).start(tweenManager);
			newCard.cardEntrance(tweenManager, 1f, new TweenCallback() {
				@Override
				public void onEvent(int i, BaseTween<?> baseTween) {
					userCanTouch = true;
				}
			});

			//Tween entrance of the "card unlocked" banner
			Tween.to(cardUnlocked, SpriteAccessor.AR, 0.5f).delay(0.5f).target(1f, 0).start(tweenManager);
			// Slides the banner up to y = 1000 while keeping its x.
			Tween.to(cardUnlocked, SpriteAccessor.XY, 0.5f).delay(0.5f).target(cardUnlocked.getX(), 1000f).start(tweenManager);

			// Catching the back key lets keyDown handle it instead of the system.
			Gdx.input.setCatchBackKey(true);
			//Touch and key handling
			Gdx.input.setInputProcessor(new InputAdapter() {
				@Override
				public boolean touchUp(int x, int y, int pointer, int button) {
					boolean processed = true;

					switch (button) {
						case Input.Buttons.LEFT:
							// unproject turns window pixels (y down) into camera coordinates; here
							// they are only logged.
							Vector3 coords = new Vector3(x, y, 0);
							cam.unproject(coords);
							Gdx.app.log("LDS Children's Activity App SplashSCreen Coords", "X: " + coords.x + " Y: " + coords.y + " Pointer: " + pointer);

							System.out.println("userCanTouch: " + userCanTouch + " screenState: " + screenState);

							//Touch handling
							if (userCanTouch) {
								if (screenState == 0) {
									Tween.to(newCard.getFace(), SpriteAccessor.RGB, 2.5f).target(1f, 1f, 1f).setCallback(new TweenCallback() {
										@Override
										public void onEvent(int i, BaseTween<?> baseTween) {
											Tween.to(sunbeams, SpriteAccessor.AR, 0.5f).target(0.8f, sunbeams.getRotation()).start(tweenManager);
											userCanTouch = true;
										}
									}).start(tweenManager);
									// Runs right after the tween starts; the tween's callback sets
									// userCanTouch back to true when it finishes.
									userCanTouch = false;
									screenState = 1;
								}
								else if (screenState == 1){
									// Fades the banner and sunbeams and moves both to y = 600 at
									// the same time as the card exits.
									Timeline.createParallel().beginParallel()
											.push(Tween.to(cardUnlocked, SpriteAccessor.AR, 0.5f).target(0f, 0))
											.push(Tween.to(cardUnlocked, SpriteAccessor.XY, 0.5f).target(cardUnlocked.getX(), 600f))
											.push(Tween.to(sunbeams, SpriteAccessor.AR, 0.5f).target(0f, 0))
											.push(Tween.to(sunbeams, SpriteAccessor.XY, 0.5f).target(sunbeams.getX(), 600f))
									.end().start(tweenManager);
									newCard.cardExit(tweenManager, 0f, new TweenCallback() {
										@Override
										public void onEvent(int i, BaseTween<?> tween) {
											// Grows cardCollection by one and appends newCardNum,
											// e.g. [2, 5] becomes [2, 5, 7]. It then saves and
											// switches screens.
											Save save = LoadScores.getSave();
											int[] temp = save.cardCollection;
											save.cardCollection = new int[temp.length + 1];
											for (int j = 0; j < temp.length; j++) {
												save.cardCollection[j] = temp[j];
											}
											save.cardCollection[save.cardCollection.length -1] = newCardNum;
											LoadScores.saveSaves(save);
											((Game) Gdx.app.getApplicationListener()).setScreen(new CardCollectionScreen());
										}
									});
								}
							}

							break;
						default:
							// Non-left buttons are reported as unhandled.
							processed = false;
							break;
					}
					return  processed;
				}

				@Override
				public boolean keyDown(int key) {
					// Back saves the card the same way as the second tap, without waiting for any
					// animation.
					if (key == Input.Keys.BACK) {
						Save save = LoadScores.getSave();
						int[] temp = save.cardCollection;
						save.cardCollection = new int[temp.length + 1];
						for (int i = 0; i < temp.length; i++) {
							save.cardCollection[i] = temp[i];
						}
						save.cardCollection[save.cardCollection.length -1] = newCardNum;
						LoadScores.saveSaves(save);
						((Game) Gdx.app.getApplicationListener()).setScreen(new CardCollectionScreen());
					}
					// Every key is reported as handled.
					return true;
				}
	 		});
		}
	}

	@Override
	public void hide() {
		// Resources are freed on hide, so this screen instance is not shown again.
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
		Gdx.app.log(LDSCAA.APP_NAME + GotNewCardScreen.class.getSimpleName(), "Dispose Method");

		// Tweens are stopped before their sprites' textures are disposed.
		tweenManager.killAll();
		tweenManager = null;
		batch.dispose();
		newCardScreenBackground.getTexture().dispose();
		menu.dispose();
		// newCard is null when all cards were already owned.
		if (newCard != null) { newCard.dispose(); }
		cardBack.getTexture().dispose();
		if (cardUnlocked != null) { cardUnlocked.getTexture().dispose(); }
		sunbeams.getTexture().dispose();
	}
}

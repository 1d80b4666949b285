/*
 * Runs a three-round quiz in which the player taps which of four names belongs to the prophet card
 * shown. The gameState field drives both render, which draws the instructions, the current round
 * or the end menu, and the touch handler installed in show, which moves between those states.
 * Nearly every change is animated through one TweenManager: userCanTouch is cleared whenever an
 * animation starts, and render sets it back only once the manager holds no tweens, so taps cannot
 * land mid-animation. getNewProphetCard must run before setUserOptions, because setUserOptions
 * turns actualProphet from a card index into the slot of the right answer. The number of tries
 * across the game becomes the score written to the shared save.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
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

public class ProphetMatchScreen implements Screen {
	private SpriteBatch batch;
	private AdvancedString roundNum;
	private BitmapFont font;
	private OrthographicCamera cam;
	private Sprite icon;
	private Sprite instructions;
	private Sprite background;
	private Sprite prophetCard;
	private TweenManager tweenManager;
	private Menu startMenu;
	private Menu endMenu;
	/**
	 * Holds the PROPHET_CARDS row of the current card only between getNewProphetCard and
	 * setUserOptions; after that it is the userOptions slot holding the right name, which the
	 * touch handler compares taps against.
	 */
	private int actualProphet;
	private AdvancedString[] userOptions;

	/**
	 * False while an animation the player must not interrupt is running; render restores it when
	 * the tween manager is empty.
	 */
	private boolean userCanTouch = true;
	private int gameState = 0; // 0 = instructions; 1 = playing; 2 = game over
	/**
	 * numTries counts every tap on a live name, right or wrong, across all rounds of one game;
	 * numRounds counts completed rounds, 0 to 3.
	 */
	private int numTries = 0;
	private int numRounds = 0;

	@Override
	public void render(float delta) {
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();

		LDSCAA.drawBackground(batch, background);

		if(gameState == 0) {
			startMenu.draw(batch, delta);
			instructions.draw(batch);
			// The shared font is shrunk only for the two instruction lines and reset to 1 so the
			// round label and the names draw at full size.
			font.getData().setScale(.7f);
			font.draw(batch, "Match the correct prophet name to the card!", 300, 500);
			font.draw(batch, "There are three rounds per game.", 300, 400);
			font.getData().setScale(1);
		} else if(gameState == 1) {
			// Rebuilt every frame from numRounds, so the "Round: 1" set in show is never drawn;
			// after two finished rounds it reads "Round 3".
			roundNum.setString("Round " + (numRounds+1));
			font.draw(batch, roundNum.getString(), roundNum.getX(), roundNum.getY());
			prophetCard.draw(batch);
			for(int i=0; i<userOptions.length; i++) {
				// Skips names positioned at or past the right or top edge of the camera view.
				if(userOptions[i].getX() < LDSCAA.WIDTH && userOptions[i].getY() < LDSCAA.HEIGHT) {
					font.draw(batch, userOptions[i].getString(), userOptions[i].getX(), userOptions[i].getY());
				}
			}
		} else if(gameState == 2) {
			endMenu.draw(batch, delta);
		}

		icon.draw(batch);
		batch.end();
		Decor.drawSnow(cam.combined, delta);
		// Tweens advance after drawing, so positions they set appear on the next frame; once the
		// last one finishes the manager is empty and touch input opens again.
		tweenManager.update(delta);
		if(tweenManager.size() == 0) {
			userCanTouch = true;
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		batch = new SpriteBatch();
		cam = new OrthographicCamera();
		cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);
		font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);
		tweenManager = new TweenManager();

		background = new Sprite(new Texture(LDSCAA.GREEN_BACKGROUND));
		instructions = new Sprite(new Texture("images/prophet_match/prophetmatchinstructions.png"));
		// Centred on x 960 with its bottom edge at y 600.
		instructions.setBounds(960 - instructions.getWidth() / 2, 600, instructions.getWidth(), instructions.getHeight());
		icon = new Sprite(new Texture(LDSCAA.PROPHET_MATCH_ICON));
		icon.setBounds(960 - icon.getWidth() / 2, 1200 - icon.getHeight() / 2 - 105, icon.getWidth(), icon.getHeight());
		startMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		endMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		// Starts above the view at y 1300, slides down to 1150 in animateItemsIn, and a correct
		// answer sends it back up to 1300.
		roundNum = new AdvancedString("Round: 1", 35, 1300);
		prophetCard = getNewProphetCard();
		setUserOptions();

		// Both accessors must be registered before the first Tween.to on either type; here that
		// first tween happens only after a tap.
		Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		// Routes the Android back button to keyDown below instead of the system default.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				Vector3 coords = new Vector3(screenX, screenY, 0);
				// Converts the touch from screen pixels, with y pointing down, into camera
				// coordinates with y up, the space the answer bands are tested in.
				cam.unproject(coords);

				Gdx.app.log("App", "X: " + coords.x + " Y: " + coords.y +
						" Gamestate: " + gameState + " userCanTouch: " + userCanTouch);

				if(userCanTouch) {
					if (gameState == 0) {
						// Leaving the instructions starts round one; touch stays blocked until the
						// slide-in finishes.
						userCanTouch = false;
						gameState = 1;
						animateItemsIn();
					} else if (gameState == 1) {
						int userChose = -1;
						// The bands match the name layout: y 0-130 is the lower row (options 2 and
						// 3, placed at y 100) and 130-260 the upper row (options 0 and 1, at y
						// 250), split left and right at x 960.
						if (LDSCAA.isClicked(0, 960, 130, 0, coords.x, coords.y)) {
							userChose = 2;
						} else if (LDSCAA.isClicked(960, 1920, 130, 0, coords.x, coords.y)) {
							userChose = 3;
						} else if (LDSCAA.isClicked(0, 960, 260, 130, coords.x, coords.y)) {
							userChose = 0;
						} else if (LDSCAA.isClicked(960, 1920, 260, 130, coords.x, coords.y)) {
							userChose = 1;
						}
						// Taps outside all four bands, or on a name that has fallen away, do
						// nothing and do not count as a try.
						if (userChose != -1 && userOptions[userChose].getY() != -500) {
							// Counted before correctness is checked, so a round answered on the
							// third tap adds three.
							numTries++;
							if (userChose == actualProphet) {
								userCanTouch = false;
								for (int optionIndex = 0; optionIndex < userOptions.length; optionIndex++) {
									if (optionIndex != actualProphet) {
										// Right answer: the three decoys drop to y -500 and the
										// correct name moves to y 125 at x 660 minus its length,
										// so a 12-character name lands at x 648.
										Tween.to(userOptions[optionIndex], AdvancedStringAccessor.XY, .4f).target(userOptions[optionIndex].getX(), -500).start(tweenManager);
									} else {
										Tween.to(userOptions[optionIndex], AdvancedStringAccessor.XY, .4f).target(660 - userOptions[optionIndex].getString().length(), 125).start(tweenManager);
									}
								}
								Tween.to(roundNum, AdvancedStringAccessor.XY, 0.4f).target(roundNum.getX(), 1300).start(tweenManager);
								Tween.to(icon, SpriteAccessor.XY, 0.4f).target(icon.getX(), 1215).start(tweenManager);
								// The card finishes enlarging first; its completion then starts a
								// timeline that waits 2 seconds before dropping the name and
								// running the card's AR tween.
								Tween.to(prophetCard, SpriteAccessor.SCALEXY, 0.4f).target(2, 2).setCallback(new TweenCallback() {
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										Timeline.createParallel().beginParallel()
												.push(Tween.to(userOptions[actualProphet], AdvancedStringAccessor.XY, 1.5f).target(userOptions[actualProphet].getX(), -500))
												.push(Tween.to(prophetCard, SpriteAccessor.AR, 0.8f).target(0, 410))
												.delay(2).setCallbackTriggers(TweenCallback.COMPLETE)
												.setCallback(new TweenCallback() {
													@Override
													public void onEvent(int type, BaseTween<?> source) {
														// Runs only when the whole reveal timeline
														// completes, so the round counter never advances
														// mid-animation.
														numRounds++;
														if(numRounds == 3) {
															icon.setY(1200 - icon.getHeight() / 2 - 105);
															gameState = 2;
															LoadScores.getSave().matchingNumGames++;
															// Every game has at least three tries, so the best
															// possible score is 400 - 3*15 = 355; two wrong taps
															// give 400 - 5*15 = 325, and more than 26 tries go
															// below zero.
															int points = 400 - numTries*15;
															if(points > LoadScores.getSave().matchingBest) {
																LoadScores.getSave().matchingBest = points;
															}
															endMenu.addXP(tweenManager, points, 1, LoadScores.getSave().matchingNumGames);
														} else {
															// The old card's texture is freed before the
															// replacement is made, and the new card is drawn
															// before setUserOptions so that it sees the new
															// card's index.
															prophetCard.getTexture().dispose();
															prophetCard = getNewProphetCard();
															setUserOptions();
															animateItemsIn();
														}
													}
												})
												.end().start(tweenManager);
									}
								}).start(tweenManager);
							} else {
								userCanTouch = false;
								// Wrong answer: the chosen name falls after 0.3 s while the card
								// wobbles through a 1.5 s sequence of AR tweens ending at 0; the
								// fallen name can no longer be picked this round.
								Timeline.createParallel().beginParallel()
										.push(Tween.to(userOptions[userChose], AdvancedStringAccessor.XY, 1).delay(.3f).target(userOptions[userChose].getX(), -500))
										.push(Timeline.createSequence().beginSequence()
												.push(Tween.to(prophetCard, SpriteAccessor.AR, .15f).target(1, 40))
												.push(Tween.to(prophetCard, SpriteAccessor.AR, .3f).target(1, -40))
												.push(Tween.to(prophetCard, SpriteAccessor.AR, .3f).target(1, 40))
												.push(Tween.to(prophetCard, SpriteAccessor.AR, .3f).target(1, -40))
												.push(Tween.to(prophetCard, SpriteAccessor.AR, .3f).target(1, 40))
												.push(Tween.to(prophetCard, SpriteAccessor.AR, .15f).target(1, 0)).end())
										.end().start(tweenManager);
							}
						}
					} else if (gameState == 2) {
						// Tapping the end screen returns to the instructions with a fresh card and
						// names, and it zeroes both counters so the next game scores from scratch.
						gameState = 0;
						prophetCard.getTexture().dispose();
						prophetCard = getNewProphetCard();
						setUserOptions();
						numTries = 0;
						numRounds = 0;
					}
				}
				return true;
			}

			@Override
			public boolean keyDown(int keycode) {
				if(keycode == Input.Keys.BACK) {
					// Back leaves the screen from instructions or game over. During play it jumps
					// to game over without recording a game or score, and the round's tweens stop.
					if(gameState == 0 || gameState == 2) {
						((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
					} else {
						tweenManager.killAll();
						icon.setY(1200 - icon.getHeight() / 2 - 105);
						gameState = 2;
						userCanTouch = true;
					}
				}
				return true;
			}
		});
	}

	/**
	 * Slides the card up from below the view to centre it on (960, 600) over 1.4 s, then in
	 * parallel moves the names into their rows, the label to 1150 and the icon back to its home
	 * height. It is called at game start and after each of the first two rounds.
	 */
	private void animateItemsIn() {
		userCanTouch = false;
		Tween.to(prophetCard, SpriteAccessor.XY, 1.4f).delay(.2f).target(960 - prophetCard.getWidth() / 2, 600 - prophetCard.getHeight() / 2).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				Timeline.createParallel().beginParallel()
						.push(Tween.to(userOptions[0], AdvancedStringAccessor.XY, 2).delay(.1f).target(100, 250))
						.push(Tween.to(userOptions[1], AdvancedStringAccessor.XY, 2).delay(.1f).target(1050, 250))
						.push(Tween.to(userOptions[2], AdvancedStringAccessor.XY, 2).delay(.1f).target(100, 100))
						.push(Tween.to(userOptions[3], AdvancedStringAccessor.XY, 2).delay(.1f).target(1050, 100))
						.push(Tween.to(roundNum, AdvancedStringAccessor.XY, 2).delay(.1f).target(roundNum.getX(), 1150))
						.push(Tween.to(icon, SpriteAccessor.XY, 2).delay(.1f).target(icon.getX(), 1200 - icon.getHeight()/2 - 105))
						.end().start(tweenManager);
			}
		}).start(tweenManager);
	}

	private Sprite getNewProphetCard() {
		// Column 0 of the chosen row is the card's image and column 1, read in setUserOptions, is
		// its name; the card starts centred at (960, -700), below the view, scaled by 1.45.
		actualProphet = MathUtils.random(LDSCAA.PROPHET_CARDS.length - 1);
		Sprite sprite = new Sprite(new Texture(LDSCAA.PROPHET_CARDS[actualProphet][0]));
		sprite.setScale(1.45f, 1.45f);
		sprite.setCenter(960, -700);

		return sprite;
	}

	/**
	 * Fills four slots with distinct names other than the current card's by drawing random rows
	 * and retrying on repeats, so PROPHET_CARDS needs at least five distinct names for the loop to
	 * end. Slots 0 and 2 start off the left edge and slots 1 and 3 off the right; 0 and 1 form the
	 * upper row at y 250, 2 and 3 the lower row at y 100.
	 */
	private void setUserOptions() {
		userOptions = new AdvancedString[4];
		int index = 0;
		while(index < userOptions.length) { // Options from 0 to numChoices-1
			int randNum = MathUtils.random(LDSCAA.PROPHET_CARDS.length-1);
			boolean alreadyChoice = false;
			for(int i=0; i<index && !alreadyChoice; i++) {
				if (userOptions[i].getString().equals(LDSCAA.PROPHET_CARDS[randNum][1])) {
					alreadyChoice = true;
				}
			}
			if(!alreadyChoice && randNum != actualProphet) {
				if(index == 0) {
					userOptions[index] = new AdvancedString(LDSCAA.PROPHET_CARDS[randNum][1], -1000, 250);
				} else if(index == 1) {
					userOptions[index] = new AdvancedString(LDSCAA.PROPHET_CARDS[randNum][1], 2920, 250);
				} else if(index == 2) {
					userOptions[index] = new AdvancedString(LDSCAA.PROPHET_CARDS[randNum][1], -1000, 100);
				} else if(index == 3) {
					userOptions[index] = new AdvancedString(LDSCAA.PROPHET_CARDS[randNum][1], 2920, 100);
				}
				index++;
			}
		}
		// One decoy is overwritten by the right name: if the card is row 7 and rightOption is 2,
		// slot 2 takes row 7's name and actualProphet becomes 2.
		int rightOption = MathUtils.random(3);
		userOptions[rightOption].setString(LDSCAA.PROPHET_CARDS[actualProphet][1]);
		actualProphet = rightOption;
	}

	@Override
	public void hide() {
		// The screen is torn down whenever it is hidden, and show rebuilds every resource, so the
		// instance can be shown again.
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
		// Only the current card's texture remains here; earlier cards were freed when they were
		// replaced.
		prophetCard.getTexture().dispose();
		instructions.getTexture().dispose();
		icon.getTexture().dispose();
		startMenu.dispose();
		endMenu.dispose();
	}
}

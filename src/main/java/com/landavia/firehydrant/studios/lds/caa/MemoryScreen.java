/*
 * Runs the Memory card-pair game: the player picks a deck size, turns cards two at a time and
 * tries to pair them all in few turns. One InputAdapter drives it. In state 0 a tap on a size pick
 * deals the cards, in state 1 a tap turns a face-down card, and in state 2 any tap returns to the
 * menu. Card turns are tweens on tweenManager. Their callbacks run during tweenManager.update in
 * render(), reopen input through userCanTouch and, when the last pair is found, call gameOver() to
 * record the game and award XP.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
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

/**
 * Screen for the Memory card-pairs game. gameState 0 is the start menu with the size picks, 1 is
 * play and 2 is game over. show() builds every resource, and hide() frees them all.
 */
public class MemoryScreen implements Screen {

	private SpriteBatch batch;
	private OrthographicCamera cam;
	private BitmapFont font;
	private TweenManager tweenManager;

	private int gameState;

	private Sprite memoryBackground;
	private Sprite icon;
	private Sprite[] picks;
	/**
	 * pickSizes[i] is the card count for picks[i]; every size is even, so numCards / 2 faces make
	 * full pairs.
	 */
	private int[] pickSizes = {8, 12, 16, 24};
	/**
	 * Starts as an empty array so disposeCards() and the draw loop work before the first deal.
	 */
	private Card[] cards;

	private Menu startMenu, gameOverMenu;

	/**
	 * False while a card is turning, so taps in that time are ignored.
	 */
	private boolean userCanTouch;
	/**
	 * Index of the card turned up first in the current turn, or -1 when no card of the turn is up
	 * yet.
	 */
	private int firstCard;
	/**
	 * Counts paired cards, two per match; the game ends when it equals cards.length.
	 */
	private int numPaired;
	private int turns;

	@Override
	public void render(float delta) {
		cam.update();
		batch.setProjectionMatrix(cam.combined);

		batch.begin();
		LDSCAA.drawBackground(batch, memoryBackground);
		if (gameState == 0) {
			startMenu.draw(batch, delta);
			font.getData().setScale(0.7f);
			font.setColor(Color.BLACK);
			font.draw(batch, "Find the pairs in as few turns as you can.", 300, 500);
			font.draw(batch, "Pick how many cards to play with!", 300, 400);
			font.getData().setScale(1);
			font.setColor(Color.WHITE);
			for (Sprite pick : picks) {
				pick.draw(batch);
			}
		} else if (gameState == 1) {
			for (Card card : cards) {
				card.draw(batch);
			}
			font.draw(batch, "Turns: " + turns, 15, 1150);
		} else if (gameState == 2) {
			gameOverMenu.draw(batch, delta);
		}
		icon.draw(batch);
		batch.end();

		Decor.drawSnow(cam.combined, delta);

		tweenManager.update(delta);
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

		startMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		gameOverMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));

		tweenManager = new TweenManager();
		Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		memoryBackground = new Sprite(new Texture(LDSCAA.GREEN_BACKGROUND));
		icon = new Sprite(new Texture(LDSCAA.MEMORY_GAME_ICON));
		icon.setBounds(960 - icon.getWidth()/2, 1200 - icon.getHeight()/2 - 100, icon.getWidth(), icon.getHeight());

		String[] pickImages = {LDSCAA.MEMORY_PICK_8, LDSCAA.MEMORY_PICK_12, LDSCAA.MEMORY_PICK_16, LDSCAA.MEMORY_PICK_24};
		picks = new Sprite[pickImages.length];
		for (int i = 0; i < picks.length; i++) {
			picks[i] = new Sprite(new Texture(pickImages[i]));
			picks[i].setBounds(360 + i * 320, 600, 250, 250);
		}
		cards = new Card[0];

		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputAdapter() {

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				if (button == Input.Buttons.LEFT) {
					Vector3 screenCoords = new Vector3(x, y, 0);
					// Touches come in window pixels with y growing downward; unproject maps them
					// into the camera space the sprites are laid out in.
					cam.unproject(screenCoords);

					if (gameState == 0) {
						for (int i = 0; i < picks.length; i++) {
							if (LDSCAA.isClicked(picks[i], screenCoords.x, screenCoords.y, 0)) {
								dealCards(pickSizes[i]);
								gameState = 1;
								break;
							}
						}
					} else if (gameState == 1) {
						// Taps wait while cards turn.
						if (userCanTouch) {
							for (int i = 0; i < cards.length; i++) {
								// Only face-down cards take a tap, so a paired card or the card
								// already up this turn cannot be picked again.
								if (!cards[i].isFacingFront() && LDSCAA.isClicked(cards[i].getFace(), screenCoords.x, screenCoords.y, 0)) {
									turnCard(i);
									break;
								}
							}
						}
					} else if (gameState == 2) {
						// The dealt cards stay allocated until the next deal or dispose().
						gameState = 0;
					}
					return true;
				}
				return false;
			}

			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					// Back during play goes to game over without recording a game or an award.
					if (gameState == 1) {
						gameState = 2;
					} else {
						((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
					}
				}
				return true;
			}
		});
	}

	/**
	 * Deals numCards cards face down: two of each of numCards / 2 distinct faces, shuffled, in a
	 * grid that fits below the icon.
	 */
	private void dealCards(int numCards) {
		disposeCards();
		int numFaces = numCards / 2;
		int[] chosenCards = new int[numFaces];
		for (int i = 0; i < numFaces; i++) {
			while (true) {
				boolean goAgain = false;
				// A face index is redrawn until it matches none chosen so far, so
				// MEMORY_CARD_FACES needs at least numFaces entries for this loop to end.
				int cardNum = MathUtils.random(LDSCAA.MEMORY_CARD_FACES.length-1);
				for (int ii = 0; ii < i; ii++) {
					if (chosenCards[ii] == cardNum) {
						goAgain = true;
						break;
					}
				}
				if (!goAgain) {
					chosenCards[i] = cardNum;
					break;
				}
			}
		}

		int[] deck = new int[numCards];
		for (int i = 0; i < numCards; i++) {
			// Each chosen face goes in twice, side by side: for 8 cards the deck starts as c0 c0
			// c1 c1 c2 c2 c3 c3.
			deck[i] = chosenCards[i / 2];
		}
		// Fisher-Yates shuffle: position i swaps with a random j in 0..i inclusive, walking down
		// from the end.
		for (int i = deck.length - 1; i > 0; i--) {
			int j = MathUtils.random(i);
			int temp = deck[i];
			deck[i] = deck[j];
			deck[j] = temp;
		}

		// 8 cards give 4 columns by 2 rows, 12 give 6 by 2, 16 give 8 by 2 and 24 give 8 by 3, all
		// in a 1720 by 940 area from (100, 40); for 8 cards each cell is 430 by 470.
		int cols = numCards <= 12 ? numCards / 2 : 8;
		int rows = numCards / cols;
		float cellWidth = 1720f / cols, cellHeight = 940f / rows;
		cards = new Card[numCards];
		for (int i = 0; i < cards.length; i++) {
			String face = LDSCAA.MEMORY_CARD_FACES[deck[i]];
			cards[i] = new Card(new Sprite(new Texture(face)), new Sprite(new Texture(LDSCAA.PIANO_CARD)), false);
			cards[i].setId(face);
			// The smaller of the two ratios keeps the card's aspect and leaves a 20 unit margin in
			// its cell; the setBounds below then centers it in the cell.
			float scale = Math.min((cellWidth - 20) / cards[i].getWidth(), (cellHeight - 20) / cards[i].getHeight());
			float width = cards[i].getWidth() * scale, height = cards[i].getHeight() * scale;
			cards[i].setBounds(100 + (i % cols) * cellWidth + (cellWidth - width) / 2,
					40 + (i / cols) * cellHeight + (cellHeight - height) / 2, width, height);
			cards[i].setNormScale();
			// Each card's entrance starts 0.05 later than the one before, so the deck appears in
			// order.
			cards[i].cardEntrance(tweenManager, i * 0.05f, null);
		}

		// Reset on every deal, so a game after game over starts with no card up and no turns.
		firstCard = -1;
		numPaired = 0;
		turns = 0;
		userCanTouch = true;
	}

	/**
	 * Turns card i face up. The second card of a turn either pairs with the first, and both stay
	 * up, or both turn back after a short pause.
	 */
	private void turnCard(final int i) {
		// Input stays closed for the whole turn; each path below reopens it only in a tween
		// callback.
		userCanTouch = false;
		if (firstCard == -1) {
			firstCard = i;
			cards[i].switchSide(tweenManager, 0, new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					userCanTouch = true;
				}
			});
			return;
		}
		// The callback runs later, after firstCard is back to -1, so it needs its own copy of the
		// first index; a turn is counted once per pair of flips.
		final int first = firstCard;
		firstCard = -1;
		turns++;
		cards[i].switchSide(tweenManager, 0, new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// The match check waits until the second card has finished turning, so the player
				// sees both faces first.
				if (cards[i].pairsWith(cards[first])) {
					cards[i].setPaired(true);
					cards[first].setPaired(true);
					numPaired += 2;
					if (numPaired == cards.length) {
						// gameOver() moves to state 2, so render() stops drawing the cards.
						gameOver();
					}
					userCanTouch = true;
				} else {
					// Both cards get the same 0.6 delay before turning back, and input reopens
					// from the second card's callback.
					cards[first].switchSide(tweenManager, 0.6f);
					cards[i].switchSide(tweenManager, 0.6f, new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							userCanTouch = true;
						}
					});
				}
			}
		});
	}

	private void gameOver() {
		gameState = 2;
		Save save = LoadScores.getSave();
		save.memoryNumGames++;
		// Fewer turns is better, so memoryBest starts at 1000.
		if (turns < save.memoryBest) {
			save.memoryBest = turns;
		}
		LoadScores.saveSaves(save);
		// Example: 12 cards in 9 turns gives 12*30 - 9*10 = 270.
		int greenXP = Math.max(15, cards.length * 30 - turns * 10);
		// greenXP never goes below 15: 8 cards in 24 turns gives 240 - 240 = 0, so 15 is awarded;
		// the last argument is this game's updated play count.
		gameOverMenu.addXP(tweenManager, greenXP, 1.5f, save.memoryNumGames);
	}

	/**
	 * Frees the current deal's card textures; dealCards calls it first so a new deal replaces the
	 * old cards.
	 */
	private void disposeCards() {
		for (int i = 0; i < cards.length; i++) {
			cards[i].dispose();
		}
	}

	@Override
	public void hide() {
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
		// Tweens stop first, because their callbacks touch cards, userCanTouch and gameState.
		tweenManager.killAll();
		batch.dispose();
		memoryBackground.getTexture().dispose();
		disposeCards();
		for (Sprite pick : picks) {
			pick.getTexture().dispose();
		}
		startMenu.dispose();
		gameOverMenu.dispose();
		icon.getTexture().dispose();
	}
}

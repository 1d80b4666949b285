package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

/**
 * Screen for the 2048 game. gameState 0 is the start menu, 1 is play and 2 is game over. A swipe
 * slides every tile; with Quick Slide on, the move happens while the finger is still moving.
 */
public class Game2048Screen implements Screen {

	private SpriteBatch batch;
	private OrthographicCamera cam;
	private BitmapFont font;
	private TweenManager tweenManager;

	private int gameState;

	private Sprite background;
	private Sprite icon;
	private Texture tilesTexture;
	/** One region per value: 2 is region 0, 4 is region 1, up to 2048 at region 10. */
	private TextureRegion[] tiles;

	private Menu startMenu, gameOverMenu;

	/** board[row][col], row 0 at the bottom. 0 is an empty cell. */
	int[][] board = new int[4][4];
	int score;

	private float panX, panY;
	private boolean panMoved;

	@Override
	public void render(float delta) {
		cam.update();
		batch.setProjectionMatrix(cam.combined);

		batch.begin();
		LDSCAA.drawBackground(batch, background);
		if (gameState == 0) {
			startMenu.draw(batch, delta);
			font.getData().setScale(0.7f);
			font.setColor(Color.BLACK);
			font.draw(batch, "Swipe to slide the tiles. Two equal tiles join!", 300, 500);
			font.draw(batch, "Try to get the highest score!", 300, 400);
			font.getData().setScale(1);
			font.setColor(Color.WHITE);
		} else if (gameState == 1) {
			font.setColor(Color.BLACK);
			for (int row = 0; row < 4; row++) {
				for (int col = 0; col < 4; col++) {
					if (board[row][col] != 0) {
						float x = 560 + col * 200, y = 100 + row * 200;
						batch.draw(tiles[Integer.numberOfTrailingZeros(board[row][col]) - 1], x, y, 190, 190);
						font.draw(batch, "" + board[row][col], x + 20, y + 130);
					}
				}
			}
			font.setColor(Color.WHITE);
			font.draw(batch, "Score: " + score, 15, 1150);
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

		background = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));
		icon = new Sprite(new Texture(LDSCAA.GAME_2048_ICON));
		icon.setBounds(960 - icon.getWidth()/2, 1200 - icon.getHeight()/2 - 100, icon.getWidth(), icon.getHeight());

		tilesTexture = new Texture(LDSCAA.GAME_2048_TILES);
		tiles = new TextureRegion[11];
		int tileWidth = tilesTexture.getWidth() / tiles.length;
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new TextureRegion(tilesTexture, i * tileWidth, 0, tileWidth, tilesTexture.getHeight());
		}

		Gdx.input.setCatchBackKey(true);
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(new GestureDetector(new GestureDetector.GestureAdapter() {
			@Override
			public boolean touchDown(float x, float y, int pointer, int button) {
				panX = 0;
				panY = 0;
				panMoved = false;
				return false;
			}

			@Override
			public boolean tap(float x, float y, int count, int button) {
				if (gameState == 0) {
					newGame();
				} else if (gameState == 2) {
					gameState = 0;
				}
				return true;
			}

			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				// Quick Slide: one move per touch, once the finger has gone a short distance.
				if (gameState == 1 && LoadScores.getSave().game2048QuickSlide && !panMoved) {
					panX += deltaX;
					panY += deltaY;
					if (Math.max(Math.abs(panX), Math.abs(panY)) > 30) {
						panMoved = true;
						swipe(panX, panY);
					}
				}
				return true;
			}

			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				if (gameState == 1 && !LoadScores.getSave().game2048QuickSlide) {
					swipe(velocityX, velocityY);
				}
				return true;
			}
		}));
		multiplexer.addProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					// Back during play ends the game with its award.
					if (gameState == 1) {
						gameOver();
					} else {
						((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
					}
				}
				return true;
			}
		});
		Gdx.input.setInputProcessor(multiplexer);
	}

	private void newGame() {
		board = new int[4][4];
		score = 0;
		addTile();
		addTile();
		gameState = 1;
	}

	/**
	 * Moves along the larger of the two screen components (y grows downward on the screen).
	 */
	private void swipe(float screenX, float screenY) {
		if (Math.abs(screenX) > Math.abs(screenY)) {
			move((int) Math.signum(screenX), 0);
		} else if (screenY != 0) {
			move(0, -(int) Math.signum(screenY));
		}
	}

	/**
	 * A move that changed the board adds a new tile; when no move is left the game ends.
	 */
	void move(int dx, int dy) {
		if (slide(dx, dy)) {
			addTile();
		}
		if (!canMove()) {
			gameOver();
		}
	}

	/**
	 * Slides every tile toward (dx, dy). Two equal tiles merge once per move, and the merged
	 * value is added to the score. Returns whether any tile moved.
	 */
	boolean slide(int dx, int dy) {
		boolean moved = false;
		for (int line = 0; line < 4; line++) {
			int[] merged = new int[4];
			int count = 0;
			boolean lastMerged = false;
			// Cells are read from the edge the tiles move toward.
			for (int i = 0; i < 4; i++) {
				int pos = dx + dy > 0 ? 3 - i : i;
				int value = dx != 0 ? board[line][pos] : board[pos][line];
				if (value == 0) {
					continue;
				}
				if (count > 0 && merged[count - 1] == value && !lastMerged) {
					merged[count - 1] *= 2;
					score += merged[count - 1];
					lastMerged = true;
				} else {
					merged[count++] = value;
					lastMerged = false;
				}
			}
			for (int i = 0; i < 4; i++) {
				int pos = dx + dy > 0 ? 3 - i : i;
				int row = dx != 0 ? line : pos, col = dx != 0 ? pos : line;
				if (board[row][col] != merged[i]) {
					moved = true;
					board[row][col] = merged[i];
				}
			}
		}
		return moved;
	}

	boolean canMove() {
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				if (board[row][col] == 0 || (col < 3 && board[row][col] == board[row][col + 1])
						|| (row < 3 && board[row][col] == board[row + 1][col])) {
					return true;
				}
			}
		}
		return false;
	}

	/** Puts a 2, or now and then a 4, on a random empty cell. */
	private void addTile() {
		int row, col;
		do {
			row = MathUtils.random(3);
			col = MathUtils.random(3);
		} while (board[row][col] != 0);
		board[row][col] = MathUtils.random(9) == 0 ? 4 : 2;
	}

	private void gameOver() {
		gameState = 2;
		Save save = LoadScores.getSave();
		save.game2048NumGames++;
		if (score > save.game2048Best) {
			save.game2048Best = score;
		}
		LoadScores.saveSaves(save);
		gameOverMenu.addXP(tweenManager, Math.max(15, score / 10), 1.5f, save.game2048NumGames);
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
		tweenManager.killAll();
		batch.dispose();
		font.dispose();
		background.getTexture().dispose();
		icon.getTexture().dispose();
		tilesTexture.dispose();
		startMenu.dispose();
		gameOverMenu.dispose();
	}
}

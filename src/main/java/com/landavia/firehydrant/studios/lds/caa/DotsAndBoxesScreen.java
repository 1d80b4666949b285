package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

import java.util.ArrayList;

/*
 *  Object of the game is to get more points then your opponent (you vs your opponent.)
 *  You get a point per box, a box is made up of 4 sides
 *  
 *  boxes will be colored dependent on who makes that box
 *  
 *  Simple AI, finds if a wall is already three sided, if so places a line to claim the box (if possible).
 *  if no 3 walls exist creates random line, if can't place random line finds a space it does work
 */
public class DotsAndBoxesScreen implements Screen {

	public final static int BOX_PLAYER_ONE = 0;
	public final static int BOX_PLAYER_TWO = 1;
	public final static int BOX_COMPUTER = 2;

	private SpriteBatch batch;
	private Sprite background;

	private Sprite icon;

	private TweenManager tweenManager;
	private ShapeRenderer shapeRenderer;

	private OrthographicCamera cam;

	/**
	 * Starting at 1 skips the start menu and opens straight onto the board.
	 */
	private int gameState = 1; // 0 startMenu, 1 game, 2 endMenu

	private Menu startMenu;
	private Menu gameOverMenu;
	private BitmapFont font;
	/*
	 * Represents a connection between two dots, aka a side of a box, it assumes
	 * box sides will not have a length of zero
	 */
	private ArrayList<Connection> connections;
	/*
	 * represents a box that has four sides that have been completed
	 */
	private ArrayList<Box> boxes;

	private Sprite instructions;

	private float xStart = 45;
	private float yStart = 45;
	private float width = 1830;
	private float height = 1000;
	private float dotWidth = 15;
	private int boardNumCols = 8;
	private int boardNumRows = 4;

	public void render(float delta) {
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		shapeRenderer.setProjectionMatrix(cam.combined);

		batch.begin();
		LDSCAA.drawBackground(batch, background);

		font.draw(batch, ""+gameState, 15, 15);
		if (gameState == 0) {
			// start menu
			startMenu.draw(batch, delta);
			
			// The scale is set back to 1 afterwards so later text on the screen is not drawn
			// shrunk.
			font.getData().setScale(.7f);
			font.draw(batch, "Connect two dots to form a line, four lines in a square gets you a point!", 300, 500);
			font.draw(batch, "Try to get more points than your opponent!", 300, 400);
			font.getData().setScale(1);

			instructions.draw(batch);
		} else if (gameState == 1) {
			// game is happening
			icon.draw(batch);

			drawBoard();
		} else if (gameState == 2) {
			// results screen!
			gameOverMenu.draw(batch, delta);
		}
		
		icon.draw(batch);
		batch.end();

		Decor.drawSnow(cam.combined, delta);
		tweenManager.update(delta);
	}

	public void resize(int width, int height) {

	}

	public void show() {
		batch = new SpriteBatch();

		cam = new OrthographicCamera();
		cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);

		font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);

		startMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		gameOverMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));

		tweenManager = new TweenManager();
		shapeRenderer = new ShapeRenderer();

		connections = new ArrayList<Connection>();
		boxes = new ArrayList<Box>();
		
		instructions = new Sprite(new Texture("images/simon/simonInstructions.png"));
		instructions.setBounds(600, 650, instructions.getWidth()*1.5f, instructions.getHeight()*1.5f);

		Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		background = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));

		icon = new Sprite(new Texture(LDSCAA.SIMON_ICON));
		icon.setBounds(960 - icon.getWidth() / 2, 1200 - icon.getHeight() / 2 - 100, icon.getWidth(),
				icon.getHeight());

		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputAdapter() {
			public boolean touchUp(int x, int y, int pointer, int button) {
				boolean handled = false;

				if (button == Buttons.LEFT) {
					handled = true;

					Vector3 touchPoint = new Vector3(x, y, 0);
					cam.unproject(touchPoint);

					// any tap on the start menu starts the game
					if (gameState == 0) {
						gameState = 1;
					} else if (gameState == 1) {
						// The board holds cols*rows*2 + cols + rows lines: 8*4*2 + 8 + 4 = 76 (40
						// horizontal plus 36 vertical). Below that a tap places a line; once all
						// 76 exist, the next tap ends the game. A line starting on the right-hand
						// column of dots may only be vertical, one starting on the top row may
						// only be horizontal, and none starts at the top-right dot or off the board.
						if (connections.size() < (boardNumCols * boardNumRows * 2) + boardNumCols + boardNumRows) {
							// tap the board to place a connection
							Connection userConnection = getConnectionFromTap(touchPoint.x, touchPoint.y);
							// check if a connection already exists
							// and don't allow invalid connections off the board edges
							if (!connections.contains(userConnection)
									&& ((userConnection.coords.x == boardNumCols && userConnection.isHorizantal == false && userConnection.coords.y < boardNumRows) // right
									|| (userConnection.coords.y == boardNumRows && userConnection.isHorizantal == true && userConnection.coords.x < boardNumCols) // top
									|| (userConnection.coords.x < boardNumCols && userConnection.coords.y < boardNumRows))) {
								// connection is fine
								connections.add(userConnection);
								// check for new boxes

								if (assessBoxes(BOX_PLAYER_ONE) == 0
										&& connections.size() < (boardNumCols * boardNumRows * 2) + boardNumCols
												+ boardNumRows) {
									// no new boxes made and there are still
									// available places to connect, computer
									// gets to go until it stops making boxes
									do {
										// The computer moves only when the player's line closed no
										// box, and keeps moving while it closes boxes. This loop
										// ends because computerMakeMove gives up after its capped
										// number of random draws, so assessBoxes then finds
										// nothing new.
										computerMakeMove();
									} while (assessBoxes(BOX_COMPUTER) > 0);
								}
							}
						} else {
							// system is done!
							// increase save game count
							gameState = 2;
							// The game is counted and XP awarded once per finished game, and then
							// the board is emptied so the next game starts with no lines or boxes.
							Save save = LoadScores.getSave();
							
							// Each box claimed by player one is worth 15 XP, so for example 10
							// boxes give 150.
							int greenXP = getNumBoxesWithBoxId(BOX_PLAYER_ONE) * 15;
							System.out.println("Green XP Gain: " + greenXP);
							
							save.dotsAndBoxesNumGames++;
							LoadScores.saveSaves(save);

							gameOverMenu.addXP(tweenManager, greenXP, 1.5f, 1);

							boxes.clear();
							connections.clear();
						}
					} else if (gameState == 2) {
						// game is over
						gameState = 0;
					}
				} else {
					handled = false;
				}

				return handled;
			}

			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					
					// Back during play ends the game the same way a tap on a full board does. On
					// any other screen it returns to the main menu.
					if (gameState == 1){
						// game is happening
						// system is done!
						// increase save game count
						gameState = 2;
						Save save = LoadScores.getSave();
						
						int greenXP = getNumBoxesWithBoxId(BOX_PLAYER_ONE) * 15;
						System.out.println("Green XP Gain: " + greenXP);
						
						save.dotsAndBoxesNumGames++;
						LoadScores.saveSaves(save);

						gameOverMenu.addXP(tweenManager, greenXP, 1.5f, 1);

						boxes.clear();
						connections.clear();
					} else {
						Game app = (Game) Gdx.app.getApplicationListener();
						app.setScreen(new MainMenuScreen());
					}
				}

				return true;
			}
		});
	}

	public void hide() {
		// Resources are released on hide, and show creates them again, including a new
		// TweenManager to replace the one set to null here.
		dispose();
	}

	public void pause() {
	}

	public void resume() {
	}

	private void drawBoard() {
		float boxWidth = calBoxWidth();
		float boxHeight = calBoxHeight();

		// The batch is paused while the shapes draw, so each keeps its own shader.
		batch.end();

		/*
		 * first draw in all the sub-grid colors as boxes as needed
		 */
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		for (Box box : boxes) {
			if (box.boxId == BOX_PLAYER_ONE) {
				shapeRenderer.setColor(79f / 255f, 129f / 255f, 189f / 255f, 1);
			} else if (box.boxId == BOX_PLAYER_TWO) {
				shapeRenderer.setColor(155f / 255f, 187f / 255f, 89f / 255f, 1);

			} else if (box.boxId == BOX_COMPUTER) {
				shapeRenderer.setColor(192f / 255f, 80f / 255f, 77f / 255f, 1);
			}
			// A claimed box fills one whole cell step, dot included, starting from the dot at its
			// bottom-left corner.
			shapeRenderer.rect(xStart + box.corner.x * (dotWidth + boxWidth),
					yStart + box.corner.y * (dotWidth + boxHeight), dotWidth + boxWidth, dotWidth + boxHeight);
		}
		shapeRenderer.setColor(Color.WHITE);

		/*
		 * then draw in the grid, and dots
		 */
		for (int c = 0; c < boardNumCols + 1; c++) {
			for (int r = 0; r < boardNumRows + 1; r++) {
				// draw dot, aka circle

				shapeRenderer.circle(xStart + (dotWidth + boxWidth) * c, yStart + (dotWidth + boxHeight) * r,
						dotWidth / 2f);
			}
		}

		/*
		 * finally all walls that are complete
		 */
		for (int i = 0; i < connections.size(); i++) {
			Connection connection = connections.get(i);
			if (connection.isHorizantal == true) {
				// Lines are shifted by half a dot so they sit centred on the dots they join.
				shapeRenderer.rect(xStart + connection.coords.x * (dotWidth + boxWidth),
						yStart + connection.coords.y * (dotWidth + boxHeight) - dotWidth / 2f, dotWidth + boxWidth,
						dotWidth);

			} else {
				shapeRenderer.rect(xStart + connection.coords.x * (dotWidth + boxWidth) - dotWidth / 2f,
						yStart + connection.coords.y * (dotWidth + boxHeight), dotWidth, dotWidth + boxHeight);
			}

		}

		shapeRenderer.end();
		batch.begin();
	}

	/**
	 * (1830 - 15*8) / 8 = 213.75. The drawing step between dots is dotWidth + boxWidth = 228.75,
	 * and 8 of those span exactly the width of 1830.
	 */
	private float calBoxWidth() {
		return (width - dotWidth * boardNumCols) / boardNumCols;
	}

	private float calBoxHeight() {
		return (height - dotWidth * boardNumRows) / boardNumRows;
	}

	private int getNumBoxesWithBoxId(int boxId) {
		int numBoxes = 0;

		for (Box box : boxes) {
			if (box.boxId == boxId) {
				numBoxes++;
			}
		}

		return numBoxes;
	}
	
	/*
	 * finds the line closest to the tapped point
	 */
	private Connection getConnectionFromTap(float x, float y) {
		// The tap is measured in drawn cells (a dot plus a box, as drawBoard steps) from the board
		// origin. The remainder, or the cell width minus the remainder, is the distance to the
		// nearest vertical line. Example: x = 345 gives 300 % 228.75 = 71.25, which is below the
		// half-width of 114.375, so closestVert stays at 1.
		float cellWidth = dotWidth + calBoxWidth(), cellHeight = dotWidth + calBoxHeight();
		float newXOffset = (x - xStart) % cellWidth;
		int closestVert = (int) ((x - xStart) / cellWidth);
		if (newXOffset > cellWidth / 2f) {
			// x == width of a box, aka a vert line
			closestVert++;
			newXOffset = cellWidth - newXOffset;
		}

		float newYOffset = (y - yStart) % cellHeight;
		int closestHor = (int) ((y - yStart) / cellHeight);
		if (newYOffset > cellHeight / 2f) {
			// y == height of box
			closestHor++;
			newYOffset = cellHeight - newYOffset;
		}

		System.out.println("ClosestVert: " + closestVert + " ClosestHor: " + closestHor + " xOffset: " + newXOffset
				+ " yOffset: " + newYOffset);

		// The nearer kind of line wins. A horizontal line uses the floored column, because it
		// starts at the dot on its left. A vertical line uses the floored row, because it starts
		// at the dot below it.
		if (newYOffset < newXOffset) {
			// closer to horizontal line
			return new Connection(new Vector2((int) ((x - xStart) / cellWidth), closestHor), true);
		} else {
			return new Connection(new Vector2(closestVert, (int) ((y - yStart) / cellHeight)), false);
		}
	}

	/**
	 * A box at (v, h) is complete when it has its bottom (v, h) and top (v, h + 1) horizontal
	 * lines and its left (v, h) and right (v + 1, h) vertical lines. The method returns how many
	 * boxes were newly claimed for personsBox, and 0 when none were.
	 */
	private int assessBoxes(int personsBox) {
		int numBoxesAdded = 0;

		// check all nodes to see if a box exists at each of the nodes

		for (int v = 0; v < boardNumCols; v++) {
			for (int h = 0; h < boardNumRows; h++) {
				// check for a box
				if (connections.contains(new Connection(new Vector2(v, h), true))
						&& connections.contains(new Connection(new Vector2(v, h), false))
						&& connections.contains(new Connection(new Vector2(v + 1, h), false))
						&& connections.contains(new Connection(new Vector2(v, h + 1), true))) {

					// Ownership goes to whoever first completed the box, so only the corner is
					// compared here. Box.equals also compares boxId, so boxes.contains could not
					// find a box claimed by the other side.
					boolean boxAlreadyDeclard = false;
					for (Box box : boxes) {
						if (box.corner.x == v && box.corner.y == h) {
							boxAlreadyDeclard = true;
							break;
						}
					}
					if (!boxAlreadyDeclard) {
						boxes.add(new Box(new Vector2(v, h), personsBox));
						numBoxesAdded++;
					}
				}
			}
		}

		return numBoxesAdded;

	}

	private void computerMakeMove() {
		// assume that computer needs to make a move way

		// first search for a 3 sided box to make a line to build it up
		for (int v = 0; v < boardNumCols; v++) {
			for (int h = 0; h < boardNumRows; h++) {
				int numSides = 0;
				boolean sideOnBottom = false;
				boolean sideOnRight = false;
				boolean sideOnLeft = false;
				boolean sideOnTop = false;
				// check for a box
				if (connections.contains(new Connection(new Vector2(v, h), true))) {
					numSides++;
					sideOnBottom = true;
				}
				if (connections.contains(new Connection(new Vector2(v, h), false))) {
					numSides++;
					sideOnLeft = true;
				}
				if (connections.contains(new Connection(new Vector2(v + 1, h), false))) {
					numSides++;
					sideOnRight = true;
				}
				if (connections.contains(new Connection(new Vector2(v, h + 1), true))) {
					numSides++;
					sideOnTop = true;
				}

				// The first cell found with exactly three sides gets its missing side, checked in
				// the order bottom, left, right, top, and the method returns after adding that one
				// line.
				if (numSides == 3) {
					// closed off on all sides but one, finish it!
					if (!sideOnBottom) {
						connections.add(new Connection(new Vector2(v, h), true));
					} else if (!sideOnLeft) {
						connections.add(new Connection(new Vector2(v, h), false));
					} else if (!sideOnRight) {
						connections.add(new Connection(new Vector2(v + 1, h), false));
					} else if (!sideOnTop) {
						connections.add(new Connection(new Vector2(v, h + 1), true));
					}

					return;
				}
			}
		}

		// no three sided boxes found, place a random line and return
		boolean doneMakingLine = false;
		// The loop stops after 251 draws even if no line was placed. In that case the method
		// returns without adding anything.
		int numTries = 0;
		do {
			// MathUtils.random(int, int) includes both ends, so randv is 0..8 and randh is 0..4,
			// which covers the right column and top row of dots.
			int randv = MathUtils.random(0, boardNumCols);
			int randh = MathUtils.random(0, boardNumRows);
			numTries++;

			// No line can start at the top-right dot, so this draw is discarded and counts as a
			// try.
			if (randv == boardNumCols && randh == boardNumRows) {
				// top right corner, no good, try again!

			} else {
				if (randv == boardNumCols) {

					if (!connections.contains(new Connection(new Vector2(randv, randh), false))) {
						connections.add(new Connection(new Vector2(randv, randh), false));
						doneMakingLine = true;
					}
				} else if (randh == boardNumRows) {

					if (!connections.contains(new Connection(new Vector2(randv, randh), true))) {
						connections.add(new Connection(new Vector2(randv, randh), true));
						doneMakingLine = true;
					}

				} else {
					if (!connections.contains(new Connection(new Vector2(randv, randh), false))
							&& !connections.contains(new Connection(new Vector2(randv, randh), true))) {
						connections.add(new Connection(new Vector2(randv, randh), MathUtils.randomBoolean()));
						doneMakingLine = true;
					} else {
						if (!connections.contains(new Connection(new Vector2(randv, randh), true))) {
							connections.add(new Connection(new Vector2(randv, randh), true));
							doneMakingLine = true;
						} else if (!connections.contains(new Connection(new Vector2(randv, randh), false))) {
							connections.add(new Connection(new Vector2(randv, randh), false));
							doneMakingLine = true;
						}
					}

				}
			}

		} while (!doneMakingLine && numTries <= 250);
		// as long as the connection doesn't already exist (and is valid), keep
		// searching
	}

	/*
	 * Sleep but don't throw exception if there is an error
	 */
	private void tryToSleep(long mils) {
		try {
			Thread.sleep(mils);
		} catch (Exception e) {

		}
	}

	public void dispose() {
		tweenManager.killAll();
		tweenManager = null;
		batch.dispose();
		font.dispose();
		background.getTexture().dispose();
		shapeRenderer.dispose();

		startMenu.dispose();
		gameOverMenu.dispose();

		icon.getTexture().dispose();
		instructions.getTexture().dispose();
	}

	private class Box {
		/*
		 * first plus is the x coordinate, while second plus is y coordinate
		 */
		protected Vector2 corner;
		/*
		 * 0 if player one, 1 if player two, 2 if computer
		 */
		protected int boxId;

		public Box(Vector2 bottomLeftCorner, int boxId) {
			this.corner = bottomLeftCorner;
			this.boxId = boxId;
		}

		/**
		 * Equality includes the owner, so two boxes on the same corner with different owners are
		 * not equal.
		 */
		public boolean equals(Object obj) {
			boolean equals = false;
			if (obj instanceof Box) {
				Box box = (Box) obj;
				if (corner.x == box.corner.x && corner.y == box.corner.y && boxId == box.boxId) {
					equals = true;
				}
			}
			return equals;
		}
	}

	private class Connection {
		protected Vector2 coords;

		protected boolean isHorizantal;

		/*
		 * isHorizantal would be true if connector moves left to right
		 */
		public Connection(Vector2 coords, boolean isHorizantal) {
			this.coords = coords;
			this.isHorizantal = isHorizantal;
		}

		/**
		 * Two lines are equal when they start at the same dot and share an orientation.
		 * ArrayList.contains relies on this, and whole-number coordinates stored as floats compare
		 * exactly.
		 */
		public boolean equals(Object obj) {
			boolean equals = false;
			if (obj instanceof Connection) {
				Connection conn = (Connection) obj;

				if (this.coords.x == conn.coords.x && this.coords.y == conn.coords.y
						&& isHorizantal == conn.isHorizantal) {
					equals = true;
				}
			}
			return equals;
		}
	}
}

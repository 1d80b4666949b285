package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.math.Vector3;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Random;

/**
 * Screen for the tic-tac-toe game. It draws in a fixed 1920x1200 world through its own camera.
 */
public class TicTacToeScreen implements Screen {
	
	private TicTacToeGame game;
	private SpriteBatch batch;
	private ArrayList<Sprite> piecesToDraw;
	private OrthographicCamera cam;
	private BitmapFont font;
	private boolean userCanTouch = true;
	private ShapeRenderer shapeRenderer;
	private Menu startMenu;
	private Menu gameOverMenu;
	private TweenManager tweenManager;
	private Sprite background;
	private Sprite title;
	private Sprite tutorial;
	/**
	 * 0 shows the start menu, 1 is in game, and any other value shows the game-over menu.
	 */
	private int gameState;
	
	@Override
	public void render(float delta) {
		cam.update();
		// Both renderers take the camera matrix, so the fixed world coordinates hold whatever the
		// window size.
		batch.setProjectionMatrix(cam.combined);
		shapeRenderer.setProjectionMatrix(cam.combined);
		
		batch.begin();
		LDSCAA.drawBackground(batch, background);
		
		//if we are still in the main menu
		if(gameState == 0) {
			startMenu.draw(batch,delta);
			// A 900-wide square at x=510 is centred in the 1920-wide view, since 510 + 450 = 960.
			drawBoard(510,150,900,10);
		}
		else if(gameState == 1) {
			drawBoard(510,150,900,10);
			// Marks in the font: X for the player, O for the computer. Row 0 is the bottom row.
			font.getData().setScale(3);
			for(int row=0; row<3; row++){
				for(int col=0; col<3; col++){
					if(game.board[row][col] != TicTacToeGame.SPOT_EMPTY)
						font.draw(batch, game.board[row][col] == TicTacToeGame.SPOT_HUMAN ? "X" : "O", 510 + col*300 + 90, 150 + row*300 + 230);
				}
			}
			font.getData().setScale(1);
		}
		else {
			gameOverMenu.draw(batch, delta);
		}
		title.draw(batch);
		batch.end();
		
		Decor.drawSnow(cam.combined, delta);
		
		tweenManager.update(delta);
	}

	@Override
	public void resize(int width, int height) {
	
	}

	@Override
	public void show() {
		game = new TicTacToeGame();
		this.batch = new SpriteBatch();
		cam = new OrthographicCamera();
		// false keeps y pointing up, so y=0 is the bottom edge of the 1200-high world.
		cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);
		font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM),false);
		
		startMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		gameOverMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		tweenManager = new TweenManager();
		background = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));
		title = new Sprite(new Texture(LDSCAA.TIC_TAC_TOE_ICON));
		// Centres the title on x=960. The bottom edge is 1200 - h/2 - 100, so the title's vertical
		// centre is at y=1100.
		title.setBounds(960-title.getWidth()/2, 1200 - title.getHeight()/2-100,
				title.getWidth(), title.getHeight());
		tutorial= new Sprite(new Texture("images/tic_tac_toe/tic_tac_toe_tutorial.png"));
		tutorial.setBounds(600,650, tutorial.getWidth(), tutorial.getHeight());
		shapeRenderer = new ShapeRenderer();
		
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				Vector3 coords = new Vector3(x, y, 0);
				cam.unproject(coords);
				if(userCanTouch) {
					if(gameState == 0) {
						game.resetBoard();
						gameState = 1;
					}
					else if(gameState == 1) {
						// The board drawn by drawBoard(510,150,900,10) has cells 300 apart.
						int col = (int)((coords.x - 510) / 300), row = (int)((coords.y - 150) / 300);
						if(coords.x >= 510 && coords.y >= 150 && col < 3 && row < 3
								&& game.board[row][col] == TicTacToeGame.SPOT_EMPTY) {
							game.board[row][col] = TicTacToeGame.SPOT_HUMAN;
							if(!isGameOver()) {
								// The computer answers after a short pause.
								userCanTouch = false;
								Tween.call(new TweenCallback() {
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										if(gameState == 1) {
											game.compMove();
											isGameOver();
										}
										userCanTouch = true;
									}
								}).delay(0.5f).start(tweenManager);
							}
						}
					}
					else {
						gameState = 0;
					}
				}
				return true;
			}
			
			@Override
			public boolean keyDown(int keycode) {
				if(keycode == Keys.BACK) {
					// Back during a game ends it as a loss.
					if(gameState == 1) {
						endGame(TicTacToeGame.COMPUTER_WON);
					} else {
						((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * A line or a full board ends the game.
	 */
	private boolean isGameOver() {
		int winner = game.isWinner();
		if(winner != TicTacToeGame.NO_WINNER || game.getNumEmptySpots() == 0) {
			endGame(winner);
			return true;
		}
		return false;
	}
	
	/**
	 * Records the game, with 150 XP for a win, 75 for a tie and 25 for a loss.
	 */
	private void endGame(int winner) {
		gameState = 2;
		Save save = LoadScores.getSave();
		save.ticTacToeNumGames++;
		LoadScores.saveSaves(save);
		int greenXP = winner == TicTacToeGame.HUMAN_WON ? 150 : winner == TicTacToeGame.NO_WINNER ? 75 : 25;
		gameOverMenu.addXP(tweenManager, greenXP, 1.5f, save.ticTacToeNumGames);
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
		// Tweens are killed before the textures they animate are disposed.
		tweenManager.killAll();
		tweenManager = null;
		
		batch.dispose();
		font.dispose();
		shapeRenderer.dispose();
		background.getTexture().dispose();
		// piecesToDraw stays null until something creates it, so it is only disposed when present.
		if(piecesToDraw != null){
			for(int i=0; i<piecesToDraw.size(); i++){
				piecesToDraw.get(i).getTexture().dispose();
			}
		}
		startMenu.dispose();
		gameOverMenu.dispose();
		title.getTexture().dispose();
		tutorial.getTexture().dispose();
	}
	
	private void drawBoard(float startx, float starty, float width, float thickness) {
		// Three equal cells share the width left after the two grid lines. With width 900 and
		// thickness 10, each cell is (900-20)/3, about 293.3.
		float subWidth = (width-(2*thickness))/(3);
		shapeRenderer.setColor(Color.WHITE);
		// The batch is paused while the shapes draw, so each keeps its own shader.
		batch.end();
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		//vertical, x positions first
		shapeRenderer.rect(startx+subWidth, starty, thickness, width);
		shapeRenderer.rect(startx+width-subWidth-thickness, starty, thickness, width);
		//horizontal
		shapeRenderer.rect(startx, starty+subWidth, width, thickness);
		shapeRenderer.rect(startx, starty+width-subWidth-thickness, width, thickness);
		shapeRenderer.end();
		batch.begin();
	}
	
	/**
	 * Game state is a 3x3 int board. Each spot holds one of the SPOT_ values.
	 */
	private class TicTacToeGame {
		public static final int SPOT_EMPTY = 0;
		public static final int SPOT_HUMAN= 1;
		public static final int SPOT_COMPUTER = 2;
		
		/**
		 * Result codes 4 to 6 never overlap the spot values 0 to 2.
		 */
		public static final int NO_WINNER =4;
		public static final int HUMAN_WON= 5;
		public static final int COMPUTER_WON = 6;
		
		protected int[][] board;
		
		public TicTacToeGame(){
			resetBoard();
		}
		
		/**
		 * finds a random empty spot and fills it.
		 * 
		 * @return a string containing where the computer moved, or null if the board is full
		 */
		public String compMove(){
			String s; //will contain the location
			if(getNumEmptySpots()<=0){
				s=null;
			}
			else{
				// The retry loop always ends, because the check above guarantees at least one
				// empty spot.
				Random gen = new Random();
				int randRow;
				int randColumn;
				do{
					randRow = gen.nextInt(3);
					randColumn = gen.nextInt(3);
				}while(board[randRow][randColumn]!=0);
				board[randRow][randColumn] = SPOT_COMPUTER;
				// Row 2, column 0 gives "20".
				s= ""+randRow+randColumn;	// same as row, column
			}
			return s;
		}
		
		/**
		 * checks if there was a winner
		 * 
		 * @return the identity of the winner, or 4 if tie/game not over
		 */
		public int isWinner(){
			
			// a win needs at least three filled spots
			if(getNumEmptySpots()<=6){
				//cycle through, row by row/column by column, checking for a three of a kind
				for(int i=0; i< board.length; i++){
					// Row i and column i are checked in the same pass. The first full line found
					// decides the result.
					if(board[i][0]==SPOT_HUMAN && board[i][1]==SPOT_HUMAN && board[i][2]==SPOT_HUMAN){
						return HUMAN_WON;
					}
					else if(board[i][0]==SPOT_COMPUTER && board[i][1]==SPOT_COMPUTER&& board[i][2]==SPOT_COMPUTER){
						return COMPUTER_WON;
					}
				
					else if(board[0][i]==SPOT_HUMAN && board[1][i]==SPOT_HUMAN&& board[2][i]==SPOT_HUMAN){
						return HUMAN_WON;
					}
					else if(board[0][i]==SPOT_COMPUTER && board[1][i]==SPOT_COMPUTER && board[2][i]==SPOT_COMPUTER){
						return COMPUTER_WON;
					}
				}
				//check diagonals
				if(board[0][0]==SPOT_HUMAN && board[1][1]==SPOT_HUMAN&& board[2][2]==SPOT_HUMAN){
					return HUMAN_WON;
				}
				else if(board[0][0]==SPOT_COMPUTER && board[1][1]==SPOT_COMPUTER && board[2][2]==SPOT_COMPUTER){
					return COMPUTER_WON;
				}
			
				else if(board[2][0]==SPOT_HUMAN && board[1][1]==SPOT_HUMAN&& board[0][2]==SPOT_HUMAN){
					return HUMAN_WON;
				}
				else if(board[2][0]==SPOT_COMPUTER && board[1][1]==SPOT_COMPUTER && board[0][2]==SPOT_COMPUTER){
					return COMPUTER_WON;
				}
			}
			return NO_WINNER;
		}
		
		
		/**
		 * gets the number of empty spots on the board
		 * 
		 * @return a non-negative integer representing the number of empty spots
		 */
		public int getNumEmptySpots(){
			int numSpots = 0;
			for(int i=0; i < board.length; i++){
				for(int j=0; j<board[i].length; j++){
					if(board[i][j] == SPOT_EMPTY){
						numSpots++;
					}
				}
			}
			return numSpots;
		}
		
		/**
		 *resets the game board
		 */
		public void resetBoard(){
			int[] dims = {3,3};
			// Builds a new int[3][3] each time, so earlier boards are not reused.
			board = (int[][]) Array.newInstance(int.class, dims);
			for(int i=0; i <board.length; i++){
				for(int j=0; j< board[i].length; j++){
					board[i][j] = SPOT_EMPTY;
				}
			}
		}
		
		/**
		 * returns a string version of the game board
		 */
		@Override
		public String toString(){
			// One row per line, each mark followed by a space. For example, "_ H C " then a
			// newline.
			String str = new String();
			for(int i=0; i < board.length; i++){
				for(int j=0; j<board[i].length; j++){
					if(board[i][j] == SPOT_EMPTY){
						str +="_";
					}
					else if(board[i][j] == SPOT_HUMAN){
						str += "H";
					}
					else{
						// Any value other than empty or human prints as "C".
						str += "C";
					}
					str += " ";
				}
				str += "\n";
			}
			return str;
		}
		
	}
}

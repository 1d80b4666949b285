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
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

public class ScrambleScreen implements Screen {
	
	private SpriteBatch batch;
	private BitmapFont font;
	private Sprite scrambleBackground;
	private Sprite title;
	private OrthographicCamera cam;
	private Sprite[] puzzlesToChoose;
	private Sprite playButton;
	private Sprite[] pieces = new Sprite[0];
	private Save save;
	private TweenManager tween;
	private Menu scoreMenu;
	private Menu emptyMenu;
	private Sprite[] boardSizeButtons;
	private Sprite line;
	private boolean userCanTouch = true;
	private Texture boardBackground;
	private int size = 3; //Number of tiles wide and high, minus one
	private int gameState, choosingPuzzlesScroll;
	private int numTries;
	private int boardSize = 800; //in pixels
	private Vector2 boardCoords = new Vector2(250,200); //bottom left coords in pixels

	@Override
	public void render(float delta) {
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		
		batch.begin();
		scrambleBackground.draw(batch);
		title.draw(batch);
		
		if (gameState == 0){
			emptyMenu.draw(batch,delta);
			
			for (int i = 0; i < puzzlesToChoose.length; i++){
				// Puzzles are laid out three per row, 490 px apart across (400 wide plus a 90 gap)
				// and 435 px apart down; for example i = 4 lands in column 1, row 1, at x = 760
				// and y = scroll + 190.
				puzzlesToChoose[i].setBounds(i%3*(400+90)+270, choosingPuzzlesScroll+625-(i/3)*(400+35), 400, 400);
				puzzlesToChoose[i].draw(batch);
			}
		} else if (gameState == 1){
			emptyMenu.draw(batch,delta);
			
			batch.draw(boardBackground, boardCoords.x, boardCoords.y, boardSize, boardSize);
			
			//draw lines
			for (int i = 0; i < size; i++){
				// Interior grid lines are spaced one tile apart; with size 3 the tile is 800/(3+1)
				// = 200 px, so lines fall at boardCoords.x + 200, 400 and 600. Integer division
				// drops any remainder.
				line.setBounds(boardCoords.x+(boardSize/(size+1))*(i+1),boardCoords.y, 3, boardSize);
				line.draw(batch);
			}
			
			for (int i = 0; i < size; i++){
				line.setBounds(boardCoords.x, boardCoords.y+(boardSize/(size+1))*(i+1), boardSize, 3);
				line.draw(batch);
			}
			
			font.draw(batch, "Choose Size", 1100, 1000);
			playButton.setBounds(1250, 250, 250, 150);
			playButton.draw(batch);
			font.draw(batch, "Play!", 1300, 350);
			
			for (int i = 0; i < boardSizeButtons.length; i++){
				// Six buttons sit in rows of three, 185 px apart. The label shows i+2, so button 0
				// means a 2x2 board.
				boardSizeButtons[i].setBounds(1135+((i%3)*(150+35)), 750-(i/3)*175, 150, 100);
				boardSizeButtons[i].draw(batch);
				font.draw(batch, "" + (i+2), 1175+((i%3)*(150+45)), 835-(i/3)*175); //state which buttons are which size
			}
		} else if (gameState == 2){
			emptyMenu.draw(batch,delta);
			
			for (int i = 0; i < pieces.length; i++){
				if (pieces[i] != null){ //in case the last piece is null, piece just won't be drawn
					pieces[i].draw(batch);
				}
				
				long time = System.nanoTime();
				time *= 1000;
				time = time%5;
				if (time == 0){
					if (pieces[i] != null && canPieceMove(pieces[i])){
						if (canPieceMoveDown(pieces[i])){
							System.out.println(i + "down");
						} else if (canPieceMoveUp(pieces[i])){
							System.out.println(i + "up");
						} else if (canPieceMoveRight(pieces[i])){
							System.out.println(i + "right");
						} else {
							System.out.println(i + "left");
						}
					}
				}
			}
		} else if (gameState == 3){
			scoreMenu.draw(batch, delta);
		}
		
		batch.end();
		Decor.drawSnow(cam.combined, delta);
		tween.update(delta);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		batch = new SpriteBatch();
		font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);
		cam = new OrthographicCamera();
		cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT); //the camera will always be at 1920 by 1200 no matter the device
		tween = new TweenManager();
		
		// These accessors must be registered before the touch handler starts tweens on Sprite
		// objects.
		Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		
		LoadScores.loadScores();
		
		scrambleBackground = new Sprite(new Texture(LDSCAA.GREEN_BACKGROUND));
		title = new Sprite(new Texture(LDSCAA.SCRAMBLE_ICON));
		scrambleBackground.setBounds(0, 0, LDSCAA.WIDTH, LDSCAA.HEIGHT);
		title.setBounds(850, 850, title.getWidth(), title.getHeight());
		
		emptyMenu = new Menu(false,false,new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		scoreMenu = new Menu(false,true,new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		
		puzzlesToChoose = new Sprite[LDSCAA.SCRAMBLES.length];
		for (int i = 0; i < puzzlesToChoose.length; i++){
			puzzlesToChoose[i] = new Sprite(new Texture(LDSCAA.SCRAMBLES[i]));
		}
		
		line = new Sprite(new Texture(LDSCAA.WHITE_PIXEL));
		// Colour components are divided by 255 to get the 0 to 1 range that Color takes.
		line.setColor(new Color(211f/255,191f/255,143f/255,1));
		
		playButton = new Sprite(new Texture(LDSCAA.BUTTON_BACKGROUND));
		boardSizeButtons = new Sprite[6]; //buttons for 2x2 up to 7x7
		for (int i = 0; i < boardSizeButtons.length; i++){
			// All size buttons share the play button's texture, so disposing playButton's texture
			// releases theirs too.
			boardSizeButtons[i] = new Sprite(playButton.getTexture());
		}
		
		Gdx.input.setInputProcessor(new InputAdapter(){
			@Override
			public boolean touchUp(int x, int y, int pointer, int button){
				Vector3 coords = new Vector3(x, y, 0);
				cam.unproject(coords);
				
				if (userCanTouch){
					if (gameState == 0){
						for (int i = 0; i < puzzlesToChoose.length; i++){ //picking a puzzle
							if (isSpriteTouched(puzzlesToChoose[i], coords.x, coords.y, 5) == true){
								// This keeps a reference to the puzzle's own texture, and the
								// pieces cut from it share that same texture.
								boardBackground = puzzlesToChoose[i].getTexture();
								gameState = 1;
								break;
							}
						}
					} else if (gameState == 1){ //picking board size
						// Tapping Play keeps the current size, which starts at 3 and so gives a
						// 4x4 board.
						if (isSpriteTouched(playButton, coords.x, coords.y, 5) == false){ //changing size of board
							for (int i = 0; i < boardSizeButtons.length; i++){
								if (isSpriteTouched(boardSizeButtons[i], coords.x, coords.y, 5) == true){
									// size stays one less than the button label; for example
									// button 0 gives size 1, which is a 2x2 board.
									size = i+1;
									break;
								}
							}
						} else {
							gameState = 2;
						}
						//reset the pieces for the new puzzle once Play is tapped
						if (gameState == 2){
						userCanTouch = false;
						numTries = 0;
						pieces = new Sprite[(size+1)*(size+1)];	
						for (int i = 0; i < pieces.length; i++){
							//grab piece of board for the picture
							pieces[i] = new Sprite(boardBackground, (boardBackground.getWidth()/(size+1))*(i%(size+1)), (boardBackground.getHeight()/(size+1))*(i/(size+1)), boardBackground.getWidth()/(size+1), boardBackground.getHeight()/(size+1)); 
							
							//set it up to where it should be
							pieces[i].setBounds(boardCoords.x+(i%(size+1))*(boardSize/(size+1)), boardCoords.y + boardSize-(i/(size+1)+1)*(boardSize/(size+1)), boardSize/(size+1) - 4, boardSize/(size+1) - 4); //4 pixel border between pieces
							
							//fly piece in
							Tween.to(pieces[i], SpriteAccessor.XY, 2).target(pieces[i].getX()+335, pieces[i].getY()).start(tween);
						}
						// The last piece fades out and is left out: its place is the gap.
						Tween.to(pieces[pieces.length-1], SpriteAccessor.AR, 2f).target(0,0).setCallback(new TweenCallback(){
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								boardCoords.x += 335;
								pieces[pieces.length-1] = null;
								scrambleBoard(100);
								userCanTouch = true;
							}
						}).start(tween); //scramble the board after the delay
						}
					} else if (gameState == 2){
						// A tap on a piece beside the gap slides it into the gap.
						for (int i = 0; i < pieces.length; i++){
							if (pieces[i] != null && isSpriteTouched(pieces[i], coords.x, coords.y, 0) && canPieceMove(pieces[i])){
								movePiece(pieces[i]);
								numTries++;
								if (isSolved()){
									gameState = 3;
									save = LoadScores.getSave();
									save.pictureScrambleNumGames++;
									LoadScores.saveSaves(save);
									// Example: a 2x2 board in 6 moves gives 4*25 - 6*2 = 88.
									scoreMenu.addXP(tween, Math.max(15, pieces.length * 25 - numTries * 2), 1.5f, save.pictureScrambleNumGames);
								}
								break;
							}
						}
					} else if (gameState == 3){
						boardCoords.x -= 335;
						gameState = 0;
					}
				}
				return true;
			}
			
			@Override
			public boolean keyDown(int keycode){
				// In play, Back opens the score menu; in every other state it returns to the main
				// menu.
				if (keycode == Keys.BACK){
					if (gameState == 0){
						((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
					} else if (gameState == 1){
						((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
					} else if (gameState == 2){
						gameState = 3;
					} else if (gameState == 3){
						((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
					}
				}
				
				return true;
			}
		});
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
		batch.dispose();
		font.dispose();
		scrambleBackground.getTexture().dispose();
		title.getTexture().dispose();
		for (int i = 0; i < puzzlesToChoose.length; i++){
			if (puzzlesToChoose[i] != null){
				puzzlesToChoose[i].getTexture().dispose();
			}
		}
		for (int i = 0; i < pieces.length; i++){
			if (pieces[i] != null){
				pieces[i].getTexture().dispose();
			}
		}
		emptyMenu.dispose();
		scoreMenu.dispose();
		line.getTexture().dispose();
		playButton.getTexture().dispose();
	}
	
	//************************************************************
	//Private and helper methods
	//************************************************************
	
	private boolean isSpriteTouched(Sprite sprite, float x, float y, float handling){
		// handling widens the hit box on every side. With handling 5, a sprite at x = 270 and 400
		// wide accepts 265 < x < 675, and the exact edges do not count.
		return x > sprite.getX()-handling && (x < sprite.getX()+sprite.getWidth()+handling) && (y > sprite.getY()-handling) && (y < sprite.getY()+sprite.getHeight()+handling);
	}
	
	//move the pieces around before starting the game so that the user can't tell in advance where the pieces were in respect to eachother
	private void scrambleBoard(int numTimes){
		boolean ready = true;
		int lastMoved = -1;
		for (int i = 0; i < numTimes; i++){
			if (ready){
				// The last slot is the gap. A random movable piece, never the one moved just
				// before, keeps the moves from undoing one another.
				int j;
				do {
					j = MathUtils.random(pieces.length-2);
				} while (j == lastMoved || !canPieceMove(pieces[j]));
				System.out.println("Scrambling!");
				movePiece(pieces[j]);
				lastMoved = j;
				ready = true;
			} else {
				i--;
			}
		}
	}

	/**
	 * The first legal direction wins, in the order right, left, down, up. Each step moves the
	 * piece by one tile width.
	 */
	private void movePiece(Sprite piece){
		if (canPieceMoveRight(piece)){
			piece.setX(piece.getX()+boardSize/(size+1));
		} else if (canPieceMoveLeft(piece)){
			piece.setX(piece.getX()-boardSize/(size+1));
		} else if (canPieceMoveDown(piece)){
			piece.setY(piece.getY()-boardSize/(size+1));
		} else {
			piece.setY(piece.getY()+boardSize/(size+1));
		}
	}
	
	/**
	 * Every piece is back where the fly-in put it: column i % (size+1), row i / (size+1) from the
	 * top.
	 */
	private boolean isSolved(){
		for (int i = 0; i < pieces.length - 1; i++){
			if (pieces[i].getX() != boardCoords.x+(i%(size+1))*(boardSize/(size+1)) || pieces[i].getY() != boardCoords.y + boardSize-(i/(size+1)+1)*(boardSize/(size+1))){
				return false;
			}
		}
		return true;
	}
	
	private boolean canPieceMove(Sprite piece){
		return canPieceMoveRight(piece) || canPieceMoveLeft(piece) || canPieceMoveUp(piece) || canPieceMoveDown(piece);
	}
	
	private boolean canPieceMoveLeft(Sprite piece){
		// A move is legal only if the target stays on the board and no piece sits exactly there.
		if (piece.getX()-boardSize/(size+1) < boardCoords.x){
			return false;
		} else if (isPieceAtLocation(piece.getX()-boardSize/(size+1),piece.getY())){
			return false;
		}
		return true;
	}
	
	private boolean canPieceMoveRight(Sprite piece){
		// The piece's right side after the move must stay on the board.
		if (piece.getX()+2*(boardSize/(size+1)) > boardCoords.x + boardSize){
			return false;
		} else if (isPieceAtLocation(piece.getX()+boardSize/(size+1), piece.getY())){
			return false;
		}
		return true;
	}
	
	private boolean canPieceMoveDown(Sprite piece){
		if (piece.getY()-boardSize/(size+1) < boardCoords.y){
			return false;
		} else if (isPieceAtLocation(piece.getX(),piece.getY()-boardSize/(size+1))){
			return false;
		}
		return true;
	}
	
	private boolean canPieceMoveUp(Sprite piece){
		if (piece.getY()+2*(boardSize/(size+1)) > boardCoords.y + boardSize){
			return false;
		} else if (isPieceAtLocation(piece.getX(),piece.getY()+boardSize/(size+1))){
			return false;
		}
		return true;
	}
	
	private boolean isPieceAtLocation(float x, float y){
		for (int i = 0; i < pieces.length; i++){
			// The comparison uses exact float equality, so positions must come from whole-tile
			// steps. The gap's slot is null, and the piece being tested also counts here.
			if (pieces[i] != null && pieces[i].getX() == x && pieces[i].getY() == y){
				return true;
			}
		}
		return false;
	}
}

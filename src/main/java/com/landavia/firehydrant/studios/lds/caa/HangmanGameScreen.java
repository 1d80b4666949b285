/*
 * Runs a touch-driven hangman round as a three-state screen held in gameState: pick a category,
 * guess letters, then view the score. show() builds every resource and installs the input
 * processor. That processor's touchUp moves between states and records guesses in usedLetters and
 * numTries. render() draws whichever state is active. After drawing, it recomputes gameOver from
 * word and usedLetters. Both paths share word, usedLetters, numTries and gameOver with no other
 * coordination. The on-screen KeyBoard greys out letters passed to it from usedLetters.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.Tween;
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

import java.util.ArrayList;
import java.util.Scanner;

public class HangmanGameScreen implements Screen {
	
	private SpriteBatch batch;
	private BitmapFont font;
	private OrthographicCamera cam;
	private TweenManager tween;
	private Save save;
	
	private float choosingScreenoffset = 0;
	
	//UI
	private Sprite hangmanBackground, title, blank, goodJob, pickACategory;
	private Menu emptyMenu, scoreMenu;
	private boolean keyBoardUp;
	private KeyBoard keyBoard;
	
	//Game
	private int gameState; //0 == category select, 1 == in game, 2 == score screen
	private String[] categoryNames = {"Church", "Latter-day Prophets", "Fruits and Vegetables", "Animals", "City Things"};
	/**
	 * Rows are indexed in step with categoryNames: words[i] holds the candidates for
	 * categoryNames[i], so both arrays must keep the same length and order.
	 */
	private String[][] words = {
		{"Sacrament tray", "Bible", "Book of Mormon", "Bread", "Water", "Blessing", "Hymn Book", "Jesus Christ",
			"Joseph Smith", "Clock", "Pews", "Scriptures", "Sacrament", "Holy Ghost", "Heavenly Father", "The God Head",
			"Songs", "Doctrine and Covenants", "Choir", "Easter", "Christmas", "Prophets", "Early Pioneers", "Salt Lake City",
			"Pearl of Great Price", "Nephi", "Tree of Life", "Liahona", "Word of Wisdom", "Duty to God", "Bishop", "Deacons",
			"Teachers", "Priests", "Beehives", "Laurels", "General Conference", "Family Home Evening", "Temples",
			"Missionaries", "Hastening the Work", "First Presidency", "Gratitude", "Charity", "Kindness", "Love to all", 
			"Mormon Helping Hands", "Technology", "Bring hope", "Find Lasting peace", "Eternal Family", "Grace", 
			"Conservation", "Comforter", "Priesthood", "Articles of Faith", "Atonement", "Modesty", "Ten Commandments", 
			"Tithing", "Sabbath", "Service"},
		{"Joseph Smith Junior", "Brigham Young", "John Taylor", "Wilford Woodruff", "Lorenzo Snow", "Joseph F Smith",
			"Heber J Grant", "George Albert Smith", "David O McKay", "Joseph Fielding Smith", "Harold B Lee",
			"Spencer W Kimball", "Ezra Taft Benson", "Howard W Hunter", "Gordon B Hinckley", "Thomas S Monson"},
		{"Raspberries", "Mangos", "Apples", "Avocados", "Persimmon", "Banana", "Oranges", "Walnut", "Plum", "Blueberry",
			"Black Raspberry", "Cantaloupe", "Coconut", "Cranberry", "Elderberry", "Fig", "Lime", "Strawberry",
			"Watermelon", "Olive", "Peach", "Pomegranate", "Peanut", "Pear", "Pumpkin", "Pineapple", "Tomato", "Vanilla",
			"Wild Plum", "Clementine", "Celery", "Cabbage", "Corn", "Lettuce", "Mustard", "Spinach", "Bell Pepper",
			"Squash", "Zucchini", "Broccoli", "Cauliflower", "Chickpea", "Lima bean", "Soybean", "Garlic", "Leek", 
			"Carrot", "Ginger", "Potato", "Radish", "Turnip", "Chestnut"},
		{"Cats", "Dogs", "Fish", "Lions", "Crabs", "Caterpillar", "Ladybug", "Mongoose", "Dinosaur", "Horse", "Hamster",
			"Snake", "Zebra", "Bear", "Giraffe", "Sting Ray", "Raccoon", "Rabbit", "Rhinoceros", "Tiger", "Bull", "Duck",
			"Cow", "Panda", "Camel", "Crocodile", "fox", "elephant", "octopus", "sheep", "Goldfish", "Dolphin", "Jellyfish",
			"Turtle", "wolf", "Monkey", "Deer", "Goat", "Hippo", "Hedgehog", "Bandicoot", "Turkey", "Angelfish", "Piggy",
			"Mule", "Ox", "Otter", "Kangaroo", "Mouse", "Rat", "Spider", "Penguin"},
		{"Cars", "Trains", "Railroad Crossing", "Caboose", "Buildings", "Beach", "Roads", "Stop sign", "Stoplight", 
			"People", "Trucks", "Luggage", "Bus Stop", "Bridges", "Parks", "Boats", "Fountains", "Statues", "Drinking fountain", 
			"Power Plant", "Ice skating", "Crowded", "Lights", "Live music", "Parade", "Freeway", "College", "Church", 
			"Street art", "Baseball field", "Restaurants", "Morning Fog", "signs", "Streets", "Benches", "Roller Coaster", 
			"Amusement Park", "Movie Theater", "Mini Golf", "Grass"}
	};
	private String category, word;
	/**
	 * Counts wrong guesses only; a value of 7 means the round is lost.
	 */
	private int numTries;
	
	/**
	 * Holds the uppercase single letters returned by the keyboard, so every comparison against
	 * word uppercases the word's letters first.
	 */
	private ArrayList<String> usedLetters;

	/**
	 * Set true either by render() once every letter is guessed, or by touchUp after 7 misses;
	 * while it is true, the whole word is drawn revealed.
	 */
	private boolean gameOver;

	@Override
	public void render(float delta) {
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		/*Drawing*/
		LDSCAA.drawBackground(batch, hangmanBackground);
		// The title is reset to top centre every frame, and the in-game branch moves it to the
		// right before the single draw below, so its position follows the state.
		title.setCenter(960, 1075);
		
		if(gameState == 0){
			//Draw category menu
			emptyMenu.draw(batch, delta);
			font.setColor(Color.WHITE);
			pickACategory.draw(batch);
			for(int i = 0; i < categoryNames.length; i++){
				// Row i is drawn at y = 800 - 120i, and touchUp accepts the 120-unit band just
				// below that y; for example, row 1 is hit between y 560 and 680.
				font.draw(batch, categoryNames[i], 250, 800 - (i*120));
			}
		}
		else if(gameState == 1){
			//draw in game
			font.setColor(Color.WHITE);
			// For example, numTries = 3 shows "Tries left: 4".
			font.draw(batch, "Tries left: " + (7-numTries), 50, 1125);
			title.setCenter(1570, 1075);
			
			
			//Draw word(s) and blanks
			Scanner scanner = new Scanner(word);
			int xStart = 300;
			int yStart = 900;
			int xOffset = 90;
			int yOffset = 140;
			
			int xPos = xStart;
			int yPos = yStart;
			
			while(scanner.hasNext()){
				String nextWord = scanner.next();
				
				// Wraps when the word would run past 1920; for example, xPos 1200 with a 9-letter
				// word gives 810 + 1200 = 2010, so the word moves down 140 and restarts at x 300.
				if(nextWord.length() * xOffset + xPos > 1920){
					yPos -= yOffset;
					xPos = xStart;
				}
				font.setColor(Color.WHITE);
				for(int i = 0; i < nextWord.length(); i++){
					// Once the round ends, whether won or lost, every letter is shown.
					if(gameOver){
						font.draw(batch, nextWord.substring(i, i+1).toUpperCase(), xOffset * i + xPos, yPos);						
					}
					else if(usedLetters.contains(nextWord.substring(i, i+1).toUpperCase())){
						font.draw(batch, nextWord.substring(i, i+1).toUpperCase(), xOffset * i + xPos, yPos);						
					}
					else if(!nextWord.substring(i, i+1).equals(" ")){
						// An unguessed letter gets a black bar in its slot, placed at yPos - 140 +
						// 46.67, which is about 93 units below the letter's y.
						blank.setX(xOffset * i + xPos);
						blank.setY(yPos - yOffset + yOffset/3f);
						blank.draw(batch);
					}
				}
				// Advances by the word's width plus one letter slot as a gap; for example, "Book"
				// starting at 300 moves xPos to 300 + 360 + 90 = 750.
				xPos += (nextWord.length() * xOffset) + xOffset;
			}
			scanner.close();
			
			font.draw(batch, category, 100, 470);
			if(keyBoardUp){
				keyBoard.draw(batch, delta);				
			}
			// Also shown on a loss as soon as the 7th miss is recorded, before gameOver becomes
			// true.
			if(gameOver || numTries == 7){
				goodJob.draw(batch);
			}
		}
		else if(gameState == 2){
			scoreMenu.draw(batch, delta);
		}
		title.draw(batch);
		
		batch.end();
		// Snow is drawn after batch.end(), outside this batch, using the same camera matrix.
		Decor.drawSnow(cam.combined, delta);
		tween.update(delta);
		
		//Check whether every letter of the word has been guessed
		if(!gameOver){
			// gameOver is set true at each step and dropped on the first unguessed non-space
			// letter, so it stays true only if the loop finishes. A null or empty word runs no
			// iterations and leaves it false. Because this runs after drawing, a just-completed
			// word is revealed from the next frame.
			for(int i = 0; word != null && i < word.length(); i++){
				gameOver = true;
				if(!word.substring(i, i+1).equals(" ") && !usedLetters.contains(word.substring(i, i+1).toUpperCase())){
					gameOver = false;
					break;
				}
			}
		}
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		batch = new SpriteBatch();
		font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);
		cam = new OrthographicCamera();
		cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);
		tween = new TweenManager();
		// These accessors are registered statically with the Tween library, for tweens run by the
		// manager that touchUp passes to scoreMenu.addXP.
		Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		
		LoadScores.loadScores();
		
		/*Load textures*/
		hangmanBackground = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));
		title = new Sprite(new Texture(LDSCAA.HANG_MAN_ICON));
		title.setCenter(960, 1075);
		
		emptyMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		scoreMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		// The keyboard is anchored at the origin and fills the bottom 1920x400. It has no
		// background, so only keys are drawn. It also receives this font and disposes it in its
		// own dispose().
		keyBoard = new KeyBoard(null, new Sprite(new Texture(LDSCAA.BUTTON_BACKGROUND)), font, new Vector2(0, 0), 
				35, 35, Color.WHITE, Color.DARK_GRAY);
		keyBoardUp = true;
		usedLetters = new ArrayList<String>();
		
		blank = new Sprite(new Texture(LDSCAA.WHITE_PIXEL));
		blank.setColor(Color.BLACK);
		blank.setSize(65, 7);
		
		// Uses the last COMPLEMENTS texture, drawn at half size with its lower-left corner at
		// (500, 500).
		goodJob = new Sprite(new Texture(LDSCAA.COMPLEMENTS[LDSCAA.COMPLEMENTS.length-1]));
		goodJob.setBounds(500, 500, goodJob.getWidth()/2, goodJob.getHeight()/2);
		
		pickACategory = new Sprite(new Texture(LDSCAA.PICK_A_CATEGORY));
		pickACategory.setCenter(960, 900);
		
		save = LoadScores.getSave();
		
		Gdx.input.setInputProcessor(new InputAdapter(){
			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				Vector3 coords = new Vector3(x,y,0);
				// Converts the screen touch into camera world space, so hit tests use the same
				// coordinates as the draw calls.
				cam.unproject(coords);
				
				if(gameState == 0){
					//Select a category
					word = "";
					for(int i = 0; i < categoryNames.length; i++){
						if(coords.x > 200 && coords.x < 1200 && coords.y > (800 - ((i+1) *120)) && coords.y < 800 - (i * 120)){
							category = categoryNames[i];
							// MathUtils.random(int) is inclusive, so passing length - 1 yields an
							// index from 0 to length - 1.
							word = words[i][MathUtils.random(words[i].length-1)];
							System.out.println(word);
						}
					}
					if(!word.equals("")){
						// The save is reloaded, its game count incremented and persisted each time
						// a round starts.
						save = LoadScores.getSave();
						save.hangmanNumGames++;
						LoadScores.saveSaves(save);
						gameState = 1;						
					}
				}
				else if(gameState == 1){
					//Play with the keyboard and go to the score screen if the game is over
					if(gameOver){
						//Add to score
						int xp = 350 - (3*word.length()) - (3*numTries);
						scoreMenu.addXP(tween, xp, 1.5f, save.hangmanNumGames);
						gameState = 2;
						// gameOver stays true through the score screen, which keeps render()'s
						// completion check switched off until state 0 clears it.
						numTries = 0;
						usedLetters.clear();
					}
					else if(numTries >= 7){
						gameOver = true;
					}
					else{
						// "" means the touch missed every key. An already-used letter is ignored,
						// so repeating a guess never costs a try. A guess is a miss when the
						// uppercased word lacks it.
						if(!keyBoard.getLetterFromInput(coords.x, coords.y).equals("") && 
								!usedLetters.contains(keyBoard.getLetterFromInput(coords.x, coords.y))){
							usedLetters.add(keyBoard.getLetterFromInput(coords.x, coords.y));
							if(!word.toUpperCase().contains(keyBoard.getLetterFromInput(coords.x, coords.y))){
								numTries++;
							}
						}
						// The disabled array is rebuilt from usedLetters on every in-game touch,
						// because the keyboard only keeps the array it is handed.
						String [] letters = new String[usedLetters.size()];
						for(int i = 0; i < usedLetters.size();i++){
							letters[i] = usedLetters.get(i);
						}
						keyBoard.setDisabledKeys(letters);
					}
					
				}
				else if(gameState == 2){
					//Exit score menu and return
					usedLetters.clear();
					keyBoard.setDisabledKeys(new String[]{});
					gameState = 0;
					gameOver = false;
				}
				
				System.out.println(usedLetters);
				
				return true;
			}
			@Override
			public boolean keyDown(int keycode) {
				if(keycode == Keys.BACK){
					((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
				}
				return true;
			}
		});
	}

	@Override
	public void hide() {
		// show() recreates every resource disposed here, so they live from show to hide.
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
		// The font is not disposed here; keyBoard.dispose() releases it.
		batch.dispose();
		hangmanBackground.getTexture().dispose();
		title.getTexture().dispose();
		emptyMenu.dispose();
		scoreMenu.dispose();
		blank.getTexture().dispose();
		keyBoard.dispose();
		goodJob.getTexture().dispose();
		pickACategory.getTexture().dispose();
	}

}

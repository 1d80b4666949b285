/*
 * Runs a word-search minigame as a libGDX Screen that moves through three states held in
 * gameState: 0 lists the categories, 1 shows the letter grid and the words still to find, and 2
 * shows the score menu. show builds every sprite, the camera and an input adapter. The adapter's
 * touchUp drives every state change: it fills the 12x15 letters grid from the tapped category's
 * word list, and during play it turns a dragged HighLight into the letters under it and matches
 * them against wordsChosen. render draws whatever the current state needs, while drawHighLight and
 * allignHighLightToGrid share the grid origin and spacing fields to snap and draw selections. hide
 * disposes everything show created, so show must run again before this screen is rendered.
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

public class WordSearchScreen implements Screen
{
	//Drawables
	private Sprite wordSearchBackground, title, highLight, goodJob, pickACategory;
	private SpriteBatch batch;
	private BitmapFont font;
	/**
	 * Words placed in the grid and not yet found; placement adds to it, a successful match removes
	 * from it, render lists it, and emptying it after at least one find ends the round.
	 */
	private ArrayList<String> wordsChosen;
	
	private boolean gameOver;
	
	/**
	 * A selection line in world coordinates. A start.x of 0 marks "no selection yet" for
	 * touchDragged, render and allignHighLightToGrid.
	 */
	class HighLight
	{
		private Vector2 start, end;
		
		public HighLight()
		{
			start = new Vector2(0, 0);
			end = new Vector2(0, 0);
		}
		
		/**
		 * Builds new vectors, so moving the copy's points leaves the original unchanged.
		 */
		public HighLight(HighLight h)
		{
			start = new Vector2(h.getStart());
			end = new Vector2(h.getEnd());
		}
		
		public Vector2 getStart()
		{
			return start;
		}
		
		public Vector2 getEnd()
		{
			return end;
		}
		
		/**
		 * Stores the given vector itself, not a copy, so later edits to that vector move this
		 * highlight.
		 */
		public void setStart(Vector2 s)
		{
			start = s;
		}
		
		public void setEnd(Vector2 e)
		{
			end = e;
		}
		
		public String toString()
		{
			return "(" + start.x + ", " + start.y + ") (" + end.x + ", " + end.y + ")";
		}
	}
	
	private Menu emptyMenu, scoreMenu;
	
	/**
	 * Grid origin and spacing in world units, set in show. Column c is drawn at letterStartX +
	 * letterDistX*c and row r at letterStartY - letterDistY*r, and every touch-to-cell conversion
	 * inverts that mapping.
	 */
	private int letterStartX, letterStartY, letterDistX, letterDistY;
	
	//Game States
	private int gameState;
	private String category;
	/**
	 * numWordsGotten counts the words found this round and sets the XP reward.
	 */
	private int numWordsGotten, numTries;
	
	/**
	 * Selections that matched a word; they are redrawn every frame in state 1 and cleared when the
	 * score screen is tapped.
	 */
	private ArrayList<HighLight> highLights;
	private HighLight currentHighLight;
	
	private Save save;
	
	private TweenManager tween;
	
	private OrthographicCamera cam;
	
	/**
	 * Index i here is row i of words; both the state-0 list in render and the hit test in touchUp
	 * rely on this order.
	 */
	private String[] categoryNames = {"Church", "Fruits and Vegetables", "Animals", "City Things", "Sports"};
	private String[][] words = {{"Bible", "Book of Mormon", "Bread", "Water", "Blessing", "Hymn Book", "Jesus Christ", "Joseph Smith",
								 "Clock", "Pews", "Scriptures", "Sacrament", "Holy Ghost", "Heavenly Father", "The God Head", "Songs", "Doctrine and Covenants",
								 "Choir", "Easter", "Christmas", "Prophets", "Early Pioneers", "Salt Lake City", "Pearl of Great Price", "Nephi", "Tree of Life",
								 "Liahona", "Word of Wisdom", "Duty to God", "Bishop", "Deacons", "Teachers", "Priests", "Beehives", "Laurels", "General Conference",
								 "Family Home Evening", "Temples", "Missionaries", "Hastening the Work", "First Presidency", "Gratitude", "Charity", "Kindness",
								 "Love to all", "Mormon Helping Hands", "Technology", "Bring hope", "Find Lasting peace", "Eternal Family", "Grace",
								 "Conservation", "Comforter", "Priesthood", "Articles of Faith", "Atonement", "Modesty", "Ten Commandments", "Tithing", "Sabbath",
								 "Service"},
								{"Raspberries", "Mangos", "Apples", "Avocados", "Persimmon", "Banana", "Oranges", "Walnut", "Plum", "Blueberry", "Black Raspberry",
								 "Cantaloupe", "Coconut", "Cranberry", "Elderberry", "Fig", "Lime", "Strawberry", "Watermelon", "Olive", "Peach", "Pomegranate",
								 "Peanut", "Pear", "Pumpkin", "Pineapple", "Tomato", "Vanilla", "Clementine", "Celery", "Cabbage", "Corn", "Lettuce", "Mustard",
								 "Spinach", "Bell Pepper", "Squash", "Zucchini", "Broccoli", "Cauliflower", "Chickpea", "Lima bean", "Soybean", "Garlic", "Leek",
								 "Carrot", "Ginger", "Potato", "Radish", "Turnip", "Chestnut"},
								{"Cat", "Dog", "Fish", "Lion", "Crab", "Caterpillar", "Ladybug", "Mongoose", "Dinosaur", "Horse", "Hamster", "Snake", "Zebra",
								 "Bear", "Giraffe", "Sting Ray", "Raccoon", "Rabbit", "Rhinoceros", "Tiger", "Bull", "Duck", "Cow", "Panda", "Camel", "Crocodile",
								 "Fox", "Elephant", "Octopus", "Sheep", "Goldfish", "Dolphin", "Jellyfish", "Turtle", "Wolf", "Monkey", "Deer", "Goat", "Hippo",
								 "Hedgehog", "Bandicoot", "Turkey", "Angelfish", "Piggy", "Mule", "Otter", "Kangaroo", "Mouse", "Rat", "Spider", "Penguin"},
								{"Cars", "Trains", "Railroad Crossing", "Caboose", "Buildings", "Beach", "Roads", "Stop sign", "Stoplight", "People", "Trucks",
								 "Luggage", "Bus Stop", "Bridges", "Parks", "Boats", "Fountains", "Statues", "Drinking fountain", "Power Plant", "Ice skating",
								 "Crowded", "Lights", "Live music", "Parade", "Freeway", "College", "Church", "Street art", "Baseball field", "Restaurants",
								 "Morning Fog", "Signs", "Streets", "Cable Cars", "Benches", "Roller Coaster", "Amusement Park", "Movie Theater", "Mini Golf", "Grass"},
								{"Baseball", "Tennis", "Swimming", "Bowling", "Golf", "Basketball", "Wrestling", "Pool", "Running", "Long Jump", "High Jump", "Paragliding", "Hang Gliding",
								 "Ballooning", "Surfing", "Cheerleading", "Aviation", "Archery", "Badminton", "Volleyball", "Dodge ball", "Kickball", "Softball",
								 "Wiffleball", "Skateboarding", "Scootering", "Snowboarding", "Quidditch", "Rock Climbing", "Cycling", "Spelunking", "Hiking", "Sumo",
								 "Jujutsu", "Boxing", "Chess", "Checkers", "Fencing", "Kendo", "Airsoft", "Laser Tag", "Paintball", "Dance", "Cross Country",
								 "Rodeo", "Frisbee", "Fishing", "Football", "Rugby", "Racing", "Gymnastics", "Curling", "Geocaching", "Four Square", "Pickle ball",
								 "Sailing", "Minecraft", "Hockey", "Hide and Seek", "Kick the Can", "Rafting", "Diving", "Weightlifting", "Speedcubing"}};
	
	@Override
	public void render(float delta) 
	{
		 // Update camera with the latest changes and set the batch to use the camera's coordinate system
        cam.update();
        // The camera is updated before the batch takes its matrix, so all drawing below uses the
        // fixed virtual resolution rather than window pixels.
        batch.setProjectionMatrix(cam.combined);
        
		batch.begin();
		LDSCAA.drawBackground(batch, wordSearchBackground);	
		// Category names are drawn 120 units apart starting at y 750; touchUp's hit test uses the
		// same spacing.
		if(gameState == 0)
		{
			emptyMenu.draw(batch, delta);
			font.setColor(Color.WHITE);
			pickACategory.draw(batch);
			for(int i = 0; i < categoryNames.length; i ++)
			{
				font.draw(batch, categoryNames[i], 250, 750 - i * 120);
			}
			title.setX(960 - title.getWidth()/2);
			title.setY(940);
		}
		else if(gameState == 1)
		{
			// Scale changes are relative to the current scale, so each shrink is paired with an
			// equal growth; without the pairing the font would drift every frame.
			font.getData().setScale(font.getScaleX() + -0.35f);
			for(int i = 0; i < wordsChosen.size(); i ++)
				if(1000 - i * 55 > 0)font.draw(batch, wordsChosen.get(i), 10, 1000 - i * 55);

			font.getData().setScale(font.getScaleX() + 0.35f);
			font.getData().setScale(font.getScaleX() + -.15f);
			for(int r = 0; r < letters.length; r++)
			{
				for(int c = 0; c < letters[0].length; c++)
				{
					// The letter "I" is drawn 15 units right of the column position that every
					// other letter uses.
					if(letters[r][c].equals("I")) font.draw(batch, letters[r][c], letterStartX + 15 + letterDistX * c, letterStartY - letterDistY * r);
					else font.draw(batch, letters[r][c], letterStartX + letterDistX * c, letterStartY - letterDistY * r);
				}
			}
			
			font.getData().setScale(font.getScaleX() + .15f);
			
			for(int i = 0; i < highLights.size(); i ++)drawHighLight(batch, highLights.get(i));
			
			// The live selection is drawn only after touchDragged has set its start.
			if(currentHighLight.getStart().x != 0)
			{
				drawHighLight(batch, currentHighLight);
			}

			// Snaps the live selection's coordinates in place each frame while the finger moves.
			allignHighLightToGrid(currentHighLight);
			
			
			if(gameOver)
			{
				goodJob.draw(batch);
			}
			
			
			// The end of render resets the title to its large centred bounds, so in state 1 this
			// re-shrinks it into the corner before every draw.
			if(title.getX() != 15)
			{
				title.setBounds(15, 1040, 280, 150);
			}
		}
		else if(gameState == 2)
		{
			scoreMenu.draw(batch, delta);
		}
		title.draw(batch);
		batch.end();
		
		// Snow is drawn after batch.end with the camera matrix, so it lies over everything drawn
		// above.
		Decor.drawSnow(cam.combined, delta);
		
		// Advances tweens such as the XP animation that scoreMenu.addXP starts.
		tween.update(delta);
		// The numWordsGotten check stops an empty list, as it is before any category is chosen,
		// from counting as a finished round.
		if(wordsChosen.size() == 0 && numWordsGotten > 0) gameOver = true;
		if(!gameOver)
		{
			
		}
		// Uses the title's width at this moment, which in state 1 is the 280 set above.
		if(title.getX() != 960 - title.getWidth()/2)
		{
			title.setBounds(960 - title.getWidth()/2, 940, 350, 250);
		}
	}

	private String[][] letters;
	
	/**
	 * Builds the reverse by prepending each character: "ABC" becomes "A", then "BA", then "CBA".
	 * This lets a selection dragged against the placement direction still match.
	 */
	private String backwardsString(String str)
	{
		String newString = "";
		
		for(int i = 0; i < str.length(); i++)
		{
			newString = str.substring(i, i+1) + newString;
		}
		
		return newString;
	}

	/**
	 * Aligns h in place, turns its direction into an angle snapped to 45 degrees, then stretches
	 * the one-pixel sprite into a strip 60 wide and as long as the line plus an overhang.
	 */
	public void drawHighLight(SpriteBatch batch, HighLight h)
	{
		allignHighLightToGrid(h);
		
		// The strip's length runs along its height, hence the minus 90: a rightward drag gives
		// -90. A vertical drag divides by zero in float, and atan of the resulting infinity is
		// ±90, so down gives -180 and up gives 0.
		highLight.setRotation((float)(Math.toDegrees(Math.atan((h.getEnd().y - h.getStart().y)/(h.getEnd().x-h.getStart().x))) - 90));
		
		// atan only covers half a circle, so a leftward drag adds 180; a leftward horizontal drag
		// gives 90.
		if(h.getStart().x > h.getEnd().x)
			highLight.setRotation(highLight.getRotation() + 180);
					
		
		// Rounds to the nearest multiple of 45. For example, -100 becomes 180 - 100 + 22.5 =
		// 102.5, truncates to 102, and 102/45*45 = 90, so the result is 90 - 180 = -90.
		if(highLight.getRotation() % 45 != 0)
		{
			highLight.setRotation((int)((180 + highLight.getRotation() + 22.5))/45*45-180);
		}
		
		float length = (float)Math.sqrt(Math.pow(h.getEnd().y-h.getStart().y, 2)+Math.pow(h.getEnd().x-h.getStart().x, 2));
		
		// Once the strip is 60 wide, a horizontal or vertical line gains 60 and a diagonal about
		// 85 (30 × 0.707 × 2 × 2). The sign chosen by the branch keeps the added amount positive
		// for all six snapped angles.
		if(highLight.getRotation() < 0)
		{
			length += highLight.getWidth()/2*Math.cos(Math.toRadians(highLight.getRotation())) * -2 + highLight.getWidth()/2*Math.sin(Math.toRadians(highLight.getRotation())) * -2;
		}
		else
		{
			length += highLight.getWidth()/2*Math.cos(Math.toRadians(highLight.getRotation())) * 2 + highLight.getWidth()/2*Math.sin(Math.toRadians(highLight.getRotation())) * 2;
		}
		
		// setBounds resets the size on every call: the width is fixed at 60 and the height is the
		// computed length.
		highLight.setBounds(h.getStart().x, h.getStart().y, 60, length);
		
		// Offsets the strip from the start point by half its width, split between x and y by the
		// rotation's sine and cosine, so the shift turns with the strip.
		highLight.setY((float) (highLight.getY() - highLight.getWidth()/2 * Math.sin(Math.toRadians(highLight.getRotation())) - highLight.getWidth()/2 * Math.cos(Math.toRadians(highLight.getRotation()))));
		highLight.setX((float) (highLight.getX() - highLight.getWidth()/2 * Math.cos(Math.toRadians(highLight.getRotation())) + highLight.getWidth()/2 * Math.sin(Math.toRadians(highLight.getRotation()))));
		
		highLight.draw(batch);
	}
	
	/**
	 * Snaps each coordinate to a cell anchor, with x at letterStartX + 95c + 31 and y at a row
	 * anchor. Values past the first or last column or row clamp to that edge's anchor. The whole
	 * method is skipped while start.x is 0, so an unset selection stays unset.
	 */
	private void allignHighLightToGrid(HighLight hl)
	{
		//Get rid of starting 0, 0
		if(hl.getStart().x != 0)
		{
			// For example, x = 700 gives (700 - 450) % 31 ≠ 0, so x becomes (250/95)*95 + 450 + 31
			// = 671, which reads back as column (671 - 450)/95 = 2. The clamps give 481 on the
			// left and, for x ≥ 1780, about 1811.6, which is column 14.
			if(hl.getStart().x <= letterStartX + letterDistX/3)
				hl.getStart().x = (letterStartX + letterDistX/3);
			else if(hl.getStart().x >= letterStartX + letterDistX * (letters[0].length - 1))
				hl.getStart().x = (letterStartX + letterDistX * (letters[0].length) - letterDistX * .667f);
			else if((hl.getStart().x - letterStartX)%(letterDistX/3) != 0)
				hl.getStart().x = ((int)hl.getStart().x - letterStartX)/letterDistX * letterDistX + letterStartX + letterDistX/3;
		
			if(hl.getEnd().x <= letterStartX + letterDistX/3)
				hl.getEnd().x = (letterStartX + letterDistX/3);
			else if(hl.getEnd().x >= letterStartX + letterDistX * (letters[0].length - 1))
				hl.getEnd().x = (letterStartX + letterDistX * (letters[0].length) - letterDistX * .667f);
			else if((hl.getEnd().x - letterStartX)%(letterDistX/3) != 0)
				hl.getEnd().x = ((int)hl.getEnd().x - letterStartX)/letterDistX * letterDistX + letterStartX + letterDistX/3;
		
			
			// For example, y = 900 gives (int)250 % 63.365 ≠ 0, so y becomes 1150 - 95*(313/95 =
			// 3) + 63.365 = 928.365, which reads back as (int)(1150 - 928.365)/95 = row 2. The
			// clamps give 1119 (row 0) at the top and 73.365 (row 11) at the bottom.
			if(hl.getStart().y >= letterStartY - letterDistY/3)
				hl.getStart().y = (letterStartY - letterDistY/3);
			else if(hl.getStart().y <= letterStartY - letters.length * letterDistY + letterDistY/3)
				hl.getStart().y = (letterStartY - letters.length * letterDistY + letterDistY * .667f);
			else if((int)(letterStartY - hl.getStart().y)%(letterDistY * .667) != 0)
			{
				hl.getStart().y = letterStartY - letterDistY * (((int)(letterStartY - hl.getStart().y + letterDistY * .667) / letterDistY)) + letterDistY * .667f ;
			}
			
			if(hl.getEnd().y >= letterStartY - letterDistY/3)
				hl.getEnd().y = (letterStartY - letterDistY/3);
			else if(hl.getEnd().y <= letterStartY - letters.length * letterDistY + letterDistY/3)
				hl.getEnd().y = (letterStartY - letters.length * letterDistY + letterDistY * .667f);
			else if((int)(letterStartY - hl.getEnd().y)%(letterDistY * .667) != 0)
			{
				hl.getEnd().y = letterStartY - letterDistY * (((int)(letterStartY - hl.getEnd().y + letterDistY * .667) / letterDistY)) + letterDistY * .667f ;
			}
		}
	}
	
	@Override
	public void resize(int width, int height) 
	{
		
	}

	@Override
	public void show() 
	{
		// Every resource is created anew on each call, which pairs with hide disposing them.
		batch = new SpriteBatch();
		font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);
		
		//Initiate  the Camera object to the dimensions of the screen
		cam = new OrthographicCamera();
		cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);
		
		tween = new TweenManager();
		// Registration is static in the tween library; it lets tweens that target these types run
		// through this screen's manager.
		Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		
		// Scores are loaded before LoadScores.getSave reads them below.
		LoadScores.loadScores();
			
		wordSearchBackground = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));
		title = new Sprite(new Texture(LDSCAA.WORD_SEARCH_ICON));
		title.setBounds(15, 1075, 350, 250);
		
		emptyMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		scoreMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));

		// The last entry of COMPLEMENTS is shown as the finish message, at half its texture size.
		goodJob = new Sprite(new Texture(LDSCAA.COMPLEMENTS[LDSCAA.COMPLEMENTS.length - 1]));
		goodJob.setBounds(500, 500, goodJob.getWidth()/2, goodJob.getHeight()/2);
		
		pickACategory = new Sprite(new Texture(LDSCAA.PICK_A_CATEGORY));
		pickACategory.setCenter(960, 815);
		
		// A single white pixel, tinted translucent orange, is stretched into each highlight strip
		// when it is drawn.
		highLight = new Sprite(new Texture(LDSCAA.WHITE_PIXEL));
		highLight.setColor(.97f, .55f, .33f, .5f);
		
		wordsChosen = new ArrayList<String>();
		highLights = new ArrayList<HighLight>();
		currentHighLight = new HighLight();
		
	
		// With these values, the 15 columns start at x 450 to 1780 and the 12 rows step down from
		// y 1150 to 105.
		letterDistX = 95;
		letterDistY = 95;
		letterStartX = 450;
		letterStartY = 1150;
		
		save = LoadScores.getSave();
		
		Gdx.input.setInputProcessor(new InputAdapter()
		{
			public boolean touchDragged(int screenX, int screenY, int pointer)
			{
				// unproject converts the screen position, whose y grows downward, into the
				// camera's world coordinates.
				Vector3 coords = new Vector3(screenX, screenY, 0);
				cam.unproject(coords);
				
				if(gameState == 1)
				{
					// The first drag event of a gesture sets the start, because both x values are
					// still 0; later events move only the end. Both points are lowered by
					// letterDistY/3 (31).
					if(currentHighLight.getEnd().x == 0 && currentHighLight.getStart().x == 0)
					{
						currentHighLight.getStart().x = coords.x;
						currentHighLight.getStart().y = coords.y - letterDistY/3;
					}
					currentHighLight.getEnd().x = coords.x;
					currentHighLight.getEnd().y = coords.y - letterDistY/3;
				}
				
				return true;
			}
			
			public boolean touchUp(int x, int y, int pointer, int button)
			{
				Vector3 coords = new Vector3(x, y , 0);
				cam.unproject(coords);
				
				if(gameState == 0)
				{
					// A blank grid is built and wordsChosen cleared on every state-0 tap,
					// including taps that miss every category.
					letters = new String[12][15];
					for(int r = 0; r < letters.length; r++)
					{
						for(int c = 0; c < letters[r].length; c++)
						{
							letters[r][c] = "";
						}
					}
					wordsChosen.clear();
					
					for(int i = 0; i < categoryNames.length; i ++)
					{
						// Row i is hit between y 750 - (i+1)*120 and 800 - 120i; for example, row
						// 0 spans 630 to 800 and row 1 spans 510 to 680. Where rows overlap, the
						// lower index is checked first and the break makes it win.
						if(coords.x > 200 && coords.x < 1200)
						{
							if(coords.y > 750 - (i + 1) * 120 && coords.y < 800 - i * 120)
							{
								category = categoryNames[i];
								
								// Makes 100 placement attempts. random(5) is inclusive, so a
								// diagonal is chosen 3 times in 6, down 2 in 6 and across 1 in 6.
								// An attempt whose word fits nowhere is simply spent.
								for(int j = 0; j < 100; j ++)
								{
									int dir = MathUtils.random(5);
									String word = "";
									boolean wordAlreadyChosen = true;
									// Keeps drawing until the word is not already in wordsChosen.
									while(wordAlreadyChosen)
									{
										wordAlreadyChosen = false;
										word = words[i][MathUtils.random(words[i].length - 1)];
										for(int w = 0; w < wordsChosen.size(); w ++)
										{
											if(word.equals(wordsChosen.get(w)))
											{
												wordAlreadyChosen = true;
												break;
											}
										}
									}
									
									/*
									 * 0 across
									 * 1, 2, 3 diagonal from top left to bottom right
									 * 4, 5 down
									 */
									if(dir == 0 && word.length() < letters[0].length)
									{
										// Across placement starts at row 0 or 1 and scans columns
										// from 0 or 1 up to 14 minus the length. The first start
										// where every cell is empty or already holds the same
										// uppercase letter gets the word, and the row loop stops
										// once the word is in wordsChosen.
										for(int r = MathUtils.random(1); r < letters.length; r++)
										{
											if(wordsChosen.contains(word)) break;
											for(int c = MathUtils.random(1); c < letters[r].length - word.length(); c++)
											{
												boolean canWordBePlacedHere = true;
												// This check covers the full length including
												// spaces. A space position needs an empty cell,
												// because no cell ever holds " ".
												for(int a = 0; a < word.length(); a ++)
												{
													if(!(letters[r][c + a].equals("") || letters[r][c + a].equals(word.substring(a, a + 1).toUpperCase())))
													{
														canWordBePlacedHere = false;
														break;
													}
												}
												
												if(canWordBePlacedHere)
												{
													boolean good = true;
													// b lags behind a by one for each space, so letters
													// are written with spaces removed; "Hymn Book" fills
													// 8 consecutive cells. Cells that already hold the
													// same letter are shared with crossing words.
													for(int a = 0, b = 0; a < word.length(); a ++, b++)
													{
														if(word.substring(a, a + 1).equals(" "))
														{
															b--;
															continue;
														}
			
														if(!(letters[r][c + b].equals("") || letters[r][c + b].equals(word.substring(a, a + 1).toUpperCase())))
														{
															good = false;
															break;
														}
														
														letters[r][c + b] = word.substring(a, a + 1).toUpperCase();
													}
														
													if(good) wordsChosen.add(word);
													break;
												}
											}
										}
									}
									else if((dir == 1 || dir == 2 || dir == 3) && (word.length() < letters.length && word.length() < letters[0].length))
									{
										// Diagonal placement runs down and to the right; a start
										// needs r < 12 - length and c < 15 - length, and the word
										// must be shorter than 12.
										for(int r = MathUtils.random(1); r < letters.length - word.length(); r++)
										{
											if(wordsChosen.contains(word)) break;
											for(int c = MathUtils.random(1); c < letters[r].length - word.length(); c++)
											{
												boolean canWordBePlacedHere = true;
												for(int a = 0; a < word.length(); a ++)
												{
													if(!(letters[r + a][c + a].equals("") || letters[r + a][c + a].equals(word.substring(a, a + 1).toUpperCase())))
													{
														canWordBePlacedHere = false;
														break;
													}
												}
												
												if(canWordBePlacedHere)
												{
													boolean good = true;
													for(int a = 0, b = 0; a < word.length(); a ++, b++)
													{
														if(word.substring(a, a + 1).equals(" "))
														{
															b--;
															continue;
														}
														
														if(!(letters[r + b][c + b].equals("") || letters[r + b][c + b].equals(word.substring(a, a + 1).toUpperCase())))
														{
															good = false;
															break;
														}
														
														letters[r + b][c + b] = word.substring(a, a + 1).toUpperCase();
													}
														
													if(good) wordsChosen.add(word);
													break;
												}
											}
										}
									}
									else if((dir == 4 || dir == 5) && word.length() < letters.length)
									{
										// Down placement scans rows from 0 while r < 12 - length,
										// across all 15 columns.
										for(int r = 0; r < letters.length - word.length(); r++)
										{
											if(wordsChosen.contains(word)) break;
											for(int c = 0; c < letters[0].length; c++)
											{
												boolean canWordBePlacedHere = true;
												for(int a = 0; a < word.length(); a ++)
												{
													if(!(letters[r + a][c].equals("") || letters[r + a][c].equals(word.substring(a, a + 1).toUpperCase())))
													{
														canWordBePlacedHere = false;
														break;
													}
												}
												
												if(canWordBePlacedHere)
												{
													boolean good = true;
													for(int a = 0, b = 0; a < word.length(); a ++, b++)
													{
														if(word.substring(a, a + 1).equals(" "))
														{
															b--;
															continue;
														}
			
														if(!(letters[r + b][c].equals("") || letters[r + b][c].equals(word.substring(a, a + 1).toUpperCase())))
														{
															good = false;
															break;
														}
														
														letters[r + b][c] = word.substring(a, a + 1).toUpperCase();
													}
														
													if(good) wordsChosen.add(word);
													break;
												}
											}
										}
									}
								}
								
								// Blank cells get a random letter from A to Z (65 plus 0 to 25),
								// redrawn while it is a vowel or Y, so filler holds only the other
								// consonants.
								for(int r = 0; r < letters.length; r++)
								{
									for(int c = 0; c < letters[0].length; c++)
									{
										if(letters[r][c].equals(""))
										{
											do
											{
												letters[r][c] = Character.toString ((char) (MathUtils.random(25) + 65));
											}
											while(letters[r][c].equals("A") ||
													letters[r][c].equals("E") ||
													letters[r][c].equals("I") ||
													letters[r][c].equals("O") ||
													letters[r][c].equals("U") ||
													letters[r][c].equals("Y"));
										}
									}
								}
					
								for(String s : wordsChosen)
								{
									
								}
								
								break;
							}
						}
					}
					
					// letters[0][0] is non-empty only after the filling step has run, that is,
					// only when a category was hit. A miss leaves the game in state 0 without
					// counting a game.
					if(!letters[0][0].equals(""))
					{
						save = LoadScores.getSave();
						save.wordSearchNumGames ++;
						LoadScores.saveSaves(save);
						gameState = 1;
					}
				}
				else if(gameState == 1)
				{
					if(gameOver)
					{
						// Each found word is worth 25 XP on top of a base of 350; for example, 8
						// words give 550.
						int xp = numWordsGotten * 25 + 350;
						scoreMenu.addXP(tween, xp, 1.5f, save.wordSearchNumGames);
						gameState = 2;
						numTries = 0;
					}
					else
					{	
						if(currentHighLight != null)
						{
							// Aligning first makes both ends convert to exact cells when read
							// below.
							allignHighLightToGrid(currentHighLight);	
							
							// Both ends must lie within 50 units of the grid: x between 400 and
							// 1925, y between 60 and 1200.
							if(currentHighLight.getStart().x > letterStartX - 50 &&
							   currentHighLight.getStart().x < letterStartX + 50 + letters[0].length * letterDistX &&
							   currentHighLight.getStart().y > letterStartY + 50 - letterDistX * letters.length && 
							   currentHighLight.getStart().y < letterStartY + 50 &&
							   currentHighLight.getEnd().x > letterStartX - 50 &&
							   currentHighLight.getEnd().x < letterStartX + 50 + letters[0].length * letterDistX &&
							   currentHighLight.getEnd().y > letterStartY + 50 - letterDistX * letters.length && 
							   currentHighLight.getEnd().y < letterStartY + 50)
							{	
								//Calculate direction
								float rot = (float) (Math.toDegrees(Math.atan((currentHighLight.getEnd().y-currentHighLight.getStart().y)/(currentHighLight.getEnd().x-currentHighLight.getStart().x))) - 90.0);
								
								// Uses the same angle rule as drawHighLight: -90 is right, 90
								// left, -180 down, 0 up, -135 down-right and 45 up-left. Other
								// snapped angles read no letters, so the empty word matches
								// nothing.
								if(currentHighLight.getStart().x > currentHighLight.getEnd().x)
									rot += 180;
											
								//Make sure the rotation is in a proper angle(meaning a multiple of 45) example not 46 or 44 or something
								if(rot % 45 != 0) rot = (int)((180 + rot + 22.5))/45*45-180;

								//Get the word being highlighted according to the rotation aka 45 degree is diagonal from top left to bottom right
								String word = "";
								// An index past the grid throws out of the read, and the letters
								// gathered so far are still compared.
								try
								{
									if(rot == -90)
									{
										// For example, a start at 481 and an end at 861 read
										// columns 0 to 4, since 95c < 411, giving five letters.
										int r = (int)(letterStartY - currentHighLight.getStart().y)/letterDistY;
										for(int c = (int)(currentHighLight.getStart().x - letterStartX)/letterDistX; letterDistX * c < currentHighLight.getEnd().x - letterStartX; c++)
										{
											word += letters[r][c];
										}
									}
									else if(rot == 90)
									{
										// Reads the same way as the rightward case, but from the
										// end, because the end is the leftmost point.
										int r = (int)(letterStartY - currentHighLight.getEnd().y)/letterDistY;
										for(int c = (int)(currentHighLight.getEnd().x - letterStartX)/letterDistX; letterDistX * c < currentHighLight.getStart().x - letterStartX; c++)
										{
											word += letters[r][c];
										}
									}
									else if(rot == -135)
									{
										int r = (int)(letterStartY - currentHighLight.getStart().y)/letterDistY;
										int c = (int)(currentHighLight.getStart().x - letterStartX)/letterDistX;
										// The cast applies only to the y value. An end on row 2
										// has y 928.365; 928/95 = 9 and 12 - 9 = 3, so rows
										// through 2 are read inclusively.
										while(r < letters.length - (int)currentHighLight.getEnd().y/letterDistY)
										{
											word += letters[r][c];
											r++;
											c++;
										}
									}
									else if(rot == 45)
									{
										int r = (int)(letterStartY - currentHighLight.getEnd().y)/letterDistY;
										int c = (int)(currentHighLight.getEnd().x - letterStartX)/letterDistX;
										// Reads from the end, the top-left cell, down to the
										// start's row.
										while(r < letters.length - (int)currentHighLight.getStart().y/letterDistY)
										{
											word += letters[r][c];
											r++;
											c++;
										}
									}
									else if(rot == -180)
									{
										int c = (int)(currentHighLight.getStart().x - letterStartX)/letterDistX;
										// Reads rows from the start down through the end,
										// inclusive.
										for(int r = (int)(letterStartY - currentHighLight.getStart().y)/letterDistY; r <= (int)(letterStartY - currentHighLight.getEnd().y)/letterDistY; r++)
										{
											word += letters[r][c];
										}
									}
									else if(rot == 0)
									{
										// Reads rows from the end, the top point, down through the
										// start.
										int c = (int)(currentHighLight.getEnd().x - letterStartX)/letterDistX;
										for(int r = (int)(letterStartY - currentHighLight.getEnd().y)/letterDistY; r <= (int)(letterStartY - currentHighLight.getStart().y)/letterDistY; r++)
										{
											word += letters[r][c];
										}
									}
								}
								catch(Exception e){}
					
								for(int i = 0; i < wordsChosen.size(); i ++)
								{
									//Strips the blank spaces so the word can be compared with the letters in the word search
									String testWord = "";
									// Spaces were never written into the grid, so they are removed
									// here before comparing.
									for(int j = 0; j < wordsChosen.get(i).length(); j ++)
									{
										if(!wordsChosen.get(i).substring(j, j + 1).equals(" "))
											testWord += wordsChosen.get(i).substring(j, j + 1);
									}								
									
									//Checks forward and backward to see if the current word is highlighted successfully
									if(testWord.toLowerCase().equals(word.toLowerCase()) || testWord.toLowerCase().equals(backwardsString(word).toLowerCase()))
									{
										numWordsGotten ++;
										// Removing at i and then breaking means the index shift
										// cannot skip a word.
										wordsChosen.remove(i);
										// The stored object is not mutated again, because a fresh
										// HighLight replaces currentHighLight below.
										highLights.add(currentHighLight);
										break;
									}
								}	
							}
						}
						// Every release that does not end the round resets the selection, so the
						// next drag starts a new one.
						currentHighLight = new HighLight();	
					}
				}
				else if(gameState == 2)
				{
					// wordsChosen is left as it is here; the next category tap clears it.
					highLights.clear();
					numWordsGotten = 0;
					gameState = 0;
					gameOver = false;
				}
				
				return true;
			}
		
			// The back key opens a new MainMenuScreen; returning true consumes every key.
			@Override
			public boolean keyDown(int keycode) 
			{
				//Back key on android device
            	if(keycode == Keys.BACK)
            	{
            		//Sets the screen to main menu
            		((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
            	}
            	
            	return true;
			}
		});
	}

	@Override
	public void hide() 
	{
		// Leaving this screen frees its resources, and show rebuilds them if the screen returns.
		dispose();
	}

	@Override
	public void pause() 
	{
		
	}

	@Override
	public void resume() 
	{
		
	}

	@Override
	public void dispose() 
	{
		// Each texture is disposed through its Sprite, because a Sprite has no dispose of its own.
		batch.dispose();
		font.dispose();
		wordSearchBackground.getTexture().dispose();
		title.getTexture().dispose();
		emptyMenu.dispose();
		scoreMenu.dispose();
		highLight.getTexture().dispose();
		goodJob.getTexture().dispose();
		pickACategory.getTexture().dispose();
	}
}

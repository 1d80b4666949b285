/*
 * A tap-timing minigame screen: small copies of four randomly chosen cards scroll right to left
 * toward a vertical line, and the player taps the row of the matching large card while the next
 * pending copy is in a window at the line. show builds every asset and installs an input handler
 * whose touchUp runs the state machine (0 start menu, 1 play, 2 game over) and judges each tap.
 * render draws the current state, advances the scroll, charges a life when a copy passes untapped,
 * and after the last life waits before saving scores and showing the game-over menu. Both paths
 * share nums, offset, lives, numHit and cardSpeed, and getNext picks the first copy that is
 * neither hit nor missed. Feedback words rise and fade by tween, then remove themselves and
 * dispose their textures in the tween callback.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenCallback;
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
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

import java.util.ArrayList;

public class TapItScreen implements Screen
{
	/**
	 * Distance in pixels the queue has scrolled left; queued copy i is drawn with its left edge at
	 * x = 2150 + 200*i - offset.
	 */
	private float offset;
	/**
	 * Scroll rate in pixels per second before the 1.5 factor; starts at 150, grows by one per
	 * second of frame time in every state and by one per tap in play.
	 */
	private float cardSpeed;
	private int lives;
	private int numCards;
	private Menu startMenu;
	private Menu gameOverMenu;
	/**
	 * Seconds counted down after lives reach zero before the round is recorded; set to 100000
	 * afterwards so the recording step does not run again.
	 */
	private float endGameWait;
	/**
	 * Incremented on every tap during play, right or wrong; drives the best score and the XP.
	 */
	private int numHit;
	/**
	 * 0 shows the start menu, 1 is play, 2 is the game-over menu; it starts at 0 as the int
	 * default.
	 */
	private int gameState;
	/**
	 * Feedback sprites currently floating; each is removed and its texture disposed when its fade
	 * tween completes.
	 */
	private ArrayList<Sprite> words;
	private Card[] cards;
	private SpriteBatch batch;
	private OrthographicCamera cam;
	private BitmapFont font;
	private TweenManager tweenManager;
	private AdvancedString cardNum;
	private Sprite icon;
	private Sprite tapItBackground;
	private Sprite line;
	private Sprite instructions;
	/**
	 * Queue of scrolling copies in order; the index fixes screen position and the tint marks
	 * state: opaque white pending, alpha 0 hit, grey missed. render appends one per frame while
	 * fewer than 30 remain past numHit.
	 */
	private ArrayList<BabyCard> nums;
	private Sprite life;
	/**
	 * Cleared while the end-of-round countdown runs, so taps are ignored until the game-over menu
	 * appears.
	 */
	boolean userCanTouch;
	
	/**
	 * One queued copy: the index into cards it shows and the tint used when it is drawn.
	 */
	class BabyCard
	{
		private int cardID;
		private Color color;
		
		private BabyCard(int id)
		{
			cardID = id;
			color = new Color(1,1,1,1);
		}
		
		public Color getColor()
		{
			return color;
		}
		
		public void setColor(Color color)
		{
			this.color = color;
		}
		
		public int getCardID()
		{
			return cardID;
		}
		
		public void setCardID(int cardID)
		{
			this.cardID = cardID;
		}
	}
	
	@Override
	public void render(float delta)
	{
		//Camera updates
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		
		//Game Drawing
		batch.begin();
		
		LDSCAA.drawBackground(batch, tapItBackground);
		
		//Game visuals and state system
		if(gameState==0)
		{
			startMenu.draw(batch, delta);
			icon.draw(batch);
			
			font.getData().setScale(0.7f);
			font.draw(batch, "Tap the large card whenever a corresponding", 300, 500);
			font.draw(batch, "small card is on the line. You get 5 lives!", 300, 400);
			font.getData().setScale(1);
			instructions.draw(batch);
		}
		else if(gameState == 1)
		{
			int i;
			for(i=0; i<nums.size(); i++)
			{
				// Draws only copies near the screen: with i=0 and offset 150, 2000-150+150 = 2000
				// passes the right-hand test and the copy appears at x=2000; the left-hand test
				// drops it once 2000-offset+200*i falls to -100. The right-hand test steps by 150
				// per index, not 200.
				if(2000-offset+i*200>-100 && !(2000-offset+150+i*150>2000))
				{
					// The face's single Card is used as a stamp, so its home bounds are saved here
					// and restored after drawing.
					float x = cards[nums.get(i).cardID].getX();
					float y = cards[nums.get(i).cardID].getY();
					float width = cards[nums.get(i).cardID].getWidth();
					float height = cards[nums.get(i).cardID].getHeight();
					
					cards[nums.get(i).cardID].setBounds(i*200+(2000-offset+150), 800-(nums.get(i).cardID*285), 230, 364);
					cards[nums.get(i).cardID].setColor(nums.get(i).color);
					cards[nums.get(i).cardID].draw(batch);
					// Restoring bounds and a white tint keeps the large card at its home position
					// unaffected by the stamp.
					cards[nums.get(i).cardID].setBounds(x, y, width, height);
					cards[nums.get(i).cardID].setColor(new Color(1, 1, 1, 1));
					
					cardNum.setString(""+i);
					cardNum.setX(2000-offset+150+i*200+100);
					cardNum.setY(800-(nums.get(i).cardID*285)+300);
				}
			}
			
			// Miss test on the next pending copy: with getNext() 0 and offset 1901, 2000-1901 = 99
			// < 100, so it went past the hit window untapped. Greying it makes getNext move on,
			// which is what stops this per-frame check from charging the same copy again.
			if(2000-offset+getNext()*200<100)
			{
				final Sprite sprite = new Sprite(new Texture(LDSCAA.TAPIT_WORDS[0]));
				sprite.setBounds(300, 1200-(nums.get(getNext()).cardID*300)-150, sprite.getWidth()/2, sprite.getHeight()/2);
				
				Tween.to(sprite, SpriteAccessor.XY, 1.5f).target(sprite.getX(), sprite.getY()+300).start(tweenManager);
				Tween.to(sprite, SpriteAccessor.AR, 1.5f).target(0,0).setCallback(new TweenCallback()
				{
					@Override
					public void onEvent(int arg0, BaseTween<?> arg1)
					{
						words.remove(sprite);
						sprite.getTexture().dispose();
					}
				}).start(tweenManager);
				words.add(sprite);
				
				nums.get(getNext()).color = new Color(.3f,.3f,.3f,1);				
				lives--;
			}
			
			// Large cards are drawn after the copies so they stay on top.
			for(Card c : cards)
				c.draw(batch);
			
			//Increase offset
			if(lives!=0)
				offset+=cardSpeed*delta*1.5;
			
			// Life icons are laid right to left from x=1770, 100 apart.
			for(i=0; i<lives; i++)
			{
				life.setX(1770 - i*100);
				life.draw(batch);
			}

			
			line.draw(batch);
			for(Sprite s : words)
				s.draw(batch);
		}
		else if(gameState==2)
			gameOverMenu.draw(batch, delta);
		
		//Add new nums as needed
		if(numHit+30>=nums.size())
			nums.add(new BabyCard(MathUtils.random(cards.length-1)));
		
		batch.end();
		
		Decor.drawSnow(cam.combined, delta);
		
		// Tweens advance after drawing, so their changes show on the next frame.
		tweenManager.update(delta);
		cardSpeed+=delta;
		
		// At zero lives the scroll has stopped; the 3-second countdown begins with taps blocked.
		if(lives==0)
		{
			endGameWait-=delta;
			userCanTouch=false;
		}
			
		
		if(endGameWait<=0)
		{
			Save save = LoadScores.getSave();
			save.tapItNumGames++;
			if(save.tapItBest<numHit)
				save.tapItBest=numHit;
			LoadScores.saveSaves(save);
			
			// The double cast avoids integer division: numHit 40 and cardSpeed 200 give
			// 40/20*200+15 = 415 XP, and numHit 10 still counts as 0.5.
			gameOverMenu.addXP(tweenManager, (int)((double)numHit/20*cardSpeed+15), 1f, save.tapItNumGames);
			
			gameState=2;
			// lives of -1 keeps the countdown branch (lives==0) from running, and the large wait
			// keeps this block from firing again.
			lives = -1;
			endGameWait=100000;
			userCanTouch = true;
		}
	}

	@Override
	public void dispose()
	{
		Gdx.app.log("LDS Children's Activity AppMemoryScreen", "Dispose Method");
		// Pending tweens are stopped before the textures they animate are disposed below.
		tweenManager.killAll();
		tweenManager = null;
		
		batch.dispose();
		font.dispose();
		life.getTexture().dispose();
		for(Sprite s : words)
			s.getTexture().dispose();
		tapItBackground.getTexture().dispose();
		for(int i = 0; i < cards.length; i++) // Dispose all cards
			cards[i].dispose();
		startMenu.dispose();
		gameOverMenu.dispose();
		
		line.getTexture().dispose();
		icon.getTexture().dispose();
		instructions.getTexture().dispose();
	}

	@Override
	public void hide()
	{
		// Releases every resource on hide; show recreates all of them, so showing this instance
		// again rebuilds it.
		dispose();
	}

	@Override
	public void pause() 
	{
		
	}

	@Override
	public void resize(int width, int height)
	{
		
	}

	@Override
	public void resume()
	{
		
	}

	@Override
	public void show()
	{
		//Object creation
		batch = new SpriteBatch();
		cam = new OrthographicCamera();
		cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);
		font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);
		
		//Menu
		startMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		gameOverMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		
		instructions = new Sprite(new Texture("images/tap_it/tapItInstructions.png"));
		instructions.setSize(instructions.getWidth()*1.5f, instructions.getHeight()*1.5f);
		instructions.setCenter(960, 750);
		
		tweenManager = new TweenManager();
		// Accessor registration in the tween engine is static, so it applies to every tween of
		// these classes.
		Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		Tween.registerAccessor(BabyCard.class, new BabyCardAccessor());
		// Raised to 4 so the RGBA tween type, which moves four values, fits.
		Tween.setCombinedAttributesLimit(4);
		
		cardNum = new AdvancedString("Hello", 50, 50);
		
		line = new Sprite(new Texture(LDSCAA.TAP_IT_LINE));
		
		icon = new Sprite(new Texture(LDSCAA.TAP_IT_ICON));
		// Centres the icon horizontally on the 1920-wide layout, its centre 100 below the top edge
		// at 1200.
		icon.setBounds((1920/2)-(icon.getWidth()/2), 1200-(icon.getHeight()/2)-100, icon.getWidth(), icon.getHeight());
		
		// A copy counts as on the line while its left edge is between x 250 and 400, so its
		// 230-wide body overlaps x=450.
		line.setBounds(450, 0, line.getWidth(), 1200);
		
		words = new ArrayList<Sprite>();
		
		userCanTouch = true;
		nums = new ArrayList<BabyCard>();
		lives = 5;
		numCards=4;
		cardSpeed = 150;
		endGameWait=3;
		numHit = 0;
		offset=0;

		//Cards
		cards = new Card[numCards];
		
		int[] chosenCards = new int[numCards];
		int x=0; // number of cards chosen
		int cardNum;
		boolean goAgain;
		// Rejection sampling picks numCards distinct face indices; MEMORY_CARD_FACES needs at
		// least numCards entries or this loop never ends.
		while(x<cards.length)
		{
			goAgain = false;
			cardNum = MathUtils.random(LDSCAA.MEMORY_CARD_FACES.length-1); // Choose a random index for card face
			for(int j=0; j<x; j++)
			{
				if(chosenCards[j] == cardNum)
				{
					goAgain = true;
					break;
				}
			}
			if(!goAgain)
			{
				chosenCards[x] = cardNum;
				x++;
			}
		}
		
		for(int i=0; i<cards.length; i++)
		{
			cards[i] = new Card(new Sprite(new Texture(LDSCAA.MEMORY_CARD_FACES[chosenCards[i]])), new Sprite(new Texture(LDSCAA.MEMORY_PICK_12)), true);
			// Large cards stack down the left edge from y=775, spaced 1.1 card widths, then are
			// drawn at half scale.
			cards[i].setBounds(0, 775-i*cards[i].getWidth()*1.1f, cards[i].getWidth()*1.33f, cards[i].getHeight()*1.33f);
			cards[i].setScale(.5f,.5f);
			
		}
		
		life = new Sprite(new Texture(LDSCAA.LIVES_CROSS));
		life.setY(1135);
		life.setScale(2);
		
		//Backgrounds
		tapItBackground = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));
		
		for(int i=0; i<30; i++)
			nums.add(new BabyCard(MathUtils.random(cards.length-1)));
		
		// Catching Back routes it to keyDown instead of the system.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputAdapter()
		{
			@Override
			public boolean touchUp(int x, int y, int pointer, int button)
			{
				if(button == Buttons.LEFT)
				{
					// Screen coordinates are unprojected into the camera's world space before rows
					// are judged.
					Vector3 vec = new Vector3();
					vec.set(x, y, 0);
					cam.unproject(vec);
					if(userCanTouch)
					{
						//Game state system
						if(gameState==0)
						{
							//Game reset
							nums = new ArrayList<BabyCard>();
							// Starting from the start menu resets every counter; the fresh 30
							// copies plus the one appended after this branch make 31.
							lives=5;
							cardSpeed = 150;
							numHit=0;
							gameState=1;
							offset=0;
							endGameWait=3;
							userCanTouch = true;
							
							for(int i=0; i<30; i++)
								nums.add(new BabyCard(MathUtils.random(cards.length-1)));
							
							//New Set of Cards
							for(Card c : cards)
								c.dispose();
							// Each round gets new faces; old cards are disposed first.
							cards = new Card[numCards];
							
							int[] chosenCards = new int[numCards];
							int chosen=0; // number of cards chosen
							int cardNum;
							boolean goAgain;
							while(chosen<cards.length)
							{
								goAgain = false;
								cardNum = MathUtils.random(LDSCAA.MEMORY_CARD_FACES.length-1); // Choose a random index for card face
								for(int j=0; j<chosen; j++)
								{
									if(chosenCards[j] == cardNum)
									{
										goAgain = true;
										break;
									}
								}
								if(!goAgain)
								{
									chosenCards[chosen] = cardNum;
									chosen++;
								}
							}
							
							for(int i=0; i<cards.length; i++)
							{
								cards[i] = new Card(new Sprite(new Texture(LDSCAA.MEMORY_CARD_FACES[chosenCards[i]])), new Sprite(new Texture(LDSCAA.MEMORY_PICK_12)), true);
								cards[i].setBounds(0, 775-i*cards[i].getWidth()*1.1f, cards[i].getWidth()*1.33f, cards[i].getHeight()*1.33f);
								cards[i].setScale(.5f,.5f);
								
							}
							
							for(int i=0; i<cards.length; i++)
								cards[i].cardEntrance(tweenManager, 1, null);
						}
						else if(gameState == 1)
						{
							// The row comes from height: the int cast truncates before dividing,
							// so y=650 gives 2 and row 1; y in 900 to 1199 is row 0, 0 to 299 is
							// row 3. It must match the next pending copy's face.
							if(3-((int)vec.y/300) == nums.get(getNext()).cardID)
							{
								// Hit window: next 0 and offset 1800 give 200, inside 100 to 250.
								// Alpha 0 hides the copy and makes getNext skip it.
								if(2000-offset+getNext()*200<250 && 2000-offset+getNext()*200>100)
								{
									nums.get(getNext()).color = new Color(1,1,1,0);
									
									final Sprite sprite = new Sprite(new Texture(LDSCAA.TAPIT_WORDS[2]));
									sprite.setBounds(300, vec.y, sprite.getWidth()/2, sprite.getHeight()/2);
									
									Tween.to(sprite, SpriteAccessor.XY, 1.5f).target(sprite.getX(), sprite.getY()+300).start(tweenManager);
									Tween.to(sprite, SpriteAccessor.AR, 1.5f).target(0,0).setCallback(new TweenCallback()
									{
										@Override
										public void onEvent(int arg0, BaseTween<?> arg1)
										{
											words.remove(sprite);
											sprite.getTexture().dispose();
										}
									}).start(tweenManager);
									words.add(sprite);
								}
								else
								{
									// Right row but outside the window: the copy is greyed and a
									// life is lost, as for a wrong row.
									System.out.println(""+(2000-offset+getNext()*200));
									final Sprite sprite = new Sprite(new Texture(LDSCAA.TAPIT_WORDS[0]));
									sprite.setBounds(300, vec.y, sprite.getWidth()/2, sprite.getHeight()/2);
									
									Tween.to(sprite, SpriteAccessor.XY, 1.5f).target(sprite.getX(), sprite.getY()+300).start(tweenManager);
									Tween.to(sprite, SpriteAccessor.AR, 1.5f).target(0,0).setCallback(new TweenCallback()
									{
										@Override
										public void onEvent(int arg0, BaseTween<?> arg1)
										{
											words.remove(sprite);
											sprite.getTexture().dispose();
										}
									}).start(tweenManager);
									words.add(sprite);
									
									nums.get(getNext()).color = new Color(.3f,.3f,.3f,1);
									lives--;
								}
							}
							else
							{
								final Sprite sprite = new Sprite(new Texture(LDSCAA.TAPIT_WORDS[0]));
								sprite.setBounds(300, vec.y, sprite.getWidth()/2, sprite.getHeight()/2);
								
								Tween.to(sprite, SpriteAccessor.XY, 1.5f).target(sprite.getX(), sprite.getY()+300).start(tweenManager);
								Tween.to(sprite, SpriteAccessor.AR, 1.5f).target(0,0).setCallback(new TweenCallback()
								{
									@Override
									public void onEvent(int arg0, BaseTween<?> arg1)
									{
										words.remove(sprite);
										sprite.getTexture().dispose();
									}
								}).start(tweenManager);
								words.add(sprite);
								
								nums.get(getNext()).color = new Color(.3f,.3f,.3f,1);
								lives--;
							}
							
							// Both rise on every tap during play, so each tap also speeds the
							// scroll by 1.5 pixels per second.
							numHit++;
							cardSpeed++;
						}
						else if(gameState==2)
							gameState=0;
						
						// Every accepted tap, in any state, appends one queued copy.
						nums.add(new BabyCard(MathUtils.random(cards.length-1)));
					}
					
					// A left button is reported handled even when taps are blocked.
					return true;
				}
				return false;
			}
			
			@Override
			public boolean keyDown(int keycode)
			{
				// Back during play ends the round at once and records it like a normal game over,
				// stopping the wait after the last life so it is not recorded twice. Anywhere else
				// it returns to the main menu.
				if(keycode == Keys.BACK)
				{
					if(gameState==1)
					{
						gameState=2;
						lives = -1;
						userCanTouch = true;
						Save save = LoadScores.getSave();
						save.tapItNumGames++;
						if(save.tapItBest<numHit)
							save.tapItBest=numHit;
						LoadScores.saveSaves(save);
						
						gameOverMenu.addXP(tweenManager, (int)((double)numHit/20*cardSpeed+15), 1f, save.tapItNumGames);
					}
					else
					{
						((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
					}
				}
				// Every key is reported handled, not only Back.
				return true;
			}
		});
	}
	
	/**
	 * Returns the first copy whose tint is still opaque white, skipping hits (alpha 0) and misses
	 * (red 0.3); with none it asserts and falls back to the last index.
	 */
	private int getNext()
	{
		for(int i=0; i<nums.size(); i++)
		{
			if(nums.get(i).color.a==1 && nums.get(i).color.r == 1)
				return i;
		}
		assert(false);
		return nums.size()-1;
	}
	
	class BabyCardAccessor implements TweenAccessor<BabyCard>
	{
		private static final int RGBA = 0;
		private static final int A = 1;
		
		/**
		 * RGBA reads and writes all four color channels. A reads only alpha.
		 */
		@Override
		public int getValues(BabyCard target, int tweenType, float[] returnValues)
		{
			// Returns how many values were written, or -1 for an unknown tween type.
			int returnValue=-1;
			switch(tweenType)
			{
			case RGBA:
				returnValues[0] = target.color.r;
				returnValues[1] = target.color.g;
				returnValues[2] = target.color.b;
				returnValues[3] = target.color.a;
				returnValue = 4;
				break;
			case A:
				returnValues[0] = target.color.a;
				returnValue = 1;
				break;
			default:
				assert(false);
				break;
			}
			return returnValue;
		}
		
		@Override
		public void setValues(BabyCard target, int tweenType, float[] newValues)
		{
			switch(tweenType)
			{
			case RGBA:
				// Builds a new Color instead of changing the old one, so a Color passed in through
				// setColor is left as it was.
				target.color = new Color(newValues[0], newValues[1], newValues[2], newValues[3]);
				break;
			case A:
				newValues[0] = target.color.a;
				break;
			default:
				assert(false);
				break;
			}
		}
	}
}

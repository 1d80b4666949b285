/*
 * Runs a three-lane endless runner: the cart stays at a fixed x while columns of obstacles scroll
 * left and speed up, and the player swipes or presses up and down to change lanes. show() builds
 * all resources and input handling. render() advances and draws whichever of three states
 * gameState holds (0 start menu, 1 playing, 2 game over), and touches or the back key move between
 * these states. The track is three parallel lists of obstacle codes that addTrackPiece() fills
 * ahead of the view, and render() reads them for drawing, collisions and counting passed
 * obstacles. Lane changes are tweens run by tweenManager, which render() updates each frame, and
 * userCanTouch blocks new swipes until a tween finishes.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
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
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

import java.util.ArrayList;

public class PioneerChaseScreen implements Screen{
	private SpriteBatch batch;
	private OrthographicCamera cam;
	private ShapeRenderer shapeRenderer;
	private BitmapFont font;
	private Save save;
	private Menu startMenu, gameOverMenu;
	private TweenManager tweenManager;
	private Sprite pioneerChaseBackground, icon,
					instructions, pioneerCart;
	/**
	 * False while a lane-change tween runs; it gates both swipes and menu taps.
	 */
	private boolean userCanTouch;
	/**
	 * finishedWaitTime counts down the delay after the last life is lost; recoveringTime rises at
	 * 5 per second, and below 25 the cart cannot be hit and blinks.
	 */
	private float finishedWaitTime, recoveringTime;
	/**
	 * gameState is 0 on the start menu, 1 while playing and 2 on the game-over menu;
	 * obsticlesPassed is the score saved at the end of a game.
	 */
	private int numLives, gameState, obsticlesPassed;
	/** The first track column not yet behind the cart, and the obstacle that last hit it. */
	private int passedColumns, hitColumn = -1, hitLane;
	
	/**
	 * offset is the screen x of column 0's left edge, so column i starts at obsticleSize * i +
	 * offset; it falls by speed every second while playing.
	 */
	private float offset = 2020f, speed = 500;
	/**
	 * obsticleSize is the width of one track column; lastAddition is the lane that got the last
	 * piece, kept so that consecutive pieces go to different lanes.
	 */
	private int obsticleSize = 600, lastAddition = 0;
	/**
	 * Track codes 1 to 14 index this array minus one, and code 0 is an empty spot. These textures
	 * load when the screen is constructed, not in show().
	 */
	private Sprite[] obsticles = {new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\building.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\building2.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\building3.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\building4.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\building5.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\building6.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\building7.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\building8.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\pyramid.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\ship.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\tent.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\well.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\windmill.png")),
								  new Sprite(new Texture("images\\pioneer_chase\\Obsticles\\wreckedCart.png"))};
	/**
	 * Vertical centres of the bottom, middle and top lanes; obstacles and the cart are centred on
	 * these.
	 */
	private int pioneerLocs[] = {200, 500, 850};
	/**
	 * One list of column codes per lane, indexed by column number.
	 */
	private ArrayList<Integer>[] track;
	private ArrayList<Particle> particles;
	
	public PioneerChaseScreen(){}

	@Override
	public void render(float delta) {
		int i, j;
		
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		shapeRenderer.setProjectionMatrix(cam.combined);
		
		batch.begin();
		
			LDSCAA.drawBackground(batch, pioneerChaseBackground);
			
			if(gameState == 0){
				startMenu.draw(batch, delta);
				// The font is scaled down only for these two lines and restored afterwards.
				font.getData().setScale(0.7f);
				font.draw(batch, "Swipe up and down to control the cart!", 300, 500);
				// Before the expiry time the text shows the card unlock goal instead of the
				// high-score line.
				if(LDSCAA.specialExpiration - System.currentTimeMillis() > 0)
					font.draw(batch, "Unlock the Pioneer Card by passing " + LDSCAA.specialAmountTotal + " obsticles!",
							300, 400);
				else
					font.draw(batch, "Try to get the highest score!", 300, 400);
				font.getData().setScale(1f);
				instructions.draw(batch);
			}else if(gameState == 1){
				// Speed rises by 10 per second, so after 30 seconds of play the track moves at 800
				// per second.
				offset -= speed * delta;
				speed += 10f * delta;
				
				// Visits each column that overlaps the screen. Example: offset -1300 gives 2 as
				// the first column, whose left edge is at -100, and the loop stops before (WIDTH +
				// 1300) / 600.
				for(i = (int)(-offset/obsticleSize); i < (LDSCAA.WIDTH - offset)/obsticleSize; i++){
					// New pieces are appended while the view is within 5 columns of the end of
					// the shortest lane's list. Each call adds one or two entries per lane, so the
					// lane lengths can differ.
					if(i >= Math.min(track[0].size(), Math.min(track[1].size(), track[2].size())) - 5)
						addTrackPiece();
					for(j = 0; j < track.length; j++){
						if(track[j].get(i) != 0){
							// One sprite per obstacle type is reused: it is moved and drawn at
							// once, so several copies can appear in the same frame.
							obsticles[track[j].get(i) - 1].setBounds(obsticleSize * i + offset, 
										pioneerLocs[j] - obsticles[track[j].get(i) - 1].getHeight()/2,
										obsticles[track[j].get(i) - 1].getWidth(), 
										obsticles[track[j].get(i) - 1].getHeight());
							obsticles[track[j].get(i) - 1].draw(batch);
						}
					}
				}
				
				// An obstacle in the cart's lane that reaches the cart costs a life, unless the cart
				// is recovering. Every other obstacle counts as passed once its column is behind the
				// cart.
				int lane = 0;
				// Picks the lane whose centre is nearest the cart's centre, so mid-tween the cart
				// counts as being in the lane it is closer to. A centre of 620 is 120 from 500 and
				// 230 from 850, which gives lane 1.
				for(j = 1; j < pioneerLocs.length; j++)
					if(Math.abs(pioneerCart.getY() + pioneerCart.getHeight()/2 - pioneerLocs[j]) < Math.abs(pioneerCart.getY() + pioneerCart.getHeight()/2 - pioneerLocs[lane]))
						lane = j;
				// Checks columns from the first one not yet behind the cart up to those whose left
				// edge has reached the cart's right edge. A hit needs the obstacle's right edge
				// past the cart's left edge, no recovery running, and a column other than the last
				// one hit, so one obstacle costs at most one life.
				for(i = passedColumns; obsticleSize * i + offset < pioneerCart.getX() + pioneerCart.getWidth(); i++){
					if(track[lane].get(i) != 0 && recoveringTime >= 25f && i != hitColumn
							&& obsticleSize * i + offset + obsticles[track[lane].get(i) - 1].getWidth() > pioneerCart.getX()){
						numLives--;
						recoveringTime = 0f;
						hitColumn = i;
						hitLane = lane;
					}
				}
				// A column is passed once the next column's left edge lies left of the cart's x.
				// With cart x 250 and offset -1000, columns 0 and 1 are passed, since
				// 600*2-1000=200 is below 250 but 600*3-1000=800 is not. The obstacle that hit the
				// cart is not counted.
				while(obsticleSize * (passedColumns + 1) + offset < pioneerCart.getX()){
					for(j = 0; j < track.length; j++)
						if(track[j].get(passedColumns) != 0 && !(passedColumns == hitColumn && j == hitLane))
							obsticlesPassed++;
					passedColumns++;
				}
				
				// Adds at most one dust particle per frame, up to 45 alive at once. Each starts at
				// the cart and drifts left at 70 to 130 per second for 2 or 3 seconds.
				if(particles.size() < 45)
					particles.add(new Particle(new Vector2(pioneerCart.getX(), pioneerCart.getY()), 
								new Vector2(MathUtils.random(60, 120) - 190, MathUtils.random(5, 15)), MathUtils.random(2, 3),
								new Color(222 / 255f, 184 / 255f, 135 / 255f, 1), MathUtils.random(10, 40)));
				
				shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
				// update() can remove the particle from this list. The next particle then moves
				// into index i, so i is taken back to update it too.
				for(i = 0; i < particles.size(); i++){
					Particle particle = particles.get(i);
					particle.update(delta);
					shapeRenderer.setColor(particle.color);
					shapeRenderer.circle(particle.coords.x, particle.coords.y,
											particle.radius);
					if(!particles.contains(particle))
						i--;
				}
				
				// Recovery lasts 5 seconds (25 units at 5 per second). During it the cart is drawn
				// only while the whole part of recoveringTime is even, so it blinks about every
				// 0.2 s.
				recoveringTime += 5f * delta;
				if(recoveringTime < 25f){
					if((int)(recoveringTime) % 2 == 0)
						pioneerCart.draw(batch);
				}else{
					// Keeps recoveringTime bounded during a long run; 100 is still above the 25
					// threshold.
					if(recoveringTime > 100000f)
						recoveringTime = 100f;
					else
						pioneerCart.draw(batch);
				}
				
				// After the last life is lost, play goes on for finishedWaitTime (3 s) before the
				// game-over menu takes over.
				if(numLives <= 0)
					finishedWaitTime -= delta;
				if(finishedWaitTime <= 0f){
					finishedWaitTime = 100000f;
					gameState = 2;
					
					// Records one more game and, if it was beaten, a new best, then passes the
					// score and game count to gameOverMenu.addXP with the tween manager.
					Save save = LoadScores.getSave();
					save.pioneerPassNumGames++;
					if(save.pioneerPassBest < obsticlesPassed)
						save.pioneerPassBest = obsticlesPassed;
					LoadScores.saveSaves(save);
					
					gameOverMenu.addXP(tweenManager, obsticlesPassed, 1f, save.pioneerPassNumGames);
				}
			}else if(gameState == 2)
				gameOverMenu.draw(batch, delta);
			
			icon.draw(batch);
			
			shapeRenderer.end();
		batch.end();
		
		// Snow is drawn after the batch ends, using the same camera matrix.
		Decor.drawSnow(cam.combined, delta);
		// Advancing tweens here moves the cart during lane changes and fires the callbacks that
		// turn touch back on.
		tweenManager.update(delta);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.app.log("LDS Children's Activity AppPioneerChaseScreen", "Show Method");
		batch = new SpriteBatch();
		cam = new OrthographicCamera();
		cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);
		save = LoadScores.getSave();
		font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);
		startMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		gameOverMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		tweenManager = new TweenManager();
		instructions = new Sprite(new Texture("images/pioneer_chase/pioneerChaseInstructions.png"));
		instructions.setBounds(600, 650, instructions.getWidth(), instructions.getHeight());
		Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		
		finishedWaitTime = 3f;//Give time for user to realize that they died
		// Starting above 25 means the cart is not recovering on the first frame.
		recoveringTime = 35f;
		numLives = 3;
		offset = 0f;
		generateTrack();
		particles  = new ArrayList<Particle>();
		
		shapeRenderer = new ShapeRenderer();
		pioneerCart = new Sprite(new Texture(LDSCAA.PIONEER_CART));
		pioneerCart.setPosition(250, pioneerLocs[1] - pioneerCart.getHeight()/2);
		pioneerChaseBackground = new Sprite(new Texture(LDSCAA.PIONEER_BACKGROUND));
		icon = new Sprite(new Texture(LDSCAA.PIONEER_CHASE_ICON));
		icon.setBounds(960 - icon.getWidth()/2, 1200 - icon.getHeight()/2 - 50, 
							icon.getWidth(), icon.getHeight());
		userCanTouch = true;
		
		// The back key is caught so that keyDown can end a game or return to the main menu.
		Gdx.input.setCatchBackKey(true);
		InputMultiplexer multiplexer = new InputMultiplexer();
		// Only pan acts: a mostly vertical drag during play moves the cart one lane. Screen y
		// grows downward, so a positive deltaY is a downward swipe that moves the cart towards
		// pioneerLocs[0].
		class MyGestureListener implements GestureDetector.GestureListener{

			@Override
			public boolean touchDown(float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public boolean tap(float x, float y, int count, int button) {
				return false;
			}

			@Override
			public boolean longPress(float x, float y) {
				return false;
			}

			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				return false;
			}

			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				System.out.println("X: " + Math.abs(deltaX) + " Y: " + Math.abs(deltaY));
				if(userCanTouch){
					System.out.println("deltaX: " + deltaX + " deltaY: " + deltaY + " X: " + x + " y: " + y);
					if(gameState != 0){
						if(gameState == 1){
							if(Math.abs(deltaY) > Math.abs(deltaX)){
								if(deltaY > 0){//Move down
									// A move starts only when the cart sits exactly at a lane's
									// rest y, and userCanTouch stays false until the 1/8 s tween
									// completes, so a swipe cannot start a second move mid-tween.
									// A swipe down from the bottom lane does nothing.
									if(pioneerCart.getY() == pioneerLocs[1] - pioneerCart.getHeight()/2){
										userCanTouch = false;
										Tween.to(pioneerCart, SpriteAccessor.XY, 1/8f)
																					.target(pioneerCart.getX(), 
																							pioneerLocs[0] - pioneerCart.getHeight()/2)
																					.setCallback(new TweenCallback(){

																						@Override
																						public void onEvent(int arg0,
																								BaseTween<?> arg1) {
																							userCanTouch = true;
																						}
																			
																					}).start(tweenManager);
									}else if(pioneerCart.getY() == pioneerLocs[2] - pioneerCart.getHeight()/2){
										userCanTouch = false;
										Tween.to(pioneerCart, SpriteAccessor.XY, 1/8f)
																					.target(pioneerCart.getX(), 
																							pioneerLocs[1] - pioneerCart.getHeight()/2)
																					.setCallback(new TweenCallback(){

																						@Override
																						public void onEvent(int arg0,
																								BaseTween<?> arg1) {
																							userCanTouch = true;
																						}
																			
																					}).start(tweenManager);
									}
								}else if(deltaY < 0){//Move up
									if(pioneerCart.getY() == pioneerLocs[0] - pioneerCart.getHeight()/2){
										userCanTouch = false;
										Tween.to(pioneerCart, SpriteAccessor.XY, 1/8f)
																					.target(pioneerCart.getX(), 
																							pioneerLocs[1] - pioneerCart.getHeight()/2)
																					.setCallback(new TweenCallback(){

																						@Override
																						public void onEvent(int arg0,
																								BaseTween<?> arg1) {
																							userCanTouch = true;
																						}
																			
																					}).start(tweenManager);
									}else if(pioneerCart.getY() == pioneerLocs[1] - pioneerCart.getHeight()/2){
										userCanTouch = false;
										Tween.to(pioneerCart, SpriteAccessor.XY, 1/8f)
																					.target(pioneerCart.getX(), 
																							pioneerLocs[2] - pioneerCart.getHeight()/2)
																					.setCallback(new TweenCallback(){

																						@Override
																						public void onEvent(int arg0,
																								BaseTween<?> arg1) {
																							userCanTouch = true;
																						}
																			
																					}).start(tweenManager);
									}
								}
							}
						}else if(gameState == 2){
							
						}
					}
				}
				return true;
			}

			@Override
			public boolean panStop(float x, float y, int pointer, int button) {
				return false;
			}

			@Override
			public boolean zoom(float initialDistance, float distance) {
				return false;
			}

			@Override
			public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
					Vector2 pointer2) {
				return false;
			}

			@Override
			public void pinchStop() {
			}
			
		}
			
		// The gesture detector sees input first, then the adapter that handles menu taps and keys.
		multiplexer.addProcessor(new GestureDetector(new MyGestureListener()));
		multiplexer.addProcessor(new InputAdapter() {
			public boolean touchUp (int x, int y, int pointer, int button) {
				// A release in state 0 starts a new game and in state 2 returns to the start menu;
				// the unprojected coordinates are only logged.
				if(button == 0 && userCanTouch){//Left Mouse Click
					Vector3 screenCoords = new Vector3(x, y, 0);
					cam.unproject(screenCoords);
					Gdx.app.log("LDS Children's Activity App SplashSCreen Coords", "X: " + screenCoords.x + " Y: " + screenCoords.y + " Pointer: " + pointer);
					if(gameState == 0){
						newGame();
						gameState = 1;
					}
					else if(gameState == 1){
						
					}else if(gameState == 2){
						gameState = 0;
					}
				}
	            return true;
	        }
			
	        public boolean keyDown (int keycode) {
	    		if(keycode == Keys.BACK){
	    			// Back during play ends the game at once, with the same save and XP steps that
	    			// render() runs after the wait; from the other states it opens the main menu.
	    			if(gameState == 1){
	    				gameState = 2;
						
						Save save = LoadScores.getSave();
						save.pioneerPassNumGames++;
						if(save.pioneerPassBest < obsticlesPassed)
							save.pioneerPassBest = obsticlesPassed;
						LoadScores.saveSaves(save);
						
						gameOverMenu.addXP(tweenManager, obsticlesPassed, 1f, save.pioneerPassNumGames);
	    			}else
	    				((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
	    		}else if(keycode == Keys.DPAD_UP){
	    			// The arrow keys follow the same lane rules as swipes: up moves from lane 0 to
	    			// 1 or from 1 to 2, and down does the reverse.
	    			if(pioneerCart.getY() == pioneerLocs[0] - pioneerCart.getHeight()/2){
						userCanTouch = false;
						Tween.to(pioneerCart, SpriteAccessor.XY, 1/8f)
																	.target(pioneerCart.getX(), 
																			pioneerLocs[1] - pioneerCart.getHeight()/2)
																	.setCallback(new TweenCallback(){

																		@Override
																		public void onEvent(int arg0,
																				BaseTween<?> arg1) {
																			userCanTouch = true;
																		}
															
																	}).start(tweenManager);
	    			}else if(pioneerCart.getY() == pioneerLocs[1] - pioneerCart.getHeight()/2){
						userCanTouch = false;
						Tween.to(pioneerCart, SpriteAccessor.XY, 1/8f)
																	.target(pioneerCart.getX(), 
																			pioneerLocs[2] - pioneerCart.getHeight()/2)
																	.setCallback(new TweenCallback(){

																		@Override
																		public void onEvent(int arg0,
																				BaseTween<?> arg1) {
																			userCanTouch = true;
																		}
															
																	}).start(tweenManager);
	    			}
					
	    		}else if(keycode == Keys.DPAD_DOWN){
	    			if(pioneerCart.getY() == pioneerLocs[1] - pioneerCart.getHeight()/2){
						userCanTouch = false;
						Tween.to(pioneerCart, SpriteAccessor.XY, 1/8f)
																	.target(pioneerCart.getX(), 
																			pioneerLocs[0] - pioneerCart.getHeight()/2)
																	.setCallback(new TweenCallback(){

																		@Override
																		public void onEvent(int arg0,
																				BaseTween<?> arg1) {
																			userCanTouch = true;
																		}
															
																	}).start(tweenManager);
	    			}else if(pioneerCart.getY() == pioneerLocs[2] - pioneerCart.getHeight()/2){
						userCanTouch = false;
						Tween.to(pioneerCart, SpriteAccessor.XY, 1/8f)
																	.target(pioneerCart.getX(), 
																			pioneerLocs[1] - pioneerCart.getHeight()/2)
																	.setCallback(new TweenCallback(){

																		@Override
																		public void onEvent(int arg0,
																				BaseTween<?> arg1) {
																			userCanTouch = true;
																		}
															
																	}).start(tweenManager);
	    			}
					
	    		}
	    		return true;
	    	}
	        
		});
		
		Gdx.input.setInputProcessor(multiplexer);
	}
	
	/** Every game starts with its lives, a new track and nothing passed. */
	private void newGame(){
		finishedWaitTime = 3f;
		recoveringTime = 35f;
		numLives = 3;
		offset = 0f;
		// Speed is reset here as well, since show() does not set it.
		speed = 500;
		obsticlesPassed = 0;
		passedColumns = 0;
		hitColumn = -1;
		generateTrack();
		// Only y is reset; the cart's x stays at 250.
		pioneerCart.setY(pioneerLocs[1] - pioneerCart.getHeight()/2);
	}
	
	/**
	 * Builds three empty lanes and fills them with 250 pieces, which gives each lane at least 250
	 * columns; render() appends more as the view nears the end.
	 */
	private void generateTrack(){
		track = new ArrayList[3];
		int i;
		for(i = 0; i < track.length; i++)
			track[i] = new ArrayList<Integer>();
		for(i = 0; i < 250; i++)
			addTrackPiece();
	}
	
	/**
	 * Appends one piece: one lane, never the previous piece's lane, gets a code from 0 to 14 and
	 * may get a blank after it, while each other lane gets one or two blanks. With lane 1 chosen,
	 * code 9 and every coin flip true, lane 1 gets [9, 0] and lanes 0 and 2 get [0, 0]. Because
	 * lanes grow by different amounts, obstacles in different lanes fall in different columns.
	 */
	private void addTrackPiece(){
		int rand, i, choosenTrack;
		
		do{
			choosenTrack = MathUtils.random(2);
		}while(choosenTrack == lastAddition);
		lastAddition = choosenTrack;
		
		// MathUtils.random(n) includes both ends, so rand is 0 to 14, and 0 leaves the spot empty.
		rand = MathUtils.random(obsticles.length);
		if(rand > obsticles.length + 1)
			rand = 0;
		
		for(i = 0; i < track.length; i++){
			if(i == choosenTrack){//If chosen track, add the random piece, with a 50/50 chance of putting a blank area in after it
				track[choosenTrack].add(rand);
				if(MathUtils.randomBoolean())
					track[i].add(0);
			}else{//If not chosen track have a blank area
				if(MathUtils.randomBoolean())
					track[i].add(0);
				track[i].add(0);
			}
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
		Gdx.app.log("LDS Children's Activity AppPioneerChaseScreen", "Dispose Method");
		tweenManager.killAll();
		
		batch.dispose();
		font.dispose();
		shapeRenderer.dispose();
		pioneerChaseBackground.getTexture().dispose();
		startMenu.dispose();
		gameOverMenu.dispose();
		icon.getTexture().dispose();
		instructions.getTexture().dispose();
		int i;
		for(i = 0; i < obsticles.length; i++)
			obsticles[i].getTexture().dispose();
		pioneerCart.getTexture().dispose();
	}
	
	/**
	 * A dust dot that moves in a straight line and fades over its last second; it removes itself
	 * from the enclosing screen's particles list when its life runs out.
	 */
	protected class Particle{
		protected Vector2 coords, velocity;
		protected float liveLength;
		protected Color color;
		protected int radius;
		
		public Particle(Vector2 coords, Vector2 velocity, float liveLength, Color color, int radius){
			this.coords = coords;
			this.velocity = velocity;
			this.liveLength = liveLength;
			this.color = color;
			this.radius = radius;
		}
		
		/**
		 * Copies this particle's colour, position, size and fade onto the given sprite and returns
		 * it. Alpha follows liveLength below 1, so 0.4 seconds left gives alpha 0.4.
		 */
		public Sprite setSprite(Sprite sprite){
			sprite.setColor(color);
			sprite.setBounds(coords.x, coords.y, radius, radius);
			if(liveLength < 1)
				sprite.setAlpha(liveLength);
			else
				sprite.setAlpha(1);
			return sprite;
		}
		
		public void update(float delta){
			liveLength -= delta;
			if(liveLength <= 0){
				// Removal happens before the move, so the particle is still moved and drawn on the
				// frame it dies; render() steps its index back for this.
				particles.remove(this);
			}
			coords.x += velocity.x * delta;
			coords.y += velocity.y * delta;
			if(liveLength < 1)
				color.a = liveLength;
			else
				color.a = 1;
		}
	}

}

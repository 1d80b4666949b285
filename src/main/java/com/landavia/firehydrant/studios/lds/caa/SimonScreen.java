/*
 * Runs a Simon memory game on a libGDX screen: five distinct card faces are laid out in a row,
 * Simon flashes a growing prefix of a random index sequence, and the player must tap the cards
 * back in the same order. An integer gameState drives both render and the touch handler (0 start
 * menu, 1 playing, 2 game over). simonsPlaying blocks taps while Simon flashes and is cleared only
 * by the callback on Simon's last flash tween. A wrong tap or the back key ends the game, updates
 * the shared save's game count and best round, and starts the XP animation on the game-over menu.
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

public class SimonScreen implements Screen {
	
	private SpriteBatch batch;
	private OrthographicCamera cam;
	private BitmapFont font;
	private TweenManager tweenManager;
	
	/**
	 * 0 start menu, 1 playing, 2 game over; it starts at 0 through the Java default and only the
	 * input handler changes it.
	 */
	private int gameState;
	
	private Sprite simonBackground;
	private Card[] cards;
	/**
	 * Simon's sequence of card indices; move says how many of them the current round plays, and
	 * userMove is the player's position within it.
	 */
	private ArrayList<Integer> nums;
	
	private Menu startMenu, gameOverMenu;
	private Sprite icon;
	private Sprite instructions;
	
	private boolean simonsPlaying;
	private int userMove;
	private int move;
	private int numCards;
	
	@Override
	public void render(float delta) {

		cam.update();
		batch.setProjectionMatrix(cam.combined);
		
		batch.begin();
		//Draw Background
		LDSCAA.drawBackground(batch, simonBackground);
		if (gameState ==  0) {
			startMenu.draw(batch, delta);
			font.getData().setScale(0.7f);
			font.draw(batch, "Remember the pattern as Simon chooses cards.", 300, 500);
			font.draw(batch, "Try to get the highest score!", 300, 400);
			font.getData().setScale(1);
			instructions.draw(batch);
		} else if (gameState == 1) {
			for (Card card: cards) {
				card.draw(batch);
			}
			// While Simon plays only the round number is shown; on the player's turn progress
			// reads like 2/5, taps made so far against the round's length.
			if (simonsPlaying) {
				font.draw(batch, "Simon's turn", 15, 150);
				font.draw(batch, move+"", 15, 1150);
			} else {
				font.draw(batch, "Your turn", 15, 150);
				font.draw(batch, userMove+"/"+move, 15, 1150);
			}
		} else if (gameState == 2) {
			gameOverMenu.draw(batch, delta);
		}
		icon.draw(batch);
		batch.end();
		
		Decor.drawSnow(cam.combined, delta);
		
		// Tweens advance after drawing, so their changes show on the next frame; this update is
		// also what fires Simon's end-of-turn callback.
		tweenManager.update(delta);
	}
	
	
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		
		//Make sure everything is initialized
	    batch = new SpriteBatch();
	    cam = new OrthographicCamera();
	    cam.setToOrtho(false, LDSCAA.WIDTH, LDSCAA.HEIGHT);
	    font = new BitmapFont(Gdx.files.internal(LDSCAA.FONT_NARKISISM), false);
	    
	    startMenu = new Menu(false, false, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
	    gameOverMenu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
	    
	    tweenManager = new TweenManager();
	    
	    instructions = new Sprite(new Texture("images/simon/simonInstructions.png"));
	    instructions.setBounds(600, 650, instructions.getWidth()*1.5f, instructions.getHeight()*1.5f);
	    
	    Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
	    Tween.registerAccessor(Sprite.class, new SpriteAccessor());
	    
	    //Initialize things for simon
	    move = 1;
	    
	    nums = new ArrayList<Integer>();
	    numCards = 5;
	    cards = new Card[numCards];
	    

		// Pick distinct card faces
		int[] chosenCards = new int[numCards];
		// Rejection sampling: a random face is redrawn until no earlier slot holds it, so
		// MEMORY_CARD_FACES needs at least numCards entries or this loop never ends.
		for (int i = 0; i < cards.length; i++) {
			while (true) {
				boolean goAgain = false;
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
		
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new Card(new Sprite(new Texture(LDSCAA.MEMORY_CARD_FACES[chosenCards[i]])), new Sprite(new Texture(LDSCAA.MEMORY_PICK_12)), true);
			// Cards sit in one row at y 600 starting at x 150, each shifted by the widths of the
			// cards before it plus a 78-unit gap per card.
			cards[i].setBounds((150 + cards[i].getWidth()*i + i*78), 600, cards[i].getWidth(), cards[i].getHeight());
		}
		for (int i = 0; i < cards.length; i++) {
			cards[i].cardEntrance(tweenManager, 0, null);
		}
		
		simonBackground = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));
		icon = new Sprite(new Texture(LDSCAA.SIMON_ICON));
		
		// Seeds the sequence; simonsTurn tops it up when a round would run past its end.
		for (int i = 0; i < 30; i++) {
			nums.add(MathUtils.random(cards.length-1));
		}
		icon.setBounds(960 - icon.getWidth()/2, 1200 - icon.getHeight()/2 - 100, icon.getWidth(), icon.getHeight());

	    
	    Gdx.input.setCatchBackKey(true);
	    Gdx.input.setInputProcessor(new InputAdapter() {
	    	
	    	@Override
			public boolean touchUp (int x, int y, int pointer, int button) {
	    		if (button == Input.Buttons.LEFT) {
					Vector3 screenCoords = new Vector3(x, y, 0);
					cam.unproject(screenCoords);

					// Any left tap on the start menu begins round 1, with Simon's first flash 1.5
					// seconds later.
					if (gameState == 0){
						simonsTurn(1.5f);
						gameState = 1;
					} else if (gameState == 1) {
						if (!simonsPlaying) {
							for (int i = 0; i < cards.length; i++) {
								if (screenCoords.x > cards[i].getX() && screenCoords.x < cards[i].getX() + cards[i].getWidth() && screenCoords.y > cards[i].getY() && screenCoords.y < cards[i].getY() + cards[i].getHeight()) {
									cards[i].cardTwirl(tweenManager, 0);
									// A hit card must match the next index of Simon's sequence;
									// the break stops the scan after a correct tap.
									if (i == nums.get(userMove)) {
										userMove++;
										break;
									} else {
										gameState = 2;
										Save save = LoadScores.getSave();
										// XP is 50 per completed round plus 25 per correct tap in
										// the failed round, e.g. failing round 4 after 2 correct
										// taps gives 3*50 + 2*25 = 200.
										int greenXP = ((move - 1) * 50) + (userMove * 25);
										save.simonNumGames += 1;
										if (move > save.simonBest) {
											save.simonBest = move;
										}
										gameOverMenu.addXP(tweenManager, greenXP, 1.5f, save.simonNumGames);
										// Emptying the sequence works because the next simonsTurn
										// sees move 1 is not below size 0 and refills it with
										// fresh indices.
										nums.clear();
										move = 1;
										userMove = 0;
									}
								}
							}
							// The round is complete once the player has tapped all move steps; the
							// next round replays the whole sequence one step longer.
							if (userMove == move) {
								move++;
								simonsTurn(1.5f);
							}
						}
					} else if (gameState == 2){
						//Back to the start menu
						gameState = 0;
					}
					return true;
	    		}
	    		return false;
	    	}
	    	
	    	@Override
	        public boolean keyDown (int keycode) {
	            // Back during play ends the game the same way as a wrong tap; from the start or
	            // game-over menu it leaves for the main menu. Every key is reported as handled.
	            if (keycode == Keys.BACK) {
	            	if (gameState == 1) {
	            		gameState = 2;
	            		Save save = LoadScores.getSave();
	            		int greenXP = ((move - 1) * 50) + (userMove * 25);
	            		
	            		System.out.println("Green XP Gain: " + greenXP);
	            		
	            		save.simonNumGames += 1;
	            		if (move > save.simonBest) {
	            			save.simonBest = move;
						}
	            		// Simon's flashes stop here, so no callback of theirs reaches the next game.
	            		for (int i = 0; i < cards.length; i++) {
	            			tweenManager.killTarget(cards[i].getFace(), SpriteAccessor.SCALEXY);
	            			cards[i].getFace().setScale(1);
	            		}
	            		gameOverMenu.addXP(tweenManager, greenXP, 1.5f, save.simonNumGames);
	            		nums.clear();
	            		move = 1;
	            		userMove = 0;
	            	} else {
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

	/**
	 * Schedules one shrink-and-restore flash per step of the round: step i shrinks its card's face
	 * to 0.7 over 0.45 s starting at i*0.9 + delay and restores it 0.45 s later. With move 3 and
	 * delay 1.5 the flashes start at 1.5, 2.4 and 3.3 s and the turn ends at 4.2 s.
	 */
	public void simonsTurn(float delay) {
		simonsPlaying = true;
		// Adds 100 more indices once the round reaches the list's size, which also covers the
		// emptied list after a game over.
		if (move >= nums.size()) {
			for (int i = 0; i < 100; i++) {
				nums.add(MathUtils.random(cards.length-1));
			}
		}
		for (int i = 0; i < move; i++) {
			if (i == move - 1) {
				Tween.to(cards[nums.get(i)].getFace(), SpriteAccessor.SCALEXY, 0.45f).delay(i * 0.9f + delay).target(0.7f, 0.7f).start(tweenManager);
				// Only the last restore tween carries the callback that resets the tap count and
				// hands input back to the player.
				Tween.to(cards[nums.get(i)].getFace(), SpriteAccessor.SCALEXY, 0.45f).delay(i * 0.9f + delay + 0.45f).target(1f, 1f).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int arg0, BaseTween<?> arg1) {
						userMove = 0;
						simonsPlaying = false;	
					}
				}).start(tweenManager);
			} else {
				Tween.to(cards[nums.get(i)].getFace(), SpriteAccessor.SCALEXY, 0.45f).delay(i * 0.9f + delay).target(0.7f, 0.7f).start(tweenManager);
				Tween.to(cards[nums.get(i)].getFace(), SpriteAccessor.SCALEXY, 0.45f).delay(i * 0.9f + delay + 0.45f).target(1f, 1f).start(tweenManager);
			}
		}		
	}

	
	@Override
	public void dispose() {
		// Pending tweens and their callbacks are dropped before the textures are freed; since hide
		// calls this, a later show has to rebuild every object, which show does.
		tweenManager.killAll();
		tweenManager = null;
		batch.dispose();
		font.dispose();
		simonBackground.getTexture().dispose();
		for (int i = 0; i < cards.length; i++) {
			cards[i].dispose();
		}
		startMenu.dispose();
		gameOverMenu.dispose();
		icon.getTexture().dispose();
		instructions.getTexture().dispose();
		
	}
}

/*
 * Plays a timed intro on a libGDX screen: one tween timeline sweeps a tilted white pane across the
 * screen, turns a logo from black to white and then to a red tone, slides a title up, moves both
 * away and then opens the main menu. render draws the text, pane and logo in that order and
 * advances the TweenManager that runs the timeline. A left tap skips straight to the main menu and
 * the back key exits the app.
 */
package com.landavia.firehydrant.studios.lds.caa;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedStringAccessor;
import com.landavia.firehydrant.studios.lds.caa.tween.SpriteAccessor;

public class SplashScreen implements Screen {
	
	private SpriteBatch batch;
	private OrthographicCamera cam;
	private BitmapFont font;
	private TweenManager tweenManager;
	
	private Sprite fireHydrantWhite, whitePane;
	private AdvancedString string;

	@Override
	public void render(float delta) {

		// Clear the screen to black
	    Gdx.gl.glClearColor(0,  0,  0,  1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    
	    cam.update();
	    batch.setProjectionMatrix(cam.combined);
	    
	    batch.begin();
	    // Drawn before the pane, so the sweeping pane covers the text but never the logo.
	    font.draw(batch, string.getString(), string.getX(), string.getY());
	    whitePane.draw(batch);
	    fireHydrantWhite.draw(batch);
	    batch.end();
	    
	    Decor.drawSnow(cam.combined, delta);
	    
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
	    // Enlarges the font by 0.3 over its current scale.
	    font.getData().setScale(font.getScaleX() + 0.3f);
	    tweenManager = new TweenManager();

	    Tween.registerAccessor(AdvancedString.class, new AdvancedStringAccessor());
	    Tween.registerAccessor(Sprite.class, new SpriteAccessor());
	    
	    fireHydrantWhite = new Sprite(new Texture(LDSCAA.FIRE_HYDRANT_WHITE));
	    // A single white pixel that setScale stretches into a 400 by 1800 band, tilted and parked
	    // at x 2880 ready for the first sweep.
	    whitePane = new Sprite(new Texture(LDSCAA.WHITE_PIXEL));
	    
	    fireHydrantWhite.setCenter(960f, 600f);
	    
	    // The logo starts black and is set to white halfway through the third sweep.
	    fireHydrantWhite.setColor(0f, 0f, 0f, 1f);
	    
	    whitePane.setScale(400f, 1800f);
	    whitePane.setRotation(-17);
	    whitePane.setX(2880f);
	    whitePane.setY(600f);
	    
	    // The title starts below the screen at y -350 and slides up to 150 later in the timeline.
	    string = new AdvancedString("Example Game Works", 235f, -350f);
	    
		// Pane sweeps, logo color fade, title slides in, then everything leaves and the main menu opens
		Timeline.createSequence().beginSequence()
		  .push(Tween.to(whitePane, SpriteAccessor.XY, 1f).target(-960f, 600f))
		  .push(Tween.set(whitePane, SpriteAccessor.AR).target(1, 17))
		  .push(Tween.to(whitePane, SpriteAccessor.XY, 1f).target(2880f, 600f))
		  .push(Tween.set(whitePane, SpriteAccessor.AR).target(1, -17))
		  .beginParallel()
		  	.push(Tween.to(whitePane, SpriteAccessor.XY, 1f).target(-960f, 600f))
		  	.push(Tween.set(fireHydrantWhite, SpriteAccessor.RGB).delay(0.5f).target(1, 1, 1))
		  .end()
		  .push(Tween.to(fireHydrantWhite, SpriteAccessor.RGB, 2f).delay(0.5f).target(0.8f, 0.25f, 0.2f))
		  .push(Tween.to(string, AdvancedStringAccessor.XY, 0.7f).ease(TweenEquations.easeOutQuint).target(235f, 150f))
		  .beginParallel()
		  	.push(Tween.to(fireHydrantWhite, SpriteAccessor.AR, 1f).delay(4f).target(0, 0))
		  	.push(Tween.to(string, AdvancedStringAccessor.XY, 1.2f).delay(4f).target(235f, -250f))
		  .end()
		  .setCallback(new TweenCallback() {
				
				// Runs once the whole sequence completes: three 1 s sweeps, 2.5 s of colour fade,
				// 0.7 s of title slide, then 5.2 s for the exit step, about 11.4 s after show.
				@Override
				public void onEvent(int arg0, BaseTween<?> arg1) {
					((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
				}
			})
		.start(tweenManager);
		
		
		
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputAdapter() {
			
			 	@Override
				public boolean touchUp (int x, int y, int pointer, int button) {
			 		// Any left tap opens the main menu at once, cutting the timeline short.
			 		if (button == Input.Buttons.LEFT) {
			 			
			 			Vector3 screenCoords = new Vector3(x, y, 0);
						cam.unproject(screenCoords);
						
			 			((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenuScreen());
			 			
			 			return true;
			 		}
					return false;
			 	}
			 	
			 	@Override
		        public boolean keyDown (int keycode) {
		            // Back exits the app; every key is reported as handled, so none passes on.
		            if (keycode == Keys.BACK) {
		                Gdx.app.exit();
		            }
		            return true;
		        }
				
		});
	}

	@Override
	public void hide() {
		Gdx.app.log("LDS Children's Activity AppSplashScreen", "Hide Method");
		// Dispose so memory is not lost
		dispose();
	}

	@Override
	public void pause() {
		Gdx.app.log("LDS Children's Activity AppSplashScreen", "Pause Method");
	}

	@Override
	public void resume() {
		Gdx.app.log("LDS Children's Activity AppSplashScreen", "Resume Method");
	}

	@Override
	public void dispose() {
		Gdx.app.log("LDS Children's Activity AppSplashScreen", "Dispose Method");
		// Stops the timeline, including its menu-switch callback, before the sprites' textures and
		// the font are disposed.
		tweenManager.killAll();
		batch.dispose();
		fireHydrantWhite.getTexture().dispose();
		whitePane.getTexture().dispose();
		font.dispose();
	}

}

/*
 * Shows a fixed two-line notice that the save file cannot be read, over the tan background, and
 * lets the player do nothing but leave the app. show() creates the batch, camera, font and
 * background texture that render() draws with each frame. hide() hands off to dispose(), which
 * frees them, so render() must not run after hide(). Every key-down is consumed, and only Back
 * acts.
 */
package com.landavia.firehydrant.studios.lds.caa;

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

/**
 * Shown by LoadScores when index.json fits no save format: the save file was changed outside the
 * game. Back exits the app.
 */
public class FileTamperedScreen implements Screen {

	private SpriteBatch batch;
	private OrthographicCamera cam;
	private BitmapFont font;
	private Sprite background;

	@Override
	public void render(float delta) {
		// The camera was set in show() to the fixed LDSCAA.WIDTH by LDSCAA.HEIGHT space, so the
		// text positions below are in those units, not window pixels.
		cam.update();
		batch.setProjectionMatrix(cam.combined);

		batch.begin();
		LDSCAA.drawBackground(batch, background);
		font.getData().setScale(0.75f);
		font.setColor(Color.BLACK);
		font.draw(batch, "Your save file was changed outside the game,", 200, 800);
		font.draw(batch, "so it cannot be read.", 200, 650);
		batch.end();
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
		background = new Sprite(new Texture(LDSCAA.TAN_BACKGROUND));

		// Catching Back keeps the platform from handling the key itself, so it reaches the adapter
		// below, which exits the app.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					Gdx.app.exit();
				}
				return true;
			}
		});
	}

	@Override
	public void hide() {
		// hide() frees every resource, so showing this screen again depends on show() creating
		// them anew.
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
		background.getTexture().dispose();
	}
}

/*
 * Starts the game in a 960 by 600 LWJGL3 window with audio off, and supplies an ActionResolver
 * that prints both kinds of toast to standard output. It overrides input creation so that every
 * processor a screen installs is wrapped in an InputMultiplexer. There an adapter sees each key
 * first and turns Escape into a Back key-down sent to that processor. All other events go to the
 * processor as usual.
 */
package com.landavia.firehydrant.studios.lds.caa.desktop;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.landavia.firehydrant.studios.lds.caa.ActionResolver;
import com.landavia.firehydrant.studios.lds.caa.LDSCAA;

/**
 * Starts the game in a desktop window, which stands in for the phone: toasts are printed on
 * standard output, and Escape stands for Android's Back key.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(LDSCAA.APP_NAME);
		config.setWindowedMode(960, 600);
		config.disableAudio(true);
		new Lwjgl3Application(new LDSCAA(new ActionResolver() {
			@Override
			public void showShortToast(String text) {
				System.out.println("Toast: " + text);
			}

			@Override
			public void showLongToast(String text) {
				System.out.println("Toast: " + text);
			}
		}), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void setInputProcessor(final InputProcessor processor) {
						// Escape reaches the screen as Back.
						super.setInputProcessor(new InputMultiplexer(new InputAdapter() {
							@Override
							public boolean keyDown(int keycode) {
								// If the processor does not handle Back, this returns false, and
								// the multiplexer then passes the Escape itself on to the
								// processor.
								return keycode == Keys.ESCAPE && processor != null && processor.keyDown(Keys.BACK);
							}
						}, processor));
					}
				};
			}
		};
	}
}

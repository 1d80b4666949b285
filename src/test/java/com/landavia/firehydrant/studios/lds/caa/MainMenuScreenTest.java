/*
 * Drives the main menu through GdxHarness after the splash and the first-run notice, reading
 * private fields such as gameState, gameIcons and iconVelocity. The tests cover the carousel's pan
 * and fling, opening a game by tapping its icon, and the about, stats, settings and reset panels
 * by their gameState numbers. They also cover the textures held across leaving and returning, the
 * back key, and the icon that opens a store page. Taps use world coordinates with y up, while
 * direct input calls use screen pixels with y down.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Base64Coder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainMenuScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;
	private MainMenuScreen menu;

	@Before public void start() {
		gdx = new GdxHarness(tmp.getRoot()).start();
		gdx.toMainMenu();
		menu = (MainMenuScreen) gdx.game.getScreen();
	}

	@After public void stop() {
		gdx.close();
	}

	/**
	 * gameState numbers seen in these tests: 0 the carousel, 1 about, 2 stats, 4 reset
	 * confirmation, 6 settings.
	 */
	private int state() {
		return GdxHarness.field(menu, "gameState");
	}

	/**
	 * index.json holds Base64 text, so it is decoded before the tests search it for a field.
	 */
	private String savedFile() {
		return Base64Coder.decodeString(Gdx.files.local("index.json").readString());
	}

	@Test public void panMovesTheCarouselAndAFlingKeepsItMovingUntilItDecays() {
		Sprite icon = GdxHarness.<Sprite[]>field(menu, "gameIcons")[0];
		float x = icon.getX();
		// These are screen pixels: each drag moves the finger 100 to the left, and the icon
		// follows it.
		gdx.input().touchDown(1000, 1000, 0, 0);
		gdx.input().touchDragged(900, 1000, 0);
		gdx.input().touchDragged(800, 1000, 0);
		assertTrue("the pan moved it left", icon.getX() < x);

		gdx.drag(1500, 200, 500, 200); // a fast swipe ends in a fling
		float velocity = GdxHarness.field(menu, "iconVelocity");
		// A negative velocity moves the icons left, in the direction of the swipe.
		assertTrue(velocity < -5);
		x = icon.getX();
		// One frame later the icon has moved with no finger down; after five seconds the velocity
		// has decayed to exactly 0, and a further frame leaves the icon still.
		gdx.step(1 / 60f);
		assertNotEquals(x, icon.getX(), 0f);
		gdx.run(5);
		assertEquals(0f, (float) GdxHarness.field(menu, "iconVelocity"), 0f);
		x = icon.getX();
		gdx.step(1 / 60f);
		assertEquals(x, icon.getX(), 0f);
	}

	@Test public void tapOnAnIconSpinsItAndOpensThatGame() {
		Sprite simon = GdxHarness.<Sprite[]>field(menu, "gameIcons")[4];
		// The tap lands 100 into icon 4; the game opens only after its spin, so the menu is still
		// shown at 0.25 s and SimonScreen is shown by 0.75 s.
		gdx.tap(simon.getX() + 100, 200);
		gdx.run(0.25f);
		assertTrue("spinning", simon.getRotation() > 0);
		assertSame(menu, gdx.game.getScreen());
		gdx.run(0.5f);
		assertTrue(gdx.game.getScreen() instanceof SimonScreen);
	}

	@Test public void aboutAndStatsPanelsOpenAndReturn() {
		gdx.tap(1700, 1130); // about icon
		assertEquals(1, state());
		gdx.tap(960, 250); // Cool!
		assertEquals(0, state());
		gdx.run(2); // the icons fly back in

		// Set before the stats panel opens; the check below shows the menu holds the same Save
		// object as LoadScores.
		LoadScores.getSave().memoryNumGames = 7;
		gdx.tap(1850, 1125); // settings icon: the stats panel
		assertEquals(2, state());
		assertSame(LoadScores.getSave(), GdxHarness.field(menu, "save"));
		gdx.tap(960, 250); // Done!
		assertEquals(0, state());
	}

	@Test public void settingsToggleAndAreKeptInTheSave() {
		gdx.tap(1850, 1125);
		gdx.tap(710, 400); // Settings
		assertEquals(6, state());
		// Each toggle is written to index.json at once; a second tap on the snow setting turns it
		// back, so showSnow:false is gone from the file.
		gdx.tap(600, 840);
		assertTrue(savedFile(), savedFile().contains("game2048QuickSlide:true"));
		gdx.tap(1200, 840);
		assertTrue(savedFile().contains("exitMainMenuOnBack:true"));
		gdx.tap(600, 740);
		assertTrue(savedFile().contains("showSnow:false"));
		gdx.tap(600, 740);
		assertFalse(savedFile().contains("showSnow:false"));
		gdx.tap(960, 250); // Back
		// Back from settings returns to the stats panel.
		assertEquals(2, state());
	}

	@Test public void resetDataOkayWritesAFreshSaveAndCancelReturns() {
		gdx.tap(1850, 1125);
		gdx.tap(1210, 400); // Reset Data
		assertEquals(4, state());
		gdx.tap(960, 300); // Cancel
		assertEquals(0, state());
		// Cancel leaves the 550 XP as it was, and the two seconds let the icons return before the
		// panel is opened again.
		assertEquals(550, LoadScores.getSave().totalXP);
		gdx.run(2);

		gdx.tap(1850, 1125);
		gdx.tap(1210, 400);
		gdx.tap(960, 850); // above the Okay button
		gdx.tap(1520, 300); // right of the Cancel button
		// Taps beside the buttons leave the confirmation panel open.
		assertEquals(4, state());
		gdx.tap(960, 750); // Okay
		assertTrue(gdx.game.getScreen() instanceof SplashScreen);
		// Reloading from disk shows that the reset was saved, not only held in memory.
		LoadScores.loadScores();
		assertEquals("the fresh save is on disk", 500, LoadScores.getSave().totalXP);
	}

	@Test public void leavingTheMenuAndComingBackLeavesNoTextureBehind() {
		gdx.tap(1800, 800); // the card collection
		gdx.run(2);
		gdx.tap(960, 600);
		gdx.run(2);
		// The count is taken after one round trip, so textures loaded the first time are left out
		// of the comparison; a second trip must leave the count unchanged.
		int textures = Texture.getNumManagedTextures();
		gdx.tap(1800, 800);
		gdx.run(2);
		gdx.tap(960, 600);
		gdx.run(2);
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test public void backExitsOnlyWithExitOnBackOn() {
		gdx.key(Keys.BACK);
		// step runs posted runnables before it renders, so this extra frame carries out anything
		// the back key posted before running is read.
		gdx.step(0);
		assertTrue((boolean) GdxHarness.field(gdx.app, "running"));
		LoadScores.getSave().exitMainMenuOnBack = true;
		gdx.key(Keys.BACK);
		gdx.step(0);
		assertFalse((boolean) GdxHarness.field(gdx.app, "running"));
	}

	@Test public void moneyDashIconOpensItsStoreAddress() {
		// A mock Net records the address the icon asks to open, and the menu stays on screen
		// afterwards.
		Gdx.net = mock(Net.class);
		gdx.openGame(7);
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.example.moneydash.android");
		assertSame(menu, gdx.game.getScreen());
	}
}

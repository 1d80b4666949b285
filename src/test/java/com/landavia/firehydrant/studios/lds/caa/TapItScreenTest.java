package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TapItScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;
	private TapItScreen tapIt;

	@Before public void open() {
		gdx = new GdxHarness(tmp.getRoot()).start();
		gdx.toMainMenu();
		gdx.openGame(6);
		tapIt = (TapItScreen) gdx.game.getScreen();
	}

	@After public void stop() {
		gdx.close();
	}

	@Test public void cardsPassingTheLineCostLivesUntilTheGameEnds() {
		gdx.tap(960, 600);
		// A tap in a lane other than the next card's is a miss: a life, and a tap counted.
		List<?> nums = GdxHarness.field(tapIt, "nums");
		int lane = GdxHarness.field(nums.get(0), "cardID");
		gdx.tap(960, (3 - (lane + 1) % 4) * 300 + 150);
		assertEquals(4, (int) GdxHarness.field(tapIt, "lives"));

		gdx.run(10); // the next card passes the line untouched
		assertTrue((int) GdxHarness.field(tapIt, "lives") < 4);
		gdx.run(20);
		assertEquals(2, (int) GdxHarness.field(tapIt, "gameState"));
		Save save = LoadScores.getSave();
		assertEquals(1, save.tapItNumGames);
		assertEquals(1, save.tapItBest);
		assertTrue(save.totalXP >= 550 + 15 + 7);
	}

	@Test public void backDuringTheLastWaitRecordsOnceAndNewGamesAndMissesLeaveNoTexture() {
		gdx.tap(960, 600);
		int textures = Texture.getNumManagedTextures();
		List<?> nums = GdxHarness.field(tapIt, "nums");
		for (int i = 0; i < 5; i++) {
			int lane = GdxHarness.field(nums.get(i), "cardID");
			gdx.tap(960, (3 - (lane + 1) % 4) * 300 + 150); // a miss: a life
		}
		assertEquals(0, (int) GdxHarness.field(tapIt, "lives"));
		gdx.key(Keys.BACK); // during the wait after the last life
		gdx.run(4);
		assertEquals(1, LoadScores.getSave().tapItNumGames);

		gdx.tap(960, 600); // to the start menu
		gdx.tap(960, 600); // a new game with new cards
		assertEquals(1, (int) GdxHarness.field(tapIt, "gameState"));
		assertEquals(textures, Texture.getNumManagedTextures());
	}
}

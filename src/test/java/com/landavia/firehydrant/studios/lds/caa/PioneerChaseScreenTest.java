/*
 * Plays Pioneer Chase through GdxHarness: icon 9 opens it, a tap starts a run, and setTrack
 * replaces the three lanes of the screen's track. One test follows the lives lost to obstacles,
 * the blink after a hit, a lane change by an upward drag, the end of the game with its count, best
 * and XP, and a fresh restart. The other test shortens one lane and checks that the track grows
 * before the view passes its end.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PioneerChaseScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;
	private PioneerChaseScreen pioneer;

	@Before public void open() {
		gdx = new GdxHarness(tmp.getRoot()).start();
		gdx.toMainMenu();
		gdx.openGame(9);
		pioneer = (PioneerChaseScreen) gdx.game.getScreen();
	}

	@After public void stop() {
		gdx.close();
	}

	/** Obstacle 1 in each lane at the columns from "from" on, where the lane's flag is set. */
	private static void setTrack(PioneerChaseScreen pioneer, int from, boolean... lanes) {
		ArrayList<Integer>[] track = GdxHarness.field(pioneer, "track");
		for (int j = 0; j < 3; j++) {
			// Clearing first means each lane holds only these 400 columns, whatever the run had
			// placed there.
			track[j].clear();
			for (int i = 0; i < 400; i++) track[j].add(lanes[j] && i >= from ? 1 : 0);
		}
	}

	@Test public void hitsCostLivesAndBlinkLaneChangesDodgeAndTheGameEndsWithPassedXp() {
		gdx.tap(960, 600);
		setTrack(pioneer, 1, false, true, false); // one obstacle per column in the cart's (middle) lane
		gdx.run(0.5f);
		// Half a second into the run one hit has taken one of three lives; a recoveringTime below
		// 25 is the blink that follows the hit.
		assertEquals(2, (int) GdxHarness.field(pioneer, "numLives"));
		assertTrue("the cart blinks", (float) GdxHarness.field(pioneer, "recoveringTime") < 25f);

		Sprite cart = GdxHarness.field(pioneer, "pioneerCart");
		// World y rises upward, so this drag moves the cart up a lane, whose centre is at 850.
		gdx.drag(300, 500, 300, 800); // up to the top lane
		gdx.run(0.5f);
		assertEquals(850 - cart.getHeight() / 2, cart.getY(), 0f);
		// Six seconds in the clear top lane keep both remaining lives and pass obstacles in the
		// middle lane.
		gdx.run(6);
		assertEquals("the top lane is clear", 2, (int) GdxHarness.field(pioneer, "numLives"));
		int passed = GdxHarness.field(pioneer, "obsticlesPassed");
		assertTrue(passed > 2);

		setTrack(pioneer, 0, true, true, true);
		// With every lane blocked, the last two lives run out within 20 seconds.
		gdx.run(20);
		assertEquals(2, (int) GdxHarness.field(pioneer, "gameState"));
		assertEquals("the third lost life ends it", 0, (int) GdxHarness.field(pioneer, "numLives"));
		passed = GdxHarness.field(pioneer, "obsticlesPassed");
		Save save = LoadScores.getSave();
		assertEquals(1, save.pioneerPassNumGames);
		assertEquals(passed, save.pioneerPassBest);
		// The best equals this first run's passed count, and the XP is one per obstacle passed.
		assertEquals(550 + passed, save.totalXP);

		gdx.tap(960, 600); // to the start menu
		gdx.tap(960, 600); // a new game starts afresh
		assertEquals(3, (int) GdxHarness.field(pioneer, "numLives"));
		assertEquals(0, (int) GdxHarness.field(pioneer, "obsticlesPassed"));
		// Speed is compared within 1 of 500.
		assertEquals(500f, (float) GdxHarness.field(pioneer, "speed"), 1f);
	}

	@Test public void theTrackGrowsBeforeTheViewPassesTheEndOfAShorterLane() {
		gdx.tap(960, 600);
		ArrayList<Integer>[] track = GdxHarness.field(pioneer, "track");
		for (int j = 0; j < 3; j++) {
			track[j].clear();
			for (int i = 0; i < (j == 1 ? 380 : 400); i++) track[j].add(0); // the middle lane 20 shorter
		}
		// At 60 frames a second this is 10500 frames; by then the view has passed column 380, so
		// the middle lane must already have grown.
		gdx.run(175); // the view passes column 380
		assertTrue(track[1].size() > 380);
	}
}

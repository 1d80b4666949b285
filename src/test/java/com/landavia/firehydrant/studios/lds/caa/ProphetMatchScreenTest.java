/*
 * Plays the prophet-matching game by tapping fixed screen points, and reads the screen's private
 * fields through the harness to learn the right option each round. In round 0 the test first taps
 * a wrong option and checks what happens. Every round then taps the right option, after which the
 * saved best score and XP must reflect four option taps.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.landavia.firehydrant.studios.lds.caa.tween.AdvancedString;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProphetMatchScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** The middle of option slot i: slots 0 and 1 in the upper band, 2 and 3 below. */
	private static void tapSlot(GdxHarness gdx, int slot) {
		// Slot 3, for instance, is tapped at (1440, 65).
		gdx.tap(slot % 2 == 0 ? 480 : 1440, slot < 2 ? 195 : 65);
	}

	@Test public void threeRoundsScore400Less15ATryAndAWrongNameFalls() {
		GdxHarness gdx = new GdxHarness(tmp.getRoot()).start();
		try {
			gdx.toMainMenu();
			gdx.openGame(0);
			ProphetMatchScreen prophet = (ProphetMatchScreen) gdx.game.getScreen();
			gdx.tap(960, 600);
			for (int round = 0; round < 3; round++) {
				gdx.run(4);
				int right = GdxHarness.field(prophet, "actualProphet");
				if (round == 0) {
					// Adding one modulo 4 never lands on the right slot: right 3 gives wrong 0.
					int wrong = (right + 1) % 4;
					AdvancedString option = GdxHarness.<AdvancedString[]>field(prophet, "userOptions")[wrong];
					tapSlot(gdx, wrong);
					gdx.run(1);
					assertTrue("the card still shakes", Math.abs(GdxHarness.<Sprite>field(prophet, "prophetCard").getRotation()) > 10);
					gdx.run(1);
					assertEquals("the wrong name falls", -500, option.getY(), 0f);
					assertEquals(1, (int) GdxHarness.field(prophet, "gameState"));
				}
				tapSlot(gdx, right);
				gdx.run(4.5f);
			}
			assertEquals(2, (int) GdxHarness.field(prophet, "gameState"));
			Save save = LoadScores.getSave();
			assertEquals(1, save.matchingNumGames);
			// Four option taps, one wrong and three right, at 15 each take 60 from 400, which
			// leaves 340.
			assertEquals(400 - 4 * 15, save.matchingBest);
			assertEquals(550 + 340, save.totalXP);
		} finally {
			gdx.close();
		}
	}
}

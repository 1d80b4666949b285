/*
 * Plays a whole Dots and Boxes game on an 8 by 4 board by tapping every line. It checks that taps
 * off the board add no line, that all 76 lines give all 32 boxes, and that the game is recorded
 * under Dots and Boxes alone, with 15 XP per box the player took.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DotsAndBoxesScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void fullBoardByTapsEndsTheGameCountedAsDotsAndBoxes() {
		GdxHarness gdx = new GdxHarness(tmp.getRoot()).start();
		try {
			gdx.toMainMenu();
			gdx.openGame(8);
			DotsAndBoxesScreen dots = (DotsAndBoxesScreen) gdx.game.getScreen();
			List<?> connections = GdxHarness.field(dots, "connections");
			List<?> boxes = GdxHarness.field(dots, "boxes");
			gdx.tap(388, 1190); // above the top row of lines
			gdx.tap(1900, 1190); // beside the top-right dot
			gdx.tap(1900, 1050);
			assertEquals("no line off the board", 0, connections.size());
			// The middle of every line as drawn: 8x4 boxes, cells 228.75 by 250 from (45, 45).
			for (int i = 0; i < 9 * 5 * 2 && connections.size() < 76; i++) {
				// i walks dot column v = i / 10 and row h = i / 2 % 5; even i taps the line right
				// of dot (v, h), odd i the line above it, and v < 8 and h < 4 skip lines past the
				// edge.
				int v = i / 10, h = i / 2 % 5;
				if (i % 2 == 0 && v < 8) gdx.tap(45 + v * 228.75f + 114, 45 + h * 250);
				if (i % 2 == 1 && h < 4) gdx.tap(45 + v * 228.75f, 45 + h * 250 + 125);
			}
			assertEquals(76, connections.size());
			assertEquals(32, boxes.size());
			int playerBoxes = 0;
			for (Object box : boxes) if ((int) GdxHarness.field(box, "boxId") == DotsAndBoxesScreen.BOX_PLAYER_ONE) playerBoxes++;

			gdx.tap(960, 600);
			assertEquals(2, (int) GdxHarness.field(dots, "gameState"));
			Save save = LoadScores.getSave();
			assertEquals(1, save.dotsAndBoxesNumGames);
			assertEquals(0, save.simonNumGames);
			assertEquals(550 + playerBoxes * 15, save.totalXP);
		} finally {
			gdx.close();
		}
	}
}

/*
 * Drives the picture-scramble game on its first picture, picking a board size with a size button
 * and then Play. The tests check the scrambled board, which pieces a tap can move, that Back
 * releases the screen, and the record written when a 2x2 board is solved. Piece positions come
 * from the screen's private "pieces" array and are mapped back to grid cells from the board origin
 * at (585, 200).
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScrambleScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;
	private ScrambleScreen screen;

	@Before public void open() {
		gdx = new GdxHarness(tmp.getRoot()).start();
		gdx.toMainMenu();
		gdx.openGame(12);
		screen = (ScrambleScreen) gdx.game.getScreen();
		gdx.tap(470, 825); // the first picture
	}

	@After public void stop() {
		gdx.close();
	}

	/** Size button "n" (n from 2 to 7), then Play, then the fly-in and the scramble. */
	private Sprite[] play(int n) {
		// Buttons sit three to a row, 185 apart: size 4 gives n-2 = 2, so x = 1135 + 370 + 75 =
		// 1580 and y = 750 + 50 = 800, while size 7 falls to the second row at y = 625.
		gdx.tap(1135 + (n - 2) % 3 * 185 + 75, 750 - (n - 2) / 3 * 175 + 50);
		gdx.tap(1375, 325);
		gdx.run(2.5f);
		return GdxHarness.field(screen, "pieces");
	}

	/** Pieces beside the gap of a board with n x n tiles of the given size, from (585, 200). */
	private static boolean besideGap(Sprite[] pieces, Sprite piece, int n, float tile) {
		Set<Integer> cells = new HashSet<>();
		// Each piece's cell is its column plus n times its row, rounded from its offset; with tile
		// 200, a piece at (985, 400) is column 2, row 1, cell 6.
		for (Sprite p : pieces) if (p != null) cells.add(Math.round((p.getX() - 585) / tile) + n * Math.round((p.getY() - 200) / tile));
		int x = Math.round((piece.getX() - 585) / tile), y = Math.round((piece.getY() - 200) / tile);
		int[][] around = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
		for (int[] d : around) {
			int nx = x + d[0], ny = y + d[1];
			if (nx >= 0 && nx < n && ny >= 0 && ny < n && !cells.contains(nx + n * ny)) return true;
		}
		return false;
	}

	@Test public void scrambledBoardHoldsEachPieceOnceAndOnlyPiecesBesideTheGapMove() {
		Sprite[] pieces = play(4);
		assertEquals(16, pieces.length);
		assertNull("the last piece is the gap", pieces[15]);
		Set<String> cells = new HashSet<>();
		boolean solved = true;
		for (int i = 0; i < 15; i++) {
			float x = pieces[i].getX(), y = pieces[i].getY();
			assertTrue(x >= 585 && x <= 585 + 600 && y >= 200 && y <= 200 + 600);
			assertTrue("one piece a cell", cells.add(x + "," + y));
			// At home, row 0 is on top, so piece 5 would sit at (785, 600).
			solved &= x == 585 + i % 4 * 200 && y == 200 + 600 - i / 4 * 200;
		}
		assertFalse(solved);

		for (Sprite piece : pieces) {
			if (piece == null) continue;
			float x = piece.getX(), y = piece.getY();
			boolean beside = besideGap(pieces, piece, 4, 200);
			gdx.tap(x + 98, y + 98);
			boolean moved = x != piece.getX() || y != piece.getY();
			assertEquals(beside, moved);
			if (moved) {
				assertEquals(1, (int) GdxHarness.field(screen, "numTries"));
				// The first move shifts the gap, which changes what besideGap would answer for the
				// remaining pieces, so the test stops there.
				return;
			}
		}
	}

	@Test public void backToTheMenuReleasesTheScreen() {
		gdx.key(Keys.BACK);
		gdx.run(2);
		int textures = Texture.getNumManagedTextures();
		gdx.openGame(12);
		gdx.key(Keys.BACK);
		gdx.run(2);
		assertTrue(gdx.game.getScreen() instanceof MainMenuScreen);
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test public void twoByTwoSolvedByTapsIsRecordedWithItsXp() {
		Sprite[] pieces = play(2);
		Sprite last = null;
		// Skipping the piece just moved keeps a tap from sliding it straight back, and the cap of
		// twelve taps bounds the loop if the board never comes out solved.
		for (int taps = 0; taps < 12 && (int) GdxHarness.field(screen, "gameState") == 2; taps++) {
			for (Sprite piece : pieces) {
				// Going on around the gap, as the scramble went, brings the pieces home.
				if (piece != null && piece != last && besideGap(pieces, piece, 2, 400)) {
					gdx.tap(piece.getX() + 198, piece.getY() + 198);
					last = piece;
					break;
				}
			}
		}
		assertEquals(3, (int) GdxHarness.field(screen, "gameState"));
		int moves = GdxHarness.field(screen, "numTries");
		Save save = LoadScores.getSave();
		assertEquals(1, save.pictureScrambleNumGames);
		// Two moves, for instance, give 100 - 4 = 96 XP, and the award never drops below 15.
		assertEquals(550 + Math.max(15, 4 * 25 - moves * 2), save.totalXP);
	}
}

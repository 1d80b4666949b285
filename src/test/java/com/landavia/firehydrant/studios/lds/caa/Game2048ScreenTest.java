/*
 * Checks the 2048 board logic both directly and through the running game. The first two tests
 * build a Game2048Screen without the harness, write rows into its board and call slide or move. In
 * these tests slide(dx, dy) packs tiles toward the side it names and returns true when something
 * moved, and move adds a tile only when the board changed. The last test goes from the splash to
 * the game through GdxHarness, so drags reach the same board. It also covers Quick Slide and the
 * end of a game, with its save and XP.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Game2048ScreenTest {
	/**
	 * Gives each test its own folder for local files, so a save written by one test does not carry
	 * into the next.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Counts the filled cells, so a new tile shows as this count rising by one.
	 */
	private static int tiles(int[][] board) {
		int n = 0;
		for (int[] row : board) for (int v : row) if (v != 0) n++;
		return n;
	}

	/**
	 * Row 0 shows each pair merging once from the left, row 1 that the 4 made from 2 + 2 stays
	 * beside the old 4, and row 2 that tiles close the gap; together they score 8 + 4 + 4 = 16.
	 */
	@Test public void slideMergesEqualPairsOncePerMove() {
		Game2048Screen game = new Game2048Screen();
		game.board[0] = new int[] {2, 2, 2, 2};
		game.board[1] = new int[] {2, 2, 4, 0};
		game.board[2] = new int[] {0, 0, 2, 2};
		assertTrue(game.slide(-1, 0));
		assertArrayEquals(new int[] {4, 4, 0, 0}, game.board[0]);
		assertArrayEquals("a merged tile does not merge again", new int[] {4, 4, 0, 0}, game.board[1]);
		assertArrayEquals(new int[] {4, 0, 0, 0}, game.board[2]);
		assertEquals(4 + 4 + 4 + 4, game.score);

		// Column 0 holds 2, 2, 4, 4 from row 0 upward, so sliding toward row 3 gives 8 at the top
		// and 4 beneath it.
		game.board = new int[][] {{2, 0, 0, 0}, {2, 0, 0, 0}, {4, 0, 0, 0}, {4, 0, 0, 0}};
		assertTrue(game.slide(0, 1)); // up: row 3 is the top
		assertEquals(8, game.board[3][0]);
		assertEquals(4, game.board[2][0]);
	}

	/**
	 * Row 0 is full and has no equal neighbours, so left and right change nothing and the count
	 * stays 4; up moves all four tiles to row 3, and one new tile follows.
	 */
	@Test public void moveThatChangesNothingAddsNoTile() {
		Game2048Screen game = new Game2048Screen();
		game.board[0] = new int[] {2, 4, 2, 4};
		game.move(-1, 0);
		assertEquals(4, tiles(game.board));
		game.move(1, 0);
		assertEquals(4, tiles(game.board));
		game.move(0, 1);
		assertEquals("a move that changed the board adds one tile", 5, tiles(game.board));
	}

	@Test public void dragsSlideAndAFullBoardEndsTheGameWithItsXp() {
		GdxHarness gdx = new GdxHarness(tmp.getRoot()).start();
		try {
			gdx.toMainMenu();
			gdx.openGame(2);
			Game2048Screen game = (Game2048Screen) gdx.game.getScreen();
			// The tap starts the game, which places two tiles.
			gdx.tap(960, 600);
			assertEquals(2, tiles(game.board));

			game.board = new int[][] {{2, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
			// A drag from world x 600 to 1200 slides right and moves the lone 2 to column 3; the
			// count is 2 again because one tile was added.
			gdx.drag(600, 600, 1200, 600);
			assertEquals(2, game.board[0][3]);
			assertEquals(2, tiles(game.board));

			// Quick Slide moves while the finger is still down, once per touch.
			LoadScores.getSave().game2048QuickSlide = true;
			game.board = new int[][] {{0, 0, 0, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
			gdx.input().touchDown(600, 600, 0, 0);
			// Eleven drag events run leftward in steps of 30; the board must slide once during
			// them and not again on touchUp.
			for (int x = 600; x >= 300; x -= 30) gdx.input().touchDragged(x, 600, 0);
			assertEquals(2, game.board[0][0]);
			assertEquals(2, tiles(game.board));
			gdx.input().touchUp(300, 600, 0, 0);
			assertEquals(2, tiles(game.board));
			LoadScores.getSave().game2048QuickSlide = false;

			// A checkerboard of 2 and 4 has no empty cell and no equal neighbours, so this drag
			// ends the game. That gives state 2, one game counted, a best of 1000, and 100 XP on
			// top of the 550 held after the first-run notice.
			game.board = new int[][] {{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 2}};
			game.score = 1000;
			gdx.drag(600, 600, 1200, 600);
			assertEquals(2, (int) GdxHarness.field(game, "gameState"));
			Save save = LoadScores.getSave();
			assertEquals(1, save.game2048NumGames);
			assertEquals(1000, save.game2048Best);
			assertEquals(550 + 100, save.totalXP);
			assertFalse(game.canMove());
		} finally {
			gdx.close();
		}
	}
}

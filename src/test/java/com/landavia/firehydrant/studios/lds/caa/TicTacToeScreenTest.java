/*
 * Checks the game's private isWinner on boards written straight into its board array. It then
 * plays a game by tapping empty cells in order, and checks the saved count and XP against what
 * isWinner gives for the final board. As the first test asserts, isWinner returns 5 for a line of
 * side 1, 6 for side 2, and 4 for a full board with no line.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TicTacToeScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;
	private TicTacToeScreen screen;

	@Before public void open() {
		gdx = new GdxHarness(tmp.getRoot()).start();
		gdx.toMainMenu();
		gdx.openGame(10);
		screen = (TicTacToeScreen) gdx.game.getScreen();
	}

	@After public void stop() {
		gdx.close();
	}

	private int winner(int... spots) throws Exception {
		Object game = GdxHarness.field(screen, "game");
		int[][] board = GdxHarness.field(game, "board");
		// Spots are row-major, so spot 5 goes to board[1][2].
		for (int i = 0; i < 9; i++) board[i / 3][i % 3] = spots[i];
		Method isWinner = game.getClass().getDeclaredMethod("isWinner");
		isWinner.setAccessible(true);
		return (int) isWinner.invoke(game);
	}

	@Test public void isWinnerFindsEveryLineForEachSide() throws Exception {
		for (int side = 1; side <= 2; side++) {
			// The opponent o is 3 - side, so each board holds both marks, with 0 for empty cells.
			int won = side == 1 ? 5 : 6, o = 3 - side, s = side;
			assertEquals("row", won, winner(o, o, 0, s, s, s, 0, 0, 0));
			assertEquals("column", won, winner(o, s, 0, o, s, 0, 0, s, 0));
			assertEquals("diagonal", won, winner(s, o, o, 0, s, 0, 0, 0, s));
			assertEquals("other diagonal", won, winner(o, 0, s, o, s, 0, s, 0, 0));
		}
		assertEquals("no line", 4, winner(1, 2, 1, 1, 2, 2, 2, 1, 1));
	}

	@Test public void gamePlayedByTapsEndsRecordedWithItsXp() throws Exception {
		gdx.tap(960, 600);
		assertEquals(1, (int) GdxHarness.field(screen, "gameState"));
		Object game = GdxHarness.field(screen, "game");
		int[][] board = GdxHarness.field(game, "board");
		// The loop stops as soon as gameState leaves 1, so no tap lands after the game has ended.
		for (int i = 0; i < 9 && (int) GdxHarness.field(screen, "gameState") == 1; i++) {
			if (board[i / 3][i % 3] == 0) {
				// Cell i is tapped at its centre on a 300-pixel grid starting at (510, 150): cell
				// 4 is tapped at (960, 600).
				gdx.tap(510 + (i % 3) * 300 + 150, 150 + (i / 3) * 300 + 150);
				assertEquals(1, board[i / 3][i % 3]);
				gdx.run(1);
			}
		}
		assertEquals(2, (int) GdxHarness.field(screen, "gameState"));
		Save save = LoadScores.getSave();
		assertEquals(1, save.ticTacToeNumGames);
		// Passing the board's own values rewrites them unchanged and asks isWinner for the final
		// result.
		int result = winner(board[0][0], board[0][1], board[0][2], board[1][0], board[1][1], board[1][2], board[2][0], board[2][1], board[2][2]);
		assertEquals(550 + (result == 5 ? 150 : result == 4 ? 75 : 25), save.totalXP);
		assertTrue(save.totalXP > 550);
	}
}

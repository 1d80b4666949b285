/*
 * Plays the number guess game through GdxHarness: icon 11 opens it and a tap starts a round, after
 * which the test reads randomInt and the hint from the screen. guess taps a number's digit
 * buttons, checks the typed text, submits it and returns the hint. One test wins by halving the
 * range each try, and the other loses after ten wrong guesses.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NumberGuessScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;
	private NumberGuessScreen screen;

	@Before public void open() {
		gdx = new GdxHarness(tmp.getRoot()).start();
		gdx.toMainMenu();
		gdx.openGame(11);
		screen = (NumberGuessScreen) gdx.game.getScreen();
		gdx.tap(960, 600);
	}

	@After public void stop() {
		gdx.close();
	}

	/** Taps the digit buttons of a number, then the button in the "Guess" row; returns the hint. */
	private String guess(int number) {
		for (char c : String.valueOf(number).toCharArray()) {
			int digit = c - '0';
			// Digits sit in two rows of five, columns 250 apart from x 300 and rows 200 apart from
			// y 110, so 7 is at (800, 310); the Guess button is a sixth column on the upper row.
			gdx.tap(digit % 5 * 250 + 300, digit / 5 * 200 + 110);
		}
		assertEquals(String.valueOf(number), GdxHarness.field(screen, "guess"));
		gdx.tap(5 * 250 + 300, 310);
		// Submitting clears the typed number, so each guess starts empty.
		assertEquals("", GdxHarness.field(screen, "guess"));
		return GdxHarness.field(screen, "hint");
	}

	@Test public void gameWonByFollowingTheHints() {
		int low = 0, high = 100, tries = 0, mid = -1;
		// Halves the range 0 to 100 while state 1 lasts; a hint starting with Higher means the
		// number is above the guess.
		while ((int) GdxHarness.field(screen, "gameState") == 1) {
			mid = (low + high) / 2;
			String hint = guess(mid);
			tries++;
			assertTrue(hint, hint.endsWith("Tries left: " + (10 - tries)));
			if (hint.startsWith("Higher")) low = mid + 1;
			else high = mid - 1;
		}
		assertEquals((int) GdxHarness.field(screen, "randomInt"), mid);
		// 101 numbers need at most seven halvings, and the XP is 20 for each try short of 11, so
		// seven tries give 550 + 80.
		assertTrue(tries <= 7);
		assertEquals(1, LoadScores.getSave().numberGuessNumGames);
		assertEquals(550 + (11 - tries) * 20, LoadScores.getSave().totalXP);
	}

	@Test public void tenWrongTriesLoseTheGame() {
		int number = GdxHarness.field(screen, "randomInt");
		// Any number other than the hidden one fails; 1 is used only when the hidden number is 0.
		int wrong = number == 0 ? 1 : 0;
		for (int i = 0; i < 9; i++) guess(wrong);
		assertEquals(1, (int) GdxHarness.field(screen, "gameState"));
		guess(wrong);
		assertEquals(2, (int) GdxHarness.field(screen, "gameState"));
		assertEquals(1, LoadScores.getSave().numberGuessNumGames);
		// A loss still counts as a game and gives 15 XP.
		assertEquals(550 + 15, LoadScores.getSave().totalXP);
	}
}

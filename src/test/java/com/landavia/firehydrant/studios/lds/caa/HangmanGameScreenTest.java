/*
 * Plays Guess the Phrase through GdxHarness. Each test opens carousel icon 3, picks the first
 * category and reads the hidden phrase from the screen's word field, then taps letter keys at
 * positions computed from the keyboard layout. One test guesses every distinct letter to win, and
 * another presses seven letters that are not in the phrase to lose; both follow the result into
 * the end state and the XP held in the save. The last test builds a KeyBoard alone at the origin
 * and checks its hit test.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Guess the Phrase, and the keyboard it is played on. */
public class HangmanGameScreenTest {
	/**
	 * Letter rows from top to bottom; press finds a letter's row and its index in that row.
	 */
	private static final String[] ROWS = {"QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;
	private HangmanGameScreen hangman;

	@Before public void open() {
		gdx = new GdxHarness(tmp.getRoot()).start();
		gdx.toMainMenu();
		gdx.openGame(3);
		hangman = (HangmanGameScreen) gdx.game.getScreen();
		gdx.tap(600, 740); // the first category
		assertEquals(1, (int) GdxHarness.field(hangman, "gameState"));
	}

	@After public void stop() {
		gdx.close();
	}

	/** The middle of a letter's key, as KeyBoard lays out its three rows from (0, 0). */
	private void press(char letter) {
		for (int row = 0; row < 3; row++) {
			int i = ROWS[row].indexOf(letter);
			if (i >= 0) {
				// Keys are 170 wide with 20 between them, rows start 0, 85 and 255 in, and rows
				// rise from the bottom, each about 106.7 high. For Q this gives x = 0 + 20 + 0 +
				// 85 = 105 and y = 60 + 213.3 + 50 ≈ 323.3, a point the keyboard test reads as Q.
				float x = new int[] {0, 85, 255}[row] + 20 * (i + 1) + 170 * i + 85, y = 20 * (3 - row) + (400 - 80) / 3f * (2 - row) + 50;
				gdx.tap(x, y);
			}
		}
	}

	@Test public void guessingEveryLetterWinsWithItsXp() {
		String word = GdxHarness.field(hangman, "word");
		// Spaces are removed and each distinct letter is pressed once, so no miss is made and
		// numTries stays 0.
		word.toUpperCase().replace(" ", "").chars().distinct().forEach(c -> press((char) c));
		assertEquals(0, (int) GdxHarness.field(hangman, "numTries"));
		assertTrue((boolean) GdxHarness.field(hangman, "gameOver"));
		gdx.tap(960, 600);
		assertEquals(2, (int) GdxHarness.field(hangman, "gameState"));
		assertEquals(1, LoadScores.getSave().hangmanNumGames);
		// The expected XP is 350 less 3 for each character of the phrase as stored, spaces
		// included, on top of the 550 held after the first-run notice.
		assertEquals(550 + 350 - 3 * word.length(), LoadScores.getSave().totalXP);
	}

	@Test public void sevenMissesEndTheRound() {
		String word = GdxHarness.<String>field(hangman, "word").toUpperCase();
		int misses = 0;
		// Walks the alphabet and presses only letters the phrase lacks, stopping after seven.
		for (char c = 'A'; c <= 'Z' && misses < 7; c++) {
			if (word.indexOf(c) < 0) {
				press(c);
				misses++;
			}
		}
		assertEquals(7, (int) GdxHarness.field(hangman, "numTries"));
		// After the seventh miss the round has not yet ended: this tap sets gameOver, and the next
		// tap moves to state 2.
		gdx.tap(960, 600);
		assertTrue((boolean) GdxHarness.field(hangman, "gameOver"));
		gdx.tap(960, 600);
		assertEquals(2, (int) GdxHarness.field(hangman, "gameState"));
		// Each of the seven misses costs 3 XP more than a win would.
		assertEquals(550 + 350 - 3 * word.length() - 3 * 7, LoadScores.getSave().totalXP);
	}

	@Test public void keyboardFindsTheLetterOfAKeyAndNoneInAGapOrOnAnEdge() {
		// Only the layout sums of getLetterFromInput are exercised, with the keyboard's origin at
		// (0, 0) as press assumes.
		KeyBoard keyboard = new KeyBoard(null, null, null, new Vector2(0, 0));
		assertEquals("Q", keyboard.getLetterFromInput(105, 330));
		// L is index 8 of the middle row: 85 + 180 + 1360 + 85 = 1710.
		assertEquals("L", keyboard.getLetterFromInput(85 + 20 * 9 + 170 * 8 + 85, 200));
		assertEquals("M", keyboard.getLetterFromInput(255 + 20 * 7 + 170 * 6 + 85, 70));
		// Q spans x 20 to 190 and W starts at 210, so x 200 falls in the gap; x 20 is Q's left
		// edge and also gives no letter.
		assertEquals("a gap between keys", "", keyboard.getLetterFromInput(200, 330));
		assertEquals("a key's edge", "", keyboard.getLetterFromInput(20, 330));
	}
}

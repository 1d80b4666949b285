package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WordSearchScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** A drag from the letter at row r0, column c0 to the one at r1, c1, as a finger gives it. */
	private static void select(GdxHarness gdx, int r0, int c0, int r1, int c1) {
		gdx.drag(450 + 95 * c0 + 47, 1150 - 95 * r0 - 16, 450 + 95 * c1 + 47, 1150 - 95 * r1 - 16);
	}

	@Test public void wordsAlongARowAColumnAndADiagonalAreFoundAndTheGameScores() {
		GdxHarness gdx = new GdxHarness(tmp.getRoot()).start();
		try {
			gdx.toMainMenu();
			gdx.openGame(5);
			WordSearchScreen search = (WordSearchScreen) gdx.game.getScreen();
			gdx.tap(600, 700); // the first category
			assertEquals(1, LoadScores.getSave().wordSearchNumGames);

			String[][] letters = GdxHarness.field(search, "letters");
			for (String[] row : letters) Arrays.fill(row, "Z");
			for (int i = 0; i < 3; i++) {
				letters[1][2 + i] = "CAT".substring(i, i + 1);
				letters[3 + i][8] = "DOG".substring(i, i + 1);
				letters[6 + i][2 + i] = "EMU".substring(i, i + 1);
			}
			List<String> words = GdxHarness.field(search, "wordsChosen");
			words.clear();
			words.addAll(Arrays.asList("Cat", "Dog", "Emu"));

			select(gdx, 1, 1, 1, 3); // ZCA: no word
			assertEquals(3, words.size());
			select(gdx, 1, 2, 1, 4);
			select(gdx, 3, 8, 5, 8);
			select(gdx, 6, 2, 8, 4);
			assertEquals(0, words.size());
			assertEquals(3, (int) GdxHarness.field(search, "numWordsGotten"));

			gdx.tap(960, 600);
			assertEquals(2, (int) GdxHarness.field(search, "gameState"));
			assertEquals(550 + 3 * 25 + 350, LoadScores.getSave().totalXP);
		} finally {
			gdx.close();
		}
	}

	/** True when the word stands on the grid across, down or diagonally from top left to bottom right. */
	private static boolean spelled(String[][] letters, String word) {
		for (int r = 0; r < letters.length; r++)
			for (int c = 0; c < letters[r].length; c++)
				for (int[] d : new int[][] {{0, 1}, {1, 0}, {1, 1}}) {
					int k = 0;
					while (k < word.length() && r + d[0] * k < letters.length && c + d[1] * k < letters[r].length
							&& letters[r + d[0] * k][c + d[1] * k].equals(word.substring(k, k + 1))) k++;
					if (k == word.length()) return true;
				}
		return false;
	}

	@Test public void everyListedWordIsSpelledOnTheGrid() {
		GdxHarness gdx = new GdxHarness(tmp.getRoot()).start();
		try {
			gdx.toMainMenu();
			gdx.openGame(5);
			WordSearchScreen search = (WordSearchScreen) gdx.game.getScreen();
			MathUtils.random.setSeed(5); // a puzzle in which a spaced word, placed down or diagonally, overwrote "Signs"
			gdx.tap(600, 340); // City Things
			String[][] letters = GdxHarness.field(search, "letters");
			for (String word : GdxHarness.<List<String>>field(search, "wordsChosen"))
				assertTrue(word, spelled(letters, word.replace(" ", "").toUpperCase()));
		} finally {
			gdx.close();
		}
	}
}

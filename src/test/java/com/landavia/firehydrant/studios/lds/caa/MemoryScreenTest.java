/*
 * Plays one memory game through GdxHarness: icon 1 opens it, the 8 pick deals eight cards, and the
 * test flips cards by tapping their centres. It first turns up a non-matching pair and then every
 * matching pair. It then checks the game count, the best, the XP and the end state.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MemoryScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;

	@Before public void start() {
		gdx = new GdxHarness(tmp.getRoot()).start();
		gdx.toMainMenu();
	}

	@After public void stop() {
		gdx.close();
	}

	/**
	 * The two seconds let a flip, and any turn back, finish before the next tap.
	 */
	private void tapCard(Card card) {
		gdx.tap(card.getX() + card.getWidth() / 2, card.getY() + card.getHeight() / 2);
		gdx.run(2);
	}

	@Test public void eightCardGameWithOneMissIsRecordedWithItsXp() {
		gdx.openGame(1);
		MemoryScreen memory = (MemoryScreen) gdx.game.getScreen();
		gdx.tap(485, 725); // the 8 pick
		gdx.run(1.5f);
		Card[] cards = GdxHarness.field(memory, "cards");
		assertEquals(8, cards.length);

		Card first = cards[0], other = cards[1];
		// other ends as the last card that does not pair with first, so these two taps make a
		// miss.
		for (Card c : cards) if (!c.pairsWith(first)) other = c;
		tapCard(first);
		tapCard(other);
		assertFalse("both turn back", first.isFacingFront() || other.isFacingFront());

		for (Card a : cards) {
			for (Card b : cards) {
				if (a != b && a.pairsWith(b) && !a.isPaired()) {
					tapCard(a);
					tapCard(b);
					assertTrue(a.isPaired() && b.isPaired() && b.isFacingFront());
				}
			}
		}
		Save save = LoadScores.getSave();
		assertEquals(1, save.memoryNumGames);
		// There are five turns in all, the miss and four pairs, and the XP is 550 + 8 × 30 − 5 ×
		// 10 = 740.
		assertEquals(5, save.memoryBest);
		assertEquals(550 + 8 * 30 - 5 * 10, save.totalXP);
		assertEquals(2, (int) GdxHarness.field(memory, "gameState"));
	}
}

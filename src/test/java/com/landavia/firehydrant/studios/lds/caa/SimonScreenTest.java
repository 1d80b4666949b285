/*
 * Plays one Simon round by tapping the first card of the shown sequence, then taps a different
 * card to end the game. Along the way it checks the card's face and back during the flip and the
 * record that gets saved.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimonScreenTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void aRoundRepeatedThenAWrongTapEndsTheGame() {
		GdxHarness gdx = new GdxHarness(tmp.getRoot()).start();
		try {
			gdx.toMainMenu();
			gdx.openGame(4);
			SimonScreen simon = (SimonScreen) gdx.game.getScreen();
			Card[] cards = GdxHarness.field(simon, "cards");
			List<Integer> nums = GdxHarness.field(simon, "nums");
			gdx.tap(960, 900);
			gdx.run(3);
			// The sequence is read from the screen's "nums" list, so the card to tap is known
			// without watching the show.
			Card first = cards[nums.get(0)];
			assertEquals("the hidden back came in with the face", first.getY(), first.getBack().getY(), 0);
			gdx.tap(first.getX() + 150, first.getY() + 200);
			assertEquals(2, (int) GdxHarness.field(simon, "move"));
			gdx.run(4);
			assertEquals("the face still shows after the spin", 0, first.getBack().getColor().a, 0);
			// Taking the next index modulo the card count picks a card other than the first
			// whenever there are at least two cards.
			Card wrong = cards[(nums.get(0) + 1) % cards.length];
			gdx.tap(wrong.getX() + 150, wrong.getY() + 200);
			assertEquals(2, (int) GdxHarness.field(simon, "gameState"));
			Save save = LoadScores.getSave();
			assertEquals(1, save.simonNumGames);
			assertEquals(2, save.simonBest);
			assertEquals(550 + 50, save.totalXP);
		} finally {
			gdx.close();
		}
	}
}

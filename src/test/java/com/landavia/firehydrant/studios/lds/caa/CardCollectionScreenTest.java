/*
 * Drives the real game through GdxHarness in a temporary folder to check the card collection
 * screen. The tests cover the empty slots it fills when it opens, the XP award in Menu.addXP that
 * can deal a new card, and the new-card screen when every card is owned. Each test begins at the
 * main menu, edits the live Save from LoadScores.getSave(), taps world coordinates and advances
 * time with run() so tweens and screen changes can finish.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Base64Coder;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The card collection, and the XP meters that deal new cards into it. */
public class CardCollectionScreenTest {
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
	 * Returns the asset path the sprite's texture was loaded from, so a test can tell which card
	 * image a slot shows.
	 */
	private static String path(Sprite sprite) {
		return ((FileTextureData) sprite.getTexture().getTextureData()).getFileHandle().path();
	}

	private static boolean owns(Save save, int card) {
		for (int c : save.cardCollection) if (c == card) return true;
		return false;
	}

	@Test public void showsRareCardsThenCollectedOnesAndFillsAnEmptySlot() {
		Save save = LoadScores.getSave();
		// With one rare card and three slots, one of them empty, the screen shows four cards: the
		// rare cards first, then the collection in slot order.
		save.rareCards = new int[] {2};
		save.cardCollection = new int[] {3, -1, 5};
		gdx.tap(1800, 800); // the card collection icon
		gdx.run(0.6f);
		CardCollectionScreen collection = (CardCollectionScreen) gdx.game.getScreen();
		Sprite[] cards = GdxHarness.field(collection, "cards");
		assertEquals(4, cards.length);
		assertEquals(LDSCAA.RARE_MEMORY_CARDS[2], path(cards[0]));
		assertEquals(LDSCAA.MEMORY_CARD_FACES[3], path(cards[1]));
		// The empty slot (-1) gets a face not already held, and the save must already hold it
		// before any further tap.
		int filled = save.cardCollection[1];
		assertTrue(filled >= 0 && filled != 3 && filled != 5);
		assertEquals(LDSCAA.MEMORY_CARD_FACES[filled], path(cards[2]));
		// index.json is stored Base64-encoded, so it is decoded before the saved array is
		// searched.
		String saved = Base64Coder.decodeString(Gdx.files.local("index.json").readString());
		assertTrue("saved at once", saved.contains("cardCollection:[3," + filled + ",5]"));

		// After the entrance finishes, a tap anywhere and the Back key each lead back to the main
		// menu.
		gdx.run(2);
		gdx.tap(960, 600);
		assertTrue(gdx.game.getScreen() instanceof MainMenuScreen);
		gdx.run(2);
		gdx.tap(1800, 800);
		gdx.run(0.6f);
		gdx.key(Keys.BACK);
		assertTrue(gdx.game.getScreen() instanceof MainMenuScreen);
	}

	@Test public void anEmptySlotGetsTheLastMissingCardOrIsDroppedFromAFullCollection() {
		int faces = LDSCAA.MEMORY_CARD_FACES.length;
		Save save = LoadScores.getSave();
		save.cardCollection = new int[faces];
		for (int i = 0; i < faces; i++) save.cardCollection[i] = i;
		// With one slot per face and only slot 3 empty, face 3 is the one missing, so it must go
		// there.
		save.cardCollection[3] = -1; // one slot per face, one of them still empty
		gdx.tap(1800, 800);
		gdx.run(2);
		assertEquals(3, LoadScores.getSave().cardCollection[3]);

		gdx.tap(960, 600);
		gdx.run(2);
		save = LoadScores.getSave();
		save.cardCollection = new int[faces + 1];
		// Slots 0 and 1 hold faces 0 and 1, slot 2 is empty, and slots 3 to faces hold faces 2 to
		// faces - 1, so every face is already owned.
		for (int i = 0; i < faces; i++) save.cardCollection[i < 2 ? i : i + 1] = i;
		save.cardCollection[2] = -1; // every card owned, and an empty slot among them
		gdx.tap(1800, 800);
		gdx.run(2);
		Sprite[] cards = GdxHarness.field(gdx.game.getScreen(), "cards");
		// On screen the empty slot still shows the card back, while the save drops it and keeps
		// faces entries.
		assertEquals(LDSCAA.PIANO_CARD, path(cards[2]));
		assertEquals(LDSCAA.MEMORY_CARD_FACES[2], path(cards[3]));
		assertEquals(LDSCAA.MEMORY_CARD_FACES[faces - 1], path(cards[faces]));
		assertEquals(faces, LoadScores.getSave().cardCollection.length);
	}

	@Test public void addXpAddsGreenAndDerivedBlueWrapsSavesAndABlueWrapDealsANewCard() {
		Save save = LoadScores.getSave();
		save.greenXP = 800;
		save.blueXP = 900;
		int[] before = save.cardCollection.clone(); // six cards: blue = green / (6 - 5)
		Menu menu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		TweenManager tweens = new TweenManager();
		// The asserted values fit a wrap at 1000: green 800 + 300 = 1100 leaves 100, and blue 900
		// + 300 = 1200 leaves 200.
		menu.addXP(tweens, 300, 0, 1);
		assertEquals(100, save.greenXP);
		assertEquals(200, save.blueXP);
		assertEquals(850, save.totalXP);
		assertTrue(Base64Coder.decodeString(Gdx.files.local("index.json").readString()).contains("totalXP:850"));

		// Once the XP meter tweens finish, the game has switched to GotNewCardScreen.
		tweens.update(3);
		GotNewCardScreen got = (GotNewCardScreen) gdx.game.getScreen();
		gdx.run(2.5f);
		gdx.tap(960, 600); // reveals the card
		assertEquals(1, (int) GdxHarness.field(got, "screenState"));
		// Revealing the card does not add it yet; the collection keeps six entries until the card
		// is taken.
		assertEquals(6, save.cardCollection.length);
		gdx.run(3);
		gdx.tap(960, 600); // takes it
		gdx.run(1.5f);
		assertTrue(gdx.game.getScreen() instanceof CardCollectionScreen);
		save = LoadScores.getSave();
		assertEquals(7, save.cardCollection.length);
		int card = save.cardCollection[6];
		// The dealt card must be one that was not in the collection before.
		assertFalse("a card not owned before", Arrays.stream(before).anyMatch(c -> c == card));
		assertTrue(owns(save, card));
	}

	@Test public void blueXpShrinksWhenOneGameIsMostOfThePlays() {
		Save save = LoadScores.getSave();
		save.simonNumGames = 20; // all 20 plays are this game
		Menu menu = new Menu(false, true, new Sprite(new Texture(LDSCAA.OPTIONS_PANE_BACKGROUND)));
		// 100 green goes in; the expected blue is the starting 500 plus the shrunken 10.
		menu.addXP(new TweenManager(), 100, 0, 20);
		// share 1.0: blue 100 * (1 - (1 - 0.33))^2 = 100 * 0.1089
		assertEquals(500 + 10, save.blueXP);
	}

	@Test public void withEveryCardOwnedTheNewCardScreenToastsAndOpensTheCollection() {
		Save save = LoadScores.getSave();
		save.cardCollection = new int[LDSCAA.MEMORY_CARD_FACES.length];
		for (int i = 0; i < save.cardCollection.length; i++) save.cardCollection[i] = i;
		// With a full collection the new-card screen toasts and switches to the collection at
		// once, adding no card.
		gdx.game.setScreen(new GotNewCardScreen());
		assertTrue(gdx.toasts.contains("You've earned all of the cards!"));
		assertTrue(gdx.game.getScreen() instanceof CardCollectionScreen);
		assertEquals(LDSCAA.MEMORY_CARD_FACES.length, save.cardCollection.length);
	}
}

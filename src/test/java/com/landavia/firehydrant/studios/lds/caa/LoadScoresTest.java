/*
 * Writes a save in an older format into a temporary folder as Base64 text, starts the game so that
 * it loads that file, and checks the Save it ends with. Each test uses the fields of one older
 * layout and asserts that they reach the current fields. This includes keys spelt differently from
 * the current ones and card collections rebuilt from card paths or from a card count. The last
 * test gives short Base64 text and expects a fresh save instead.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Older save formats, loaded as the game does at its start. */
public class LoadScoresTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;

	@After public void stop() {
		gdx.close();
	}

	/**
	 * The harness must exist before the write, because its constructor points Gdx.files.local at
	 * the temporary folder; start comes after, so create reads the file.
	 */
	private Save start(String json) {
		gdx = new GdxHarness(tmp.getRoot());
		Gdx.files.local("index.json").writeString(Base64Coder.encodeString(json), false);
		gdx.start();
		return LoadScores.getSave();
	}

	@Test public void version9KeepsSnowAndAnnouncements() {
		// The key annoucementsSeen is read into announcementsSeen.
		Save save = start("{totalXP:900,greenXP:40,memoryNumGames:3,showSnow:false,special1Amount:0,annoucementsSeen:[a]}");
		assertEquals(900, save.totalXP);
		assertEquals(40, save.greenXP);
		assertEquals(3, save.memoryNumGames);
		assertFalse(save.showSnow);
		assertArrayEquals(new String[] {"a"}, save.announcementsSeen);
	}

	@Test public void version8CarriesItsFields() {
		Save save = start("{totalXP:800,simonNumGames:2,game2048QuickSlide:true,special1Amount:0,rareCards:[1],cardCollection:[4,5]}");
		assertEquals(800, save.totalXP);
		assertEquals(2, save.simonNumGames);
		assertEquals(true, save.game2048QuickSlide);
		assertArrayEquals(new int[] {1}, save.rareCards);
		assertArrayEquals(new int[] {4, 5}, save.cardCollection);
	}

	/**
	 * Card paths become card indices in their order, and paths the game does not know are dropped,
	 * leaving 1 and 2 here.
	 */
	@Test public void version7CardsByFaceNameWithUnknownNamesDropped() {
		Save save = start("{totalXP:700,wordSearchNumGames:6,matchingNumGames:4,matchingBest:90,musicOn:true,soundsOn:true,annoucementsSeen:[a],cardCollection:[images/memory/cards/abinadi_card.png,gone.png,gone2.png,images/memory/cards/nauvoo_card.png]}");
		assertEquals(700, save.totalXP);
		assertEquals(6, save.wordSearchNumGames);
		assertEquals(4, save.matchingNumGames);
		assertEquals(90, save.matchingBest);
		assertEquals(true, save.musicOn && save.soundsOn);
		assertArrayEquals(new String[] {"a"}, save.announcementsSeen);
		assertArrayEquals(new int[] {1, 2}, save.cardCollection);
	}

	/**
	 * A count of eight unlocked cards becomes the first eight indices, 0 to 7.
	 */
	@Test public void versions6And5RebuildTheCardsFromTheirCount() {
		Save save = start("{totalXP:600,tapItNumGames:5,hangmanNumGames:3,hangmanBest:40,wordSearchNumGames:2,wordSearchBest:70,numCardsUnlocked:8,cardCollection:[]}");
		assertEquals(600, save.totalXP);
		assertEquals(5, save.tapItNumGames);
		assertEquals(3, save.hangmanNumGames);
		assertEquals(40, save.hangmanBest);
		assertEquals(2, save.wordSearchNumGames);
		assertEquals(70, save.wordSearchBest);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, save.cardCollection);
		// The first harness is closed and the folder removed, so the second start reads only the
		// new file; the @After close then ends the second harness.
		gdx.close();

		tmp.delete();
		// This layout has no cardCollection and uses the key memoryNumGame, which lands in
		// memoryNumGames; six unlocked cards give 0 to 5.
		save = start("{totalXP:501,memoryNumGame:7,hangmanNumGames:1,wordSearchBest:30,numCardsUnlocked:6}");
		assertEquals(501, save.totalXP);
		assertEquals(7, save.memoryNumGames);
		assertEquals(1, save.hangmanNumGames);
		assertEquals(30, save.wordSearchBest);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, save.cardCollection);
	}

	@Test public void shortTextStartsAFreshSave() {
		gdx = new GdxHarness(tmp.getRoot());
		Gdx.files.local("index.json").writeString("e30=", false);
		gdx.start();
		// A fresh save holds 500 XP and six cards, and unlike text that is not Base64 this leaves
		// no backup file.
		assertEquals(500, LoadScores.getSave().totalXP);
		assertEquals(6, LoadScores.getSave().cardCollection.length);
		assertFalse(Gdx.files.local("index_pre_c_backup.json").exists());
	}
}

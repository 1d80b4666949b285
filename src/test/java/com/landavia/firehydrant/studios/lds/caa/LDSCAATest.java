/*
 * Runs the whole game through GdxHarness from its start. One test uses a fresh temporary folder
 * and follows the splash, the menu's first-run notice (state 3) and its acceptance. The other
 * writes a save file holding text that is not Base64 and expects FileTamperedScreen, with the raw
 * text kept in a backup file.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LDSCAATest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;

	@After public void stop() {
		gdx.close();
	}

	@Test public void startShowsSplashThenMenuAndFirstRunNoticeRaisesXp() throws Exception {
		gdx = new GdxHarness(tmp.getRoot()).start();
		assertTrue(gdx.game.getScreen() instanceof SplashScreen);
		gdx.tap(960, 600);
		assertTrue(gdx.game.getScreen() instanceof MainMenuScreen);
		assertEquals(3, (int) GdxHarness.field(gdx.game.getScreen(), "gameState"));

		gdx.tap(960, 250);
		assertEquals(0, (int) GdxHarness.field(gdx.game.getScreen(), "gameState"));
		assertEquals(550, LoadScores.getSave().totalXP);
		// index.json is Base64 text over the JSON form of the save, so it is decoded before the
		// search.
		String saved = Base64Coder.decodeString(new String(Files.readAllBytes(new File(tmp.getRoot(), "index.json").toPath())));
		assertTrue(saved, saved.contains("totalXP:550"));
	}

	@Test public void textThatIsNotBase64EndsAtFileTamperedScreenWithBackup() throws Exception {
		String junk = "this is not base64 at all!!";
		Files.write(new File(tmp.getRoot(), "index.json").toPath(), junk.getBytes());
		gdx = new GdxHarness(tmp.getRoot()).start();
		gdx.run(1);
		// One second of frames is enough for the load failure to reach this screen.
		assertTrue(gdx.game.getScreen() instanceof FileTamperedScreen);
		assertEquals(junk, Gdx.files.local("index_pre_c_backup.json").readString());
	}
}

/*
 * Checks Decor and the date logic in LDSCAA against the real clock. It covers the limited-edition
 * card setup after the last release and with a clock turned back, the time-left text, and the snow
 * count for today's date along with how snow is drawn. The snow test reaches Decor's private
 * static renderer by reflection. It first reads the projection drawSnow set, then swaps in Mockito
 * mocks that record circle calls.
 */
package com.landavia.firehydrant.studios.lds.caa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import java.lang.reflect.Field;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The limited-edition card and the snow, by the real date. */
public class DecorTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GdxHarness gdx;

	@Before public void start() {
		gdx = new GdxHarness(tmp.getRoot()).start();
	}

	@After public void stop() {
		gdx.close();
	}

	@Test public void noLimitedEditionCardIsActiveAfterTheLastReleaseAndTheAmountIsCleared() {
		Save save = LoadScores.getSave();
		save.specialAmount = 1234;
		// With no limited-edition card active, setup reports card 0 and expiration 0 and clears
		// the stored amount.
		LDSCAA.setUpSpecialCardExpirations();
		assertEquals(0, LDSCAA.specialNum);
		assertEquals(0, LDSCAA.specialExpiration);
		assertEquals(0, save.specialAmount);

		save.specialAmount = 1234;
		save.mostRecentTimeStamp = System.currentTimeMillis() + 86_400_000L; // a clock turned back
		LDSCAA.setUpSpecialCardExpirations();
		assertEquals(0, LDSCAA.specialExpiration);
		assertEquals(0, save.specialAmount);
	}

	@Test public void convertLongToTimeShowsTheTwoLargestUnitsOrExpired() {
		// 90,061,000 ms is 1 d 1 h 1 m 1 s, and only the two largest units are shown; a negative
		// span reads as expired.
		assertEquals("1d 1h", LDSCAA.convertLongToTime(90_061_000L));
		assertEquals("2h 30m", LDSCAA.convertLongToTime(9_000_000L));
		assertEquals("5m 7s", LDSCAA.convertLongToTime(307_000L));
		assertEquals("Expired!", LDSCAA.convertLongToTime(-1000L));
	}

	@Test public void snowFollowsTheCalendarAndSnowballsOffDrawsNone() throws Exception {
		Calendar cal = Calendar.getInstance();
		// The expected count follows the season. November climbs by 5 a day from the 13th.
		// December is day * 6 + 105 capped at 200, and January holds 200 through the 5th, then
		// drops 10 a day to 0. Other months give 0. For example, November 13 gives 15 and December
		// 10 gives 165.
		int month = cal.get(Calendar.MONTH), day = cal.get(Calendar.DATE), expected = 0;
		if (month == Calendar.NOVEMBER && day > 12) expected = (day - 10) * 5;
		if (month == Calendar.DECEMBER) expected = Math.min(200, day * 6 + 105);
		if (month == Calendar.JANUARY) expected = day > 5 ? Math.max(0, 200 - (day - 5) * 10) : 200;
		Decor.setUp();
		assertEquals(expected, Decor.getNumSnowballs());

		// Ten snowballs are set so there is snow to draw whatever today's count was.
		Decor.setSnowballAmount(10);
		Field rendererField = Decor.class.getDeclaredField("renderer");
		rendererField.setAccessible(true);
		Matrix4 camera = new Matrix4().setToOrtho2D(0, 0, 960, 600);
		Decor.drawSnow(camera, 1 / 60f);
		assertArrayEquals("drawn with the caller's camera", camera.val, ((ShapeRenderer) rendererField.get(null)).getProjectionMatrix().val, 0);
		ShapeRenderer renderer = mock(ShapeRenderer.class);
		rendererField.set(null, renderer);
		Decor.drawSnow(new Matrix4(), 1 / 60f);
		verify(renderer, atLeastOnce()).circle(anyFloat(), anyFloat(), anyFloat());

		renderer = mock(ShapeRenderer.class);
		rendererField.set(null, renderer);
		// With the showSnow option off, drawSnow draws no circles even though snowballs are set.
		LoadScores.getSave().showSnow = false;
		Decor.drawSnow(new Matrix4(), 1 / 60f);
		verify(renderer, never()).circle(anyFloat(), anyFloat(), anyFloat());
	}
}

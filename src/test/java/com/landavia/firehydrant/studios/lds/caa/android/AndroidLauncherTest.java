/*
 * Starts the Android launcher under Robolectric and checks that it becomes libGDX's Gdx.app, with
 * the app name as its title. It then checks that the game's static toast calls show toasts with
 * the given text and the short or long duration.
 */
package com.landavia.firehydrant.studios.lds.caa.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Toast;
import com.badlogic.gdx.Gdx;
import com.landavia.firehydrant.studios.lds.caa.LDSCAA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	@Test public void launcherStartsTheGameAndShowsToasts() {
		AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		assertSame(activity, Gdx.app);
		assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
		assertEquals("LDS Children's Activity App", activity.getString(R.string.app_name));

		LDSCAA.showShortToast("short one");
		// Idling the main looper runs the work queued on it, so the toast is recorded before it is
		// read.
		ShadowLooper.idleMainLooper();
		assertEquals("short one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		LDSCAA.showLongToast("long one");
		ShadowLooper.idleMainLooper();
		assertEquals("long one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}

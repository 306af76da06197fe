/*
 * Checks the launcher's two buttons. Settings must start ClockScreenFreeSettings, and the
 * wallpaper button must start the change-live-wallpaper action naming the ClockScreenFree service
 * and then finish the launcher. When the device has no preview, a toast must appear instead and
 * the launcher must still finish.
 */
package com.brivetro.clockscreenfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobu.clockscreen.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperChooserActivityTest {

	@Test
	public void buttonsOpenWallpaperPreviewAndSettings() {
		WallpaperChooserActivity activity = Robolectric.buildActivity(WallpaperChooserActivity.class).setup().get();

		activity.findViewById(R.id.btnSettings).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClockScreenFreeSettings.class.getName(), settings.getComponent().getClassName());

		activity.findViewById(R.id.btnSetWallpaper).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
		ComponentName service = preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
		assertEquals("com.brivetro.clockscreenfree/.ClockScreenFree", service.flattenToShortString());
		// The launcher finishes once it has handed over to the preview.
		assertTrue(activity.isFinishing());

		// A device without the preview: a toast, and the launcher still closes
		shadowOf(activity.getApplication()).checkActivities(true);
		activity = Robolectric.buildActivity(WallpaperChooserActivity.class).setup().get();
		activity.findViewById(R.id.btnSetWallpaper).performClick();
		// The toast must carry the wallpaper_cant_load string.
		assertEquals(activity.getString(R.string.wallpaper_cant_load), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}

/*
 * The launcher's preview intent, not a fixed class, chooses which wallpaper service WallpaperHost
 * binds. Its engine is run for a second before its bitmap is saved. The settings activity is then
 * built from the intent the settings button started. Both save overloads write a PNG, and the
 * Activity one first renders the window's decor view into a bitmap.
 */
package com.brivetro.clockscreenfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobu.clockscreen.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (mvn test -Dtest=Start): opens the launcher, sets the wallpaper that its button names,
 * lets it run for a second, opens the settings, and saves each screen to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Activity launcher = Robolectric.buildActivity(WallpaperChooserActivity.class).setup().get();
		save(launcher, "launcher");

		launcher.findViewById(R.id.btnSetWallpaper).performClick();
		Intent preview = shadowOf(launcher).getNextStartedActivity();
		// The extra names the service that the wallpaper button asked to preview.
		ComponentName wallpaper = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		System.out.println("Setting live wallpaper " + wallpaper.flattenToShortString());
		// Class.forName loads the named class, and asSubclass rejects it unless it is a
		// ClockScreenFree, before the host binds it.
		WallpaperHost host = new WallpaperHost(Class.forName(wallpaper.getClassName()).asSubclass(ClockScreenFree.class), 1080, 1920);
		host.engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		save(host.holder.bitmap, "wallpaper");

		launcher.findViewById(R.id.btnSettings).performClick();
		Intent settings = shadowOf(launcher).getNextStartedActivity();
		// Building the activity from the started intent opens the settings just as the button
		// requested.
		save(Robolectric.buildActivity(ClockScreenFreeSettings.class, settings).setup().get(), "settings");
	}

	private static void save(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The decor view is drawn at its laid-out size, which setup() has already measured.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		save(bitmap, name);
	}

	private static void save(Bitmap bitmap, String name) throws IOException {
		File file = new File("target/screens/" + name + ".png");
		// mkdirs creates target/screens when it is missing. PNG is lossless, so the quality value
		// of 100 has no effect.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}

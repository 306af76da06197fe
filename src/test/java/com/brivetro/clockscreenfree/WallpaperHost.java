package com.brivetro.clockscreenfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does what Android does with the wallpaper: binds the service, asks it for an engine and gives
 * the engine a surface (a BitmapSurfaceHolder, the screen's stand-in) of the given size.
 */
class WallpaperHost {
	final ClockScreenFree service;
	final ClockWallpaperEngine engine;
	final BitmapSurfaceHolder holder;
	final SharedPreferences prefs;

	WallpaperHost(int width, int height) {
		this(ClockScreenFree.class, width, height);
	}

	WallpaperHost(Class<? extends ClockScreenFree> wallpaper, int width, int height) {
		service = Robolectric.setupService(wallpaper);
		prefs = service.getSharedPreferences("com.brivetro.clockscreenfree", Context.MODE_PRIVATE);
		engine = (ClockWallpaperEngine) service.onCreateEngine();
		holder = new BitmapSurfaceHolder(width, height);
		ReflectionHelpers.setField(engine, "mSurfaceHolder", holder);
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
	}

	/** The smallest rectangle holding every pixel of the last frame in exactly this colour. */
	Rect bounds(int color) {
		int w = holder.bitmap.getWidth();
		int[] pixels = new int[w * holder.bitmap.getHeight()];
		holder.bitmap.getPixels(pixels, 0, w, 0, 0, w, holder.bitmap.getHeight());
		Rect r = new Rect();
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] == color) {
				r.union(i % w, i / w, i % w + 1, i / w + 1);
			}
		}
		return r;
	}
}

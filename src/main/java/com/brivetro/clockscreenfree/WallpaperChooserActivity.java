/*
 * Sets up the launcher screen. Each of the layout's two buttons gets a listener: the wallpaper
 * button's listener is given this activity, and the settings button's listener is given an intent
 * built here.
 */
package com.brivetro.clockscreenfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.mobu.clockscreen.R;

/**
 * Launcher screen: one button opens the live wallpaper preview, the other the settings.
 */
public class WallpaperChooserActivity extends Activity {
	/**
	 * This intent is built once per onCreate and is handed to the settings button's listener.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		intent = new Intent(this, ClockScreenFreeSettings.class);
		findViewById(R.id.btnSetWallpaper).setOnClickListener(new WallpaperChooserClickListener(this));
		findViewById(R.id.btnSettings).setOnClickListener(new StartActivityClickListener(this, intent));
	}
}

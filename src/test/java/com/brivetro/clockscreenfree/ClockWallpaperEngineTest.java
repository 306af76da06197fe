/*
 * Drives the wallpaper through WallpaperHost and reads the frames it paints into the holder's
 * bitmap. Dial, case and hands are found by their exact colours through bounds(). Time of day is
 * controlled by replacing the default time zone, which restoreZone undoes after each test.
 * Settings are written to the service's prefs and take effect on the next drawFrame, without
 * creating a new engine.
 */
package com.brivetro.clockscreenfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobu.clockscreen.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The wallpaper's jobs, through the service and the engine it creates, on a 1080x1920 screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ClockWallpaperEngineTest {
	// Placeholder colours: centre discs (day 1, night 1, day 2), case ring, hands of style 1
	static final int CREAM = 0xFFF2E8D5, NIGHT_DISC = 0xFF9FA8DA, TEAL_DISC = 0xFF00838F;
	static final int CASE = 0xFF9E9E9E, HOUR = 0xFF0D1B4C, MINUTE = 0xFF1B5E20, SECOND = 0xFFD50000;

	/**
	 * This captures the zone in effect when the test instance is created, so the time-zone changes
	 * made here can be undone after each test.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Moves the local clock to hour:minute (seconds as they are), well inside that minute. */
	static void setLocalTime(int hour, int minute) throws InterruptedException {
		// Waiting out a minute's last two seconds keeps the minute computed below from rolling
		// over before the engine reads the clock.
		while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
			Thread.sleep(200);
		}
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The offset is the wanted local minute of the day minus the UTC minute, wrapped into
		// 0..1439. For example, wanting 21:00 at 08:00 UTC gives 1260 - 480 = 780, which is above
		// 720, so it becomes -660 and the zone is GMT-11:00. Offsets stay within ±12 hours.
		int offset = Math.floorMod(hour * 60 + minute - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE), 1440);
		if (offset > 720) {
			offset -= 1440;
		}
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
				offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
	}

	/**
	 * Reads the engine's private handler and drawTask by reflection. It is true while a redraw is
	 * queued.
	 */
	private static boolean redrawPending(WallpaperHost host) {
		Handler handler = ReflectionHelpers.getField(host.engine, "handler");
		return handler.hasCallbacks(ReflectionHelpers.getField(host.engine, "drawTask"));
	}

	@Test
	public void drawsTheClockAndRedrawsOnlyWhileVisible() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.engine.onVisibilityChanged(true);
		// One second of idling runs the frames queued once the engine becomes visible.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		Rect dial = host.bounds(CREAM);
		assertEquals(540, dial.centerX(), 2);
		// The area below the 75 px top margin is 1920 - 75 = 1845 px tall, so the dial's centre y
		// is 75 + 922 = 997.
		assertEquals(75 + 1845 / 2, dial.centerY(), 2);
		// the case ring covers the centre disc from 290 px out
		assertEquals(2 * 290 * 1.35, dial.width(), 4);
		assertFalse(host.bounds(CASE).isEmpty());
		for (int hand : new int[] {HOUR, MINUTE, SECOND}) {
			// each hand lies on the dial and starts at its centre
			Rect bar = host.bounds(hand);
			assertTrue(dial.contains(bar));
			// Growing the box by 12 px on each side lets a hand that ends just short of the exact
			// centre pixel still pass.
			bar.inset(-12, -12);
			assertTrue(bar.contains(dial.centerX(), dial.centerY()));
		}
		// Row 74 lies in the top margin, which stays black.
		assertEquals(Color.BLACK, host.holder.bitmap.getPixel(540, 74));

		// 25 frames a second: the next frame comes 40 ms after this one
		host.holder.bitmap.eraseColor(Color.MAGENTA);
		ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
		// Cream 10 px inside the dial's top, after erasing to magenta, shows that a new frame was
		// drawn in the 40 ms.
		assertEquals(CREAM, host.holder.bitmap.getPixel(540, dial.top + 10));

		// Hiding, losing the surface and destroying must each remove the queued frame. Visibility
		// is switched back on between the cases so each one starts from a visible engine.
		host.engine.onVisibilityChanged(false);
		assertFalse(redrawPending(host));
		host.engine.onVisibilityChanged(true);
		host.engine.onSurfaceDestroyed(host.holder);
		assertFalse(redrawPending(host));
		host.engine.onVisibilityChanged(true);
		host.engine.onDestroy();
		assertFalse(redrawPending(host));
		host.holder.bitmap.eraseColor(Color.MAGENTA);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// After onDestroy, a second of idling leaves the magenta untouched, so no frame is drawn.
		assertEquals(Color.MAGENTA, host.holder.bitmap.getPixel(540, dial.top + 10));
	}

	@Test
	public void handsStepByDefaultAndSweepWithMoveZero() throws Exception {
		setLocalTime(15, 31);
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// At 15:31 in the default stepping mode, the hour angle is 90 + 15, the minute angle 31 ×
		// 6 = 186, and the second angle is a whole 6-degree tick.
		assertEquals(90 + 15, host.service.hourAngle, 0);
		assertEquals(31 * 6, host.service.minuteAngle, 0);
		assertEquals(0, host.service.secondAngle % 6, 0);

		host.prefs.edit().putString("pref_arrow_sec_move", "0").commit();
		host.engine.drawFrame();
		// With move "0", the hour angle at the same minute gains 15.5 rather than 15, and the
		// minute angle lies somewhere from 186 up to 192.
		assertEquals(90 + 15.5, host.service.hourAngle, 0.001);
		assertTrue(host.service.minuteAngle >= 31 * 6 && host.service.minuteAngle < 32 * 6);
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-xxhdpi")
	public void landscapeBuildsTheLandscapeBackgroundUnlessRotationIsOn() {
		int landscapeFrame = 0xFF5E2A7E, portraitTile = 0xFF3F6C9E;
		WallpaperHost host = new WallpaperHost(1920, 1080);
		// Perspective is turned off first, so the sampled pixel depends only on which background
		// was built.
		host.prefs.edit().putBoolean("pref_background_perspective_enable", false).commit();
		host.engine.drawFrame();
		assertEquals(landscapeFrame, host.holder.bitmap.getPixel(510, 540));

		// With rotation on, the landscape screen shows the portrait background's tile colour at
		// the same pixel.
		host.prefs.edit().putBoolean("pref_background_rotation_enable", true).commit();
		host.engine.drawFrame();
		assertEquals(portraitTile, host.holder.bitmap.getPixel(510, 540));
	}

	/** At a short side of 800 px the badges keep their own size: 80 px frames, 50 px tiles. */
	@Test
	@Config(qualifiers = "w400dp-h800dp-xhdpi")
	public void dateBadgesShowTheTileOfTheDayAndFollowTheDate() {
		WallpaperHost host = new WallpaperHost(800, 1600);
		assertBadgesShowToday(host);

		// Twelve hours away from UTC the date is another one; the next frame rebuilds the badges
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// GMT-12 before noon UTC, or GMT+12 from noon on, moves the local date by a day either
		// way.
		TimeZone.setDefault(TimeZone.getTimeZone(utcHour < 12 ? "GMT-12:00" : "GMT+12:00"));
		host.engine.drawFrame();
		assertBadgesShowToday(host);
	}

	private static void assertBadgesShowToday(WallpaperHost host) {
		Calendar today = Calendar.getInstance();
		int day = today.get(Calendar.DATE), weekday = today.get(Calendar.DAY_OF_WEEK);
		assertEquals(day, host.service.dayOfMonth);
		// Day tiles are 50 px, 10 to a row. Day 23 is index 22, in column 2 and row 2, so its tile
		// starts at left 100, top 100.
		assertTile(host, host.service.background1, R.drawable.da_di_d_1, (day - 1) % 10 * 50, (day - 1) / 10 * 50);
		// Weekday tiles sit in one row from Sunday, which Calendar counts as 1, so Sunday is at
		// left 0 and Saturday at 300.
		assertTile(host, host.service.themeImage, R.drawable.we_di_d_1, (weekday - 1) * 50, 0);
	}

	private static void assertTile(WallpaperHost host, Bitmap badge, int sheetId, int left, int top) {
		Bitmap sheet = BitmapFactory.decodeResource(host.service.getResources(), sheetId);
		// The badge's corner pixel gives its frame colour.
		int frame = badge.getPixel(0, 0);
		for (int y = 0; y < 50; y++) {
			for (int x = 0; x < 50; x++) {
				int tile = sheet.getPixel(left + x, top + y);
				// The 50 px tile sits 15 px inside the 80 px frame, since (80 - 50) / 2 = 15.
				// Transparent tile pixels must show the frame colour.
				assertEquals(Color.alpha(tile) == 0 ? frame : tile, badge.getPixel(15 + x, 15 + y));
			}
		}
	}

	@Test
	public void textLinesAreDrawnInTheirChosenColours() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.prefs.edit().putString("pref_text_up", "Hello").putString("pref_text_up_color", "1")
				.putBoolean("pref_text_enable", false).commit();
		host.engine.drawFrame();
		// The frame drawn with text off is copied so it can be compared with the frame drawn once
		// text is on.
		Bitmap without = host.holder.bitmap.copy(Bitmap.Config.ARGB_8888, false);

		host.prefs.edit().putBoolean("pref_text_enable", true).commit();
		host.engine.drawFrame();
		assertEquals("Hello", host.service.upperText);
		// Colour entry "1" for the upper line must give this exact paint colour.
		assertEquals(0xDDD71010, host.service.upperTextPaint.getColor());
		assertFalse(without.sameAs(host.holder.bitmap));
	}

	@Test
	public void nightThemeAndNightHoursSwitchToTheNightDial() throws Exception {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		// The night theme alone, with night hours off, replaces the cream disc with the night
		// disc.
		host.prefs.edit().putBoolean("pref_theme_night", true).commit();
		host.engine.drawFrame();
		assertTrue(host.bounds(CREAM).isEmpty());
		assertFalse(host.bounds(NIGHT_DISC).isEmpty());

		host.prefs.edit().putBoolean("pref_theme_night", false).putBoolean("pref_night", true).commit();
		// Night from 22 to 6 by default, midnight counted as 24
		int[] hours = {21, 22, 0, 5, 6};
		boolean[] night = {false, true, true, true, false};
		for (int i = 0; i < hours.length; i++) {
			setLocalTime(hours[i], 30);
			host.engine.drawFrame();
			assertEquals("hour " + hours[i], night[i], host.service.nightNow);
			assertEquals("hour " + hours[i], night[i], !host.bounds(NIGHT_DISC).isEmpty());
		}
	}

	@Test
	public void choosingAThemeWritesItsSettingsAndRedraws() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		String[] keys = {"pref_background", "pref_clock_arrow_mh", "pref_clock_arrow_s", "pref_clock_background",
				"pref_clock_digits", "pref_case", "pref_date", "pref_text_up_color", "pref_text_down_color"};
		String[][] presets = {
				{"0", "0", "0", "0", "0", "0", "0", "2", "0"},
				{"1", "1", "1", "1", "1", "0", "1", "3", "0"},
				{"1", "0", "1", "1", "0", "0", "1", "3", "0"},
				{"0", "1", "0", "0", "1", "0", "1", "2", "2"}};
		// Writing only pref_theme must set the other keys to that theme's preset. Themes are
		// applied in the order 3, 2, 0, 1, so each check finds values left by a different theme,
		// and theme 1 is the one left in place.
		for (int theme : new int[] {3, 2, 0, 1}) {
			host.prefs.edit().putString("pref_theme", String.valueOf(theme)).commit();
			for (int k = 0; k < keys.length; k++) {
				assertEquals(keys[k], presets[theme][k], host.prefs.getString(keys[k], null));
			}
		}
		host.engine.drawFrame();
		// Theme 1's background "1" and its teal disc are what the next frame draws.
		assertEquals(1, host.service.backgroundIndex);
		assertTrue(host.bounds(CREAM).isEmpty());
		assertFalse(host.bounds(TEAL_DISC).isEmpty());
	}

	@Test
	public void settingsChangedWhileRunningAreDrawnOnTheNextFrame() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.prefs.edit().putString("pref_clock_scale", "3").putString("pref_clock_align", "1").commit();
		host.engine.drawFrame();
		Rect dial = host.bounds(CREAM);
		// Scale "3" halves the dial: 2 × 290 × 1.35 × 0.5 = 391.5 px wide.
		assertEquals(2 * 290 * 1.35 * 0.5, dial.width(), 4);
		// Top alignment: the 1080 px band touches the top of the 1845 px area below the margin
		assertEquals(75 + 540, dial.centerY(), 2);

		// With glass on, no pixel keeps the exact cream colour.
		host.prefs.edit().putBoolean("pref_glass_enable", true).commit();
		host.engine.drawFrame();
		assertTrue(host.bounds(CREAM).isEmpty());
	}
}

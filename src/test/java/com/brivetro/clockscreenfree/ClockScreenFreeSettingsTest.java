/*
 * Starts ClockScreenFreeSettings as Android would and checks that every preference is present and
 * stored in the shared file the wallpaper reads. It then opens the icon-list dialogs and the
 * two-line text dialog and checks what they store. Last, it drives the rate prompt by seeding the
 * launch counters. Each test reads prefs straight from that file, so a value counts only once the
 * activity has committed it there.
 */
package com.brivetro.clockscreenfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobu.clockscreen.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen as Android starts it, its dialogs and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ClockScreenFreeSettingsTest {
	/**
	 * These are the list preferences whose dialogs show icon rows. The icon-list test sets each
	 * one to its last entry value and expects that row to be the checked one.
	 */
	static final String[] ICON_LISTS = {"pref_theme", "pref_background", "pref_clock_background", "pref_case",
			"pref_glass", "pref_clock_digits", "pref_clock_arrow_mh", "pref_clock_arrow_s", "pref_date",
			"pref_text_up_color", "pref_text_down_color"};

	/**
	 * This is the file name the settings' PreferenceManager is asserted to use, so values written
	 * here and values written by the activity meet in one place.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("com.brivetro.clockscreenfree", Context.MODE_PRIVATE);

	/**
	 * setup() runs create, start and resume, so anything onCreate writes, such as defaults or the
	 * launch count, is already in prefs when this returns.
	 */
	private static ClockScreenFreeSettings launch() {
		return Robolectric.buildActivity(ClockScreenFreeSettings.class).setup().get();
	}

	/** Taps the preference's row in the settings list, as a user does. */
	private static void tap(ClockScreenFreeSettings settings, String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		// The loop walks the adapter rather than the preference tree, because performItemClick
		// needs the row's position and view. Items that are not Preferences are skipped.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row for " + key);
	}

	@Test
	public void showsEverySettingStoredWhereTheWallpaperReadsIt() {
		ClockScreenFreeSettings settings = launch();
		String[] keys = {"pref_theme_night", "pref_night", "pref_night_pic_night", "pref_night_pic_day",
				"pref_background_perspective_enable", "pref_background_rotation_enable", "pref_glass_enable",
				"pref_arrow_sec_move", "pref_clock_align", "pref_clock_scale", "pref_date_enable",
				"pref_week_enable", "pref_date_align", "pref_text_enable", "pref_text_dialog"};
		for (String key : keys) {
			assertNotNull(key, settings.findPreference(key));
		}
		for (String key : ICON_LISTS) {
			assertNotNull(key, settings.findPreference(key));
		}
		assertEquals("com.brivetro.clockscreenfree", settings.getPreferenceManager().getSharedPreferencesName());
		// the engine's own defaults, written on first opening
		assertEquals("1", prefs.getString("pref_arrow_sec_move", null));
		assertEquals("22", prefs.getString("pref_night_pic_night", null));
		assertTrue(prefs.getBoolean("pref_date_enable", false));

		// This key is not among the asserted defaults, so the true read back must come from the
		// tap itself being committed.
		tap(settings, "pref_theme_night");
		assertTrue(prefs.getBoolean("pref_theme_night", false));
	}

	@Test
	public void iconListsCheckTheStoredEntryAndStoreTheTappedRow() {
		// The host is built before the settings so its service is running while the dialogs write.
		// drawFrame at the end then reads what they stored.
		WallpaperHost wallpaper = new WallpaperHost(1080, 1920);
		ClockScreenFreeSettings settings = launch();
		for (String key : ICON_LISTS) {
			ListPreference pref = (ListPreference) settings.findPreference(key);
			int last = pref.getEntryValues().length - 1;
			// Storing the last index makes the checked row differ from row 0, which is tapped
			// later. That way both reading the value and writing it are observed.
			prefs.edit().putString(key, String.valueOf(last)).commit();
			tap(settings, key);

			AlertDialog dialog = (AlertDialog) pref.getDialog();
			ListView rows = dialog.getListView();
			ListAdapter adapter = rows.getAdapter();
			assertEquals(key, pref.getEntries().length, adapter.getCount());
			for (int i = 0; i <= last; i++) {
				View row = adapter.getView(i, null, rows);
				assertEquals(key, i == last, ((RadioButton) row.findViewById(R.id.rbCheck)).isChecked());
				assertEquals(pref.getEntries()[i], ((TextView) row.findViewById(R.id.tvNamesValue)).getText());
				assertNotNull(key, ((ImageView) row.findViewById(R.id.ivIcon)).getDrawable());
			}
			// Row 0 is clicked through the row's own click listener. The dialog must then store
			// "0" and close.
			adapter.getView(0, null, rows).performClick();
			assertEquals(key, "0", prefs.getString(key, null));
			assertFalse(key, dialog.isShowing());
		}
		// the running wallpaper reads back the "1" to "0" that the background dialog stored
		wallpaper.engine.drawFrame();
		assertEquals(0, wallpaper.service.backgroundIndex);
	}

	@Test
	public void textDialogShowsTheStoredLinesAndOkStoresThem() {
		ClockScreenFreeSettings settings = launch();
		tap(settings, "pref_text_dialog");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With nothing stored yet, the dialog's fields show "Watch" and "Square".
		assertEquals("Watch", settings.textInputUp.getText().toString());
		assertEquals("Square", settings.textInputDown.getText().toString());

		((EditText) dialog.findViewById(R.id.editTextUp)).setText("Good");
		((EditText) dialog.findViewById(R.id.editTextDown)).setText("");
		dialog.findViewById(R.id.rlOk).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Good", prefs.getString("pref_text_up", null));
		assertEquals("", prefs.getString("pref_text_down", null));

		// Reopening shows "Good", so the fields are filled from prefs each time the dialog opens.
		tap(settings, "pref_text_dialog");
		assertEquals("Good", settings.textInputUp.getText().toString());
	}

	/**
	 * This seeds the counters the rate prompt reads. The next launch() adds one more launch.
	 */
	private void launchedBefore(long launches, long firstLaunch) {
		prefs.edit().putLong("pref_launch_count", launches).putLong("pref_date_firstlaunch", firstLaunch).commit();
	}

	/**
	 * The result is null unless the newest dialog is showing and has the rate button, so other
	 * dialogs are ignored.
	 */
	private static Dialog rateDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnRate) != null ? dialog : null;
	}

	@Test
	public void rateDialogFromTheThirdLaunchAfterADay() {
		// Two earlier launches two days ago make this launch the third, more than a day after the
		// first, so the prompt appears.
		long twoDaysAgo = System.currentTimeMillis() - 2 * 86400000L;
		launchedBefore(2, twoDaysAgo);
		launch();
		Dialog dialog = rateDialog();
		// Remind closes the prompt without setting the flag, so the next launch shows it again.
		dialog.findViewById(R.id.btnRemind).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(prefs.getBoolean("pref_dontshowagain", false));

		ClockScreenFreeSettings settings = launch();
		rateDialog().findViewById(R.id.btnRate).performClick();
		assertTrue(prefs.getBoolean("pref_dontshowagain", false));
		assertEquals("market://details?id=com.brivetro.clockscreenfree",
				shadowOf(settings).getNextStartedActivity().getDataString());

		prefs.edit().putBoolean("pref_dontshowagain", false).commit();
		launch();
		rateDialog().findViewById(R.id.btnNo).performClick();
		assertTrue(prefs.getBoolean("pref_dontshowagain", false));

		// No store app: Rate leaves the dialog open
		prefs.edit().putBoolean("pref_dontshowagain", false).commit();
		settings = launch();
		// checkActivities(true) makes startActivity fail when no activity resolves the intent, so
		// the market link has nowhere to go.
		shadowOf(settings.getApplication()).checkActivities(true);
		rateDialog().findViewById(R.id.btnRate).performClick();
		assertNotNull(rateDialog());
	}

	@Test
	public void noRateDialogBeforeTheThirdLaunchOrTheFirstDayOrAfterTheFlag() {
		launch();
		launch();
		// Two fresh launches bring the count to 2, short of a third launch, so no prompt is shown.
		assertNull(rateDialog());
		assertEquals(2, prefs.getLong("pref_launch_count", 0));

		// The first launch is one minute short of a day ago, so the count is enough but the
		// elapsed time is not.
		launchedBefore(2, System.currentTimeMillis() - 86400000L + 60000L);
		launch();
		assertNull(rateDialog());

		launchedBefore(2, System.currentTimeMillis() - 2 * 86400000L);
		prefs.edit().putBoolean("pref_dontshowagain", true).commit();
		launch();
		assertNull(rateDialog());
		// With the flag set, the launch is not counted either; the count stays at 2.
		assertEquals(2, prefs.getLong("pref_launch_count", 0));
	}
}

/*
 * Settings screen that binds its preference hierarchy to the shared preferences file named after
 * the package and listens for changes to that file while the activity lives. The text-dialog entry
 * gets its own click listener, and RateAppHelper is told of each launch.
 */
package com.brivetro.clockscreenfree;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.EditText;

import org.mobu.clockscreen.R;

public class ClockScreenFreeSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	EditText textInputDown;
	EditText textInputUp;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.config);
		// The name must be set before the XML is inflated, so the preferences read and write this
		// file instead of the default one.
		getPreferenceManager().setSharedPreferencesName("com.brivetro.clockscreenfree");
		addPreferencesFromResource(R.xml.settings);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		// findPreference returns null if the settings XML lacks this key, and the next line would
		// then throw.
		Preference pref = findPreference("pref_text_dialog");
		pref.setOnPreferenceClickListener(new TextPreferenceClickListener(this));


        RateAppHelper.onAppLaunch(ClockScreenFreeSettings.this);

	}


	@Override
	protected void onDestroy() {
		// Matches the registration made in onCreate.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

}

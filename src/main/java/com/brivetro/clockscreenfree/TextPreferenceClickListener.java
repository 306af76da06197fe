/*
 * Opens the dialog for editing the two text lines when its preference is tapped. It inflates the
 * dialog layout, stores the two EditTexts on the settings screen so SaveTextClickListener can read
 * them when OK is tapped, fills them with the saved pref_text_up and pref_text_down values, and
 * shows the dialog over a nearly opaque white background.
 */
package com.brivetro.clockscreenfree;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.mobu.clockscreen.R;

class TextPreferenceClickListener implements OnPreferenceClickListener {

	final ClockScreenFreeSettings settings;

	TextPreferenceClickListener(ClockScreenFreeSettings clockScreenFreeSettings) {
		this.settings = clockScreenFreeSettings;
	}

	@Override
	public boolean onPreferenceClick(Preference arg0) {

		// create a dialog
		Dialog dialog = new Dialog(settings, R.style.DialogTextTheme);
		dialog.setTitle(R.string.dialog_text_title);

		// inflate the XML layout and assign its elements to variables
		LayoutInflater li = settings.getLayoutInflater();
		View view = li.inflate(R.layout.text_dialog, null, false);

		// These fields are overwritten on each tap, so a save reads whichever inputs were bound
		// last.
		settings.textInputUp = (EditText) view.findViewById(R.id.editTextUp);
		settings.textInputDown = (EditText) view.findViewById(R.id.editTextDown);

		SharedPreferences sharedPref = settings.getPreferenceManager()
				.getSharedPreferences();
		// Falls back to Watch and Square when nothing has been saved yet.
		String textUp = sharedPref.getString("pref_text_up", "Watch");
		String textDown = sharedPref.getString("pref_text_down", "Square");

		settings.textInputUp.setText(textUp);
		settings.textInputDown.setText(textDown);

		// set up button
		RelativeLayout btnOk = (RelativeLayout) view.findViewById(R.id.rlOk);
		btnOk.setOnClickListener(new SaveTextClickListener(this, dialog));

		dialog.setContentView(view);

		Drawable colorDrawable = new ColorDrawable(Color.WHITE);
		colorDrawable.setAlpha(250);
		dialog.getWindow().setBackgroundDrawable(colorDrawable);

		dialog.show();

		// False reports the click to the preference framework as not handled.
		return false;
	}

}

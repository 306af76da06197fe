/*
 * Saves both lines of custom text from the dialog's two inputs into the settings screen's shared
 * preferences, then closes the dialog.
 */
package com.brivetro.clockscreenfree;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

class SaveTextClickListener implements OnClickListener {

	final TextPreferenceClickListener owner;
	private final Dialog dialog;

	SaveTextClickListener(TextPreferenceClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The EditTexts are read from the settings object, where TextPreferenceClickListener
		// stored them when it built this dialog; empty fields are saved as empty strings.
		String textUp = owner.settings.textInputUp.getText()
				.toString();
		String textDown = owner.settings.textInputDown.getText().toString();

		SharedPreferences sharedPref = owner.settings.getPreferenceManager()
				.getSharedPreferences();
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("pref_text_up", textUp);
		editor.putString("pref_text_down", textDown);
		editor.commit();

		dialog.dismiss();

	}
}

/*
 * Handles the No Thanks button by committing pref_dontshowagain, which makes
 * RateAppHelper.onAppLaunch skip its checks on later launches, then closes the dialog; with a null
 * editor it only closes.
 */
package com.brivetro.clockscreenfree;

import android.app.Dialog;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

class NoThanksButtonClickListener implements OnClickListener {

	private final Editor editor;
	private final Dialog dialog;

	NoThanksButtonClickListener(Editor edit, Dialog d) {
		this.editor = edit;
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		if (editor != null) {
			editor.putBoolean("pref_dontshowagain", true);
			editor.commit();
		}

		dialog.dismiss();

	}
}

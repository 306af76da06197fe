/*
 * Handles the Rate button: marks the prompt as never to be shown again, then opens the app's store
 * page through a market: URI and closes the dialog.
 */
package com.brivetro.clockscreenfree;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class RateButtonClickListener implements OnClickListener {

	private final Editor editor;
	private final Context context;
	private final Dialog dialog;

	RateButtonClickListener(Editor edit, Context c, Dialog d) {
		this.editor = edit;
		this.context = c;
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		// The flag is committed before the store launch, so it stays set even when no handler
		// exists and the dialog stays open.
		if (editor != null) {
			editor.putBoolean("pref_dontshowagain", true);
			editor.commit();
		}

		// If no app handles the market: scheme, the dialog is left open.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.brivetro.clockscreenfree")));
		} catch (ActivityNotFoundException e) {
			return;
		}

		dialog.dismiss();

	}
}

/*
 * Decides on each launch whether to show a full-screen rate prompt, and builds that prompt.
 * onAppLaunch keeps a launch counter and the first-launch time in a private preferences file and
 * calls showRateDialog once both thresholds are met. The same Editor goes to the Rate and No
 * Thanks listeners, which set pref_dontshowagain so later launches stop counting; Remind only
 * closes the dialog.
 */
package com.brivetro.clockscreenfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.mobu.clockscreen.R;

public class RateAppHelper {

	public static void onAppLaunch(Context c) {
		final SharedPreferences prefs = c.getSharedPreferences(
				"com.brivetro.clockscreenfree", Context.MODE_PRIVATE);
		Editor edit = prefs.edit();

		boolean dontShowAgain = prefs.getBoolean(
				"pref_dontshowagain", false);

		if (!dontShowAgain) {

			// Increment launch counter
			long launch_count = prefs.getLong("pref_launch_count", 0) + 1;
			edit.putLong("pref_launch_count", launch_count);

			// Get date of first launch
			long date_firstLaunch = prefs.getLong(
					"pref_date_firstlaunch", 0);
			// Zero means no first launch is recorded yet, so the first counted launch stores the
			// current time.
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				edit.putLong("pref_date_firstlaunch", date_firstLaunch);
			}

			// Wait at least three launches and one day before opening
			if (launch_count >= 3) {
				// Example: launch 1 stores count 1 and the current time; on launch 3 the dialog
				// shows only if at least 86,400,000 ms have passed since launch 1, otherwise each
				// later launch checks again.
				if (System.currentTimeMillis() >= date_firstLaunch
						+ DateUtils.DAY_IN_MILLIS) {
					showRateDialog(c, edit);
				}
			}

			// Runs after showRateDialog returns, since the dialog does not block, so the new count
			// and first-launch time are written whether or not the dialog was shown.
			edit.commit();
		}
	}

	public static void showRateDialog(Context c, final Editor editor) {

		final Dialog dialog = new Dialog(c, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setTitle(R.string.app_name);

		// c must be an Activity, as the cast throws otherwise.
		LayoutInflater li = ((Activity) c).getLayoutInflater();
		View view = li.inflate(R.layout.dialog_rate, null, false);

		// set up buttons
		RelativeLayout btnRate = (RelativeLayout) view.findViewById(R.id.btnRate);
		btnRate.setOnClickListener(new RateButtonClickListener(editor, c, dialog));

		RelativeLayout btnRemind = (RelativeLayout) view.findViewById(R.id.btnRemind);
		btnRemind.setOnClickListener(new RemindButtonClickListener(dialog));

		RelativeLayout btnNo = (RelativeLayout) view.findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new NoThanksButtonClickListener(editor, dialog));
		
		ImageView ivBackground = (ImageView) view.findViewById(R.id.ivDRBackground);
		Animation animFadein = AnimationUtils.loadAnimation(c,
                R.anim.fadeinslow);
		ivBackground.startAnimation(animFadein);

		dialog.setContentView(view);

		Drawable colorDrawable = new ColorDrawable(Color.BLACK);
		colorDrawable.setAlpha(200);
		dialog.getWindow().setBackgroundDrawable(colorDrawable);
		
		dialog.show();

	}

}

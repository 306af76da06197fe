/*
 * Handles the Remind button by only closing the dialog, leaving the launch counter running so the
 * prompt can return.
 */
package com.brivetro.clockscreenfree;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class RemindButtonClickListener implements OnClickListener {

	private final Dialog dialog;

	RemindButtonClickListener(Dialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

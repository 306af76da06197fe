/*
 * Persists the tapped row's position, read from its view id, through DigitsListAdapter's
 * preferences object rather than its list.
 */
package com.brivetro.clockscreenfree;

import android.view.View;
import android.view.View.OnClickListener;

class DigitsItemClickListener implements OnClickListener {

	final DigitsListAdapter owner;

	DigitsItemClickListener(DigitsListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = v.getId();
		owner.preferences.persistIndex(position);
	}
}

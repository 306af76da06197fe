/*
 * Takes the position a DateListAdapter row carries as view id and persists it through the
 * adapter's list.
 */
package com.brivetro.clockscreenfree;

import android.view.View;
import android.view.View.OnClickListener;

class DateItemClickListener implements OnClickListener {

	final DateListAdapter owner;

	DateItemClickListener(DateListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = v.getId();
		owner.list.persistIndex(position);
	}
}

/*
 * Turns a tap on an arrow list row into a persistIndex call, using the row's view id as its
 * position.
 */
package com.brivetro.clockscreenfree;

import android.view.View;
import android.view.View.OnClickListener;

class ArrowItemClickListener implements OnClickListener {

	final ArrowListAdapter owner;

	ArrowItemClickListener(ArrowListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = v.getId();
		owner.list.persistIndex(position);
		
	}
}

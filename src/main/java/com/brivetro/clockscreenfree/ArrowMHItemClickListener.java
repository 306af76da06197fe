/*
 * Handles a tap on an ArrowMHAdapter row by reading the row's position from its view id and
 * passing it to preferenceList.persistIndex.
 */
package com.brivetro.clockscreenfree;

import android.view.View;
import android.view.View.OnClickListener;

class ArrowMHItemClickListener implements OnClickListener {

	final ArrowMHAdapter owner;

	ArrowMHItemClickListener(ArrowMHAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = v.getId();
		owner.preferenceList.persistIndex(position);
	}
}

/*
 * Persists a tapped case row through the adapter's preferences, using the view id that
 * CaseListAdapter set to the row position.
 */
package com.brivetro.clockscreenfree;

import android.view.View;
import android.view.View.OnClickListener;

class CaseItemClickListener implements OnClickListener {

	final CaseListAdapter owner;

	CaseItemClickListener(CaseListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = v.getId();
		owner.preferences.persistIndex(position);
	}
}

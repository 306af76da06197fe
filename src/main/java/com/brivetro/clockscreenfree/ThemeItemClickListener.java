/*
 * Persists a tapped theme row through the adapter's list, using the position ThemeListAdapter
 * stored as its view id.
 */
package com.brivetro.clockscreenfree;

import android.view.View;
import android.view.View.OnClickListener;

class ThemeItemClickListener implements OnClickListener {

	final ThemeListAdapter adapter;

	ThemeItemClickListener(ThemeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = v.getId();
		adapter.list.persistIndex(position);
	}
}

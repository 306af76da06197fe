/*
 * Lists the arrow choices held by an ArrowSListPreferences, one row per entry name, each with its
 * icon, its name and a radio button checked only for the row whose position equals selected. Each
 * row carries its position as view id, which ArrowItemClickListener reads back and passes to
 * list.persistIndex.
 */
package com.brivetro.clockscreenfree;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.mobu.clockscreen.R;

public class ArrowListAdapter extends BaseAdapter {

	Context context;
	int selected;
	ArrowSListPreferences list;
	final ArrowSListPreferences preferences;

	public ArrowListAdapter(ArrowSListPreferences preferences, Context c,
			ArrowSListPreferences arrowSListPreferences, int sel) {
		this.preferences = preferences;
		this.context = c;
		this.list = arrowSListPreferences;
		this.selected = sel;
	}

	public int getCount() {
		// entryNames sets the row count, so entryIcons needs at least as many entries or getView
		// throws for the extra rows.
		return list.entryNames.length;
	}

	public Object getItem(int pos) {
		return list.entryNames[pos];
	}

	public long getItemId(int pos) {
		return pos;
	}

	// creates a view for each row
	public View getView(int position, View v, ViewGroup parent) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = inflater.inflate(R.layout.my_list_item, parent, false);
		// Must equal the position, since the click listener uses the id as the index to persist.
		row.setId(position);
		row.setOnClickListener(new ArrowItemClickListener(this));

		ImageView icon = (ImageView) row.findViewById(R.id.ivIcon);
		icon.setImageBitmap(list.entryIcons[position]);

		TextView tv = (TextView) row.findViewById(R.id.tvNamesValue);
		tv.setText(list.entryNames[position]);

		RadioButton rb = (RadioButton) row.findViewById(R.id.rbCheck);

		if (position == this.selected) {
			rb.setChecked(true);
		} else {
			rb.setChecked(false);
		}
		return row;
	}

}

/*
 * Fills a list with the entries of a GlassListPreferences. For each position it inflates a fresh
 * my_list_item row, shows entryIcons and entryNames at that position, and checks the radio button
 * only when the position equals selected. GlassItemClickListener later recovers the position from
 * the row's view id and persists it through list.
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

public class GlassListAdapter extends BaseAdapter {

	Context context;
	int selected;
	GlassListPreferences list;
	final GlassListPreferences preferences;

	public GlassListAdapter(GlassListPreferences preferences, Context c,
			GlassListPreferences items, int sel) {
		this.preferences = preferences;
		this.context = c;
		this.list = items;
		this.selected = sel;
	}

	public int getCount() {
		return list.entryNames.length;
	}

	public Object getItem(int arg0) {
		return list.entryNames[arg0];
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	// creates a view for each row
	public View getView(int position, View arg1, ViewGroup parent) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View v = inflater.inflate(R.layout.my_list_item, parent, false);
		v.setId(position);
		v.setOnClickListener(new GlassItemClickListener(this));

		ImageView icon = (ImageView) v.findViewById(R.id.ivIcon);
		icon.setImageBitmap(list.entryIcons[position]);

		TextView tv = (TextView) v.findViewById(R.id.tvNamesValue);
		tv.setText(list.entryNames[position]);

		RadioButton rb = (RadioButton) v.findViewById(R.id.rbCheck);

		// selected is assigned only in the constructor within this class, so the checked row
		// reflects the index passed in.
		if (position == selected) {
			rb.setChecked(true);
		} else {
			rb.setChecked(false);
		}
		return v;
	}

}

/*
 * Supplies the rows of a single-choice picker: each row shows the icon and name found at its
 * position in the preference's two arrays, plus a radio button that is checked only on the row
 * matching the starting index. The preference builds this adapter while preparing its dialog,
 * passing itself and the index read from storage. Each row gets a click listener built from this
 * adapter.
 */
package com.brivetro.clockscreenfree;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.mobu.clockscreen.R;

public class ArrowMHAdapter extends BaseAdapter {
	Context context;
	ArrowMHListPreferences preferenceList;
	final ArrowMHListPreferences preferences;
	/**
	 * Position of the row drawn as checked. It is fixed at construction, so the dialog reflects
	 * the value stored when it was built, and -1 checks no row.
	 */
	int selectedIndex;

	public ArrowMHAdapter(ArrowMHListPreferences prefs, Context con, ArrowMHListPreferences list, int index) {
		super();
		preferences = prefs;
		context = con;
		preferenceList = list;
		selectedIndex = index;
	}

	@Override
	public int getCount() {
		// The row count comes from the names array alone, while getView also reads an icon at
		// every position it is asked for.
		return preferenceList.entryNames.length;
	}

	@Override
	public Object getItem(int position) {
		return preferenceList.entryNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The context must be an Activity or the cast throws. A new row is inflated on every call,
		// and the recycled view argument is not reused.
		View listView = (( Activity) context).getLayoutInflater().inflate(R.layout.my_list_item, parent, false);
		// The row id equals its position, so code handed only the row view can tell which entry it
		// shows.
		listView.setId(position);
		listView.setOnClickListener(new ArrowMHItemClickListener(this));
		final ImageView imageView = (ImageView) listView.findViewById(R.id.ivIcon);
		imageView.setImageBitmap(preferenceList.entryIcons[position]);
		final TextView textView = (TextView) listView.findViewById(R.id.tvNamesValue);
		textView.setText(preferenceList.entryNames[position]);
		RadioButton radioButton = (RadioButton) listView.findViewById(R.id.rbCheck);
		if (position == selectedIndex) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}
		return listView;
	}
}

/*
 * A list preference that loads entry names and matching icon bitmaps from resources and shows them
 * in a dialog through an ArrowListAdapter, which gets this preference, its context and the stored
 * index. persistIndex saves the picked index as a string under this preference's key and then
 * closes the dialog.
 */
package com.brivetro.clockscreenfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.ListPreference;
import android.util.AttributeSet;

import org.mobu.clockscreen.R;

public class ArrowSListPreferences extends ListPreference {
	public final String[] entryNames;
	public final Bitmap[] entryIcons;

	public ArrowSListPreferences(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();
		entryNames = res.getStringArray(R.array.pref_clock_arrow_s_array_names);
		// The icon array matches the names array in length, but only slots 0 and 1 are filled. The
		// names array therefore needs at least two items, or the second store throws.
		entryIcons = new Bitmap[entryNames.length];
		entryIcons[0] = BitmapFactory .decodeResource(res, R.drawable.ic_p_ar_s_1);
		entryIcons[1] = BitmapFactory .decodeResource(res, R.drawable.ic_p_ar_s_2);
	}

	public void persistIndex(int index) {
		// A change listener that refuses the value blocks the write, but the dialog is dismissed
		// either way.
		if (callChangeListener(String.valueOf(index))) {
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putString(getKey(), String.valueOf(index));
			editor.commit();
		}
		getDialog().dismiss();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// With no stored value, "0" is used. A stored string that is missing from the entry values
		// yields index -1.
		int value = findIndexOfValue(getSharedPreferences().getString(getKey(), "0"));
		ArrowListAdapter adapter = new ArrowListAdapter(this, getContext(), this, value);
		builder.setAdapter(adapter, this);
		super.onPrepareDialogBuilder(builder);
	}
}

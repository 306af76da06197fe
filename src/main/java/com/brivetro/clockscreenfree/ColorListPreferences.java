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

/**
 * Icon list preference; it saves the picked position as a string, not the entry's own value.
 */
public class ColorListPreferences extends ListPreference {
	public final String[] entryNames;
	public final Bitmap[] entryIcons;

	public ColorListPreferences(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();
		entryNames = res.getStringArray(R.array.pref_text_color_array_names);
		entryIcons = new Bitmap[entryNames.length];
		// Needs at least six names, listed in the same order as these colours; any later entries
		// keep a null icon.
		entryIcons[0] = BitmapFactory .decodeResource(res, R.drawable.ic_p_text_color_gray);
		entryIcons[1] = BitmapFactory .decodeResource(res, R.drawable.ic_p_text_color_red);
		entryIcons[2] = BitmapFactory .decodeResource(res, R.drawable.ic_p_text_color_black);
		entryIcons[3] = BitmapFactory .decodeResource(res, R.drawable.ic_p_text_color_white);
		entryIcons[4] = BitmapFactory .decodeResource(res, R.drawable.ic_p_text_color_blue);
		entryIcons[5] = BitmapFactory .decodeResource(res, R.drawable.ic_p_text_color_green);
	}

	public void persistIndex(int index) {
		if (callChangeListener(String.valueOf(index))) {
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putString(getKey(), String.valueOf(index));
			editor.commit();
		}
		// Closes the dialog even when the change listener vetoes the pick.
		getDialog().dismiss();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// With nothing saved, the entry whose value is "1" shows as checked, not the "0" entry the
		// other lists default to.
		int value = findIndexOfValue(getSharedPreferences().getString(getKey(), "1"));
		ColorListAdapter adapter = new ColorListAdapter(this, getContext(), this, value);
		builder.setAdapter(adapter, this);
		super.onPrepareDialogBuilder(builder);
	}
}

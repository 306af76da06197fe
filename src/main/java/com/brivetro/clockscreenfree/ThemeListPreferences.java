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
public class ThemeListPreferences extends ListPreference {
	public final String[] entryNames;
	public final Bitmap[] entryIcons;

	public ThemeListPreferences(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();
		entryNames = res.getStringArray(R.array.pref_theme_array_names);
		entryIcons = new Bitmap[entryNames.length];
		// Needs at least four names, listed in the same order as these icons; any later entries
		// keep a null icon.
		entryIcons[0] = BitmapFactory .decodeResource(res, R.drawable.ic_p_th_1);
		entryIcons[1] = BitmapFactory .decodeResource(res, R.drawable.ic_p_th_2);
		entryIcons[2] = BitmapFactory .decodeResource(res, R.drawable.ic_p_th_9);
		entryIcons[3] = BitmapFactory .decodeResource(res, R.drawable.ic_p_th_10);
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
		// With nothing saved, the entry whose value is "1" shows as checked, not the first entry.
		int value = findIndexOfValue(getSharedPreferences().getString(getKey(), "1"));
		ThemeListAdapter adapter = new ThemeListAdapter(this, getContext(), this, value);
		builder.setAdapter(adapter, this);
		super.onPrepareDialogBuilder(builder);
	}
}

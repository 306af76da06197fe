/*
 * Opens the system screen for setting this app's live wallpaper, then finishes the owning activity
 * whatever the outcome. Each intent it tries is stored in the owner's intent field before being
 * started. A failed launch falls through to the next option, and when nothing can handle the
 * request, a long toast is shown.
 */
package com.brivetro.clockscreenfree;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import org.mobu.clockscreen.R;

class WallpaperChooserClickListener implements View.OnClickListener {

    final WallpaperChooserActivity owner;

    WallpaperChooserClickListener(WallpaperChooserActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // API level 16 and above accept an intent naming the wallpaper service directly, opening
        // straight on this wallpaper. Older levels get the generic chooser.
        if (Build.VERSION.SDK_INT > 15 ) {
            owner.intent = new Intent();
            owner.intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            String ppack = ClockScreenFree.class.getPackage().getName();
            // The canonical name is the fully qualified class name, which is what ComponentName
            // takes for its class argument.
            String pclass = ClockScreenFree.class.getCanonicalName();
            owner.intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(ppack, pclass));
            try {
                owner.startActivityForResult(owner.intent, 0);
            }
            catch (ActivityNotFoundException e) {
                Toast.makeText(owner.getApplicationContext(), R.string.wallpaper_cant_load, Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                owner.intent = new Intent();
                owner.intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                owner.startActivityForResult(owner.intent, 0);
            }
            catch (ActivityNotFoundException e) {
                // If the chooser action has no handler, a vendor-specific wallpaper action is
                // tried with a plain start before falling back to the toast.
                try {
                    owner.intent = new Intent();
                    owner.intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
                    owner.startActivity(owner.intent);
                }
                catch (ActivityNotFoundException ex2) {
                    Toast.makeText(owner.getApplicationContext(), R.string.wallpaper_cant_load, Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs after every branch, including those that only showed a toast.
        owner.finish();
    }
}

/*
 * Click listener that starts one fixed intent from its WallpaperChooserActivity, given at
 * construction and reused on every click.
 */
package com.brivetro.clockscreenfree;

import android.content.Intent;
import android.view.View;

class StartActivityClickListener implements View.OnClickListener {

    final WallpaperChooserActivity owner;
    private final Intent intent;

    StartActivityClickListener(WallpaperChooserActivity owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(intent);
    }
}

// Stand-in for the system's screen: Robolectric attaches no window to a wallpaper engine, so this
// SurfaceHolder gives the engine a Canvas over a Bitmap that the test host can read and save.
package com.brivetro.clockscreenfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.android.internal.view.BaseSurfaceHolder;

public class BitmapSurfaceHolder extends BaseSurfaceHolder {
	public final Bitmap bitmap;

	public BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		Canvas canvas = new Canvas(bitmap);
		if (dirty != null) {
			canvas.clipRect(dirty);
		}
		return canvas;
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
	}

	@Override
	public boolean onAllowLockCanvas() {
		return true;
	}

	@Override
	public void onUpdateSurface() {
	}

	@Override
	public void onRelayoutContainer() {
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}
}

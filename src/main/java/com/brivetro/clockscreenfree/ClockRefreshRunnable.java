/*
 * Runnable that draws one frame of its ClockWallpaperEngine each time it runs.
 */
package com.brivetro.clockscreenfree;

class ClockRefreshRunnable implements Runnable {

	final ClockWallpaperEngine owner;

	ClockRefreshRunnable(ClockWallpaperEngine engine) {
		this.owner = engine;
	}

	@Override
	public void run() {
		owner.drawFrame();
	}
}

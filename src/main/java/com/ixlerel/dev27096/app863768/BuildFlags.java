/*
 * Holds build-time feature switches as static methods; the private constructor keeps the class
 * from being instantiated.
 */
package com.ixlerel.dev27096.app863768;

/**
 * Features switched on or off for this build of the app.
 */
public final class BuildFlags {
	private BuildFlags() {
	}

	/**
	 * Wallpaper is on in this app.
	 */
	public static boolean isWallpaperDisabled() {
		return false;
	}
}

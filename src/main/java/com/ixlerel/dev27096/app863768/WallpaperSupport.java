/*
 * Static methods with fixed answers describe the wallpaper flow's options, and launchFallback
 * starts the system's ACTION_SET_WALLPAPER picker from the given activity.
 */
package com.ixlerel.dev27096.app863768;

import android.app.Activity;
import android.content.Intent;

/**
 * How the screens set a photo as wallpaper: through the ACTION_ATTACH_DATA chooser, and, when no
 * activity takes that chooser, through a fallback if there is one, or else straight from the asset.
 */
public final class WallpaperSupport {
	private WallpaperSupport() {
	}

	/**
	 * Every Android version that the app runs on has the ACTION_ATTACH_DATA chooser.
	 */
	public static boolean isChooserRequired() {
		return true;
	}

	/**
	 * This app has no fallback screen, so a device without the chooser gets the wallpaper set
	 * straight from the asset.
	 */
	public static boolean isFallbackAvailable() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	public static void launchFallback(final Activity activity) {
		// Starts the picker with no extras, so choosing the image is left entirely to the picker.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}

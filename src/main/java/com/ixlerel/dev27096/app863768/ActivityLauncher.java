/*
 * Static helper with no instances that starts whatever intent it is given, unchanged, from the
 * given activity.
 */
package com.ixlerel.dev27096.app863768;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the gallery index asks for.
 */
public final class ActivityLauncher {
	private ActivityLauncher() {
	}

	public static void launch(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
	}
}

/*
 * Resolves the theme's colorBackground attribute, following references, and returns the resolved
 * value's raw data, which holds the colour when the attribute resolves to a colour.
 */
package com.ixlerel.dev27096.app863768;

import android.content.Context;
import android.util.TypedValue;

/**
 * The window colour of the current theme.
 */
public final class WindowColors {
	private WindowColors() {
	}

	public static int getCustomWindowColor(final Context context) {
		final TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
		return value.data;
	}
}

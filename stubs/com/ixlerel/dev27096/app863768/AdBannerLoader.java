/*
 * STAND-IN: no ad network is had here. This plain stand-in takes the place of the ad banner
 * loader; it shows no ad and leaves each screen's ad layout empty and hidden.
 */
package com.ixlerel.dev27096.app863768;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev27096.app863768.ads.AdPlacement;

public final class AdBannerLoader {
	private AdBannerLoader() {
	}

	public static void loadAd(final Activity activity, final LinearLayout adLayout) {
		load(activity, adLayout, AdPlacement.CONTENT);
	}

	/**
	 * A screen without an ad layout is left as it is.
	 */
	public static void load(final Activity activity, final LinearLayout adLayout, final AdPlacement placement) {
		if (adLayout != null) {
			adLayout.removeAllViews();
			adLayout.setVisibility(View.GONE);
		}
	}
}

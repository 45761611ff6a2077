/*
 * Callback that puts a loaded photo into its ImageView only while the view's tag still equals the
 * key the callback was made for, then clears the tag to mark the view as showing its photo.
 */
package com.ixlerel.dev27096.app863768;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * An ImageView waiting for the photo under a key. The view's tag holds the key it waits for, so a
 * recycled view that now waits for another photo is left alone.
 */
public class ImageTarget {
	private final ImageView imageView;
	private final String key;

	public ImageTarget(final ImageView imageView, final String key) {
		this.imageView = imageView;
		this.key = key;
	}

	public void onBitmapLoaded(final BitmapDrawable drawable) {
		if (key.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}

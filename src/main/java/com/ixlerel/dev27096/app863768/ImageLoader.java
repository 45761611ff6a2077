/*
 * Process-wide cache of decoded asset photos. A hit is returned at once; a miss is decoded on one
 * background thread, in the order requests arrive, and the result is delivered back on the main
 * looper, where the cache is filled and the waiting target is told. The map has no locking and
 * relies on every access running on the main thread.
 */
package com.ixlerel.dev27096.app863768;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the photos of both screens from the app's assets. Keys are asset paths, such as
 * "Photogallery_1596805078_2ea839ea68/gallery_0/" + a file name. A photo is decoded once, off the
 * main thread, and kept for the next call.
 */
public final class ImageLoader {
	private static ImageLoader instance = null;

	private final Resources resources;
	/**
	 * Read and written on the main thread only.
	 */
	private final Map<String, BitmapDrawable> bitmaps = new HashMap<String, BitmapDrawable>();
	private final ExecutorService decoder = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(final Context context) {
		resources = context.getResources();
	}

	public static synchronized ImageLoader getInstance(final Context context) {
		if (instance == null) {
			// Built from the application context, so the shared instance keeps resources that
			// outlive whichever screen asked first.
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the photo at once when it is already loaded. Otherwise returns null and hands the
	 * photo to the target on the main thread once it is decoded; a photo that can't be read is
	 * not handed on.
	 */
	public BitmapDrawable loadBitmap(final String key, final ImageTarget target) {
		final BitmapDrawable loaded = bitmaps.get(key);
		if (loaded != null) {
			return loaded;
		}
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(key);
				if (drawable != null) {
					// The cache write happens in this posted runnable rather than on the decoder
					// thread, which keeps every map access on the main thread.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// A key that is requested twice before its first decode lands is
							// decoded twice, and the later put replaces the earlier drawable.
							bitmaps.put(key, drawable);
							target.onBitmapLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	private BitmapDrawable decode(final String key) {
		try {
			final InputStream in = resources.getAssets().open(key);
			try {
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				// decodeStream returns null for data it can't decode; that null ends the request
				// without a callback, just as an IOException does.
				return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Shared helpers for the tests and for Launch. They wait on the main looper while photos decode on
 * another thread, check that a view shows exactly an asset's pixels, long-press a view to get its
 * context menu dialog, and read a stream into bytes. GALLERY is the asset folder prefix that every
 * photo key starts with.
 */
package com.ixlerel.dev27096.app863768;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests and the start do on a screen as a user would.
 */
final class Screens {
	static final String GALLERY = "Photogallery_1596805078_2ea839ea68/gallery_0/";

	private Screens() {
	}

	/**
	 * Runs the main thread until the condition holds; photos are decoded on another thread.
	 */
	static void idleUntil(final Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of idling and then a 10 ms sleep, roughly five seconds, before the wait
		// fails.
		for (int waited = 0; waited < 500; waited++) {
			// Idling first runs any posted results, so the condition can see them; the sleep gives
			// the decoder thread time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Waits for the view to show a photo, then checks that it is the asset's photo.
	 */
	static void assertShowsPhoto(final ImageView view, final String asset) throws Exception {
		idleUntil(() -> view.getDrawable() != null);
		final Bitmap photo = BitmapFactory.decodeStream(view.getContext().getAssets().open(asset));
		assertTrue(asset, photo.sameAs(((BitmapDrawable) view.getDrawable()).getBitmap()));
		// A null tag also confirms that the view is no longer waiting for a load.
		assertNull(view.getTag());
	}

	/**
	 * A long press on the view: returns the context menu that it opens.
	 */
	static AlertDialog longPress(final View view) {
		view.performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The menu is read as the last dialog shown, so no other dialog may open in between.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static byte[] readAll(final InputStream in) throws IOException {
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			for (int read; (read = in.read(buffer)) != -1;) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			// Closes the stream in every case, even when a read throws.
			in.close();
		}
	}
}

/*
 * Runs the app's launcher screen inside Robolectric from a plain main method, which runs the
 * single start test through JUnit and exits with 0 or 1. The test resolves the launcher activity
 * through the package manager and builds it with that intent. It then waits until every visible
 * thumbnail has its photo and prints the title and each thumbnail's asset. Finally it draws the
 * window into a bitmap and writes that bitmap as a PNG under target.
 */
package com.ixlerel.dev27096.app863768;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): in Robolectric, its host, finds the launcher activity from the
 * manifest's MAIN/LAUNCHER entry, starts it as Android would, prints what the screen shows and
 * saves a picture of it as target/gallery-index.png. Not a test: the test command doesn't run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	public static void main(final String[] args) {
		final Result result = JUnitCore.runClasses(Launch.class);
		if (!result.wasSuccessful()) {
			// Only the first failure's trace is printed; the exit code carries the overall
			// outcome.
			System.err.println(result.getFailures().get(0).getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Takes the first match; setPackage limits the query to this app, so another app's
		// launcher can't be picked.
		final ActivityInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		// Gives the intent an explicit component, as a launch from the home screen would carry.
		intent.setClassName(launcher.packageName, launcher.name);
		// Class.forName needs a fully qualified name, and asSubclass fails at once if the class is
		// not an Activity.
		final Activity activity = Robolectric
				.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), intent).setup().get();

		System.out.println("Screen: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
		final RecyclerView grid = activity.findViewById(R.id.recycler);
		// Each thumbnail's tag is cleared once its photo is shown.
		Screens.idleUntil(() -> allShown(grid));
		final String[] files = ((Photogallery_1596805078_2ea839ea68) activity).adapter.fileNames;
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Children come in layout order, not adapter order, so each child's position is read
			// back before it is used to index files.
			final int position = grid.getChildAdapterPosition(grid.getChildAt(i));
			final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			System.out.println("Thumbnail " + position + ": " + Screens.GALLERY + files[position]
					+ (thumbnail.getDrawable() != null ? " (shown)" : " (not loaded)"));
		}

		final View screen = activity.getWindow().getDecorView();
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, because FileOutputStream does not create
		// directories.
		final File file = new File("target", "gallery-index.png");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	private static boolean allShown(final RecyclerView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			// A tag that is not null means the thumbnail is still waiting for its decode.
			if (grid.getChildAt(i).findViewById(R.id.thumbnail).getTag() != null) {
				return false;
			}
		}
		return true;
	}
}

/*
 * Tests for the viewer, opened through an intent that carries index_position. They cover which
 * page it starts on, what a page shows, and how the Captions menu item hides and shows captions on
 * existing pages, on pages made later by a swipe, and on pages rebuilt after the activity is
 * recreated. Pages are reached through the adapter's fragments, and swipes are real touch events
 * followed by drawn frames.
 */
package com.ixlerel.dev27096.app863768;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The photo viewer: its pages, their captions and the Captions item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

	@Test
	public void opensOnTheGivenPhotoOrElseTheFirst() throws Exception {
		final Photogallery_1596805078_2ea839ea68_Content viewer = open(2).get();
		assertEquals(2, viewer.pager.getCurrentItem());
		Screens.assertShowsPhoto(page(viewer, 2).findViewById(R.id.photo), Screens.GALLERY + "blue.jpg");
		assertEquals("Blue", ((TextView) page(viewer, 2).findViewById(R.id.title)).getText().toString());
		assertEquals("A blue placeholder photo", caption(viewer, 2).getText().toString());
		assertEquals(View.VISIBLE, caption(viewer, 2).getVisibility());

		// Built without the extra, so the viewer must fall back to page 0.
		final Photogallery_1596805078_2ea839ea68_Content first =
				Robolectric.buildActivity(Photogallery_1596805078_2ea839ea68_Content.class).setup().get();
		assertEquals(0, first.pager.getCurrentItem());
		assertEquals("Red", ((TextView) page(first, 0).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void swipingShowsTheNextPhotoWithTheCaptionsAsSet() {
		final Photogallery_1596805078_2ea839ea68_Content viewer = open(0).get();
		// The first press hides the captions, which start out visible.
		shadowOf(viewer).clickMenuItem(R.id.captions);

		swipeLeft(viewer);

		assertEquals(1, viewer.pager.getCurrentItem());
		assertEquals(View.GONE, caption(viewer, 1).getVisibility());
		// Page 2 is made only now, beside the new current page.
		assertEquals(View.GONE, caption(viewer, 2).getVisibility());
	}

	@Test
	public void captionsItemHidesAndShowsTheCaptionsOfTheLivePages() {
		final Photogallery_1596805078_2ea839ea68_Content viewer = open(1).get();

		shadowOf(viewer).clickMenuItem(R.id.captions);
		// Pages 0 to 2 are the current page 1 and its two neighbours, the ones the pager keeps
		// alive by default.
		for (int position = 0; position <= 2; position++) {
			assertEquals(View.GONE, caption(viewer, position).getVisibility());
		}

		shadowOf(viewer).clickMenuItem(R.id.captions);
		for (int position = 0; position <= 2; position++) {
			assertEquals(View.VISIBLE, caption(viewer, position).getVisibility());
		}
	}

	@Test
	public void captionStateSurvivesRecreation() {
		final ActivityController<Photogallery_1596805078_2ea839ea68_Content> controller = open(0);
		shadowOf(controller.get()).clickMenuItem(R.id.captions);

		// recreate destroys and rebuilds the activity, so the pages come back from their saved
		// arguments.
		controller.recreate();
		final Photogallery_1596805078_2ea839ea68_Content viewer = controller.get();
		assertEquals(View.GONE, caption(viewer, 0).getVisibility());
		swipeLeft(viewer);
		// Page 2 is built only after this swipe, so it shows that the hidden state also reaches
		// pages made after the rebuild.
		assertEquals(View.GONE, caption(viewer, 2).getVisibility());
	}

	private static ActivityController<Photogallery_1596805078_2ea839ea68_Content> open(final int position) {
		final Intent intent = new Intent().putExtra("index_position", position);
		return Robolectric.buildActivity(Photogallery_1596805078_2ea839ea68_Content.class, intent).setup();
	}

	private static View page(final Photogallery_1596805078_2ea839ea68_Content viewer, final int position) {
		return viewer.adapter.fragments.get(position).get().getView();
	}

	private static TextView caption(final Photogallery_1596805078_2ea839ea68_Content viewer, final int position) {
		return page(viewer, position).findViewById(R.id.caption);
	}

	/**
	 * A finger drags the current page most of the way to the left.
	 */
	private static void swipeLeft(final Photogallery_1596805078_2ea839ea68_Content viewer) {
		final View pager = viewer.pager;
		// Touches at half height, starting 10 px in from the right edge.
		final float y = pager.getHeight() / 2f;
		final long down = SystemClock.uptimeMillis();
		float x = pager.getWidth() - 10;
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			// Ten steps of 1/14 of the width each move the finger 10/14 of the width leftward,
			// about 71%; on a 320 px pager that is about 229 px.
			x -= pager.getWidth() / 14f;
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The up event comes 10 ms after the last move at the same spot, keeping the event times
		// evenly spaced for the pager's velocity tracking.
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y, 0));
		// The pager settles as frames are drawn, which Robolectric's windows don't do themselves.
		final View screen = viewer.getWindow().getDecorView();
		final Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		// Sixty frames of 16 ms give the settling scroll almost a second of time and draws.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			screen.draw(canvas);
		}
	}
}

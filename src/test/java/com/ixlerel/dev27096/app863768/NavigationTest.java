/*
 * Builds each screen fresh and checks its action bar and ad area. The index has the gallery title
 * and no Up arrow; the viewer shows Up, and pressing it starts the index with CLEAR_TOP and
 * finishes the viewer. Neither screen adds an ad view, and the ad container stays gone.
 */
package com.ixlerel.dev27096.app863768;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The frame that both screens share: title, Up and the ad area.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void indexOpensWithItsTitleAndNoUp() {
		final AppCompatActivity index = Robolectric.buildActivity(Photogallery_1596805078_2ea839ea68.class).setup().get();

		assertEquals("Photo gallery", index.getSupportActionBar().getTitle());
		// Masking the display options isolates the Up flag; zero means no Up arrow.
		assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void viewerUpReturnsToTheIndex() {
		final AppCompatActivity viewer = Robolectric.buildActivity(Photogallery_1596805078_2ea839ea68_Content.class).setup().get();
		assertEquals("Photo gallery", viewer.getSupportActionBar().getTitle());
		assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		// Returns true when the screen reports the home item as handled, which the base class does
		// only when Up is reachable.
		assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));

		final Intent parent = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Photogallery_1596805078_2ea839ea68.class.getName(), parent.getComponent().getClassName());
		assertTrue((parent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void bothScreensOpenWithTheAdAreaEmptyAndHidden() {
		// Runs the same checks against both screen classes in one test.
		for (final Class<? extends AppCompatActivity> screen : java.util.Arrays.asList(
				Photogallery_1596805078_2ea839ea68.class, Photogallery_1596805078_2ea839ea68_Content.class)) {
			final LinearLayout ads = Robolectric.buildActivity(screen).setup().get()
					.findViewById(R.id.contentAdLayout);
			assertEquals(0, ads.getChildCount());
			assertEquals(View.GONE, ads.getVisibility());
		}
	}
}

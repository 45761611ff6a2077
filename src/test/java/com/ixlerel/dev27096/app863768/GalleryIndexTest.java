/*
 * Robolectric tests that build the index activity afresh for each test, since JUnit makes a new
 * instance for every test method. They check the grid's column count and cell width against the
 * screen, that each cell shows its asset photo, that a tap starts the viewer with the position,
 * and that a long press offers the wallpaper and share items. One test drives ImageTarget
 * directly, using a view tagged for another key.
 */
package com.ixlerel.dev27096.app863768;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The gallery index: the thumbnail grid, tapping a photo and the thumbnail's context menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryIndexTest {
	/**
	 * Asset names in grid order; each is appended to Screens.GALLERY to form the key its thumbnail
	 * loads.
	 */
	private static final String[] FILES = { "red.jpg", "green.jpg", "blue.jpg", "yellow.jpg" };

	private final Photogallery_1596805078_2ea839ea68 index =
			Robolectric.buildActivity(Photogallery_1596805078_2ea839ea68.class).setup().get();
	/**
	 * Read right after setup, once the grid has laid out its visible children.
	 */
	private final RecyclerView grid = index.findViewById(R.id.recycler);

	@Test
	public void showsEachPhotoInAGridThatFillsTheWidth() throws Exception {
		// 320 px wide: a third of the shorter side is 106, which leaves part of a column, so the
		// count rounds up to 4 columns of 80.
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(FILES.length, grid.getChildCount());
		for (int position = 0; position < FILES.length; position++) {
			// Each cell is 320 / 4 = 80 px wide.
			assertEquals(80, thumbnail(position).getLayoutParams().width);
			Screens.assertShowsPhoto(thumbnail(position), Screens.GALLERY + FILES[position]);
		}
	}

	@Test
	public void aRecycledThumbnailIsLeftToThePhotoItNowWaitsFor() {
		final ImageView recycled = new ImageView(index);
		recycled.setTag(Screens.GALLERY + "green.jpg");

		// The target waits for red.jpg while the view's tag now names green.jpg, so the drawable
		// must be ignored and the tag kept.
		new ImageTarget(recycled, Screens.GALLERY + "red.jpg")
				.onBitmapLoaded(new BitmapDrawable(index.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

		assertNull(recycled.getDrawable());
		assertEquals(Screens.GALLERY + "green.jpg", recycled.getTag());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void keepsAThirdOfTheWidthWhenItDividesEvenly() {
		// 1080 x 1920 px: three columns of 360.
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// 1080 / 3 = 360 px with nothing left over, so no fourth column is added.
		assertEquals(360, thumbnail(0).getLayoutParams().width);
	}

	@Test
	public void tappingAThumbnailOpensTheViewerOnThatPhoto() {
		grid.findViewHolderForAdapterPosition(2).itemView.performClick();

		final Intent viewer = shadowOf(index).getNextStartedActivity();
		assertEquals(Photogallery_1596805078_2ea839ea68_Content.class.getName(), viewer.getComponent().getClassName());
		// The tapped position reaches the viewer as the index_position extra; the default of -1
		// makes a missing extra fail.
		assertEquals(2, viewer.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressShowsTheContextMenu() {
		// Position 1 is long-pressed so that the item ids below can't be mistaken for a default of
		// zero.
		final AlertDialog menu = Screens.longPress(grid.findViewHolderForAdapterPosition(1).itemView);

		final ShadowAlertDialog shadow = shadowOf(menu);
		assertEquals("Photo", shadow.getTitle().toString());
		assertEquals(2, shadow.getAdapter().getCount());
		final MenuItem wallpaper = (MenuItem) shadow.getAdapter().getItem(0);
		final MenuItem share = (MenuItem) shadow.getAdapter().getItem(1);
		assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
		assertEquals("Share", share.getTitle().toString());
		// The item id carries the photo's position.
		assertEquals(1, wallpaper.getItemId());
		assertEquals(1, share.getItemId());
	}

	private ImageView thumbnail(final int position) {
		// Finds the cell by adapter position, which works only for positions that are currently
		// laid out.
		return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
	}
}

/*
 * Parameterised over the two screens: each test opens either the index or the viewer and drives
 * its menus. The wallpaper tests cover the copy written to Pictures and registered in the media
 * store, the reuse of a media row that already exists, and the storage permission request with and
 * without a rationale dialog. They also cover setting the wallpaper directly when no activity
 * takes the chooser, followed by the success toast on the change broadcast. The share test follows
 * the chooser's SEND intent to a content URI and reads the bytes back through the resolver.
 */
package com.ixlerel.dev27096.app863768;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Set as wallpaper and Share, on each screen: the index from a thumbnail's context menu (the first
 * photo), the viewer from the photo's context menu and its options menu (the second photo).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperAndShareTest {
	/**
	 * The single permission the wallpaper copy asks for; the arrays are compared as a whole, so
	 * order and length matter.
	 */
	private static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		// Each row becomes one constructor argument, and the name pattern puts it in the test's
		// name.
		return Arrays.asList(new Object[][] { { "index" }, { "viewer" } });
	}

	private final boolean index;
	private final String photo;
	private final Application app = RuntimeEnvironment.getApplication();

	public WallpaperAndShareTest(final String screen) {
		// The index acts on its first thumbnail, red.jpg; the viewer is opened at position 1,
		// which is green.jpg.
		index = screen.equals("index");
		photo = Screens.GALLERY + (index ? "red.jpg" : "green.jpg");
	}

	@Test
	public void setsTheWallpaperThroughACopyInPictures() throws Exception {
		shadowOf(app).grantPermissions(PERMISSIONS);
		final Activity screen = open();
		// The folder name is built with a Unicode escape, so its accented letter doesn't depend on
		// the encoding of the source file.
		final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Viva M\u00e9xico!");

		setAsWallpaper(screen);
		final File copy = new File(folder, "wallpaper.jpg");
		// Byte-for-byte equality shows that the asset was copied unchanged rather than re-encoded.
		assertArrayEquals(Screens.readAll(app.getAssets().open(photo)), Screens.readAll(new FileInputStream(copy)));
		// The copy was not in the media store yet, so it is added.
		assertEquals(copy.getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		final Intent attach = attachDataIntent(screen);
		// With no existing row for the copy, only the prefix of the attached URI is checked
		// against the media store's external images URI.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

		// Next time the name is taken; the media store now holds the copy as row 42.
		shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaRow(42));
		setAsWallpaper(screen);
		// The first copy still holds wallpaper.jpg, so the second copy is expected as
		// wallpaper1.jpg.
		assertTrue(new File(folder, "wallpaper1.jpg").exists());
		// The row id 42 from the fake cursor becomes the last path segment of the attached URI.
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), attachDataIntent(screen).getData());
	}

	@Test
	public void asksForThePermissionFirst() throws Exception {
		// No permission is granted in this part, so the first attempt must ask for it.
		final Activity denied = open();
		setAsWallpaper(denied);
		assertAskedForPermission(shadowOf(denied));
		// Request code 2 matches the request the screen made; a denial must start nothing further.
		denied.onRequestPermissionsResult(2, PERMISSIONS, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadowOf(denied).getNextStartedActivity());

		// Where a rationale is due, Cancel does nothing and OK asks.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
		final Activity screen = open();
		final ShadowActivity shadow = shadowOf(screen);
		setAsWallpaper(screen);
		// Cancel must leave nothing started, not even the permission request.
		answerRationale(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadow.getNextStartedActivity());
		setAsWallpaper(screen);
		answerRationale(DialogInterface.BUTTON_POSITIVE);
		assertAskedForPermission(shadow);

		// A grant carries the pending wallpaper request on to the chooser.
		screen.onRequestPermissionsResult(2, PERMISSIONS, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Intent.ACTION_ATTACH_DATA, attachDataIntent(screen).getAction());
	}

	@Test
	public void setsTheWallpaperItselfWhenNoAppTakesTheChooser() throws Exception {
		shadowOf(app).grantPermissions(PERMISSIONS);
		// With checkActivities on, Robolectric throws for a started intent that no activity
		// resolves, so starting the chooser fails.
		shadowOf(app).checkActivities(true);
		final Activity screen = open();
		// A change that nobody asked for is not reported.
		screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		setAsWallpaper(screen);
		// The system wallpaper bitmap was set directly from the photo.
		assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesThePhotoThroughTheAppsProvider() throws Exception {
		final Activity screen = open();
		if (index) {
			// Item 1 of the thumbnail's menu is Share.
			pickFromContextMenu(thumbnail(screen), 1);
		} else {
			shadowOf(screen).clickMenuItem(R.id.share);
		}

		final Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The two screens build their URIs on different authorities, and each must resolve to the
		// same asset bytes.
		assertEquals(index ? "com.ixlerel.dev27096.app863768.provider.FileAssetProvider"
				: "com.ixlerel.dev27096.app863768.provider", stream.getAuthority());
		assertArrayEquals(Screens.readAll(app.getAssets().open(photo)),
				Screens.readAll(app.getContentResolver().openInputStream(stream)));

		if (!index) {
			// The viewer shares a private copy; when no copy can be written, nothing is shared.
			final File files = screen.getFilesDir();
			for (final File copy : files.listFiles()) {
				copy.delete();
			}
			// Replacing the files directory with a plain file makes any write under it fail.
			assertTrue(files.delete() && files.createNewFile());
			shadowOf(screen).clickMenuItem(R.id.share);
			assertNull(shadowOf(screen).getNextStartedActivity());
		}
	}

	private Activity open() {
		if (index) {
			return Robolectric.buildActivity(Photogallery_1596805078_2ea839ea68.class).setup().get();
		}
		// Position 1 matches the green.jpg photo chosen in the constructor.
		final Intent intent = new Intent(app, Photogallery_1596805078_2ea839ea68_Content.class).putExtra("index_position", 1);
		return Robolectric.buildActivity(Photogallery_1596805078_2ea839ea68_Content.class, intent).setup().get();
	}

	/**
	 * The index's thumbnail menu and the viewer's photo menu have "Set as wallpaper" first.
	 */
	private void setAsWallpaper(final Activity screen) {
		pickFromContextMenu(index ? thumbnail(screen) : photoView((Photogallery_1596805078_2ea839ea68_Content) screen), 0);
	}

	private static void pickFromContextMenu(final android.view.View view, final int item) {
		shadowOf(Screens.longPress(view)).clickOnItem(item);
		// Idling runs whatever the menu item posted before the test checks the results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static android.view.View thumbnail(final Activity screen) {
		return ((RecyclerView) screen.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView;
	}

	private static ImageView photoView(final Photogallery_1596805078_2ea839ea68_Content viewer) {
		// Page 1 is the current page, since the viewer was opened at position 1.
		return viewer.adapter.fragments.get(1).get().getView().findViewById(R.id.photo);
	}

	private static Intent attachDataIntent(final Activity screen) {
		// Consumes the next started activity, so each call checks a new start.
		final Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		return attach;
	}

	private static void assertAskedForPermission(final ShadowActivity shadow) {
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		assertArrayEquals(PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
		// An Android permission request also starts an ACTION_REQUEST_PERMISSIONS intent, and this
		// line consumes that start.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
	}

	private static void answerRationale(final int button) {
		// The rationale is the last dialog shown, and it must be open before a button is pressed.
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The media store's answer for a file that it holds as the given row.
	 */
	private static BaseCursor mediaRow(final int id) {
		return new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				// Reports one row found, and every column lookup lands on that row, so any int
				// read returns the given id.
				return true;
			}

			@Override
			public int getColumnIndex(final String column) {
				return 0;
			}

			@Override
			public int getInt(final int column) {
				return id;
			}

			@Override
			public void close() {
			}
		};
	}
}

/*
 * Shows a grid of photo thumbnails listed in a string-array resource and lets the user open a
 * photo, share it, or set it as wallpaper. onCreate sizes square thumbnails from the display, and
 * ThumbnailAdapter binds each file name to an image key. Its holders send taps to onPhotoSelected
 * and long-press menu choices to onContextItemSelected, using the adapter position as the menu
 * item id. Setting a wallpaper needs storage write permission, so the position waits in
 * pendingItemId until setAsWallpaper runs, either right away or from onRequestPermissionsResult.
 * That method streams the asset to WallpaperManager or copies it to a public pictures folder,
 * registers it with the media store and offers an attach-data chooser; wallpaperPending links the
 * direct path to WallpaperChangeReceiver's success toast.
 */
package com.ixlerel.dev27096.app863768;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1596805078_2ea839ea68	extends AndromoActivity implements OnPhotoClickListener {
	/**
	 * Static so that the static nested ThumbnailHolder can read it when deciding which context
	 * menu entries to add; it is fixed once, when the class loads.
	 */
	private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.ParentNavigator parentNavigator = new AndromoActivity.ParentNavigator();
	
	ThumbnailAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult only handles code 2,
	 * the value set for the wallpaper action.
	 */
	int permissionRequestCode;
	
	/**
	 * -1 means the colour has not been fetched yet; onCreate fills it only in that case.
	 */
	int customWindowColor = -1;
		
	/**
	 * Adapter position of the photo whose wallpaper action waits for the permission answer.
	 */
	private int pendingItemId;
	
	private int lastPosition = -1;
	/**
	 * Set just before the wallpaper stream is written directly, so the change broadcast that
	 * follows shows one success toast; cleared on failure or by the receiver.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; those two calls must stay paired or
	 * the unregister call fails.
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing; 0 or any other value gives a vertical list.
	 */
	private int layoutType = 1;
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1596805078_2ea839ea68_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		// Registered before any wallpaper action can run, so a change caused by this screen is
		// always caught.
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, filter);
		
		if(customWindowColor==-1)
			customWindowColor = WindowColors.getCustomWindowColor(this);
		
		setToolbarTitle(R.string.Photogallery_1596805078_2ea839ea68_activity_title);	
		
		recyclerView = findViewById(R.id.recycler);
		
		if(recyclerView!=null)
		{
			final Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			// A third of the shorter side is the first guess, then the column count is rounded up
			// and the size shrunk to fill the width exactly. For 1000x1920: min(333, 640)=333,
			// 1000/333=3, 3 < 3.003 so 4 columns, size 1000/4=250. For 1080x1920: 360, exactly 3
			// columns, size stays 360.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth()/thumbnailSize;
			if (spanCount < ((double)display.getWidth()/(double)thumbnailSize))
			{
				spanCount++;
			}
			thumbnailSize = display.getWidth()/spanCount;
			
			
				recyclerView.setHasFixedSize(true);
				
				// The span count is used only by the grid manager; the list layouts ignore it.
				switch(layoutType) {
			    case 0:
			        layoutManager = new LinearLayoutManager(this);
			        break;
			    case 1:
			        layoutManager = new GridLayoutManager(this, spanCount);
			        break;
			    default:
			        layoutManager = new LinearLayoutManager(this);
			}
		
				recyclerView.setLayoutManager(layoutManager);
					
				adapter = new ThumbnailAdapter(this, thumbnailSize, this);
				
				// Spacing is added only for the grid, matching the manager chosen above.
				if(layoutType==1) {
					RecyclerView.ItemDecoration spacingDecoration = new GridSpacingDecoration(this, 4.0F);
					recyclerView.addItemDecoration(spacingDecoration);
				}
				
				 recyclerView.setAdapter(adapter);
			
		}
				 
		
		// Look for an ad layout and load it
		AdBannerLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdBannerLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperChangeReceiver);
	}
	
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		int id = item.getItemId();
		// The item id carries the adapter position given in onCreateContextMenu. It is NO_POSITION
		// when the holder had no position, and then nothing is done.
		if (id != RecyclerView.NO_POSITION) {
			// Group ids match those added in ThumbnailHolder.onCreateContextMenu: 1 is wallpaper,
			// 3 is share; group 2 is consumed without action.
			int groupId = item.getGroupId();
			switch (groupId) {
			case 1: // Set as wallpaper
				
			
				if (wallpaperEnabled) {
					// Stored before asking, because the permission answer arrives later in
					// onRequestPermissionsResult and needs both values.
					permissionRequestCode = 2;
					pendingItemId = id;
					
					// When the permission is already granted the wallpaper is set at once;
					// otherwise a rationale dialog or the system request comes first.
					if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					    // Should we show an explanation?
					    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					    	
					    	final String message = getString(R.string.file_save_permission_request);
					    	// Only the positive button sends the request; cancel leaves the
					    	// wallpaper unset and pendingItemId unused.
					    	final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    	    @Override
					    	    public void onClick(final DialogInterface dialog, final int which) {
					    	        if (which == DialogInterface.BUTTON_POSITIVE)
					    	        	ActivityCompat.requestPermissions(Photogallery_1596805078_2ea839ea68.this,
						                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
						                        permissionRequestCode);
					    	    }
					    	};
					    	
					    	final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
					    			builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener)
					    	    .setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
					        
					    } else {
					    	
					    	 
					        // The answer comes back through onRequestPermissionsResult with
					        // request code 2.
					        ActivityCompat.requestPermissions(this,
					                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
					                permissionRequestCode);
					   
					    }
					}
					else
					{
						setAsWallpaper(pendingItemId);
					}
				}
				return true;
			case 2:
				return true;
			case 3: // Share
				// Sends the photo through a share chooser as a JPEG stream whose content URI is
				// the app's asset provider authority followed by the asset path.
				if (shareEnabled) {
					final Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					
					
					final String assetPath = getPhotoAssetPath(id);
					Intent shareChooser = null;

					if (assetPath != "") {
						// The asset path is appended as is, e.g.
						// "Photogallery_1596805078_2ea839ea68/gallery_0/" plus the file name from
						// the resource array.
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev27096.app863768.provider.FileAssetProvider/".concat(String.valueOf(assetPath))));
						shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
					}
					if (shareChooser != null) {
						startActivity(shareChooser);
					}
				}
				return true;
			default:
				break;
			}
		}
		return super.onContextItemSelected(item);
	}


	@Override
	public final void onPhotoSelected(final int position)
	{
		// Launch a new activity
		try {
			// The content activity is looked up by name at run time, so a missing class is caught
			// below instead of failing at compile time.
			final Class<?> c = Class.forName("com.ixlerel.dev27096.app863768.Photogallery_1596805078_2ea839ea68_Content");
			final Intent i = new Intent(this, c);
			// CLEAR_TOP reuses an existing content activity in the task; index_position tells it
			// which photo to show.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("index_position", position);
			ActivityLauncher.launch(this, i);
		} catch (final ClassNotFoundException e) {
			// Nothing to launch when the content activity is absent
		}
	}

	@Override
	protected boolean isParentReachable() {
		return parentNavigator.canNavigateToParent(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() { return true; }

	@Override
	protected boolean isDetailActivity() { return false; }

	@Override
	protected boolean getHandleCustomWindowColor() { return false;	}

	/**
	 * Adapter to display image thumbnails
	 */
	public final static class ThumbnailAdapter extends RecyclerView.Adapter { 
		private ImageLoader imageLoader = null;
		
		/**
		 * Names the thumbnail list; the full photo paths for sharing and wallpapers come from a
		 * separate array in getPhotoAssetPath, with the same positions.
		 */
		int fileNamesArrayId = R.array.Photogallery_1596805078_2ea839ea68_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] fileNames;
		private int thumbnailSize;
		private OnPhotoClickListener clickListener;
		
		public ThumbnailAdapter(final Context context, final int size, final OnPhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			// Read once here; getItemCount and onBindViewHolder index this same array, so its
			// length is the item count.
			fileNames = resources.getStringArray(fileNamesArrayId);
			thumbnailSize = size;
			clickListener = listener;
		}
		
		@Override
		public final int getItemCount() {
			return fileNames.length;
		}
		
		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) { 
			final ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
			// Guards against a layout without the thumbnail view, since the holder leaves
			// thumbnail null in that case.
			if (thumbnailHolder == null || thumbnailHolder.thumbnail == null) return;

			// The key joins the gallery folder and the file name; it is also set as the view's tag
			// so the ImageTarget can tie the view to this key.
			final String key = "Photogallery_1596805078_2ea839ea68/gallery_0/" + fileNames[position];
			
			final ImageTarget imageTarget = new ImageTarget(thumbnailHolder.thumbnail, key);
			thumbnailHolder.thumbnail.setTag(key);
			
			// A non-null result is a bitmap ready now: it is shown at once and the tag cleared;
			// with null the tag keeps the key and the image comes through imageTarget.
			final BitmapDrawable bitmapDrawable = imageLoader.loadBitmap(key, imageTarget);
			if (bitmapDrawable != null) {
				thumbnailHolder.thumbnail.setImageDrawable(bitmapDrawable);
				thumbnailHolder.thumbnail.setTag(null);
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) { 
			// Each view gets the same thumbnailSize and click listener, so every cell is a square
			// of that size.
			final View v = LayoutInflater.from( parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(v, thumbnailSize, clickListener);
		}

		/**
		 * A view holder representing an image thumbnail
		 */
		public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements 
		android.view.View.OnClickListener, android.view.View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private OnPhotoClickListener clickListener;
			
			public ThumbnailHolder(final View itemView, final int size, final OnPhotoClickListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				// Without either action there is no context menu at all, so long-presses do
				// nothing.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				// Forces the thumbnail into a size by size square computed in onCreate.
				if(thumbnail!=null)
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			}

			@Override
			public final void onClick(final View v) {
				if(clickListener!= null) {
					// The position is read at click time, not bind time, so it follows later
					// changes to the adapter's items.
					final int index = getAdapterPosition();
					clickListener.onPhotoSelected(index);
				}
			}
			
			@Override
			public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the item id, which onContextItemSelected later passes to
				// getPhotoAssetPath.
				final int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, index, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}
	
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			// Only changes started by this screen's direct set path give a toast; other wallpaper
			// changes are ignored.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * Copies the asset to a uniquely named file in a named folder under the public pictures
	 * directory and asks the media scanner to index it. Returns the new file URI, or null when
	 * there is no asset path or the copy fails.
	 */
	private Uri exportPhotoToGallery(final int position, final boolean wallpaper) {
		final String filePath = getPhotoAssetPath(position);
		if (filePath != "") {
			final Uri assetUri = Uri.parse(filePath);
			if (assetUri != null) {
				// Get the filename and fileextension
				// Append the filename and extension with a sequential number if it already exists
				String filename = assetUri.getLastPathSegment();
				// The extension keeps its dot, e.g. ".jpg" from "beach.jpg".
				String fileExtension = filename.substring(filename.lastIndexOf("."));
				
				// Wallpaper filenames will use the format wallpaper1.jpg
				// My Photos filenames will use the format image1.jpg
				if (wallpaper) {
					// Wallpaper
					if (filename != null && !"".equals(filename)) {
						fileExtension = filename.substring(filename.lastIndexOf("."));
					} else {
						fileExtension = ".jpg";
					}
					// In wallpaper mode the base name is replaced, so copies become wallpaper.jpg,
					// wallpaper1.jpg and so on.
					filename = "wallpaper";
				} else if (filename == null || "".equals(filename)) {
					// Gallery
					filename = "image";
					fileExtension = ".jpg";
				}
				
				// Create a filename for the new file in the public pictures directory
				File publicPicturesDir = null;
				// Older systems lack the public pictures directory call, so the path is built from
				// the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					publicPicturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Viva Méxi" + "co!");
				} else {
					publicPicturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Viva Méxi" + "co!");
				}
				// Ensure the directory exists or create it
				if (! publicPicturesDir.exists()) {
					publicPicturesDir.mkdirs();
				}
				final String dirPath = publicPicturesDir.getAbsolutePath();
				String filePathForNewFile = null;
		        
				if (dirPath != null) {
					filePathForNewFile = uniqueFilePath(dirPath, filename, fileExtension);
				}
				// Get a Uri
				Uri newSavedUri = null;
				if (filePathForNewFile != null) {
					newSavedUri = Uri.parse(filePathForNewFile);
				}
				File newFile = null;
				if (newSavedUri != null) {
					newFile = new File(newSavedUri.getPath());
				}
				// Write the image data to the new file
				if (newFile != null) {
					try {
						// The asset is opened by its path inside the app's assets, the same path
						// used for sharing.
						final AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(filePath);
						copyAssetToFile(assetFileDescriptor, newFile);
						// Add the new image to the media database
						// Asks the media scanner to index the copied file so gallery apps can see
						// it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newSavedUri));
					} catch (final IOException e) {
						// A failed copy returns null so launchSetAsChooser shows the failure
						// toast.
						e.printStackTrace();
						return null;
					}
				}
				return newSavedUri;
			}
		}
		return null;
	}

	// Looks up the media store entry for the file, inserting one if it is missing
	private static Uri findOrInsertMediaUri(final Context context, final File file) {
        // The file is matched on the media store DATA column; the first matching row's id is
        // appended to the images content URI.
        final String filePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns._ID },
                MediaStore.MediaColumns.DATA + "=? ", new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        // A row is inserted only for a file that exists; otherwise null tells launchSetAsChooser
        // to skip the chooser.
        if (file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }
	
	/**
	 * Tries the name without a number first, then counts up from 1. If wallpaper.jpg and
	 * wallpaper1.jpg exist, the loop stops at wallpaper2.jpg.
	 */
	private static String uniqueFilePath(final String dirPath, final String filenameWithoutExt, final String fileExtension) {
		String newFilenameWithExt = filenameWithoutExt + fileExtension;
		File file = new File(dirPath, newFilenameWithExt);
		int count = 0;
		while (file.exists()) {
			count++;
			newFilenameWithExt = filenameWithoutExt + count + fileExtension;
			file = new File(dirPath, newFilenameWithExt);
		}
		return "file://" + dirPath + File.separator + newFilenameWithExt;
	}
	
	/**
	 * Copies the asset in 8 KB chunks until read returns -1; errors are printed and rethrown, and
	 * both streams are closed in the finally block.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
		    final byte[] buffer = new byte[8192];
		    in = new BufferedInputStream(assetFileDescriptor.createInputStream());
		    int read;
		    out = new BufferedOutputStream(new FileOutputStream(file));
		    while (true) {
		    	read = in.read(buffer);
		    	if (read == -1) {
		    		break;
		    	}
		    	out.write(buffer, 0, read);
		    }
		} catch (final IOException e) {
		    e.printStackTrace();
		    throw e;
		} finally {
		    if (in != null) {
		    	try {
		    		in.close();
		    	} catch (final IOException e) {
		    		e.printStackTrace();
		    		throw e;
		    	}
		    }             
		    if (out != null) {
		    	try {
		    		out.close();
		    	} catch (final IOException e) {
		    		e.printStackTrace();
		    		throw e;
		    	}
		    }
		}
	}
	
	/**
	 * Position must be a valid index into the photo files array; the result is the asset path
	 * under the gallery folder.
	 */
	private String getPhotoAssetPath(final int position) {
		final String[] assetsArray = getResources().getStringArray(R.array.Photogallery_1596805078_2ea839ea68_photo_files);
		String filePath = "";
		if (assetsArray[position] != "") {
			filePath = "Photogallery_1596805078_2ea839ea68/gallery_0/" + assetsArray[position];
		}
		return filePath;
	}
	
	private void setAsWallpaper(final int position) {
		if (wallpaperEnabled) {
			// The direct asset stream is used only on systems older than Gingerbread when no
			// chooser is required; all other cases export the file and go through
			// launchSetAsChooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserRequired()) {
				final String filePath = getPhotoAssetPath(position);
				if (filePath != "") {
					// Set the wallpaper directly from the asset
					try {
						// Set before setStream so the change broadcast finds it set.
						wallpaperPending = true;
						final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						final InputStream resourceStream = getResources().getAssets().open(filePath);
						try {
							wallpaperManager.setStream(resourceStream);
						} finally {
							resourceStream.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException ioex) {
						wallpaperPending = false;
						final String msg = getString(R.string.failed_to_set_wallpaper);
						Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				launchSetAsChooser(position);
			}
		}
	}
	
	/**
	 * Exports the photo, gets a media store URI for the copy, and opens a chooser of apps that can
	 * take the image via ATTACH_DATA.
	 */
	private void launchSetAsChooser(final int position) {
		if (wallpaperEnabled) {
			final String assetPath = getPhotoAssetPath(position);
			if (assetPath != "") {
				// Export the photo to the public pictures directory
				final Uri uri = exportPhotoToGallery(position, wallpaperEnabled);
				// A null URI means the export failed before a file could be registered, so the
				// user sees the failure toast.
				if (uri == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				// A content URI from the media store is used instead of the file URI, and read and
				// write grants are added to the intent.
				final Uri mediaUri = findOrInsertMediaUri(this, new File(uri.getPath()));
				if (mediaUri != null) {
					// Launch an activity to set the wallpaper
					final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					final String chooserTitle = getString(R.string.set_as_chooser_title);
					final Intent setDataIntent = Intent.createChooser(intent, chooserTitle);
					// NEW_TASK is set on the chooser intent as it is started.
					setDataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(setDataIntent);
					} catch (final ActivityNotFoundException e) {
						// No activity handles the chooser; fall back to setting the wallpaper here
						if (WallpaperSupport.isFallbackAvailable()) {
							// When no app can take the chooser intent, the fallback from
							// WallpaperSupport is used if available, else the asset is streamed to
							// WallpaperManager directly as in setAsWallpaper.
							WallpaperSupport.launchFallback(this);
						} else {
							try {
								if (assetPath != "") {
									try {
										wallpaperPending = true;
										final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										final InputStream resourceStream = getResources().getAssets().open(assetPath);
										try {
											wallpaperManager.setStream(resourceStream);
										} finally {
											resourceStream.close();
										}
										getActivityTitleForAnalytics();
									} catch (final IOException ioex) {
										wallpaperPending = false;
										final String msg = getString(R.string.failed_to_set_wallpaper);
										Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
									}
								}
							} catch (final NullPointerException e2) {
								// Give up silently
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

			// Only code 2, the wallpaper request, is handled here; other codes go to the
			// superclass.
			if (requestCode != 2) {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
			}
			
            // An empty result array, as for a cancelled request, or a denial leaves the wallpaper
            // unset.
            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
            { 
           	 setAsWallpaper(pendingItemId);
            }
		
	}
}

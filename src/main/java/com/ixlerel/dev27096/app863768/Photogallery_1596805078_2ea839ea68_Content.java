/*
 * Shows a swipeable photo browser over images bundled as app assets, with one page per entry in a
 * string array, and lets the user toggle captions, share the current photo or set it as wallpaper.
 * The pager adapter builds a viewer fragment for each position and keeps weak references to them,
 * so caption toggles, page scrolls and saved state can keep every live page in step with
 * captionsVisible. Sharing copies the asset into private storage and hands it out through
 * FileProvider. Setting a wallpaper first passes a storage permission check, then either writes
 * the asset straight to WallpaperManager or exports it to the public Pictures folder and opens an
 * ATTACH_DATA chooser. A receiver registered in onCreate and unregistered in onDestroy confirms
 * wallpaper changes that this activity started.
 */
package com.ixlerel.dev27096.app863768;

import android.Manifest;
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixlerel.dev27096.app863768.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Photogallery component
 * 
 * The photogallery component that provides a ViewPager-based
 * photo browser
 * 
 *
 */
public class Photogallery_1596805078_2ea839ea68_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	
	PhotoViewPager pager;
	PhotoPagerAdapter adapter;
		
	int customWindowColor = -1;
	
	/**
	 * Static, so every instance of this activity shares one navigator; isParentReachable is its
	 * only user here.
	 */
	private static ParentNavigator parentNavigator =
		new ParentNavigator()
	;
	
	/**
	 * When true, onCreate opens the pager at the "index_position" intent extra instead of the
	 * first photo.
	 */
	private boolean handleIntentIndex = true;
	/**
	 * Fixed when the activity is built; it gates the wallpaper menu items and both wallpaper
	 * paths.
	 */
	private boolean wallpaperEnabled = ! BuildFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	
    /**
     * Listens for ACTION_WALLPAPER_CHANGED between onCreate and onDestroy.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and set back to false on IOException
     * or when the receiver fires, so the success toast follows only writes made by this activity.
     */
    private boolean wallpaperPending = false;
	
	/**
	 * Only an initial value; onCreate and onRestoreInstanceState overwrite it from the
	 * "CaptionState" key.
	 */
	private boolean captionsVisible = captionsEnabled;
	/**
	 * Stays null until onCreate and is passed into every fragment that getItem builds, so pages
	 * must not be created before onCreate runs.
	 */
	private ImageLoader imageLoader = null;
		
	final class WallpaperReceiver extends BroadcastReceiver {
		
		private WallpaperReceiver() {
		}
		
	    @Override
	    public final void onReceive(Context context, Intent intent) {
	    	// Any wallpaper change that arrives while a write is pending shows the toast once, and
	    	// the flag is then cleared.
	    	if (wallpaperPending) {
    			Toast.makeText(
    				context,
    				R.string.wallpaper_set_successfully,
    				Toast.LENGTH_LONG
    			).show();
	    		wallpaperPending = false;
	    	}
	    }
	    
	}
	
	/**
	 * Resolves a file to a MediaStore content URI by matching its absolute path against the DATA
	 * column and appending the row id, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. If no row matches
	 * and the file exists, it inserts a new row and returns the insert's URI. Otherwise it returns
	 * null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		
		String 	data = file.getAbsolutePath();
		Cursor 	cursor = context.getContentResolver().query(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			new String[] { MediaStore.Images.Media._ID },
			MediaStore.Images.Media.DATA + "=? ",
			new String[] { data }, null
		);
		
		// If several rows share the path, only the first one is used.
		if (cursor != null && cursor.moveToFirst()) {
		
 			int id = cursor.getInt(
 				cursor.getColumnIndex(MediaStore.Images.Media._ID)
 			);
 			
	        cursor.close();
	        return Uri.withAppendedPath(
	        	MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	        	String.valueOf(id)
			);
	        
		} else {
			
			if (cursor != null) {
				cursor.close();
			}
			// A new row is created only for a file on disk, so the media index never gets an entry
			// for a path that is missing.
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, data);
				
				return
					context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						values
					)
				;
			}
			
		}
		
		return null;
	}
		
	private static String uniqueFilePath(String directory, String baseFilename, String extension) {
		int counter = 0;
		String filename = baseFilename + extension;
		File file = new File(directory, filename);
		while (file.exists()) {
			filename = baseFilename + (++counter) + extension;
			file = new File(directory, filename);
		}
		return "file://" + directory + File.separator + filename;
	}

    private Uri exportPhotoToGallery(final int position, final boolean forWallpaper) {
    	
    	final String assetPath = getPhotoAssetPath(position);
    	if (assetPath != "") {
    		final Uri srcUri = Uri.parse(assetPath);
    		if (srcUri != null) {
    			String fileName;
    			String extension;
    			{
    				// The last segment of an asset path such as ".../gallery_0/beach.png" is
    				// "beach.png", and the substring from its last dot gives ".png".
    				final String filePath = srcUri.getLastPathSegment();
    				extension = filePath.substring(filePath.lastIndexOf("."));
    				if (forWallpaper) {
    					if (filePath != null && !"".equals(filePath)) {
    						extension = filePath.substring(filePath.lastIndexOf("."));
        					fileName = "wallpaper";
    					} else {
        					fileName = "wallpaper";
    						extension = ".jpg";
    					}
    				} else {
    					if (filePath != null && !"".equals(filePath)) {
    						fileName = filePath;
    					} else {
    						fileName = "image";
    						extension = ".jpg";
    					}
    				}
    			}
    			File dir;
    			// From API 8 the public Pictures directory comes from the platform. On older
    			// builds the same folder is built by hand under external storage.
    			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
    				dir =
    					new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Viva M\u00e9xico!")
    				;
    			} else {
    				dir = 
    					new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Viva M\u00e9xico!");
    			}
    			// Creates the folder and any missing parents on the first export.
    			if (!dir.exists()) {
    				 dir.mkdirs();
    			}
    			String targetPath = dir.getAbsolutePath();
    			if (targetPath != null) {
        			targetPath = uniqueFilePath(dir.getAbsolutePath(), fileName, extension);
    			}
    			Uri dstUri = null;
    			File targetFile = null;
    			if (targetPath != null) {
    				dstUri = Uri.parse(targetPath);
    				if (dstUri != null) {
    					targetFile = new File(dstUri.getPath());
    				}
    			}
    			if (targetFile != null) {
        			try {
        				// AssetManager.openFd throws FileNotFoundException, an IOException, for
        				// assets stored compressed in the package, so such assets end up in the
        				// null return below.
        				copyAssetToFile(getResources().getAssets().openFd(assetPath), targetFile);
        				// Scanning adds the new file to the media index, which
        				// findOrInsertMediaUri then queries by path.
        				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
        			} catch (IOException x) {
        				x.printStackTrace();
        				return null;
        			}
    			}
    			return dstUri;
    		}
    	}
    	
    	return null;
    }
    
	/**
	 * Streams the asset into the file in 8 KB chunks. It closes the input and then the output in
	 * finally even after a failure, and logs and rethrows any IOException so the caller can report
	 * it.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outFile)
		throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			int read;
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException x) {
			x.printStackTrace();
			throw x;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException x) {
				x.printStackTrace();
				throw x;
			}
		}
	}
	
	/**
	 * Holds the request code of the storage permission request; it is set to 2 each time, matching
	 * the case 2 in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;
	
    /**
     * There are three paths. If the permission is already held, the wallpaper is applied at once.
     * If the system says a rationale should be shown, a dialog asks first and only its OK button
     * makes the request. Otherwise the request is made directly, and a grant continues in
     * onRequestPermissionsResult.
     */
    private void requestWallpaperPermission() {
    	permissionRequestCode = 2;
    	if (ContextCompat.checkSelfPermission(
    		this,
    		Manifest.permission.WRITE_EXTERNAL_STORAGE
    	) != PackageManager.PERMISSION_GRANTED) {
    	    if (ActivityCompat.shouldShowRequestPermissionRationale(
    	    	this,
    	    	Manifest.permission.WRITE_EXTERNAL_STORAGE
    	    )) {
    	    	showDialog(
    	    		getString(R.string.file_save_permission_request),
    	    		new DialogInterface.OnClickListener() {
	    	    	    @Override
	    	    	    public final void onClick(DialogInterface dialog, int which) {
	    	    	    	// Cancel does nothing, so no wallpaper is applied and no request is
	    	    	    	// made.
	    	    	    	switch (which) {
	    	    	    	case DialogInterface.BUTTON_POSITIVE:
		    	    			ActivityCompat.requestPermissions(
		    	    				Photogallery_1596805078_2ea839ea68_Content.this,
		    	    				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
		    	    				permissionRequestCode
		    	    			);
	    	    	    		break;
	    	    	    	case DialogInterface.BUTTON_NEGATIVE:
	    	    	    		break;
	    	    	    	}
	    	    	    }
    	    		}
    	    	);
    	    } else {
    	    	// Request the permission. The result will be received in onRequestPermissionsResult().
    	    	ActivityCompat.requestPermissions(
    	    		this,
    				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
    				permissionRequestCode
    			);
    	    }
    	} else {
    		// We already have the permission.
    		applyWallpaper(pager.getCurrentItem());
    	}
    }

    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	switch (requestCode) {
    	case 2:
    		// An interrupted request comes back with empty arrays, which the length check turns
    		// into a no-op. The page used is whatever is current when the result arrives.
    		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        		// The permission was granted.
        		applyWallpaper(pager.getCurrentItem());
    		}
    		break;
   		// Request codes that this activity doesn't issue go to the superclass unchanged.
   		default:
    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	}
    }
    

	/**
	 * Both buttons share one listener, which tells them apart by the which argument.
	 */
	private void showDialog(final String msg, final DialogInterface.OnClickListener clk) {
    	new android.support.v7.app.AlertDialog.Builder(this)
			.setMessage(msg)
			.setPositiveButton(android.R.string.ok, clk)
			.setNegativeButton(android.R.string.cancel, clk)
			.create()
			.show()
		;
    }
    
    /**
     * Uses instantiateItem to get the fragment for a position, which also refreshes its weak
     * reference in the adapter. Positions outside 0..count-1 are ignored, so callers can pass
     * position + 1 on the last page.
     */
    private void setFragmentCaptions(int position, boolean visible, boolean animate) {
    	if (position >= 0 && position < adapter.getCount()) {
        	PhotoViewerFragment photoViewerFragment =
        		(PhotoViewerFragment)adapter.instantiateItem(pager, position)
        	;
        	if (photoViewerFragment != null) {
        		photoViewerFragment.setCaptionVisible(visible, animate);
        	}
    	}
    }
    
	/**
	 * Copies the page's asset into the app's private files directory under the current time in
	 * milliseconds plus the asset's extension, then builds a SEND intent carrying a FileProvider
	 * URI for it. The authority is the package name plus ".provider". Any exception during the
	 * copy or URI lookup returns null, so callers start nothing.
	 */
	private Intent createShareIntent(int currentItem) {
		if (shareEnabled) {
        	Intent intent = new Intent(Intent.ACTION_SEND);
        	intent.setType("image/*");
			final String assetPath = getPhotoAssetPath(currentItem);
			if (assetPath != "") {
				final String fileExt = assetPath.substring(assetPath.lastIndexOf("."));
				String fileName  = System.currentTimeMillis() + fileExt;
				File file;
                file = new File(getFilesDir(), fileName);
				// Try-with-resources closes both streams even when the copy or getUriForFile
				// throws.
				try (InputStream input = getAssets().open(assetPath)) {
			        byte[] buffer = new byte[1024];
			        int length;

			        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
			        	// Copies 1 KB at a time until read returns 0 or -1.
			        	while ((length = input.read(buffer, 0, 1024)) > 0) {
			        		fileOutputStream.write(buffer, 0, length);
			        	}
			        }

			        Uri uri = FileProvider.getUriForFile(
						getApplicationContext(),
						getPackageName() + ".provider",
						file
					);
					// The read grant lets the receiving app open the content URI without holding
					// storage permission of its own.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					return intent;
				} catch (Exception x) {
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * Wraps the share intent in a chooser titled share_using; a null intent gives a null result.
	 */
	private Intent createShareChooser(int currentItem) {
		if (shareEnabled) {
	    	Intent intent = createShareIntent(currentItem);
	    	if (intent != null) {
	        	return Intent.createChooser(intent, getString(R.string.share_using));
	    	}
		}
		return null;
	}
	
	/**
	 * Maps a page index to an asset path by adding the gallery folder prefix, e.g. index 0 with
	 * entry "a.jpg" gives ".../gallery_0/a.jpg". An index outside the array returns "". The array
	 * is read from resources again on each call.
	 */
	private String getPhotoAssetPath(int currentItem) {
		final String[] photoFiles =
			getResources().getStringArray(R.array.Photogallery_1596805078_2ea839ea68_photo_files)
		;
		if (currentItem >= 0 && currentItem < photoFiles.length && photoFiles[currentItem] != "") {
			return "Photogallery_1596805078_2ea839ea68/gallery_0/" + photoFiles[currentItem];
		}
		return "";
	}
	
	/**
	 * Below Gingerbread, when WallpaperSupport says no chooser is needed, the asset is streamed
	 * straight into WallpaperManager. Every other case goes through setAsWallpaper.
	 */
	private void applyWallpaper(int position) {
		if (wallpaperEnabled) {
	    	{
	        	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserRequired()) {
					final String assetPath = getPhotoAssetPath(position);
					if (assetPath != "") {
				        try {
							// The flag is set before setStream because the change broadcast can
							// arrive once the write lands, and the receiver toasts only while the
							// flag is true.
							wallpaperPending = true;
				            InputStream input = getResources().getAssets().open(assetPath);
				        	WallpaperManager wpm = WallpaperManager.getInstance(this);
				        	try {
								wpm.setStream(input);
				        	} finally {
				        		// The asset stream is closed even if setStream throws.
				        		input.close();
				        	}
					    	getActivityTitleForAnalytics();
				        } catch (IOException x) {
							wallpaperPending = false;
				        	Toast.makeText(
				        		this,
				        		R.string.failed_to_set_wallpaper,
				        		Toast.LENGTH_LONG
				        	).show();
				        }
					}
	        	} else {
	        		setAsWallpaper(position);
	        	}
	    	}
		}
	}
	
    /**
     * Exports the photo to the gallery, looks up its MediaStore content URI and offers an
     * ATTACH_DATA chooser so the user picks the app that sets it. If nothing can handle the
     * chooser, it uses the WallpaperSupport fallback when one exists, or else writes the asset
     * directly as in applyWallpaper.
     */
    @SuppressWarnings("deprecation")
    private void setAsWallpaper(int position) {
		
    	if (wallpaperEnabled) {
			final String assetPath = getPhotoAssetPath(position);
			if (assetPath != "") {
				// The method only reaches this line when wallpaperEnabled is true, so the export
				// is always named as a wallpaper.
				final Uri srcUri = exportPhotoToGallery(position, wallpaperEnabled);
				if (srcUri == null) {
					Toast.makeText(
						this,
						R.string.failed_to_set_wallpaper,
						Toast.LENGTH_LONG
					).show();
					return;
				}
				Uri dstUri = findOrInsertMediaUri(this, new File(srcUri.getPath()));
				if (dstUri != null) {
					Intent intent =
						new Intent(Intent.ACTION_ATTACH_DATA)
					;
					intent.setDataAndType(dstUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// These grants let the chosen app read and write the content URI it receives.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
			        try {
						startActivity(chooser);
					} catch (ActivityNotFoundException x) {
				    	if (WallpaperSupport.isFallbackAvailable()) {
				    		WallpaperSupport.launchFallback(this);
				    	} else {
				    		try {
								if (assetPath != "") {
							        try {
										wallpaperPending = true;
							            InputStream input = getResources().getAssets().open(assetPath);
							        	WallpaperManager wpm = WallpaperManager.getInstance(this);
							        	try {
											wpm.setStream(input);
							        	} finally {
							        		input.close();
							        	}
								    	getActivityTitleForAnalytics();
							        } catch (IOException x2) {
										wallpaperPending = false;
							        	Toast.makeText(
							        		this,
							        		R.string.failed_to_set_wallpaper,
							        		Toast.LENGTH_LONG
							        	).show();
							        }
								}
		            		} catch (NullPointerException x2) {
					        	
		            		} 
				    	}
					}					
				}
			}
    	}
	}

	/**
	 * Supplies one PhotoViewerFragment per photo. Being a FragmentStatePagerAdapter, it destroys
	 * off-screen fragments and keeps only their saved state. The fragments map lets the activity
	 * reach pages that are still alive without keeping destroyed ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
				
		/**
		 * Keyed by position. destroyItem clears a reference but leaves its entry in the map, so
		 * get() on an entry may return null.
		 */
		Map<Integer, WeakReference<Fragment>> fragments =
			new HashMap<Integer, WeakReference<Fragment>>()
		;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
           	// The page count is the length of the photo files array, read again on each call.
           	return
        		getResources().getStringArray(R.array.Photogallery_1596805078_2ea839ea68_photo_files).length
        	;
        }

        @Override
        public final Fragment getItem(int position) {
        	final Resources res = getResources();
        	if (res != null) {
            	final String[] photoFiles =
            		res.getStringArray(R.array.Photogallery_1596805078_2ea839ea68_photo_files)
            	;
            	final String[] photoTitles =
            		res.getStringArray(R.array.Photogallery_1596805078_2ea839ea68_photo_titles)
            	;
            	final String[] photoCaptions =
            		res.getStringArray(R.array.Photogallery_1596805078_2ea839ea68_photo_captions)
            	;
            	if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                   	final String srcPath =
                   		"Photogallery_1596805078_2ea839ea68/gallery_0/" + photoFiles[position]
                   	;
                   	return
                   		PhotoViewerFragment.newInstance(
                   			srcPath,
                   			photoTitles[position],
                   			photoCaptions[position],
                   			captionsVisible,
                   			imageLoader
                   		)
                   	;
            	}
        	}
        	return null;
        }
        
        @Override
		public final Object instantiateItem(ViewGroup container, int position) {
        	// The superclass returns the existing fragment for the position or one built by
        	// getItem. The cast relies on getItem returning only PhotoViewerFragment.
        	Object obj = super.instantiateItem(container, position);
        	
            if (obj != null) {
            	PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
            	WeakReference<Fragment> wFragment = fragments.get(position);
            	if (wFragment != null) {
            		// Clearing the old reference before replacing it leaves at most one live
            		// reference per position.
            		wFragment.clear();
            	}
            	fragments.put(position, new WeakReference<Fragment>(fragment));
            }
        	return obj;
        }
        
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
        	super.destroyItem(container, position, object);
        	// After destruction the position's reference is empty, so caption updates skip it
        	// until instantiateItem registers the rebuilt fragment.
        	WeakReference<Fragment> wFragment = fragments.get(position);
        	if (wFragment != null) {
        		wFragment.clear();
        	}
        }
                
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    
        // Caption state and the image loader are set before the adapter is built, so the first
        // pages get the right caption state and a non-null loader.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1596805078_2ea839ea68_activity_title);
        
    	// handle caption state
    	if (savedInstanceState != null) {
    		// Defaults to true when the bundle lacks the key.
    		captionsVisible =
    			savedInstanceState.getBoolean("CaptionState", true)
    		;
    	} else {
    		captionsVisible = captionsEnabled;
    	}
        
        imageLoader = ImageLoader.getInstance(this);
        
        final IntentFilter setWallpaperIntentFilter =
        	new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED)
    	;
        registerReceiver(wallpaperChangeReceiver, setWallpaperIntentFilter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages, e.g. 32 px at a display density of
        // 2.0.
        pager.setPageMargin(
        	(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics())
        );
        pager.setAdapter(adapter);
        // This activity listens to the pager, so scrolls and page selections re-apply the caption
        // state.
        pager.setOnPageChangeListener(this);

        if (handleIntentIndex) {
           	int indexPosition = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
	            indexPosition = extras.getInt("index_position", -1);
            }
            // -1 means no index was passed; otherwise the pager jumps to that page without
            // animation.
            if (indexPosition != -1)
               	pager.showPage(indexPosition, false)
           	;
        }
        // Loads a banner into contentAdLayout; onDelayedAdLoad repeats the same call.
        AdBannerLoader.load(
        	this,
        	findViewById(R.id.contentAdLayout),
        	AdPlacement.CONTENT
        );
    }

    @Override
    public void onStart() {
    	super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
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
    public void onDestroy() {
        super.onDestroy();
       	// Pairs with the registration in onCreate so the receiver doesn't outlive the activity.
       	unregisterReceiver(wallpaperChangeReceiver);
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
    
    @Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
    	AdBannerLoader.load(
    		this,
    		findViewById(R.id.contentAdLayout),
    		AdPlacement.CONTENT
    	);
	}
    
	@Override
	protected String getActivityTitleForAnalytics() {
		return
			getString(R.string.Photogallery_1596805078_2ea839ea68_activity_title)
		;
	}

	@Override
    protected String getActivityTypeForAnalytics() {
    	return "Photo";
    }

	@Override
	public String[] getParentClassNamesArray() {
        return
        	getResources()
        		.getStringArray(R.array.activity_000_classes)
        ;
	}
	
    @Override
    protected boolean isDetailActivity() {
        return true;
    }
    
    @Override
	protected int getDetailOverridesResId() {
    	// Swaps the two unpinned detail styles for their pinned forms and leaves any other style
    	// unchanged.
    	int result = super.getDetailOverridesResId();
    	if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
    		return R.style.DetailOverrides_PinnedWithBackgroundImage;
    	if (result == R.style.DetailOverrides_UnpinnedNoImage)
    		return R.style.DetailOverrides_PinnedNoImage;
		return result;
	}
    
	@Override
	protected boolean isParentReachable() {
        return parentNavigator.canNavigateToParent(this, "material");
	}
    
    /**
     * Handle custom window color
     *
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
		return false;
    }

    @Override
    protected void setContentView() {
    	setContentView(R.layout.photo_main);
    }

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    menu.setHeaderTitle(R.string.photo_context_menu_title);
     	// Group ids 1 and 3 are the values that onContextItemSelected switches on. Item ids are
     	// all Menu.NONE.
     	if (wallpaperEnabled) menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
     	if (shareEnabled) menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
	}
	
	@Override
    public boolean onContextItemSelected(MenuItem item) {
		
		// -1 is passed to the superclass rather than handled here.
		final int currentItem = pager.getCurrentItem();
		
		if (currentItem == -1)
			return super.onContextItemSelected(item);
		
        // The switch is on group ids, because every item added in onCreateContextMenu has the item
        // id Menu.NONE.
        switch (item.getGroupId())
        {
        case 1: // wallpaper
			if (wallpaperEnabled)
				requestWallpaperPermission();
			return true;
        case 2: // captions
        	return true;
        case 3: // share
			if (shareEnabled) {
		    	final Intent intent = createShareChooser(currentItem);
		    	if (intent != null)
		       		startActivity(intent);
			}
        	return true;
        default:
        	return super.onContextItemSelected(item);
        }

	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu and then removes the captions and wallpaper items when those features
        // are off. The share item is added in code and kept on the toolbar as an icon.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        
        if (menu != null) {
        	if (!captionsEnabled)
                menu.removeItem(R.id.captions);
        	if (!wallpaperEnabled)
        		menu.removeItem(R.id.set_as_wallpaper);
        }
        
		if (shareEnabled) {
	    	MenuItem item;
	    	item =
		        menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share)
	    	;
	        if (item != null) {
	        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	        	item.setIcon(R.drawable.ic_share_black_24dp);
	        }
		}
        
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * This hook is called whenever an item in the
     * options menu is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.captions:
        	// Flips the state, animates the change on the current page and updates every other
        	// live page without animation. Destroyed pages take the new state from getItem when
        	// they are rebuilt.
        	captionsVisible = !captionsVisible;
        	int currentItem = pager.getCurrentItem();
        	setFragmentCaptions(currentItem, captionsVisible, true);
        	// Walks every position, but only those whose weak reference still holds a fragment are
        	// updated.
        	for (int position = 0; position < adapter.getCount(); ++position) {
        		if (position != currentItem) {
        			Fragment cached = null;
        			WeakReference<Fragment> wFragment = adapter.fragments.get(position);
        			if (wFragment != null) {
        				cached = wFragment.get();
        			}
            		PhotoViewerFragment fragment =
            			(PhotoViewerFragment)cached
            		;
            		if (fragment != null) {
            			fragment.setCaptionVisible(captionsVisible, false);
            		}
        		}
        	}
            return true;
		case R.id.share:
	       	final Intent chooser = createShareChooser(pager.getCurrentItem());
	       	if (chooser != null)
	       		startActivity(chooser);
	       	return true;
        case R.id.set_as_wallpaper:
        	// The options path goes through the same permission check as the context menu before
        	// any wallpaper is applied.
        	requestWallpaperPermission();
        	return true;
        default:
        	return super.onOptionsItemSelected(item);
        }
    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
	        // Reads the same key and default as onCreate before the superclass restores the rest
	        // of the state.
	        captionsVisible =
	        	savedInstanceState.getBoolean("CaptionState", true)
	        ;
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save caption state
        if (outState != null) {
            // This key is the one that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe both the page being left and the next one are visible, so both get the
		// current state; a next index past the end is ignored.
		setFragmentCaptions(position, captionsVisible, false);
		setFragmentCaptions(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.pageState = null;
    	// Re-applies the caption state when a page becomes current, covering pages created or
    	// restored since the last toggle.
    	setFragmentCaptions(position, captionsVisible, false);
	}
	
}

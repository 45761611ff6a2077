/*
 * Read-only content provider that maps a URI's path straight to an asset. openAssetFile hands back
 * an asset file descriptor, and getType guesses the MIME type from the file name. query yields
 * nothing, and every write throws.
 */
package com.ixlerel.dev27096.app863768.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Serves the app's assets, read-only, as content://<authority>/<asset path>.
 */
public class FileAssetProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		try {
			return getContext().getAssets().openFd(assetPath(uri));
		} catch (final IOException e) {
			// Any failure to open the asset as a descriptor is reported as a FileNotFoundException
			// that names the URI.
			throw new FileNotFoundException(uri.toString());
		}
	}

	@Override
	public String getType(final Uri uri) {
		return URLConnection.guessContentTypeFromName(assetPath(uri));
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only");
	}

	private static String assetPath(final Uri uri) {
		return uri.getPath().substring(1);
	}
}

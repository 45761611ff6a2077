package com.ixlerel.dev27096.app863768;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Gives the content Uri under which the support library's FileProvider, declared in the
 * manifest, serves a file.
 */
public final class FileProviderWrapper {
	private FileProviderWrapper() {
	}

	public static Uri getUriForFile(final Context context, final String authority, final File file) {
		return FileProvider.getUriForFile(context, authority, file);
	}
}

/*
 * Single callback interface that takes the adapter position of the tapped thumbnail.
 */
package com.ixlerel.dev27096.app863768;

/**
 * Told which thumbnail of the gallery index was tapped.
 */
public interface OnPhotoClickListener {
	void onPhotoSelected(int position);
}

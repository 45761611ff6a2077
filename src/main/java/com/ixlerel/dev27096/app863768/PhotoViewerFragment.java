/*
 * A viewer page keeps everything it shows in its arguments bundle, so the page can be rebuilt from
 * that bundle alone. onCreateView fills in the title and caption, then asks the ImageLoader for
 * the photo. A cached drawable is set at once; otherwise the view is tagged with the asset key and
 * an ImageTarget fills it in when the decode lands. setCaptionVisible writes the new state to the
 * arguments first and touches the view only while it exists.
 */
package com.ixlerel.dev27096.app863768;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. A long press on the photo opens
 * the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ASSET_PATH = "asset_path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	/**
	 * Kept up to date in the arguments, so a page that is created again shows the caption as
	 * it was last set.
	 */
	private static final String CAPTION_VISIBLE = "caption_visible";

	private ImageLoader imageLoader = null;
	private TextView captionView = null;

	public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption,
			final boolean captionVisible, final ImageLoader loader) {
		final Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTION_VISIBLE, captionVisible);
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		// Kept in a plain field because a bundle can't carry the loader.
		fragment.imageLoader = loader;
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		captionView = view.findViewById(R.id.caption);
		captionView.setText(args.getString(CAPTION));
		// Passes animate as false, so a page that is being built shows its caption state without a
		// fade.
		setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);

		// A page that the system created again has no loader yet.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(getActivity());
		}
		final String key = args.getString(ASSET_PATH);
		final ImageView photo = view.findViewById(R.id.photo);
		// Tagged with the key so the ImageTarget's check passes; on a cache hit no callback comes,
		// so the tag is cleared right below.
		photo.setTag(key);
		final BitmapDrawable bitmapDrawable = imageLoader.loadBitmap(key, new ImageTarget(photo, key));
		if (bitmapDrawable != null) {
			photo.setImageDrawable(bitmapDrawable);
			photo.setTag(null);
		}
		registerForContextMenu(photo);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With the reference dropped, later setCaptionVisible calls only update the arguments
		// until the page has a view again.
		captionView = null;
	}

	/**
	 * Shows or hides the caption, fading it when animate is set. A page without its view yet
	 * takes the state when the view is made.
	 */
	public void setCaptionVisible(final boolean visible, final boolean animate) {
		getArguments().putBoolean(CAPTION_VISIBLE, visible);
		if (captionView == null) {
			return;
		}
		if (animate) {
			final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			captionView.startAnimation(fade);
		}
		captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}

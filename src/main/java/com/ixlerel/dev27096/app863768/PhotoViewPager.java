/*
 * ViewPager subclass that keeps the page last requested through showPage in a package-visible
 * field, then moves to that page with or without scrolling.
 */
package com.ixlerel.dev27096.app863768;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager: one page a photo.
 */
public class PhotoViewPager extends ViewPager {
	/**
	 * The page that showPage asked for, until the pager selects a page.
	 */
	Integer pageState = null;

	public PhotoViewPager(final Context context) {
		super(context);
	}

	public PhotoViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void showPage(final int page, final boolean smoothScroll) {
		// Recorded before setCurrentItem, so the value is already set if setCurrentItem fires page
		// callbacks straight away.
		pageState = page;
		setCurrentItem(page, smoothScroll);
	}
}

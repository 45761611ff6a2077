/*
 * Base class for the app's screens that sets up the detail style, the content view and the Up
 * arrow in onCreate, and answers the Up button. Subclasses supply the content, their parent class
 * names and the flags that steer each step. Up is shown only when isParentReachable says so.
 * Pressing it starts the first parent name that is not the screen's own class, closes the
 * activities above that parent, then finishes the current screen.
 */
package com.ixlerel.dev27096.app863768;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The frame of both screens: the detail style, the content view, the action bar title and Up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/**
	 * Answers whether a screen has a parent for Up to open.
	 */
	public static class ParentNavigator {
		/**
		 * A screen has a parent when its parent names list another screen than itself. The
		 * navigation style only says how Up is drawn, which is the same in every style here.
		 */
		public boolean canNavigateToParent(final AndromoActivity activity, final String navigationStyle) {
			return getParentClassName(activity) != null;
		}

		/**
		 * Walks the names in order and returns the first one that differs from the running class's
		 * name, so a list holding only the screen itself, or an empty list, gives null.
		 */
		static String getParentClassName(final AndromoActivity activity) {
			for (final String name : activity.getParentClassNamesArray()) {
				if (!name.equals(activity.getClass().getName())) {
					return name;
				}
			}
			return null;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		if (isDetailActivity()) {
			// Applied before super.onCreate and setContentView, so every view inflated afterwards
			// reads the overridden attributes.
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			final Intent intent = new Intent();
			intent.setClassName(this, ParentNavigator.getParentClassName(this));
			// CLEAR_TOP closes every activity stacked above a parent that is already in the task,
			// so Up does not pile a second index on top of the first.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(final int titleResId) {
		final ActionBar actionBar = getSupportActionBar();
		if (isToolbarEnabled() && actionBar != null) {
			actionBar.setTitle(titleResId);
		}
	}

	/**
	 * The style applied over a detail screen's theme.
	 */
	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	/**
	 * Called when a delayed ad load fires.
	 */
	public void onDelayedAdLoad() {
	}

	protected abstract void setContentView();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();
}

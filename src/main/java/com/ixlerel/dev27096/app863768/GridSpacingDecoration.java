/*
 * Item decoration that pads every grid cell equally on all four sides, converting a spacing given
 * in dp to pixels once, when it is constructed.
 */
package com.ixlerel.dev27096.app863768;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the cells of a grid: each cell gives half the spacing on every side, so neighbours stand
 * the whole spacing apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	public GridSpacingDecoration(final Context context, final float spacingDp) {
		final float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
				context.getResources().getDisplayMetrics());
		// Rounded once so every side gets the same whole number of pixels; for example, 8 dp at
		// density 2 is 16 px, which gives 8 px a side.
		halfSpacing = Math.round(spacing / 2);
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}

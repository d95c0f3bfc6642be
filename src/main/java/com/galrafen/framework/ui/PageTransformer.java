/*
 * Scales and fades each ViewPager page by its distance from the centred page, which is position 0.
 */
package com.galrafen.framework.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The readers' page turn: the pages beside the shown one shrink and fade as they leave.
 */
public final class PageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;

	public PageTransformer(Context context) {
	}

	@Override
	public final void transformPage(View page, float position) {
		// Position 0.1 gives scale 0.9; from 0.15 outward the scale stays at the 0.85 floor.
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Alpha falls from 1 at the centre to just above 0.5 near ±1, then drops to 0 once a page
		// is fully off screen.
		page.setAlpha(Math.abs(position) >= 1 ? 0f : 1 - Math.abs(position) / 2);
	}
}

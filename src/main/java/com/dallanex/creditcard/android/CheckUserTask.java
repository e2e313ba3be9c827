package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Makes the band that marks the selected row in the middle of a PanelCell wheel: a light
 * translucent blue with a blue edge.
 */
public final class CheckUserTask {

	private final Context context;

	public CheckUserTask(Context context) {
		this.context = context;
	}

	public Drawable createDrawable() {
		GradientDrawable band = new GradientDrawable();
		band.setColor(0x403399ff);
		band.setStroke(DensityUtils.dp(context, 1F), 0xff3399ff);
		return band;
	}
}

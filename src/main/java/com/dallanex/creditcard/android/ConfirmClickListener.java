package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Makes the background of a PanelCell wheel: light grey to white to light grey, with a grey
 * edge.
 */
public final class ConfirmClickListener {

	private final Context context;

	public ConfirmClickListener(Context context) {
		this.context = context;
	}

	public Drawable createDrawable() {
		GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xffdddddd, 0xffffffff, 0xffdddddd });
		background.setStroke(DensityUtils.dp(context, 1F), 0xff999999);
		return background;
	}
}

package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of bank-group tabs on the bank page. Each tab's background is a two-layer transition
 * from TabDrawableFactory; {@link #select(int)} shows the chosen tab's "on" layer and the others'
 * "off" layer.
 */
public final class TabBar extends LinearLayout {

	public TabBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	/** Marks the tab with view id {@code id} as chosen. */
	public void select(int id) {
		for (int i = 0; i < getChildCount(); i++) {
			View tab = getChildAt(i);
			Drawable background = tab.getBackground();
			if (background instanceof TransitionDrawable) {
				TransitionDrawable layers = (TransitionDrawable) background;
				if (tab.getId() == id) {
					layers.startTransition(150);
				} else {
					layers.resetTransition();
				}
			}
		}
	}
}

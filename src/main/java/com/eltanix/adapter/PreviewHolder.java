/*
 * Caches one preview grid cell's photo view, badge image and two text views.
 */
package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class PreviewHolder {
	public ImageView meritImage;
	public TextView photoNumText;
	public TextView distanceText;
	public ImageView photoView;
}

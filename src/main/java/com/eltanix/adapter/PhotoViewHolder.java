/*
 * Holds the four child views of one photo grid cell so getView can skip repeated findViewById
 * lookups.
 */
package com.eltanix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class PhotoViewHolder {
	public TextView statusText;
	public ImageView photoView;
	public ImageView deleteView;
	public Button recordButton;
}

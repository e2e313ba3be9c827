/*
 * Caches the single image view of one gallery row for reuse.
 */
package com.eltanix.activity;

import android.widget.ImageView;

final class GalleryViewHolder {
	ImageView image;
}

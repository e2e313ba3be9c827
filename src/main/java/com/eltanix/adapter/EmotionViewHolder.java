/*
 * Caches the one emoticon ImageView of an EmotionAdapter row.
 */
package com.eltanix.adapter;

import android.widget.ImageView;

final class EmotionViewHolder {
	ImageView emotionImage;
}

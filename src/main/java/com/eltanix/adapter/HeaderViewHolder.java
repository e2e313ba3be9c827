/*
 * Holds the single image view of a HeaderAdapter cell, stored as that cell's tag.
 */
package com.eltanix.adapter;

import com.eltanix.customview.RoundedCornerImageView;

final class HeaderViewHolder {
    public RoundedCornerImageView image;
}

/*
 * Holds the child views of one ColumnRecommendAdapter cell, so a recycled row is rebound without
 * repeating findViewById; getView fills it once and stores it as the cell's tag.
 */
package com.eltanix.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.customview.FlowView;

final class ColumnItemViewHolder {
    public View rootView;

    public FlowView waterfallImage;

    public TextView photoNumText;

    public TextView distanceText;

    public TextView ageText;

    public ImageView markIcon;

    public ImageView onlineBadge;

    public ImageView genderIcon;

    public ImageButton advanceButton;

    public View bottomLayout;
}

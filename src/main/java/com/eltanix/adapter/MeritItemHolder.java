/*
 * Holds a merit row's image and two buttons; getView fills it and stores it as the row's tag.
 */
package com.eltanix.adapter;

import android.widget.Button;
import android.widget.ImageView;

/**
 * 勋徽章条目标记类
 */
public final class MeritItemHolder {
    public ImageView imageView;
    public Button previewButton;
    public Button useButton;

    protected MeritItemHolder(MeritAdapter<?> adapter) {
    }
}

/*
 * Holds a sticky header's title view; the constructor ignores its adapter argument.
 */
package com.eltanix.adapter;

import android.widget.TextView;

/**
 * header标记类
 */
public final class HeaderHolder {
    /** 标题View */
    public TextView titleView;

    protected HeaderHolder(MeritAdapter<?> adapter) {
    }
}

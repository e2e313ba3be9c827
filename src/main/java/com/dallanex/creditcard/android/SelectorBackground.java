/*
 * Builds a StateListDrawable from two drawable resource names, using key2 when pressed and key1
 * otherwise while enabled, and exposes it through getDrawable2.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public abstract class SelectorBackground {

     public SelectorBackground(Context context, String key1, String key2) {
        this.context = context;
        stateDrawable = new StateListDrawable();
        Drawable d = context.getResources().getDrawable(ResourceUtils.getResId(context, "drawable", key1));
        Drawable pressedDrawable = context.getResources().getDrawable(ResourceUtils.getResId(context, "drawable", key2));
        // The pressed state is added first because a StateListDrawable takes the first matching
        // state set, and a pressed view is also enabled; a disabled view matches neither entry.
        stateDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        stateDrawable.addState(new int[] { android.R.attr.state_enabled }, d);
    }

    public final Drawable getDrawable2() {
        return stateDrawable;
    }

    protected Context context;
    private StateListDrawable stateDrawable;
}

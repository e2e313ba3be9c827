/*
 * Builds two-layer TransitionDrawables for the left and right bank tabs. The off image is the
 * first layer and the on image is the second. A TransitionDrawable starts out drawing layer 0, so
 * each tab shows its off image until a transition is started.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * 银行Tab页处理类
 */
public final class TabDrawableFactory {
    public TabDrawableFactory(Context context) {
        this.context = context;
    }
    //左侧Tab页
    public final TransitionDrawable createLeftTabDrawable() {
    	//没有被选中的图片资源
        BitmapDrawable layer1 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getResId(context, "drawable", "ump_tab_left_off")));
        //被选中时的图片资源
        BitmapDrawable layer2 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getResId(context, "drawable", "ump_tab_left_on")));
        // Each call decodes both bitmaps again and returns a new drawable, so separate tabs never
        // share transition state.
        return new TransitionDrawable(new BitmapDrawable[] { layer1, layer2 });
    }
    //右侧Tab页
    public final TransitionDrawable createRightTabDrawable() {
    	//没有被选中的图片资源
        BitmapDrawable layer1 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getResId(context, "drawable", "ump_tab_right_off")));
        //被选中时的图片资源
        BitmapDrawable layer2 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getResId(context, "drawable", "ump_tab_right_on")));
        return new TransitionDrawable(new BitmapDrawable[] { layer1, layer2 });
    }

    public Context context;
}

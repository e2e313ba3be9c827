/*
 * A TranslateAnimation inflated from XML attributes that also implements the animation listener
 * interface; its start and end callbacks are empty, and its repeat callback only copies
 * wrappedListener into a local.
 */
package com.eltanix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MyTranslateAnimation extends TranslateAnimation implements
        Animation.AnimationListener {

    private AnimationCallback wrappedListener;

    public MyTranslateAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        AnimationCallback listener = wrappedListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}

package com.eltanix.customview;

import android.view.animation.Animation;

/** The listener a {@link MyTranslateAnimation} may pass its animation's events on to. */
interface AnimationCallback extends Animation.AnimationListener {
}

/*
 * Receives ZoomAnimator's per-frame values and a notice when animation ends.
 */
package it.sephiroth.android.library.imagezoom.easing;

public interface AnimationListener
{
    void onEnd();

    void onUpdate(double d);
}

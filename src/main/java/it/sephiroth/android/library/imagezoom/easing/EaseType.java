/*
 * Selects which easing method ZoomAnimator looks up by its name.
 */
package it.sephiroth.android.library.imagezoom.easing;

public enum EaseType
{
    EaseIn, EaseOut, EaseInOut, EaseNone;
}

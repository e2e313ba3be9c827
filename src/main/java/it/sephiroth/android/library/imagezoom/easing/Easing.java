/*
 * Maps elapsed time, change amount and duration to an eased value.
 */
package it.sephiroth.android.library.imagezoom.easing;

public interface Easing
{
    public double ease(double d, double d2, double d3);
}

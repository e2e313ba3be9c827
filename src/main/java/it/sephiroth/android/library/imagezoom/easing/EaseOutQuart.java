/*
 * Eases by c·((t/d−1)^5+1), rising from 0 at t=0 to c at t=d.
 */
package it.sephiroth.android.library.imagezoom.easing;

public class EaseOutQuart implements Easing {
    @Override
    public final double ease(double d, double d2, double d3) {
        double ease = ( d / d3) - 1;
        return ((ease * ( ease * ease * ease * ease) + 1) * d2 + 0);
    }
}

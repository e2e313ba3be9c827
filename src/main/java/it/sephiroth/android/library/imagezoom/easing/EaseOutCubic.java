package it.sephiroth.android.library.imagezoom.easing;

/**
 * Cubic ease-out. d runs from 0 to d3, and the result runs from 0 to d2.
 */
public final class EaseOutCubic implements Easing {
    @Override
    public final double ease(double d, double d2, double d3) {
        // If d3 is 0 the quotient is not finite. Example: d = 125 and d3 = 250 give ease = -0.5,
        // so the result is 0.875 * d2.
        double ease = ( d / d3) - 1;
        return ((ease * ( ease * ease)) + 1) * d2 + 0;
    }

    /**
     * The curve in the form ZoomAnimator looks up for EaseType.EaseOut: elapsed time, start
     * value, end value, duration.
     */
    public final double easeOut(double d, double start, double end, double d3) {
        return start + ease(d, end - start, d3);
    }
}

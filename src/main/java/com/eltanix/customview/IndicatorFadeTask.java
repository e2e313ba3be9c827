/*
 * Delays, then starts, a fade-out on a CircleFlowIndicator. The background loop counts
 * one-millisecond sleeps until the count reaches indicator.slideMode. onPostExecute then runs on
 * the UI thread, loads the platform fade_out animation, attaches the indicator's listener and
 * starts it. Calling resetCounter while the loop runs restarts the wait.
 */
package com.eltanix.customview;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

final class IndicatorFadeTask extends AsyncTask<Object, Void, Void> {

    private int count = 0;
    boolean run = true;
    final CircleFlowIndicator indicator;

    IndicatorFadeTask(CircleFlowIndicator circleFlowIndicator) {
        super();
        this.indicator = circleFlowIndicator;
    }

    protected final Void doInBackground(Object... data) {
        while (run) {
            try {
                // Each sleep lasts at least a millisecond, so the wait is at least slideMode
                // milliseconds; an interrupt is printed and the loop carries on.
                Thread.sleep(1);
                count += 1;

                if (count == indicator.slideMode) {
                    run = false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void voidParam) {
        indicator.fadeAnimation = AnimationUtils.loadAnimation(
            indicator.getContext(),
            android.R.anim.fade_out
        );
        indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
        indicator.startAnimation(indicator.fadeAnimation);
    }

    public final void resetCounter() {
        count = 0;
    }
}

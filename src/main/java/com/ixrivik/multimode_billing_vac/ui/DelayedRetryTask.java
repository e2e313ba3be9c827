package com.ixrivik.multimode_billing_vac.ui;

/**
 * Schedules the owner's retryTask on the owner's handler to run 5000 ms later; NumberFetchCallback
 * queues this on the UI thread after each -1 reply.
 */
final class DelayedRetryTask implements Runnable {
    final NumberFetchCallback fetchCallback;

    DelayedRetryTask(NumberFetchCallback numberFetchCallback) {
        this.fetchCallback = numberFetchCallback;
    }

    @Override
    public final void run() {
        this.fetchCallback.owner.handler.postDelayed(this.fetchCallback.owner.retryTask, 5000L);
    }
}

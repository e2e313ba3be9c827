package com.eltanix.image;

final class LoadTaskCallback implements Runnable {
    final LoadTask outer;

    LoadTaskCallback(LoadTask task) {
        this.outer = task;
    }

    @Override
    public void run() {
        // Runs on the main thread. A null bitmap means the load failed.
        if (null != outer.bitmap) {
            outer.request.listener.onSuccess(outer.bitmap);
        } else {
            outer.request.listener.onLoadFailed();
        }
    }
}

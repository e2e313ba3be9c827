/*
 * Downloads an image on a background thread and reports the outcome to the owning LoadingView2
 * through its handler: a message with what 0 carrying the Drawable when the download returns one,
 * or what -1 with no payload when it returns null.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import com.ralsalia.hz.unionpay.plugin.utils.ImageDownloader;

/**
 * asynchronous image loader
 */
final class ImageLoadTask implements Runnable {

	private final String URL;
	private LoadingView2 loadingView;
	
	ImageLoadTask(LoadingView2 view, final String url) {
		loadingView = view;
		URL = url;
	}

	public final void run() {
		Context context=loadingView.mContext;
        Drawable drawable = ImageDownloader.downloadDrawable(URL);
        if (drawable != null){
            // handleMessage runs on the handler's looper thread, so the view is only changed there
            // and not on this worker thread.
            Message answerMessage = loadingView.handler.obtainMessage();
            answerMessage.what = 0;
            answerMessage.obj = drawable;
            loadingView.handler.sendMessage(answerMessage);
        }else{
            Message answerMessage = loadingView.handler.obtainMessage();
            answerMessage.what = -1;
            loadingView.handler.sendMessage(answerMessage);
        }
    }
}

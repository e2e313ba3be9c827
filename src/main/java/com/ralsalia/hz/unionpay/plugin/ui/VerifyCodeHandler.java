/*
 * Receives both the verify-code transaction result and the image-download messages for one
 * LoadingView2, updating its views and clearing its loading flag. onSuccess turns the response
 * into an image URL and starts the download. onMessage and the what -1 message show the error
 * icon, and the what 0 message shows the downloaded image.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.VerifyCodeResponse;

public final class VerifyCodeHandler extends ResponseHandler {

	private LoadingView2 view;
	
	public VerifyCodeHandler(LoadingView2 loadingView2, Context context, View view) {
		super(context, view);
		this.view=loadingView2;
	}


	@Override
	public final void onSuccess(BaseResponse response) {
		
		VerifyCodeResponse verifyCodeResponse = (VerifyCodeResponse) response;
		// The URL is UPOMP_HOST plus the returned path plus the current session id as a query
		// parameter. When the path is empty, no download starts.
		if (!TextUtils.isEmpty(verifyCodeResponse.getValidateCodeUrl())) {
			view.init(PluginProperties.getProperty("UPOMP_HOST") +
				verifyCodeResponse.getValidateCodeUrl() +
				"?sessionId=" + AppState.getInstance().getPluginInfo().getSessionID());
		}
		
	}
	
	@Override
	public final void onMessage(String message) {
		super.onMessage(message);
		if (view.imageView.getAnimation() != null) {
			view.imageView.clearAnimation();
		}
		
		view.imageView.setBackgroundDrawable(view.errorIcon);
		view.loading = false;
	}


	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {
			if (view.imageView.getAnimation() != null) {
				view.imageView.clearAnimation();
			}
			view.imageView.setVisibility(View.GONE);
			// The image becomes the whole view's background, and the spinner ImageView is hidden
			// rather than replaced.
			view.setBackgroundDrawable((Drawable)msg.obj);
			view.loading = false;
		}else if(-1 == msg.what){
			if (view.imageView.getAnimation() != null) {
				view.imageView.clearAnimation();
			}
			view.imageView.setBackgroundDrawable(view.errorIcon);
			view.loading = false;
		}

	}

}

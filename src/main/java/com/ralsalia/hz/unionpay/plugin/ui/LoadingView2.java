/*
 * A clickable white panel that fetches and shows a verification-code image. A click while no
 * request is in flight sets loading, starts a spinning icon and sends a GetVerifyCode.Req
 * transaction whose replies go to a VerifyCodeHandler. When the response carries an image URL, the
 * handler calls init, which downloads the image on a new thread through ImageLoadTask. The handler
 * then swaps the spinner for the image or an error icon and clears loading. The handler and the
 * task read and write loading, imageView, errorIcon, mContext and handler directly, so these
 * fields stay package-visible.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.TerminalInfo;
import com.ralsalia.hz.unionpay.plugin.common.TransactionController;
import com.ralsalia.hz.unionpay.plugin.data.request.PlainRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.data.response.VerifyCodeResponse;

public final class LoadingView2 extends LinearLayout implements View.OnClickListener{

	/* state verify code request */
	boolean loading = false;
	private Drawable loadingIcon;
	Drawable errorIcon;
	Context mContext;
	ImageView imageView;
    VerifyCodeHandler handler;
    private TransactionController requester;
    private RotateAnimation spinAnimation;
    
	public LoadingView2(Context context) {
		super(context);
		this.mContext = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setOnClickListener(this);
		// init custom handler
		handler = new VerifyCodeHandler(this, mContext, this.getRootView());
		handler.setActive(false);
		handler.setErrorPrefix("获取验证码失败");
		// load icons
		loadingIcon = UserInfoView.loadDrawable(mContext,
				"dialog_load_1.png");
		errorIcon = UserInfoView.loadDrawable(mContext,
				"error.png");
		
		this.setGravity(Gravity.CENTER);
		
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lillp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lillp.gravity = Gravity.CENTER;
        container.setGravity(Gravity.CENTER);
        this.addView(container, lillp);
		
		imageView = new ImageView(mContext);
		lillp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lillp.gravity=Gravity.CENTER;
		container.addView(imageView, lillp);
		imageView.setBackgroundDrawable(loadingIcon);
		
	    // prepare rotation animation
        spinAnimation = new RotateAnimation(0, 360000, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        // The rotation spans 360000 degrees over 1000000 ms, which is 0.36 degrees per ms or one
        // turn per second. Linear interpolation keeps the speed constant, and INFINITE repeat
        // keeps it spinning until a handler clears it.
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(1000000);
        spinAnimation.setRepeatMode(Animation.RESTART);
        
        //prepare the main container
        this.setBackgroundDrawable(new ColorDrawable(-1));
	}
	
	public void requestVerifyCode() {

		// -1 is 0xFFFFFFFF, opaque white. Resetting it here covers the case where an earlier
		// downloaded image was set as this view's background.
		this.setBackgroundDrawable(new ColorDrawable(-1)); 
	    imageView.setVisibility(View.VISIBLE);
	    imageView.setBackgroundDrawable(loadingIcon);
	    imageView.startAnimation(spinAnimation);
		
		// build get verify code request
		requester = new TransactionController(mContext);
		requester.setResponseHandler(handler);
		// Construct the request data
		PlainRequest data = new PlainRequest();
		data.setApplication("GetVerifyCode.Req");
		data.setMsgExt("");
		data.setMisc("");
		
		data.setVersion(PluginProperties.getProperty("VERSION"));
		// Terminal and plugin fields are only filled when AppState already holds that info;
		// otherwise they are left unset.
		if(AppState.getInstance().getTerminalInfo() != null){
			TerminalInfo sessionB = AppState.getInstance().getTerminalInfo();
			data.setTerminalModel(sessionB.getTerminalModel());
			data.setTerminalOs(sessionB.getTerminalOs());
			data.setTerminalPhysicalNo(sessionB.getTerminalPhysicalNo());
		}
		if( AppState.getInstance().getPluginInfo() != null){
			PluginConfig pluginConfig = AppState.getInstance().getPluginInfo();
			data.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
			data.setPluginSerialNo(pluginConfig.getPluginSerialNo());
		}
		requester.setRequestData(data);
		// set the expected response for the get verify code request 
		requester.setOrderResponse(new VerifyCodeResponse());
		// start get verify code request
		requester.startTransaction();
	}
	
	// init view with correct image
	public void init (final String path) {
        // Each call starts a fresh thread. The result comes back as a message to handler, not as a
        // return value.
        Thread loadThread = new Thread(new ImageLoadTask(this, path));
        loadThread.start();
	}
	
	public final void onClick(View arg0) {
		// loading is cleared only by VerifyCodeHandler, after an error message or once the image
		// task reports back, so repeated clicks in the meantime are ignored.
		if(!loading) 
		{
			//while the loading state is locked, the user can't request verifyCode again until the response is received.
			loading = true;
			// start get verify code request
			requestVerifyCode();
		}
	}
}

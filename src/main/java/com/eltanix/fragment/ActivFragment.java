/*
 * Hosts the "福利" web page and the payment flow behind it. The page calls the "orderFactory" and
 * "activitfactory" JavaScript objects, and order results come back to payHandler. payHandler
 * writes the payNum and orderInfo fields here and asks orderRecorder for status. payWithAlipay
 * starts Alipay, and its result returns through alipayHandler, which sets memo. These fields are
 * package-private so the handler classes can set them. onActivityCreated must run before any
 * payment message arrives, because it creates orderRecorder; it also registers the package
 * receiver that onDestroy unregisters.
 */
package com.eltanix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.payment.ActivitFactory;
import com.eltanix.payment.OrderFactory;
import com.eltanix.payment.zhifubao.BaseHelper;
import com.eltanix.payment.zhifubao.MobileSecurePayer;
import com.eltanix.task.ApiRequester;
import com.eltanix.util.CommonUtils;

public class ActivFragment extends BaiheWebViewFragment {
   public static final String TAG = ActivFragment.class.getSimpleName();
	private ProgressDialog progressDialog = null;
	String orderInfo;
	/**
	 * Holds the order id taken from BaiheApplication.pendingOrderId after a successful order, and
	 * 0 after a failed one.
	 */
	int payNum = 0;
	String memo;
	ApiRequester orderRecorder;
    public boolean registered = false; 
    private PackageAddedReceiver packageReceiver;
 	/**
 	 * Built at field initialisation so it exists before onPreSettings hands it to the OrderFactory
 	 * bridge.
 	 */
 	Handler payHandler = new ActivFragment$1(this);
	
	 Handler alipayHandler = new ActivFragment$2(this);
	 
		/**
		 * Nulls the dialog after dismissing so repeated calls do nothing; any exception from
		 * dismiss is printed and ignored.
		 */
		final void dismissProgressDialog() {
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 
	private WebViewClient webViewClient2 = new ActivFragment$3(this);

	private WebChromeClient webChromeClient = new ActivFragment$4(this);

	@Override
	public final void bindWebViewClient(WebView webView) {
		webView.setWebViewClient(webViewClient2);
	}

	@Override
	public final void bindChromeClient(WebView webView) {
		webView.setWebChromeClient(webChromeClient);
	}

	@Override
	public final void setupTitle(TextView title) {
		title.setText("福利");
	}

	@Override
	public final void onRightButtonClick() {
		// The right button doubles as back: it steps back through web history and reloads the
		// start page once there is none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			onLoadData(webView);
		} 
	}

	@Override
	public final void onLoadData(WebView webView) {
		// Signed URL for the current user followed by the application's URL parameters; unlike
		// onDefaultLoad it leaves out networkStatus.
		String uidString = urlBuilder.buildSignedUrl(BaiheApplication.getCurrentUser().getUid(), "android")+
				((BaiheApplication)getActivity().getApplication()).getUrlParams();
		webView.loadUrl(uidString);
	}

	@Override
	public final void onDefaultLoad(WebView webView) {
		String uidString = urlBuilder.buildSignedUrl(BaiheApplication
				.getCurrentUser().getUid(),"android")+"&networkStatus="+CommonUtils.getNetworkType(getActivity())+
				((BaiheApplication)getActivity().getApplication()).getUrlParams();
		
		webView.loadUrl(uidString);
	}

	@Override
	public final void onPreSettings(WebView webView) {
		webView.addJavascriptInterface(new OrderFactory(getActivity(), urlBuilder, payHandler), "orderFactory");
		webView.addJavascriptInterface(new ActivitFactory(handler,getActivity()), "activitfactory");
	}

	@Override
	public final void onPostSettings(WebView webView) {
		String databasePath = webView.getContext().getPackageName();
		// For package name p the path becomes /data/data/p/databases/act.
		webView.getSettings().setDatabasePath("/data/data/"+databasePath+"/databases/act");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); 
		  Context context = getActivity();
		  if (packageReceiver == null) {  
              packageReceiver = new PackageAddedReceiver(this);  
          }  
  
          IntentFilter intentFilter = new IntentFilter();  
          intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);  
          // With a data scheme set, the filter matches only intents whose data uses the package
          // scheme, which the package-added, first-launch and removed broadcasts carry.
          intentFilter.addDataScheme("package");  
          intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);  
          intentFilter.addAction(Intent.ACTION_PACKAGE_FIRST_LAUNCH);  
          intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);  
          context.registerReceiver(packageReceiver, intentFilter);  
          registered = true;
          // Created after the parent's setup so it can use the fragment's activity and urlBuilder;
          // the payHandler cases that call orderRecorder rely on it.
          orderRecorder = new ApiRequester(activity, urlBuilder, payHandler);  
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Context context = getActivity();
        if (packageReceiver != null) {  
            // Unregistered only when a receiver exists, and nulled so a repeat call skips this
            // step.
            context.unregisterReceiver(packageReceiver);  
            packageReceiver = null; 
            
        }  
        registered = false;   
	}
	
	public final void payWithAlipay(String strOrder) {
		if (strOrder != null) {
			MobileSecurePayer msp = new MobileSecurePayer();
			boolean bRet = false;
			try {
				// Request code 1 is the message code that alipayHandler acts on.
				bRet = msp.pay(strOrder, alipayHandler,
						1, activity);
				// The dialog is shown only when the request was started; any older dialog is
				// closed first so just one is ever held.
				if(bRet){
					dismissProgressDialog();
					progressDialog = BaseHelper.showProgress((HomeActivity)getActivity(), null, "正在支付", false,
							true);
					
					}
			} catch (Exception e) {
				Toast.makeText(activity, R.string.remote_call_failed,
						0).show();
			}
		} else {
			Toast.makeText(activity, "未获取到订单信息，请重试！",
					1).show();
		}
	} 

}

package com.eltanix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.api.HttpWorkFactory;

/**
 * A home-screen page that shows a web page of the app's site (buy, welfare, meet, help, app
 * recommendations) under a top bar: the left button opens the side menu, the right one is the
 * page's own (reload or back). Subclasses give the title, the URLs and the page's JavaScript
 * bridges; once the page is set up, the load listener is told, so a URL sent by a push can be
 * opened in it.
 */
public abstract class BaiheWebViewFragment extends Fragment {

	protected WebView webView;
	protected ProgressBar progressBar;
	protected Button leftButton;
	protected Button rightButton;
	/** Builds the pages' URLs. */
	protected HttpWorkFactory urlBuilder = HttpWorkFactory.getInstance();
	protected Activity activity;
	/** The handler the page's JavaScript bridges post to. */
	protected Handler handler = new Handler();
	private OnLoadListener onLoadListener;

	/** Sets the top bar's title. */
	public abstract void setupTitle(TextView titleView);

	/** The right top-bar button was clicked. */
	public abstract void onRightButtonClick();

	/** Loads the page again (reload). */
	public abstract void onLoadData(WebView webView);

	/** Loads the page the first time. */
	public abstract void onDefaultLoad(WebView webView);

	/** Before the settings: adds the page's JavaScript bridges. */
	public abstract void onPreSettings(WebView webView);

	/** After the settings: the page's storage. */
	public abstract void onPostSettings(WebView webView);

	/** Opens links inside the view and shows the progress bar while a page loads. */
	public void bindWebViewClient(WebView webView) {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	public void bindChromeClient(WebView webView) {
		webView.setWebChromeClient(new WebChromeClient());
	}

	/** The left button opens or shuts the side menu; the right one is the page's. */
	public void styleTopButtons(Button left, Button right) {
		this.leftButton = left;
		this.rightButton = right;
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((HomeActivity) getActivity()).toggle();
			}
		});
		right.setVisibility(View.VISIBLE);
		right.setBackgroundResource(R.drawable.switch_common_right_shua);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightButtonClick();
			}
		});
	}

	/** Told once the page is set up (the next time, if it already is). */
	public void setOnLoadListener(OnLoadListener listener) {
		this.onLoadListener = listener;
		if (webView != null && activity != null) {
			fireLoaded();
		}
	}

	/** Opens the given URL in the page. */
	public void loadUrl(String url) {
		if (webView != null && url != null) {
			webView.loadUrl(url);
		}
	}

	private void fireLoaded() {
		OnLoadListener listener = onLoadListener;
		onLoadListener = null;
		if (listener != null) {
			listener.onComplete();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
		webView = (WebView) rootView.findViewById(R.id.webview);
		progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progress);
		setupTitle((TextView) rootView.findViewById(R.id.topbar_title));
		styleTopButtons((Button) rootView.findViewById(R.id.topbarleftBtn),
				(Button) rootView.findViewById(R.id.topbarrightBtn));
		return rootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		onPreSettings(webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		onPostSettings(webView);
		bindWebViewClient(webView);
		bindChromeClient(webView);
		onDefaultLoad(webView);
		fireLoaded();
	}
}

/*
 * Shows a web page taken from the intent in a full-screen web view with JavaScript on, and steps
 * back through the page history before leaving.
 */
package com.obmemex.android.ad.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmemex.android.ad.util.Logger;

/**
 * Opens an ad's click-through URL (the "url" extra) inside the app, in a full-screen web view.
 */
public class AdWebViewActivity extends Activity {

	private static final String TAG = AdWebViewActivity.class.getSimpleName();

	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// links inside the ad page stay in this view
		mWebView.setWebViewClient(new WebViewClient());
		setContentView(mWebView);

		String url = getIntent().getStringExtra("url");
		Logger.d(TAG, "url:" + url);
		// Without a url, the activity shows an empty web view.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks the web view's history; only on its first page does back close the
		// activity.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}

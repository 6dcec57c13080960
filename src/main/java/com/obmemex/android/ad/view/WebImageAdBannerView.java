/*
 * Shows a banner ad as an image inside a self-hosted WebView. loadAdUrl fetches the ad content off
 * the main thread and builds a small HTML page around the image. It loads that page while the view
 * is invisible with zero height. The image's onload calls a JavaScript bridge, which hands its
 * natural size back through MainHandler. The handler resizes the view to the image's aspect ratio,
 * then slides it into view and fires the impression tag. Taps are routed by the touch listener and
 * shouldOverrideUrlLoading to AdActionUtil or to the engine's in-app URL callback. The adContent
 * field is shared state between these paths.
 */
package com.obmemex.android.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.obmemex.android.ad.common.GlobalInfo;
import com.obmemex.android.ad.model.AdContent;
import com.obmemex.android.ad.util.AdActionUtil;
import com.obmemex.android.ad.util.AdContentManager;
import com.obmemex.android.ad.util.Logger;
import com.obmemex.nowtv.nmaf.adEngine.NMAFAdEngine;
import com.obmemex.nowtv.nmaf.core.R;

import java.util.Date;

public class WebImageAdBannerView extends WebView {
	private static final String TAG = WebImageAdBannerView.class.getSimpleName();
	/**
	 * The bridge is exposed to page JavaScript under this name. The img onload attribute and the
	 * javascript: URL in MainHandler both call through it, so they must agree with it.
	 */
	private static final String JavaScriptInterfaceName = "Ad";
	
	private WebView mWebView;
	/**
	 * Bridge methods run on a WebView thread, not the UI thread, so they post messages here
	 * instead of touching views directly.
	 */
	private Handler mHandler = new MainHandler();
	/**
	 * Written by the AsyncTask's background thread and read on the UI thread by listeners and the
	 * handler.
	 */
	private AdContent adContent;
	
	private Context context;
	
	private static final boolean IMAGE_AUTO_SCALE = true;
	
	private static final int HANDLER_SHOW_AD = 0;
	private static final int HANDLER_CALL_RESIZE_AD = 1;
	private static final int HANDLER_RESIZE_AD = 2;
	private static final int HANDLER_FILL_AD = 3;
	
	/**
	 * Static, so every instance shares one start time; a second banner starting a load overwrites
	 * the first one's timing.
	 */
	private static long startTime;

	public WebImageAdBannerView(Context context) {
		super(context);
		init(context);
	}

	public WebImageAdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		
	}

	public WebImageAdBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Page JavaScript calls imageDownloadCompleted, which asks for the size. It then answers
	 * through resizeWebView, which carries width and height in a Bundle.
	 */
	private class JavaScriptInterface {
		@JavascriptInterface
		public void resizeWebView(int width, int height) {

			if (mWebView != null) {
				Message msg = new Message();
				msg.what = HANDLER_RESIZE_AD;
				Bundle bundle = new Bundle();
				bundle.putInt("width", width);
				bundle.putInt("height", height);
				msg.setData(bundle);

				mHandler.sendMessage(msg);
			}
		}

		@JavascriptInterface
		public void imageDownloadCompleted() {
			Logger.d(TAG, "AdView imageCompleteded");
			mHandler.sendEmptyMessage(HANDLER_CALL_RESIZE_AD);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void init(Context context) {
		// The handler and bridge reach the view through mWebView, which is only ever this
		// instance.
		mWebView = this;
		this.context = context;
		
		// set WebView to be invisible
		this.setVisibility(View.INVISIBLE);

		// set WebSettings
		WebSettings webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		this.setScrollbarFadingEnabled(false);
		this.setScrollBarStyle(8);

		// Add command between webView and javaScript
		this.addJavascriptInterface(new JavaScriptInterface(), JavaScriptInterfaceName);

		// Add web view touch listener
		this.setOnTouchListener(new OnTouchListener() {

			// Only ads whose action equals "chat", ignoring case, are clicked on touch-down.
			// Returning false lets the WebView still handle the touch, so links in the page keep
			// working.
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				// Indicate te user click on the image
				if (event.getAction() == MotionEvent.ACTION_DOWN 
						&& adContent != null
						&& adContent.getAction() != null	
						&& adContent.getAction().equalsIgnoreCase("chat")) {
					Logger.d(TAG, "onclick listener fot livechat action = chat");
					AdActionUtil.click(arg0.getContext(), adContent);
				}
				return false;
			}
		});
		
		// set WebViewClient
		this.setWebViewClient(new WebViewClient() {
			// Every non-null URL is intercepted, so the WebView never navigates itself. Ads with a
			// destination click through adContent; otherwise the raw URL is clicked. If
			// AdActionUtil reports it unhandled, the URL goes to the in-app callback when one is
			// set, else to clickToURL.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					boolean handled = (adContent != null && adContent.getDestination() != null)
							? AdActionUtil.click(view.getContext(), adContent)
							: AdActionUtil.click(view.getContext(), url);
					if(handled == false){
						if(adContent == null || adContent.getInAppUrlCallback() == null){
							AdActionUtil.clickToURL(view.getContext(), url);
						}else{
							adContent.getInAppUrlCallback().adEngineOpenInAppUrl(url);
						}
					}
					return true;
				}
				return false;
			}
		});

		// set onConsoleMessage for javascript debugging
		this.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage cm) {
				Logger.d(TAG, "console: " + cm.lineNumber() + " - " + cm.message());
				return true;
			}
		});
	}

	/**
	 * Does nothing when url is null or the view is GONE; the callback is not invoked then either.
	 */
	public void loadAdUrl(final String url, final NMAFAdEngine.NMAFAdEngineInAppUrlCallback callback) {
		if (url != null && this.getVisibility() != View.GONE) {
			Logger.d(TAG, "banner ad loadAdUrl");

			startTime = new Date().getTime();

			// ad view need to set to be invisible
			this.setVisibility(View.INVISIBLE);
			// Zero height keeps the banner collapsed until HANDLER_RESIZE_AD gives it the image's
			// proportions.
			this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
			
			this.stopLoading();
			this.clearHistory();
			this.clearCache(true);

			// Get ad image url and put to image tag
			new AsyncTask<Object, Integer, String>() {
				@Override
				protected String doInBackground(Object... params) {
					StringBuilder stringBuilder = null;
					adContent = AdContentManager.getAdContent(url);
					// Markup is built only when an image is present; otherwise null is returned
					// and the callback reports failure.
					if (adContent != null && adContent.getImage() != null) {
						adContent.setInAppUrlCallback(callback);
						// Create HTML using StringBuilder
						stringBuilder = new StringBuilder();

						stringBuilder.append("<!DOCTYPE html>");
						stringBuilder.append("<html>");
						stringBuilder.append("<head>");

						if (IMAGE_AUTO_SCALE) {
							stringBuilder.append("<style type=\"text/css\">");
							stringBuilder.append("body{padding:0; margin:0;}");
							stringBuilder.append("img{position:absolute; width:100%; height:100%;}");
							stringBuilder.append("</style>");
						}
						stringBuilder.append("</head>");
						stringBuilder.append("<body>");

						// The anchor wraps the image only for a non-empty destination, so tapping
						// the image loads that link, which shouldOverrideUrlLoading then
						// intercepts.
						if (adContent.getDestination() != null && adContent.getDestination().length() > 0) {
							stringBuilder.append("<a href=\"" + TextUtils.htmlEncode(adContent.getDestination()) + "\">");
						}

						if (adContent.getImage() != null && adContent.getImage().length() > 0) {
							// Values are HTML-escaped so quotes cannot end the attribute. With an
							// empty image string no img tag is written, no onload fires, and the
							// view stays invisible.
							stringBuilder.append("<img id=\"imgAd\" onload=\"" + JavaScriptInterfaceName
									+ ".imageDownloadCompleted();\" src=\"" + TextUtils.htmlEncode(adContent.getImage()) + "\" />");
						}

						if (adContent.getDestination() != null && adContent.getDestination().length() > 0) {
							stringBuilder.append("</a>");
						}

						stringBuilder.append("</body>");
						stringBuilder.append("</html>");
					} else {

						Logger.i(TAG, "No banner ad content");

					}
					return stringBuilder != null ? stringBuilder.toString() : null;
				}

				@Override
				protected void onPostExecute(String data) {
					if (data != null) {
						Logger.d(TAG, "load banner ad");
						// The markup is percent-encoded so characters such as # and % survive
						// loadData.
						data = Uri.encode(data);
						// An empty page is loaded first to blank out the previous ad before the
						// new markup.
						mWebView.loadDataWithBaseURL(null, "<html></html>", "text/html", "utf-8", null);
						mWebView.loadData(data, "text/html", "utf-8");
					}
					// Runs on the UI thread whether or not markup was built; callback must be
					// non-null or this throws.
					callback.adEngineLoaded(data != null);
					super.onPostExecute(data);
				}
			}.execute();
		}
	}

	private class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_SHOW_AD: {
				if (mWebView != null && mWebView.getVisibility() != View.GONE) {

					Logger.d(TAG, "show ad banner");
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.ad_slide_up);
					
					mWebView.startAnimation(animation);
					mWebView.setVisibility(View.VISIBLE);

					// For example, a start time of 1000 and a show at 1450 logs 450 ms.
					long loadTime = new Date().getTime() - startTime;
					Logger.d(TAG, "Banner Ad load time = " + loadTime + "ms");
					
					// An impression is sent each time HANDLER_SHOW_AD runs while the view is not
					// GONE.
					AdActionUtil.performImpressionTag(adContent);
				}
				break;
			}
			case HANDLER_CALL_RESIZE_AD: {
				if (mWebView != null) {
					// Reads the rendered image's natural size and passes it back through the
					// bridge's resizeWebView, which posts HANDLER_RESIZE_AD.
					mWebView.loadUrl("javascript:Ad.resizeWebView(document.getElementById('imgAd').naturalWidth, document.getElementById('imgAd').naturalHeight);");
				}
				break;
			}
			case HANDLER_RESIZE_AD: {
				try {
					Bundle resizeData = msg.getData();
					int w = resizeData.getInt("width");
					int h = resizeData.getInt("height");

					WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					Display display = windowManager.getDefaultDisplay();

					int deviceWidth = 0;
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
						Point size = new Point();
						display.getSize(size);
						deviceWidth = size.x;
					}else{
						deviceWidth = display.getWidth();
					}
					
					FrameLayout.LayoutParams layParams;
					mWebView.measure(0, 0);
					// The width comes from the last layout, not from the measure call above.
					int currentWidth = mWebView.getWidth();
					// Height keeps the image's aspect ratio at the current width. For example,
					// 1080 wide with a 320×50 image gives 1080 × 0.15625 = 168.75, rounded to 169.
					// A zero w gives Infinity or NaN, which Math.round turns into
					// Integer.MAX_VALUE or 0.
					int height = Math.round(currentWidth * ((float) h / (float) w));

					// Use FrameLayout.LayoutParams with
					// FrameLayout.LayoutParams.MATCH_PARENT
					layParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);

					mWebView.setFocusable(false);
					mWebView.setLayoutParams(layParams);
					mWebView.setFocusable(true);

				} catch (Exception e) {
					Logger.e(TAG, e.getMessage());
				}
				// Sent even after an exception, so the banner is still shown at whatever height it
				// had.
				mHandler.sendEmptyMessage(HANDLER_SHOW_AD);
				break;
			}
			// Sets a fixed height of 68 pixels instead of measuring the image, then shows the ad.
			case HANDLER_FILL_AD: {

				if (IMAGE_AUTO_SCALE) {
					try {
						// Use FrameLayout.LayoutParams with
						// FrameLayout.LayoutParams.MATCH_PARENT
						FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 68);
						mWebView.setLayoutParams(layParams);
					} catch (Exception e) {
						Logger.e(TAG, "Error when fill ad");
						if (GlobalInfo.PRINTDEBUG) {
							e.printStackTrace();
						}
					}
				}
				mHandler.sendEmptyMessage(HANDLER_SHOW_AD);
				break;
			}
			}
		}
	}
}

/*
 * Shows a full-screen-style splash ad dialog whose page is built from ad content fetched in the
 * background, and which becomes visible only after its image has loaded and the dialog has been
 * fitted to it. All state lives in static fields, so only one splash exists at a time and each
 * createSplashDialog call replaces the previous WebView, context and URL. The chain runs: the
 * image's onload calls the JavaScript interface, the handler asks the page for the image's natural
 * size, the page calls back resizeWebView, the handler resizes the dialog to the image's aspect
 * ratio, then shows it and fires the impression tag. The handler shows only the dialog held in the
 * static field, which showSplashDialog sets, so callers should go through showSplashDialog rather
 * than createSplashDialog alone. dismissSplashDialog pauses the WebView, drops the dialog and
 * notifies the close listener.
 */
package com.obmemex.android.ad;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obmemex.android.ad.common.GlobalInfo;
import com.obmemex.android.ad.model.AdContent;
import com.obmemex.android.ad.util.AdActionUtil;
import com.obmemex.android.ad.util.AdContentManager;
import com.obmemex.android.ad.util.Logger;
import com.obmemex.nowtv.nmaf.adEngine.NMAFAdEngine;
import com.obmemex.nowtv.nmaf.core.R;

import java.util.Date;

public class AdSplashDialog {
    private final static String TAG = "AdSplashDialog";

    /**
     * Replaced on every showSplashDialog call, even when a dialog is already visible, and called
     * only from dismissSplashDialog.
     */
    private static AdSplashDialogCloseListener mAdSplashDialogCloseListener = null;

    /**
     * Set only by showSplashDialog and cleared to null on dismiss; the handler and
     * isShowingSplashDialog both read this field.
     */
    private static Dialog dialog;
    /**
     * Overwritten by each createSplashDialog call, so the handler and the JavaScript interface
     * always act on the most recently created WebView.
     */
    private static WebView mWebView;
    private static String AD_URL;
    private static long startTime = 0;
    private static Context CONTEXT;
    /**
     * Written by the background fetch and read on the main thread by the touch listener, the click
     * handler and the impression call; it stays null until the fetch finishes, or for good when
     * there is no content.
     */
    private static AdContent adContent;

    /**
     * Must match the object name used in the generated img onload attribute and in the
     * resizeWebView script, or the page cannot reach the Java side.
     */
    private static final String JavaScriptInterfaceName = "Ad";

    /**
     * Normal sequence: HANDLER_CALL_RESIZE_AD, then HANDLER_RESIZE_DIALOG, then HANDLER_SHOW_AD;
     * HANDLER_RESIZE_DIALOG also posts HANDLER_FIT_AD_WITH_HEIGHT when the image is taller than
     * the space allows.
     */
    private static final int HANDLER_SHOW_AD = 0;
    private static final int HANDLER_CALL_RESIZE_AD = 1;
    private static final int HANDLER_RESIZE_DIALOG = 2;
    private static final int HANDLER_FIT_AD_WITH_WIDTH = 3;
    private static final int HANDLER_FIT_AD_WITH_HEIGHT = 4;

    /**
     * With this constant false, the dialog would be shown at its initial 90% by 80% size without
     * fitting it to the image.
     */
    private static final boolean DIALOG_AUTO_RESIZE = true;

    /**
     * A Handler built without a Looper binds to the thread that first initialises this class; that
     * thread must be the main thread, because every case touches views.
     */
    private static Handler mHandler = new MainHandler();
    private static class MainHandler extends Handler {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SHOW_AD:

                    // Measures the time from createSplashDialog to display, including the content
                    // fetch and the image download.
                    Logger.d(TAG, "Splash Ad load time = " + (new Date().getTime() - startTime ) + "ms");

                    // Null when the dialog was built by createSplashDialog without
                    // showSplashDialog, or after it was dismissed.
                    if (dialog != null) {
                        // show dialog
                        try {
                            // The isShowing check keeps a repeated show message from calling show
                            // twice; show can throw if the owning window is gone, and that error
                            // is only logged.
                            if (!dialog.isShowing()) {
                                Logger.d(TAG, "Splash Ad dialog show");
                                dialog.show();
                            }
                        } catch (Exception e) {
                            Logger.w(TAG, e.getMessage());
                        }
                        // show webView
                        try {
                            if (mWebView != null && mWebView.getVisibility() != View.VISIBLE) {
                                Logger.d(TAG, "Splash Ad dialog webview show");
                                mWebView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Logger.w(TAG, e.getMessage());

                        }

                        // Fires on every show message that reaches this point, whether or not the
                        // dialog was already visible.
                        AdActionUtil.performImpressionTag(adContent);
                    } else {
                        Logger.e(TAG, "Error: Not exist Splash Ad dialog");
                    }
                    break;

                case HANDLER_CALL_RESIZE_AD:
                    // ask the page to report the image's natural size back through the JS interface
                    if (mWebView != null) {
                        // The page reads the image's natural size and passes it to resizeWebView,
                        // which runs off the main thread and posts HANDLER_RESIZE_DIALOG back
                        // here.
                        mWebView.loadUrl("javascript:Ad.resizeWebView(document.getElementById('imgAd').naturalWidth, document.getElementById('imgAd').naturalHeight);");
                    }
                    break;

                case HANDLER_RESIZE_DIALOG:
                    if (DIALOG_AUTO_RESIZE) {
                        try {
                            Bundle params = msg.getData();
                            // getInt returns 0 when a key is missing; a zero width or height is
                            // traced in the comment on the aspect-ratio step below.
                            int imgWidth = params.getInt("width");
                            int imgHeight = params.getInt("height");

                            Logger.d(TAG, "ad image width:" + imgWidth + " height:" + imgHeight);

                            Display display = ((WindowManager) CONTEXT.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            int displayWidth;
                            int displayHeight;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                                Point size = new Point();
                                display.getSize(size);
                                displayWidth = size.x;
                                displayHeight = size.y;
                            } else {
                                displayWidth = display.getWidth();
                                displayHeight = display.getHeight();
                            }
                            int dialogW = (int)(displayWidth * 0.9);    //use 90% of the screen width
                            int dialogH = (int)(displayHeight * 0.8);   //use 80% of the screen height
                            // Example on a 1080x1920 screen, where dialogW is 972 and dialogH is
                            // 1536: a 600x300 image gives 486, which fits, so the height becomes
                            // 486. A 300x900 image gives 2916, which does not fit, so the width
                            // becomes round(300/900*1536) = 512. With a width of 0 and a positive
                            // height the float ratio is Infinity and rounds to Integer.MAX_VALUE,
                            // which takes the fit-height path; with both at 0 it is NaN and rounds
                            // to 0.
                            int dialogH_base_on_W = Math.round( ((float)imgHeight / imgWidth) * dialogW);
                            Logger.d(TAG, "ad screen width:" + dialogW + " height:" + dialogH);

                            if (dialogH >= dialogH_base_on_W) { // fit with width
                                // resize width, height
                                dialogH = dialogH_base_on_W;
                            } else { // fit with height
                                dialogW = Math.round( ((float)imgWidth / imgHeight) * dialogH);
                                // Switches the image to the fit_height CSS class so that it fills
                                // the narrower dialog by height.
                                mHandler.sendEmptyMessage(HANDLER_FIT_AD_WITH_HEIGHT);
                            }


                            // The 200 px floor on both sides can break the image's aspect ratio
                            // for very small or zero-sized images.
                            if (dialogW < 200) {
                                dialogW = 200;
                            }

                            if (dialogH < 200) {
                                dialogH = 200;
                            }

                            Logger.d(TAG, "ad new screen width:" + dialogW + " height:" + dialogH);

                            // The layout is reached through the decor view's first child; any
                            // failure along this path, including a null static dialog, is caught
                            // and logged.
                            ViewGroup container = ((ViewGroup) dialog.getWindow().getDecorView());
                            LinearLayout roundedLayout = (LinearLayout) ((FrameLayout) container.getChildAt(0)).findViewById(R.id.linearlayout);

                            roundedLayout.setLayoutParams(
                                    new LinearLayout.LayoutParams(dialogW, dialogH, 1.0f)
                            );
                        } catch (Exception e) {
                            Logger.e(TAG, "Error when resize ad");
                            if (GlobalInfo.PRINTDEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Sent even when resizing failed, so the ad is still shown at its current
                    // size.
                    mHandler.sendEmptyMessage(HANDLER_SHOW_AD);
                    break;

                case HANDLER_FIT_AD_WITH_WIDTH:
                    if (mWebView != null) {
                        // evaluateJavascript needs API 19 (KitKat); older versions run the same
                        // statement through a javascript: URL.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            mWebView.loadUrl("javascript:document.getElementById('imgAd').className = 'fit_width'");
                        } else {
                            mWebView.evaluateJavascript("document.getElementById('imgAd').className = 'fit_width'", null);
                        }

                    }
                    break;

                case HANDLER_FIT_AD_WITH_HEIGHT:
                    if (mWebView != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            mWebView.loadUrl("javascript:document.getElementById('imgAd').className = 'fit_height'");
                        } else {
                            mWebView.evaluateJavascript("document.getElementById('imgAd').className = 'fit_height'", null);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns null for a null URL without touching any state. Otherwise the dialog is built and
     * returned unshown, and it becomes visible only through the handler after the image loads.
     */
    public static Dialog createSplashDialog(Context context, String url,
                                            com.obmemex.nowtv.nmaf.adEngine.NMAFAdEngine.NMAFAdEngineInAppUrlCallback inAppUrlCallback) {

        if (url == null)
            return null;

        CONTEXT = context;
        AD_URL = url;

        // Back presses go through dismissSplashDialog, which acts only on the static dialog and
        // only while it is showing.
        Dialog dialog = new Dialog(context, R.style.ad_dialog_noTitle) {
            @Override
            public void onBackPressed() {
                dismissSplashDialog();
            }
        };

        ViewGroup viewGroup = (LinearLayout) LinearLayout.inflate(context,
                R.layout.ad_splash_dialog, null);

        Button btnClose = ((Button) viewGroup.findViewById(R.id.btn_popupad_close));
        btnClose.setText(context.getString(R.string.ad_skip));

        startTime = new Date().getTime();

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissSplashDialog();
            }
        });

        LinearLayout roundedLayout = viewGroup.findViewById(R.id.linearlayout);

        int dialogW;
        int dialogH;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            dialogW = size.x;
            dialogH = size.y;
        } else {
            dialogW = display.getWidth();
            dialogH = display.getHeight();
        }
        // The same 90% width and 80% height as in the resize step, used as the size until the
        // image's real size is known.
        dialogW = (int)(dialogW * 0.9);
        dialogH = (int)(dialogH * 0.8);

        roundedLayout.setLayoutParams(
                new LinearLayout.LayoutParams(dialogW, dialogH, 1.0f)
        );

        mWebView = (WebView) viewGroup.findViewById(R.id.wv_popupad_ad);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setScrollBarStyle(8);

        mWebView.clearCache(true);
        mWebView.clearHistory();

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportMultipleWindows(false);
        // Geolocation is enabled in the settings, but the chrome client below denies every
        // permission prompt.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebSettings.setGeolocationEnabled(true);

        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDomStorageEnabled(true);

        final JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
        // The page can reach only the two @JavascriptInterface methods of this object, under the
        // name "Ad".
        mWebView.addJavascriptInterface(javaScriptInterface, JavaScriptInterfaceName);

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN, and only when the content's action equals "chat"
                // ignoring case; returning false lets the WebView still handle the touch, so a
                // link tap also reaches shouldOverrideUrlLoading.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(adContent!=null && adContent.getAction()!=null && adContent.getAction().equalsIgnoreCase("chat")){
                        Logger.d(TAG,"onclick listener fot livechat action = chat");
                        AdActionUtil.click(v.getContext(), adContent);
                    }

                }
                return false;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(TAG, "splash click url:" + url);
                if(url == null)
                    return false;
                boolean isClick = false;
                // Uses the ad content's destination when there is one, and otherwise the URL that
                // was tapped. When the click is not handled, the URL loads inside this WebView,
                // and returning true keeps navigation from leaving it.
                if(adContent != null && adContent.getDestination() != null){
                    isClick = AdActionUtil.click(view.getContext(), adContent);
                } else{
                    isClick = AdActionUtil.click(view.getContext(), url);
                }
                if (!isClick) {
                    view.loadUrl(url);
                }
                return true; // prevent open browser
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {

                // Location is not granted, and the decision is not retained.
                callback.invoke(origin, false, false);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Page console output is logged and marked as handled.
                Logger.d(TAG, "console: " + cm.lineNumber() + " - " + cm.message());
                return true;
            }
        });


        // doInBackground fetches the content off the main thread, and onPostExecute loads the page
        // on the main thread.
        new AsyncTask<Object, Integer, String>() {
            @SuppressLint("NewApi")
            @Override
            protected String doInBackground(Object... params) {
                adContent = AdContentManager.getAdContent(AD_URL);
                if (adContent == null) {
                    Logger.i(TAG, "No splash ad content");
                    return null;
                }

                adContent.setInAppUrlCallback(inAppUrlCallback); //set in-app url callback
                adContent.setSplash(true);    // set splash flag


                StringBuilder sb = new StringBuilder();
                sb.append("<!DOCTYPE html>");
                sb.append("<html>");
                sb.append("<head>");
                sb.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\" />");
                sb.append("<style type=\"text/css\">");
                sb.append("body {height:100%; width:100%; padidng:0; margin:0; text-align:center}");
                sb.append("img.fit_width {width:100%; vertical-align:middle;}");
                sb.append("img.fit_height {position:absolute; height:100%; top:0; bottom:0; left:0; right:0; margin:auto;}");
                sb.append("</style>");
                sb.append("</head>");
                sb.append("<body bgcolor=\"#000000\">");

                // The link wraps the image only for a non-empty destination; both the destination
                // and the image URL are HTML-encoded before they are put into attributes.
                if (adContent.getDestination() != null && adContent.getDestination().length() > 0) {
                    sb.append("<a href=\"" + TextUtils.htmlEncode(adContent.getDestination()) + "\">");
                }

                if (adContent.getImage() != null && adContent.getImage().length() > 0) {
                    // The image starts with the fit_width class, and its onload starts the resize
                    // chain; without an image, nothing posts the show message and the dialog is
                    // never displayed.
                    sb.append("<img id=\"imgAd\" class=\"fit_width\" onload=\"" + JavaScriptInterfaceName + ".imageDownloadCompleted();\" src=\"" + TextUtils.htmlEncode(adContent.getImage()) + "\" />");
                }

                if (adContent.getDestination() != null && adContent.getDestination().length() > 0) {
                    sb.append("</a>");
                }

                sb.append("</body>");
                sb.append("</html>");

                return sb.toString();
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null) {
                    // loadData expects URL-encoded data, so the page is percent-encoded first. The
                    // WebView is first given an empty page, and then the ad page is loaded. A null
                    // result (no content) loads nothing, and the dialog stays hidden.
                    String encodedData = Uri.encode(result);
                    mWebView.loadDataWithBaseURL(null, "<html></html>", "text/html", "utf-8", null);
                    mWebView.loadData(encodedData, "text/html", "utf-8");
                    Logger.d(TAG, "load splash ad");
                }

                super.onPostExecute(result);
            }
        }.execute();


        // The content view is set right away, before the background fetch finishes.
        dialog.setContentView(viewGroup);

        return dialog;
    }

    /**
     * A dialog that has been created but not yet shown, while it waits for the image, counts as
     * not showing.
     */
    public static boolean isShowingSplashDialog() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }

        return false;
    }

    /**
     * Passes null for both the callback and the listener, so any earlier close listener is
     * cleared.
     */
    public static void showSplashDialog(Context context, String url) {
        showSplashDialog(context, url, null, null);
    }

    public static void showSplashDialog(Context context, String url,
                                        com.obmemex.nowtv.nmaf.adEngine.NMAFAdEngine.NMAFAdEngineInAppUrlCallback inAppUrlCallback,
                                        AdSplashDialogCloseListener adSplashDialogCloseListener) {
        // While a dialog is visible, no new one is built, but the listener is still replaced. A
        // dialog still waiting for its image is replaced by a new one.
        if (!isShowingSplashDialog()) {
            dialog = createSplashDialog(context, url, inAppUrlCallback);
        }

        mAdSplashDialogCloseListener = adSplashDialogCloseListener;
    }

    /**
     * Acts only while a dialog is showing, so the listener fires only then. Setting the dialog to
     * null makes later show messages log an error instead of showing it again.
     */
    public static void dismissSplashDialog() {
        if (isShowingSplashDialog()) {
            Logger.d(TAG, "dismissSplashDialog");
            if (mWebView != null) {
                stopSplashDialog();
            }

            dialog.dismiss();
            dialog = null;
            if (mAdSplashDialogCloseListener != null) {
                mAdSplashDialogCloseListener.onClosed();
            }
        }
    }

    /**
     * Stops the current load and calls WebView.onPause through reflection; any lookup or call
     * failure is caught and printed.
     */
    public static void stopSplashDialog() {
        if (isShowingSplashDialog()) {
            if (mWebView != null) {
                if (GlobalInfo.PRINTDEBUG) Logger.d(TAG, "stopSplashDialog");
                try {
                    mWebView.stopLoading();
                    Class.forName("android.webkit.WebView")
                            .getMethod("onPause", (Class[]) null)
                            .invoke(mWebView, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The page calls these methods on a WebView background thread, so they only post messages and
     * leave view work to mHandler.
     */
    private static class JavaScriptInterface {

        public JavaScriptInterface() {
        }

        @JavascriptInterface
        public void imageDownloadCompleted() {
            Logger.d(TAG, "AdView imageCompleteded");

            mHandler.sendEmptyMessage(HANDLER_CALL_RESIZE_AD);
        }


        @JavascriptInterface
        public void resizeWebView(int imgWidth, int imgHeight) {
            if (mWebView != null) {
                Message msg = new Message();
                msg.what = HANDLER_RESIZE_DIALOG;

                Bundle params = new Bundle();
                params.putInt("width", imgWidth);
                params.putInt("height", imgHeight);
                msg.setData(params);

                mHandler.sendMessage(msg);
            }
        }

    }

    /**
     * Called once for each dismissal of a showing dialog, through the back key or the close
     * button.
     */
    public interface AdSplashDialogCloseListener {
        public void onClosed();
    }

}

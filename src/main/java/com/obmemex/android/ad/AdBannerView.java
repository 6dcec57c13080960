/*
 * Adds a load step to the inherited web-image banner view: null or empty URLs are ignored, and any
 * other URL bumps a load counter shared by all instances, is kept in a public static field and is
 * passed with the in-app URL callback to the inherited loader.
 */
package com.obmemex.android.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.obmemex.android.ad.util.Logger;
import com.obmemex.android.ad.view.WebImageAdBannerView;
import com.obmemex.nowtv.nmaf.adEngine.NMAFAdEngine;

public class AdBannerView extends WebImageAdBannerView {
    private static final String TAG = "AdBannerView";

    /**
     * Static, so getLoadCount and resetLoadCount see loads from every banner view, not just this
     * one.
     */
    private static int loadCount = 0;

    static public String API_AD_BANNER;

    public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBannerView(Context context) {
        super(context);
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void resetLoadCount() {
        loadCount = 0;
    }

    public void load(String url, NMAFAdEngine.NMAFAdEngineInAppUrlCallback inAppUrlCallback) {
        if (url == null || url.length() == 0)return;

        loadCount++;
        Logger.d(TAG, "ad banner reload");
        API_AD_BANNER = url;
        loadAdUrl(url, inAppUrlCallback);
    }

}

/*
 * Shows a rotating ad banner on a VOSurfaceView. The constructor either schedules a repeating
 * fetch or fetches once, depending on the parameters. fetchAd reads JSON on a worker thread and
 * keeps the first entry as bannerInfo. fetchBannerImage then downloads that entry's image on
 * another thread, gives it to the view, fires CHANGED and requests the impression URL.
 * setVideoView must have supplied a view before a fetch reaches the image step, or no image is
 * shown for that cycle. The click, report and dimension methods forward events with the current
 * banner or geometry to the listener in the parameters.
 */
package com.telvanex.voplayer;

import android.graphics.Bitmap;
import android.os.Handler;

import com.telvanex.common.VOUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VOAdBannerManager {

    /**
     * Last geometry reported to the listener. It starts at all zeros, so a first update of all
     * zeros fires no event.
     */
    public class VOAdBannerDimensionsInfo {

        public int videoHeight = 0;
        public int videoWidth = 0;
        public int videoTop = 0;
        public int videoLeft = 0;
        public int bannerHeight = 0;
        public int bannerWidth = 0;
        public int bannerTop = 0;
        public int bannerLeft = 0;
    }

    /**
     * Fields copied from the first ad entry. Optional fields stay null when their keys are
     * missing.
     */
    public class VOAdBannerInfo {

        public String adId = null;
        public String mediaURL = null;
        public String adType = null;
        public String actionType = null;
        public String link = null;
        public String impression = null;
    }

    private VOPlayer.AdBannerParameters parameters = null;
    private VOSurfaceView videoView = null;
    private Bitmap bitmap = null;
    private VOAdBannerInfo bannerInfo = null;
    private VOAdBannerDimensionsInfo dimensionsInfo = null;

    /**
     * Bound to the Looper of the thread that constructs the manager, so the refresh runnable runs
     * on that thread.
     */
    Handler handler = new Handler();
    // Reschedules itself every "duration" seconds and fetches a new ad
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            // Rescheduling before fetching keeps the period independent of fetch time; fetchAd
            // does its work on its own thread anyway. A duration of 30 gives 30000 ms.
            handler.postDelayed(this, parameters.duration * 1000);
            fetchAd();
        }
    };

    public VOAdBannerManager(VOPlayer.AdBannerParameters adBannerParameters) {

        parameters = adBannerParameters;

        // With visibility off, nothing is fetched at all. A duration of zero or less means a
        // single fetch with no refresh.
        if (adBannerParameters.visibility) {
            if (parameters.duration > 0) {
                handler.post(refreshRunnable);
            } else {
                fetchAd();
            }
        }
    }

    private void fetchAd() {

        // Without parameters or a request URL, no thread is started.
        if (parameters == null ||
                parameters.requestURL == null) {
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                JSONObject json = null;

                try {
                    try {
                        // On an IOException json stays null, nothing else happens this cycle, and
                        // the previous banner remains.
                        json = VOUtils.readJsonFromUrl(parameters.requestURL);
                    } catch (IOException e) {
                    }

                    if (json != null) {
                        // Expects {"data":{"data":[...]}}. A missing key throws JSONException,
                        // which ends this fetch.
                        JSONObject jsonData = json.getJSONObject("data");
                        JSONArray jsonArray = jsonData.getJSONArray("data");
                        // An empty array keeps the previous banner. Only element 0 is ever used.
                        if (jsonArray.length() > 0) {
                            jsonData = jsonArray.getJSONObject(0);
                            bannerInfo = new VOAdBannerInfo();
                            // "id" and "mediaURL" are required; getString throws when either is
                            // absent.
                            bannerInfo.adId = jsonData.getString("id");
                            bannerInfo.mediaURL = jsonData.getString("mediaURL");
                            if (jsonData.has("adtype"))
                                bannerInfo.adType = jsonData.getString("adtype");
                            if (jsonData.has("actiontype"))
                                bannerInfo.actionType = jsonData.getString("actiontype");
                            if (jsonData.has("link"))
                                bannerInfo.link = jsonData.getString("link");
                            if (jsonData.has("impression"))
                                bannerInfo.impression = jsonData.getString("impression");

                            fetchBannerImage();
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }).start();
    }

    private void fetchBannerImage() {

        // The image is only fetched once both a parsed ad and a view exist.
        if (bannerInfo == null ||
                videoView == null ||
                bannerInfo.mediaURL == null) {
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                try {
                    bitmap = VOUtils.readBitmapFromUrl(bannerInfo.mediaURL);
                    // The bitmap reaches the view before the listener hears CHANGED, and the
                    // impression request is sent last.
                    videoView.setAdBannerBitmap(bitmap);

                    if (parameters.eventListener != null) {
                        parameters.eventListener.onAdBannerEvent
                                (VOPlayer.AdBannerParameters.AdBannerEventType.AD_BANNER_EVENT_CHANGED,
                                        bannerInfo);
                    }

                    if (bannerInfo.impression != null) {
                        VOUtils.sendHTTPRequest(bannerInfo.impression, "GET", null, null, true, null);
                    }

                } catch (IOException e) {
                }
            }
        }).start();
    }

    // public method to send appropriate event to the integrator
    public void eventClickedLink() {

        // No event is sent before the first ad has been parsed.
        if (parameters.eventListener != null &&
                bannerInfo != null) {
            parameters.eventListener.onAdBannerEvent
                    (VOPlayer.AdBannerParameters.AdBannerEventType.AD_BANNER_EVENT_CLICKED,
                            bannerInfo);
        }
    }

    public void eventClickedReport() {

        if (parameters.eventListener != null &&
                bannerInfo != null) {
            parameters.eventListener.onAdBannerEvent
                    (VOPlayer.AdBannerParameters.AdBannerEventType.AD_BANNER_EVENT_REPORTED,
                            bannerInfo);
        }

    }

    public void eventDimensionsUpdate(
            int videoHeight,
            int videoWidth,
            int videoTop,
            int videoLeft,
            int bannerHeight,
            int bannerWidth,
            int bannerTop,
            int bannerLeft) {

        // Created lazily on the first update, with zeros as the baseline.
        if (dimensionsInfo == null) {
            dimensionsInfo = new VOAdBannerDimensionsInfo();
        }

        // An event fires only when at least one of the eight values differs from the stored
        // geometry.
        if (bannerHeight != dimensionsInfo.bannerHeight
                || bannerLeft != dimensionsInfo.bannerLeft
                || bannerTop != dimensionsInfo.bannerTop
                || bannerWidth != dimensionsInfo.bannerWidth
                || videoHeight != dimensionsInfo.videoHeight
                || videoLeft != dimensionsInfo.videoLeft
                || videoTop != dimensionsInfo.videoTop
                || videoWidth != dimensionsInfo.videoWidth) {

            dimensionsInfo.videoHeight = videoHeight;
            dimensionsInfo.videoWidth = videoWidth;
            dimensionsInfo.videoLeft = videoLeft;
            dimensionsInfo.videoTop = videoTop;

            dimensionsInfo.bannerHeight = bannerHeight;
            dimensionsInfo.bannerWidth = bannerWidth;
            dimensionsInfo.bannerLeft = bannerLeft;
            dimensionsInfo.bannerTop = bannerTop;

            if (parameters.eventListener != null) {
                parameters.eventListener.onAdBannerEvent
                        (VOPlayer.AdBannerParameters.AdBannerEventType.AD_BANNER_EVENT_DIMENSIONS_CHANGED,
                                dimensionsInfo);
            }
        }
    }

    public boolean isClosable() {

        // Depends on the parameters passed to the constructor; it is never recomputed.
        return (parameters.closable);
    }

    // public method to reset state
    public void reset() {

        handler.removeMessages(0);
    }

    // public method to set video view
    public void setVideoView(VOSurfaceView view) {

        // The view is assigned before the null test, so passing null clears the stored view and
        // later image fetches are skipped.
        if ((videoView = view) == null) {
            return;
        }

        videoView.enableAdBanner(true);
        // Registers this manager with the view, presumably so the view can send clicks and
        // geometry back through the event methods.
        videoView.setAdBannerManager(this);
    }
}

/*
 * Tracks one playback session and reports on it at a fixed interval. startReport stores the
 * session details, resets the counters and posts a ReportThread to a main-looper Handler. Each
 * tick calls notifyDataChange, which samples the PlayerUpdater and splits the time since the last
 * sample into play, pause and buffering totals, then sends a PlayerReport through HttpClient and
 * reschedules after delayTime ms. destroy or a new startReport stops the loop, and the stopped
 * ReportThread hands the final totals to the updater's hadDestroy.
 */
package com.lorvorio.onwardssdk.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.lorvorio.onwardssdk.bean.base.PlayerBean;
import com.lorvorio.onwardssdk.bean.base.UserBean;
import com.lorvorio.onwardssdk.bean.report.PlayerReport;
import com.lorvorio.onwardssdk.http.HttpClient;
import com.lorvorio.onwardssdk.updater.PlayerUpdater;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnwardsSdkImp extends OnwardsSdk {

    private static final String TAG = "OnwardsSdkImp";

    /**
     * State seen at the previous sample; the time up to the next sample is charged according to
     * these flags, not the new ones.
     */
    private boolean isPlayWhenReady;
    private boolean isReady;
    /**
     * Millisecond totals since startReport: playLast and pauseLast split all elapsed time by
     * playWhenReady, and waitBufferLast and pauseBufferLast are the not-ready part of each.
     */
    private long waitBufferLast;
    private long pauseBufferLast;
    private long pauseLast;
    private long playLast;
    private long playerPosition;
    private long lastCalculateTimeStamp;

    private String onwardsSdkKey;
    private String productCode;
    private PlayerUpdater mPlayerUpdater;
    private String serverUrl;
    private ReportThread mReportThread;
    private Context mContext;
    private int delayTime;

    private String contentId;
    private String playbackUrl;
    private String type;
    private String playbackState;
    private boolean isFree, isOnline;

    private UserBean userBean;

    OnwardsSdkImp(Builder builder) {
        delayTime = builder.getDelayTime();
        serverUrl = builder.getServerUrl();
    }

    @Override
    public void startReport(Context context,
                            String contentId,
                            String type,
                            String playbackUrl,
                            boolean isOnline,
                            boolean isFree,
                            PlayerUpdater playerUpdater) {
        // Same as the full form with no UserBean, so reports carry no user.
        startReport(context, contentId, type, playbackUrl, isOnline, isFree, null, playerUpdater);
    }

    @Override
    public void startReport(Context context,
                            String contentId,
                            String type,
                            String playbackUrl,
                            boolean isOnline,
                            boolean isFree,
                            UserBean userBean,
                            PlayerUpdater playerUpdater) {
        // The old thread is kept and checked right after destroy, so hadDestroy gets the old
        // updater and old totals before they are replaced and zeroed below.
        ReportThread previous = mReportThread;
        destroy();
        if (previous != null) {
            previous.checkRunning();
        }

        // mContext must be set before initData and the new ReportThread, since both read it.
        mContext = context;
        this.contentId = contentId;
        this.type = type;
        this.playbackUrl = playbackUrl;
        this.isOnline = isOnline;
        this.isFree = isFree;
        this.userBean = userBean;
        this.mPlayerUpdater = playerUpdater;

        initData();

        mReportThread = new ReportThread();
        mReportThread.startReport();
    }

    @Override
    public void destroy() {
        // stopReport clears running and posts one more run, so hadDestroy fires on the main looper
        // even when nothing else checks the thread.
        if (mReportThread != null) {
            mReportThread.stopReport();
            mReportThread = null;
        }
    }

    private void initData() {
        waitBufferLast = 0;
        pauseBufferLast = 0;
        pauseLast = 0;
        playLast = 0;
        // The clock starts here with both flags false, so the time before the first sample is
        // charged to pause and pause buffering.
        lastCalculateTimeStamp = System.currentTimeMillis();
        isPlayWhenReady = false;
        isReady = false;
        playbackState = PlayerBean.S_STATE_IDLE;

        try {
            // If the package lookup fails or the meta-data bundle is missing, the catch leaves
            // both values empty; a missing key alone yields null.
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            onwardsSdkKey = applicationInfo.metaData.getString("OnwardsSdkKey");
            productCode = applicationInfo.metaData.getString("ProductCode");
        } catch (Exception e) {
            onwardsSdkKey = "";
            productCode = "";
            Log.d(TAG, "Get OnwardsSdkKey/ProductCode error. Do you set OnwardsSdkKey/ProductCode with meta-data on Application?");
            e.printStackTrace();
        }
    }

    /**
     * Posted as a Runnable to a main-looper Handler, so run and its reports execute on the main
     * thread; running is the stop flag.
     */
    class ReportThread extends Thread {

        private boolean running;
        private Handler mHandler;

        void startReport() {
            if (mHandler == null) {
                mHandler = new Handler(mContext.getMainLooper());
            }
            running = true;
            // Removing before posting leaves at most one pending run of this object.
            mHandler.removeCallbacks(this);
            mHandler.post(this);
        }

        void stopReport() {
            running = false;
            if (mHandler != null) {
                mHandler.removeCallbacks(this);
                mHandler.post(this);
            }
        }

        @Override
        public void run() {
            if (checkRunning() && mPlayerUpdater != null) {
                // The loop continues only while running is set and an updater exists; with no
                // updater it stops rescheduling.
                mHandler.removeCallbacks(this);
                report();
                mHandler.postDelayed(this, delayTime);
            }
        }

        /**
         * After hadDestroy has fired, mHandler is null, so later checks return false without
         * calling it again.
         */
        private boolean checkRunning() {
            if (!running) {
                if (mPlayerUpdater != null && mHandler != null) {
                    mPlayerUpdater.hadDestroy(playLast, pauseLast, pauseBufferLast, waitBufferLast);
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(this);
                    mHandler = null;
                }
                return false;
            }
            return true;
        }

        private void report() {
            notifyDataChange();
            PlayerReport report = new PlayerReport(mContext);
            PlayerBean playerBean = new PlayerBean();
            playerBean.setContentType(type);
            playerBean.setContentID(contentId);
            playerBean.setVideoURL(playbackUrl);
            playerBean.setPlayerStatus(playbackState);
            playerBean.setOnline(isOnline);
            playerBean.setFree(isFree);
            // Times are divided by 1000, so a position of 90500 reports 90 and 4500 ms of
            // buffering reports 4.
            playerBean.setPlaytimeInSec(playerPosition / 1000);
            playerBean.setBufferTimeInSec((waitBufferLast + pauseBufferLast) / 1000);
            playerBean.setContentDurationInSec((playLast + pauseLast) / 1000);
            report.setPlayerBean(playerBean);
            if (userBean != null) {
                report.setUserBean(userBean);
            }
            // A position of -1 stops the send, and so does a stop noticed here.
            if (checkRunning() && playerPosition != -1) {
                HttpClient.getApiStores(serverUrl).sendPlayerReport(report).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Both outcomes only re-check the stop flag, so a stop during the request
                        // still triggers hadDestroy.
                        checkRunning();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        checkRunning();
                    }
                });
            }
        }
    }

    @Override
    public void notifyDataChange() {
        if (mPlayerUpdater == null) {
            return;
        }
        boolean playWhenReady = mPlayerUpdater.getPlayWhenReady();
        int state = mPlayerUpdater.getPlaybackState();
        long position = mPlayerUpdater.getPlayerPosition();
        long currentTimeStamp = System.currentTimeMillis();
        playerPosition = position;
        switch (state) {
            case PlayerBean.I_STATE_READY:
                playbackState = PlayerBean.S_STATE_READY;
                break;
            case PlayerBean.I_STATE_BUFFERING:
                playbackState = PlayerBean.S_STATE_BUFFERING;
                break;
            case PlayerBean.I_STATE_ENDED:
                playbackState = PlayerBean.S_STATE_ENDED;
                break;
            case PlayerBean.I_STATE_IDLE:
            default:
                playbackState = PlayerBean.S_STATE_IDLE;
                break;
        }

        // Example: the last sample had playWhenReady true while buffering; 3000 ms later playLast
        // and waitBufferLast each grow by 3000, whatever the new state is.
        long timeDiff = currentTimeStamp - lastCalculateTimeStamp;
        if (isPlayWhenReady) {
            playLast += timeDiff;
            if (!isReady) {
                waitBufferLast += timeDiff;
            }
        } else {
            pauseLast += timeDiff;
            if (!isReady) {
                pauseBufferLast += timeDiff;
            }
        }
        isPlayWhenReady = playWhenReady;
        // Codes above BUFFERING count as ready, so READY, ENDED and any larger value do, while
        // IDLE, BUFFERING and smaller values do not.
        isReady = state > PlayerBean.I_STATE_BUFFERING;
        lastCalculateTimeStamp = currentTimeStamp;
    }

    @Override
    public void setPlaybackUrl(String playbackUrl) {
        // The next report tick picks this up; the counters are not reset.
        this.playbackUrl = playbackUrl;
    }
}

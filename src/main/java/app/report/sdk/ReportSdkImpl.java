/*
 * Tracks one playback session and sends a PlayerReport to the server at a fixed interval. start
 * stores the session data, zeroes the counters and starts a ReportTimer on the context's main
 * looper. Each tick calls update, which samples the PlayerState and adds the elapsed milliseconds
 * to the playing or paused totals, then posts the report through ApiFactory. stop ends the timer,
 * which hands the final totals to the player's hadDestroy. The counters and the player are shared
 * between the public methods and the timer.
 */
package app.report.sdk;

import app.report.api.ApiFactory;
import app.report.api.ReportService;
import app.report.base.ReportPayload;
import app.report.base.UserInfo;
import app.report.player.PlayerReport;
import app.report.state.PlayerState;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportSdkImpl extends ReportSdk {

    private int interval;
    private String serverUrl;
    private Context context;

    private String userId;
    private String contentId;
    private String title;
    private boolean live;
    private boolean downloaded;

    private String playerState;
    private boolean isReady;
    private long lastUpdate;
    private boolean wasPlaying;
    private long position;
    private long playingTime;
    private long pausedTime;
    private long activePlayTime;
    private long activePauseTime;

    private ReportTimer timer;
    private UserInfo listener;
    private PlayerState player;

    ReportSdkImpl(Builder builder) {
        super();
        interval = builder.getInterval();
        serverUrl = builder.getServerUrl();
    }

    /**
     * This needs context to be set, because it reads the app's meta-data; start assigns context
     * first. Setting lastUpdate to now makes the first update measure time from session start. Any
     * exception here, including a null metaData bundle, is logged and does not stop the session.
     */
    private void resetCounters() {
        playingTime = pausedTime = activePauseTime = activePlayTime = 0;
        wasPlaying = isReady = false;
        playerState = "Idle";
        lastUpdate = System.currentTimeMillis();

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            ai.metaData.getString("OnwardsSdkKey");
            ai.metaData.getString("ProductCode");
        } catch (Exception e) {
            Log.d("OnwardsSdkImp", "Get OnwardsSdkKey/ProductCode error. Do you set OnwardsSdkKey/ProductCode with meta-data on Application?");
            e.printStackTrace();
        }
    }

    @Override
    public void start(Context context, String userId, String contentId, String title, boolean isLive, boolean isDownloaded, UserInfo listener, PlayerState player) {
        // Ends any previous session first. Its timer then gives hadDestroy to the old player with
        // the old totals before the fields are replaced and the counters reset.
        stop();
        this.context = context;
        this.userId = userId;
        this.contentId = contentId;
        this.title = title;
        this.live = isLive;
        this.downloaded = isDownloaded;
        this.listener = listener;
        this.player = player;
        resetCounters();
        timer = new ReportTimer();
        timer.startTimer();
    }

    @Override
    public void update() {
        if (player == null) {
            return;
        }
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = player.getPlaybackState();
        long position = player.getPlayerPosition();
        long now = System.currentTimeMillis();
        this.position = position;
        // States 1 to 4 map to Idle, Buffering, ready (Playing or Paused, by playWhenReady) and
        // Ended; any other value counts as Idle.
        switch (playbackState) {
            case 1:
                playerState = "Idle";
                break;
            case 2:
                playerState = "Buffering";
                break;
            case 3:
                playerState = playWhenReady ? "Playing" : "Paused";
                break;
            case 4:
                playerState = "Ended";
                break;
            default:
                playerState = "Idle";
                break;
        }
        // The elapsed time is booked under the state seen at the previous call. For example, if
        // the last call at 1000 ms saw playWhenReady true while buffering, a call at 16000 ms adds
        // 15000 to playingTime. Because isReady was false, it also adds 15000 to activePlayTime.
        long delta = now - lastUpdate;
        if (wasPlaying) {
            playingTime += delta;
            if (!isReady) {
                activePlayTime += delta;
            }
        } else {
            pausedTime += delta;
            if (!isReady) {
                activePauseTime += delta;
            }
        }
        wasPlaying = playWhenReady;
        // states above buffering (ready, ended)
        isReady = playbackState > 2;
        lastUpdate = now;
    }

    @Override
    public void stop() {
        // Clearing the timer makes repeated stop calls no-ops, so hadDestroy fires at most once
        // per session.
        if (timer != null) {
            timer.stopTimer();
            timer = null;
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Used only as a Runnable posted to the main-looper Handler, so run executes on the main
     * thread.
     */
    class ReportTimer extends Thread {

        private Handler handler;

        private boolean active;

        void startTimer() {
            if (handler == null) {
                handler = new Handler(context.getMainLooper());
            }
            active = true;
            // Clearing pending posts first keeps at most one run scheduled.
            handler.removeCallbacks(this);
            handler.post(this);
        }

        /**
         * Marks inactive and runs shouldContinue at once, which delivers hadDestroy and drops the
         * handler.
         */
        void stopTimer() {
            active = false;
            shouldContinue();
        }

        @Override
        public void run() {
            // Returning without reposting ends the tick chain; with a null player, no more reports
            // go out until the next start.
            if (!shouldContinue() || player == null) {
                return;
            }
            handler.removeCallbacks(this);

            this.sendReport();

            // Rescheduling only after the send spaces ticks by the interval, counted from the end
            // of each run.
            handler.postDelayed(this, interval);
        }

        private boolean shouldContinue() {
            if (!active) {
                // hadDestroy fires only while the handler is still set, and the handler is cleared
                // right after. Later calls on a stopped timer therefore neither repeat it nor
                // touch the handler.
                if (player != null && handler != null) {
                    player.hadDestroy(playingTime, pausedTime, activePauseTime, activePlayTime);
                }

                if (handler != null) {
                    handler.removeCallbacks(this);
                    handler = null;
                }
                return false;
            }
            return true;
        }

        private void sendReport() {
            // Sampling first brings the counters up to now before they are copied.
            update();
            PlayerReport report = new PlayerReport(context);
            ReportPayload payload = new ReportPayload();
            payload.setContentId(contentId);
            payload.setUserId(userId);
            payload.setContentTitle(title);
            payload.setState(playerState);
            payload.setLive(live);
            payload.setDownloaded(downloaded);
            // Millisecond values become whole seconds by integer division; for example, 15999 ms
            // becomes 15.
            payload.setPosition(position / 1000);
            payload.setActiveTime((activePlayTime + activePauseTime) / 1000);
            payload.setTotalTime((playingTime + pausedTime) / 1000);
            report.setPayload(payload);
            if (listener != null) {
                report.setListener(listener);
            }
            if (!shouldContinue()) {
                return;
            }

            // Nothing is sent when the player's last sampled position is -1, though the timer
            // still reschedules.
            if (position == -1) return;

            ReportService service = ApiFactory.getService(serverUrl);
            // Sent asynchronously. Both outcomes only re-check the timer, so a failed post is not
            // retried and the next tick sends a fresh report.
            service.postReport(report).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    shouldContinue();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    shouldContinue();
                }
            });
        }
    }
}

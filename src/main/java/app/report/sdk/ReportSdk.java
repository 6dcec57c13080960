/*
 * Public entry point for playback reporting. Callers configure a Builder, build a ReportSdkImpl,
 * then drive it with start, update, stop and setTitle. The package-private constructor keeps
 * subclasses inside this package.
 */
package app.report.sdk;

import app.report.base.UserInfo;
import app.report.state.PlayerState;

import android.content.Context;

public abstract class ReportSdk {

    ReportSdk() {
    }

    public abstract void start(Context context, String userId, String titleId, String title, boolean isLive, boolean isDownloaded, UserInfo listener, PlayerState player);

    public abstract void update();

    public abstract void stop();

    public abstract void setTitle(String title);

    public static final class Builder {

        /**
         * Milliseconds between reports; ReportSdkImpl passes this to Handler.postDelayed, so the
         * default is 15 seconds.
         */
        private int interval = 15000;
        private String serverUrl = "https://analytics.example";

        public String getServerUrl() {
            return serverUrl;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        int getInterval() {
            return interval;
        }

        public ReportSdk build() {
            return new ReportSdkImpl(this);
        }
    }
}

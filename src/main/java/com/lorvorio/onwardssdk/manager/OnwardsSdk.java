/*
 * Public entry point of the player reporting SDK: a Builder collects the report interval and
 * server URL, starting from defaults, and build returns the OnwardsSdkImp that does the work.
 * Callers start a session with startReport, can push state with notifyDataChange or change the
 * URL, and end it with destroy.
 */
package com.lorvorio.onwardssdk.manager;

import android.content.Context;

import com.lorvorio.onwardssdk.bean.base.UserBean;
import com.lorvorio.onwardssdk.updater.PlayerUpdater;

public abstract class OnwardsSdk {

    /**
     * Default report interval in milliseconds, used as the Handler delay between ticks, so 15000
     * means one report every 15 seconds.
     */
    private static final int DELAY_TIME = 15000;
    private static final String SERVER_URL = "https://report-server.example";

    /**
     * Package-private, so only classes in this package can subclass it; callers get instances from
     * Builder.build.
     */
    OnwardsSdk() {
    }

    /**
     * 开始播放数据上报
     *
     * @param playerUpdater 用于同步播放状态信息的接口实现对象
     */
    public abstract void startReport(Context context,
                                     String contentId,
                                     String type,
                                     String playbackUrl,
                                     boolean isOnline,
                                     boolean isFree,
                                     UserBean userBean,
                                     PlayerUpdater playerUpdater);

    /**
     * 开始播放数据上报
     *
     * @param playerUpdater 用于同步播放状态信息的接口实现对象
     */
    public abstract void startReport(Context context,
                                     String contentId,
                                     String type,
                                     String playbackUrl,
                                     boolean isOnline,
                                     boolean isFree,
                                     PlayerUpdater playerUpdater);

    /**
     * 销毁
     */
    public abstract void destroy();

    /**
     * 通知数据发生变化
     */
    public abstract void notifyDataChange();

    /**
     * 设置视频地址
     */
    public abstract void setPlaybackUrl(String playbackUrl);

    public static final class Builder {

        private int delayTime;
        private String serverUrl;

        /**
         * Each new Builder starts from the defaults, so a caller sets only what differs.
         */
        public Builder() {
            delayTime = DELAY_TIME;
            serverUrl = SERVER_URL;
        }

        int getDelayTime() {
            return delayTime;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        /**
         * Setters return the same Builder so calls can be chained before build.
         */
        public Builder setDelayTime(int delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public OnwardsSdk build() {
            return new OnwardsSdkImp(this);
        }
    }
}

/*
 * Wraps the base player view with a content-loading pipeline and a countdown slate shown before
 * playback. playContent first looks for a completed download; otherwise it searches the content,
 * checks whether a PIN is needed for its rating, asks the server for the resume position and the
 * stream URL, and builds a PlayBackBean, while playLive builds one from a live channel instead.
 * Each path that succeeds ends in onGetPlaybackUrlSuccess, which stores the bean and, when the
 * callback allows a slate and an advisory image exists, keeps the video hidden behind that image
 * during a four-second countdown before starting playback. Results, errors and player events go to
 * an HboPlayViewCallback set by the host, and releasePlayer writes the watch position to the
 * download records and the server before tearing the player down.
 */
package com.teldetor.sdk.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.teldetor.sdk.R;
import com.teldetor.sdk.api.HboApiDelegate;
import com.teldetor.sdk.api.HboDownloadDelegate;
import com.teldetor.sdk.api2.HttpExceptionFactory;
import com.teldetor.sdk.bean.NormalResponse;
import com.teldetor.sdk.bean.PlayBackBean;
import com.teldetor.sdk.bean.TrackBean;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.ContinueWatchItem;
import com.teldetor.sdk.bean.response.LiveResp;
import com.teldetor.sdk.bean.response.MetadataBean;
import com.teldetor.sdk.bean.response.ParentalControlResp;
import com.teldetor.sdk.bean.response.PlaybackUrlBean;
import com.teldetor.sdk.bean.response.SearchResultBean;
import com.teldetor.sdk.bean.response.TitleInformationsBean;
import com.teldetor.sdk.download.DbUtils;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.listener.AnimatorOverCallback;
import com.teldetor.sdk.listener.OnRespListener;
import com.teldetor.sdk.utils.HboGlideUtil;
import com.teldetor.sdk.utils.HboSpUtils;
import com.teldetor.sdk.utils.NetworkUtil;
import com.teldetor.sdk.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 对BaseHboPlayerView的封装类
 */
public class HboPlayerView extends BaseHboPlayerView implements View.OnClickListener {
    private ContentBean mContentBean;
    private UserInfo mUserInfo;
    private PlayBackBean mPlayBackBean;
    private ImageView mAdvisoryImage;
    /**
     * Countdown label and progress ring both come from the slate layout and are shown only while
     * startCountAnimator runs.
     */
    private TextView mPlayerDelayTv;
    private RoundProgressBar mRoundProgressBar;
    /**
     * Countdown length in milliseconds; with 4000 the label starts at 5 and the ring fills over
     * four seconds.
     */
    private int playerDelayTime = 4000;
    /**
     * The running countdown, started by startCountAnimator and cancelled and cleared by
     * cancelCountAnimator and release.
     */
    protected ValueAnimator mValueAnimator;
    /**
     * Rating passed to the parental-control check; getContentPin only overwrites it for paid
     * content with metadata, so otherwise it keeps an earlier value.
     */
    private String mPinRating;
    /**
     * showAPIError and some error branches call this without a null check, so it needs to be set
     * before playContent or playLive starts a request.
     */
    private HboPlayViewCallback mHboPlayViewCallback;
    /**
     * Carries every request of this view; releasePlayer cancels its pending requests.
     */
    private HboApiDelegate mHboApiDelegate = new HboApiDelegate.Builder().build();
    /**
     * Used to look up completed downloads and to update a download's watch time.
     */
    private HboDownloadDelegate mHboDownloadDelegate = new HboDownloadDelegate.Builder().build();

    public HboPlayerView(Context context) {
        this(context, null);
    }

    public HboPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slate is inflated without attaching and added after the base constructor has run, so
        // it is drawn above children added before it.
        View playerSlateView = LayoutInflater.from(getContext()).inflate(R.layout.player_slate_view, this, false);
        mAdvisoryImage = playerSlateView.findViewById(R.id.image_advisory);
        mPlayerDelayTv = playerSlateView.findViewById(R.id.tv_player_delay);
        mRoundProgressBar = playerSlateView.findViewById(R.id.rpbar_player_delay);
        addView(playerSlateView);
        // The user is read once from preferences; mUserInfo is not assigned anywhere else here, so
        // a null value makes every path treat the viewer as logged out.
        mUserInfo = (UserInfo) HboSpUtils.getObject("user_bean");
    }

    /**
     * 查找是否需要继续观看
     */
    private void findContinueWatch(PlayBackBean playBackBean) {
        // The slate needs a callback that accepts this bean and a non-empty advisory image URL;
        // the result is fixed here and captured by the asynchronous reply below.
        final boolean showSlate = mHboPlayViewCallback != null && mHboPlayViewCallback.isShowSlate(playBackBean) && playBackBean != null && !TextUtils.isEmpty(playBackBean.getAdvisoryImage());
        if (showSlate) {
            //显示提示画面时，不显示视频流
            View videoView = getVideoSurfaceView();
            if (videoView != null) {
                videoView.setVisibility(GONE);
            }
            //取消控制条的显示
            setUseController(false);
            mAdvisoryImage.setVisibility(VISIBLE);
        }
        // Offline or without a user, playback is prepared with whatever resume time the bean
        // already carries.
        if (!NetworkUtil.isNetWorkAvailable(getContext()) || mUserInfo == null) {
            onGetPlaybackUrlSuccess(playBackBean, showSlate);
        } else {
            // A non-zero resume time, already set by getPlaybackUrl or a download record, makes
            // the server lookup unnecessary.
            if (playBackBean.getLastContinueWatchTime() != 0) {
                onGetPlaybackUrlSuccess(playBackBean, showSlate);
                return;
            }
            mHboApiDelegate.getContinueWatches(mUserInfo.getSessionToken(), mUserInfo.getChannelPartnerID(), "0", playBackBean.getContentId(), "en", new OnRespListener<List<ContinueWatchItem>>() {
                @Override
                public void onSuccess(List<ContinueWatchItem> continueWatchItems) {
                    if (continueWatchItems != null) {
                        for (ContinueWatchItem item : continueWatchItems) {
                            if (item.getContentId().equals(playBackBean.getContentId())) {
                                // Server resume times are in seconds and stored in milliseconds,
                                // e.g. 95 becomes 95000; only the first item with the same content
                                // id is used, and with no match the time stays 0.
                                playBackBean.setLastContinueWatchTime(item.getResumeTime() * 1000L);
                                break;
                            }
                        }
                    }
                    onGetPlaybackUrlSuccess(playBackBean, showSlate);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed lookup is reported and playback is not prepared.
                    showAPIError(e);
                }
            });
        }
    }

    /**
     * 获取媒体pin值
     */
    private void getContentPin(ContentBean contentBean) {
        // Free content skips this rating because playContent sends it straight to getPlaybackUrl
        // without any parental-control check.
        if (!contentBean.isFree()) {
            MetadataBean metadata = contentBean.getMetadata();

            if (metadata != null) {
                mPinRating = metadata.getRating();
            }
        }
    }

    /**
     * 获取家长控制信息
     */
    private void getParentalControl() {
        // The loader stays up for the request; both replies hide it before moving on.
        setLoadingVisibility(true);
        mHboApiDelegate.getParentalControl(mUserInfo.getSessionToken(), mUserInfo.getChannelPartnerID(), "0", new OnRespListener<ParentalControlResp>() {
            @Override
            public void onSuccess(ParentalControlResp parentalControlResp) {
                setLoadingVisibility(false);
                isNeedParentalControl(parentalControlResp);
            }

            @Override
            public void onError(Throwable e) {
                setLoadingVisibility(false);
                showAPIError(e);
            }
        });
    }

    /**
     * 是否需要输入pin
     */
    private void isNeedParentalControl(final ParentalControlResp parentalControlResp) {
        setLoadingVisibility(true);
        // The decision uses the stored rating and the user's parental-control settings; a true
        // reply leads to the PIN step.
        mHboApiDelegate.isNeedParentalControl(mPinRating, parentalControlResp, new OnRespListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                setLoadingVisibility(false);
                isNeedParentalControlResp(aBoolean, parentalControlResp);
            }

            @Override
            public void onError(Throwable e) {
                setLoadingVisibility(false);
                showAPIError(e);
            }
        });

    }

    /**
     * 如需要输入pin，则执行跳转操作
     *
     * @param isNeed 是否需要输入pin
     */
    private void isNeedParentalControlResp(boolean isNeed, ParentalControlResp parentalControlResp) {
        // A required PIN is routed to the host through onNeedPin; otherwise the playback URL is
        // requested with the stored user's credentials.
        if (isNeed && mHboPlayViewCallback != null) {
            jumpToPinValidationPage(parentalControlResp);
        } else {
            if (mContentBean != null) {
                getPlaybackUrl(mContentBean, mUserInfo.getSessionToken(), mUserInfo.getChannelPartnerID());
            }
        }
    }

    private void jumpToPinValidationPage(ParentalControlResp parentalControlResp) {
        // The host decides when to call onPinSuccess; only that call continues to the URL request,
        // and the default callback calls it at once.
        mHboPlayViewCallback.onNeedPin(mContentBean, parentalControlResp, new PINCallback() {
            @Override
            public void onPinSuccess() {
                if (mContentBean != null) {
                    getPlaybackUrl(mContentBean, mUserInfo.getSessionToken(), mUserInfo.getChannelPartnerID());
                }
            }
        });
    }

    /**
     * 获取播放地址
     */
    private void getPlaybackUrl(final ContentBean contentBean, final String sessionToken, final String channelPartnerId) {
        //如果是下载的，直接播放
        if (hadDownloadPlay(contentBean.getContentId())) {
            // A completed download was found and hadDownloadPlay has already prepared it from
            // local storage, so no network request is made.
            return;
        }
        // Free and promo content arrive here with null credentials, so the resume lookup is
        // skipped and playback starts at 0.
        if (TextUtils.isEmpty(sessionToken)) {
            getPlaybackUrl2(contentBean, sessionToken, channelPartnerId, 0);
        } else {
            mHboApiDelegate.getContinueWatches(sessionToken, channelPartnerId, "0", contentBean.getContentId(), "en", new OnRespListener<List<ContinueWatchItem>>() {
                @Override
                public void onSuccess(List<ContinueWatchItem> continueWatchItems) {
                    long finalContentWatchResumeTime = 0;
                    if (continueWatchItems != null) {
                        for (ContinueWatchItem item : continueWatchItems) {
                            if (item.getContentId().equals(contentBean.getContentId())) {
                                // Same seconds-to-milliseconds conversion as in findContinueWatch;
                                // without a matching item the resume time stays 0.
                                finalContentWatchResumeTime = item.getResumeTime() * 1000L;
                                break;
                            }
                        }
                    }
                    getPlaybackUrl2(contentBean, sessionToken, channelPartnerId, finalContentWatchResumeTime);
                }

                @Override
                public void onError(Throwable e) {
                    mHboPlayViewCallback.onAPIError(e);
                }
            });
        }
    }

    private void getPlaybackUrl2(final ContentBean contentBean, final String sessionToken, final String channelPartnerId, final long finalContentWatchResumeTime) {
        // Requests the stream and license URLs and combines them with the content's metadata and
        // the resume time into a new PlayBackBean.
        mHboApiDelegate.getPlaybackUrl(sessionToken, channelPartnerId, "0", contentBean.getContentId(), new OnRespListener<PlaybackUrlBean>() {
            @Override
            public void onSuccess(PlaybackUrlBean playbackUrlBean) {
                TitleInformationsBean titleInformation = contentBean.getTitleInformation();
                PlayBackBean playBackBean = new PlayBackBean();
                playBackBean.setLicenseLink(playbackUrlBean.getLicenseURLs().getWidevine());
                playBackBean.setUrl(playbackUrlBean.getPlaybackURL());
                // seriesId begins as null and becomes "0" only for content types containing
                // "episode"; every other type keeps null.
                String seriesId = null;
                if (contentBean.getContentType().contains("episode")) {
                    if (TextUtils.isEmpty(seriesId)) {
                        seriesId = "0";
                    }
                }
                playBackBean.setSeriesId(seriesId);
                playBackBean.setContentId(contentBean.getContentId());
                playBackBean.setType(contentBean.getContentType());
                playBackBean.setTitle(titleInformation == null ? "" : titleInformation.getName());
                playBackBean.setAdvisoryImage(playbackUrlBean.getAdvisoryThemeUrl());
                // A resume time of 0 lets findContinueWatch query the server again when online
                // with a user.
                playBackBean.setLastContinueWatchTime(finalContentWatchResumeTime);
                PlaybackUrlBean.LicenseURLsBean licenseURLsBean = playbackUrlBean.getLicenseURLs();
                if (licenseURLsBean != null) {
                    playBackBean.setLicenseLink(licenseURLsBean.getWidevine());
                }
                findContinueWatch(playBackBean);
            }

            @Override
            public void onError(Throwable e) {
                showAPIError(e);
            }
        });
    }

    /**
     * 处理下载的视频
     */
    private boolean hadDownloadPlay(String contentId) {
        // Only completed downloads count; a null result sends the caller on to the network path.
        DownloadTaskBean downloadTask = mHboDownloadDelegate.findCompleteDownloadTaskByContentId(contentId);
        if (downloadTask != null) {
            // 如果有下载好的资源，则播放下载好的资源。
            PlayBackBean playBackBean = new PlayBackBean();
            playBackBean.setSeriesId(downloadTask.getSeriesContentId());
            // A download record may lack metadata, so each metadata-based field falls back to 0,
            // null or an empty string.
            playBackBean.setAdvisoryTheme(downloadTask.getMetadataBean() == null ? 0 : downloadTask.getMetadataBean().getAdvisoryTheme());
            List<TitleInformationsBean> titleInformations = downloadTask.getMetadataBean() == null ? null : downloadTask.getMetadataBean().getTitleInformations();
            // The title is the first title entry's name, or an empty string when there are none.
            playBackBean.setTitle(titleInformations == null || titleInformations.size() <= 0 ? "" : titleInformations.get(0).getName());
            playBackBean.setLastContinueWatchTime(downloadTask.getLastContinueWatchTime());
            playBackBean.setContentId(downloadTask.getContentId());
            playBackBean.setType(downloadTask.getContentType());
            playBackBean.setGenre(downloadTask.getGenre());
            playBackBean.setUrl(downloadTask.getUrl());
            playBackBean.setLicenseLink(downloadTask.getLicenseLink());
            playBackBean.setAdvisoryImage(downloadTask.getAdvisoryImage());
            playBackBean.setThumbnail(downloadTask.getThumbnail());
            playBackBean.setRating(downloadTask.getRating());
            // Downloaded playback is marked offline and not free, and a "promo" content type is
            // flagged as a trailer.
            playBackBean.setOnline(false);
            playBackBean.setFree(false);
            playBackBean.setEpisodeNumber(0);
            playBackBean.setSecondaryGenre(downloadTask.getMetadataBean() != null ? downloadTask.getMetadataBean().getGenreSecondary() : "");
            playBackBean.setTrailer("promo".equals(downloadTask.getContentType()));
            mHboDownloadDelegate.updateWatchTime(downloadTask);
            // findContinueWatch can still ask the server for a resume time when the stored one is
            // 0 and the device is online with a user.
            findContinueWatch(playBackBean);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取直播播放源
     */
    private void getPlaybackBean(LiveResp.ResultsBean liveBean) {
        // The first channel id becomes the content id and the first genre, when any exists,
        // becomes the genre.
        PlayBackBean playBackBean = new PlayBackBean();
        playBackBean.setTitle(liveBean.getTitle());
        playBackBean.setContentId(liveBean.getChannelId().get(0));
        playBackBean.setHboLive(true);
        playBackBean.setUrl(liveBean.getUrl());
        playBackBean.setType(liveBean.getType());
        playBackBean.setUrl(liveBean.getUrl());
        playBackBean.setThumbnail(liveBean.getThumbnail());
        playBackBean.setUrl(liveBean.getUrl());
        playBackBean.setType(liveBean.getType());
        ArrayList<String> genres = liveBean.getGenres();
        if (genres != null && genres.size() > 0) {
            playBackBean.setGenre(genres.get(0));
        }
        playBackBean.setBackupUrl(liveBean.getBackup_url());
        playBackBean.setThumbnail(liveBean.getThumbnail());

        // Live streams are online, not free and have no season or episode; passing false means no
        // slate is shown.
        playBackBean.setOnline(true);
        playBackBean.setFree(false);
        playBackBean.setSecondaryGenre("");
        playBackBean.setTrailer(false);
        playBackBean.setSeason(0);
        playBackBean.setEpisodeNumber(0);
        onGetPlaybackUrlSuccess(playBackBean, false);
    }


    /**
     * Forwards request errors to the host callback.
     */
    private void showAPIError(Throwable throwable) {
        mHboPlayViewCallback.onAPIError(throwable);
    }

    private void onGetPlaybackUrlSuccess(final PlayBackBean playBackBean, final boolean showSlate) {
        // Kept for releasePlayer, which reports the watch position of this bean.
        mPlayBackBean = playBackBean;
        if (showSlate) {
            // The advisory image loads over a placeholder, and the countdown starts on either load
            // result, so a failed image still leads to playback.
            HboGlideUtil.loadImageFirst(mAdvisoryImage, R.mipmap.glide_player_bg, playBackBean.getAdvisoryImage(), new HboGlideUtil.OnGlideLoadResult() {
                @Override
                public void onSuccess() {
                    start7SecondPic(mPlayBackBean);
                }

                @Override
                public void onFailed() {
                    start7SecondPic(mPlayBackBean);
                }
            });
        }
        // Preparation is requested at once in both cases with the resume position in milliseconds;
        // with a slate, the countdown's end later calls setPlayWhenReady(true).
        preparePlay(!showSlate, playBackBean, playBackBean.getLastContinueWatchTime());
    }

    @Override
    void onBackBtnClick() {
        // Back presses are only forwarded; the host decides what they do.
        if (mHboPlayViewCallback != null) {
            mHboPlayViewCallback.onBackBtnClick();
        }
    }

    private void start7SecondPic(final PlayBackBean playBackBean) {
        if (getContext() == null) {
            return;
        }
        // The advisory image is passed as the view to fade with the countdown; when it reaches
        // zero the surface and controller come back, playback starts and the host gets
        // onStartPlay.
        startCountAnimator(playerDelayTime, new AnimatorOverCallback() {
            @Override
            public void onCountAnimatorOver() {
                View videoView = getVideoSurfaceView();
                if (videoView != null) {
                    videoView.setVisibility(VISIBLE);
                }
                setUseController(true);
                // Relies on the player prepared in onGetPlaybackUrlSuccess still being present
                // when the countdown ends.
                getPlayer().setPlayWhenReady(true);
                if (mHboPlayViewCallback != null) {
                    mHboPlayViewCallback.onStartPlay(playBackBean);
                }
            }
        }, mAdvisoryImage);
    }

    /**
     * 开始动画并启动该动画结束时，所需要调用的方法
     */
    protected void startCountAnimator(int time, final AnimatorOverCallback animatorOverCallback, final View... views) {
        if (getContext() == null) {
            return;
        }
        // One fade-in instance is shared by the label, the ring and every passed view, so all
        // appear together over one second.
        final AlphaAnimation hideAlphaAnim = new AlphaAnimation(0.0F, 1.0F);
        hideAlphaAnim.setDuration(1000L);
        mPlayerDelayTv.startAnimation(hideAlphaAnim);
        mRoundProgressBar.startAnimation(hideAlphaAnim);
        mPlayerDelayTv.setVisibility(VISIBLE);
        mRoundProgressBar.setVisibility(VISIBLE);
        // The first label is one above the whole seconds, e.g. 4000 ms shows 5, until the first
        // update replaces it with the floored remaining seconds.
        mPlayerDelayTv.setText(String.valueOf((time / 1000) + 1));
        mRoundProgressBar.setProgress(0);
        for (View view1 : views) {
            view1.setVisibility(VISIBLE);
            view1.startAnimation(hideAlphaAnim);
        }

        //设置倒计时时间
        mValueAnimator = ValueAnimator.ofInt(time, 0);
        mValueAnimator.setDuration(time);
        //设置插值器，匀速
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (getContext() == null) {
                    return;
                }
                int remainTime = (int) animator.getAnimatedValue();
                // Integer division floors the label, e.g. 3500 ms remaining shows 3.
                int second = remainTime / 1000;
                mPlayerDelayTv.setText(String.valueOf(second));
                // Progress is the elapsed share as a percentage, e.g. time 4000 with 1000
                // remaining gives 75.
                mRoundProgressBar.setProgress((int) ((float) (time - remainTime) / (float) time * 100));
                // The animator's last frame reports 0 and starts the 800 ms fade-out; a cancel
                // before that frame never reaches this branch.
                if (remainTime == 0) {
                    final AlphaAnimation showAlphaAnim = new AlphaAnimation(1.0F, 0.0F);
                    showAlphaAnim.setDuration(800L);
                    showAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The callback runs as the fade-out begins, so video and controls
                            // return while the slate is still fading.
                            animatorOverCallback.onCountAnimatorOver();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Views are hidden only when the fade ends so the fade stays visible.
                            if (mPlayerDelayTv != null) {
                                mPlayerDelayTv.setVisibility(GONE);
                            }
                            if (mRoundProgressBar != null) {
                                mRoundProgressBar.setVisibility(GONE);
                            }

                            for (View view1 : views) {
                                view1.setVisibility(GONE);
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    for (View view : views) {
                        view.startAnimation(showAlphaAnim);
                    }
                    mPlayerDelayTv.startAnimation(showAlphaAnim);
                    mRoundProgressBar.startAnimation(showAlphaAnim);
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     * 取消倒计时画面
     */
    protected void cancelCountAnimator(final View... views) {
        // Stopping here before the value reaches 0 means the countdown's callback is never called,
        // so it does not start playback.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        mPlayerDelayTv.setVisibility(GONE);
        mRoundProgressBar.setVisibility(GONE);
        for (View view : views) {
            view.setVisibility(GONE);
        }
    }

    /**
     * 销毁
     */
    public void release() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        // Goes through this class's releasePlayer, so the watch position is reported as part of
        // release.
        releasePlayer();
    }

    /**
     * 播放媒体
     *
     * @param contentId 媒体id
     */
    public void playContent(String contentId) {
        //如果是下载的，直接播放
        if (hadDownloadPlay(contentId)) {
            // A completed download is played without any request.
            return;
        }
        setLoadingVisibility(true);
        mHboApiDelegate.searchContentDetail(contentId, "en", new OnRespListener<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean searchResultBean) {
                setLoadingVisibility(false);
                List<ContentBean> results = searchResultBean.getResults();
                if (results != null && results.size() > 0) {
                    // Only the first search result is used; it stays in mContentBean for the later
                    // parental-control and PIN steps.
                    mContentBean = results.get(0);
                    if (mContentBean != null) {
                        getContentPin(mContentBean);
                        // Free and promo content skip the parental-control check and request the
                        // URL without credentials; paid content needs a stored user, else the host
                        // receives a 401 error.
                        if (mContentBean.isFree() || "promo".equals(mContentBean.getContentType())) {
                            getPlaybackUrl(mContentBean, null, null);
                        } else if (mUserInfo != null) {
                            getParentalControl();
                        } else {
                            mHboPlayViewCallback.onAPIError(HttpExceptionFactory.buildHttpException(401, "Invalid Session Token"));
                        }
                    }
                } else {
                    // An empty result becomes a 400 error routed through this listener's own
                    // onError, which hides the loader and reports it.
                    onError(HttpExceptionFactory.buildHttpException(400, "Unknown Error: can't get content by contentId"));
                }
            }

            @Override
            public void onError(Throwable e) {
                setLoadingVisibility(false);
                showAPIError(e);
            }
        });
    }

    /**
     * 播放直播
     */
    public void playLive(String channelId, String sessionToken, String channelPartnerId, String language) {
        setLoadingVisibility(true);
        // Live playback skips downloads, PIN checks and resume lookups; the reply goes straight to
        // getPlaybackBean.
        mHboApiDelegate.getLiveByChannelId(channelId, sessionToken, channelPartnerId, language, new OnRespListener<LiveResp.ResultsBean>() {
            @Override
            public void onSuccess(LiveResp.ResultsBean liveBean) {
                setLoadingVisibility(false);
                getPlaybackBean(liveBean);
            }

            @Override
            public void onError(Throwable e) {
                setLoadingVisibility(false);
                showAPIError(e);
            }
        });
    }

    /**
     * 释放播放器
     */
    @Override
    void releasePlayer() {
        // 只有非第三方视频才发送续播请求。
        if (mUserInfo == null || mPlayBackBean == null || getPlayer() == null || mPlayBackBean.getType().equals("3rd")) {
            // Without a user, a bean or a player, or for content of type "3rd", nothing is
            // reported; the player is released and pending requests are cancelled.
            super.releasePlayer();
            mHboApiDelegate.cancelAllRequest();
            return;
        }
        // A position past the duration is treated as 0, which below counts as complete.
        long duration = getPlayer().getDuration();
        long resumePosition = getPlayer().getCurrentPosition() > duration ? 0 : getPlayer().getCurrentPosition();

        // 清除该内容所有下载任务的待发送续播标记。
        List<DownloadTaskBean> allDownloadTasks = DbUtils.findAllDownloadTasksByContentId(mPlayBackBean.getContentId());
        for (DownloadTaskBean downloadTaskBean : allDownloadTasks) {
            if (downloadTaskBean.getNeedSendContinueWatch()) {
                downloadTaskBean.setNeedSendContinueWatch(false);
                DbUtils.updateDownloadTask(downloadTaskBean);
            }
        }
        // 保存正在播放的下载任务的观看位置，离线时标记为待发送续播。
        DownloadTaskBean playingDownloadTaskBean = DbUtils.findActivityDownloadTaskByContentId(mPlayBackBean.getContentId());
        // The pending flag is true only when offline, because the request below is only sent when
        // the device is online.
        if (playingDownloadTaskBean != null) {
            playingDownloadTaskBean.setNeedSendContinueWatch(!NetworkUtil.isNetWorkAvailable(getContext()));
            playingDownloadTaskBean.setLastContinueWatchTime(resumePosition);
            DbUtils.updateDownloadTask(playingDownloadTaskBean);
        }
        // Status is complete when the position is 0 or playback has ended, and then the full
        // duration is sent; e.g. duration 60000 and position 30000 give incomplete with 30000.
        String status = resumePosition == 0 || getPlayer().getPlaybackState() == Player.STATE_ENDED ? "complete" : "incomplete";
        long resumeTime = "complete".equals(status) ? duration : resumePosition;
        if (NetworkUtil.isNetWorkAvailable(getContext())) {
            // A separate delegate instance carries this request while mHboApiDelegate has
            // cancelAllRequest called right after; the reply is ignored.
            HboApiDelegate hboApiDelegate = new HboApiDelegate.Builder().build();
            hboApiDelegate.addContinueWatch(mUserInfo.getSessionToken(), mUserInfo.getChannelPartnerID(), "0", mPlayBackBean.getContentId(), mPlayBackBean.getType(), mPlayBackBean.getSeriesId(), resumeTime, status, new OnRespListener<NormalResponse>() {
                @Override
                public void onSuccess(NormalResponse normalResponse) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
        super.releasePlayer();
        mHboApiDelegate.cancelAllRequest();
    }

    @Override
    void onPlayerError(ExoPlaybackException error) {
        // Player errors go only to the host; nothing is retried here.
        if (mHboPlayViewCallback != null) {
            mHboPlayViewCallback.onPlayerError(error);
        }
    }

    @Override
    void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (mHboPlayViewCallback != null) {
            mHboPlayViewCallback.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    void onTracks(TrackSelector trackSelector, List<TrackBean> videoTracks, List<TrackBean> audioTracks, List<TrackBean> textTracks) {
        if (mHboPlayViewCallback != null) {
            // The lists are changed in place, and only when a callback exists: an "auto" entry
            // heads the video tracks and an "off" entry heads the text tracks.
            videoTracks.add(0, new TrackBean(null, "auto"));
            textTracks.add(0, new TrackBean(null, "off"));
            mHboPlayViewCallback.onTracks(trackSelector, videoTracks, audioTracks, textTracks);
        }
    }

    /**
     * Set this before starting playback, since several paths call the callback without a null
     * check.
     */
    public void setHboPlayViewCallback(HboPlayViewCallback HboPlayViewCallback) {
        mHboPlayViewCallback = HboPlayViewCallback;
    }

    /**
     * Pin确认回调
     */
    public interface PINCallback {
        /**
         * Called by the host once PIN entry is done, to continue to the playback URL request.
         */
        void onPinSuccess();
    }

    /**
     * 播放视图回调
     */
    public static abstract class HboPlayViewCallback {
        /**
         * Default shows the slate for every content type except "3rd" and "promo".
         */
        public boolean isShowSlate(PlayBackBean playBackBean) {
            return !playBackBean.getType().equals("3rd") && !playBackBean.getType().equals("promo");
        }

        /**
         * Default confirms at once, so without an override no PIN is asked for.
         */
        public void onNeedPin(ContentBean contentBean, ParentalControlResp parentalControlResp, final PINCallback pinCallback) {
            pinCallback.onPinSuccess();
        }

        /**
         * Receives request errors, including the 400 and 401 errors built in playContent; the
         * default ignores them.
         */
        public void onAPIError(Throwable value) {

        }

        /**
         * Called only at the end of a slate countdown, so paths without a slate never reach it.
         */
        public void onStartPlay(PlayBackBean playBackBean) {

        }

        /**
         * Receives errors from the base player view; the default ignores them.
         */
        public void onPlayerError(ExoPlaybackException error) {

        }

        /**
         * Receives the base view's player state changes; the default ignores them.
         */
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        /**
         * Receives back presses from the base view; the default does nothing.
         */
        public void onBackBtnClick() {

        }

        /**
         * Receives track lists already headed by the "auto" and "off" entries; the default ignores
         * them.
         */
        public void onTracks(TrackSelector trackSelector, List<TrackBean> videoTracks, List<TrackBean> audioTracks, List<TrackBean> textTracks) {

        }
    }
}

/*
 * Wraps the ExoPlayer PlayerView in an abstract base that builds a player from a PlayBackBean,
 * picks a DRM session manager and media source from its URL and license, and reports playback to
 * analytics. preparePlay is the entry point. It first calls releasePlayer, then rebuilds the event
 * listener, track selector, DRM manager, media source and player, and finally prepares, optionally
 * seeks, and starts the mOnwardsSdk reporter and the Conviva session. The event listener drives
 * the loading view and the subclass hooks. On each track change it also runs a language-name
 * lookup that fills LanguageTrackView, whose selections come back through the change*LanguageTrack
 * methods to the shared DefaultTrackSelector. releasePlayer tears down requests, listener, player
 * and analytics together, so only one playback is live at a time.
 */
package com.teldetor.sdk.player;

import app.report.sdk.ReportSdk;
import app.report.state.PlayerState;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.conviva.sdk.ConvivaSdkConstants;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.LocalMediaDrmCallback;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.R;
import com.teldetor.sdk.analytics.ConvivaSessionManager;
import com.teldetor.sdk.analytics.PlayerAnalyticsManager;
import com.teldetor.sdk.api.HboApiDelegate;
import com.teldetor.sdk.bean.PlayBackBean;
import com.teldetor.sdk.bean.TrackBean;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.bean.response.LanguageMapBean;
import com.teldetor.sdk.common.Constant;
import com.teldetor.sdk.listener.OnRespListener;
import com.teldetor.sdk.utils.HboSpUtils;
import com.teldetor.sdk.utils.LogUtils;
import com.teldetor.sdk.utils.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用exoplayer播放的playerview基类
 */
abstract class BaseHboPlayerView extends PlayerView implements View.OnClickListener {

    /**
     * Tag for the LogUtils debug output written by the event listener.
     */
    private static final String TAG = "HboSdk";
    /**
     * Default Constants
     **/
    public static final int VIDEO_RENDERER_INDEX = 0;
    /**
     * Renderer positions passed to MappedTrackInfo and the selector parameters. The audio and
     * subtitle values are also the keys of the language map returned by
     * getAudioAndSubtitleLangMapText.
     */
    public static final int AUDIO_RENDERER_INDEX = 1;
    public static final int SUBTITLE_RENDERER_INDEX = 2;

    /**
     * Built once in the constructor and outlives individual players. It is started per playback in
     * startOnwardsSdkRecord, updated on every player state change, and stopped in releasePlayer.
     */
    private ReportSdk mOnwardsSdk;
    private Context mContext;
    /**
     * Replaced on each preparePlay. getLanguageTrack and the change*LanguageTrack methods
     * dereference it without a null check, so they need preparePlay to have run first.
     */
    private DefaultTrackSelector mTrackSelector;
    /**
     * Null between releasePlayer and the next preparePlay; most public controls below check for
     * this and do nothing.
     */
    private SimpleExoPlayer mPlayer;
    private TextView mTvContentTitle, mTvContentSubTitle;
    private ImageView mIvSubtitle, mIvBack, mIvForward, mIvRewind;
    private View mLoadingView;
    private LanguageTrackView mLanguageTrackView;
    /**
     * Rebuilt by setEventListener on each preparePlay and detached from the player in
     * releasePlayer.
     */
    private Player.EventListener mEventListener;
    /**
     * Runs the language-name lookup on track changes; releasePlayer calls cancelAllRequest on it
     * before tearing the player down.
     */
    private HboApiDelegate mHboApiDelegate;

    public BaseHboPlayerView(final Context context) {
        this(context, null);
    }

    public BaseHboPlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The reporter gets its reporting interval and its server URL from HboSdk.getElkDomain.
        mOnwardsSdk = new ReportSdk.Builder()
                .setInterval(10 * 1000)
                .setServerUrl(HboSdk.getElkDomain())
                .build();
        mHboApiDelegate = new HboApiDelegate.Builder().build();
        // initView must run before initData, because initData attaches listeners to the views that
        // initView looks up.
        initView();
        initData();
    }

    /**
     * 在线播放，使用app级别创建的DownloadApplicationInitiator提供的HttpDataSource.Factory请求license
     *
     * @param url license地址
     * @return DrmSessionManager
     */
    private DrmSessionManager buildOnlineDrmSessionManager(String url) {
        // License requests are made by HttpMediaDrmCallback against the given URL, using the
        // HttpDataSource.Factory supplied by the app-level download initiator.
        final HttpDataSource.Factory factory = HboSdk.getDownloadApplicationInitiator().buildHttpDataSourceFactory();
        final HttpMediaDrmCallback callback = new HttpMediaDrmCallback(url, factory);
        final HashMap<String, String> options = new HashMap<>();
        // The key request parameters pass securityLevel with the value "L3" to the DRM session.
        options.put("securityLevel", "L3");
        return new DefaultDrmSessionManager.Builder().setKeyRequestParameters(options).build(callback);
    }

    /**
     * @param bean PlayBackBean
     * @return DrmSessionManager对象
     */
    private DrmSessionManager createDrmSessionManager(PlayBackBean bean) {
        // Chooses between no DRM, online DRM and offline DRM. An HLS URL gives null. Otherwise a
        // license starting with "http" gives an online manager, a local .pem path gives an offline
        // manager, and an empty license gives null, which means clear playback.
        String contentUrl = "";
        String contentLicense = bean.getLicenseLink();
        // True only when the download agency lists the content id and the .pem file derived from
        // the content URL holds data. File.length returns 0 for a missing file, so a missing .pem
        // counts as not downloaded.
        boolean isDownload = HboSdk.getDownloadApplicationInitiator().getDownloadAgency()
                .isDownload(bean.getContentId())
                && new File(Constant.getPemPath(Uri.parse(bean.getUrl()))).length() != 0
                && new File(Constant.getPemPath(Uri.parse(bean.getUrl()))).exists();

        // The local .pem path replaces the license link. Because it does not start with "http",
        // the choice below routes it to buildOfflineDrmSessionManager.
        if (isDownload) {
            contentLicense = Constant.getPemPath(Uri.parse(bean.getUrl()));
        }
        // A null URL becomes "" so that the contains check below cannot throw.
        contentUrl = bean.getUrl() != null ? bean.getUrl() : contentUrl;
        boolean isHls = contentUrl.contains(".m3u8");

        // Any URL containing ".m3u8" plays without a DRM manager, whatever license the bean
        // carries.
        if (isHls) {
            return null;
        } else {
            return !TextUtils.isEmpty(contentLicense) ?
                    contentLicense.startsWith("http") ?
                            buildOnlineDrmSessionManager(contentLicense) :
                            buildOfflineDrmSessionManager(contentLicense)
                    : null;
        }
    }

    private MediaSource createLeafMediaSource(Uri uri, DrmSessionManager manager, DataSource.Factory factory) {
        // With a null extension override, only the URI decides the type: a .mpd path is DASH,
        // .m3u8 is HLS, .ism is SmoothStreaming, and anything else is TYPE_OTHER and plays
        // progressively. Any other type value throws.
        int type = Util.inferContentType(uri, null);
        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource.Factory(factory)
                        .setDrmSessionManager(manager)
                        .createMediaSource(uri);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(factory)
                        .setDrmSessionManager(manager)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(factory)
                        .setDrmSessionManager(manager)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(factory)
                        .setDrmSessionManager(manager)
                        .createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Names tracks in place and returns the same list it was given. Each track takes the lang of
     * the first map entry whose code matches its own, ignoring case. Unmatched tracks keep their
     * code as their language, as set by getLanguageTrack.
     */
    private List<TrackBean> getLanguageText(List<TrackBean> tracks, List<LanguageMapBean> mapBeans) {

        for (TrackBean track : tracks) {
            for (LanguageMapBean bean : mapBeans) {
                if (track.getCode().equalsIgnoreCase(bean.getCode())) {
                    track.setLanguage(bean.getLang());
                    break;
                }
            }
        }
        return tracks;
    }

    private void initData() {
        // Views looked up in initView can be null when the layout lacks those ids, hence the null
        // checks.
        if (mLanguageTrackView != null) {
            // Choices made in the language panel go straight to the track-selector methods below.
            mLanguageTrackView.setOnTrackLangSelectListener(new LanguageTrackView.onTrackLangSelectListener() {
                @Override
                public void onAudioLanguageSelect(TrackBean trackBean) {
                    changeAudioLanguageTrack(trackBean);
                }

                @Override
                public void onSubtitleLanguageSelect(TrackBean trackBean) {
                    changeSubtitleLanguageTrack(trackBean);
                }
            });
        }
        if (mIvSubtitle != null) {
            mIvSubtitle.setOnClickListener(this);
        }
        if (mIvBack != null) {
            mIvBack.setOnClickListener(this);
        }
        if (mIvForward != null) {
            mIvForward.setOnClickListener(this);
        }
        if (mIvRewind != null) {
            mIvRewind.setOnClickListener(this);
        }
    }

    private void initView() {
        // findViewById searches the layout that PlayerView inflated; an id that is absent from it
        // leaves the field null.
        mTvContentTitle = findViewById(R.id.tv_content_title);
        mTvContentSubTitle = findViewById(R.id.tv_content_subTitle);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mIvBack = findViewById(R.id.iv_back);
        mIvForward = findViewById(R.id.iv_forward);
        mIvRewind = findViewById(R.id.iv_rewind);

        // The language panel is added as a child view and stays hidden until the subtitle button
        // is clicked.
        mLanguageTrackView = new LanguageTrackView(getContext());
        addView(mLanguageTrackView);
        mLanguageTrackView.setVisibility(GONE);

        // Inflated without attaching, then added last, so it is drawn above the earlier children.
        // setLoadingVisibility dereferences it directly.
        mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.loading_layout,
                this, false);
        addView(mLoadingView);
    }

    /**
     * eventListener
     */
    private void setEventListener() {
        // A fresh listener is built for each preparePlay. It reads mTrackSelector and
        // mLanguageTrackView when callbacks arrive, not when it is created.
        mEventListener = new Player.EventListener() {

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // The subclass hook runs first. Any exception from Conviva reporting is caught and
                // printed, so it never propagates out of the player callback.
                BaseHboPlayerView.this.onPlayerError(error);
                try {
                    ConvivaSessionManager.reportError(error.getLocalizedMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
                LogUtils.d(TAG, "onPlayerStateChanged:" + playWhenReady +"--"+playbackState);
                // Only BUFFERING and READY change the loading view; IDLE and ENDED leave it as it
                // was.
                if (playbackState == Player.STATE_BUFFERING) {
                    setLoadingVisibility(true);
                } else if (playbackState == Player.STATE_READY) {
                    setLoadingVisibility(false);
                }
                // Order per state change: the subclass hook, then the mOnwardsSdk update, then the
                // Conviva state report.
                BaseHboPlayerView.this.onPlayerStateChanged(playWhenReady, playbackState);
                mOnwardsSdk.update();
                BaseHboPlayerView.this.onConvivaPlayerStateChanged(playWhenReady, playbackState);
            }

            @Override
            public void onTracksChanged(final TrackGroupArray trackGroups,
                                        final TrackSelectionArray trackSelections) {
                LogUtils.d(TAG, "onTracksChanged");
                // All three track lists are read synchronously, before the async lookup starts, so
                // they reflect the tracks mapped at this change even if the lookup answers later.
                final List<TrackBean> videoLanguages = getVideoLanguageTrack();
                final List<TrackBean> audioLanguages = getAudioLanguageTrack();
                final List<TrackBean> subtitleLanguages = getSubtitleLanguageTrack();

                // The lookup result is keyed by renderer index. Only audio and subtitle lists get
                // names; the video list is passed on as built.
                mHboApiDelegate.getAudioAndSubtitleLangMapText(new OnRespListener<Map<Integer, List<LanguageMapBean>>>() {
                    @Override
                    public void onSuccess(Map<Integer, List<LanguageMapBean>> langTextBean) {
                        List<LanguageMapBean> audioLanguagesMapBeans = langTextBean.get(AUDIO_RENDERER_INDEX);
                        List<LanguageMapBean> subtitleLanguagesMapBeans = langTextBean.get(SUBTITLE_RENDERER_INDEX);

                        List<TrackBean> audioTrackBeans = getLanguageText(audioLanguages, audioLanguagesMapBeans);
                        List<TrackBean> subtitleTrackBeans = getLanguageText(subtitleLanguages, subtitleLanguagesMapBeans);

                        if (mLanguageTrackView != null) {
                            mLanguageTrackView.setAudioLanguages(audioTrackBeans);
                        }
                        if (mLanguageTrackView != null) {
                            mLanguageTrackView.setSubtitleLanguages(subtitleTrackBeans);
                        }

                        BaseHboPlayerView.this.onTracks(mTrackSelector, videoLanguages, audioTrackBeans,
                                subtitleTrackBeans);
                    }

                    // When the lookup fails, neither the language panel nor onTracks is updated
                    // for this track change.
                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        };
    }

    /**
     * 设置title
     *
     * @param bean PlayBackBean
     */
    private void setTitleAndSubtitle(final PlayBackBean bean) {
        // Null or empty titles are shown as an empty string rather than left unchanged.
        String title = bean.getTitle();
        String subTitle = bean.getSubTitle();
        if (mTvContentTitle != null)
            mTvContentTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        if (mTvContentSubTitle != null)
            mTvContentSubTitle.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
    }

    /**
     * @param playWhenReady 播放or暂停的状态
     * @param bean          PlayBackBean
     */
    public void preparePlay(final boolean playWhenReady, final PlayBackBean bean) {
        // A start position of 0 means no seek, since the overload below seeks only when
        // startPosition > 0.
        preparePlay(playWhenReady, bean, 0);
    }

    public void preparePlay(final boolean playWhenReady, final PlayBackBean bean,
                            final long startPosition) {
        // Releasing first removes the old listener, player and analytics sessions before new ones
        // are created for this bean.
        releasePlayer();

        setEventListener();

        setTitleAndSubtitle(bean);

        // A new selector starts from default parameters, so overrides and disabled renderers from
        // earlier content do not carry over.
        mTrackSelector = new DefaultTrackSelector();

        DrmSessionManager manager = createDrmSessionManager(bean);

        DataSource.Factory factory = HboSdk.getDownloadApplicationInitiator().buildDataSourceFactory();

        Uri uri = Uri.parse(bean.getUrl());
        // The DRM manager, which may be null, is attached to whichever media source type the URI
        // implies.
        MediaSource source = createLeafMediaSource(uri, manager, factory);

        // The player uses the fresh selector, and setPlayer binds it to this view's surface and
        // controls.
        mPlayer = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(mTrackSelector).build();
        setPlayer(mPlayer);

        // setEventListener has just assigned mEventListener, so this branch always runs and the
        // analytics listener is always registered.
        if (mEventListener != null) {
            mPlayer.addListener(mEventListener);
            mPlayer.addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
                    // A format counts as video when its container MIME type contains "video", or
                    // contains "mpeg" with a bitrate above 100000.
                    if (mediaLoadData != null && mediaLoadData.trackFormat != null) {
                        int bitrate = mediaLoadData.trackFormat.bitrate;
                        if ((mediaLoadData.trackFormat.containerMimeType.contains("video"))
                                || (mediaLoadData.trackFormat.containerMimeType.contains("mpeg")
                                && bitrate > 100000)) {
                            double videoFrameRate = mediaLoadData.trackFormat.frameRate;
                            try {
                                // The bitrate is reported in kbps by integer division; for
                                // example, 2,500,000 bps is reported as 2500.
                                ConvivaSessionManager.reportMetric("Conviva.playback_bitrate", bitrate / 1000);
                                // When the bitrate is known but the frame rate is not, as with
                                // Format.NO_VALUE (-1), the frame rate defaults to 25.
                                if (bitrate > 0 && videoFrameRate <= 0) {
                                    videoFrameRate = 25;
                                }
                                ConvivaSessionManager.reportMetric("Conviva.playback_frame_rate", (int) videoFrameRate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


                @Override
                public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    try {
                        ConvivaSessionManager.reportMetric("Conviva.playback_resolution", width, height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSeekProcessed(EventTime eventTime) {
                    try {
                        ConvivaSessionManager.reportMetric("Conviva.playback_seek_ended");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // prepare resets the position but keeps other state. playWhenReady is then applied, and
        // any seek to the start position happens after preparation has begun.
        mPlayer.prepare(source, true, false);
        mPlayer.setPlayWhenReady(playWhenReady);
        // The start position is in milliseconds. The cast to int for Conviva holds positions only
        // up to 2,147,483,647 ms.
        if (startPosition > 0) {
            mPlayer.seekTo(startPosition);
            try {
                ConvivaSessionManager.reportSeekStarted((int) startPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The reporter starts only after mPlayer exists, because its PlayerState callbacks read
        // the player.
        startOnwardsSdkRecord(bean);

        //初始化conviva
        try {
            boolean isDownload = HboSdk.getDownloadApplicationInitiator().getDownloadAgency().isDownload(bean.getContentId());
            ConvivaSessionManager.createSession(bean, isDownload);
            if (ConvivaSessionManager.getVideoAnalytics() != null)
                ConvivaSessionManager.getVideoAnalytics().setPlayer(getPlayer());
            PlayerAnalyticsManager.getInstance().attachPlayer(getContext(), bean, "", mPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地播放
     *
     * @param pemPath .pem
     * @return DrmSessionManager
     */
    private DrmSessionManager buildOfflineDrmSessionManager(String pemPath) {
        // The key set id is the first 12 bytes of the .pem file. A read error is printed, and the
        // manager is still built from the buffer as it stands.
        byte[] keySetIds = new byte[12];
        try {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(pemPath));
            in.read(keySetIds, 0, 12);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final HashMap<String, String> options = new HashMap<>();
        options.put("securityLevel", "L3");
        // LocalMediaDrmCallback answers key requests with these bytes, and MODE_PLAYBACK with a
        // key set id makes the session restore stored offline keys instead of requesting a
        // license.
        final LocalMediaDrmCallback callback = new LocalMediaDrmCallback(keySetIds);
        DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder().setKeyRequestParameters(options).build(callback);
        drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, keySetIds);
        return drmSessionManager;
    }

    public void changeAudioLanguageTrack(TrackBean trackBean) {
        // Does nothing until the player has mapped its tracks. pair.first is the group index and
        // pair.second the track index within it; for example, (1, 0) forces track 0 of group 1.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(AUDIO_RENDERER_INDEX);
        DefaultTrackSelector.ParametersBuilder parameters = mTrackSelector.buildUponParameters();
        Pair<Integer, Integer> pair = trackBean.getPair();
        // A null pair, or a group index of -1, turns audio off by disabling the renderer. Any
        // other pair re-enables the renderer before setting the override.
        if (pair == null || pair.first == -1) {
            parameters.setRendererDisabled(AUDIO_RENDERER_INDEX, true);
        } else {
            parameters.setRendererDisabled(AUDIO_RENDERER_INDEX, false);
            DefaultTrackSelector.SelectionOverride selectionOverride =
                    new DefaultTrackSelector.SelectionOverride(pair.first, pair.second);
            parameters.setSelectionOverride(AUDIO_RENDERER_INDEX, trackGroups, selectionOverride);
        }
        mTrackSelector.setParameters(parameters);
    }

    /**
     * Same scheme as the audio method, applied to the subtitle renderer; a null pair or a group of
     * -1 hides subtitles.
     */
    public void changeSubtitleLanguageTrack(TrackBean trackBean) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) return;

        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(SUBTITLE_RENDERER_INDEX);
        DefaultTrackSelector.ParametersBuilder parameters = mTrackSelector.buildUponParameters();
        Pair<Integer, Integer> pair = trackBean.getPair();
        if (pair == null || pair.first == -1) {
            parameters.setRendererDisabled(SUBTITLE_RENDERER_INDEX, true);
        } else {
            parameters.setRendererDisabled(SUBTITLE_RENDERER_INDEX, false);
            DefaultTrackSelector.SelectionOverride selectionOverride =
                    new DefaultTrackSelector.SelectionOverride(pair.first, pair.second);
            parameters.setSelectionOverride(SUBTITLE_RENDERER_INDEX, trackGroups, selectionOverride);
        }
        mTrackSelector.setParameters(parameters);
    }

    /**
     * Video is never disabled. A null pair clears the override, which lets automatic selection
     * choose again, and any other pair forces that exact track.
     */
    public void changeVideoLanguageTrack(TrackBean trackBean) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(VIDEO_RENDERER_INDEX);
        DefaultTrackSelector.ParametersBuilder parameters = mTrackSelector.buildUponParameters();
        Pair<Integer, Integer> pair = trackBean.getPair();
        if (pair == null) {
            parameters.clearSelectionOverride(VIDEO_RENDERER_INDEX, trackGroups);
        } else {
            DefaultTrackSelector.SelectionOverride selectionOverride =
                    new DefaultTrackSelector.SelectionOverride(pair.first, pair.second);
            parameters.setSelectionOverride(VIDEO_RENDERER_INDEX, trackGroups, selectionOverride);
        }
        mTrackSelector.setParameters(parameters);
    }

    /**
     * 快进
     *
     * @param interval 秒
     */
    public void forward(int interval) {
        // interval is in seconds and is converted to milliseconds, then capped at the duration.
        // For example, 95,000 ms + 10 s = 105,000 ms, which a duration of 100,000 caps to 100,000.
        if (mPlayer != null) {
            long seekTime = mPlayer.getCurrentPosition();
            long duration = mPlayer.getDuration();
            long newTime = seekTime + interval * 1000;
            newTime = newTime <= duration ? newTime : duration;
            mPlayer.seekTo(newTime);
            int currentPos = (int) newTime;
            try {
                ConvivaSessionManager.reportSeekStarted(currentPos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 音轨
     */
    public List<TrackBean> getAudioLanguageTrack() {
        return getLanguageTrack(AUDIO_RENDERER_INDEX);
    }

    /**
     * 读取language track 目前只区分 video、audio、subtitle
     *
     * @param index INDEX
     * @return List<TrackBean>
     */
    public List<TrackBean> getLanguageTrack(int index) {
        // Collects only the tracks the renderer fully handles (FORMAT_HANDLED). The code and the
        // initial language are the frame width for video, "AUDIO_" plus the language tag for
        // audio, and the bare tag for subtitles. Audio and subtitle tracks without a language tag
        // are skipped.
        List<TrackBean> trackBeans = new ArrayList<>();
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            TrackGroupArray audios = mappedTrackInfo.getTrackGroups(index);
            for (int trackIndex = 0; trackIndex < audios.length; trackIndex++) {
                TrackGroup track = audios.get(trackIndex);
                for (int i = 0; i < track.length; i++) {
                    if (mappedTrackInfo.getTrackSupport(index, trackIndex, i)
                            == RendererCapabilities.FORMAT_HANDLED) {
                        TrackBean trackBean = new TrackBean();
                        // The pair records the group and track position, which the
                        // change*LanguageTrack methods turn back into a selection override.
                        trackBean.setPair(Pair.create(trackIndex, i));
                        String code;
                        if (index == VIDEO_RENDERER_INDEX) {
                            code = String.valueOf(track.getFormat(i).width);
                        } else {
                            code = track.getFormat(i).language;
                            if (TextUtils.isEmpty(code)) {
                                continue;
                            }
                            if (index == AUDIO_RENDERER_INDEX) {
                                // For example, an audio track tagged "en" gets the code
                                // "AUDIO_en".
                                code = "AUDIO_" + code;
                            }
                        }
                        trackBean.setCode(code);
                        trackBean.setLanguage(code);
                        // Marks tracks that the stream flags as selected by default.
                        trackBean.setDefault((track.getFormat(i).selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0);
                        // When a track's language equals that of the entry just before it, the
                        // newer track replaces the older one. For example, two 1280-wide video
                        // tracks in a row collapse to the later one. Equal languages that are not
                        // adjacent both stay.
                        if (trackBeans.size() > 0 && trackBeans.get(trackBeans.size() - 1).getLanguage().equals(trackBean.getLanguage())) {
                            trackBeans.remove(trackBeans.size() - 1);
                        }
                        trackBeans.add(trackBean);
                    }
                }
            }
        }
        return trackBeans;
    }

    /**
     * 字幕文件
     */
    public List<TrackBean> getSubtitleLanguageTrack() {
        return getLanguageTrack(SUBTITLE_RENDERER_INDEX);
    }

    /**
     * videoTrack
     */
    public List<TrackBean> getVideoLanguageTrack() {
        return getLanguageTrack(VIDEO_RENDERER_INDEX);
    }

    public boolean isPlaying() {
        // Reports playWhenReady, so it is true whenever play was requested, including while
        // buffering or after the end.
        return mPlayer != null && mPlayer.getPlayWhenReady();
    }

    @Override
    public void onClick(final View view) {
        // The forward and rewind buttons jump 10 seconds each way.
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackBtnClick();
        } else if (id == R.id.iv_subtitle) {
            // The controller is hidden before the language panel is shown, so the two never appear
            // together.
            hideController();
            if (mLanguageTrackView != null) {
                mLanguageTrackView.setVisibility(VISIBLE);
            }
        } else if (id == R.id.iv_forward) {
            forward(10);
        } else if (id == R.id.iv_rewind) {
            rewind(10);
        }
    }

    /**
     * IDLE and ENDED both map to STOPPED, and READY becomes PLAYING or PAUSED depending on
     * playWhenReady. Each report is wrapped so that a failure is only printed.
     */
    public void onConvivaPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        //conviva pause and play
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                try {
                    ConvivaSessionManager.reportPlayerState(ConvivaSdkConstants.PlayerState.BUFFERING);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Player.STATE_IDLE:
                try {
                    ConvivaSessionManager.reportPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Player.STATE_READY:
                try {
                    if (playWhenReady) {
                        ConvivaSessionManager.reportPlayerState(ConvivaSdkConstants.PlayerState.PLAYING);
                    } else {
                        ConvivaSessionManager.reportPlayerState(ConvivaSdkConstants.PlayerState.PAUSED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Player.STATE_ENDED:
                try {
                    ConvivaSessionManager.reportPlayerState(ConvivaSdkConstants.PlayerState.STOPPED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 播放器释放
     */
    void releasePlayer() {
        // Pending lookups are cancelled first, so a late answer does not touch a torn-down view.
        if (mHboApiDelegate != null) {
            mHboApiDelegate.cancelAllRequest();
        }
        if (mEventListener != null) {
            // This must run while mPlayer is still set, because removeEventListener goes through
            // mPlayer.
            removeEventListener(mEventListener);
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            setPlayer(null);
        }
        // The reporter stop and Conviva cleanup run even when there was no player.
        mOnwardsSdk.stop();
        try {
            ConvivaSessionManager.cleanupSession();
            PlayerAnalyticsManager.getInstance().detachPlayer(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeEventListener(final Player.EventListener eventListener) {
        if (mPlayer != null) {
            mPlayer.removeListener(eventListener);
        }
    }

    /**
     * 快退
     *
     * @param interval 秒
     */
    public void rewind(int interval) {
        // interval is in seconds, and the result is floored at 0. For example, 4,000 ms - 10 s =
        // -6,000 ms, which becomes 0.
        if (mPlayer != null) {
            long seekTime = mPlayer.getCurrentPosition();
            long newTime = seekTime - interval * 1000;
            newTime = newTime >= 0 ? newTime : 0;
            mPlayer.seekTo(newTime);
            int currentPos = (int) newTime;
            try {
                ConvivaSessionManager.reportSeekStarted(currentPos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Seeks to the given milliseconds without clamping and reports the position to Conviva, cast
     * to int.
     */
    public void seekToPosition(final long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
            int currentPos = (int) position;
            try {
                ConvivaSessionManager.reportSeekStarted(currentPos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLoadingVisibility(boolean visible) {
        mLoadingView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Does nothing when no player exists; it only sets playWhenReady.
     */
    public void setPlay(boolean play) {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(play);
        }
    }

    private void startOnwardsSdkRecord(final PlayBackBean bean) {
        // The user stays null when no "user_bean" object is stored, and the reporter is then
        // started without user details.
        app.report.base.UserInfo user = null;
        final UserInfo userInfoBean = (UserInfo) HboSpUtils.getObject("user_bean");
        if (userInfoBean != null) {
            user = new app.report.base.UserInfo();
            user.setSessionToken(userInfoBean.getSessionToken());
            user.setTerritory(userInfoBean.getTerritory());
            user.setUserId(userInfoBean.getUserID());
            user.setSpAccountId(userInfoBean.getSpAccountID());
        }

        // Without a context or a network connection the reporter is not started; releasePlayer has
        // already stopped it, so it stays stopped for this playback.
        if (getContext() == null || !NetworkUtil.isNetWorkAvailable(getContext()))
            return;
        // These callbacks read mPlayer on each call, so after release they report IDLE and
        // position 0.
        mOnwardsSdk.start(mContext, bean.getContentId(), bean.getType(), bean.getUrl(), bean.isOnline(), bean.isFree(), user, new PlayerState() {
            @Override
            public boolean getPlayWhenReady() {
                return BaseHboPlayerView.this.isPlaying();
            }

            @Override
            public int getPlaybackState() {
                return mPlayer == null ? Player.STATE_IDLE : mPlayer.getPlaybackState();
            }

            @Override
            public long getPlayerPosition() {
                return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
            }

            @Override
            public void hadDestroy(long excuteTimes, long pollInterval, long handleInterval, long createTime) {
            }
        });
        mOnwardsSdk.setTitle(bean.getUrl());
    }

    /**
     * Called when the back button is clicked.
     */
    abstract void onBackBtnClick();

    /**
     * 播放出错时回调
     */
    abstract void onPlayerError(ExoPlaybackException error);

    /**
     * Called on each player state change, after the loading view has been updated and before the
     * reporter update and the Conviva report.
     */
    abstract void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    /**
     * Receives the selector and the video list plus the named audio and subtitle lists, only after
     * the language lookup succeeds.
     */
    abstract void onTracks(TrackSelector trackSelector, List<TrackBean> videoLanguages, List<TrackBean> audioLanguages, List<TrackBean> subtitleLanguages);
}

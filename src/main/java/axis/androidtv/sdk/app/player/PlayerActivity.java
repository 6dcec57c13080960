/*
 * Plays one catalogue item full screen on Android TV with ExoPlayer. onCreate reads the item id,
 * page path, start position, PIN flag and optional caption and thumbnail custom fields from the
 * intent. getItemData then fetches the item detail, and onBindItemDetail fills the text views and
 * requests the video files. onPopulate passes the first stream or progressive URL to
 * initializePlayer, which merges the main source with one WebVTT source per caption. A
 * self-reposting runnable checks every 500 ms whether playback is within 10 seconds of the end,
 * and if so shrinks the player beside an EndPlayBackFragment; pipStatus carries that state through
 * backFromPIP, replayCurrentMedia and playNext.
 */
package axis.androidtv.sdk.app.player;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.base.BaseActivity;
import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.content.itementry.ItemParams;
import axis.android.sdk.client.content.listentry.ListActions;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.MediaFile;
import axis.android.sdk.service.model.ServiceError;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.utils.DialogUtils;
import axis.androidtv.sdk.app.utils.NetworkUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PlayerActivity extends BaseActivity {
    public static final String ITEM_CUSTOM_FIELDS = "video_custom_fields";
    public static final String ARG_VIDEO_ID = "video_url_id";
    public static final String ARG_PAGE_PATH = "page_path";
    public static final String VIDEO_POSITION = "video_position";
    public static final String IS_ENTER_PIN = "is_enter_pin";
    /* package */ enum PIPStatus{NoPIP,isPIP,backFromPIP}
    /**
     * These action fields are null until onCreate runs the main component's inject call, so
     * nothing may use them before that point.
     */
    @Inject
    ItemActions itemActions;
    @Inject
    ListActions listAction;
    @Inject
    AccountActions accountActions;

    /**
     * A single meter shared by every instance; it reaches the data sources only when
     * buildDataSourceFactory is called with true.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final String ARG_VIDEO_URL = "video_url";

    private static final String USER_AGENT =
            "ExoPlayerDemo/2.5.3 (Linux;Android 7.1.1) ExoPlayerLib/2.5.3";
    /**
     * Seconds before the end at which the end panel opens; the runnable multiplies it by 1000 to
     * compare with millisecond positions.
     */
    private static final int DEFAULT_SHOW_PIP_COUNT_DOWN = 10;

    private boolean isEnterPin;

    private ItemDetail itemDetaill;

    DataSource.Factory mediaDataSourceFactory;

    public SimpleExoPlayer player;
    private PlayerView playerView;

    /**
     * These four fields carry playback state across player rebuilds: releasePlayer copies them out
     * of the player and initializePlayer applies them to the next one.
     */
    private boolean playWhenReady = true;
    private int currentWindow;
    private long playbackPosition;
    private long playbackDuration;

    private String videoUrl;
    private String id;
    private String pagePath;

    private TrackGroupArray lastSeenTrackGroupArray;

    private boolean isControllerVisible = false;
    private boolean firstSetHeight = true;
    public PIPStatus pipStatus = PIPStatus.NoPIP;
    private LinearLayout audioOptionsLayout;
    private LinearLayout ccOptionsLayout;
    private TextView detailBtn;
    private RelativeLayout playBackControlView;
    private LinearLayout metadataLayout;


    private TextView titleTextView;
    private TextView subTitleTextView;
    private TextView descriptionTextView;

    /**
     * Set by onPause on API levels above 23 when it paused a player that was still playing, so
     * that onResume restarts exactly that playback and no other.
     */
    private boolean needPlayWhenResume = false;
    private ProgressBar progressBar;
    private boolean inErrorState = false;

    private String itemTitle;
    private String seasonEpisode;

    private PointerIcon pointerIcon;
    private ItemSummary.TypeEnum type;

    /**
     * Created while the activity is constructed, so its callbacks, including the end-check
     * runnable, run on the main thread.
     */
    private Handler handler = new Handler();
    private DefaultTrackSelector trackSelector;

    private AutoContinueFfRw autoContinueFfRw;
    private String thumbsUrl;
    private MediaSource[] mediaSources;
    /**
     * Maps caption name to caption URL, as parsed by getCustomResource; its size fixes how many
     * extra media sources initializePlayer builds.
     */
    private Map<String,String>ccUrlsMap;
    public EndPlayBackFragment endPlayBackFragment;

    // Shows the end-of-playback panel with the player shrunk to PIP shortly before the video ends
    private Runnable runnable = new Runnable() {
        public void run() {
            // Example: with a duration of 120000 ms, a position of 110000 gives 110000 + 10000 >=
            // 120000, so the panel opens. An unknown duration is negative in ExoPlayer, and the >
            // 0 test skips it. A paused player or a panel that is already shown also skips it.
            if(player != null &&
                    player.getDuration() > 0 &&
                    pipStatus == PIPStatus.NoPIP &&
                    player.getPlayWhenReady() &&
                    player.getCurrentPosition() + DEFAULT_SHOW_PIP_COUNT_DOWN * 1000 >= player.getDuration()) {
                inflateEndPlayBackWithPIP();
                handler.removeCallbacks(runnable);
            }
            // The runnable reposts itself on every pass, so the check keeps running until
            // releasePlayer removes the callback.
            handler.postDelayed(runnable, 500);
        }
    };
    /**
     * The order matters. Views must be found before focus and listeners are set, and ccUrlsMap
     * must exist before getCustomResource fills it. Injection must come before getItemData, which
     * uses itemActions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        findSubViewsById();
        setDefaultFocusView();
        setListenersForSubViews();
        ccUrlsMap = new HashMap<>();

        if(!StringUtils.isNullOrEmpty(getIntent().getStringExtra(ITEM_CUSTOM_FIELDS))){
            getCustomResource(getIntent().getStringExtra(ITEM_CUSTOM_FIELDS));
        }
        id = getIntent().getStringExtra(ARG_VIDEO_ID);
        pagePath = getIntent().getStringExtra(ARG_PAGE_PATH);
        playbackPosition = getIntent().getLongExtra(VIDEO_POSITION,0);
        isEnterPin = getIntent().getBooleanExtra(IS_ENTER_PIN,false);

        ((MainApplication) axisApp).getMainComponent().inject(this);
        // A restored URL is only a starting value; onPopulate overwrites it once the video request
        // returns.
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getString(ARG_VIDEO_URL);
        }

        initialise();
        getItemData();
    }

    /**
     * The detail button finishes the activity. A click on the player view leaves the shrunk state,
     * and the controller visibility is recorded for onKeyDown.
     */
    private void setListenersForSubViews() {
        detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFromPIP();
            }
        });

        playerView.setControllerVisibilityListener(
                new PlayerControlView.VisibilityListener() {
                    @Override
                    public void onVisibilityChange(int visibility) {
                        isControllerVisible = visibility == View.VISIBLE;
                    }
                });
    }

    /**
     * Only isPIP moves to backFromPIP; a call while in NoPIP leaves the state at NoPIP, so the end
     * check stays armed.
     */
    void backFromPIP(){
        playerView.setVisibility(View.VISIBLE);
        if (pipStatus == PIPStatus.isPIP) {
            pipStatus = PIPStatus.backFromPIP;
        }
        removeEndBackFragment();
        resizePlayerViewToFullScreen();
        playBackControlView.setVisibility(View.VISIBLE);
    }
    public void removeEndBackFragment(){
        if (endPlayBackFragment != null) {
            endPlayBackFragment.removeFromFragmentManager();
        }
    }

    private void setDefaultFocusView() {
        findViewById(R.id.exo_pause).requestFocus();
    }

    private void findSubViewsById() {

        progressBar = (ProgressBar) findViewById(R.id.pb_page_load);
        playerView = (PlayerView) findViewById(R.id.video_view);
        playBackControlView = (RelativeLayout) findViewById(R.id.exo_playback_layout);
        detailBtn = (TextView) findViewById(R.id.player_detail_btn);
        titleTextView = (TextView) findViewById(R.id.item_title);
        subTitleTextView = (TextView) findViewById(R.id.item_subtitle);
        descriptionTextView = (TextView) findViewById(R.id.item_description);
        metadataLayout = (LinearLayout) findViewById(R.id.metadata_layout);

    }

    /**
     * Seeks to 0 and plays at full size; leaving either shrunk state resets to NoPIP and posts the
     * runnable, so the end panel can appear again near the new end.
     */
    public void replayCurrentMedia(){
        playbackPosition = 0;
        playWhenReady = true;
        resizePlayerViewToFullScreen();
        playerView.setVisibility(View.VISIBLE);
        player.seekTo(playbackPosition);
        player.setPlayWhenReady(playWhenReady);
        playBackControlView.setVisibility(View.VISIBLE);
        if (pipStatus == PIPStatus.backFromPIP || pipStatus == PIPStatus.isPIP) {
            pipStatus = PIPStatus.NoPIP;
            handler.post(runnable);
        }
    }


    /**
     * Any existing panel is removed first so that only one fragment is attached. If playback has
     * already ended, the player is hidden instead of shown small; otherwise its controls are
     * hidden and it is raised above the fragment along with the progress bar.
     */
    private void inflateEndPlayBackWithPIP() {
        resizePlayerViewAsPIP();
        removeEndBackFragment();
        endPlayBackFragment = EndPlayBackFragment.newInstance(id,
                itemTitle, seasonEpisode, 15,itemDetaill);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.end_playback_fragment, endPlayBackFragment)
                .commit();
        if(player.getPlaybackState() != Player.STATE_ENDED){
            playerView.hideController();
            playerView.bringToFront();
            progressBar.bringToFront();
        }else {
            playerView.setVisibility(View.INVISIBLE);
        }
        playBackControlView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        pipStatus = PIPStatus.isPIP;
    }

    /**
     * Sets size and top and right margins from dimension resources; resizePlayerViewToFullScreen
     * resets exactly these four fields.
     */
    private void resizePlayerViewAsPIP(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        params.height = getResources().getDimensionPixelOffset(R.dimen.pip_height);
        params.width = getResources().getDimensionPixelOffset(R.dimen.pip_width);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.pip_margin);
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.pip_margin);
        playerView.setLayoutParams(params);
    }

    private void resizePlayerViewToFullScreen(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.topMargin = 0;
        params.rightMargin = 0;
        playerView.setLayoutParams(params);
    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_VIDEO_URL, videoUrl);
    }

    @Override
    public void initialise() {
        lastSeenTrackGroupArray = null;
        autoContinueFfRw = new AutoContinueFfRw(playerView);
        playerView.showController();
        removeEndBackFragment();
    }

    /**
     * Requests the item detail with progressive delivery at HD 1080; success continues in
     * onBindItemDetail, which issues the second request for the actual video files.
     */
    private void getItemData(){
        ItemParams params = new ItemParams(id);
        List<String> list = new ArrayList<String>();
        list.add(MediaFile.DeliveryTypeEnum.PROGRESSIVE.toString().toLowerCase());
        params.delivery = list;
        params.resolution = MediaFile.ResolutionEnum.HD_1080.toString();
        subscriptions.add(itemActions.getItem(params)
                .subscribe(new ApiResponseObserver<ItemDetail>() {
                    @Override
                    protected void onSuccess(ItemDetail itemDetail) {
                        super.onSuccess(itemDetail);
                        onBindItemDetail(itemDetail);

                    }
                }));
    }
    /**
     * Files are scanned in order and the first STREAM or PROGRESSIVE entry decides the outcome:
     * its URL starts the player, or a null URL shows the no-video dialog. Other delivery types are
     * skipped, and an empty list or no match does nothing.
     */
    private void onPopulate(List<MediaFile> entries) {
        MediaFile mediaFile;
        for (MediaFile entry : entries) {
            mediaFile = entry;
            switch (mediaFile.getDeliveryType()) {
                case STREAM:
                case PROGRESSIVE:
                    videoUrl = mediaFile.getUrl();
                    if(!StringUtils.isNull(videoUrl)){
                        initializePlayer();
                    }else {
                        DialogUtils.showDialogWithCode(DialogUtils.NO_VIDEO_RESOURCE_CODE);
                    }
                    return;
            }
        }


    }

    /**
     * Trailers get their files from itemActions with progressive delivery. Other types use
     * accountActions with stream delivery, through the guarded call when the intent said a PIN was
     * entered. Any request error shows the no-video dialog, and the subscriber then swallows it.
     */
    private void onBindItemDetail(ItemDetail itemDetaill) {
        titleTextView.setText(itemDetaill.getTitle());
        // The subtitle view is made visible only for episodes; other types keep its layout
        // default.
        if(itemDetaill.getType().equals(ItemSummary.TypeEnum.EPISODE)){
            subTitleTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setText(itemDetaill.getEpisodeName());
        }
        descriptionTextView.setText(itemDetaill.getDescription());
        itemTitle = itemDetaill.getTitle();
        seasonEpisode = itemDetaill.getEpisodeName();
        type = itemDetaill.getType();
        this.itemDetaill = itemDetaill;

        ItemParams params = new ItemParams(id);
        List<String> list = new ArrayList<>();
        params.resolution = MediaFile.ResolutionEnum.HD_1080.toString();
        if(itemDetaill.getType().equals(ItemSummary.TypeEnum.TRAILER)){
            list.add(MediaFile.DeliveryTypeEnum.PROGRESSIVE.toString().toLowerCase());
            params.delivery = list;
            subscriptions.add(itemActions.getVideos(params)
                    .doOnNext(this::onPopulate)
                    .doOnError(throwable ->DialogUtils.showDialogWithCode(DialogUtils.NO_VIDEO_RESOURCE_CODE))
                    .subscribe(CommonSubscribers.doNothingOnError()));
        }
        else{
            if(isEnterPin){
                list.add(MediaFile.DeliveryTypeEnum.STREAM.toString().toLowerCase());
                params.delivery = list;
                subscriptions.add(accountActions.getVideosByGuarded(params)
                        .doOnNext(this::onPopulate)
                        .doOnError(throwable ->DialogUtils.showDialogWithCode(DialogUtils.NO_VIDEO_RESOURCE_CODE))
                        .subscribe(CommonSubscribers.doNothingOnError()));

            }else {
                list.add(MediaFile.DeliveryTypeEnum.STREAM.toString().toLowerCase());
                params.delivery = list;
                subscriptions.add(accountActions.getVideos(params)
                        .doOnNext(this::onPopulate)
                        .doOnError(throwable ->DialogUtils.showDialogWithCode(DialogUtils.NO_VIDEO_RESOURCE_CODE))
                        .subscribe(CommonSubscribers.doNothingOnError()));
            }

        }
    }

    private void resetPlayPositionAndAutoStart(){
        playbackPosition = 0;
        playWhenReady = true;
    }

    /**
     * stop(true) resets the player so the old item's source is dropped. The runnable is re-posted
     * only if the panel had been shown, then the new id runs through the same getItemData and
     * onBindItemDetail chain. A player must exist when this is called.
     */
    public void playNext(String id){
        this.id = id;
        player.stop(true);
        resizePlayerViewToFullScreen();
        resetPlayPositionAndAutoStart();
        if (pipStatus == PIPStatus.isPIP) {
            handler.post(runnable);
        }
        pipStatus = PIPStatus.NoPIP;
        getItemData();
    }



    /**
     * Both onStart and onResume may call this method; an existing player is reused and given a
     * fresh source each time, and the saved window and position are applied before prepare.
     */
    public void initializePlayer() {
        NetworkUtils.getInstance().checkNetworkState();
        if (!StringUtils.isNull(videoUrl)) {
            mediaDataSourceFactory = buildDataSourceFactory(true);
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();

            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            if (player == null) {
                player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            }
            playerView.setPlayer(player);
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
                // Slot 0 holds the main video and each caption takes one further slot, so two
                // captions give an array of 3.
                mediaSources = new MediaSource[ccUrlsMap.size()+1];
                Uri uri = Uri.parse(videoUrl);
                // The source type follows the lowercased path suffix. A path ending in
                // .ism/Manifest becomes .ism/manifest and is played as SmoothStreaming, .mpd is
                // played as DASH, and anything else, such as .mp4, is played as a progressive
                // file.
                String path = uri.getPath().toLowerCase();
                if (path.endsWith(".ism") || path.endsWith(".isml")
                        || path.endsWith(".ism/manifest") || path.endsWith(".isml/manifest")) {
                    mediaSources[0] = buildSSMediaSource(uri);
                }else if(path.endsWith(".mpd")){
                    mediaSources[0] = buildDASHMediaSource(uri);
                }else {
                    mediaSources[0] = buildMediaSource(uri);
                }
                // caption sources follow the main source, one slot each
                int sourceIndex = 1;
                for (Map.Entry<String, String> entry: ccUrlsMap.entrySet()) {
                    // The caption key is both the format id and, with "Cc" removed, the language,
                    // so a key of CcEn yields language En.
                    Format variableFormat = Format.createTextSampleFormat(entry.getKey(), MimeTypes.TEXT_VTT,0, entry.getKey().replace("Cc",""));
                    Uri mainUri2 = Uri.parse(entry.getValue());
                    mediaSources[sourceIndex++] = new SingleSampleMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mainUri2, variableFormat,C.TIME_UNSET);
                }
                // Merging plays all sources against one timeline, so the captions show up as
                // selectable text tracks beside the video.
                MergingMediaSource mergedSource = new MergingMediaSource(mediaSources);
                new ConcatenatingMediaSource(mergedSource, mergedSource);
                player.prepare(mergedSource, true, false);
                // Starts the end-of-playback check loop for this source.
                handler.post(runnable);

            inErrorState = false;
        }

    }

    /**
     * Walks the cause chain of a source error, looking for BehindLiveWindowException at any depth;
     * errors of any other type return false at once.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }


    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory("ua"),
                new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
    }
    /**
     * Chunks are fetched with the bandwidth-metered factory and the manifest with an unmetered
     * one; the DASH builder below does the same.
     */
    private MediaSource buildSSMediaSource(Uri uri) {
        Handler mainHandler = new Handler();
        return new SsMediaSource.Factory(
                new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
    }

    private MediaSource buildDASHMediaSource(Uri uri) {
        Handler mainHandler = new Handler();
        DefaultDashChunkSource.Factory dashChunkSourceFactory =
                new DefaultDashChunkSource.Factory(mediaDataSourceFactory);
        return new DashMediaSource.Factory(dashChunkSourceFactory, buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * The base-class population hooks are left empty because this screen runs its own loading
     * through getItemData.
     */
    @Override
    public void onPopulate() {

    }

    @Override
    public void onPrePopulate() {

    }

    @Override
    public void onPostPopulate() {

    }

    @Override
    public void onPopulateError(Throwable throwable) {

    }

    @Override
    public void onPopulateError(ServiceError serviceError) {

    }


    /**
     * On API 21 and above the player is built in onStart, to match its release in onStop. On API
     * 21 to 23 onResume calls initializePlayer again, and that call reuses the same player.
     */
    @Override
    public void onStart() {
        super.onStart();
        DialogUtils.onTopStart(this);
        if (Util.SDK_INT > 20) {
            initializePlayer();
        }
    }

    /**
     * On API levels up to 23, or with no player, the player is rebuilt here. Otherwise playback
     * resumes only if onPause paused it.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }else if (player != null){
            if(needPlayWhenResume) {
                player.setPlayWhenReady(true);
                needPlayWhenResume = false;
            }
        }
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * On API levels up to 23 the player is released at once, to pair with the rebuild in onResume.
     * Newer levels keep the player and pause it unless it is ended or idle, and they go through
     * autoContinueFfRw when it exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            if (Util.SDK_INT <= 23){
                releasePlayer();
            }else if (player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE){
                if (autoContinueFfRw != null){
                    autoContinueFfRw.pause();
                }else {
                    player.setPlayWhenReady(false);
                }
                needPlayWhenResume = true;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DialogUtils.onTopStop(getLocalClassName());
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }



    /**
     * The runnable is removed first so it cannot query a released player. Nulling player makes the
     * next initializePlayer build a new one using the saved position, window and play flag.
     */
    public void releasePlayer() {
        handler.removeCallbacks(runnable);
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            playbackDuration = player.getDuration();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    /**
     * With true, the shared meter is passed to both the default and the HTTP factory; with false,
     * both get null.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        DefaultBandwidthMeter bandwidthMeter = (useBandwidthMeter) ? BANDWIDTH_METER : null;
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                new DefaultHttpDataSourceFactory(USER_AGENT, bandwidthMeter));
    }

    /**
     * Braces are stripped and the text is split on commas, then a part starting with ThumbsUrl
     * sets thumbsUrl. A part such as CcEn=<url> splits on "http" into "CcEn=" and the rest, which
     * gives the name CcEn and the URL with that prefix removed. A part whose split on "http" does
     * not give exactly two pieces is dropped.
     */
    private void getCustomResource(String customResource){
        customResource = customResource.replace("{","").replace("}","");
        String[] parts = customResource.split(",");
        for (String part:parts) {
            String trimmedPart = part.trim();
            if(trimmedPart.startsWith("ThumbsUrl")){
                thumbsUrl = trimmedPart.replace("ThumbsUrl=","");
            }else if(trimmedPart.startsWith("Cc")){
                String[]ccPieces = trimmedPart.split("http");
                if(ccPieces.length==2){
                    String ccName = ccPieces[0].replace("=","");
                    String ccUrl = trimmedPart.replace(ccPieces[0],"");
                    ccUrlsMap.put(ccName,ccUrl);
                }
            }
        }
    }

    /**
     * Any D-pad direction pressed while the controls are hidden only reveals them and consumes the
     * key, so it does not also move focus. Center shows the controls and passes through, so it
     * still activates the focused button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!isControllerVisible) {
                    playerView.showController();
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                playerView.showController();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

}

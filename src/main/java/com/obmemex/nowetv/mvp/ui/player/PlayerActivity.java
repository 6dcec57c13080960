/*
 * Runs full-screen playback for the PlayerBean passed in the launching intent. When the activity
 * resumes with no player yet, it loads product detail for on-demand items, refreshes the login
 * session if needed, asks DataManager for a stream URL chosen by mode, and gives the checkout data
 * and remembered subtitle and audio codes to the player fragment. Checkout failures become error
 * dialogs, a logout, or a parental PIN prompt that retries with the PIN. Player callbacks drive
 * next-item autoplay, error dialogs and closing. For live modes, two Timers show an
 * extend-watching prompt and close playback if it is ignored.
 */
package com.obmemex.nowetv.mvp.ui.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.intent.PlayerBean;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.model.prefs.SubtitleAudioSelection;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.mvp.ui.parentallock.ParentalLockFragment;
import com.obmemex.nowetv.receiver.SystemHomePressEventReceiver;
import com.obmemex.nowetv.utils.FirebaseAnalyticsUtils;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.NMAFUtils;
import com.obmemex.nowetv.utils.VOPlayerErrorUtils;
import com.obmemex.nowetv.utils.callback.CallBack;
import com.obmemex.nowetv.utils.callback.CallBack1;
import com.obmemex.nowetv.utils.reactive.RxJavaUtils;
import com.obmemex.nowetv.utils.reactive.entity.RouterBean;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;
import com.obmemex.nowetv.utils.reactive.entity.UserRailBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;
import com.obmemex.nowetv.widget.CustomTextView;
import com.obmemex.nowetv.widget.dialogs.CommonDialogFragment;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFErrorCodes;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.ui.NMAFMediaPlayerUIHelper;
import com.obmemex.nowtv.nmaf.ui.channelList.ChannelItem;
import com.obmemex.nowtv.nmaf.ui.event.SetAudioEvent;
import com.obmemex.nowtv.nmaf.ui.event.SetSubtitleEvent;
import com.obmemex.nowtv.nmaf.ui.event.StartOverEvent;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerActivity extends Hilt_PlayerActivity implements SystemHomePressEventReceiver.OnSystemHomePressEventListener,
        ParentalLockFragment.OnVerifySuccessListener {

    /**
     * Request code that callers can use when starting this activity for a result; finish always
     * sets result 1004.
     */
    public static final int PLAYER_ACTIVITY_REQUEST_CODE = 1000;
    /**
     * Intent extra key for the PlayerBean; onCreate reads it and reloadPlayer writes it when
     * restarting.
     */
    public static final String ARGS_PLAYER_BEAN = "args_player_bean";

    @BindView(R.id.pb_player_activity) ProgressBar mPb;

    private PlayerBean mPlayerBean;
    private SystemHomePressEventReceiver mSystemHomePressEventReceiver;
    private DataManager mDataManager;
    private CompositeDisposable mDisposable;
    private ParentalLockFragment mParentalLockFragment;
    /**
     * Parental PIN from onVerifySuccess; it stays null until a PIN is verified and is sent only
     * with VOD URL requests.
     */
    private String mPin;

    private boolean mNeedToCheckout = false;
    private final int MAX_BITRATE = 10000000;
    /**
     * Set by mediaPlayerErrorDidOccur so that mediaPlayerWillClose leaves closing to the
     * superclass instead of finishing here.
     */
    private boolean mHasPlayBackError = false;
    /**
     * Set when the player asks for the next item; checkOutError then fails quietly instead of
     * showing dialogs.
     */
    private boolean mAutoPlayNext = false;
    /**
     * True while a next-item checkout is pending; it blocks the normal finish in
     * mediaPlayerWillClose until checkOutSuccess or checkOutError clears it.
     */
    private boolean shouldCheckoutContent;

    /**
     * Both Timers are cancelled in finish, and a cancelled Timer cannot be scheduled again, so
     * each restart creates a new instance.
     */
    private Timer mShowPromptTimer = new Timer();
    private Timer mDismissPromptTimer = new Timer();

    @Inject RouterRxBus mRouterRxBus;
    @Inject UserRailRxBus mUserRailRxBus;
    @Inject ProfileRxBus mProfileRxBus;
    @Inject PrefsHelper mPrefsHelper;

    /**
     * Set only from product detail in checkType; they decide whether subtitle and audio choices go
     * to the movie slot or the series slot in prefs.
     */
    private boolean mIsMovie = false;
    private boolean mHasProductDetail = false;

    /**
     * Only wiring happens here; playback starts in onResume. mPlayerBean is expected to be
     * non-null, because every later method reads it without checks.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        ButterKnife.bind(this);
        mPlayerBean = getIntent().getParcelableExtra(ARGS_PLAYER_BEAN);
        mDisposable = new CompositeDisposable();
        mSystemHomePressEventReceiver = new SystemHomePressEventReceiver(this);
        mSystemHomePressEventReceiver.setOnSystemHomePressEventListener(this);
        mSystemHomePressEventReceiver.setUpListener();
        initEventBus();
    }

    /**
     * Writes nothing into the saved state.
     */
    @Override protected void onSaveInstanceState(Bundle outState) { }

    @Override protected void onUserLeaveHint() { }

    /**
     * Teardown order: stop Rx work, drop the home-key listener, tell the router to refresh item
     * detail, report channel end for channel mode with empty callbacks, then leave EventBus.
     */
    @Override public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mSystemHomePressEventReceiver.resetListener();
        mRouterRxBus.sendData(new RouterBean(RouterBean.RouteAction.REFRESH_ITEM_DETAIL));
        if (mPlayerBean.getMode() == PlayerBean.Mode.CHANNEL) {
            NMAFOTT.getSharedInstance().contentWiseChannelEndEvent(mPlayerBean.getContentId(), mPlayerBean.getUxReference(), new NMAFOTT.OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                @Override public void onRequestSuccessful(WebTVAPIModels.WebTVAPIOutputModel responseObject) {
                }
                @Override public void onRequestFailed(int errorCode, WebTVAPIModels.WebTVAPIOutputModel errorResult) {
                }
            });
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        // Starts checkout only when no player exists and no error dialog has been shown, so
        // returning from the background to a running player or an open error does not request the
        // stream again.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null && !mErrorDialogShowing) {
            checkType();
        }
    }

    /**
     * An empty content id goes straight to the generic error. Live modes skip product detail. For
     * on-demand items the detail decides movie or series. An empty parent series id means a movie,
     * keyed by its own id. Otherwise it is an episode, keyed by its series id. Moving to a
     * different key clears the saved audio and subtitle codes. So episode two of a series keeps
     * the codes chosen during episode one. A failed detail load still continues, with
     * mHasProductDetail false.
     */
    private void checkType() {
        if (TextUtils.isEmpty(mPlayerBean.getContentId())) {
            showErrorDialog(FragmentFactory.DialogType.NMAFERR_PLAYER_GENERIC);
        } else {
            if (!isLive()) {
                mDisposable.add(mDataManager.getProductDetail(mPlayerBean.getContentId())
                        .subscribe(detail -> {
                            mHasProductDetail = true;
                            mIsMovie = TextUtils.isEmpty(detail.getParentSeriesId());
                            if (mIsMovie) {
                                if (!mPrefsHelper.getMovieSelection().getContentId().equals(mPlayerBean.getContentId())) {
                                    mPrefsHelper.getMovieSelection().setContentId(mPlayerBean.getContentId());
                                    mPrefsHelper.getMovieSelection().setAudioCode("");
                                    mPrefsHelper.getMovieSelection().setSubtitleCode("");
                                }
                            } else {
                                if (!mPrefsHelper.getSeriesSelection().getContentId().equals(detail.getParentSeriesId())) {
                                    mPrefsHelper.getSeriesSelection().setContentId(detail.getParentSeriesId());
                                    mPrefsHelper.getSeriesSelection().setAudioCode("");
                                    mPrefsHelper.getSeriesSelection().setSubtitleCode("");
                                }
                            }
                            preCheckout();
                        }, error -> {
                            mHasProductDetail = false;
                            preCheckout();
                        }));
            } else {
                preCheckout();
            }
        }
    }

    /**
     * When the shared NMAFOTTID is null, it is logged to Crashlytics and checkout goes ahead. A
     * logged-in user with an empty OTT id gets a session refresh first, and updateSession calls
     * checkOut when that succeeds.
     */
    private void preCheckout() {
        if (com.obmemex.nowtv.nmaf.ott.NMAFOTTID.getSharedInstance() == null)  {
            FirebaseCrashlytics.getInstance().log("PlayerActivity NMAFOTTID.getSharedInstance() returns null");
        }
        if (mDataManager.isLogin() && com.obmemex.nowtv.nmaf.ott.NMAFOTTID.getSharedInstance() != null
                && TextUtils.isEmpty(com.obmemex.nowtv.nmaf.ott.NMAFOTTID.getSharedInstance().getOttId())) {
            updateSession(false);
        } else {
            checkOut();
        }
    }

    public void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A start-over request cancels both prompt timers. Any other start-over event restarts the
     * 225-minute countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startOverEvent(StartOverEvent event) {
        if (event.isStartOver()) {
            mShowPromptTimer.cancel();
            mDismissPromptTimer.cancel();
        } else {
            startShowPromptTimer();
        }
    }

    /**
     * Stores the viewer's subtitle choice in the same movie or series slot that checkOutSuccess
     * reads, so the next playback of this title or series reuses it. Live content and items
     * without loaded detail are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSubtitleEvent(SetSubtitleEvent event) {
        if (!isLive() && mHasProductDetail) {
            SubtitleAudioSelection selection;
            if (mIsMovie) {
                selection = mPrefsHelper.getMovieSelection();
            } else {
                selection = mPrefsHelper.getSeriesSelection();
            }
            selection.setSubtitleCode(event.getSubtitleCode());
            LogUtils.e("PlayerActivity setSubtitleEvent -> " + selection.getSubtitleCode());
        }
    }

    /**
     * Audio counterpart of setSubtitleEvent, with the same slot choice and the same guards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSAudioEvent(SetAudioEvent event) {
        if (!isLive() && mHasProductDetail) {
            SubtitleAudioSelection selection;
            if (mIsMovie) {
                selection = mPrefsHelper.getMovieSelection();
            } else {
                selection = mPrefsHelper.getSeriesSelection();
            }
            selection.setAudioCode(event.getAudioCode());
            LogUtils.e("PlayerActivity setSAudioEvent -> " + selection.getAudioCode());
        }
    }

    /**
     * Refreshes the session only when a content id is present, which leads to checkOut on success.
     */
    private void init() {
        if (TextUtils.isEmpty(mPlayerBean.getContentId())) {
        } else {
            updateSession(false);
        }
    }

    /**
     * SVOD plays when the item detail has a series id or a non-empty string form of its episode
     * number. CHANNEL, TVOD and SPROTS play at once. Any other mode leaves the switch without
     * playing.
     */
    private void checkOut() {
        switch (mPlayerBean.getMode()) {
            case SVOD: {
                ItemDetail detail = mPlayerBean.getItemDetail();
                if (!TextUtils.isEmpty(detail.getSeriesId()) || !TextUtils.isEmpty(String.valueOf(detail.getEpisodeNu()))) {
                    play();
                }
                break;
            }
            case CHANNEL:
            case TVOD:
            case SPROTS:
                play();
                break;
        }
    }

    /**
     * CHANNEL and SPROTS each use their own live URL call. Every other mode uses the VOD call with
     * the current PIN. All three deliver on the main thread to checkOutSuccess or checkOutError.
     */
    private void play() {
        mNeedToCheckout = false;
        if (mPlayerBean.getMode() == PlayerBean.Mode.CHANNEL) {
            mDisposable.add(mDataManager.getLiveUrl(mPlayerBean.getContentId())
                    .compose(RxJavaUtils.toMainThread())
                    .subscribe(
                            this::checkOutSuccess,
                            this::checkOutError
                    ));
        } else if (mPlayerBean.getMode() == PlayerBean.Mode.SPROTS) {
            mDisposable.add(mDataManager.getLiveMatchUrl(mPlayerBean.getContentId())
                    .compose(RxJavaUtils.toMainThread())
                    .subscribe(
                            this::checkOutSuccess,
                            this::checkOutError
                    ));
        } else {
            mDisposable.add(mDataManager.getVodUrl(mPlayerBean.getContentId(), mPin)
                    .compose(RxJavaUtils.toMainThread())
                    .subscribe(
                            this::checkOutSuccess,
                            this::checkOutError
                    ));
        }
    }
    /**
     * Clearing shouldCheckoutContent lets the next normal player close finish the activity. Unless
     * 4K is allowed, the bitrate is capped at 10,000,000.
     */
    public void checkOutSuccess(NMAFBasicCheckout.NMAFCheckoutData data) {
        shouldCheckoutContent = false;
        if (!mPrefsHelper.isAllow4K()) {
            setMaximumBitrate(MAX_BITRATE);
        }
        String subtitleCode = "";
        String audioCode = "";
        // Live content always gets empty codes. With loaded detail, the movie or series slot is
        // used. Without it, the content id is matched against the movie slot and then the series
        // slot, so a series-level key only matches if it equals this id.
        if (!isLive()) {
            if (mHasProductDetail) {
                SubtitleAudioSelection selection;
                if (mIsMovie) {
                    selection = mPrefsHelper.getMovieSelection();
                } else {
                    selection = mPrefsHelper.getSeriesSelection();
                }
                subtitleCode = selection.getSubtitleCode();
                audioCode = selection.getAudioCode();
            } else if (mPlayerBean.getContentId().equals(mPrefsHelper.getMovieSelection().getContentId())) {
                subtitleCode = mPrefsHelper.getMovieSelection().getSubtitleCode();
                audioCode = mPrefsHelper.getMovieSelection().getAudioCode();
            } else if (mPlayerBean.getContentId().equals(mPrefsHelper.getSeriesSelection().getContentId())) {
                subtitleCode = mPrefsHelper.getSeriesSelection().getSubtitleCode();
                audioCode = mPrefsHelper.getSeriesSelection().getAudioCode();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("player_subtitle_code", subtitleCode);
        bundle.putString("player_audio_code", audioCode);
        showPlayerFragment(isLive(),
                mPlayerBean.getContentId(),
                mPlayerBean.getSeriesId(), mPlayerBean.getEpisodeNumber(),
                mPlayerBean.getVideoTitle(), data, bundle);
        mPb.setVisibility(View.GONE);
        FirebaseAnalyticsUtils.trackPlayerScreen(this, mDataManager, mPlayerBean.getGAContentId());
        List<String> list = new ArrayList<>();
        list.add(mPlayerBean.getContentId());
        // Only logs failures; the success value is ignored.
        mDisposable.add(mDataManager.addWatchHistory(list)
                .subscribe(success -> success.booleanValue(),
                        error -> LogUtils.e("PlayerActivity addWatchHistory error: " + error.getMessage())));
        // For live modes this starts the countdown to the extend-watching prompt; other modes do
        // nothing inside startShowPromptTimer.
        startShowPromptTimer();
    }

    private boolean isLive() {
        return (mPlayerBean.getMode() == PlayerBean.Mode.CHANNEL ||
                mPlayerBean.getMode() == PlayerBean.Mode.SPROTS);
    }

    /**
     * Compared with the checkout exception's message using equals, so only exact, case-sensitive
     * matches select a branch.
     */
    private static final String PLAYBACK_EXCEED_CONCURRENT_LIMIT = "EXCEED_CONCURRENT_LIMIT";
    private static final String PLAYBACK_GEO_CHECK_FAIL = "GEO_CHECK_FAIL";
    private static final String PLAYBACK_NO_PIN = "NO_PIN";
    private static final String PLAYBACK_INVALID_PIN = "INVALID_PIN";
    private static final String PLAYBACK_NOT_REGISTERED_DEVICE = "NOT_REGISTERED_DEVICE";
    private static final String PLAYBACK_NOT_LOGIN = "NOT_LOGIN";
    private static final String PLAYBACK_NEED_SUB = "NEED_SUB";

    /**
     * During autoplay of the next item, a missing PIN still opens the lock screen and every other
     * failure just closes the player. Otherwise the progress bar is hidden and the message picks
     * the dialog. An invalid PIN leaves the screen as it is. NOT_LOGIN sends a logout route and
     * closes. Unknown messages get the generic dialog.
     */
    public void checkOutError(Throwable exception) {
        shouldCheckoutContent = false;
        if (mAutoPlayNext) {
            if (PLAYBACK_NO_PIN.equals(exception.getMessage())) {
                showParentalLockFragment();
            } else {
                finish();
            }
        } else {
            mPb.setVisibility(View.GONE);
            if (exception == null) {
                showErrorDialog(FragmentFactory.DialogType.NMAFERR_PLAYER_GENERIC);
            } else if (PLAYBACK_GEO_CHECK_FAIL.equals(exception.getMessage())) {
                showErrorDialog(FragmentFactory.DialogType.NMAFERR_GEO_CHECK_ERROR);
            } else if (PLAYBACK_NO_PIN.equals(exception.getMessage())) {
                showParentalLockFragment();
            } else if (PLAYBACK_INVALID_PIN.equals(exception.getMessage())) {
                // do nothing
            } else if (PLAYBACK_NOT_REGISTERED_DEVICE.equals(exception.getMessage())) {
                showErrorDialog(FragmentFactory.DialogType.NMAFERR_BC_DEVICE_NOT_REGISTER);
            } else if (PLAYBACK_EXCEED_CONCURRENT_LIMIT.equals(exception.getMessage())) {
                showErrorDialog(FragmentFactory.DialogType.NMAFERR_PLAYER_CONCURRENT);
            } else if (PLAYBACK_NOT_LOGIN.equals(exception.getMessage())) {
                mRouterRxBus.sendData(RouterBeanFactory.getLogoutRouterBean());
                finish();
            } else if (PLAYBACK_NEED_SUB.equals(exception.getMessage())) {
                showErrorDialog(FragmentFactory.DialogType.NEED_SUB);
            } else {
                showErrorDialog(FragmentFactory.DialogType.NMAFERR_PLAYER_GENERIC);
            }
        }
    }

    /**
     * Fires when the player wants another item. Both flags are set before the detail request so
     * that the close and error paths treat this as autoplay. Empty type or id is ignored.
     */
    @Override
    public void mediaPlayerShouldCheckoutContent(String type, String contentId) {
        LogUtils.w("PlayerActivity mediaPlayerShouldCheckoutContent type:" + type + ",content id:" + contentId);
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(contentId)) {
            shouldCheckoutContent = true;
            mAutoPlayNext = true;
            getProductData(contentId);
        }
    }

    @Override
    public void mediaPlayerErrorDidOccur(int errorCode) {
        super.mediaPlayerErrorDidOccur(errorCode);
        mHasPlayBackError = true;
        // The generic player error is replaced by a mapped code taken from the player's own error
        // code before a dialog is chosen.
        if (errorCode == NMAFErrorCodes.NMAFERR_PLAYER_GENERIC) {
            errorCode = VOPlayerErrorUtils.getMappingCode(playerErrorCode);
        }
        showErrorDialogByCode(errorCode);
    }

    /**
     * A normal close refreshes the watch-history rail and finishes. After a playback error or
     * during a pending next-item checkout, the superclass handles the close.
     */
    @Override
    public void mediaPlayerWillClose(int i) {
        if (!mHasPlayBackError && !shouldCheckoutContent) {
            LogUtils.e("PlayerActivity: send bean status");
            mUserRailRxBus.sendData(UserRailBeanFactory.getRefreshWatchHistoryBean());
            finish();
        } else {
            super.mediaPlayerWillClose(i);
        }
    }

    /**
     * Stopping the player and cancelling both Timers here stops a scheduled prompt or dismissal
     * from reaching an activity that is closing. Passing 0 and 0 removes the exit animation.
     */
    @Override
    public void finish() {
        NMAFMediaPlayerUIHelper.getInstance().stopPlayer();
        NMAFMediaPlayerUIHelper.getInstance().clearData();
        setResult(1004);
        mShowPromptTimer.cancel();
        mDismissPromptTimer.cancel();
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override public void onSystemHomePress() {
        finish();
    }

    @Override public void onSystemHomeLongPress() {
        finish();
    }

    /**
     * The callback checks the login id first: an empty id after the refresh sends a logout route,
     * whether or not an error came back. With a login id, no error means checkout and an error
     * means the network dialog. Exceptions thrown while starting the refresh are only recorded in
     * Crashlytics. The boolean argument is not read.
     */
    private void updateSession(boolean needToCheckOut) {
        String tag = "PlayerActivity updateSession";
        FirebaseCrashlytics.getInstance().log(tag);
        try {
            NMAFUtils.updateSession(error -> {
                String loginId =  NMAFOTTID.getSharedInstance().getLoginId();
                if (TextUtils.isEmpty(loginId)) {
                    LogUtils.i(error != null ? error.getMessage() : "updateSession success, no login id");
                    mRouterRxBus.sendData(RouterBeanFactory.getLogoutWithOutRefreshRouterBean());
                } else if (error == null) {
                    checkOut();
                } else {
                    LogUtils.i(error != null ? error.getMessage() : "updateSession success, with login id:" + loginId);
                    showErrorDialog(FragmentFactory.DialogType.NETWORK_ERROR);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns false for guests without reading the profile. Otherwise it returns true only when
     * the current profile has parental lock on and the classification equals "IIB" or "III",
     * ignoring case. For example, "iii" with the lock on gives true.
     */
    private boolean isNeedParentalLock() {
        if (!mDataManager.isLogin()) {
            return false;
        }
        String classification = mPlayerBean.getClassification();
        boolean parental = mProfileRxBus.getCurrentProfileDetail().isParentalLock();
        boolean allow = false;
        if ("IIB".equalsIgnoreCase(classification) || "III".equalsIgnoreCase(classification)) {
            allow = true;
        }
        return parental && allow;
    }

    /**
     * Set by both dialog helpers; onResume reads it to avoid starting a new checkout behind an
     * open error.
     */
    private boolean mErrorDialogShowing = false;
    /**
     * Back and confirm both go through onBackPressed, unlike showErrorDialogByCode, whose buttons
     * call finish directly.
     */
    private void showErrorDialog(FragmentFactory.DialogType type) {
        mErrorDialogShowing = true;
        CommonDialogFragment fragments = FragmentFactory.getDialogFragments(this, type, null);
        fragments.setOnBackPressListener(mOnErrorDialogBack);
        fragments.setOnClickListener(mOnErrorDialogConfirm);
        fragments.show();
    }

    private void showErrorDialogByCode(int errorCode) {
        mErrorDialogShowing = true;
        CommonDialogFragment fragments = FragmentFactory
                .getDialogFragmentsByCode(this, errorCode);
        fragments.setOnBackPressListener(mErrorCodeDialogBack);
        fragments.setOnClickListener(mErrorCodeDialogConfirm);
        fragments.show();
    }

    private CallBack1 mOnErrorDialogConfirm = v -> onBackPressed();

    private CallBack1 mErrorCodeDialogConfirm = v -> finish();

    private CallBack mErrorCodeDialogBack = () -> finish();

    /**
     * Back on the lock screen behaves like back on an error dialog. A correct PIN comes back
     * through onVerifySuccess.
     */
    private void showParentalLockFragment() {
        mParentalLockFragment = FragmentFactory.getParentalLockFragment(this);
        mParentalLockFragment.setOnBackPressListener(mOnErrorDialogBack);
        mParentalLockFragment.setVerifySuccessListener(this);
        mParentalLockFragment.show();
    }

    /**
     * Keeps the PIN for the VOD URL request in play, closes the lock screen if it is still
     * attached, then runs the same session check as preCheckout before checking out again.
     */
    @Override public void onVerifySuccess(String pin) {
        mPin = pin;
        if (mParentalLockFragment.isAdded()) {
            mParentalLockFragment.dismiss();
        }
        if (mDataManager.isLogin() && NMAFOTTID.getSharedInstance() != null
                && TextUtils.isEmpty(NMAFOTTID.getSharedInstance().getOttId())) {
            updateSession(false);
        } else {
            checkOut();
        }
    }

    private CallBack mOnErrorDialogBack = () -> {
        onBackPressed();
    };

    /**
     * Replaces the bean's item detail so that the SVOD check in checkOut sees the next item. A
     * failure shows the generic dialog.
     */
    private void getProductData(String sId) {
        mDisposable.add(mDataManager.getProductDetail(sId)
                .compose(RxJavaUtils.toMainThread())
                .subscribe(detail -> {
                    mPlayerBean.setmItemDetail(detail);
                    checkOut();
                }, error -> {
                    showErrorDialog(FragmentFactory.DialogType.NMAFERR_PLAYER_GENERIC);
                }));
    }

    /**
     * Any dismissal finishes the activity through the dismiss listener, so confirm keeps watching
     * only because reloadPlayer starts a new instance. The window is 840 by 360 at the bottom end,
     * offset 40 in x and y, with no dimming behind it.
     */
    private void showExtendWatchingPrompt() {
        // layout
        Dialog dialog = new Dialog(this);
        dialog.setOnDismissListener(dialogInterface -> {
            finish();
        });
        View extendPrompt = View.inflate(this, R.layout.layout_extend_watching_prompt, null);
        dialog.setContentView(extendPrompt);
        // window
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.END|Gravity.BOTTOM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // param
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 40;
        lp.y = 40;
        lp.width = 840;
        lp.height = 360;
        dialogWindow.setAttributes(lp);
        // button
        CustomTextView cancelBtn = extendPrompt.findViewById(R.id.extend_watching_cancel_button);
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        CustomTextView confirmBtn = extendPrompt.findViewById(R.id.extend_watching_confirm_button);
        confirmBtn.setOnClickListener(v -> {
            dialog.dismiss();
            reloadPlayer();
        });
        dialog.show();
        LogUtils.e("Extend Playback show prompt");

        // Replaces any earlier dismiss timer. If the viewer does nothing for 840 × 1000 ms (840 s,
        // 14 minutes), the prompt closes and playback ends. TimerTask runs on the Timer's own
        // thread, so the work is posted to the main looper.
        mDismissPromptTimer.cancel();
        mDismissPromptTimer = new Timer();
        LogUtils.e("Extend Playback dismiss prompt timer");
        mDismissPromptTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("Extend Playback dismiss prompt timer end");
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        }, 840 * 1000); //14min
    }

    /**
     * Cancelling first lets repeated calls restart the countdown instead of stacking timers. Only
     * CHANNEL and SPROTS schedule. 13500 × 1000 ms is 13,500 s, or 225 minutes. Adding the
     * 14-minute dismiss window, an ignored prompt ends live playback at 239 minutes.
     */
    private void startShowPromptTimer() {
        mShowPromptTimer.cancel();
        if (mPlayerBean.getMode() == PlayerBean.Mode.CHANNEL
                || mPlayerBean.getMode() == PlayerBean.Mode.SPROTS) {
            // start new timer for show prompt
            mShowPromptTimer = new Timer();
            LogUtils.e("Extend Playback start prompt timer");
            mShowPromptTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(() -> showExtendWatchingPrompt());
                }
            }, 13500 * 1000); //225min
        }
    }

    /**
     * Finishing first stops the current player and timers. A new instance then starts with the
     * current bean, which a channel switch may have replaced.
     */
    private void reloadPlayer() {
        finish();
        Intent intent = new Intent(this, PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_PLAYER_BEAN, mPlayerBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*
     * Fast Channel Switch: Channel item click
     * */
    @Override
    public void onChannelItemClick(ChannelItem item) {
        // For a subscribed channel, the current channel id is read from the active checkout
        // response. Two-character item ids get a leading zero before comparing, so "12" becomes
        // "012", while "5" or "123" stay as they are. Picking the channel already playing does
        // nothing. Any other channel rebuilds the bean in CHANNEL mode and restarts.
        super.onChannelItemClick(item);
        if (item.isSubscribed()) {
            FirebaseAnalyticsUtils.trackFastChannelSwitchChannelClick(this, mDataManager, item.getId(), item.getTitle());
            String currentCH = ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.channelId;
            String chID = item.getId();
            chID = (chID.length() == 2) ? "0"+chID : chID;
            if (currentCH != null && currentCH.equals(chID)) {
                return;
            } else {
                ItemData itemData = new ItemData();
                itemData.setType(FragmentDataTypes.CHANNEL.getType());
                itemData.setTitle(item.getTitle());
                itemData.setId(item.getId());
                mPlayerBean = new PlayerBean(PlayerBean.Mode.CHANNEL, null, itemData);
                reloadPlayer();
            }
        } else {
            // For an unsubscribed channel, playback closes and the payment page opens with an
            // ItemDetail built from the channel id and title, typed CHANNEL with payment type
            // SVOD.
            FirebaseAnalyticsUtils.trackFastChannelSwitchSubscribeClick(this, mDataManager, item.getId(), item.getTitle());
            finish();
            ItemDetail itemDetail = new ItemDetail();
            itemDetail.setType("CHANNEL");
            itemDetail.setPaymentType("SVOD");
            itemDetail.setLibId(item.getId());
            itemDetail.setEpisodeId(item.getId());
            itemDetail.setEpisodeTitle(item.getTitle());
            IntentUtils.goToPaymentPage(this, itemDetail, 0);
        }
    }

    /*
    * Fast Channel Switch: Channel list button click
    * */
    @Override
    public void onChannelListButtonClick() {
        super.onChannelListButtonClick();
        FirebaseAnalyticsUtils.trackFastChannelSwitchButtonClick(this, mDataManager, mPlayerBean.getContentId(), mPlayerBean.getVideoTitle());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, where Hilt fills the @Inject fields, so DataManager comes
        // from the entry point. This is also where mDataManager is assigned for the rest of the
        // activity.
        mDataManager = EntryPointAccessors.fromApplication(newBase, PlayerActivityEntryPoint.class).provideDataManager();
        String currentLanguage = mDataManager.getCurrentLanguage();
        if (TextUtils.isEmpty(currentLanguage)) {
            mDataManager.initLanguage();
            currentLanguage = mDataManager.getCurrentLanguage();
        }
        super.attachBaseContext(getBaseContext(newBase, currentLanguage));
    }

    /**
     * LocaleList needs API 24, so older versions keep the original context and default locale.
     */
    private Context getBaseContext(Context context, String currentLanguage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, currentLanguage);
        }
        return context;
    }

    /**
     * The tag is split on "-". "en-US" becomes Locale("en", "US"). Any "zh-XX" becomes
     * Locale.CHINESE. A tag without exactly two parts, such as "en", leaves the configuration
     * unchanged, but a new configuration context is still created.
     */
    private Context updateResources(Context context, String currentLanguage) {
        Resources resources = context.getResources();
        String[] languages = currentLanguage.split("-");
        Configuration configuration = resources.getConfiguration();
        if (languages.length == 2) {
            Locale locale = new Locale(languages[0], languages[1]);
            if ("zh".equalsIgnoreCase(languages[0])) {
                locale = Locale.CHINESE;
            }
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
        }
        return context.createConfigurationContext(configuration);
    }

    /**
     * Gives access to the singleton DataManager before field injection has run.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface PlayerActivityEntryPoint {
        DataManager provideDataManager();
    }
}

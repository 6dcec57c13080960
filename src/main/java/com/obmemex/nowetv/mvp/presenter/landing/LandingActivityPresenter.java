/*
 * Runs the landing screen's startup and background refresh. init stores the saved token and
 * request headers, then fetches the doomsday config. That config either shows the doomsday layout
 * with a QR code or, on the first call, goes on to the app config. The app config response stores
 * several preferences, may open the update screen, and starts the session: logged-in users get an
 * SDK session override or update, then the profile and navigation tabs, while logged-out users go
 * straight to the tabs. Separately, refreshAppConfig arms a one-shot timer that re-reads the app
 * config and reloads the tabs. Every subscription is registered through addDisposable.
 */
package com.obmemex.nowetv.mvp.presenter.landing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.EncodeHintType;
import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.PageUtils;
import com.obmemex.nowetv.utils.reactive.RxJavaUtils;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTIDModels;
import com.obmemex.nowtv.nmaf.utilities.NMAFContentWiseTrackIdManager;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.inject.Inject;

import net.glxn.qrgen.android.QRCode;

public class LandingActivityPresenter extends BasePresenter<LandingActivity> {

    @Inject
    RouterRxBus mRouterRxBus;
    @Inject
    NmafRxBus mNmafRxBus;
    @Inject
    ProfileRxBus mProfileRxBus;
    @Inject
    PrefsHelper mPrefsHelper;
    /**
     * Set by init; startSession calls overrideSession when true and updateSession otherwise.
     */
    private boolean mNeedOverrideSession;
    /**
     * Token read once in init; overrideSession sets it to null when the SDK holds no OTT id after
     * the override.
     */
    private String mTokenStr;
    /**
     * Keys of the app config JSON object read in getAppConfig; REVIEW_MODE_KEY is also read by the
     * timed refresh.
     */
    private final String APP_VERSION_KEY = "atv_version";
    private final String FORCE_UPDATE_KEY = "atv_forceUpdate";
    private final String WEBSITE_PATH_KEY = "websitePath";
    private final String REFRESH_INTERVAL_KEY = "refreshInterval";
    private final String ENABLE_PAYMENT_KEY = "enableATVPayment";
    private final String REVIEW_MODE_KEY = "atv_review";

    /**
     * Only written and read through its accessors; nothing in this class changes it on its own.
     */
    private boolean mDataChanged = false;

    /**
     * Handle of the pending one-shot refresh timer, kept so that rescheduling or
     * stopRefreshingAppConfig can cancel it.
     */
    private Disposable mRefreshAppConfigDisposable = null;
    /**
     * Refresh period in seconds (3600, one hour); it is multiplied by 1000 wherever it is compared
     * with millisecond timestamps.
     */
    private final long mRefreshAppConfigInterval = 3600L;
    /**
     * Millisecond time of the last tab reload or forced refresh. Starting at 0 makes the idle time
     * huge, so the first unforced refreshAppConfig fires at once.
     */
    private long mLastRefreshTime = 0;

    /**
     * True until the first doomsday response or error; only while it is true does a non-doomsday
     * result lead into getAppConfig, so later doomsday calls never restart startup.
     */
    private boolean mIsFirstGetConfig = true;
    /**
     * Set by startSession; it stops getAppConfig's error handler from starting a second session.
     */
    private boolean mSessionStarted = false;

    /**
     * Filled only when a doomsday mode with a matching key is found; mDoomsdayUrl is reset to ""
     * on every response that has a mode.
     */
    private Bitmap mDoomsdayUrlQRCode;
    private String mDoomsdayUrl;

    @Inject
    public LandingActivityPresenter() {
    }

    /**
     * Request headers and language are set before getDoomsdayConfig, so that they are in place
     * before startup makes its first request.
     */
    public void init(boolean needOverrideSession, boolean refreshPage) {

        mTokenStr = mDataManager.getToken();
        mNeedOverrideSession = needOverrideSession;
        HttpConstants.setDeviceType();
        HttpConstants.setUserAgent(NMAFNetworking.getDefaultUserAgent());
        if (NMAFLanguageUtils.getSharedInstance() != null) {
            NMAFLanguageUtils.getSharedInstance().setLanguage(mDataManager.getCurrentLanguage());
        }

        // Starts the startup chain: doomsday config, then app config, then session, then profile
        // and tabs.
        getDoomsdayConfig();
    }

    /**
     * With no stored token it only loads the tabs. Otherwise the SDK override callback picks
     * between dropping the login and loading the profile.
     */
    private void overrideSession() {
        if (!TextUtils.isEmpty(mTokenStr)) {
            NMAFOTTID sdkService = NMAFOTTID.getSharedInstance();
            try {
                sdkService.overrideSession(mTokenStr, NMAFNetworking.getDefaultUserAgent(), error -> {
                    // No OTT id after the override means the stored credential is no longer
                    // usable, so the user is logged out locally and the tabs are loaded as for a
                    // guest.
                    if (TextUtils.isEmpty(NMAFOTTID.getSharedInstance().getOttId())) {
                        // clear current locally stored credential
                        mTokenStr = null;
                        logout();
                        getNavigationTab();
                    } else {
                        getProfileDetail();
                        setMupId();
                    }
                });
            } catch (UnsupportedOperationException e) {
                // The device type is logged with the exception, and the tabs are still loaded so
                // the screen is not left without navigation.
                LogUtils.e("deviceType:" + NMAFUUID.getDeviceType(), e);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
                getNavigationTab();
            }
        } else {
            getNavigationTab();
        }
    }

    private void updateSession() {
        FirebaseCrashlytics.getInstance().log("LandingActivityPresenter updateSession");
        try {
            NMAFOTTID.getSharedInstance().updateSession(error -> {
                // The callback runs on both success and error; the decision depends only on the
                // user id the SDK now holds.
                String ottId = NMAFOTTID.getSharedInstance().getUserId();

                // The SDK has no user id while the app still thinks it is logged in, so a logout
                // route and a LOG_OUT state are broadcast instead of loading the profile.
                if (TextUtils.isEmpty(ottId) && mDataManager.isLogin()) {
                    LogUtils.i(error != null ? error.getMessage() : "updateSession success, no login id");
                    mRouterRxBus.sendData(RouterBeanFactory.getLogoutWithOutRefreshRouterBean());
                    mNmafRxBus.sendData(NmafRxBus.StateCode.LOG_OUT);
                } else {
                    LogUtils.i(error != null ? error.getMessage() : "updateSession success, with login id:" + ottId);
                    if (!TextUtils.isEmpty(ottId)) {
                        FirebaseCrashlytics.getInstance().setUserId(ottId);
                        FirebaseAnalytics.getInstance(MainApplication.getContext()).setUserId(ottId);
                    }
                    // The "ottid" property is set even when the user id was empty.
                    FirebaseAnalytics.getInstance(MainApplication.getContext()).setUserProperty("ottid", NMAFOTTID.getSharedInstance().getOttId());
                    if (mView != null) {
                        mView.updateLoginUI();
                    }
                    getProfileDetail();
                    setMupId();
                }
            });
        } catch (Exception e) {
            // Exceptions are only recorded, so neither the profile nor the tabs are requested on
            // this path.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    private void setMupId() {
        // The first profile's mupId is pushed into the SDK, and content tracking items are
        // cleared; nothing happens when the profile list is missing, empty or its first entry is
        // null.
        NMAFOTTIDModels.UpdateSessionOutputModel updateSessionOutputModel = NMAFOTTID.getSharedInstance().getUpdateSessionOutputModel();
        if (updateSessionOutputModel != null
                && updateSessionOutputModel.profileList != null
                && updateSessionOutputModel.profileList.length > 0
                && updateSessionOutputModel.profileList[0] != null) {

            NMAFOTTID.getSharedInstance().setMupId(updateSessionOutputModel.profileList[0].mupId);
            NMAFContentWiseTrackIdManager.getSharedInstance().clearTrackingItems();
        }
    }

    public void getAppConfig() {
        addDisposable(mDataManager.getAppConfig()
                .subscribe(response -> {

                    if (response.get(REVIEW_MODE_KEY) != null) {
                        String reviewModeVersion = response.get(REVIEW_MODE_KEY).getAsString();
                        // Review mode is on only when the value equals "5.54.0" ignoring case, the
                        // same string used below as the local version.
                        mPrefsHelper.setReviewMode("5.54.0".equalsIgnoreCase(reviewModeVersion));
                    }

                    // The session starts before the other keys are parsed. If a later line in this
                    // callback throws, RxJava passes the exception to the error handler, where
                    // mSessionStarted stops a second start.
                    startSession();

                    if (response.get(WEBSITE_PATH_KEY) != null) {
                        mPrefsHelper.setWebsitePath(response.get(WEBSITE_PATH_KEY).getAsString());
                    }
                    if (response.get(REFRESH_INTERVAL_KEY) != null) {
                        mPrefsHelper.setRefreshInterval(response.get(REFRESH_INTERVAL_KEY).getAsInt());
                    }
                    if (response.get(ENABLE_PAYMENT_KEY) != null) {
                        mPrefsHelper.setEnablePayment(response.get(ENABLE_PAYMENT_KEY).getAsBoolean());
                    }

                    String newVersionName = response.get(APP_VERSION_KEY).getAsString();
                    boolean showUpdateDialog = false;
                    // Only values that match the three-group pattern reach checkNewVersion; any
                    // other value never shows the dialog.
                    if (!TextUtils.isEmpty(newVersionName) && Pattern.compile("\\d+.\\d+.\\d+").matcher(newVersionName).matches()) {
                        showUpdateDialog = checkNewVersion(newVersionName, "5.54.0");
                    }
                    boolean forceUpdate = false;
                    if (response.get(FORCE_UPDATE_KEY) != null) {
                        forceUpdate = response.get(FORCE_UPDATE_KEY).getAsBoolean();
                    }
                    if (showUpdateDialog) {
                        // forceUpdate defaults to false when the key is absent; mView is cast to
                        // Activity to launch the update screen.
                        IntentUtils.goToAppUpdateActivity((Activity) mView, forceUpdate);
                    }
                }, error -> {
                    LogUtils.e("getAppConfig error:" + error.getMessage());
                    if (!mSessionStarted) {
                        startSession();
                    }
                }));
    }

    private void startSession() {
        // Flag set first, before any branch, so that getAppConfig's error path sees it even if a
        // branch throws.
        mSessionStarted = true;
        if (mDataManager.isLogin()) {
            if (mNeedOverrideSession) {
                overrideSession();
            } else {
                updateSession();
            }
        } else {
            getNavigationTab();
        }
    }

    /**
     * The local version's parts are walked left to right, and the first part that differs decides.
     * Example: new "5.55.0" against local "5.54.0" gives 5=5, then 54<55, so true; new "5.53.9"
     * gives 54>53, so false.
     */
    private boolean checkNewVersion(String newVersionName, String localVersionName) {
        String[] newVersionArr = newVersionName.split("\\.");
        String[] localVersionArr = localVersionName.split("\\.");
        int thisMinLen = localVersionArr.length;
        // A new version with more parts than the local one counts as newer whatever the parts
        // compare to.
        boolean moreNumber = newVersionArr.length > thisMinLen;

        boolean newerVer = false;
        for (int i = 0; i < thisMinLen; i++) {
            if (Integer.valueOf(localVersionArr[i]) > Integer.valueOf(newVersionArr[i])) {
                // break when this digit is bigger than new ver
                newerVer = false;
                break;
            }

            if (Integer.valueOf(localVersionArr[i]) < Integer.valueOf(newVersionArr[i])) {
                // break when this digit is smaller than new ver
                newerVer = true;
                break;
            }
            // continue when this digit is same as new ver
        }

        return newerVer || moreNumber;
    }

    public void getNavigationTab() {
        // Link mapping is refreshed alongside the tabs. On error the view receives null and must
        // handle a missing tab list.
        getLinkMapping();
        addDisposable(mDataManager.getNavigationTab().
                subscribe(
                        response -> mView.refreshNavigationTab(response),
                        error -> mView.refreshNavigationTab(null))
        );
    }

    public void getLinkMapping() {
        addDisposable(mDataManager.getLinkMapping().
                subscribe(
                        response -> PageUtils.setLinkMappingResponse(response),
                        error -> PageUtils.setLinkMappingResponse(null))
        );
    }

    public void logout() {
        // Clears the local token, the SDK session, tracking items and the analytics user id, in
        // that order.
        mDataManager.clearToken();
        NMAFOTTID.getSharedInstance().logout();
        NMAFContentWiseTrackIdManager.getSharedInstance().clearTrackingItems();
        FirebaseAnalytics.getInstance(MainApplication.getContext()).setUserId(null);
        FirebaseAnalytics.getInstance(MainApplication.getContext()).setUserProperty("ottuid", null);
    }

    public void getProfileDetail() {
        // On success the profile is published, subscription polling starts and the tabs load; on
        // error only the tabs load, so navigation appears either way.
        addDisposable(mDataManager.getProfileDetail().subscribe(
                response -> {
                    mProfileRxBus.setCurrentProfileSetting(response);
                    getNmafSub();
                    getNavigationTab();
                },
                error -> {
                    getNavigationTab();
                }));
    }

    private void getNmafSub() {
        // Polls the subscription every REFRESH_SUBSCRIPTION_TIME seconds on the main thread and
        // ignores the result. Each call starts another independent poller, and each tick adds one
        // more disposable.
        addDisposable(Observable.interval(HttpConstants.REFRESH_SUBSCRIPTION_TIME, TimeUnit.SECONDS)
                .compose(RxJavaUtils.toMainThread())
                .subscribe(along -> {
                    addDisposable(mDataManager.getNmafSub(false, NmafRxBus.StateCode.LOG_OUT).subscribe(
                            response -> {
                            },
                            error -> LogUtils.e("getNmafSub error:" + error.getMessage())
                    ));
                }));
    }

    public void refreshAppConfig(boolean forceRefresh) {
        // Works out how long to wait. With the 3600 s period and a last refresh 1000 s ago, an
        // unforced call waits 3600 - 1000 = 2600 s. After more than 3600 s it waits 0 s. A forced
        // call resets the clock and waits the full 3600 s.
        long idleMilliSec = System.currentTimeMillis() - mLastRefreshTime;
        boolean needRefresh = idleMilliSec > (mRefreshAppConfigInterval * 1000);
        long startsAfterSec = mRefreshAppConfigInterval;
        if (forceRefresh) {
            mLastRefreshTime = System.currentTimeMillis();
        } else if (needRefresh) {
            startsAfterSec = 0;
        } else {
            startsAfterSec = startsAfterSec - (idleMilliSec / 1000);
        }
        if (mRefreshAppConfigDisposable != null) {
            // Cancels any pending timer, so at most one refresh is scheduled through this field.
            mRefreshAppConfigDisposable.dispose();
        }
        LogUtils.e("refreshAppConfig -> " + startsAfterSec);
        mRefreshAppConfigDisposable = getRefreshAppConfigDisposable(startsAfterSec);
        addDisposable(mRefreshAppConfigDisposable);
    }

    private Disposable getRefreshAppConfigDisposable(long secToStart) {
        // Fires once after secToStart seconds. Review mode is updated and the tabs are reloaded
        // whether the config request succeeds or fails.
        return Observable.timer(secToStart, TimeUnit.SECONDS).subscribe(
                along -> {
                    addDisposable(mDataManager.getAppConfig()
                            .subscribe(response -> {
                                if (response.get(REVIEW_MODE_KEY) != null) {
                                    String reviewModeVersion = response.get(REVIEW_MODE_KEY).getAsString();
                                    mPrefsHelper.setReviewMode("5.54.0".equalsIgnoreCase(reviewModeVersion));
                                }
                                refreshNavigationTab();
                            }, error -> {
                                refreshNavigationTab();
                            }));
                }
        );
    }

    /**
     * On success the reload time is stamped and the menu replaced, but no new timer is armed here.
     * On error the stamp plus refreshAppConfig(false) arm a retry about one full interval later.
     */
    private void refreshNavigationTab() {
        LogUtils.e("refreshNavigationTab");
        getLinkMapping();
        addDisposable(mDataManager.getNavigationTab().
                subscribe(
                        response -> {
                            mLastRefreshTime = System.currentTimeMillis();
                            mView.setMenuItemsList(response);
                        },
                        error -> {
                            mLastRefreshTime = System.currentTimeMillis();
                            refreshAppConfig(false);
                        })
        );
    }

    public void stopRefreshingAppConfig() {
        // Only the pending timer is cancelled; a config or tab request already in flight still
        // completes.
        if (mRefreshAppConfigDisposable != null) {
            mRefreshAppConfigDisposable.dispose();
        }
    }

    public boolean isDataChanged() {
        return mDataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        mDataChanged = dataChanged;
    }

    public void getDoomsdayConfig() {
        // With no "mode", or mode "0", startup goes on to getAppConfig, but only on the first
        // call. Any other mode names a key whose string is the doomsday URL. If that key is
        // missing, nothing is shown and startup does not continue.
        addDisposable(mDataManager.getDoomsdayConfig()
                .subscribe(response -> {
                    LogUtils.e("doomsday " + response);
                    if(response == null || !response.has("mode")) {
                        if (mIsFirstGetConfig) {
                            getAppConfig();
                        }
                    } else {
                        String modeKey = response.get("mode").getAsString();
                        mDoomsdayUrl = "";
                        String doomsdayMessage = "";
                        if("0".equals(modeKey)) {
                            if (mIsFirstGetConfig) {
                                getAppConfig();
                            }
                        } else if(response.has(modeKey)) {
                            mDoomsdayUrl = response.get(modeKey).getAsString();
                            // The QR bitmap uses zero margin; getDoomsdayUrlQRCode returns this
                            // for the view.
                            mDoomsdayUrlQRCode = QRCode.from(mDoomsdayUrl)
                                    .withHint(EncodeHintType.MARGIN, 0)
                                    .bitmap();
                            // "en-US" picks msg_en and every other language picks msg_zh; a
                            // missing message key leaves the text empty.
                            if("en-US".equals(mPrefsHelper.getCurrentLanguage())) {
                                if(response.has("msg_en")) {
                                    doomsdayMessage = response.get("msg_en").getAsString();
                                }
                            } else {
                                if(response.has("msg_zh")) {
                                    doomsdayMessage = response.get("msg_zh").getAsString();
                                }
                            }
                            mView.showDoomsdayLayout(doomsdayMessage);
                        }
                    }
                    // Cleared after any response, so repeated doomsday checks only update doomsday
                    // state.
                    mIsFirstGetConfig = false;
                }, error -> {
                    LogUtils.e("doomsday " + error);
                    if (mIsFirstGetConfig) {
                        getAppConfig();
                    }
                    mIsFirstGetConfig = false;
                }));
    }

    /**
     * Null before any response with a mode; "" when the mode had no matching key.
     */
    public String getDoomsdayUrl(){
        return mDoomsdayUrl;
    }
    public Bitmap getDoomsdayUrlQRCode(){
        return mDoomsdayUrlQRCode;
    }

}

/*
 * Drives a code-based login screen. It fetches the app config and stores the website path, then
 * requests a sign code for the view to show. It then polls the server for a token tied to that
 * code until the login succeeds, fails or is stopped. Polling runs as a loop: getTokenByCode arms
 * a one-shot timer, the timer sends a token request, and each reply that is not final calls
 * getTokenByCode again. The timer, the token request and the countdown all go into the base
 * class's shared mDisposable, so cancelPolling and stopPolling clear all of them together,
 * countdown included.
 */
package com.obmemex.nowetv.mvp.presenter.login;

import android.text.TextUtils;

import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.ui.login.LoginActivity;
import com.obmemex.nowetv.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LoginActivityPresenter extends BasePresenter<LoginActivity> {
    /**
     * Field names read from the server's JSON replies.
     */
    private final String mSignCodeKey = "signCode";
    private final String mResponseKey = "response";
    private final String WEBSITE_PATH_KEY = "websitePath";
    private static final String RENEWCODE_STATUS_INVALID_CODE = "INVALID_CODE";
    private static final String LOGIN_STATUS_SUCCESS = "SUCCESS";
    private static final String LOGIN_STATUS_EXPIRE = "CODE_EXPIRE";
    private static final String LOGIN_STATUS_INTERNAL_ERROR = "LOGIN_STATUS_INTERNAL_ERROR";

    @Inject
    DataManager mDataManager;
    @Inject
    PrefsHelper mPrefsHelper;

    /**
     * Delay in milliseconds between token polls, which is 10 seconds.
     */
    private static final int POLLING_INTERVAL = 10000;

    /**
     * Delay for the next poll timer. It starts at 0 so the first poll fires at once, and it
     * becomes POLLING_INTERVAL when the timer fires and on each reply. It is never set back to 0,
     * so a getTokenByCode after a failed login waits 10000 ms.
     */
    private int mGetTokenInterval = 0;

    /**
     * Handles kept so each loop can be replaced without two running at once; each is also added to
     * mDisposable.
     */
    private Disposable mCountDownDisposable = null;
    private Disposable mTimerDisposable = null;
    private Disposable mTokenDisposable = null;

    @Inject
    public LoginActivityPresenter() {
    }

    /**
     * Asks for a new sign code and passes it to the view. A null reply, a reply without signCode,
     * or an error only prints to stdout.
     */
    public void getSignCode() {
        addDisposable(mDataManager.getSignCode().subscribe(result -> {
            if (result != null && result.has(mSignCodeKey)) {
                mView.updateSignCode(result.get(mSignCodeKey).getAsString());
            } else {
                System.out.println("显示错误对话框");
            }
        }, throwable -> {
            System.out.println("显示错误对话框");
        }));
    }

    /**
     * Renews an existing sign code. A returned code goes to the view, and a response of
     * INVALID_CODE falls back to a fresh getSignCode. Any other response status is ignored.
     */
    public void getRenewCode(String signCode) {
        addDisposable(mDataManager.getRenewCode(signCode).subscribe(result -> {
            if (null != result && result.has(mSignCodeKey)) {
                mView.updateSignCode(result.get(mSignCodeKey).getAsString());
            } else if (null != result && result.has(mResponseKey)) {
                String status = result.get(mResponseKey).getAsString();
                if (RENEWCODE_STATUS_INVALID_CODE.equals(status)) {
                    getSignCode();
                }
            } else {
                System.out.println("显示错误对话框");
            }
        }, throwable -> {
            System.out.println("显示错误对话框");
        }));
    }

    /**
     * Schedules one token poll after mGetTokenInterval ms, dropping any pending timer first so
     * only one timer is tracked. It is called from outside to start polling and from each
     * non-final reply to keep it going.
     */
    public void getTokenByCode(String signCode) {
        //start timer
        if (null != mTimerDisposable) {
            removeDisposable(mTimerDisposable);
            mTimerDisposable = null;
        }
        mTimerDisposable = getTokenTimerDisposable(signCode);
        addDisposable(mTimerDisposable);
    }

    private Disposable getTokenTimerDisposable(String signCode) {
        return Observable.timer(mGetTokenInterval, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    LogUtils.e("getTokenPollingDisposable");
                    // Set before the request goes out, so later timers wait 10000 ms even if no
                    // reply ever arrives.
                    mGetTokenInterval = POLLING_INTERVAL;

                    // Any earlier token request is removed and disposed so that its reply cannot
                    // arrive after the new one.
                    if (null != mTokenDisposable) {
                        removeDisposable(mTokenDisposable);
                        mTokenDisposable.dispose();
                        mTokenDisposable = null;
                    }
                    // This disposable is also added to mDisposable, so clearing mDisposable
                    // cancels it.
                    mTokenDisposable = getTokenPollingDisposable(signCode);
                    addDisposable(mTokenDisposable);
                });
    }

    /**
     * Sends one token request and picks the next step from the reply's response field. SUCCESS
     * with a non-empty token saves the token and ends polling as a success. SUCCESS with an empty
     * token, or any status not listed, schedules another poll. CODE_EXPIRE, the internal-error
     * status, a null reply or an error all end polling as a failure. Example: a first reply with
     * an unlisted status and a second with SUCCESS and token "abc" give polls at 0 ms and 10000
     * ms, then saveToken("abc").
     */
    private Disposable getTokenPollingDisposable(String signCode) {
        return mDataManager.getTokenByCode(signCode)
                .subscribe(result -> {
                    mGetTokenInterval = POLLING_INTERVAL;
                    if (null == result) {
                        cancelPolling(false);
                        return;
                    }
                    LogUtils.e("getTokenPollingDisposable -> " + result.toString());
                    String response = result.get("response").getAsString();

                    if (LOGIN_STATUS_SUCCESS.equals(response)) {
                        String token = result.get("token").getAsString();
                        if (!TextUtils.isEmpty(token)) {
                            mDataManager.saveToken(token);
                            cancelPolling(true);
                        } else {
                            getTokenByCode(signCode);
                        }
                    } else if (LOGIN_STATUS_EXPIRE.equals(response) || LOGIN_STATUS_INTERNAL_ERROR.equals(response)) {
                        // After an expired code or internal error the view is told of failure and
                        // polling ends.
                        cancelPolling(false);
                    } else {
                        getTokenByCode(signCode);
                    }
                }, throwable -> {
                    cancelPolling(false);
                });
    }

    /**
     * Clears all of mDisposable, which also holds the countdown and any pending getSignCode or
     * getAppConfig request, then reports the result to the view.
     */
    private void cancelPolling(boolean success) {
        mDisposable.clear();
        if (success) {
            mView.getTokenSuccess();
        } else {
            mView.getTokenFailed();
        }
    }

    /**
     * Fetches the config, stores its websitePath, then requests the first sign code, so the code
     * request runs only after the path is saved. An error shows the view's error dialog.
     */
    public void getAppConfig() {
        addDisposable(mDataManager.getAppConfig().subscribe(result -> {
            mPrefsHelper.setWebsitePath(result.get(WEBSITE_PATH_KEY).getAsString());
            getSignCode();
        }, throwable -> {
            mView.showErrorDialog();
        }));
    }

    /**
     * Ends polling without telling the view; like cancelPolling, it also clears the countdown.
     */
    public void stopPolling(){
        mDisposable.clear();
    }

    /**
     * Restarts the once-a-second countdown. The old subscription is disposed and set to null so
     * that getCountDownDisposable builds a new one instead of returning the old handle.
     */
    public void startCountDown() {
        if (mCountDownDisposable != null) {
            if (!mCountDownDisposable.isDisposed()) {
                mCountDownDisposable.dispose();
            }
            mCountDownDisposable = null;
        }
        addDisposable(getCountDownDisposable());
    }

    /**
     * Returns the cached countdown subscription and creates one only when none is held. Each tick
     * calls setCountDownText on the main thread, and errors are only logged.
     */
    public Disposable getCountDownDisposable() {
        if (mCountDownDisposable == null)
            mCountDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aVoid -> {
                                mView.setCountDownText();
                            },
                            throwable -> {
                                LogUtils.e("countDown -> " + throwable.toString());
                            });
        return mCountDownDisposable;
    }


}

/*
 * Subclasses supply the three callbacks and call requestAuthToken. The helper reads the accounts
 * of mAccountType, takes the first one and asks AccountManager asynchronously for a token of
 * mTokenType. A request ends in onAccountEmpty, called synchronously, or later in onAuthToken or
 * onException from the AccountManager callback.
 */
package com.obmemex.nowtv.nmaf.utilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Asks the system AccountManager for an auth token of the first account of one type; the
 * subclass gets the token, an empty account list or the error.
 */
public abstract class AccountManagerHelper {

    private final AccountManager mAccountManager;
    private final String mAccountType;
    private final String mTokenType;
    private final Activity mActivity;

    public AccountManagerHelper(Context context, String accountType, String tokenType, Activity activity) {
        mAccountManager = AccountManager.get(context);
        mAccountType = accountType;
        mTokenType = tokenType;
        mActivity = activity;
    }

    public abstract void onAccountEmpty();

    public abstract void onAuthToken(String token);

    public abstract void onException(Exception e);

    public void requestAuthToken() {
        Account[] accounts = mAccountManager.getAccountsByType(mAccountType);
        // With no account of this type, no token request is made.
        if (accounts.length == 0) {
            onAccountEmpty();
            return;
        }
        // the activity lets the authenticator show its own screen when it needs the user
        mAccountManager.getAuthToken(accounts[0], mTokenType, null, mActivity, (AccountManagerFuture<Bundle> future) -> {
            // The null handler makes this callback run on the main thread, where the result is
            // already final. A cancelled request, an authenticator error or an I/O failure arrives
            // as an exception here. The token is null if the Bundle has no KEY_AUTHTOKEN.
            try {
                onAuthToken(future.getResult().getString(AccountManager.KEY_AUTHTOKEN));
            } catch (Exception e) {
                onException(e);
            }
        }, null);
    }

    /**
     * Drops the token from AccountManager's cache, so the next requestAuthToken asks the
     * authenticator for a new token instead of returning this one.
     */
    public void clearAuthToken(String token) {
        mAccountManager.invalidateAuthToken(mAccountType, token);
    }
}

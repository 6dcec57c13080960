/*
 * Helpers for the Eye account integration. They check whether any of three companion packages is
 * installed, build an account-chooser intent, read the first registered account of the Eye type,
 * and fetch an auth token through an AccountManagerHelper. Token fetching keeps the helper in a
 * static field while the request runs and clears it when a result or failure is delivered.
 */
package com.obmemex.nowtv.nmaf.utilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;

public class NMAFEyeUtils {

    public static final String EYEAPP_ACCOUNT_TYPE = "com.obmemex.eyeapp.accounts";
    public static final String EYEAPP_TOKEN_TYPE = "nowtvplayer";
    public static final String EYEAPP_TOKEN_TYPE_READONLY = "userprofile.readonly";

    private static AccountManagerHelper sAccountManagerHelper;

    /**
     * Checked in this order by isEyePackageExisted, and any one installed is enough.
     */
    private static final String[] EYE_MANAGER_PACKAGE_NAMES = new String[] { "com.obmemex.eyeapp.accounts", "com.obmemex.eyeapp.appmanager", "com.obmemex.eyeapp.kebbiappmanager"};

    public static boolean isEyePackageExisted(Context context) {
        for(String targetPackage : EYE_MANAGER_PACKAGE_NAMES) {
            if(isPackageExisted(context, targetPackage)) {
                return true;
            }
        }

        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * the only failure mapped to false.
     */
    private static boolean isPackageExisted(Context context, String targetPackage) {
        PackageManager pm=context.getPackageManager();

        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    /**
     * AccountManager.newChooseAccountIntent with this argument list needs API 26 (Oreo); below
     * that, callers get null and must handle it.
     */
    public static Intent getChooseAccountIntentForOreo() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return AccountManager.newChooseAccountIntent(null, null, new String[]{EYEAPP_ACCOUNT_TYPE},
                    null, null, null, null);
        } else {
            return null;
        }
    }

    public static void requestToken(final Activity activity, final NMAFNetworking.NetworkCallback<String> callback) {
        requestToken(activity, EYEAPP_TOKEN_TYPE, callback);
    }

    // Requests a token, renewing it until a new token arrives or five renewals have been made
    public static void requestToken(final Activity activity, String tokenType, final NMAFNetworking.NetworkCallback<String> callback) {
        // Each call replaces the static helper, so only the latest request is referenced from
        // here.
        sAccountManagerHelper = new AccountManagerHelper(activity.getBaseContext(),
                EYEAPP_ACCOUNT_TYPE,
                tokenType,
                activity) {
            private String lastToken;
            private int mTokenRenewed=0;

            @Override
            public void onAccountEmpty() {
                callback.operationFailed(new NMAFBaseModule.NMAFException(20011, "No selected account"));
            }

            @Override
            public void onAuthToken(String token) {
                Log.d(NMAFEyeUtils.class.getSimpleName(), String.format("renew count: %d", mTokenRenewed));
                // The first token (count 0) is passed to clearAuthToken and remembered, then a new
                // request is posted. Each later token is compared with that first one and
                // delivered as soon as it differs. The count rises only when a posted request
                // runs, so after five retries the next callback arrives with count 5 and falls
                // through to deliver whatever token it got.
                if(mTokenRenewed < 5) {
                    if(mTokenRenewed ==0) {
                        clearAuthToken(token);
                        lastToken = token;
                    } else {
                        if(!lastToken.equals(token)) {
                            callback.operationCompleted(token,null);
                            sAccountManagerHelper = null;
                            return;
                        }
                    }

                    // Retries are posted on the activity's decor view. None is scheduled once the
                    // activity is finishing or destroyed, and this branch then returns without
                    // calling the callback.
                    if(!activity.isFinishing() && !activity.isDestroyed()) {
                        // request again after one second
                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestAuthToken();
                                // Incremented after requestAuthToken is called, so when the next
                                // token arrives the count reflects requests already issued.
                                mTokenRenewed++;
                            }
                        }, 1000);
                    }

                    return;
                }

                // get the same token 5 times, return the result
                callback.operationCompleted(token, null);
                sAccountManagerHelper = null;
            }

            @Override
            public void onException(Exception e) {
                callback.operationFailed(new NMAFBaseModule.NMAFException(3, "AMH Error", e));
                sAccountManagerHelper = null;
            }
        };
        sAccountManagerHelper.requestAuthToken();
    }

    public static Account getAccount() {
        AccountManager accountManager = AccountManager.get(NMAFFramework.getSharedInstance().getBaseContext());
        Account[] accounts = accountManager.getAccountsByType(EYEAPP_ACCOUNT_TYPE);

        // Returns the first account of the Eye type, or null when none is registered; it uses the
        // framework's base context, so the framework must be initialized.
        return (accounts.length == 0)? null : accounts[0];
    }
}

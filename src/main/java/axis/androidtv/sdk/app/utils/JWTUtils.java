/*
 * Takes the signed-in user's access token, reads a token value from its JWT payload and hands it
 * to the networking SDK's session override. A caller callback runs once that override reports
 * back. decodeTokenFromAccessToken fetches the UserAccount/Catalog token from the account session,
 * so setAccountActions must be called first. setUserAgent can replace the SDK's default user
 * agent. The extracted token stays in the singleton until clear empties it.
 */
package axis.androidtv.sdk.app.utils;

import android.util.Base64;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.base.exception.AxisException;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.objects.functional.Action;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JWTUtils {
    private static final String TAG = JWTUtils.class.getName();
    private static volatile JWTUtils instance;
    private static String PCCW_USER_ID = "pccwUserId";
    private static String PCCW_TOKEN = "pccwToken";
    private static String ACCESS_TOKEN_TYPE = "UserAccount";
    private static String ACCESS_TOKEN_SCOPE = "Catalog";
    private String pccwToken;
    private String userAgent;
    private AccountActions accountActions;

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public static JWTUtils getInstance() {
        if (instance == null) {
            synchronized (JWTUtils.class) {
                instance = new JWTUtils();
            }
        }
        return instance;
    }

    /**
     * Reads the second dot-separated segment, the JWT payload, and takes its token field. Returns
     * true once the override has been attempted, even when overrideSession swallowed an SDK
     * rejection. Returns false on bad JSON or a missing field. A token with no dot throws
     * ArrayIndexOutOfBoundsException, which only decodeTokenFromAccessToken catches.
     */
    public boolean decodedTokenWithCallBack(String token, Action callBack) {
        try {
            String[] split = token.split("\\.");
            String json = getJson(split[1]);
            try {
                // Wrapping the payload in brackets and taking element 0 parses it as one JSON
                // object.
                JSONArray jsonArray = new JSONArray("[" + json + "]");
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                pccwToken = jsonObject.getString(PCCW_TOKEN);
                overrideSession(callBack);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        } catch (UnsupportedEncodingException e) {
        }

        return false;
    }

    private void overrideSession(Action callBack) {

        NMAFOTTID instance = NMAFOTTID.getSharedInstance();

        try {
            // An empty or unset userAgent falls back to the SDK default. callBack runs only from
            // the SDK's completion listener, never when this call throws.
            instance.overrideSession(pccwToken, StringUtils.isNullOrEmpty(userAgent) ? NMAFNetworking.getDefaultUserAgent() : userAgent, request -> {
                if (callBack != null) {
                    callBack.call();
                }
            });
        } catch (UnsupportedOperationException e) {
            // The rejection is reported to Crashlytics with the device type in the message, then
            // swallowed.
            String deviceType = NMAFUUID.getDeviceType();
            AxisException exception = new AxisException("deviceType:" + deviceType, e);
            FirebaseCrashlytics.getInstance().recordException(exception);
            e.printStackTrace();
        }
    }


    public AccountActions getAccountActions() {
        return accountActions;
    }

    public void setAccountActions(AccountActions accountActions) {
        this.accountActions = accountActions;
    }

    private String getJson(String strEncoded) throws UnsupportedEncodingException {
        // URL_SAFE matches the '-' and '_' alphabet used in JWT segments; the bytes are read as
        // UTF-8.
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }

    public boolean decodeTokenFromAccessToken(Action callBack) {
        if (accountActions != null && accountActions.getSessionManager() != null && accountActions.getSessionManager().getAccessToken(ACCESS_TOKEN_TYPE, ACCESS_TOKEN_SCOPE) != null) {
            String value = accountActions.getSessionManager().getAccessToken(ACCESS_TOKEN_TYPE, ACCESS_TOKEN_SCOPE).getValue();
            try {
                return decodedTokenWithCallBack(value, callBack);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public void clear() {
        // Only blanks the stored token and makes no call to the SDK.
        this.pccwToken = "";
    }
}

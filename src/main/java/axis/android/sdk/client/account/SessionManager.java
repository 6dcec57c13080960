package axis.android.sdk.client.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.auth.AccessTokenScope;
import axis.android.sdk.client.account.auth.AccessTokenType;
import axis.android.sdk.client.base.network.gson.DateTimeTypeAdapter;
import axis.android.sdk.client.base.network.gson.LocalDateTypeAdapter;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.AccessToken;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controls user session, sets and reads data from session
 */
@Singleton
public class SessionManager {

    /**
     * Tokens are persisted as one JSON map under this key, keyed by "type-sub", for example
     * "userAccount-catalog".
     */
    public static final String KEY_ACCESS_TOKENS = "access_tokens";
    public static final String KEY_LANGUAGE_CODE = "language_code";

    private static final String TAG = "SessionManager";

    // Shared Preferences
    private SharedPreferences session;
    private SharedPreferences.Editor sessionEditor;

    // Shared preferences mode
    private static final int PRIVATE_MODE = 0;

    // Session preferences name
    private static final String SESSION_NAME = "massive_axis";

    private Map<String, AccessToken> accessTokenMap;
    private Gson gson;
    private AccountModel accountModel;

    /**
     * Creates session manager
     *
     * @param context  session context
     */

    @Inject
    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }

        // Mode 0 is Context.MODE_PRIVATE.
        session = context.getSharedPreferences(SESSION_NAME, PRIVATE_MODE);
        // A single editor is reused for every write. Each write path commits right away, except
        // the expiry pruning in getValidTokens.
        sessionEditor = session.edit();
        gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                .create();
        // Tokens that are expired and not refreshable are dropped while the map is loaded.
        accessTokenMap = getAccessTokens();
    }

    /**
     * Sets account model reference for broadcasting token refresh actions
     *
     * @param accountModel account model reference
     */
    public void setAccountModel(AccountModel accountModel) {
        this.accountModel = accountModel;
    }


    /**
     * @return the language code, if not found, returns the language tag of Locale.US
     */
    public String getLanguageCode() {
        // Defaults to the Locale.US tag when no code has been stored.
        return session.getString(KEY_LANGUAGE_CODE, UiUtils.getLanguageTag(Locale.US));
    }

    public void addLanguageCode(String languageCode) {
        sessionEditor.putString(KEY_LANGUAGE_CODE, languageCode);
        sessionEditor.commit();
    }

    /**
     * Retrieves token data from passed token string
     *
     * @param token
     * @return data stored at token
     */
    public static JSONObject decodeToken(String token) throws UnsupportedEncodingException, JSONException {
        // Reads the second dot-separated segment as the payload. A token with fewer than two
        // segments throws ArrayIndexOutOfBoundsException, and a null token throws
        // NullPointerException.
        String[] split = token.split("\\.");
        String base64EncodedBody = split[1];
        byte[] decodedBytes = Base64.decode(base64EncodedBody.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
        String body = new String(decodedBytes, "UTF-8");
        JSONObject jsonObject = new JSONObject(body);
        return jsonObject;
    }

    /**
     * All keys are computed before the shared map is touched. A token that fails to decode
     * therefore throws before any token from this batch is stored.
     */
    public synchronized void addTokens(List<AccessToken> accessTokens) throws UnsupportedEncodingException, JSONException {
        Map<String, AccessToken> tokenMap = new HashMap<>();
        for (AccessToken token : accessTokens) {
            tokenMap.put(getTokenKey(token), token);
        }
        // A new token replaces any existing token with the same type and subject.
        accessTokenMap.putAll(tokenMap);
        sessionEditor.putString(KEY_ACCESS_TOKENS, gson.toJson(accessTokenMap));
        sessionEditor.commit();
    }

    /**
     * Stores single token object in to preferences
     *
     * @param accessToken token object
     */
    public synchronized void addToken(@NonNull AccessToken accessToken) throws UnsupportedEncodingException, JSONException {
        accessTokenMap.put(getTokenKey(accessToken), accessToken);
        sessionEditor.putString(KEY_ACCESS_TOKENS, gson.toJson(accessTokenMap));
        sessionEditor.commit();
    }

    private Map<String, AccessToken> getAccessTokens() {
        String json = session.getString(KEY_ACCESS_TOKENS, "");
        // An empty string means nothing is stored and yields an empty map.
        Map<String, AccessToken> tokenMap = StringUtils.isNull(json) ? new HashMap<>() : gson.fromJson(json, new TypeToken<HashMap<String, AccessToken>>() {
        }.getType());
        return getValidTokens(tokenMap);
    }

    public Map<String, AccessToken> getAccessTokenMap() {
        return accessTokenMap;
    }

    public AccessToken getAccessToken(String typeClaim, String subjectClaim) {
        return accessTokenMap.get(createTokenKey(typeClaim, subjectClaim));
    }

    /**
     * Removes access token with provided details from session preferences
     *
     * @param typeClaim    access token type  [account, profile, anonymous]
     * @param subjectClaim access token scope [catalog, transaction,...]
     */
    public void removeAccessToken(String typeClaim, String subjectClaim) {
        accessTokenMap.remove(createTokenKey(typeClaim, subjectClaim));
        sessionEditor.putString(KEY_ACCESS_TOKENS, gson.toJson(accessTokenMap));
        sessionEditor.commit();
    }

    /**
     * Remove all user session details from session preferences
     */
    public void removeAllTokens() {
        // The persisted entry is committed before the in-memory map is cleared.
        sessionEditor.remove(KEY_ACCESS_TOKENS);
        sessionEditor.commit();
        accessTokenMap.clear();
    }

    /**
     * Checks whether the Account has a catalog token (signed in).
     * when the accountTokenMap is 0, re-read from the session. as the map may
     * have empty due to other instances.
     *
     * @return true  if user has an account catalog token, therefore is signed in
     * false if user does not have an account catalog token
     */
    public boolean isAccountAuthorized() {
        // Reloads from preferences when the map is empty, because the in-memory map may be empty
        // while preferences still hold tokens.
        if (accessTokenMap == null || accessTokenMap.size() == 0) {
            accessTokenMap = getAccessTokens();
        }
        return getAccessToken(AccessTokenType.userAccount.toString(), AccessTokenScope.catalog.toString()) != null;
    }

    /**
     * Get stored valid tokens in the persistent storage
     *
     * @param accessTokenMap
     * @return map of stored valid tokens
     */
    private Map<String, AccessToken> getValidTokens(@NonNull Map<String, AccessToken> accessTokenMap) {
        Map<String, AccessToken> tokenMap = new HashMap<>();
        boolean tokenRemoval = false;
        for (Map.Entry<String, AccessToken> token : accessTokenMap.entrySet()) {
            AccessToken accessToken = token.getValue();
            try {
                if (!isTokenExpired(accessToken)) {
                    tokenMap.put(token.getKey(), accessToken);
                } else {
                    tokenRemoval = true;
                }
            } catch (UnsupportedEncodingException | JSONException ex) {
                // A token that cannot be decoded is neither kept nor counted as a removal, so it
                // disappears from memory but remains in preferences.
                AxisLogger.instance().e(TAG, "Token retrieval operation is broken ", ex);
            }
        }
        if (tokenRemoval) {
            // The pruned map is only staged here. It reaches disk with the next commit on the
            // shared editor.
            sessionEditor.putString(KEY_ACCESS_TOKENS, gson.toJson(tokenMap));
        }
        return tokenMap;
    }

    /**
     * Check whether token is expired or not
     *
     * @param accessToken Access token
     * @return true if token is expired, false if not
     * @throws UnsupportedEncodingException
     * @throws JSONException
     */

    private boolean isTokenExpired(@NonNull AccessToken accessToken) throws UnsupportedEncodingException, JSONException {
        JSONObject tokenPayload = decodeToken(accessToken.getValue());
        int tokenExpiredResult = tokenPayload.getInt("exp");
        // Refreshable tokens never count as expired. "exp" is in seconds, so it is scaled to
        // milliseconds; for example, exp 1000 means 1,000,000 ms.
        return !accessToken.getRefreshable() && System.currentTimeMillis() > tokenExpiredResult * 1000L;
    }

    /**
     * Check whether the token's validUntil time has passed
     *
     * @param accessToken Access token
     * @return true if the validUntil time has passed, false if not
     * @throws UnsupportedEncodingException
     * @throws JSONException
     */
    private boolean isTokenValid(@NonNull AccessToken accessToken) throws UnsupportedEncodingException, JSONException {
        JSONObject tokenPayload = decodeToken(accessToken.getValue());
        int tokenExpiryResult = tokenPayload.getInt("validUntil");
        // Returns true once validUntil has passed, despite the method name.
        return System.currentTimeMillis() > tokenExpiryResult * 1000L;
    }

    /**
     * Generate token key
     */
    private String createTokenKey(String typeClaim, String subjectClaim) {
        return typeClaim + "-" + subjectClaim;
    }

    private String getTokenKey(@NonNull AccessToken accessToken) throws UnsupportedEncodingException, JSONException {
        String typeClaim = accessToken.getType().toString();
        String token = accessToken.getValue();
        if (StringUtils.isNull(token)) {
            throw new IllegalStateException("Token value can not be null");
        }
        return decodeTokenKey(typeClaim, token);
    }

    /**
     * Decode and generate token key
     */
    private String decodeTokenKey(String typeClaim, String token) throws UnsupportedEncodingException, JSONException {
        JSONObject tokenPayload = decodeToken(token);
        // The key uses the token's "sub" claim as the subject part.
        String subjectClaim = tokenPayload.getString("sub");
        return createTokenKey(typeClaim, subjectClaim);
    }

    public void tokenRefreshed(boolean isAccountTokenRefresh) {
        // Dropped until setAccountModel has been called.
        if (accountModel != null) {
            accountModel.notifyModelUpdates(isAccountTokenRefresh ? AccountModel.ACCOUNT_TOKEN_REFRESH : AccountModel.PROFILE_TOKEN_REFRESH);
        }
    }

    public void tokenRefreshFailed() {
        if (accountModel != null) {
            accountModel.notifyModelUpdates(AccountModel.TOKEN_REFRESH_FAIL);
        }
    }
}

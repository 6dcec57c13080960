/*
 * Keeps the signed-in OTT identity in step with the sign-in server, SharedPreferences and the
 * WebView cookie store. Initialisation registers the [ottid] and [ottidcookiedomain] URL patterns
 * that every later translatePattern call here depends on. It then reloads any saved session from a
 * single JSON string. linkLoginID, overrideSession and verifyEyeBinding each put a session token
 * into secureCookie and call updateSession. updateSession posts to the server, overwrites the
 * in-memory identity fields and publishes NMAFUIP_EVENT_IDENTITY_UPDATED on login or logout, then
 * either persists the session or falls through to logout. The other methods build localised
 * web-form URLs, run profile, password and chat REST calls, and map failures to numeric codes.
 */
package com.obmemex.nowtv.nmaf.ott;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.JsonParseException;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFErrorCodes;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.pushNotification.NMAFPushNotification;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFEyeUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OTTID Module class
 */
public class NMAFOTTID extends NMAFBaseModule implements NMAFBaseModule.UserIdentityInterface {

    static final String LOGTAG = NMAFOTTID.class.getSimpleName();

    /**
     * Keys inside the stored session JSON. PREF_OTTID is also the SharedPreferences key under
     * which that whole JSON string is saved, so it names both the file entry and the ottid field
     * within it.
     */
    private static final String PREF_LOGIN = "login";

    private static final String PREF_DEVICEID = "deviceid";

    private static final String PREF_SECURECOOKIE = "securecookie";

    private static final String PREF_OTTID = "ottid";

    private static final String PREF_USERAGENT = "useragent";

    private static final String PREF_MUPID = "mupId";

    /**
     * Event parameter key whose value is a Character: 'I' when an ottid appears or changes, 'O'
     * when the user leaves the signed-in state.
     */
    public static final String EVENT_PARAM_NEW_STATE = "newState";

    /**
     * Session token sent to the server as the OTTSESSIONID cookie. It starts empty and is reset to
     * empty by logout and by a restore that finds no stored session.
     * returnWithSessionCookieRestoration calls length() on it, so it must not be null there.
     */
    String secureCookie  = "";

    private String loginId = "";

    /**
     * Written into the stored JSON. It is refreshed from NMAFUUID.getDeviceUUID() whenever a
     * session is linked or overridden.
     */
    private String deviceId;

    /**
     * Null means no signed-in user. A change between null and non-null drives the identity events,
     * and most id getters below return this same value.
     */
    String ottid = null;

    private String userAgent = null;

    /**
     * Selected profile id. Only setMupId persists it, and getCurrentProfile matches it against the
     * last update response.
     */
    private String mupId = null;

    /**
     * Last SUCCESS response from updateSession and the only source of the profile list. logout
     * clears it, and restoreSession does not rebuild it, so after a restart it stays null until an
     * update succeeds.
     */
    private com.obmemex.nowtv.nmaf.ott.NMAFOTTIDModels.UpdateSessionOutputModel updateSessionOutputModel;

    /**
     * obtains the shared instance of this class
     *
     * @return the shared NMAFOTTID instance.
     */
    public static com.obmemex.nowtv.nmaf.ott.NMAFOTTID getSharedInstance() {
        // Returns the module instance the framework registered, not a new object.
        return NMAFFramework.getModuleInstance(com.obmemex.nowtv.nmaf.ott.NMAFOTTID.class);
    }

    // Inherited from NMAFBaseModule. Returns the dependencies of this module. In this case NMAF.Networking module.
    public static Class[] _frameworkGetDependencies() {
        // Networking must be initialised first, because _frameworkInitialize registers URL
        // patterns on it.
        return new Class[] {com.obmemex.nowtv.nmaf.networking.NMAFNetworking.class};
    }

    // Inherited from NMAFBaseModule. Initializes this module.
    @Override
    protected boolean _frameworkInitialize(Map<String, String> initParams) {
        // The framework parameter picks which pair of base URLs is registered, with "N" as the
        // default. "Y" or "hk" select one pair, "O" or "com" another, and any other value falls to
        // the default branch. Each branch sets both "ottid" and "ottidcookiedomain", so every
        // later [ottid] and [ottidcookiedomain] lookup works whichever branch ran.
        switch (NMAFFramework.getSharedInstance().getParameter("NMAFOttInitParam_UseProductionDomains", "N")){
            case "Y":
            case "hk":
                NMAFNetworking.getSharedInstance().addUrlPattern("ottid", "https://signin.nowe.hk/ottidform");
                NMAFNetworking.getSharedInstance().addUrlPattern("ottidcookiedomain", "https://.nowe.hk");
                break;
            case "O":
            case "com":
                NMAFNetworking.getSharedInstance().addUrlPattern("ottid", "https://signin.nowe.com/ottidform");
                NMAFNetworking.getSharedInstance().addUrlPattern("ottidcookiedomain", "https://.nowe.com");
                break;
            default:
                NMAFNetworking.getSharedInstance().addUrlPattern("ottid", "https://id2.now.com/ottidform");
                NMAFNetworking.getSharedInstance().addUrlPattern("ottidcookiedomain", "https://.now.com");
                break;
        }
        // Reloads a stored session synchronously, so the getters report the persisted identity as
        // soon as initialisation returns. The callback result is ignored.
        restoreSession(new ErrorCallback() {
            @Override
            public void operationComplete(Throwable error) {
                // ignore since session may not exist and that is okay
            }
        });
        return true;
    }

    // Inherited from UserIdentityInterface. Returns the secureCookie.
    @Override
    public String getSecureCookie() {
        return secureCookie;
    }

    // Inherited from UserIdentityInterface. Returns the UserId.
    @Override
    public String getUserId() {
        // getUserIdForAnalytics, getPushNotificationLoginId, getOttId and the other id getter
        // below all return this same field, so they change together.
        return ottid;
    }

    // Inherited from UserIdentityInterface. Returns the LoginId.
    @Override
    public String getLoginId() {
        return loginId;
    }

    // Inherited from UserIdentityInterface. Returns the UserIdForAnalytics.
    @Override
    public String getUserIdForAnalytics() {
        return ottid;
    }

    // Inherited from UserIdentityInterface. Returns the PushNotificationLoginType.
    @Override
    public String getPushNotificationLoginType() {
        return "ottid";
    }

    // Inherited from UserIdentityInterface. Returns the PushNotificationLoginId.
    @Override
    public String getPushNotificationLoginId() {
        return ottid;
    }

    // Returns the OttId.
    public String getOttId() {
        return ottid;
    }

    @Override
    public String getUserIdForEmarsys() {
        return ottid;
    }

    @Override
    public String getProfileIdForAnalytics() {
        // No profile id is reported for analytics; this returns null regardless of mupId.
        return null;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public int getCapabilities() {
        return 2;
    }

    /**
     * Throws before touching any state. In this class identity instead comes from a cookie picked
     * up by linkLoginID, an injected token in overrideSession, or verifyEyeBinding.
     */
    @Override
    public void login(String password, String pin, ErrorCallback errorCallback) {
        // OTTID doesn't support API login
        throw new UnsupportedOperationException("OTTID doesn't support API login");
    }

    /**
     * Order matters. The 'O' event goes out while ottid is still set, and only if a user was
     * signed in. Cookies are expired next, and the old token is captured before the fields are
     * wiped. The stored session is removed, and the server is told last, using the captured token.
     */
    @Override
    public void logout() {
        // Notify others that the user has logout.
        if (ottid != null) {
            HashMap<String, Object> eventParameters = new HashMap<>();
            // The char is boxed to a Character, which is the type handleEvent checks for with
            // instanceof.
            eventParameters.put(EVENT_PARAM_NEW_STATE, 'O');
            eventParameters.put("push_type", NMAFPushNotification.PublishType.Clear);
            NMAFFramework.getSharedInstance().publishEvent("NMAFUIP_EVENT_IDENTITY_UPDATED", eventParameters);
        }
        // Clear OTT cookies
        CookieManager cookieManager = CookieManager.getInstance();
        // Re-setting OTTSESSIONID with a past Expires date marks it expired, and
        // removeExpiredCookie then purges it from the store.
        cookieManager.setCookie(NMAFNetworking.getSharedInstance().translatePattern("[ottidcookiedomain]", null), "OTTSESSIONID=; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
        cookieManager.removeExpiredCookie();
        //clear FB cookies (generic strategy)
        String cookies = cookieManager.getCookie("https://www.facebook.com");
        if (!TextUtils.isEmpty(cookies)) {
            // The cookie string has the form "a=1; b=2". Splitting on "; " and taking the text
            // before '=' yields each name, for example "a" and "b". Each name is then re-set as
            // expired on the parent domain.
            for (String c : cookies.split("; ")) {
                String ckName = c.split("=")[0];
                Log.i(LOGTAG, "Removing FB Cookie "+ckName);
                cookieManager.setCookie("https://.facebook.com",ckName + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
            }
        }
        // Captured before the in-memory fields are cleared, so the server logout request below can
        // still send the token.
        final String oldSecureCookie = secureCookie;
        // clear the memory first
        secureCookie = "";
        loginId = "";

        updateSessionOutputModel = null;
        userAgent = null;
        ottid = null;
        userAgent = null;
        mupId = null;
        // reset all the SharedPreference
        Context context = NMAFFramework.getSharedInstance().getBaseContext();
        // This is the same preferences file that restoreSession reads, named after the class.
        SharedPreferences prefs = Objects.requireNonNull(context).getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        // commit() writes synchronously, so a restoreSession made right after finds no stored
        // session.
        prefs.edit().remove(PREF_OTTID).commit();
        // notify the servers to wipe the secureCookie
        if (!TextUtils.isEmpty(oldSecureCookie)) {
            NMAFNetworking networking = NMAFNetworking.getSharedInstance();
            HashMap<String, String> headers = new HashMap<>(1);
            headers.put("Cookie", "OTTSESSIONID=" + oldSecureCookie);
            // The request is sent only when a token existed. Its result is ignored through an
            // empty callback. The device id here comes from getVerimatrixUUID, whereas the form
            // URLs use getDeviceUUID.
            networking.get(null, networking.translatePattern("[ottid]/logout?deviceId=" + NMAFUUID.getVerimatrixUUID(), null), headers, new NMAFNetworking.NetworkCallback<>());
        }
    }

    @Override
    public void restoreSession(ErrorCallback errorCallback) {
        Context context = NMAFFramework.getSharedInstance().getBaseContext();
        SharedPreferences prefs = Objects.requireNonNull(context).getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        // state fix up
        String oldOttId = ottid;
        JSONObject jsonIdentity;
        // An empty string, which is also the default for a missing key, means no stored session.
        // That resets every identity field except updateSessionOutputModel.
        String jsonstr =  prefs.getString(PREF_OTTID, "");
        if ((jsonstr.length() > 0) ? false : true) {
            // Stored session not found
            Log.i(LOGTAG, "Session not found");
            loginId = "";
            deviceId = null;
            secureCookie = "";
            ottid = null;
            userAgent = null;
            mupId = null;
        } else {
            // Stored session found, restore the session
            try {
                jsonIdentity = new JSONObject(jsonstr);
                // login and securecookie are required: getString throws JSONException if either is
                // absent. The catch below then leaves the fields assigned so far and the earlier
                // values of the rest.
                loginId = jsonIdentity.getString(PREF_LOGIN);
                secureCookie = jsonIdentity.getString(PREF_SECURECOOKIE);
                deviceId = jsonIdentity.optString(PREF_DEVICEID);
                if (deviceId == null) {
                    deviceId = NMAFUUID.getDeviceUUID();
                }
                // optString returns an empty string for a missing key, so these fields come back
                // as "" rather than null when the key was not stored.
                ottid = jsonIdentity.optString(PREF_OTTID);
                userAgent = jsonIdentity.optString(PREF_USERAGENT);
                mupId = jsonIdentity.optString(PREF_MUPID);
                Log.i(LOGTAG, "Session found for " + loginId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // notify UserIdentity change events
        char newState = ' ';
        // Any difference between the old and new ottid yields 'I', including either side being
        // null. For example, "abc" to "xyz" gives 'I', and "abc" to null also gives 'I'. Equal
        // values, including null to null, publish nothing.
        if (oldOttId != null && !oldOttId.equals(ottid)) {
            // ottid changed
            newState = 'I';
        } else if (ottid != null && !ottid.equals(oldOttId)) {
            // ottid changed
            newState = 'I';
        }
        if (newState != ' ') {
            HashMap<String, Object> eventParms = new HashMap<>();
            eventParms.put(EVENT_PARAM_NEW_STATE, newState);
            eventParms.put("push_type", NMAFPushNotification.PublishType.Update);
            NMAFFramework.getSharedInstance().publishEvent("NMAFUIP_EVENT_IDENTITY_UPDATED", eventParms);
        }
        // Reports null to the callback even when the stored JSON failed to parse, so callers
        // cannot detect a corrupt session here.
        errorCallback.operationComplete(null);
    }

    @Override
    public void updateSession(ErrorCallback errorCallback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        // The input model supplies both the request body and the untranslated URL pattern.
        NMAFOTTIDModels.UpdateSessionInputModel dataModel = new NMAFOTTIDModels.UpdateSessionInputModel();
        networking.postRest(null,
                networking.translatePattern(dataModel.getUntranslatedUrl(), null),
                dataModel,
                NMAFOTTIDModels.UpdateSessionOutputModel.class,
                new NMAFNetworking.NetworkCallback<NMAFOTTIDModels.UpdateSessionOutputModel>() {
                    @Override
                    public void operationFailed(Throwable error) {
                        // errorCallback may be null on this path. A JsonParseException maps to
                        // code 2 and any other transport failure to code 1, with the original
                        // error kept as the cause.
                        if (errorCallback != null) {
                            if (error instanceof JsonParseException) {
                                errorCallback.operationComplete(new NMAFException(2, error.getMessage(), error));
                            } else {
                                errorCallback.operationComplete(new NMAFException(1, error.getMessage(), error));
                            }
                        }
                    }

                    @Override
                    public void restOperationCompleted(NMAFOTTIDModels.UpdateSessionOutputModel outputModel) {
                        // A null response body is reported as code 1 with no message.
                        if( outputModel == null) {
                            if (errorCallback != null)
                                errorCallback.operationComplete( new NMAFException( 1, null ));
                        }
                        else if (outputModel.responseCode.equals("SUCCESS")) {
                            updateSessionOutputModel = outputModel;
                            char newState;
                            // Only null/non-null transitions publish an event. For example, ottid
                            // null and ottUid "u1" gives 'I', and ottid "u1" and ottUid null gives
                            // 'O'. A switch from "u1" to "u2" publishes nothing.
                            if (ottid == null && outputModel.ottUid != null) {
                                // login
                                newState = 'I';
                            } else if (ottid != null && outputModel.ottUid == null) {
                                // logout
                                newState = 'O';
                            } else {
                                // no state change
                                newState = ' ';
                            }
                            // The fields are replaced before the event is published, so listeners
                            // reading the getters see the new identity.
                            secureCookie = outputModel.OTTSESSIONID;
                            loginId = outputModel.email;
                            ottid = outputModel.ottUid;
                            // A user agent already set by overrideSession or a restored session is
                            // kept. Only a null one falls back to the default.
                            if (userAgent == null) {
                                userAgent = NMAFNetworking.getDefaultUserAgent();
                            }

                            if (newState != ' ') {
                                HashMap<String, Object> eventParms = new HashMap<>();
                                eventParms.put(EVENT_PARAM_NEW_STATE, newState);
                                eventParms.put("push_type", NMAFPushNotification.PublishType.Update);
                                NMAFFramework.getSharedInstance().publishEvent("NMAFUIP_EVENT_IDENTITY_UPDATED", eventParms);
                            }
                            // The session is persisted only when the server reports isLogin and a
                            // non-empty token. Otherwise logout wipes everything, including the
                            // fields just set. Because ottid was already replaced, logout
                            // publishes its own 'O' only when the server returned an ottUid.
                            if (outputModel.isLogin && secureCookie != null && secureCookie.length() != 0) {
                                updateSessionWritePrefs();
                            } else {
                                logout();
                            }
                            // The callback gets null even after the logout branch, so success here
                            // does not mean signed in; verifyEyeBinding checks ottid afterwards
                            // for this reason.
                            if (errorCallback != null)
                                errorCallback.operationComplete( null );
                        } else {
                            // On a non-SUCCESS code, the request and response are recorded for
                            // later inspection. The error passed on is a plain Error whose message
                            // is the response code, not an NMAFException.
                            NMAFNetworking.setLastFailedObjects(dataModel,outputModel);
                            if (errorCallback != null)
                                errorCallback.operationComplete(new Error(outputModel.responseCode));
                        }
                    }
                });
    }

    /**
     * Serialises all six identity fields into one JSON string under PREF_OTTID, which
     * restoreSession reads back. JSONObject.put with a null value stores no key, so null fields
     * come back through optString as empty strings.
     */
    private void updateSessionWritePrefs() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PREF_LOGIN, loginId);
            jsonObject.put(PREF_DEVICEID, deviceId);
            jsonObject.put(PREF_SECURECOOKIE, secureCookie);
            jsonObject.put(PREF_OTTID, ottid);
            jsonObject.put(PREF_USERAGENT, userAgent);
            jsonObject.put(PREF_MUPID, mupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Context context = NMAFFramework.getSharedInstance().getBaseContext();
        SharedPreferences prefs = Objects.requireNonNull(context).getSharedPreferences(com.obmemex.nowtv.nmaf.ott.NMAFOTTID.class.getSimpleName(), Context.MODE_PRIVATE);
        // Synchronous commit, so the stored session is on disk before the caller continues.
        prefs.edit().putString(PREF_OTTID, jsonObject.toString()).commit();
    }

    @Override
    public String getForgotPasswordUrl(String redirect, String cancel) {
        // The placeholders are filled in the order lang, redirect, cancel, deviceId. The language
        // maps "en" to "en" and anything else to "zh", so "fr" gives lang=zh. redirect and cancel
        // are inserted as given, with no URL encoding.
        String baseURL = NMAFNetworking.getSharedInstance().translatePattern("[ottid]/forgetPwForm?lang=%s&redirect=%s&cancel=%s&deviceId=%s", null);
        return String.format(baseURL, NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? "en" : "zh", redirect, cancel, NMAFUUID.getDeviceUUID());
    }

    @Override
    public String getChangePasswordUrl(String redirect, String cancel) {
        // The placeholder order here is lang, deviceId, redirect, cancel, which differs from the
        // forgot-password form. The result is null when there is no session to seed.
        String baseURL = NMAFNetworking.getSharedInstance().translatePattern("[ottid]/changePwForm?lang=%s&deviceId=%s&redirect=%s&cancel=%s", null);
        return returnWithSessionCookieRestoration(String.format(baseURL, NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? "en" : "zh", NMAFUUID.getDeviceUUID(), redirect, cancel));
    }

    @Override
    public String getRegistrationUrl() {
        // Passes empty strings, so redirect= and cancel= appear in the URL with no values.
        return getRegistrationUrl("", "");
    }

    public String getRegistrationUrl(String redirect, String cancel) {
        String baseURL = NMAFNetworking.getSharedInstance().translatePattern("[ottid]/regForm?lang=%s&deviceId=%s&redirect=%s&cancel=%s", null);
        return String.format(baseURL, NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? "en" : "zh", NMAFUUID.getDeviceUUID(), redirect, cancel);
    }

    /**
     * First clears every session cookie in the WebView store. It returns null when there is no
     * token. Otherwise it plants OTTSESSIONID on the cookie domain with path=/, so the form opens
     * already authenticated.
     */
    private String returnWithSessionCookieRestoration(String in) {
        // force reset the browser cookie
        CookieManager.getInstance().removeSessionCookie();
        // no session to restore
        if (secureCookie.length() == 0)
            return null;
        // re-seed the cookie.
        CookieManager.getInstance().setCookie(NMAFNetworking.getSharedInstance().translatePattern("[ottidcookiedomain]", null), "OTTSESSIONID=" + secureCookie + "; path=/");
        return in;
    }

    public String getLoginUrl(String redirect, String cancel, String template) {
        // Enables cookie storage so the sign-in page can set the OTTSESSIONID cookie that
        // linkLoginID later reads.
        CookieManager.getInstance().setAcceptCookie(true);
        return getLandingUrl(redirect, cancel, template);
    }

    public String getLandingUrl(String redirect, String cancel, String template) {
        CookieManager.getInstance().setAcceptCookie(true);
        String baseURL = NMAFNetworking.getSharedInstance().translatePattern("[ottid]/landing?deviceId=%s&lang=%s&redirect=%s&cancel=%s&mode=%s&template=%s", null);
        // mode is a fixed value when NMAFEyeUtils reports its package installed, and otherwise the
        // device type name. The placeholders are filled in the order deviceId, lang, redirect,
        // cancel, mode, template.
        return String.format(baseURL, NMAFUUID.getDeviceUUID(), NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? "en" : "zh", redirect, cancel, NMAFEyeUtils.isEyePackageExisted(NMAFFramework.getSharedInstance().getBaseContext()) ? "EYE" : NMAFUUID.getDeviceTypeName(), template);
    }

    /**
     * Looks up cookies for the [ottid] URL rather than the cookie domain, and the first
     * OTTSESSIONID found wins. A true return only means updateSession was started, and its outcome
     * arrives through errorCallback.
     */
    public boolean linkLoginID(ErrorCallback errorCallback) {
        // check cookies
        String cookies = CookieManager.getInstance().getCookie(NMAFNetworking.getSharedInstance().translatePattern("[ottid]", null));
        if (cookies != null) {
            String[] cookie = cookies.split(";");
            for (String c : cookie) {
                // The value is all the text after the first '='. A cookie named
                // OTTSESSIONID with no '=' would index past the array end.
                String[] ckParts = c.split("=", 2);
                if (ckParts[0].trim().equals("OTTSESSIONID")) {
                    Log.i(LOGTAG, "OTT Session found");
                    // The value keeps any later '=' characters: "OTTSESSIONID=ab=c" gives "ab=c".
                    secureCookie = ckParts[1].trim();
                    deviceId = NMAFUUID.getDeviceUUID();
                    updateSession(errorCallback);
                    return true;
                }
            }
        }
        Log.i(LOGTAG, "OTT Session not found");
        // With no token this clears the session and returns false without invoking errorCallback,
        // so callers must act on the return value.
        logout();
        return false;
    }

    public void getLiveChatUrl(String channelCode, NMAFOTT.OTTAPICallback<String> callback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        NMAFOTTIDModels.GetLiveChatUrlInputModel dataModel = new NMAFOTTIDModels.GetLiveChatUrlInputModel(channelCode);
        // Failures are reported by number alone with no payload: 3 for a non-SUCCESS response, 2
        // for a JSON parse failure and 1 for other transport failures.
        networking.postRest(null, networking.translatePattern(dataModel.getUntranslatedUrl(), "1"), dataModel,
                NMAFOTTIDModels.GetLiveChatUrlOutputModel.class, new NMAFNetworking.NetworkCallback<NMAFOTTIDModels.GetLiveChatUrlOutputModel>() {
                    @Override
                    public void restOperationCompleted(NMAFOTTIDModels.GetLiveChatUrlOutputModel outputModel) {
                        if ("SUCCESS".equals(outputModel.responseCode)) {
                            callback.onRequestSuccessful(outputModel.livechatUrl);
                        } else {
                            NMAFNetworking.setLastFailedObjects(dataModel, outputModel);
                            callback.onRequestFailed(3, null);
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.onRequestFailed(2, null);
                        } else {
                            callback.onRequestFailed(1, null);
                        }
                    }
                });
    }

    @Override
    public void verifyPassword(String ottidPassword, ErrorCallback errorCallback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        NMAFOTTIDModels.VerifyOTTIDPasswordInputModel dataModel = new NMAFOTTIDModels.VerifyOTTIDPasswordInputModel(ottidPassword);
        networking.postRest(null, networking.translatePattern(dataModel.getUntranslatedUrl(), null), dataModel,
                WebTVAPIModels.WebTVAPIOutputModel.class, new NMAFNetworking.NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                    @Override
                    public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel outputModel) {
                        if (outputModel == null) {
                            errorCallback.operationComplete( new NMAFException( 1, null ));
                        }
                        else if ("SUCCESS".equals(outputModel.responseCode)) {
                            errorCallback.operationComplete( null );
                        } else {
                            NMAFNetworking.setLastFailedObjects(dataModel, outputModel);
                            errorCallback.operationComplete( new NMAFException( 3, outputModel.responseCode ));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            errorCallback.operationComplete( new NMAFException( 2, null, error ) );
                        } else {
                            errorCallback.operationComplete( new NMAFException( 1, null, error ));
                        }
                    }
                });
    }

    /**
     * Throws on any device type other than "tv" before changing state. Otherwise it injects the
     * given token and user agent and lets updateSession validate them. A non-null userAgent
     * survives, because updateSession only fills in a null one.
     */
    public void overrideSession(String secureCookie, String userAgent, ErrorCallback errorCallback) {
        if (!NMAFUUID.getDeviceType().equals("tv"))
            throw new UnsupportedOperationException("This call is only available in TV.");

        this.secureCookie = secureCookie;
        this.userAgent = userAgent;
        deviceId = NMAFUUID.getDeviceUUID();

        updateSession(new ErrorCallback() {
            @Override
            public void operationComplete(Throwable error) {
                // for Now E: if login is successful, send back the mac address
                if (error == null && !TextUtils.isEmpty(NMAFOTTID.this.ottid) && "Now_E".equals(Build.BRAND)) {
                    try {
                        Process process = Runtime.getRuntime().exec("getprop ro.boot.mac");
                        byte[] buffer = new byte[256];
                        // Reads up to 256 bytes of the property output once. Trimming and removing
                        // colons turns "aa:bb:cc:dd:ee:ff" into "aabbccddeeff".
                        int len = process.getInputStream().read(buffer);
                        if (len > 0) {
                            String mac = new String(buffer, 0, len).trim().replace(":","");
                            NMAFNetworking networking = NMAFNetworking.getSharedInstance();
                            String body = URLEncoder.encode("{\"callerReferenceNo\":\"NowE_Login\"}", "UTF-8");
                            networking.get(null,
                                    networking.translatePattern("[ottapi]/index?body="+body+"&q=ba101&ottid="+NMAFOTTID.this.ottid+"&mac="+mac, null),
                                    new NMAFNetworking.NetworkCallback());
                        }
                    } catch (Exception e) {
                        // Any failure in the extra step is swallowed, so the caller still receives
                        // the updateSession result unchanged.
                        e.printStackTrace();
                    }
                }
                if (errorCallback != null)
                    errorCallback.operationComplete( error );
            }
        });
    }

    /**
     * get the mupId corresponding to the Profile id
     *
     * @return the mup profile id
     */
    @Override
    public String getMupId() {
        return mupId;
    }

    /**
     * Set the mupId.  This is typically set in the Profile picker
     *
     */
    public void setMupId(String mupId) {
        // Silently ignored when nobody is signed in. Otherwise the id is stored without checking
        // it against the profile list, and the whole session JSON is rewritten.
        if(!TextUtils.isEmpty(this.ottid)) {
            // 1. verify the mupId is owned by this login user
            // verification is skipped.

            // 2. if valid, store in memory + sharedpreferences
            this.mupId = mupId;
            updateSessionWritePrefs();
        }
    }

    /**
     * Get the profile model object for current mup profile
     *
     * @return mup profile
     */
    public WebTVAPIModels.NMAFMupProfileModel getCurrentProfile() {
        // Returns null when no profile is selected, when no update response is held, or when no
        // profile in the list has a matching mupId.
        if ( TextUtils.isEmpty(mupId) || updateSessionOutputModel==null || updateSessionOutputModel.profileList==null)
            return null;
        for(WebTVAPIModels.NMAFMupProfileModel model : updateSessionOutputModel.profileList) {
            if (mupId.equals(model.mupId))
                return model;
        }
        return null;
    }

    /**
     * Shared request path. Its callback is typed to WebTVAPIOutputModel, so outputClass must
     * produce that type or a subclass. Transport failures record the request with a null response
     * and report 2 for a JSON parse failure and 1 otherwise.
     */
    public void commonApiFlow( final WebTVAPIModels.InputModelWithUrlInterface dataModel, Class outputClass, final NMAFOTT.OTTAPICallback callback ) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        networking.postRest(null,
                networking.translatePattern(dataModel.getUntranslatedUrl(),"1"),
                dataModel,
                outputClass,
                new NMAFNetworking.NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                    @Override
                    public void operationFailed(Throwable error) {
                        NMAFNetworking.setLastFailedObjects(dataModel,null);
                        if (error instanceof JsonParseException) {
                            callback.onRequestFailed(2, null);
                        } else {
                            callback.onRequestFailed(1, null);
                        }
                    }

                    @Override
                    public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel outputModel) {
                        if ("SUCCESS".equals(outputModel.responseCode)) {
                            callback.onRequestSuccessful(outputModel);
                        } else {
                            NMAFNetworking.setLastFailedObjects(dataModel,outputModel);
                            // The server response code is translated by
                            // NMAFBasicCheckout.getErrorNumber, and 29999 is then replaced by 3.
                            // The response object is passed along so the caller can read details.
                            int nmafErrorCode = NMAFBasicCheckout.getErrorNumber(outputModel.responseCode);
                            if (nmafErrorCode == 29999)
                                nmafErrorCode = 3;
                            callback.onRequestFailed(nmafErrorCode, outputModel);
                        }
                    }
                });
    }


    /**
     * REST API: Get List of all profiles
     *
     * @param callback response model with object model
     */
    public void getMupList(final NMAFOTT.OTTAPICallback<NMAFOTTIDModels.OTTGetMupListOutputModel> callback) {
        // Posts the profile-list request through commonApiFlow, which decides the success and
        // failure mapping.
        commonApiFlow( new NMAFOTTIDModels.OTTGetMupListInputModel(), NMAFOTTIDModels.OTTGetMupListOutputModel.class, callback);
    }

    /**
     * REST API: create a mup profile (UNSUPPORTTED except provided by BRIDGE engine
     */
    public void createMupProfile(String name,
                                 String avatar,
                                 String type,
                                 String pin,
                                 NMAFOTT.OTTAPICallback<NMAFOTTIDModels.OTTCreateMupProfileOutputModel> callback) {
        // Throws immediately, as do the other profile edit calls below, so callback is not
        // invoked.
        throw new UnsupportedOperationException("BridgeEngine do not support this call");
    }

    /**
     * REST API: (UNSUPPORTTED except provided by BRIDGE engine
     */
    public void editMupProfile(String mupId,
                               String name,
                               String avatar,
                               String type,
                               String pin,
                               NMAFOTT.OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel> callback) {
        throw new UnsupportedOperationException("BridgeEngine do not support this call");
    }

    /**
     * REST API: (UNSUPPORTTED except provided by BRIDGE engine
     */
    public void deleteMupProfile(String mupId, NMAFOTT.OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel> callback) {
        throw new UnsupportedOperationException("BridgeEngine do not support this call");
    }

    /**
     * REST API: (UNSUPPORTTED except provided by BRIDGE engine
     */
    public void copyMupProfile(String mupId,
                               String name,
                               String avatar,
                               String type,
                               String pin,
                               NMAFOTT.OTTAPICallback<NMAFOTTIDModels.OTTCreateMupProfileOutputModel> callback) {
        throw new UnsupportedOperationException("BridgeEngine do not support this call");
    }

    /**
     * REST API: (UNSUPPORTTED except provided by BRIDGE engine
     */
    public void getMupProfile(String mupId, NMAFOTT.OTTAPICallback<NMAFOTTIDModels.OTTGetMupProfileOutputModel> callback) {
        throw new UnsupportedOperationException("BridgeEngine do not support this call");
    }

    /**
     * Verify EYE linking status by synchronization with E-service API
     * @param callback callback function
     */
    public void verifyEyeBinding(ErrorCallback callback) {
        NMAFOTTIDModels.OTTVerifyEyeBindingInputModel dataModel = new NMAFOTTIDModels.OTTVerifyEyeBindingInputModel();
        // initAccount fills the model asynchronously, and everything else runs in its completion
        // lambda. An empty profileToken ends the flow with the binding-not-found code.
        dataModel.initAccount(() -> {
            if (TextUtils.isEmpty(dataModel.profileToken)) {
                // no EYE account
                Log.e(LOGTAG, "verifyEyeBinding: no account");
                callback.operationComplete(new NMAFException(NMAFErrorCodes.NMAFERR_BC_BINDING_NOT_FOUND, "BINDING_NOT_FOUND"));
                return;
            }

            NMAFNetworking networking = NMAFNetworking.getSharedInstance();
            networking.postRest(null, networking.translatePattern(dataModel.getUntranslatedUrl(), null), dataModel,
                    NMAFOTTIDModels.OTTVerifyEyeBindingOutputModel.class,
                    new NMAFNetworking.NetworkCallback<NMAFOTTIDModels.OTTVerifyEyeBindingOutputModel>() {
                        @Override
                        public void restOperationCompleted(NMAFOTTIDModels.OTTVerifyEyeBindingOutputModel outputModel) {
                            // A response without a token is reported as code 3, with the response
                            // attached for inspection.
                            if (TextUtils.isEmpty(outputModel.token)) {
                                Log.e(LOGTAG, "verifyEyeBinding: API error (no token): returnCode="+outputModel.returnCode);
                                callback.operationComplete(new NMAFException(3, "token == null").setResponseObject(outputModel));
                                return;
                            }
                            // use token to update session
                            secureCookie = outputModel.token;
                            updateSession(new ErrorCallback() {
                                @Override
                                public void operationComplete(Throwable error) {
                                    if (error != null) {
                                        Log.e(LOGTAG, "verifyEyeBinding: updateSession error", error);
                                        callback.operationComplete(error);
                                    } else if (TextUtils.isEmpty(ottid)) {
                                        // the token did not give a logged-in session
                                        Log.e(LOGTAG, "verifyEyeBinding: updateSession lead to logout");
                                        callback.operationComplete(new NMAFException(20005, "invalid token for updateSession"));
                                    } else {
                                        Log.e(LOGTAG, "verifyEyeBinding: completed");
                                        callback.operationComplete(null);
                                    }
                                }
                            });
                        }

                        @Override
                        public void operationFailed(Throwable error) {
                            Log.e(LOGTAG, "verifyEyeBinding: API error (network)", error);
                            // An NMAFException is passed through unchanged. Any other throwable is
                            // wrapped as code 1 with its message and cause.
                            if (error instanceof NMAFException) {
                                callback.operationComplete(error);
                            } else {
                                callback.operationComplete(new NMAFException(1, error.getMessage(), error));
                            }
                        }
                    });
        });
    }

    /**
     * return data fields of last updateSession response.
     * @return the object model of last response
     */
    public NMAFOTTIDModels.UpdateSessionOutputModel getUpdateSessionOutputModel() {
        // Null until the first successful updateSession after start-up or logout.
        return updateSessionOutputModel;
    }

    @Override
    public void handleEvent(String eventName, HashMap<String, Object> eventParameters) {
        super.handleEvent(eventName, eventParameters);
        // The event name is matched case-insensitively, and the state is used only when it is a
        // Character, as the publish calls in this class supply.
        if ("NMAFUIP_EVENT_IDENTITY_UPDATED".equalsIgnoreCase(eventName) &&
                eventParameters != null &&
                eventParameters.get(EVENT_PARAM_NEW_STATE) instanceof Character) {
            switch ((Character) eventParameters.get(EVENT_PARAM_NEW_STATE)) {
                case 'I':
                case 'F':
                    break;
            }
        }
    }
}

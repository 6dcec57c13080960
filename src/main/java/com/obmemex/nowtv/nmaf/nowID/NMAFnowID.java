/*
 * Keeps the signed-in identity for one app and shares it with sibling apps that hold the same
 * signature permission. login posts credentials and, when resultCode is 99, stores the login id
 * and cookie and hands off to updateSession. updateSession refreshes every identity field from the
 * server, works out a state character, publishes NMAFUIP_EVENT_IDENTITY_UPDATED, saves the session
 * as JSON under "nowid" in SharedPreferences, and sends a NewSession or ClearSession broadcast. At
 * launch, restoreSession sends an ordered FindSession broadcast; each peer's receiver offers its
 * stored copy if that copy is newer, and the newest by ts wins against the local copy. Network
 * callbacks, the receivers and snapshot loading all write the same mutable fields. Other methods
 * build web URLs that depend on the session cookie or on auto-login tokens.
 */
package com.obmemex.nowtv.nmaf.nowID;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.obmemex.nowtv.nmaf.appVersionData.NMAFAppVersionDataUtils;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.pushNotification.NMAFPushNotification;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFEyeUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module instance holds one session in plain fields. The static receiver below reaches that
 * instance through getSharedInstance and overwrites the same fields, so every state change passes
 * through this object and the shared preference file named after the class.
 */
public class NMAFnowID extends NMAFBaseModule implements NMAFBaseModule.UserIdentityInterface {
    private static final String LOGTAG = NMAFnowID.class.getSimpleName();

    public static final String NMAFNIDInitParam_AppId = "NMAFNIDInitParam_AppId";

    /**
     * Starts as None. In the code shown it changes only when _loadSnapshot restores it, and it is
     * read by the getter and by _saveSnapshot.
     */
    private IdentityType identityType = IdentityType.None;

    /**
     * An empty string means there is no session. returnWithSessionCookieRestoration and
     * createBindingUrl test this before they use it, and updateSession calls logout when the
     * server returns an empty NOWSESSIONID.
     */
    private String secureCookie = "";
    /**
     * The login id. It is reset to "" rather than null on every clear path.
     */
    private String nowId = "";
    /**
     * Null when logged out. updateSession compares null against non-null here to detect the 'F'
     * transition, and setMupId ignores calls while this is empty.
     */
    private String fsa = null;
    /**
     * Null when logged out. updateSession compares the old and new values to choose 'I' or 'O',
     * and logout publishes a clear event only when this is non-null.
     */
    private String npid = null;
    private String userAgent = null;
    private String mupId = null;
    /**
     * Version of this session copy, in epoch milliseconds. updateSession sets it only while it is
     * 0. FindSession and restoreSession compare it across apps to pick the newest copy, and every
     * clear path sets it back to 0.
     */
    private long ts = 0;
    private boolean isCslBinded = false;
    private boolean isEyeBinded = false;
    private String msisdn;
    private String eyeId;
    private String eyeDn;
    /**
     * Becomes true after the first successful updateSession. From then on an unchanged npid and
     * fsa produce state ' ' (no event push type, no broadcast) instead of announcing 'I' or 'O'
     * again.
     */
    private boolean firstEventSent = false;

    /**
     * Filled in _frameworkInitialize from NMAFNIDInitParam_AppId. When non-empty, the native
     * library is loaded and login uses the token endpoint.
     */
    private String appId;
    private String deviceId = null;
    /**
     * The last successful updateSession response. getCurrentProfile reads its profileList, and
     * snapshots store it as a Gson string.
     */
    private WebTVAPIModels.UpdateSessionOutputModel updateSessionOutputModel;
    /**
     * Endpoint versions for the current framework app id, taken from allApiVersions. Callers read
     * the keys "any" and "updatesession". It is static, so every instance shares one map.
     */
    private static  Map<String,String> apiVersions;

    private final static String APIVERSION_UPDATESESSION = "updatesession";
    // the family's signature permission: only its apps receive and send the session broadcasts
    private final static String PERMISSION_SSO = NMAFnowID.class.getName() + ".permission.SSO";

    /**
     * Returns the instance the framework registered for this class. The receivers check the result
     * for null before writing fields.
     */
    public static NMAFnowID getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFnowID.class);
    }

    /**
     * Handles the FindSession, ClearSession and NewSession actions, each named with the class name
     * as a prefix. It works from the shared preference copy under "nowid" and, when the module
     * instance exists, from its fields too.
     */
    public static class FindSessionBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String initiatePackage = intent.getStringExtra("initiatePackage");

            Log.i(FindSessionBroadcastReceiver.class.getSimpleName(), "onReceive, action=" + action + " initiatePackage=" + initiatePackage);

            // The same private preference file that every method in this class uses, so all of
            // them read and write one "nowid" entry.
            SharedPreferences sharedPref = context.getSharedPreferences(NMAFnowID.class.getSimpleName(), Context.MODE_PRIVATE);
            // Every broadcast carries the sender's package name. Without this check an app would
            // answer its own FindSession, wipe itself on its own ClearSession, and re-import its
            // own NewSession.
            if (context.getPackageName().equals(initiatePackage)) { // ignore if the calling package is itself.
                Log.i(LOGTAG, "FindSessionBroadcastReceiver: ignored calling package");
                return;
            }
            if ((NMAFnowID.class.getName() + ".FindSession").equals(action)) {
                String mySessionStr = sharedPref.getString("nowid", "");
                if (mySessionStr.length() > 0) {
                    try {
                        JSONObject mySession = new JSONObject(mySessionStr);

                        // optLong falls back to 0 when the stored JSON has no ts, so such a copy
                        // never beats a ts from any earlier receiver.
                        long myVersion = mySession.optLong("ts", 0);

                        // In an ordered broadcast this is the session that an earlier receiver
                        // left, or null when none has answered. restoreSession starts the chain
                        // with null data.
                        String theirSessionStr = getResultData();
                        long theirVersion = 0;
                        if (theirSessionStr != null) {
                            JSONObject theirSession = new JSONObject(theirSessionStr);
                            theirVersion = theirSession.optLong("ts", 0);
                        }

                        Log.i(LOGTAG, "FindSession: myVersion=" + myVersion + " theirVersion=" + theirVersion);

                        // Strictly greater, so on a tie the earlier answer stays. For example,
                        // mine 500 and theirs 300 gives mine to later receivers; mine 300 and
                        // theirs 500 passes theirs along unchanged.
                        if (myVersion > theirVersion) {
                            Log.i(LOGTAG, "FindSession: Provide my session");
                            setResultData(mySessionStr);
                            setResultCode(Activity.RESULT_OK);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ((NMAFnowID.class.getName() + ".ClearSession").equals(action)) {
                // commit writes to disk before returning, so a restoreSession that runs right
                // after cannot read the old copy.
                sharedPref.edit().remove("nowid").commit();

                NMAFnowID nmafNowID = NMAFnowID.getSharedInstance();
                if (nmafNowID != null) {
                    nmafNowID.nowId = "";
                    nmafNowID.deviceId = null;
                    nmafNowID.secureCookie = "";
                    nmafNowID.fsa = null;
                    nmafNowID.npid = null;
                    // The eye fields reset to "" while the other strings reset to null. This
                    // matches the defaults that logout and restoreSession use.
                    nmafNowID.eyeDn = "";
                    nmafNowID.eyeId = "";
                    nmafNowID.isCslBinded = false;
                    nmafNowID.isEyeBinded = false;
                    nmafNowID.msisdn = null;
                    nmafNowID.ts = 0;
                    nmafNowID.userAgent = null;
                    nmafNowID.mupId = null;
                }

                Log.i(LOGTAG, "ClearSession: clear session storage");
            } else if ((NMAFnowID.class.getName() + ".NewSession").equals(action)) {
                // Rebuilds the sender's session under the same JSON keys that
                // updateSessionWriteSSO writes, so restoreSession can read it later. A missing
                // string extra yields null, and org.json's put drops the key for a null value.
                JSONObject newSession = new JSONObject();
                try {
                    newSession.put("nowid", intent.getStringExtra("nowid"));
                    newSession.put("deviceid", intent.getStringExtra("deviceid"));
                    newSession.put("securecookie", intent.getStringExtra("securecookie"));
                    newSession.put("fsa", intent.getStringExtra("fsa"));
                    newSession.put("npid", intent.getStringExtra("npid"));
                    newSession.put("isCslBinded", intent.getBooleanExtra("isCslBinded", false));
                    newSession.put("isEyeBinded", intent.getBooleanExtra("isEyeBinded", false));
                    newSession.put("eyeId", intent.getStringExtra("eyeId"));
                    newSession.put("eyeDn", intent.getStringExtra("eyeDn"));
                    newSession.put("msisdn", intent.getStringExtra("msisdn"));
                    newSession.put("ts", intent.getLongExtra("ts", 0));

                    newSession.put("useragent", intent.getStringExtra("useragent"));
                    newSession.put("mupId", intent.getStringExtra("mupId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The in-memory copy takes the sender's ts as well. Keeping the sender's version
                // stops this copy from looking newer than the sender's in a later FindSession.
                NMAFnowID nowIDInstance = NMAFnowID.getSharedInstance();
                if (nowIDInstance != null) {
                    nowIDInstance.nowId = intent.getStringExtra("nowid");
                    nowIDInstance.deviceId = intent.getStringExtra("deviceid");
                    nowIDInstance.secureCookie = intent.getStringExtra("securecookie");
                    nowIDInstance.fsa = intent.getStringExtra("fsa");
                    nowIDInstance.npid = intent.getStringExtra("npid");

                    nowIDInstance.msisdn = intent.getStringExtra("msisdn");
                    nowIDInstance.eyeDn = intent.getStringExtra("eyeDn");
                    nowIDInstance.eyeId = intent.getStringExtra("eyeId");
                    nowIDInstance.isEyeBinded = intent.getBooleanExtra("isEyeBinded", false);
                    nowIDInstance.isCslBinded = intent.getBooleanExtra("isCslBinded", false);
                    nowIDInstance.ts = intent.getLongExtra("ts", 0);

                    nowIDInstance.userAgent = intent.getStringExtra("useragent");
                    nowIDInstance.mupId = intent.getStringExtra("mupId");
                }

                // Saved even when there is no module instance, so the next restoreSession in this
                // app still finds the session.
                sharedPref.edit().putString("nowid", newSession.toString()).commit();

                // Unlike the event from updateSession, this one has no "newState" key, only the
                // Update push type.
                HashMap<String, Object> eventData = new HashMap<String, Object>();
                eventData.put("push_type",NMAFPushNotification.PublishType.Update);
                NMAFFramework.getSharedInstance().publishEvent("NMAFUIP_EVENT_IDENTITY_UPDATED", eventData);
            }
        }
    }

    /**
     * Lists the modules this one calls: networking for every post and URL pattern, app version
     * data for URL parameters, and language utilities for the lang parameter.
     */
    public static Class[] _frameworkGetDependencies() {
        // NMAFnowID depends on other NMAF modules.
        return new Class[]{
                NMAFNetworking.class,
                NMAFAppVersionDataUtils.class,
                NMAFLanguageUtils.class
        };
    }

    /**
     * Implemented in the "logintoken" library. login calls it only when appId is non-empty, which
     * is the same condition under which _frameworkInitialize loads that library.
     */
    private native String getLoginToken(String username, String password, String timestamp);

    @Override
    protected boolean _frameworkInitialize(Map<String, String> initParams) {

        // The nested map is keyed by app id, then by endpoint name. For app id "03" the result is
        // any=8 and updatesession=8; an app id missing from allApiVersions leaves apiVersions
        // null.
        Gson gson = new Gson();
        Type fooType = new TypeToken<Map<String,Map<String,String>>>(){}.getType();
        Map<String,Map<String,String>> allApiVersionsObjects = gson.fromJson(allApiVersions,fooType);

        apiVersions = allApiVersionsObjects.get(NMAFFramework.getSharedInstance().getAppId());

        // Check for Advanced security
        if ((initParams != null) && (!TextUtils.isEmpty(appId = initParams.get(NMAFNIDInitParam_AppId)))) {
            Log.i(LOGTAG, "Enabling NowID advanced login security");
            System.loadLibrary("logintoken");
        }
        return true;
    }

    @Override
    public int getCapabilities() {
        return 2;
    }

    @Override
    protected boolean _frameworkLaunch(final ResultCallback callback) {
        // Launch finishes only after the FindSession round trip. The callback gets 0 whatever
        // restoreSession reports.
        restoreSession(new ErrorCallback() {
            @Override
            public void operationComplete(Throwable error) {
                callback.operationComplete(0);
            }
        });
        return true;
    }

    /**
     * True only when the preference file holds a non-empty string under the given login id. An
     * empty or null id returns false without touching preferences.
     */
    public boolean hasBiometricRegister(String login_id){
        if(TextUtils.isEmpty(login_id)) return false;
        SharedPreferences sharedPref = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getSharedPreferences(NMAFnowID.class.getSimpleName(), Context.MODE_PRIVATE);
        if(!sharedPref.contains(login_id)) return false;
        return !TextUtils.isEmpty(sharedPref.getString(login_id,""));
    }

    @Override
    public void login(String loginId, final String password, final ErrorCallback callback) {
        final NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        HashMap<String, String> req = new HashMap<String, String>();
        String ua = NMAFNetworking.getDefaultUserAgent();
        req.put("User-Agent", ua);

        Log.i(LOGTAG, "login - UA=" + ua);

        // Delete ALL cookies.
        CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
        cookieManager.getCookieStore().removeAll();

        // The same millisecond value goes into the request model and, as a decimal string, into
        // the native token call.
        final long ts = System.currentTimeMillis();

        final String token;
        // The token exists only when appId is set. Its presence then chooses the auth endpoint
        // over the login endpoint below.
        if(!TextUtils.isEmpty(appId))
            token = getLoginToken(loginId, password, Long.toString(ts));
        else
            token = null;

        String urlPattern;
        if(token != null)
            urlPattern = "https://id.now.com/nowidform/auth";
        else
            urlPattern = "https://id.now.com/nowidform/login";

        final NowIDModels.LoginInputModel loginInputModel = new NowIDModels.LoginInputModel(loginId, password, appId, ts, token);

        // Post the request for networking
        networking.postRest(null, urlPattern, req, loginInputModel, NowIDModels.LoginOutputModel.class,
                new NMAFNetworking.NetworkCallback<NowIDModels.LoginOutputModel>() {
                    @Override
                    public void operationFailed(Throwable error) {
                        // Error numbers used across this class: 2 when the response could not be
                        // parsed as JSON, 1 for any other transport failure.
                        if (error instanceof JsonParseException) {
                            callback.operationComplete(new NMAFException(2, error.getMessage(), error));
                        }
                        else {
                            callback.operationComplete(new NMAFException(1, error.getMessage(), error));
                        }
                    }

                    @Override
                    public void restOperationCompleted(NowIDModels.LoginOutputModel responseObject) {
                        if (responseObject == null) {
                            callback.operationComplete(new NMAFException(1,null));
                        }
                        else if (responseObject.resultCode == 99) {
                            nowId = loginId;
                            secureCookie = responseObject.NOWSESSIONID;
                            deviceId = loginInputModel.deviceID;

                            updateSession(callback);
                        }
                        else {
                            // A rejected login clears the session fields and reports 3 with the
                            // server result code as the message text.
                            NMAFNetworking.setLastFailedObjects(loginInputModel, responseObject);
                            nowId = "";
                            secureCookie = ""; // No secure cookie.
                            fsa = null;
                            npid = null;
                            userAgent = null;
                            isCslBinded = false;
                            isEyeBinded = false;
                            msisdn = null;
                            mupId = null;
                            // The qualified name is needed because the local final ts declared
                            // above shadows the field.
                            NMAFnowID.this.ts = 0;

                            callback.operationComplete(new NMAFException(3, Integer.toString(responseObject.resultCode)));
                        }
                    }
                }
        );
    }

    public IdentityType getIdentityType() {
        return identityType;
    }

    @Override
    public String getSecureCookie() {
        return secureCookie;
    }

    @Override
    public String getUserId() {
        // Returns the npid if logged in, otherwise null.
        return npid;
    }

    @Override
    public String getLoginId() {
        // Returns the login nowid, empty when logged out.
        return nowId;
    }

    @Override
    public String getUserIdForAnalytics() {
        return npid;
    }

    @Override
    public String getProfileIdForAnalytics() {
        // For example, mupId "p1" with an empty name gives "p1(null)". Returns null when
        // getCurrentProfile finds no matching profile.
        WebTVAPIModels.NPXMupProfileModel mp = getCurrentProfile();
        if (mp == null) return null;
        return mp.mupId + "(" + ((TextUtils.isEmpty(mp.name)) ? "null" : mp.name) + ")";
    }

    @Override
    public String getUserIdForEmarsys() {
        return fsa;
    }

    public String getNowId() {
        return nowId;
    }

    public String getFsa() {
        return fsa;
    }

    public String getNpid() {
        return npid;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getPushNotificationLoginType() {
        return "nowid";
    }

    @Override
    public String getPushNotificationLoginId() {
        return nowId;
    }

    public String getEyeDn() {
        return eyeDn;
    }

    /**
     * The setters below change memory only. The values reach preferences when
     * updateSessionWriteSSO next runs, through setMupId or a successful updateSession.
     */
    public void setEyeDn(String eyeDn) {
        this.eyeDn = eyeDn;
    }

    public String getEyeId() {
        return eyeId;
    }

    public void setEyeId(String eyeId) {
        this.eyeId = eyeId;
    }

    public boolean isCslBinded() {
        return isCslBinded;
    }

    public boolean isEyeBinded() {
        return isEyeBinded;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setCslBinded(boolean cslBinded) {
        this.isCslBinded = cslBinded;
    }

    public void setEyeBinded(boolean eyeBinded) {
        this.isEyeBinded = eyeBinded;
    }

    /**
     * Publishes a clear event only when there was an npid, then wipes cookies, fields and the
     * stored copy, and asks peer apps to do the same through ClearSession.
     */
    @Override
    public void logout() {
        if (npid != null) {
            // If we previous had a notification ID, then we need to clear this identity type out.
            HashMap<String, Object> eventData = new HashMap<String, Object>();
            // 'O' is the same logged-out state character that updateSession publishes.
            eventData.put("newState", 'O');
            eventData.put("push_type", NMAFPushNotification.PublishType.Clear);
            NMAFFramework.getSharedInstance().publishEvent("NMAFUIP_EVENT_IDENTITY_UPDATED", eventData);
        }

        // Delete ALL cookies.
        CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
        cookieManager.getCookieStore().removeAll();

        secureCookie = "";
        nowId = "";
        updateSessionOutputModel = null;
        userAgent = null;
        npid = null;
        fsa = null;
        userAgent = null;
        mupId = null;
        isCslBinded = false;
        isEyeBinded = false;
        msisdn = null;
        eyeId = "";
        eyeDn = "";

        ts = 0;

        // Throws if the framework has no base context, before anything is written to preferences.
        Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());
        context.getSharedPreferences(NMAFnowID.class.getSimpleName(), Context.MODE_PRIVATE).edit().remove("nowid").commit();

        // request for clear other app session SSO
        Intent clearIntent = new Intent(NMAFnowID.class.getName() + ".ClearSession");
        clearIntent.putExtra("initiatePackage", context.getPackageName());
        // No result receiver is passed, so each peer handles the clear on its own. The
        // initiatePackage extra makes this app's own receiver skip it.
        context.sendOrderedBroadcast(clearIntent, PERMISSION_SSO);
    }

    @Override
    public void restoreSession(final ErrorCallback callback) {
        final Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());

        Intent findIntent = new Intent(NMAFnowID.class.getName() + ".FindSession");

		// Registered as the final receiver of the ordered broadcast, so it runs after every peer
		// and sees the result data the chain left.
		BroadcastReceiver brc = new BroadcastReceiver() {
			@Override
			public void onReceive(Context imported, Intent intent) {
                // Store old value for comparison after completion of the request.
                String oldNpid = npid;
                String oldFsa = fsa;

				JSONObject importJson = null;

                getResultCode();
				// Result data stays null when no peer had a newer copy, because the broadcast
				// starts with null data and FindSession replaces it only with a higher version.
				if (getResultData() != null && getResultData().length() > 0) {
					try {
						importJson = new JSONObject(getResultData());
				    } catch (JSONException e) {
						Log.e(LOGTAG, "importJson parse failed", e);
					}
				}

				JSONObject localJson = null;
				SharedPreferences p = imported.getSharedPreferences(NMAFnowID.class.getSimpleName(), Context.MODE_PRIVATE);
				String port = p.getString("nowid", null);


                if (port != null && port.length() > 0) {
					try {
						localJson = new JSONObject(port);
					} catch (JSONException e) {
						Log.e(LOGTAG, "localJson parse failed", e);
                    }
                }

                // The defaults differ on purpose: an absent copy counts as 0, while a copy without
                // ts counts as -1. For example, with no local copy and a peer ts of 500, localTs
                // is 0 and the peer copy is kept.
                long localTs = localJson != null ? localJson.optLong("ts", -1) : 0;
                long importTs = importJson != null ? importJson.optLong("ts", -1): 0;

				// If we don't have any import data to process.
				if (importTs <= localTs) {
					// Both copies present but both without ts gives -1 on each side. In that case
					// both are discarded and the session is cleared below.
					if (importTs == localTs && importTs == -1) {
						importJson = null;
					}
					else {
						importJson = localJson;
					}
				}

                if (importJson == null) {
                    Log.i(LOGTAG, "No Local and Imported SSO");

                    nowId = "";
                    secureCookie = ""; // No secure cookie.
                    deviceId = null;
                    fsa = null;
                    npid = null;
                    userAgent = null;
                    isCslBinded = false;
                    isEyeBinded = false;
                    msisdn = null;
                    eyeId = "";
                    eyeDn = "";

                    mupId = null;
                    ts = 0;
                } else {
                    try {
                        // getString throws when a key is missing. Fields assigned before the
                        // failing key keep their new values and later ones keep their earlier
                        // values. Copies saved with a null deviceid lack that key.
                        nowId = importJson.getString("nowid");
                        secureCookie = importJson.getString("securecookie");
                        deviceId = importJson.getString("deviceid");
                        // optString without a fallback returns "" for an absent key, so fsa, npid,
                        // useragent and mupId become empty strings rather than null. An absent
                        // npid therefore counts as non-null in the checks below.
                        fsa = importJson.optString("fsa");
                        npid = importJson.optString("npid");

                        userAgent = importJson.optString("useragent");
                        mupId = importJson.optString("mupId");

                        isCslBinded = importJson.optBoolean("isCslBinded",false);
                        isEyeBinded = importJson.optBoolean("isEyeBinded",false);
                        // Here the explicit null fallback keeps msisdn null when the key is
                        // absent, matching the clear paths.
                        msisdn = importJson.optString("msisdn",null);
                        eyeDn = importJson.optString("eyeDn","");
                        eyeId = importJson.optString("eyeId","");
                        ts = importJson.optLong("ts");
                        Log.i(LOGTAG, "Session found for "+nowId+", version="+ts);
                    } catch (JSONException e) {
                        Log.e(LOGTAG, "Session import failed", e);
                    }
                }

                // Check the retrieved session for a notable change from oldNpid.
				if ((oldNpid != null && (!oldNpid.equals(npid))) ||
                        (npid != null && !(npid.equals(oldNpid)))) {

					// Saves only when the timestamps differ. For example, local 300 and peer 500
					// stores the peer session under "nowid" so later launches see it locally.
					if (localTs != importTs) {
						imported.getSharedPreferences(NMAFnowID.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                                .putString("nowid", Objects.requireNonNull(importJson).toString()).commit();
					}
				} else if ((fsa == null || fsa.equals(oldFsa)) && oldFsa != null) {
				}

                // Always reports null, whether a session was found, cleared or failed to parse.
                callback.operationComplete(null);
			}
		};

		Log.i(LOGTAG, "Searching for NowID session via SSO");
		findIntent.putExtra("initiatePackage", context.getPackageName());

		// A null scheduler runs brc on the main thread. Initial code 0 and null data mean the
		// first peer sees theirVersion 0.
		context.sendOrderedBroadcast(findIntent,
                PERMISSION_SSO,
                brc,
                null,
                0,
                null,
                null);
    }

    /**
     * Serializes the current fields under the same keys that restoreSession and the NewSession
     * receiver use. Null fields are dropped by org.json's put, and commit writes before returning.
     */
    private void updateSessionWriteSSO(){

        Context context = NMAFFramework.getSharedInstance().getBaseContext();
        SharedPreferences p = context.getSharedPreferences(NMAFnowID.class.getSimpleName(), Context.MODE_PRIVATE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nowid", nowId);
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("securecookie", secureCookie);
            jsonObject.put("fsa", fsa);
            jsonObject.put("npid", npid);
            jsonObject.put("ts", ts);

            jsonObject.put("isCslBinded", isCslBinded);
            jsonObject.put("isEyeBinded", isEyeBinded);
            jsonObject.put("eyeId", eyeId);
            jsonObject.put("eyeDn", eyeDn);
            jsonObject.put("msisdn", msisdn);

            jsonObject.put("useragent", userAgent);
            jsonObject.put("mupId", mupId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        p.edit()
                .putString(PREF_NOWID, jsonObject.toString()).commit();
    }

    @Override
    public void updateSession(ErrorCallback errorCallBack){
        updateSession(false,errorCallBack);
    }

    /**
     * These key names match the JSON fields written by updateSessionWriteSSO and the NewSession
     * receiver. The "nowid" value is also the preference entry name.
     */
    private static final String PREF_NOWID = "nowid";
    private static final String PREF_DEVICEID = "deviceid";
    private static final String PREF_SECURECOOKIE = "securecookie";
    private static final String PREF_FSA = "fsa";
    private static final String PREF_MUPID = "mupId";
    private static final String PREF_NPID = "npid";
    private static final String PREF_TS = "ts";
    private static final String PREF_USERAGENT = "useragent";
    private static final String PREF_IS_EYE_BINDED = "isEyeBinded";
    private static final String PREF_IS_CSL_BINDED = "isCslBinded";
    private static final String PREF_MSISDN = "msisdn";
    private static final String PREF_EYE_ID = "eyeId";
    private static final String PREF_EYE_DN = "eyeDn";
    private static final String PREF_BIOM = "biometric_pw";
    /**
     * Updates internal session data. Cookie, nowId, etc.
     */
    public void updateSession(boolean returnCashPointBalance, final ErrorCallback errorCallback){

        final NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        // call post for networking
        String url = networking.translatePattern("[webtvapi]/[appId]/[version]/updateSession",apiVersions.get(APIVERSION_UPDATESESSION));
        final WebTVAPIModels.UpdateSessionInputModel model = new WebTVAPIModels.UpdateSessionInputModel(returnCashPointBalance);
        networking.postRest(null, url, model, WebTVAPIModels.UpdateSessionOutputModel.class,
                new NMAFNetworking.NetworkCallback<WebTVAPIModels.UpdateSessionOutputModel>() {
                    @Override
                    public void operationFailed(Throwable error) {
                            if(errorCallback != null) {
                                if (error instanceof JsonParseException) {
                                    errorCallback.operationComplete(new NMAFException(2, error.getMessage(), error));
                                }
                                else {
                                    errorCallback.operationComplete(new NMAFException(1, error.getMessage(), error));
                                }
                            }
                    }
                    @Override
                    public void restOperationCompleted(WebTVAPIModels.UpdateSessionOutputModel responseObject) {
                        if(responseObject == null){
                            if(errorCallback != null) errorCallback.operationComplete(new NMAFException(1,null));
                        }
                        else if (responseObject.responseCode.equals("SUCCESS")) {

                            // Stored before the fields change, so subscribers to the event below
                            // can already read the new profile list.
                            updateSessionOutputModel = responseObject;

                            // 'I' = new login, 'O' = logged out, 'F' = fsa changed, ' ' = no change.
                            char activeState;

                            // The comparisons need the old npid and fsa, so they must run before
                            // the fields are overwritten below. For example, npid null and a
                            // response npid "x" gives 'I', and npid "x" with a response npid null
                            // gives 'O'.
                            if (npid == null && responseObject.npid != null) {
                                activeState = 'I';
                            }
                            else if (npid != null && responseObject.npid == null) {
                                activeState = 'O';
                            }
                            // ONLY if the universal data changes, we will yield an update or clear action.
                            else if ((fsa == null && responseObject.fsa != null) ||
                                    (fsa != null && responseObject.fsa == null)) {
                                // A profile id picked under the previous fsa is dropped when fsa
                                // appears or disappears.
                                mupId = null;
                                activeState = 'F';
                            }
                            else if (firstEventSent) {
                                activeState = ' ';
                            }
                            else if (responseObject.npid != null) {
                                activeState = 'I';
                            }
                            else {
                                activeState = 'O';
                            }


                            fsa = responseObject.fsa;
                            secureCookie = responseObject.NOWSESSIONID;
                            nowId = responseObject.loginid;
                            npid = responseObject.npid;

                            eyeDn = responseObject.eyeDn;
                            eyeId = responseObject.eyeId;
                            isCslBinded = responseObject.isCslBinded;
                            isEyeBinded = responseObject.isEyeBinded;
                            msisdn = responseObject.msisdn;

                            firstEventSent = true;

                            userAgent = NMAFNetworking.getDefaultUserAgent();

                            // Set only while 0, so repeated refreshes keep one version. It starts
                            // again after logout, ClearSession or a failed login zeroes it.
                            if (ts == 0) {
                                ts = System.currentTimeMillis();
                            }

                            HashMap<String, Object> eventData = new HashMap<String, Object>();
                            eventData.put("newState", activeState);

                            // ' ' still publishes an event, but without a push type.
                            if (activeState != ' ') {
                                eventData.put("push_type",NMAFPushNotification.PublishType.Update);
                            }
                            NMAFFramework.getSharedInstance().publishEvent("NMAFUIP_EVENT_IDENTITY_UPDATED", eventData);

                            Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());

                            // An empty NOWSESSIONID from the server ends the session through
                            // logout, which also clears preferences and broadcasts ClearSession.
                            if( secureCookie != null && secureCookie.length() != 0) {
                                updateSessionWriteSSO();
                            }
                            else {
                                logout();
                            }

                            // Assigned again because logout in the branch above nulls this field.
                            updateSessionOutputModel = responseObject;
                            // The caller is told before peers are notified. The broadcast below
                            // does not affect the result.
                            if(errorCallback != null) errorCallback.operationComplete(null);

                            Intent broadcast = null;
                            // 'I' and 'F' send the full session so peers can adopt it with this
                            // ts, 'O' makes peers clear theirs, and ' ' sends nothing.
                            switch (activeState) {
                                case 'I':
                                case 'F':
                                    // Eventually a message to the family's interested applications (PERMISSION_SSO).
                                    broadcast = new Intent(NMAFnowID.class.getName() + ".NewSession");

                                    broadcast.putExtra("nowid", nowId);
                                    broadcast.putExtra("deviceid", deviceId);
                                    broadcast.putExtra("securecookie", secureCookie);
                                    broadcast.putExtra("fsa", fsa);
                                    broadcast.putExtra("npid", npid);
                                    broadcast.putExtra("isCslBinded",isCslBinded);
                                    broadcast.putExtra("isEyeBinded",isEyeBinded);
                                    broadcast.putExtra("eyeId",eyeId);
                                    broadcast.putExtra("eyeDn", eyeDn);
                                    broadcast.putExtra("msisdn", msisdn);
                                    broadcast.putExtra("ts", ts);

                                    broadcast.putExtra("useragent", userAgent);
                                    broadcast.putExtra("mupId", mupId);
                                    break;
                                case 'O':
                                    broadcast = new Intent(NMAFnowID.class.getName() + ".ClearSession");
                                    break;
                            }

                            if (broadcast != null) {
                                broadcast.putExtra("initiatePackage", context.getPackageName());
                                context.sendOrderedBroadcast(broadcast, PERMISSION_SSO);
                            }
                        } else {
                            // Non-SUCCESS responses pass a plain Error whose message is the
                            // response code, not an NMAFException.
                            NMAFNetworking.setLastFailedObjects(model, responseObject);
                            if(errorCallback != null) errorCallback.operationComplete(new Error(responseObject.responseCode));
                        }
                    }
                });
    }

    public WebTVAPIModels.UpdateSessionOutputModel getUpdateSessionOutputModel() {
        return updateSessionOutputModel;
    }

    @Override
    public String getForgotPasswordUrl(String successTag, String cancelTag) {
        return String.format("https://id.now.com/nowidform/forgetpw.form?lang=%s&redirect=%s&cancel=%s&deviceid=%s&flow=app",
                !NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? "zh" : "en", successTag, cancelTag, NMAFUUID.getDeviceUUID());
    }

    /**
     * Returns null when there is no session, otherwise puts NOWSESSIONID in the WebView cookie
     * store for the domain and returns the url unchanged. Old WebView session cookies are removed
     * in both cases, so a logged-out page gets no cookie.
     */
    private String returnWithSessionCookieRestoration(String url) {
        String cookieString = "NOWSESSIONID="+secureCookie+"; path=/";
        String baseUrl = "https://.now.com";

        android.webkit.CookieManager webCookieManager = android.webkit.CookieManager.getInstance();
        webCookieManager.removeSessionCookie();
        if(secureCookie.length() == 0) {
            return null;
        }

        webCookieManager.setCookie(baseUrl, cookieString);

        return url;
    }


    @Override
    public String getChangePasswordUrl(String successTag, String cancelTag) {
        // The template parameter carries the app info mode and appId carries the framework app id.
        // A null result from the helper means the caller has no session to open this page with.
        String url = String.format("https://id.now.com/nowidform/changepw.form?lang=%s&deviceid=%s&redirect=%s&cancel=%s&template=%s&appId=%s&appVersion=%s",
                !NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? "zh" : "en", NMAFUUID.getDeviceUUID(), successTag, cancelTag,
                NMAFAppVersionDataUtils.getSharedInstance().getAppInfo().mode, NMAFFramework.getSharedInstance().getAppId(), NMAFAppVersionDataUtils.getSharedInstance().getVersion(NMAFFramework.getSharedInstance().getBaseContext()));
        return returnWithSessionCookieRestoration(url);
    }

    @Override
    public String getRegistrationUrl() {
        return String.format("https://tvbinding.now.com/verifynowidpa/%s/index.jsp?#open", !NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? "zh" : "en");
    }

    public String getLoginUrl(String successTag, String cancelTag) {
        // WebView must accept cookies so that linkLoginNowID can read the session cookie the login
        // page sets.
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);

        final String templateId = NMAFFramework.getSharedInstance().getAppId();

        String url = String.format("https://id.now.com/nowidform/login.form?deviceid=%s&appVersion=%s&lang=%s&flow=app&redirect=%s&cancel=%s&mode=%s&template=%s",
                NMAFUUID.getDeviceUUID(),
                NMAFAppVersionDataUtils.getSharedInstance().getVersion(NMAFFramework.getSharedInstance().getBaseContext()),
                !NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? "zh" : "en",
                successTag,
                cancelTag,
                NMAFAppVersionDataUtils.getSharedInstance().getAppInfo().mode, templateId);

        if (NMAFFramework.getSharedInstance().getAppId().equals("03") && isEyeManagerAvailable()) {
            // Only pass this in if the template id is 03.
            url += "&eyebinding=yes";
        }
        return  url;
    }

    /**
     * Adopts a session that a web login left in the WebView cookie store. Returns true as soon as
     * the refresh starts, and the callback reports its outcome. When false, it logs out and does
     * not call errorCallback.
     */
    public boolean linkLoginNowID(final ErrorCallback errorCallback) {
        android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
        String cookieString = cm.getCookie("https://nowid.now.com");

        boolean response = false;
        String cookies[] = null;

        if( cookieString != null) {
            cookies = cookieString.split(";");
        }

        if(cookies != null) {
            for (String cookie : cookies) {
                // The limit of 2 keeps '=' characters inside the value. For example, "
                // NOWSESSIONID=ab=" gives "NOWSESSIONID" and "ab=". trim removes the space that
                // follows each ';'.
                String nameValue[] = cookie.split("=", 2);
                if (nameValue[0].trim().equals("NOWSESSIONID")) {
                    secureCookie = nameValue[1].trim();
                    deviceId = NMAFUUID.getDeviceUUID();
                    // deviceId is set before the refresh so the session saved by updateSession
                    // carries it.
                    updateSession(errorCallback);
                    return true;
                }
            }
        }

        // No session cookie found.
        if (!response){
            logout();
        }
        return response;
    }



    public String getSTBBindingUrl(String successTag, String cancelTag) {
        String _lang = !NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? "zh" : "en";
        String url =
                String.format("https://tvbinding.now.com/mobilebinding/%s/index.jsp?deviceid=%s",
                        _lang,
                        NMAFUUID.getDeviceUUID());
        return returnWithSessionCookieRestoration(url);
    }

    /**
     * Posts to the unbind endpoint at the "any" version. The result is the number
     * NMAFBasicCheckout.getErrorNumber gives for the response code, with 29999 reported as 3.
     */
    public void unbindSTB(final ErrorCallback errorCallback) {
        final NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        final NowIDModels.UnbindNowIDInputModel model = new NowIDModels.UnbindNowIDInputModel();

        String url = networking.translatePattern("[webtvapi]/[appId]/[version]/unbind",apiVersions.get("any"));
        networking.postRest(null, url,
                model, WebTVAPIModels.WebTVAPIOutputModel.class,
                new NMAFNetworking.NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                    @Override
                    public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel responseObject) {
                        if (responseObject == null) {
                            errorCallback.operationComplete(new NMAFException(1,null));
                        } else if ("SUCCESS".equals(responseObject.responseCode)) {
                            errorCallback.operationComplete(null);
                        } else {
                            NMAFNetworking.setLastFailedObjects(model, responseObject);
                            int error = NMAFBasicCheckout.getErrorNumber(responseObject.responseCode);
                            if (error == 29999) {
                                error = 3;
                            }
                            errorCallback.operationComplete(new NMAFException(error, responseObject.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            errorCallback.operationComplete(new NMAFException(2, null, error));
                        } else {
                            errorCallback.operationComplete(new NMAFException(1, null, error));
                        }
                    }
                }
        );
    }


    /**
     * Success receives the chat URL and failure receives an NMAFException.
     */
    public static abstract class GetLiveChatUrlCallback {
        public abstract void onGetLiveChatUrlSuccess(String url);
        public abstract void onGetLiveChatUrlFailed(Throwable error);
    }

    public void getLiveChatUrl(String nowTVId, final GetLiveChatUrlCallback callback) {
        final NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        final NowIDModels.GetLiveChatUrlInputModel model = new NowIDModels.GetLiveChatUrlInputModel(nowTVId);

        // This endpoint uses a fixed version "1" instead of the apiVersions table.
        String url = networking.translatePattern("[webtvapi]/[appId]/[version]/getLiveChatUrl", "1");
        networking.postRest(null, url,
                model, NowIDModels.GetLiveChatUrlOutputModel.class,
                new NMAFNetworking.NetworkCallback<NowIDModels.GetLiveChatUrlOutputModel>() {
                    @Override
                    public void restOperationCompleted(NowIDModels.GetLiveChatUrlOutputModel responseObject) {
                        // A non-success code is reported with an empty message; only the number
                        // from getErrorNumber is kept.
                        if ("SUCCESS".equals(responseObject.responseCode)) {
                            callback.onGetLiveChatUrlSuccess(responseObject.livechatUrl);
                        } else {
                            NMAFNetworking.setLastFailedObjects(model, responseObject);
                            int error = NMAFBasicCheckout.getErrorNumber(responseObject.responseCode);
                            if (error == 29999) {
                                error = 3;
                            }
                            callback.onGetLiveChatUrlFailed(new NMAFException(error, ""));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.onGetLiveChatUrlFailed(new NMAFException(2, error.getMessage(), error));
                        } else {
                            callback.onGetLiveChatUrlFailed(new NMAFException(1, error.getMessage(), error));

                        }
                    }
                }
        );
    }

    /**
     * Also used as the callback for the subscription, auto-login and store URLs below, all of
     * which return a URL string.
     */
    public static abstract class GetNowDollarTopUpUrlCallback {
        public abstract void onGetNowDollarTopUpUrlSuccess(String url);

        public abstract void onGetNowDollarTopUpUrlFailed(Throwable throwable);
    }

    public void getNowDollarTopUpUrl(final GetNowDollarTopUpUrlCallback callback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        final NowIDModels.GetAutoLoginTokenInputModel model = new NowIDModels.GetAutoLoginTokenInputModel();
        networking.postRest(null, "https://id.now.com/nowidform/getautologintoken",
                model, NowIDModels.GetAutoLoginTokenOutputModel.class,
                new NMAFNetworking.NetworkCallback<NowIDModels.GetAutoLoginTokenOutputModel>() {
                    @Override
                    public void restOperationCompleted(NowIDModels.GetAutoLoginTokenOutputModel result) {
                        // The token from result.data goes into an auto-login URL whose target
                        // carries the raw current language, not the "en"/"zh" mapping.
                        if (result.resultCode == 99) {
                            callback.onGetNowDollarTopUpUrlSuccess("https://id.now.com/nowidform/autologin?token=" + result.data + "&url=https://nowplayer.now.com/topupMobile%3Flang=" + NMAFLanguageUtils.getSharedInstance().getLanguage());
                        } else {
                            NMAFNetworking.setLastFailedObjects(model, result);
                            callback.onGetNowDollarTopUpUrlFailed(new NMAFException(3, result.resultMessage));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            callback.onGetNowDollarTopUpUrlFailed(new NMAFException(2, error.getMessage(), error));
                        } else {
                            callback.onGetNowDollarTopUpUrlFailed(new NMAFException(1, error.getMessage(), error));
                        }
                    }
                }
        );
    }

    public void getSubscriptionOffersUrl(String query, final GetNowDollarTopUpUrlCallback callback) {
        // query is appended as given, and the "{www}" placeholder is filled in getAutoLoginUrl.
        String ori_url = "https://{www}.nowtv.now.com/api/subscribe.php"+query;
        getAutoLoginUrl(ori_url, callback);
    }

    public void getAutoLoginUrl(String ori_url, final GetNowDollarTopUpUrlCallback callback) {
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        // "{www}" becomes "www" in production builds and "stag" otherwise.
        final String url = ori_url.replace("{www}", NMAFFramework.isProductionBuild() ?  "www" : "stag");

        // Logged-out callers get the plain URL without a token request. A restored npid of ""
        // counts as logged out here.
        if(TextUtils.isEmpty(npid)){
            callback.onGetNowDollarTopUpUrlSuccess(url);
        }
        else {
            final NowIDModels.GetAutoLoginTokenInputModel model = new NowIDModels.GetAutoLoginTokenInputModel();
            networking.postRest(null, "https://id.now.com/nowidform/getautologintoken",
                    model, NowIDModels.GetAutoLoginTokenOutputModel.class,
                    new NMAFNetworking.NetworkCallback<NowIDModels.GetAutoLoginTokenOutputModel>() {
                        @Override
                        public void restOperationCompleted(NowIDModels.GetAutoLoginTokenOutputModel result) {
                            if (result.resultCode == 99) {
                                try {
                                    // The target URL is UTF-8 encoded so its own query survives as
                                    // a single url parameter.
                                    callback.onGetNowDollarTopUpUrlSuccess("https://id.now.com/nowidform/autologin?token=" + result.data + "&url=" + URLEncoder.encode(url, "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                }
                            } else {
                                NMAFNetworking.setLastFailedObjects(model, result);
                                callback.onGetNowDollarTopUpUrlFailed(new NMAFException(3, result.resultMessage));
                            }
                        }

                        @Override
                        public void operationFailed(Throwable error) {
                            if (error instanceof JsonParseException) {
                                callback.onGetNowDollarTopUpUrlFailed(new NMAFException(2, error.getMessage(), error));
                            } else {
                                callback.onGetNowDollarTopUpUrlFailed(new NMAFException(1, error.getMessage(), error));
                            }
                        }
                    }
            );
        }
    }

    @Override
    protected void _saveSnapshot(Gson gson, JSONObject root) throws JSONException {
        root.put("apiVersions", gson.toJson(apiVersions));
        root.put("identityType", identityType.toString());
        root.put("secureCookie", secureCookie);
        root.put("nowId", nowId);
        root.put("fsa", fsa);
        root.put("deviceId", deviceId);
        root.put("npid", npid);
        root.put("userAgent", userAgent);
        root.put("msisdn", msisdn);
        root.put("eyeId", eyeId);
        root.put("eyeDn", eyeDn);
        root.put("mupId", mupId);

        root.put("isCslBinded", isCslBinded);
        root.put("isEyeBinded", isEyeBinded);
        root.put("ts", ts);
        root.put("updateSessionOutputModel", gson.toJson(updateSessionOutputModel));
    }

    @Override
    protected boolean _loadSnapshot(Gson gson, JSONObject root) throws JSONException {

        Type fooType = new TypeToken<Map<String,String>>(){}.getType();
        apiVersions = gson.fromJson(root.getString("apiVersions"),fooType);


        identityType = IdentityType.valueOf(root.getString("identityType"));
        secureCookie = root.getString("secureCookie");
        nowId = root.getString("nowId");
        fsa = root.optString("fsa", null);
        deviceId = root.optString("deviceId", null);
        npid = root.optString("npid");
        userAgent = root.optString("userAgent");

        msisdn = root.optString("msisdn",null);
        eyeId = root.optString("eyeId","");
        eyeDn = root.optString("eyeDn","");
        isCslBinded = root.optBoolean("isCslBinded",false);
        isEyeBinded = root.optBoolean("isEyeBinded",false);
        mupId = root.optString("mupId",null);

        ts = root.optLong("ts");
        updateSessionOutputModel = gson.fromJson(root.getString("updateSessionOutputModel"), WebTVAPIModels.UpdateSessionOutputModel.class);
        return true;
    }

    public String getNowIDProfilePageUrl(String cancelTag) {
        // This URL and the TV binding URL send the raw language instead of the "en"/"zh" mapping.
        // A null return from the helper means there is no session.
        String profileUrl = String.format("https://id.now.com/nowidform/profile?flow=app&deviceid=%s&template=%s&lang=%s&cancel=%s"
                ,NMAFUUID.getDeviceUUID(),
                NMAFFramework.getSharedInstance().getAppId(),
                NMAFLanguageUtils.getSharedInstance().getLanguage(),
                cancelTag
        );
        return returnWithSessionCookieRestoration(profileUrl);
    }

    public String getTVBindingUrl(String cancelTag){
        String url = String.format("https://id.now.com/nowidform/tvbind?flow=app&deviceid=%s&template=%s&lang=%s&cancel=%s"
                ,NMAFUUID.getDeviceUUID(),
                NMAFFramework.getSharedInstance().getAppId(),
                NMAFLanguageUtils.getSharedInstance().getLanguage(),
                cancelTag
        );
        return returnWithSessionCookieRestoration(url);
    }

    @Override
    public void verifyPassword(String password, final ErrorCallback errorCallback) {
        final NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        final NowIDModels.VerifyNowIDPasswordInputModel model = new NowIDModels.VerifyNowIDPasswordInputModel(password);
        // The URL comes from the input model's getUrl with the "any" version.
        String url = NowIDModels.VerifyNowIDPasswordInputModel.getUrl(apiVersions.get("any"));
        networking.postRest(null, url,
                model, WebTVAPIModels.WebTVAPIOutputModel.class,
                new NMAFNetworking.NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                    @Override
                    public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel responseObject) {
                        if (responseObject == null) {
                            errorCallback.operationComplete(new NMAFException(1,null));
                        } else if ("SUCCESS".equals(responseObject.responseCode)) {
                            errorCallback.operationComplete(null);
                        } else {
                            NMAFNetworking.setLastFailedObjects(model, responseObject);
                            int error = NMAFBasicCheckout.getErrorNumber(responseObject.responseCode);
                            if (error == 29999) {
                                error = 3;
                            }
                            errorCallback.operationComplete(new NMAFException(error, responseObject.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            errorCallback.operationComplete(new NMAFException(2, null, error));
                        } else {
                            errorCallback.operationComplete(new NMAFException(1, null, error));
                        }
                    }
                }
        );
    }

    public void check4KSubscription(final ErrorCallback errorCallback){
        final NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        // Uses the "updatesession" version with the model's untranslated URL pattern.
        final NowIDModels.Check4KSubscriptionInputModel model = new NowIDModels.Check4KSubscriptionInputModel();
        networking.postRest(null,
                networking.translatePattern(model.getUntranslatedUrl(),this.apiVersions.get(APIVERSION_UPDATESESSION))
                , model, WebTVAPIModels.WebTVAPIOutputModel.class,
                new NMAFNetworking.NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {

                    @Override
                    public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel responseObject) {
                        if (responseObject == null) {
                            errorCallback.operationComplete(new NMAFException(1,null));
                        }
                        else if ("SUCCESS".equals(responseObject.responseCode)) {
                            errorCallback.operationComplete(null);
                        }
                        else {
                            int error = NMAFBasicCheckout.getErrorNumber(responseObject.responseCode);
                            if (error == 29999) {
                                error = 3;
                            }
                            // Error 20054 is reported to the caller but not recorded through
                            // setLastFailedObjects.
                            if(error != 20054) {
                                NMAFNetworking.setLastFailedObjects(model, responseObject);
                            }
                            errorCallback.operationComplete(new NMAFException(error, responseObject.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            errorCallback.operationComplete(new NMAFException(2, null, error));
                        } else {
                            errorCallback.operationComplete(new NMAFException(1, null, error));
                        }
                    }
                }
        );
    }

    /**
     * The CSL and ClubSim builders share the URL shape and differ only in type. They pass an empty
     * eye token, and replacing the absent [eyeToken] placeholder changes nothing.
     */
    public String getCslBindingUrl(String successTag, String cancelTag) {
        final String url = "https://id.now.com/nowidform/[type]?flow=app&mode=prod&nowidlogin=yes&template=[appId]&lang=[lang]&deviceid=[deviceId]&token=[token]";
        final String type = BIND_TYPE_CSL;

        return createBindingUrl(url, type, "", successTag, cancelTag);
    }

    public String getClubSimBindingUrl(String successTag, String cancelTag) {
        final String url = "https://id.now.com/nowidform/[type]?flow=app&mode=prod&nowidlogin=yes&template=[appId]&lang=[lang]&deviceid=[deviceId]&token=[token]";
        final String type = BIND_TYPE_CLUB_SIM;

        return createBindingUrl(url, type, "", successTag, cancelTag);
    }

    /**
     * Only this pattern contains [eyeToken], so eyeToken is placed into the URL only here.
     */
    public String getEyeBindingUrl(String eyeToken, String successTag, String cancelTag) {
        final String url = "https://id.now.com/nowidform/[type]?flow=app&mode=prod&nowidlogin=yes&template=[appId]&lang=[lang]&deviceid=[deviceId]&token=[token]&eyebinding=true&eyetoken=[eyeToken]";
        final String type = BIND_TYPE_EYE;

        return createBindingUrl(url, type, eyeToken, successTag, cancelTag);
    }

    public void unbindCsl(final ErrorCallback errorCallback) {
        unbindProfile("CSL", errorCallback);
    }

    public void unbindEye(final ErrorCallback errorCallback) {
        unbindProfile("EYE", errorCallback);
    }

    /**
     * The profile type string goes into the request model. Results map as in unbindSTB: null
     * response 1, SUCCESS null, otherwise getErrorNumber with 29999 reported as 3.
     */
    private void unbindProfile(String profileType, final ErrorCallback errorCallback) {
        final NMAFNetworking networking = NMAFNetworking.getSharedInstance();

        final NowIDModels.UnbindProfileInputModel model = new NowIDModels.UnbindProfileInputModel(profileType);
        String url = NowIDModels.UnbindProfileInputModel.getUrl(apiVersions.get("any"));
        networking.postRest(null, url,
                model, WebTVAPIModels.WebTVAPIOutputModel.class,
                new NMAFNetworking.NetworkCallback<WebTVAPIModels.WebTVAPIOutputModel>() {

                    @Override
                    public void restOperationCompleted(WebTVAPIModels.WebTVAPIOutputModel result) {
                        if (result == null) {
                            errorCallback.operationComplete(new NMAFException(1,null));
                        }
                        else if ("SUCCESS".equals(result.responseCode)) {
                            errorCallback.operationComplete(null);
                        }
                        else {
                            NMAFNetworking.setLastFailedObjects(model, result);
                            int error = NMAFBasicCheckout.getErrorNumber(result.responseCode);
                            if (error == 29999) {
                                error = 3;
                            }
                            errorCallback.operationComplete(new NMAFException(error, result.responseCode));
                        }
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        if (error instanceof JsonParseException) {
                            errorCallback.operationComplete(new NMAFException(2, null, error));
                        } else {
                            errorCallback.operationComplete(new NMAFException(1, null, error));
                        }
                    }
                }
        );
    }

    /**
     * Returns null unless both nowId and secureCookie are non-empty. Otherwise it fills each
     * placeholder and appends the redirect tags. For example, type "cslbind" becomes the path
     * segment and the tail is "&redirect=S&cancel=C" for tags S and C.
     */
    private String createBindingUrl(String url, String type, String eyeToken, String successTag, String cancelTag) {
        if (!TextUtils.isEmpty(nowId) && !TextUtils.isEmpty(secureCookie)) { // We will only attempt this to bind if you have a legit session.
            final String formattedUrlCodeBlock = url.replace("[type]", type)
                    .replace("[appId]", Objects.requireNonNull(NMAFFramework.getSharedInstance().getAppId()))
                    .replace("[lang]", NMAFLanguageUtils.getSharedInstance().getLanguage())
                    .replace("[deviceId]", deviceId)
                    .replace("[token]", secureCookie)
                    .replace("[eyeToken]", eyeToken);

            String tag = BIND_RESULT_TAG.replace("[successTag]", successTag).replace("[cancelTag]", cancelTag);

            return formattedUrlCodeBlock + tag;
        } else {
            return null;
        }
    }

    private static final String CSL_LINK = "http://m.hkcsl.com/now_player_junior";
    private static final String CLUB_LINK = "https://play.google.com/store/apps/details?id=com.obmemex.clubsim";

    public String getClubSimPurchaseUrl() {
        return CLUB_LINK;
    }

    public String getCslPurchaseUrl() {
        return CSL_LINK;
    }

    public boolean isEyeManagerAvailable() {
        return NMAFEyeUtils.isEyePackageExisted(Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()));
    }

    private static final String BIND_URL_PATTERN = "https://id.now.com/nowidform/[type]?flow=app&mode=prod&nowidlogin=yes&template=[appId]&lang=[lang]&deviceid=[deviceId]&token=[token]";
    private static final String BIND_TYPE_CSL = "cslbind";
    private static final String BIND_TYPE_CLUB_SIM = "clubsimbind";
    private static final String BIND_TYPE_EYE = "eyebind";
    /**
     * Filled with successTag and cancelTag and appended after the main placeholders have been
     * replaced.
     */
    private static final String BIND_RESULT_TAG = "&redirect=[successTag]&cancel=[cancelTag]";

    private static final String EYE_BIND_URL_PATTERN = "https://id.now.com/nowidform/[type]?flow=app&mode=prod&nowidlogin=yes&template=[appId]&lang=[lang]&deviceid=[deviceId]&token=[token]&eyebinding=true&eyetoken=[eyeToken]";

    /**
     * Keyed by framework app id, each entry giving the "any" and "updatesession" versions. For
     * example, app "15" uses version 6 for updateSession and 4 for the other calls.
     */
    private static final String allApiVersions = "{" +
                "\"15\":{\"any\":\"4\", \"updatesession\":\"6\"}," +
                "\"03\":{\"any\":\"8\", \"updatesession\":\"8\"}" +
            "}";

    public void getWsgStoreUrl(final String libraryId, final String channelId, final String specialFeatureId, final GetNowDollarTopUpUrlCallback callback) {
        final String locale = "en".equals(NMAFLanguageUtils.getSharedInstance().getLanguage()) ? "en" : "zh";
        final StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(libraryId)) {
            // "%26" is an encoded '&', so these pairs become part of the SRC value once decoded.
            // For example, libraryId "L1" alone gives "SRC=APP%26LIBID=L1".
            builder.append("%26LIBID=" + libraryId);
        }

        if (!TextUtils.isEmpty(channelId)) {
            builder.append("%26CNID=" +channelId);
        }

        if (!TextUtils.isEmpty(specialFeatureId)) {
            builder.append("%26FEAID=" + specialFeatureId);
        }

        final String _url = "https://store.now.com/wsgext/wsgext.jsp?locale=" + locale + "&SRC=APP" + builder + "&APP=" + NMAFFramework.getSharedInstance().getAppId();

        // Here an empty nowId, not npid, decides whether a token is requested.
        if(TextUtils.isEmpty(nowId)){
            callback.onGetNowDollarTopUpUrlSuccess(_url);
        }
        else {
            final NMAFNetworking networking = NMAFNetworking.getSharedInstance();
            final NowIDModels.GetAutoLoginTokenInputModel model = new NowIDModels.GetAutoLoginTokenInputModel();
            networking.postRest(null, "https://id.now.com/nowidform/getautologintoken",
                    model, NowIDModels.GetAutoLoginTokenOutputModel.class,
                    new NMAFNetworking.NetworkCallback<NowIDModels.GetAutoLoginTokenOutputModel>() {
                        @Override
                        public void restOperationCompleted(NowIDModels.GetAutoLoginTokenOutputModel result) {
                            if (result.resultCode == 99) {
                                try {
                                    callback.onGetNowDollarTopUpUrlSuccess("https://id.now.com/nowidform/autologin?token=" + result.data + "&url=" + URLEncoder.encode(_url, "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                NMAFNetworking.setLastFailedObjects(model, result);
                                callback.onGetNowDollarTopUpUrlFailed(new NMAFException(3, result.resultMessage));
                            }
                        }

                        @Override
                        public void operationFailed(Throwable error) {
                            // A transport failure still returns the plain store URL through the
                            // success callback.
                            callback.onGetNowDollarTopUpUrlSuccess(_url);
                        }
                    }
            );
        }
    }

    @Override
    public String getMupId() {
        return mupId;
    }

    /**
     * Sets the current profile id; ignored when there is no fsa.
     */
    public void setMupId(String profileId){
        if(!TextUtils.isEmpty(fsa)) {
            this.mupId = profileId;
            updateSessionWriteSSO();
        }
    }

    /**
     * Returns the profile matching mupId, or null.
     */
    public WebTVAPIModels.NPXMupProfileModel getCurrentProfile() {
        // The if governs the whole for loop. The scan returns the first profile whose mupId equals
        // the current one, or null when any of the three conditions fails.
        if (!TextUtils.isEmpty(mupId) && updateSessionOutputModel != null && updateSessionOutputModel.profileList != null)
        for (WebTVAPIModels.NPXMupProfileModel npxMupProfileModel : updateSessionOutputModel.profileList) {
            if (mupId.equals(npxMupProfileModel.mupId))  return npxMupProfileModel;
        }
        return null;
    }

    /**
     * Returns "kid" for a KID profile, otherwise "normal".
     */
    public String getProfileScreen() {
        WebTVAPIModels.NPXMupProfileModel model = getCurrentProfile();
        // Returns "kid" only when a profile matches and its type is exactly "KID".
        return model != null && "KID".equals(model.type) ? "kid" : "normal";

    }

    /**
     * Each constant carries the int that getValue returns.
     */
    public enum IdentityType {
        None(3000),
        NowTvSubscriber(3001),
        HktCslMobileSubscriber(3002),
        OttSubscriber(3003);

        private final int id;

        IdentityType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }
}

/*
 * Registers the device for push messages and keeps its push preferences in sync with a remote push
 * server. Initialization checks the manifest's C2D_MESSAGE permission and receiver setup, binds
 * the "pushserver" URL pattern to the UAT or production host, and creates the notification
 * channel. Launch fetches the sender ID if it is not known yet, then gets a token on a background
 * task through a helper loaded by name and posts it. Only after the server accepts the token is
 * pushToken set and the settings XML published, and later preference changes and identity events
 * publish again. Most failures null appId, and a null appId makes launch skip registration.
 */
package com.obmemex.nowtv.nmaf.pushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obmemex.nowtv.nmaf.appVersionData.NMAFAppVersionDataUtils;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUtilities;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module state lives in the fields below, filled by init params, by the server or by a restored
 * snapshot, and read later by the background task and publishPushSettings.
 */
public class NMAFPushNotification extends NMAFBaseModule {
    private final static String LOGTAG = NMAFPushNotification.class.getSimpleName();

    /**
     * Keys of the map passed to _frameworkInitialize; only AppId is required, and the rest fall
     * back to server values, build type or defaults.
     */
    public final static String NMAFPNInitParam_SenderId = "NMAFPNInitParam_SenderId";
    public final static String NMAFPNInitParam_AppId = "NMAFPNInitParam_AppId";
    public final static String NMAFPNInitParam_ForceEnvironment = "NMAFPNInitParam_ForceEnvironment";
    public final static String NMAFPNInitParam_AppNameVersion = "NMAFPNInitParam_AppNameVersion";
    public final static String NMAFPNInitParam_PushChannelName = "NMAFPNInitParam_PushChannelName";
    public final static String NMAFPNInitParam_PushChannelDescription = "NMAFPNInitParam_PushChannelDescription";
    public final static String NMAFPNInitParam_PushChannelId = "NMAFPNInitParam_PushChannelId";

    public final static String PushPopupAlertReceiver = "com.obmemex.nowtv.nmaf.pushNotification.intent.RESPOND";

    /**
     * Key in handleEvent params; its value must be a PublishType instance or the event is ignored.
     */
    public final static String EVENT_PARAM_PUSH_TYPE = "push_type";

    /**
     * Each value maps to the Logins action attribute in publishPushSettings: Update to UPDATE,
     * Replace to REPLACE, Clear to CLEAR, and NoModify falls through to NO_MODIFY.
     */
    public enum PublishType {
        Update,
        Replace,
        NoModify,
        Clear
    }

    private final static String PushServer_PROD = "https://handheld.now.com";
    private final static String PushServer_UAT = "https://handheld.uat.now.com";
    /**
     * "[pushserver]" is resolved by translatePattern against the host registered in init, and the
     * settings XML is appended raw after "XML=".
     */
    private final static String PushNotificationUrl = "[pushserver]" +
            "/Handheld_UserSetting/UserSetting.asmx/SaveUserSetting?XML=";

    /**
     * senderId comes from init params, a snapshot or the server's JSON; appVersion comes from init
     * params or the version lookup in launch.
     */
    private String senderId;
    private String appId;
    private String appVersion;
    private String channelId;

    /**
     * Set only once the server accepts the token; publishPushSettings does nothing while it is
     * null.
     */
    private String pushToken;

    public NMAFPushNotification() {
    }

    /**
     * Networking sends every request, the version utility fills appVersion when no AppNameVersion
     * is given, and the language utility decides the Language tag.
     */
    public static Class[] _frameworkGetDependencies() {
        return new Class[]{
                NMAFNetworking.class,
                NMAFAppVersionDataUtils.class,
                NMAFLanguageUtils.class,
        };
    }

    public static String _frameworkGetVersion() {
        return "20211228-FCM21";
    }

    @Override
    protected boolean _frameworkInitialize(Map<String, String> initParams) {
        // Returning true here leaves appId null, so _frameworkLaunch later does no push work.
        if (initParams == null || NMAFFramework.getSharedInstance().isOfflineMode()) {
            return true;
        }

        // The result is not used here; the same call later supplies deviceToken when the token is
        // posted.
        NMAFUUID.getVerimatrixUUID();

        senderId = initParams.get(NMAFPNInitParam_SenderId);
        appId = initParams.get(NMAFPNInitParam_AppId);
        // A missing AppId disables the module, yet initialization still reports success.
        if (appId == null) {
            Log.w(LOGTAG, NMAFPushNotification.class.getSimpleName() +
                    " loaded but " + NMAFPNInitParam_AppId + " not set, component disabled");
            return true;
        }

        // Step 1. Check if receiving GCM/FCM messages are enabled,
        // fail if developer forgot to update AndroidManifest.xml
        Context context = Objects.requireNonNull(
                NMAFFramework.getSharedInstance().getBaseContext());
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS |
                            PackageManager.GET_RECEIVERS);
            // For a package "com.example.app" this gives "com.example.app.permission.C2D_MESSAGE";
            // the app must both define this permission and request it.
            String permissionName = context.getPackageName() + ".permission.C2D_MESSAGE";
            boolean found = false;
            if (packageInfo.permissions != null) {
                for (PermissionInfo permissionInfo : packageInfo.permissions) {
                    if (permissionInfo.name.equals(permissionName)) {
                        // Without the signature bit (for example a normal protection level) the
                        // permission is rejected; a level that includes the signature bit passes.
                        if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_SIGNATURE) == 0) {
                            throw new IllegalStateException(permissionName + " must have signature protection level");
                        } else {
                            found = true;
                        }
                        break;
                    }
                }
            }
            if (!found) {
                throw new IllegalStateException(permissionName + " not defined in AndroidManifest.xml");
            }
            found = false;
            // Second check: defining the permission is not enough, the manifest must also list it
            // as a uses-permission.
            for (String requestedPermission : packageInfo.requestedPermissions) {
                if (requestedPermission.equals(permissionName)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new IllegalStateException(permissionName + " not requested in AndroidManifest.xml");
            }

            String proxy;
            String receiverName;

            // 1.1 Special considerations for GCM/FCM proxies,
            // determine correct receiver using the reflection
            try {
                // The mere presence of the GCM helper class picks GCM mode, and its absence picks
                // FCM; FrameworkLaunchAsyncTask does the same lookup, so both agree on the mode.
                Class.forName(getClass().getPackage().getName() + ".PushTokenHelperGCM");

                Log.i(LOGTAG, "GCM Mode");
                // use GCM
                proxy = "com.google.android.gms.gcm.GcmReceiver";
                receiverName = NMAFPushNotification.class.getPackage().getName() +
                        ".GcmListenerService";
            } catch (ClassNotFoundException e1) {
                Log.i(LOGTAG, "FCM Mode");
                // use FCM
                proxy = "com.google.firebase.iid.FirebaseInstanceIdReceiver";
                receiverName = NMAFPushNotification.class.getPackage().getName() +
                        ".FirebaseMessagingService";
            }

            // 1.2 Disable the internal GCM/FCM receiver if another receiver handles the messages,
            // otherwise reset it to its default state
            try {
                // The internal receiver class must exist in this package; if it doesn't, the catch
                // below only prints the trace and leaves its enabled state unchanged.
                ComponentName cName = new ComponentName(context, Class.forName(receiverName));
                Intent intent = new Intent();
                intent.setAction("com.google.android.c2dm.intent.RECEIVE");
                intent.setPackage(context.getPackageName());
                // Lists every component in this package that handles the RECEIVE action, so the
                // loop can see whether something other than the library proxy is registered.
                List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
                found = false;
                for (ResolveInfo receiver : receivers) {
                    Log.i(LOGTAG, "resolveInfo: " + receiver);
                    // Any receiver whose name differs from the proxy disables the internal one. A
                    // list holding only the proxy keeps found false and resets the internal
                    // receiver to its manifest default; the proxy plus one app receiver disables
                    // it.
                    if (!receiver.activityInfo.name.equals(proxy)) {
                        Log.i(LOGTAG, "Disable internal GCM/FCM receiver");
                        packageManager.setComponentEnabledSetting(cName,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                0);
                        found = true;
                    }
                }
                if (!found) {
                    Log.i(LOGTAG, "Enable internal GCM/FCM receiver");
                    packageManager.setComponentEnabledSetting(cName,
                            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                            0);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always resolve, so this case is turned into an
            // unchecked failure of initialization.
            throw new RuntimeException("Unable to retrieve PackageInfo", e);
        }

        // Step 2. Get the correct push server environment,
        // default is UAT if not release build
        NMAFNetworking networking = NMAFNetworking.getSharedInstance();
        String forcedEnvironment = initParams.get(NMAFPNInitParam_ForceEnvironment);
        String pushServer = null;
        // Only the first letter counts and case matters: "UAT" or "U" pick UAT, "PROD" or "P" pick
        // production, while "uat" or "staging" fall through to the build-type default.
        if (forcedEnvironment != null && forcedEnvironment.startsWith("U")) {
            pushServer = PushServer_UAT;
        } else if (forcedEnvironment != null && forcedEnvironment.startsWith("P")) {
            pushServer = PushServer_PROD;
        }
        // fallback case, use release build type
        networking.addUrlPattern("pushserver", pushServer == null ?
                (!NMAFFramework.isProductionBuild() ? PushServer_UAT : PushServer_PROD) :
                pushServer);

        // Step 3. Prepare app version name to ensure push could be targeted
        appVersion = initParams.get(NMAFPNInitParam_AppNameVersion);

        // Step 4. Prepare notification channel if necessary (for Android 8.0+)
        String pushChannelName = initParams.get(NMAFPNInitParam_PushChannelName);
        String pushChannelDesc = initParams.get(NMAFPNInitParam_PushChannelDescription);
        // containsKey means a key given with a null value still overwrites channelId and stores
        // null, which the empty check below then turns into the default.
        if (initParams.containsKey(NMAFPNInitParam_PushChannelId)) {
            channelId = initParams.get(NMAFPNInitParam_PushChannelId);
            context.getSharedPreferences(NMAFPushNotification.class.getName(), Context.MODE_PRIVATE)
                    .edit().putString(NMAFPNInitParam_PushChannelId, channelId).apply();
        }
        // if developer did not specify push channel, use default one
        if (TextUtils.isEmpty(channelId)) {
            channelId = "DEFAULT_CHANNEL_ID";
        }
        // Channels exist only from API 26; creating a channel with an existing ID does not make a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    pushChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(pushChannelDesc);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        return true;
    }

    @Override
    protected boolean _frameworkLaunch(final ResultCallback resultCallback) {
        // appId is null when init disabled the module, an earlier error nulled it, or a snapshot
        // restored it as null.
        if (appId != null) {
            NMAFNetworking.NetworkCallback networkCallback = new NMAFNetworking.NetworkCallback() {
                @Override
                public boolean operationCompleted(String responseBody, Response response) {
                    try {
                        // The same callback serves the server response and the direct call with a
                        // null body below; when senderId is already known, the body is never
                        // parsed.
                        if (senderId == null) {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // Expects a body shaped like {"gcmSetting":{"senderId":"..."}}; a
                            // missing key throws JSONException and disables the module.
                            jsonObject = jsonObject.getJSONObject("gcmSetting");
                            senderId = jsonObject.getString("senderId");
                            Log.i(LOGTAG, "Sender ID received - " + senderId);
                        }
                        if (senderId != null) {
                            if (appVersion == null) {
                                appVersion = NMAFAppVersionDataUtils.getSharedInstance().
                                        getVersion(NMAFFramework.getSharedInstance().getBaseContext());
                            }
                            // Getting the token can block, so it runs on the AsyncTask worker
                            // thread rather than the networking callback's thread.
                            new FrameworkLaunchAsyncTask()
                                    .setParameters(NMAFPushNotification.this)
                                    .execute();
                        }
                    } catch (JSONException e) {
                        Log.e(LOGTAG, "JSON exception, component disabled", e);
                        appId = null;
                    }
                    return true;
                }

                @Override
                public void operationFailed(Throwable throwable) {
                    // A network failure only logs; appId stays set, so a later launch can try
                    // again.
                    Log.e(LOGTAG, "Unable to retrieve sender ID, component disabled ", throwable);
                }
            };
            if (senderId == null) {
                // Step 1 (if necessary). Retrieve the sender ID
                Log.i(LOGTAG, "Sender ID not initialized, try to query from server");
                NMAFNetworking networking = NMAFNetworking.getSharedInstance();
                // appId is appended to the query string as it is, without URL encoding.
                networking.get(null, networking.translatePattern("[pushserver]/handheld_PNSC/AppPushSetting.asmx/" +
                        "GetAppPushSettingJSON?appId=" + appId, null), networkCallback);
            } else {
                // Skip step 1 since senderId is already set
                networkCallback.operationCompleted((String) null, null);
            }
        }
        // Returns without waiting for registration, which finishes later on the background task
        // and network callbacks.
        return super._frameworkLaunch(resultCallback);
    }

    /**
     * Holds the module in a field named context; setParameters must be called before execute or
     * every access to it fails.
     */
    private static class FrameworkLaunchAsyncTask extends AsyncTask<Void, Void, Void> {
        private NMAFPushNotification context;

        @Override
        protected Void doInBackground(Void... voids) {
            Class pushTokenHelper;
            try {
                // Tries GCM first and FCM second; if neither helper exists, the exception below is
                // thrown out of doInBackground, since none of the later catches handles it.
                pushTokenHelper = Class.forName(getClass().getPackage().getName() +
                        ".PushTokenHelperGCM");
            } catch (ClassNotFoundException e) {
                try {
                    pushTokenHelper = Class.forName(getClass().getPackage().getName() +
                            ".PushTokenHelperFCM");
                } catch (ClassNotFoundException e1) {
                    throw new IllegalArgumentException("No PushTokenHelper available");
                }
            }
            try {
                String pushToken = null;
                // Step 2. Retrieve the push token using library-specific API
                try {
                    // newInstance needs an accessible no-arg constructor; if it fails, the trace
                    // is printed, the token stays null, and appId is not nulled.
                    pushToken = ((PushTokenHelperInterface) pushTokenHelper.newInstance())
                            .getPushToken(NMAFFramework.getSharedInstance().getBaseContext(),
                                    context.senderId);
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                Log.i(LOGTAG, "Push Token=" + pushToken);
                // A null token publishes nothing and leaves pushToken as it was.
                if (pushToken == null) {
                    Log.i(LOGTAG, "Push Token is null, not performing registration");
                } else {
                    // Step 3. Publish the push token to server
                    final String pushTokenFinal = pushToken;
                    JSONObject pushMechanismData = new JSONObject();
                    pushMechanismData.put("registrationId", pushToken);
                    pushMechanismData.put("appId", context.appId);
                    pushMechanismData.put("deviceToken", NMAFUUID.getVerimatrixUUID());
                    NMAFNetworking networking = NMAFNetworking.getSharedInstance();
                    // The body is form-encoded: for example JSON {"a":"b"} is sent as
                    // pushMechanismJson=%7B%22a%22%3A%22b%22%7D.
                    networking.post(null,
                            networking.translatePattern(
                                    "[pushserver]/Handheld_UserSetting/UserSetting.asmx/" +
                                            "UpdatePushMechanism", null),
                            "application/x-www-form-urlencoded",
                            ("pushMechanismJson=" +
                                    URLEncoder.encode(pushMechanismData.toString(), "UTF-8")).
                                    getBytes(), new NMAFNetworking.NetworkCallback() {
                                @Override
                                public void operationFailed(Throwable throwable) {
                                    Log.w(LOGTAG, "Unable to publish push token, component disabled.",
                                            throwable);
                                    context.appId = null;
                                }

                                @Override
                                public boolean operationCompleted(String responseBody, Response response) {
                                    // Success means the substring "true" appears anywhere in the
                                    // response body.
                                    if (responseBody.contains("true")) {
                                        Log.i(LOGTAG, "Push token published");
                                        // Setting pushToken first is required, because
                                        // publishPushSettings returns at once while it is null;
                                        // the first publish uses Replace.
                                        context.pushToken = pushTokenFinal;
                                        context.publishPushSettings(PublishType.Replace);
                                    } else {
                                        Log.e(LOGTAG, "Unable to retrieve push token, component disabled - " + responseBody);
                                        context.appId = null;
                                    }
                                    return true;
                                }
                            });
                }
            } catch (JSONException e) {
                Log.e(LOGTAG, "JSON exception, component disabled", e);
                context.appId = null;
            } catch (IOException e) {
                Log.e(LOGTAG, "Unable to retrieve push token, component disabled", e);
                context.appId = null;
            } catch (SecurityException e) {
                Log.e(LOGTAG, "Unable to retrieve push token (SecurityException), component disabled", e);
                context.appId = null;
            }
            return null;
        }

        /**
         * Fluent setter so construction, setup and execute chain in one expression.
         */
        public FrameworkLaunchAsyncTask setParameters(NMAFPushNotification context) {
            this.context = context;
            return this;
        }
    }

    public static NMAFPushNotification getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFPushNotification.class);
    }

    /**
     * commit writes synchronously, so the publish that follows reads the new values from the same
     * preferences.
     */
    public void updatePushSettings(boolean pushAlertOn, int alertHours) {
        Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext())
                .getSharedPreferences(NMAFPushNotification.class.getSimpleName(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean("pushAlertOn", pushAlertOn)
                .putInt("alertHours", alertHours)
                .commit();
        publishPushSettings(PublishType.Update);
    }

    /**
     * Defaults to true when the user has never changed it.
     */
    public boolean isPushAlertOn() {
        return Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext())
                .getSharedPreferences(NMAFPushNotification.class.getSimpleName(), Context.MODE_PRIVATE)
                .getBoolean("pushAlertOn", true);
    }

    /**
     * Defaults to 1 when never set, the same default publishPushSettings uses.
     */
    public int getAlertHours() {
        return Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext())
                .getSharedPreferences(NMAFPushNotification.class.getSimpleName(), Context.MODE_PRIVATE)
                .getInt("alertHours", 1);
    }

    /**
     * Does nothing until the server has accepted a token.
     */
    public void publishPushSettings(PublishType type) {
        if (pushToken == null) {
            return;
        }
        SharedPreferences prefs = Objects.requireNonNull(NMAFFramework.getSharedInstance()
                .getBaseContext()).getSharedPreferences(
                        NMAFPushNotification.class.getSimpleName(), Context.MODE_PRIVATE);

        StringBuilder body = new StringBuilder();
        // Only DeviceType is XML-escaped; the other values go in as they are. Any language other
        // than "en" is sent as zh_TW, so "fr" becomes zh_TW.
        body.append("<UserSetting>")
                .append("<DeviceToken>").append(NMAFUUID.getDeviceUUID()).append("</DeviceToken>")
                .append("<DeviceType>").append(NMAFUtilities.escapeXMLChars(Build.MANUFACTURER + "_" +
                        Build.MODEL)).append("</DeviceType>")
                .append("<Platform>Android</Platform>")
                .append("<AppId>").append(appId).append("</AppId>")
                .append("<AlertHours>").append(prefs.getInt("alertHours", 1)).append("</AlertHours>")
                .append("<Language>").append(
                        !NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ?
                                "zh_TW" : "en").append("</Language>")
                .append("<PushAlertOn>").append(prefs.getBoolean("pushAlertOn", true) ?
                        "Y" : "N").append("</PushAlertOn>")
                .append("<AppVersion>").append(appVersion).append("</AppVersion>")
                .append("<Logins action=\"").append(type == PublishType.Clear ? "CLEAR" :
                        type == PublishType.Update ? "UPDATE" :
                                type == PublishType.Replace ? "REPLACE" : "NO_MODIFY").append("\">");
        // log in information
        NMAFBaseModule.UserIdentityInterface userIdentity;
        // Takes the framework's module at index 2 and casts it to the identity interface; a null
        // result just leaves Logins empty.
        userIdentity = (NMAFBaseModule.UserIdentityInterface) NMAFFramework
                .getModuleInstance(2);
        if (userIdentity != null) {
            String identity = userIdentity.getPushNotificationLoginId();
            // With an empty login ID no Login element is written, so the server gets an empty
            // Logins list with the chosen action.
            if (!TextUtils.isEmpty(identity)) {
                // Only Update marks the primary login with LOGOUT_OTHERS_ALL; the other types send
                // a plain Login.
                body.append(type == PublishType.Update ? "<Login action=\"LOGOUT_OTHERS_ALL\">" : "<Login>")
                        .append("<LoginID>").append(identity).append("</LoginID>")
                        .append("<LoginType>").append(userIdentity.getPushNotificationLoginType())
                        .append("</LoginType>")
                        .append("</Login>");
                // A second Login of type FSA is added only when the identity module is NMAFnowID
                // and getFsa returns a value.
                if (userIdentity instanceof NMAFnowID) {
                    if (Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa() != null) {
                        body.append("<Login>")
                                .append("<LoginID>")
                                .append(Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa())
                                .append("</LoginID>")
                                .append("<LoginType>FSA</LoginType>")
                                .append("</Login>");
                    }
                }
            }
        }
        body.append("</Logins>").append("</UserSetting>");

        // Sent as a GET, with the whole XML document appended to the query after "XML=".
        NMAFNetworking.getSharedInstance().get(null,
                NMAFNetworking.getSharedInstance().translatePattern(PushNotificationUrl, null) +
                        body.toString(), new NMAFNetworking.NetworkCallback() {
                    @Override
                    public boolean operationCompleted(String responseBody, Response response) {
                        if (responseBody != null) {
                            // Success is the substring ">0<", which a body such as "<int>0</int>"
                            // contains; any other body logs a failure, and a null body is ignored.
                            if (responseBody.contains(">0<")) {
                                Log.i(LOGTAG, "Push Settings publish successful");
                            } else {
                                Log.i(LOGTAG, "Push Settings publish failed: " + responseBody);
                            }
                        }
                        return true;
                    }

                    @Override
                    public void operationFailed(Throwable throwable) {
                        Log.w(LOGTAG, "Push Token publish error", throwable);
                    }
                });
    }

    public String getPushToken() {
        return pushToken;
    }

    /**
     * channelId is not saved; it always comes from init params or the default. For org.json, put
     * with a null value removes the key.
     */
    @Override
    protected void _saveSnapshot(Gson gson, JSONObject snapshot) throws JSONException {
        snapshot.put("senderId", senderId);
        snapshot.put("pushToken", pushToken);
        snapshot.put("appId", appId);
        snapshot.put("appVersion", appVersion);
    }

    @Override
    protected boolean _loadSnapshot(Gson gson, JSONObject snapshot) throws JSONException {
        // optString with a null fallback turns absent keys back into null, so null fields
        // round-trip through the snapshot.
        senderId = snapshot.optString("senderId", null);
        pushToken = snapshot.optString("pushToken", null);
        appId = snapshot.optString("appId", null);
        appVersion = snapshot.optString("appVersion", null);
        return true;
    }

    @Override
    public void handleEvent(String eventName, HashMap<String, Object> eventParams) {
        super.handleEvent(eventName, eventParams);
        // The event name is matched case-insensitively; the publish type comes from the event
        // params.
        if ("NMAFUIP_EVENT_IDENTITY_UPDATED".equalsIgnoreCase(eventName)) {
            if (eventParams != null && eventParams.get(EVENT_PARAM_PUSH_TYPE) instanceof PublishType) {
                publishPushSettings((PublishType) eventParams.get(EVENT_PARAM_PUSH_TYPE));
            }
        }
    }

    /**
     * Implemented by the GCM or FCM helper classes loaded by name; returning null skips
     * registration.
     */
    public interface PushTokenHelperInterface {
        String getPushToken(Context context, String senderId);
    }
}

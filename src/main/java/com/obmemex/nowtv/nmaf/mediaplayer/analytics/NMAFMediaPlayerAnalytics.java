/*
 * Collects metadata about the item being played and runs a Youbora plugin session around a player
 * controller. Initialisation reads ids from the init map; when a Youbora account code is present
 * it builds the shared Options and Plugin. Callers first describe the content with setNextPlayItem
 * or setImmediatePlayItem, which fill the data_* fields. newSession then copies those fields, plus
 * user and app details, into the options and creates the player and ad adapters by reflection.
 * Pause, resume, error and cleanup act on whatever adapter newSession left, and handleEvent maps
 * framework notification ids onto these calls.
 */
package com.obmemex.nowtv.nmaf.mediaplayer.analytics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.adapter.AdAdapter;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;
import com.npaw.youbora.lib6.plugin.Options;
import com.npaw.youbora.lib6.plugin.Plugin;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.npx.catalog.DataModels;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFLogging;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class NMAFMediaPlayerAnalytics extends NMAFBaseModule {

    private static final String LOGTAG = NMAFMediaPlayerAnalytics.class.getSimpleName();

    /**
     * Both flags are constant true, so the Youbora checks below come down to the runtime null and
     * enable checks.
     */
    private static final boolean HAS_YOUBORA = true;
    private static final boolean HAS_COMSCORE = true;

    /**
     * Keys looked up in the map passed to _frameworkInitialize.
     */
    public static final String NMAFMPAInitParam_Youbora_Enable_Infinity = "NMAFMPAInitParam_Youbora_Enable_Infinity";
    public static final String NMAFMPAInitParam_Youbora_AccountCode = "NMAFMPAInitParam_Youbora_AccountCode";
    public static final String NMAFMPAInitParam_Youbora_AppID = "NMAFMPAInitParam_Youbora_AppID";
    public static final String NMAFMPAInitParam_ComScore_ClientID = "NMAFMPAInitParam_ComScore_ClientID";

    public static String _frameworkGetVersion() {
        return "20211109-NTV-1557";
    }

    /**
     * Declares NMAFLogging as the only module this one depends on.
     */
    public static Class[] _frameworkGetDependencies() {
        return new Class[]{
                NMAFLogging.class
        };
    }

    /**
     * Looks up the instance the framework registered for this class instead of constructing a new
     * one.
     */
    public static NMAFMediaPlayerAnalytics getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFMediaPlayerAnalytics.class);
    }

    /**
     * Initialise the NMAFMediaPlayerAnalytics module.
     * Currently supported the following key-values pairs in the given initParam:
     * <ul>
     *     <li>NMAFMPAInitParam_Youbora_AccountCode</li>
     *     <li>NMAFMPAInitParam_Youbora_AppID</li>
     *     <li>NMAFMPAInitParam_ComScore_ClientID</li>
     * </ul>
     * @param initParam Initialisation parameters passed in by the NMAFFramework instance.
     * @return true if the module has initialised successfully.
     */
    @Override
    protected boolean _frameworkInitialize(Map<String, String> initParam) {

        // A null map leaves both services disabled and still reports success, because every path
        // returns true.
        if (initParam != null) {
            String _youbora_accountCode = initParam.get(NMAFMPAInitParam_Youbora_AccountCode);
            // Only a non-empty account code enables Youbora. The app id is optional; when it is
            // missing, newSession uses the framework app id instead.
            if (_youbora_accountCode != null && _youbora_accountCode.length() > 0) {
                youbora_accountCode = _youbora_accountCode;
                enableYoubora = true;
                // Verbose library logging is switched on only for non-production builds.
                if (!NMAFFramework.isProductionBuild()) {
                    YouboraLog.setDebugLevel(YouboraLog.Level.VERBOSE);
                }
                youbora_appId = initParam.get(NMAFMPAInitParam_Youbora_AppID);
                Log.i(LOGTAG, "Enabled Youbora with account code: " + youbora_accountCode);

                youbora_options = new Options();

                youbora_options.setAccountCode(youbora_accountCode);
                youbora_options.setEnabled(true);

                // The plugin is bound to the application context. requireNonNull throws
                // NullPointerException if the framework has no base context yet, so the framework
                // must be set up before this module initialises.
                youbora_plugin = new Plugin(youbora_options, Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getApplicationContext());

            }
            String _comScore_clientId = initParam.get(NMAFMPAInitParam_ComScore_ClientID);
            // For comScore this method only records the client id and sets the enable flag.
            if (_comScore_clientId != null && _comScore_clientId.length() > 0) {
                comScore_clientId = _comScore_clientId;
                enableComScore = true;
                Log.i(LOGTAG, "Enabled comScore with client ID: " + comScore_clientId);
            }
        }
        return true;
    }

    /**
     * Set once by _frameworkInitialize.
     */
    private boolean enableYoubora;
    private boolean enableComScore;
    private String youbora_accountCode;
    private String youbora_appId;
    private String comScore_clientId;

    /**
     * The single Options object is changed in place by setImmediatePlayItem and newSession and
     * re-applied with setOptions each time. Any value that is not overwritten carries over from
     * the previous session.
     */
    private Options youbora_options;
    /**
     * Replaced in each session by newSession and cleared by cleanupSession. While it is null,
     * pause, resume and error reporting do nothing.
     */
    private PlayerAdapter youbora_adapter;
    private AdAdapter youbora_ad_adapter;
    private Plugin youbora_plugin;

    /**
     * Held weakly so this module does not keep a released player reachable; resumeSession checks
     * that the referent still exists.
     */
    private WeakReference<Object> youbora_player;

    /**
     * Metadata of the item about to play, stored as strings. A null data_content_type means no
     * item is set, and newSession then does nothing. data_live_broadcast is "1" for live items and
     * null otherwise.
     */
    private String data_content_type;
    private String data_live_broadcast;
    private String data_clip_length;
    private String data_initial_broadcast_time;
    private String data_tv_air_date;
    private String data_episode_id;
    private String data_episode_title;
    private String data_program_id;
    private String data_program_name;
    private String data_channel_id;


    /**
     * Fills the data_* fields according to the runtime type of the catalog model, and null clears
     * them all. Any other type, including the live programs model, throws IllegalArgumentException
     * and leaves the fields as they were.
     */
    public void setNextPlayItem(Object playingItem) {

        if (playingItem == null) {
            data_content_type = null;
            data_live_broadcast = null;
            data_clip_length = null;
            data_initial_broadcast_time = null;
            data_tv_air_date = null;
            data_episode_id = null;
            data_episode_title = null;
            data_program_id = null;
            data_program_name = null;
            data_channel_id = null;
        } else if (playingItem instanceof DataModels.NPXGetLiveProgramsProgramModel) {
            throw new IllegalArgumentException(playingItem.getClass().getSimpleName() + " has not enough information to fill details");

        } else if (playingItem instanceof DataModels.NPXEpgProgramDetailDataModel) {
            DataModels.NPXEpgProgramDetailDataModel programDetail = (DataModels.NPXEpgProgramDetailDataModel) playingItem;

            // If the language string contains zh, the chi* names are used, and any other language
            // uses the eng* names. In both cases the series name is preferred over the program
            // name when it is not null.
            boolean isHKLanguage = NMAFLanguageUtils.getSharedInstance().getLanguage().contains("zh");

            data_channel_id = Integer.toString(programDetail.channelId);
            data_program_name =
                    isHKLanguage? (programDetail.chiSeriesName != null? programDetail.chiSeriesName : programDetail.chiProgName ) : (programDetail.engSeriesName != null? programDetail.engSeriesName : programDetail.engProgName );
            // For EPG items the program id is left null and the episode id reuses the channel id.
            data_program_id =
                    null;
            data_episode_title =
                    isHKLanguage? programDetail.chiProgName : programDetail.engProgName;
            data_episode_id =
                    data_channel_id;

            // The duration is multiplied by 60000 before it is formatted, so a duration of 45
            // becomes "2700000".
            data_clip_length = Long.toString(1000 * 60 * programDetail.duration);
            data_live_broadcast = "1";
            // Both fields read actualStartTime as epoch milliseconds and format it in the device's
            // default time zone: the time as HHmm and the air date as yyyyMMdd.
            data_initial_broadcast_time =   new SimpleDateFormat("HHmm", Locale.US).format(new Date(programDetail.actualStartTime));
            data_tv_air_date =              new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(programDetail.actualStartTime));
            data_content_type = "0006";

        } else if (playingItem instanceof DataModels.NPXGetVodMoreOptionVodModel) {

            DataModels.NPXGetVodMoreOptionVodModel vodDetail = (DataModels.NPXGetVodMoreOptionVodModel) playingItem;

            data_channel_id =                   null;

            data_program_name =                 vodDetail.brandName;
            // Falls back to the episode id when there is no series id, so the program id is null
            // only when both are null.
            data_program_id =                   vodDetail.seriesId != null ? vodDetail.seriesId : vodDetail.episodeId;
            data_episode_title =                vodDetail.episodeTitle;
            data_episode_id =                   vodDetail.episodeId;

            data_clip_length =                  Long.toString(1000 * 60 * vodDetail.duration);
            data_live_broadcast =               null;
            data_initial_broadcast_time =       null;
            data_tv_air_date =                  null;

            data_content_type =                 "0005";

       } else if (playingItem instanceof DataModels.NPXEpgChannelListChannelModel) {
            DataModels.NPXEpgChannelListChannelModel channelItem = (DataModels.NPXEpgChannelListChannelModel) playingItem;

            // A bare channel uses its id for the channel, program and episode ids, and sets no
            // names, length or times.
            data_channel_id =                   channelItem.id;

            data_program_name =                 null;
            data_program_id =                   channelItem.id;
            data_episode_title =                null;
            data_episode_id =                   channelItem.id;

            data_clip_length =                  null;
            data_live_broadcast =               "1";
            data_initial_broadcast_time =       null;
            data_tv_air_date =                  null;

            data_content_type =                 "9999";

        } else {
            throw new IllegalArgumentException("Unsupported class passed to setNextPlayItem: " + playingItem.getClass().getSimpleName());
        }
    }

    /**
     * String form for callers that have no catalog model. It always clears clip length, start time
     * and air date, and uses the program name as the episode title. TextUtils.isEmpty treats null
     * and "" alike, so an empty channel id is treated the same as a missing one.
     */
    public void setNextPlayItem(String data_program_id, String data_episode_id, String data_channel_id, String data_program_name) {
        // No channel id: VOD; channel with program name: live program; channel only: live channel.

        if (data_episode_id == null) {
            // A null episode id becomes "", so this overload never stores a null episode id.
            data_episode_id = "";
        }

        if (TextUtils.isEmpty(data_channel_id)) {
            this.data_channel_id =                   null;
            this.data_program_name =                 data_program_name;
            this.data_program_id =                   data_program_id;
            this.data_episode_title =                data_program_name;
            this.data_episode_id =                   data_episode_id;

            this.data_clip_length =                  null;
            this.data_live_broadcast =               null;
            this.data_initial_broadcast_time =       null;
            this.data_tv_air_date =                  null;
            this.data_content_type =                 "0005";

        } else if (!TextUtils.isEmpty(data_program_name)) {
            this.data_channel_id =                   data_channel_id;

            this.data_program_name =                 data_program_name;
            this.data_program_id =                   data_program_id;
            this.data_episode_title =                data_program_name;
            this.data_episode_id =                   data_episode_id;

            this.data_clip_length =                  null;
            this.data_live_broadcast =               "1";
            this.data_initial_broadcast_time =       null;
            this.data_tv_air_date =                  null;
            this.data_content_type =                 "0006";

        } else {
            this.data_channel_id =                   data_channel_id;

            this.data_program_name =                 null;
            // Unlike the channel branch of the model overload, this branch stores the program id
            // the caller passed, not the channel id.
            this.data_program_id =                   data_program_id;
            this.data_episode_title =                null;
            this.data_episode_id =                   data_episode_id;

            this.data_clip_length =                  null;
            this.data_live_broadcast =               "1";
            this.data_initial_broadcast_time =       null;
            this.data_tv_air_date =                  null;
            this.data_content_type =                 "9999";

        }
    }


    /**
     * Sets the fields and, if a plugin exists, pushes the title and program straight away without
     * starting a session. Live items use the channel id for both, and all other items use the
     * episode id.
     */
    public void setImmediatePlayItem(Object playingItem) {
        // An unsupported item type throws here, before the options are touched.
        setNextPlayItem(playingItem);

        if (HAS_YOUBORA && youbora_plugin != null) {
            if ("1".equals(data_live_broadcast)) {
                youbora_options.setContentTitle(data_channel_id);
                youbora_options.setProgram(data_channel_id);
            } else {
                youbora_options.setContentTitle(data_episode_id);
                youbora_options.setProgram(data_episode_id);
            }
            youbora_options.setContentIsLive("1".equals(data_live_broadcast));
            youbora_plugin.setOptions(youbora_options);
        }
    }

    public void newSession(NMAFMediaPlayerControllerBaseClass playerController) {
        Log.i(LOGTAG, "newSession");

        // Nothing happens unless Youbora was enabled at init and an item has been set; in that
        // case any adapter from an earlier session is also left untouched.
        if (HAS_YOUBORA && enableYoubora && data_content_type != null) {
            // module 2: user identity
            UserIdentityInterface userIdentityMod = (UserIdentityInterface) NMAFFramework.getModuleInstance(2);
            if(userIdentityMod != null) {
                final String youboraUserID = userIdentityMod.getUserIdForAnalytics();
                if (!(TextUtils.isEmpty(youboraUserID))) {
                    youbora_options.setUsername(youboraUserID);
                }
                final String youboraProfileID = userIdentityMod.getProfileIdForAnalytics();
                if (!(TextUtils.isEmpty(youboraProfileID))) {
                    youbora_options.setContentCustomDimension4(youboraProfileID);
                }
            }

            // The controller must carry checkout data with a checkoutResponse, or the dereference
            // below throws NullPointerException.
            BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = playerController.mCheckoutData;

            youbora_options.setContentTransactionCode(checkoutData.checkoutResponse.serverReferenceNo);

            // Both branches report the episode title as the program. Live items report the channel
            // id as title and channel; other items report the episode id as title and clear the
            // channel.
            if ("1".equals(data_live_broadcast)) {
                youbora_options.setProgram(data_episode_title);
                youbora_options.setContentTitle(data_channel_id);
                youbora_options.setContentChannel(data_channel_id);
            } else {
                youbora_options.setProgram(data_episode_title);
                youbora_options.setContentTitle(data_episode_id);
                youbora_options.setContentChannel(null);
            }
            youbora_options.setContentIsLive("1".equals(data_live_broadcast));

            // The same value feeds custom dimension 1 and the app name: the app id from init if
            // one was given, otherwise the framework's app id.
            youbora_options.setContentCustomDimension1(youbora_appId == null? NMAFFramework.getSharedInstance().getAppId() : youbora_appId);

            youbora_options.setAppName(youbora_appId == null? NMAFFramework.getSharedInstance().getAppId() : youbora_appId);

            // The app's versionName goes to custom dimension 2 and to the release version. A
            // NameNotFoundException is swallowed, which leaves both values as they were.
            try {
                PackageInfo pInfo = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getPackageManager().getPackageInfo(Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getPackageName(), 0);
                youbora_options.setContentCustomDimension2(pInfo.versionName);
                youbora_options.setAppReleaseVersion(pInfo.versionName);
            } catch (PackageManager.NameNotFoundException nope) {
            }

            // On devices whose Build.BRAND equals this literal, dimension 3 is set from the output
            // of getprop ro.boot.mac. The output is read once, up to 256 bytes, then trimmed with
            // its colons removed, so "01:02\n" becomes "0102". If no bytes are read or any
            // exception occurs, the fallback string is stored instead.
            if ("Now_E".equals(Build.BRAND)) {

                try {
                    Process process = Runtime.getRuntime().exec("getprop ro.boot.mac");
                    byte[] buffer = new byte[256];
                    int readCount = process.getInputStream().read(buffer);
                    if (readCount > 0) {
                        String macAddress = new String(buffer, 0, readCount).trim().replace(":", "");
                        youbora_options.setContentCustomDimension3(macAddress);
                    } else {
                        youbora_options.setContentCustomDimension3("NowE_unknown");
                    }
                } catch (Exception e) {
                    youbora_options.setContentCustomDimension3("NowE_unknown");
                    e.printStackTrace();
                }
            }
            // The options are applied before any adapter is attached, so the new view starts with
            // this session's metadata.
            youbora_plugin.setOptions(youbora_options);

            // The previous view is stopped and detached before a new adapter is created, so the
            // old view is closed before the new one starts.
            if (youbora_adapter != null) {
                youbora_adapter.fireStop();
                youbora_adapter = null;
                youbora_ad_adapter = null;
                youbora_plugin.setAdapter(null);
            }

            // Only controllers implementing the Youbora interface get an adapter. For others
            // youbora_adapter stays null, and no view is started at the end.
            if (playerController instanceof MediaPlayerControllerYouboraInterface) {
                MediaPlayerControllerYouboraInterface youboraInteface = (MediaPlayerControllerYouboraInterface) playerController;
                Class playerAdapterClass = null;
                try {
                    playerAdapterClass = youboraInteface.suggestYouboraPluginClass();
                } catch (ClassNotFoundException ignore) {
                }
                // If a controller implements the interface but yields no class (null or
                // ClassNotFoundException), newSession throws IllegalArgumentException after the
                // options have already been applied.
                if (playerAdapterClass == null) {
                    throw new IllegalArgumentException("Failed to obtain Youbora class for " + playerController.getClass().getName());
                }

                Log.i(LOGTAG, "Youbora player adapter: " + playerAdapterClass.getName());
                try {
                    // getConstructor needs a public constructor whose single parameter type is
                    // exactly the media player's runtime class; a constructor taking a supertype
                    // is not matched. Any reflection failure only prints a stack trace and leaves
                    // youbora_adapter null.
                    youbora_adapter = (PlayerAdapter) playerAdapterClass.getConstructor(playerController.getMediaPlayer().getClass()).newInstance(playerController.getMediaPlayer());
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException ignore) {
                    ignore.printStackTrace();
                }

                Class adAdapterClass = null;
                try {
                    adAdapterClass = youboraInteface.suggestYouboraAdPluginClass();
                } catch (ClassNotFoundException ignore) {
                }
                // The ad adapter is optional: a missing class is logged and ad reporting is
                // skipped.
                if (adAdapterClass == null) {
                    Log.i(LOGTAG, "Missing or probe failed of Youbora Ad class");
                } else {
                    Log.i(LOGTAG, "Youbora ads adapter: " + adAdapterClass.getName());

                    try {
                        youbora_ad_adapter = (AdAdapter) adAdapterClass.getConstructor(playerController.getMediaPlayer().getClass()).newInstance(playerController.getMediaPlayer());
                    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException ignore) {
                        ignore.printStackTrace();
                    }
                }
            }
            // This is stored even when no adapter was created, so resumeSession's reference check
            // can pass while the adapter is still null.
            youbora_player = new WeakReference<Object>(playerController.getMediaPlayer());
            // If construction failed, this passes null and detaches any adapter from the plugin.
            youbora_plugin.setAdapter(youbora_adapter);
            if (youbora_ad_adapter != null) {
                youbora_plugin.setAdsAdapter(youbora_ad_adapter);
            }
            // Starts the view right away when an adapter was created.
            if (youbora_adapter != null) {
                youbora_adapter.fireStart();
            }
        }
    }

    /**
     * Stop and detach run only while the adapter still has a player, but both adapter fields are
     * cleared either way. Later pause, resume and error calls therefore do nothing until the next
     * newSession.
     */
    public void cleanupSession() {
        synchronized (this) {
            if (HAS_YOUBORA && youbora_adapter != null) {
                if (isYouboraPlayerValid()) {
                    youbora_adapter.fireStop();
                    youbora_adapter.setPlayer(null);
                    youbora_plugin.setAdapter(null);
                    youbora_plugin.setAdsAdapter(null);
                }
                youbora_adapter = null;
                youbora_ad_adapter = null;
            }
        }
    }

    /**
     * Pause and resume fire stop and start on the same adapter. Pause requires the adapter to hold
     * a player, while resume only requires the weakly held player object to still exist.
     */
    public void pauseSession() {
        synchronized (this) {
            if (HAS_YOUBORA && youbora_adapter != null && isYouboraPlayerValid()) {
                youbora_adapter.fireStop();
            }
        }
    }

    public void resumeSession() {
        synchronized (this) {
            if (HAS_YOUBORA && youbora_adapter != null && youbora_player != null && youbora_player.get() != null) {
                youbora_adapter.fireStart();
            }
        }
    }

    /**
     * Passes the error code, the error number as a decimal string, null metadata and the exception
     * itself; the call is ignored when no adapter exists.
     */
    public void reportError(NMAFException playerException) {
        synchronized (this) {
            if (HAS_YOUBORA && youbora_adapter != null) {
                youbora_adapter.fireError(playerException.getErrorCode(), Integer.toString(playerException.getErrorNumber()), null, playerException);
            }
        }
    }

    private boolean isYouboraPlayerValid() {
        return youbora_adapter != null && youbora_adapter.getPlayer() != null;
    }

    /**
     * Returns the plugin built at init, or null if no Youbora account code was given.
     */
    public Plugin getYoubora_plugin_v6() {
        return youbora_plugin;
    }


    /**
     * Notification ids are compared ignoring case. The start and error events expect their payload
     * under "playerController" and "NMAF_Exception"; a missing map or entry is ignored, and an
     * entry of another type makes the cast throw ClassCastException.
     */
    @Override
    public void handleEvent(String notificationID, HashMap<String, Object> userInfo) {
        super.handleEvent(notificationID, userInfo);
        if ("NMAFMPC_EVENT_START_SESSION".equalsIgnoreCase(notificationID)) {
            if (userInfo != null) {
                NMAFMediaPlayerControllerBaseClass playerCtrl = (NMAFMediaPlayerControllerBaseClass) userInfo.get("playerController");
                if (playerCtrl != null) {
                    newSession(playerCtrl);
                }
            }
        } else if ("NMAFMPC_EVENT_END_SESSION".equalsIgnoreCase(notificationID)) {
            cleanupSession();
        } else if ("NMAFMPC_EVENT_PAUSE_SESSION".equalsIgnoreCase(notificationID)) {
            pauseSession();
        } else if ("NMAFMPC_EVENT_RESUME_SESSION".equalsIgnoreCase(notificationID)) {
            resumeSession();
        } else if ("NMAFMPC_EVENT_REPORT_ERROR".equalsIgnoreCase(notificationID)) {
            if (userInfo != null) {
                NMAFException e = (NMAFException) userInfo.get("NMAF_Exception");
                if (e != null) {
                    reportError(e);
                }
            }
        }
    }

}

package com.telvanex.voplayer;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.impl.DrmAgent;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public class VOPlayer implements PlayerApi
{
    static private boolean casEnabled;
    
    /**
     * Declaration order matters because the ordinal is what gets forwarded, so inserting or
     * reordering constants changes the value sent.
     */
    static public enum HttpHeaderFileType
    {
    	VOMEDIA_HTTP_HEADER_FILE_TYPE_NONE,
    	VOMEDIA_INFO_HEADER_FILE_TYPE_PLAYLIST,
		VOMEDIA_INFO_HEADER_FILE_TYPE_FRAGMENT,
		VOMEDIA_INFO_HEADER_FILE_TYPE_ALL
    }
    
    // VOPlayer Debug Options
    static public enum DebugOption
    {
		DBG_OPT_FORCE_MIN_INFO,
        DBG_OPT_OUTPUT_TO_FILE,
        DBG_OPT_SHOW_PLAYER_INFO,
        DBG_OPT_DISABLE_PROGUARD_CHECK,
        DBG_OPT_FORCE_VOPLAYERAPP_REDIRECTION
    }

    /**
     * The ordinal is forwarded together with the module's ordinal, so the order of these constants
     * must stay fixed.
     */
    static public enum DebugLevel
    {
        DBG_LVL_NO,
        DBG_LVL_ERROR,
        DBG_LVL_WARNING,
        DBG_LVL_INFO,
        DBG_LVL_ENTRY,
        DBG_LVL_DEV
    }

    // Forwards messages to the player without keeping it alive; errors raised while handling them are ignored
    private static final class EventHandler extends Handler
    {
        WeakReference<VOPlayer> playerRef;

        public EventHandler(VOPlayer player)
        {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message message)
        {
            VOPlayer player = playerRef.get();
            if (player != null)
            {
                try
                {
                    player.processMessage(message);
                }
                catch (Throwable e) {}
            }
        }
    }
    
	private SubtitleWebView drmListener;
	private int audioStreamType;
	private int currentIndex2 = -1;
	private VOSurfaceView surfaceView = null;
	private VOTIFVideoOverlayView overlayView = null;
	private boolean autoPlay = true;
	private Object castingSession;
	private String cookie;
	private AdRequestOptions adRequestOptions;
	private boolean  adsAllowed;
	private boolean activitySecureAllowed;
	private String adRequestTag;
	private String adTagUrl;
	private boolean castStarted;
	private String httpCustomHeader;
	private VOSmartLibManager smartLibManager;
    private int proxyTypeIndex;
    private VOSystemInfo systemInfo = null;
    private VOTunerHandler tunerHandler = null;
    /**
     * When delegating, each setter that checks isDelegating() forwards the whole call and returns
     * without touching this instance's fields.
     */
    private VOPlayer delegate = null;
    private Message pendingMessage = null;
    
	private VOAdBannerManager adBannerManager;
    
    static private WeakReference[] instanceRefs;
    private String logTag;

    /**
     * -1 means unset. The bitrate setters treat any negative value this way and skip clamping and
     * forwarding for it.
     */
    private int typicalBitrate = -1;
    private int maximumBitrate = -1;
    private int minimumBitrate = -1;
    private PreferredVideoCodecType preferredVideoCodec = PreferredVideoCodecType.VOPREFERRED_VIDEO_CODEC_TYPE_DEFAULT;
    private PreferredAudioCodecType preferredAudioCodec = PreferredAudioCodecType.VOPREFERRED_AUDIO_CODEC_TYPE_DEFAULT;
    private NetworkConstraint networkConstraint = NetworkConstraint.VO_PLAYBACK_NETWORK_CONSTRAINT_NONE;
    private Context appContext = null;
    private static String licensePath;
	private int bitrateRank = 0;
	private int codecType = 0;
	private boolean adEnabled = false;

	// Ad banner settings, passed through setCustomMode with the "AdBanner" key
    static public class AdBannerParameters
    {
    	public boolean visibility = false;
    	public boolean closable = false;
    	public int duration = -1;
    	
    	public String requestURL = null;
    	
    	AdBannerParameters.OnAdBannerEventListener eventListener = null;
    	
    	public void setOnAdBannerEventListener(AdBannerParameters.OnAdBannerEventListener listener)
    	{
    		eventListener = listener;
    	}
    	
    	/**
    	 * Only one listener is held, so removing clears it whatever listener is passed.
    	 */
    	public void removeOnAdBannerEventListener(AdBannerParameters.OnAdBannerEventListener listener)
    	{
    		eventListener = null;
    	}
    	    	
		static public enum AdBannerEventType
		{
			AD_BANNER_EVENT_CHANGED,
			AD_BANNER_EVENT_CLICKED,
			AD_BANNER_EVENT_REPORTED,
			AD_BANNER_EVENT_DIMENSIONS_CHANGED
		}
    	
    	static public interface OnAdBannerEventListener
    	{
    		void onAdBannerEvent(AdBannerEventType eventType,Object extraData);
    	}
    }

    public static class AdRequestOptions 
    {
    	public boolean nonLinearClosable = false;
    	public int nonLinearDurationOverride = -1;
    	public boolean vmapAutoRefresh = false;
    	public int vmapAutoRefreshPeriod = -1;
    	public int vmapSkipOffsetOverrideStatus = -1;
    	public String vmapSkipOffsetOverrideValue = null;
    	public int vmapSeekBackwardPlayUpTo = 0;
    	public int vmapSeekForwardPlayUpTo = -1;
    	public boolean vastReportLastProgressEvent = false;
    	public boolean vastDefineUrlOnly = false;
    	public boolean waitCallback = false;
    	public boolean disableTunnelIfAdUnavailable = false;
    	public boolean disableTunnelIfAdRedirect = false;
    	public int vastMaxBitrateAllowed = 0;
    }

    /**
     * The ordinal is forwarded, so inserting or reordering constants changes the constraint sent.
     */
    static public enum NetworkConstraint
    {
        VO_PLAYBACK_NETWORK_CONSTRAINT_NONE,
        VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI,
        VO_PLAYBACK_NETWORK_CONSTRAINT_ETHERNET,
        VO_PLAYBACK_NETWORK_CONSTRAINT_WIFI_ETHERNET
    }

    public void setAudioStreamType(int streamtype) {
    	if (isDelegating())
    	{
    		delegate.setAudioStreamType(streamtype);
    		return;
    	}
    	audioStreamType = streamtype;
        NkE1NTg1QjBGMUYwNDU3NEFDMTRDNTM3RkMyNkZBN0E(streamtype);
    }

    @Override
    public int setAudioTrack(String trackLanguage) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		return delegate.setAudioTrack(trackLanguage);
    	}
    	// The value is stored before the null check, so a null call still overwrites the stored
    	// field and then returns -1. While casting, the track is selected through the cast
    	// controller instead of the call below.
    	adTagUrl = trackLanguage;
    	if (trackLanguage == null)
    	{
    		return -1;
    	}
		if (isCasting())
		{
			return ((ChromecastController) castingSession).selectAudioTrack(trackLanguage);
		}
		return NTMwOTE1NkVDQTZENEU2REJBOEJGMTFDODVBQTM0MDg(trackLanguage);
    }

    //Chromecast methods
    public void setCastChannelName(String channelName) {
    	if (isDelegating())
    	{
    		delegate.setCastChannelName(channelName);
    		return;
    	}
		// Nothing happens unless isDrmAvailable() is true. The first call creates the controller,
		// and later calls reuse it and only reconnect with the new channel name.
		if ( isDrmAvailable() ) {
			if (castingSession == null) {
				castingSession = new ChromecastController(channelName, this);
			}
			else
				((ChromecastController) castingSession).connect(channelName);
		}
    }
    
    public void setCastContext(Object context) {
    	if (isDelegating())
    	{
    		delegate.setCastContext(context);
    		return;
    	}
		// Nothing happens unless isDrmAvailable() is true. The first call creates the controller,
		// and later calls hand the new context to the existing one.
		if ( isDrmAvailable() ) {
			if ( castingSession == null) {
				castingSession = new ChromecastController(context,this);
			}
			else
				((ChromecastController) castingSession).setCastContext(context);
		}
    }
    
    public void setCastMetadata(Object metadata) {
    	if (isDelegating())
    	{
    		delegate.setCastMetadata(metadata);
    		return;
    	}
		// This is ignored until setCastChannelName or setCastContext has created a session.
		if ( castingSession != null) {
			((ChromecastController) castingSession).setMetadata2(metadata);
		}
	}

    public void setChromeCastAlternateParameters(String contentID, String mediaType, DrmAgent.EDrmType type, String[] audioLanguageList,
									   String[] subtitleLanguageList, String contentUrl,
									   VOCCastExternalSubtitle[] externalSubtitleList) {
    	if (isDelegating())
    	{
			delegate.setChromeCastAlternateParameters(contentID, mediaType, type, audioLanguageList, subtitleLanguageList, contentUrl,externalSubtitleList);
			return;
    	}
		// This is ignored until a casting session exists.
		if ( castingSession != null) {
			((ChromecastController) castingSession).setLicenseParams(contentID, mediaType, type, audioLanguageList, subtitleLanguageList, contentUrl,externalSubtitleList);
		}
    }
    
    public void setChromeCastMode(boolean raiseAd) {
    	if (isDelegating())
    	{
    		delegate.setChromeCastMode(raiseAd);
    		return;
    	}
		adsAllowed = raiseAd;
	}

    public void setClearVideoViewAtReset(boolean clearVideoViewAtReset) {
    	if (isDelegating())
    	{
    		delegate.setClearVideoViewAtReset(clearVideoViewAtReset);
    		return;
    	}
    	autoPlay  = clearVideoViewAtReset;
    }
    
    public void setCookie(String cookieString) {
    	if (isDelegating())
    	{
    		delegate.setCookie(cookieString);
    		return;
    	}
    	cookie = cookieString;
    	// The field accepts null, but only a non-null cookie is forwarded.
    	if (cookieString != null)
    	{
            M0E3RUFBMzFCRTU2NERCQzhGNkU3MEQ4MDVCN0Q2OUI(cookieString);
    	}
    }

    /**
     * Keys are applied one at a time in the map's iteration order. Values are cast directly, so a
     * value of the wrong type throws ClassCastException and a null Integer or Boolean throws
     * NullPointerException, leaving the keys already handled in effect.
     */
    public void setCustomMode(Map<String, Object> customMap) throws IllegalArgumentException, UnsupportedOperationException {

        if (isDelegating())
        {
        	delegate.setCustomMode(customMap);
        	return;
        }

        // Every call resets adEnabled to false before reading the map, so a later call that omits
        // "DisableMaxPlayableHeight" or passes a null map turns it off again. configureBitrates
        // runs only when the value actually flips.
        boolean previousAdEnabled = adEnabled;
        adEnabled = false;
        if (customMap != null) {

                Iterator<String> it = customMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (key.equals("AdaptiveBitrateSensitivity")) {

                        // 1 and 2 select the two presets, and any other value is ignored.
                        int value = (Integer) customMap.get(key);
						if (1 == value) {
                            NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(1, 0);
                        } else if (2 == value) {
                            NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(3, -1);
                        }

                    } else if (key.equals("LiveLatency")) {
                        NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(4, (Integer) customMap.get(key));
                    } else if (key.equals("ZeroLagAlternateSwicthDemo")) {
                    	NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(2, 0);
                    } else if (key.equals("FaasOfflineMode")) {
                    	VOFragmentationManager.setOfflineMode(resolveAssetPath((String) customMap.get(key)));
                    } else if (key.equals("FaasForceAsynchronousRequest")) {
                        // Only 1 enables asynchronous requests, and any other integer disables
                        // them.
                        if (1 == (Integer) customMap.get(key)) {
                            VOFragmentationManager.setForceAsynchronousRequest(true);
                        } else {
	                        VOFragmentationManager.setForceAsynchronousRequest(false);
                        }
                    } else if (key.equals("ScrubbingMode")) {
					    RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
                    } else if (key.equals("CodecType")) {
                    	int value = (Integer )customMap.get(key);
                        // Values outside 0..9 are dropped silently and the previous codecType
                        // stays.
                        if( value >=0 && value <=9 )
                            codecType = value;
                    } else if (key.equals("AlternativeMediaCodecTime")) {
					    RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
                    } else if (key.equals("DisableMaxPlayableHeight")) {
                        if (1 == (Integer) customMap.get(key)) {
                            adEnabled = true;
                        } else {
                            adEnabled = false;
                        }
					} else if (key.equals("SmoothStreamingUpdateManifest")) {
                        int value = (Integer) customMap.get(key);
                        // Only 0 and 1 are forwarded, and other values leave the setting
                        // unchanged.
                        if (1 == value) {
                            NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(5, 1);
                        } else if (0 == value) {
                            NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(5, 0);
                        }
                    } else if (key.equals("PreferredIPResolveType")) {
                        int value = (Integer) customMap.get(key);
                        NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(6 , value);
                    } else if (key.equals("TemporaryRedirectAsPermanent")) {
	                    int value = (Integer) customMap.get(key);
                        // 1 sends 1, and any other integer sends 0.
                        if (1 == value) {
	                        NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(7, 1);
                        } else {
	                        NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(7, 0);
                        }
                    } else if (key.equals("DolbyAudio")) {
                        // The map value is ignored, and the support code derived from systemInfo
                        // is sent instead.
                        int value  = VOUtils.getDolbySupportCode(systemInfo);
                        RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk("DolbyAudio", new Integer(value));	
                    } else if (key.equals("AdBanner")) {
						AdBannerParameters adBannerParameters = (AdBannerParameters) customMap.get(key);
						// Each "AdBanner" entry replaces the previous banner manager.
						adBannerManager = new VOAdBannerManager(adBannerParameters);
					} else if (key.equals("LowLatencyCMAF")) {
						int value = (Integer) customMap.get(key);
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(8, value);
					} else if (key.equals("ForceKeepLatency")) {
                        int value = (Integer) customMap.get(key);
	                    NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(9, value);
					} else if (key.equals("AutoPauseIfHdmiUnplugged")) {

						// This is dropped on devices where systemInfo.isTV is false.
						if (systemInfo.isTV) {
							RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
						}
					} else if (key.equals("ManifestDownloadTimeout")) {
						int value = (Integer) customMap.get(key);
						NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(11, value);
                    } else if (key.equals("AudioPrefetch")) {
                        int value = (Integer) customMap.get(key);
					} else if (key.equals("OpenSLPresenterGainDb")
								|| key.equals("OpenSLPresenterPerformanceMode")) {
						RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
					} else if (key.equals("ActivitySecureAllowed")) {
						boolean allowed = (Boolean) customMap.get(key);
						// The flag is stored, and it is applied at once to the current surface if
						// one exists.
						activitySecureAllowed = allowed;
						if (surfaceView != null) {
							surfaceView.setActivitySecureAllowed(allowed);
						}
					} else if (key.equals("IptvDisableFastZapping")) {
						int value = (Integer) customMap.get(key);
						// Only 0 and 1 are forwarded, and other values leave the setting
						// unchanged.
						if (1 == value) {
							NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(12, 1);
						} else if (0 == value) {
							NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(12, 0);
						}
					} else if (key.equals("IptvDisableForceLatency")) {
						int value = (Integer) customMap.get(key);
						// 1 sends 1, and any other integer sends 0.
						if (1 == value) {
							NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(13, 1);
						} else {
							NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(13, 0);
						}
					} else {
						// any other key is passed through unchanged
						RERGRDQ5MjE4RTZCNDcxNEJGODU4QzQ1NkZFRUY2Nzk(key, customMap.get(key));
					}
                }
        }
        if (previousAdEnabled != adEnabled) {
        	configureBitrates(appContext);
        }
    }

	public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException {
		if (isDelegating())
		{
			delegate.setDataSource(context, uri);
			return;
		}
		// When the smart-lib manager is enabled, it is given this player and opens the URI itself.
		// Otherwise the URI goes straight to this player.
		if (smartLibManager.isEnabled()) {
			smartLibManager.attachPlayer(this);
			smartLibManager.openUri(context, uri);
		} else
			setDataSourceFromUri(context, uri);
	}

	public void setDataSource(String url) throws IOException, IllegalArgumentException{
		if (isDelegating())
		{
			delegate.setDataSource(url);
			return;
		}
		// When the smart-lib manager is enabled, it is given this player and opens the URL itself.
		// Otherwise the URL is set directly as the stream URI.
		if (smartLibManager.isEnabled()) {
			smartLibManager.attachPlayer(this);
			smartLibManager.openUrl(url);
		}
		else
			setStreamUri(url);
	}

    public void setDebugLevel(Map<DebugModule,DebugLevel> debugLevelTable) throws IllegalArgumentException, UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setDebugLevel(debugLevelTable);
    		return;
    	}
    	// While casEnabled is set, debug levels are ignored entirely. A null map does nothing, and
    	// a null level inside the map throws NullPointerException.
    	if (casEnabled) {
    		return;
    	}
	    if (debugLevelTable != null) {
		    for( DebugModule module : debugLevelTable.keySet()) {
			    int moduleValue = debugLevelTable.get(module).ordinal();
			    NUU5OTFGOUQ0OUVENDQxMTkyNjA5QTJEOENBNzE0NDE(module.ordinal(), moduleValue);
		    }
	    }
    }

    public void setDebugOption(DebugOption index, Boolean enableOption) throws IllegalArgumentException, UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setDebugOption(index,enableOption);
    		return;
    	}
    	setDebugOption2(index, enableOption);
    }

	public void setDisableTunnelIfAdRedirect(boolean set) {
    	if (isDelegating())
    	{
    		delegate.setDisableTunnelIfAdRedirect(set);
    		return;
    	}
    	// This is silently ignored while adRequestOptions is null.
    	if (adRequestOptions != null)
    		adRequestOptions.disableTunnelIfAdRedirect = set;
    }

    public void setDisableTunnelIfAdUnavailable(boolean set) {
    	if (isDelegating())
    	{
    		delegate.setDisableTunnelIfAdUnavailable(set);
    		return;
    	}
    	// This is silently ignored while adRequestOptions is null.
    	if (adRequestOptions != null)
    		adRequestOptions.disableTunnelIfAdUnavailable = set;
    }
	public void setHttpAuthentication(String usernameString, String passwordString) {
    	if (isDelegating())
    	{
    		delegate.setHttpAuthentication(usernameString,passwordString);
    		return;
    	}
		Q0U2MjIxQkFBNjY3NEY2OEJCMERBRDc5MTlFOEZCMzY(usernameString, passwordString);
	}

	public void setHttpCustomHeader(String customHeader){
    	if (isDelegating())
    	{
    		delegate.setHttpCustomHeader(customHeader);
    		return;
    	}
    	httpCustomHeader = customHeader;
    	NkY4MUJEMDcwQzVDNDZGQ0E3NDRGNTNFOTczNDIzMzA(customHeader);
	}

    public void setHttpStreamingAbrControlSettings(AbrControls controls) throws IllegalArgumentException, UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingAbrControlSettings(controls);
    		return;
    	}
		if (controls != null ) NkVGM0VCOEMyNDJENDQwNjk0OENDNUU5Q0I1RTc0MTM(controls);
    }


	public void setHttpStreamingEventPlaylistEnabled(boolean enable) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingEventPlaylistEnabled(enable);
    		return;
    	}
    	castStarted = enable;
        MjBCNDAwNEREMDYxNEMxRUI3NjlGQUExRjg4RjIyNjc(enable);
	}

    @Override
    public void setHttpStreamingMaximumBitrate(int maximumBitrateInt) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingMaximumBitrate(maximumBitrateInt);
    		return;
    	}
        maximumBitrate = maximumBitrateInt;
        // Lowering the ceiling below the current typical bitrate pulls typical down with it and
        // re-sends it. For example, typical 3000000 with max 2000000 gives typical 2000000. A
        // negative maximum is stored but neither clamps nor gets forwarded.
        if (typicalBitrate > maximumBitrate && maximumBitrate >= 0 && typicalBitrate >= 0) {
            typicalBitrate = maximumBitrateInt;

            MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(maximumBitrate);
        }
        if (maximumBitrate>=0) {
            OTY2RUFGQUI2NTVGNDQ5MDkxNTZDNUZEM0M2QUZGMzM(maximumBitrateInt);
        }
    }

    public void setHttpStreamingMetadataId3Enabled(boolean enable) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingMetadataId3Enabled(enable);
    		return;
    	}
	    RDEyNzE2QTUzN0VENDdEODg5OEUxRjYwNTg4MjhENjI(enable);
    }

    @Override
    public void setHttpStreamingMinimumBitrate(int minimumBitrateInt) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingMinimumBitrate(minimumBitrateInt);
    		return;
    	}
        minimumBitrate = minimumBitrateInt;

        // This mirrors the maximum case: typical 500000 with min 800000 raises typical to 800000
        // and re-sends it. A negative minimum is stored but neither clamps nor gets forwarded.
        if (typicalBitrate < minimumBitrate && minimumBitrate >= 0 && typicalBitrate >= 0) {
            typicalBitrate = minimumBitrateInt;

            MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(minimumBitrate);
        }

        if (minimumBitrate>=0) {
            RUMwMjQ5QkY3QUNGNDBGRkI0RjZGMzk2MEUzMTA5MTU(minimumBitrateInt);
        }
    }

    @Override
    public void setHttpStreamingNetworkConstraint(NetworkConstraint networkConstraintLocal) throws UnsupportedOperationException {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingNetworkConstraint(networkConstraintLocal);
    		return;
    	}
        // The field is assigned before ordinal() is read, so a null constraint is stored and then
        // throws NullPointerException.
        networkConstraint = networkConstraintLocal;
	    QjgxQzk4M0U0REQ5NDY4N0ExNDAyNTYzRDdGMDRCMkQK(networkConstraint.ordinal());
    }


	public void setHttpStreamingOutputHttpHeaderFiltering( HttpHeaderFileType fileType, String filter) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingOutputHttpHeaderFiltering(fileType,filter);
    		return;
    	}
	    // A null fileType throws NullPointerException here.
	    int type = fileType.ordinal();
	    MjgxMDZENTk1Q0JDNDhERUE4Q0JDNTNBOUFDQjVCRDA(type, filter);
	}

    @Override
    public void setHttpStreamingPreferredAudioCodecType(PreferredAudioCodecType codec) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingPreferredAudioCodecType(codec);
    		return;
    	}
        // The field is assigned before ordinal() is read, so a null codec is stored and then
        // throws NullPointerException.
        preferredAudioCodec = codec;
        I4M0RFOTlGMjk1FMTYxRDJCNDBFOURjk4NjcKQjczODB(preferredAudioCodec.ordinal());
    }

    @Override
    public void setHttpStreamingPreferredVideoCodecType(PreferredVideoCodecType codec) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingPreferredVideoCodecType(codec);
    		return;
    	}
        // The field is assigned before ordinal() is read, so a null codec is stored and then
        // throws NullPointerException.
        preferredVideoCodec = codec;
	    QjczODBFMTYxRDJCNDBFOUI4M0RFOTlGMjk1Rjk4NjcK(preferredVideoCodec.ordinal());
    }

    @Override
    public void setHttpStreamingTypicalBitrate(int typicalBitrateInt) {
    	if (isDelegating())
    	{
    		delegate.setHttpStreamingTypicalBitrate(typicalBitrateInt);
    		return;
    	}
        // This is forwarded as given and is not checked against the stored minimum or maximum.
        // Those clamp it only when they are set afterwards.
        typicalBitrate = typicalBitrateInt;

        MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(typicalBitrate);

    }
    
    /****************************/
	/*		IPTV Methods		*/
	/****************************/
	
	public void setIPTVLocalStorageThreshold(int localStorageTh)
	{
		OTk3RDFCRUQ1NkZDNEMzMDg5NDE1MUI3QTg0alef40sd(localStorageTh);
	}
	
	public void setIPTVLocalTimeShiftEnabled(boolean enable) {
		if (isDelegating())
		{
			delegate.setIPTVLocalTimeShiftEnabled(enable);
			return;
		}
		// The one-argument form forwards to the two-argument overload with null as the second
		// argument.
		setIPTVLocalTimeShiftEnabled(enable, null);
	}

}

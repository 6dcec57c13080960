/*
 * Drives playback of a stream on a Google Cast receiver for a VOPlayer, and hands playback back to
 * that player when the cast session ends. A session listener tracks start, suspend, resume and end
 * in static fields that every instance shares. A RemoteMediaClient callback reacts to receiver
 * status: on the first PLAYING after openMedia it builds local audio and subtitle maps and applies
 * the pending track names; on IDLE it reports completion or error to the player; on BUFFERING it
 * applies a deferred live seek. openMedia resolves the license settings, with per-content values
 * beating defaults, then either resumes matching media or loads new media. Track changes go
 * through applyActiveTrackIds, which also updates the local selected flags.
 */
package com.telvanex.voplayer;

import android.os.Build;
import android.os.Message;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.telvanex.drm.impl.DrmAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChromecastController
{
	/**
	 * Keeps the static session fields in step with the Cast framework. It also moves playback
	 * between the receiver and the local player when a session starts or ends.
	 */
	private class CastSessionListener implements SessionManagerListener
	{
		@Override
		public void onSessionEnded(Session session, int error)
		{
			if (!sessionSuspended)
			{
				sessionActive = false;
				// Re-reads the session from the manager, and the media callback is unregistered
				// only if that still yields a session with a media client.
				currentSession = sessionManager.getCurrentCastSession();
				if (ChromecastController.currentSession != null && ChromecastController.currentSession.getRemoteMediaClient() != null)
				{
					ChromecastController.currentSession.getRemoteMediaClient().unregisterCallback(mediaCallback);
				}
				
				try
				{
	        		if (wasPlaying)
					{
						// A local player in the wrong state throws here, and the exception is
						// swallowed so that the track restore below still runs.
						player.startAt(playbackPosition);
					}
					else
					{
						player.seekTo(playbackPosition);
					}
				}
				catch(IllegalStateException e)
				{
					//Ignore
				}
					
				player.setSubtitleTrack(subtitleTrackName, subtitleType);
				if (audioTrackName != null)
				{
					player.setAudioTrack(audioTrackName);
				}
			}
		}
	
		@Override
		public void onSessionEnding(Session session)
		{
			// Captured before the session is gone, because isPlaying and updateTrackNames both
			// read the receiver through currentSession.
			wasPlaying = isPlaying();
			updateTrackNames();
		}
	
		@Override
		public void onSessionResumeFailed(Session session, int error)
		{
			
		}
	
		@Override
		public void onSessionResumed(Session session, boolean argument)
		{
			// Clearing the flag lets a later onSessionEnded hand playback back to the local player
			// again.
			sessionSuspended = false;
			currentSession = sessionManager.getCurrentCastSession();
		}
	
		@Override
		public void onSessionResuming(Session session, String arg1)
		{
			
		}
	
		@Override
		public void onSessionStartFailed(Session session, int error)
		{
						
		}
	
		@Override
		public void onSessionStarted(Session session, String arg1)
		{
			currentSession = sessionManager.getCurrentCastSession();
			sessionActive = true;
			sessionSuspended = false;
			if (messageChannel != null && currentSession != null)
			{
		    	try
		    	{
		    		// The channel exists only once connect has been called; connect also registers
		    		// it directly if a session already exists.
		    		currentSession.setMessageReceivedCallbacks(messageChannel.getNamespace(), messageChannel);
		    	}
		    	catch (IOException e)
		    	{
		
		    	}
			}
			if (currentSession != null && currentSession.getRemoteMediaClient() != null)
			{
				currentSession.getRemoteMediaClient().registerCallback(mediaCallback);
			}
			autoplay = player.isAutoplay();
			try
			{
				player.prepareChromeCast();
			}
	    	catch (IllegalStateException e)
	    	{
	
	    	}
		}
	
		@Override
		public void onSessionStarting(Session session)
		{
						
		}
	
		@Override
		public void onSessionSuspended(Session session, int argument)
		{
			sessionSuspended = true;
		}
	}
	
	/**
	 * Reacts to receiver player status. Each status is cached in playerState, which the position
	 * getters use to tell whether any status has arrived since stop.
	 */
	private class CastMediaCallback extends RemoteMediaClient.Callback
	{
	   /**
	    * Called when the remote media player status is updated.
	    */
	   @Override
	   public void onStatusUpdated() 
	   {
			if (currentSession != null && currentSession.getRemoteMediaClient() != null)
			{
				int playerState = currentSession.getRemoteMediaClient().getPlayerState();
				ChromecastController.this.playerState = playerState;
				switch (playerState)
				{
					case MediaStatus.PLAYER_STATE_PLAYING:
					{
						mediaSessionActive = true;
						// Only the first PLAYING status after openMedia or construction rebuilds
						// the maps and applies pending names; later PLAYING updates skip this, so
						// user track changes are not overwritten.
						if (needsTrackRefresh)
						{
							ensureTracksLoaded();
							applySelectedTracks();
							needsTrackRefresh = false;
						}
						break;
					}
					
					case MediaStatus.PLAYER_STATE_IDLE:
					{
						int idleReason = currentSession.getRemoteMediaClient().getIdleReason();
						switch(idleReason)
						{
							case MediaStatus.IDLE_REASON_FINISHED:
							{
								// Reports completion to the player. It resets playbackPosition to
								// 0 and records the active track names, so a session that ends
								// afterwards resumes locally from the start.
								ChromecastController.this.sendPlayerMessage(2);
								mediaSessionActive = false;
								playbackPosition = 0;
								updateTrackNames();
								break;
							}
							
							case MediaStatus.IDLE_REASON_ERROR:
							{
								// Reports a receiver error to the player through sendPlayerMessage
								// and marks the media session inactive.
								ChromecastController.this.sendPlayerMessage(200);
								mediaSessionActive = false;
								break;
							}
							
							default:
							{
								break;
							}
						}
						break;
					}
					
					case MediaStatus.PLAYER_STATE_BUFFERING:
					{
						// A live load cannot carry a start position, so loadMedia parks it in
						// pendingSeekPosition. It is applied on the first BUFFERING status and
						// then reset to -1, so it runs only once.
						if (pendingSeekPosition != -1)
						{
							seekTo(pendingSeekPosition);
							pendingSeekPosition = -1;
						}
						break;
					}
					
					default:
					{
						break;
					}
				}
				super.onMetadataUpdated();
			}
	   }
	}
	
	/**
	 * Receives custom-namespace messages from the receiver.
	 */
	private class CastMessageChannel implements Cast.MessageReceivedCallback
	{
	
	    private String namespace;
	
	    CastMessageChannel(String namespace) {
	        this.namespace = namespace;
	    }
	
		public String getNamespace() {
			return namespace;
		}
	
		@Override
		public void onMessageReceived(CastDevice device, String namespace, String message)
		{
			try
			{
				// Messages are parsed as JSON and their type field is read. Text that is not valid
				// JSON, or that lacks a type field, is dropped through the JSONException catch.
				JSONObject jObj = new JSONObject(message);
				String eventType = jObj.getString("type");
				if (eventType.equals("playbackerror"))
				{
					
				}
			}
			catch (JSONException e)
			{
				
			}
		}
	
	}
	
	/**
	 * Static, so every instance reads and replaces the same session, and setCastContext(null) on
	 * one instance clears it for all of them.
	 */
	private static CastSession				currentSession;
	private final long 						pendingTrackIdA = -1; 
	private final long						pendingTrackIdB	=  0;
	private CastContext 					castContext		= null;
	private boolean							initialized		= false;
	private VOPlayer						player			= null;
	private SessionManager					sessionManager	= null;
	private MediaMetadata					metadata		= null;	
	/**
	 * Position of the local player, set from outside through setPlaybackPosition. Playback resumes
	 * locally from this value when the session ends. It is reset to 0 on completion and on stop.
	 */
	private int								playbackPosition		= 0;	
	/**
	 * When true, the next PLAYING status rebuilds the track maps and applies audioTrackName and
	 * subtitleTrackName.
	 */
	private boolean							needsTrackRefresh		= false;
	/**
	 * -1 means no deferred live seek is waiting.
	 */
	private int								pendingSeekPosition		= -1;
	/**
	 * -1 until the first status update, and again after stop. While it is -1 the stream position
	 * and live range getters return 0.
	 */
	private int								playerState				= -1;	
	/**
	 * The default* fields are used only when the matching per-content field set by
	 * setLicenseParams is null.
	 */
	private String							defaultLicenseUrl		= null;
	private String							defaultLicenseCustomData= null;
	private String[]						defaultCookies	= null;
	private String[]						defaultCustomHeaders = null;
	private String							defaultProtectionSystem = null;
	private DrmAgent.EDrmType				drmType			= DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
	private boolean							autoplay		= true;
	private boolean							wasPlaying		= true;
	/**
	 * True while the receiver holds media loaded or resumed by this controller. When false, the
	 * select methods only store names for later.
	 */
	private boolean							mediaSessionActive = false;
	private String							licenseUrl		= null;
	private String							protectionSystem = null;
	private String							drmTypeName		= null;
	private String[]						cookies			= null;
	private String[]						customHeaders 	= null;
	private String							licenseCustomData = null;
	private VOCCastExternalSubtitle[]		externalSubtitles = null;
	private CastMessageChannel 				messageChannel = null;
	/**
	 * Tracks of the local player. Their names fill in receiver tracks that arrive without a name,
	 * matched in order.
	 */
	private VOAudioTrack[]					pendingAudioTracks = null;
	private VOSubtitleTrack[]				pendingSubtitleTracks = null;
	/**
	 * Keyed by receiver track id. Null until loadSubtitleTracks succeeds after each openMedia or
	 * stop.
	 */
	private HashMap<Long, VOSubtitleTrack>	subtitleTracks	= null;
	private HashMap<Long, VOAudioTrack>		audioTracks		= null;
	private String  						subtitleTrackName = null;
	private int  							subtitleType = 0;
	private String  						audioTrackName = null;
	/**
	 * Used only as monitor objects in synchronized blocks, never through lock() or unlock(). They
	 * are created by attachPlayer, so any synchronized use before that would fail on a null
	 * monitor.
	 */
	private Lock							audioLock		= null;
	private Lock							subtitleLock	= null;
	/**
	 * A single instance, so that register and unregister calls always refer to the same callback.
	 */
	private final RemoteMediaClient.Callback	mediaCallback 	= new CastMediaCallback();
	private static boolean sessionActive = false;
	private static boolean sessionSuspended = false;
	private SessionManagerListener 			sessionListener = null;
	
    /**
     * Sends the receiver's current active track ids minus trackId. A trackId of -1 means nothing
     * was found and returns -1 without sending. If removal leaves no ids, applyActiveTrackIds
     * returns -1 and sends nothing.
     */
    private int removeActiveTrack(long trackId)
	{
		long								active[];
		ArrayList<Long>						newTracks = new ArrayList<Long>();
		
		
		active = getActiveTrackIds2();
		if (-1 == trackId)
		{	
			return -1;
		}
		for (long id: active)
		{
			if (id != trackId)
			{
				newTracks.add(id);
			}
		}
		return setActiveTrackIds2(newTracks);
    }

    /**
     * Swaps the active track of trackType for trackId. For example, with active ids [3, 7], audio
     * on 3 and a new audio id 5, it sends [7, 5]. A trackId of -1 returns -1 and leaves the
     * selection untouched.
     */
    private int replaceActiveTrack(long trackId, int trackType)
	{
		long								active[];
		ArrayList<Long>						newTracks = new ArrayList<Long>();
		long								oldTrackId;
		
		
		active = getActiveTrackIds2();
		oldTrackId = findTrackIdByType(trackType);
		if (-1 == trackId)
		{	
			return -1;
		}
		for (long id: active)
		{
			if (id != oldTrackId)
			{
				newTracks.add(id);
			}
		}
		newTracks.add(trackId);
		return setActiveTrackIds2(newTracks);
    }

    /**
     * Unboxes the list into the long[] form that applyActiveTrackIds takes.
     */
    private int setActiveTrackIds2(ArrayList<Long> trackList)
    {
		long[]			trackIds;

		
		if (null == trackList)
		{
        	return -1;
		}
		trackIds = new long[trackList.size()];
		for (int i = 0; i < trackIds.length; i++)
		{
			trackIds[i] = trackList.get(i);
		}
		return applyActiveTrackIds(trackIds);
    }

    /**
     * Returns -1 without sending when there is no session or client, or when the array is null or
     * empty. Otherwise it sends the ids and returns 0 without waiting for the reply.
     */
    private int applyActiveTrackIds(long[] trackIds)
	{
		ArrayList<Long>					activeTracks = null;
		
		
		if (currentSession == null || currentSession.getRemoteMediaClient() == null)
		{
        	return -1;
		}
		if (null == trackIds)
		{
        	return -1;
		}
		if (trackIds.length == 0)
		{
			return -1;
		}
		for (long trackID: trackIds)
		{
		}
		currentSession.getRemoteMediaClient().setActiveMediaTracks(trackIds).setResultCallback(
		   	new ResultCallback()
			{
				@Override
				public void onResult(Result result)
				{
					Status status;
						
					
					if (result instanceof RemoteMediaClient.MediaChannelResult)
					{
						status = ((RemoteMediaClient.MediaChannelResult) result).getStatus();
						if(status.isSuccess())
						{
						}
					}
				}
			}
		);
		
		// The local selected flags are set at once from the requested ids, before the receiver
		// confirms, so getAudioTracks and getSubtitleTracks report the request, not the receiver's
		// state.
		activeTracks = new ArrayList<Long>();
		for (long track: trackIds)
		{
			activeTracks.add(track);
		}
		synchronized(audioLock)
		{
    		if (audioTracks != null) 
    		{
    			for (long track: audioTracks.keySet())
    			{
    				boolean selected = activeTracks.contains(track);
    				getAudioTrack(track).setSelected(selected);
    			}
    		}
		}
		synchronized(subtitleLock)
		{
    		if (subtitleTracks != null)
    		{
    			for (long track: subtitleTracks.keySet())
    			{
    				boolean selected = activeTracks.contains(track);
    				getSubtitleTrack(track).setSelected(selected);
    			}
    		}
		}
		return 0;
    }

    /**
     * Returns the first active receiver id present in the local map for trackType. It returns -1
     * when no active id matches, when the maps are not loaded yet, or when the type is neither
     * audio nor text.
     */
    private long findTrackIdByType(int trackType)
	{
		long							active[];
		long							targetID = -1;
		
		
		active = getActiveTrackIds2();
		for (long id : active)
		{
			switch (trackType)
			{
				case MediaTrack.TYPE_AUDIO:
				{
					if (getAudioTrack(id) != null)
					{
						targetID = id;
					}
					break;
				}
				
				case MediaTrack.TYPE_TEXT:
				{
					if (getSubtitleTrack(id) != null)
					{
						targetID = id;
					}
					break;
				}
				
				default:
				{
					break;
				}
			}
			if (-1 != targetID)
			{
				break;
			}
		}
		return targetID;
	}

    /**
     * Scans the local map for trackType and returns the first id whose name equals name. Maps are
     * HashMaps, so with duplicate names the id picked depends on iteration order. It returns -1
     * when nothing matches or the map is null.
     */
    private long findTrackIdByName(String name, int trackType) 
    {

		long 						targetID = -1;
	
		
		switch (trackType)
		{
			case MediaTrack.TYPE_AUDIO:
			{
				synchronized(audioLock)
				{	
		    		if (audioTracks != null) 
		    		{
						for (long id : audioTracks.keySet())
						{
							if (name.equals(audioTracks.get(id).getName()))
							{
								targetID = id;
								break;
							}
						}
		    		}
				}
				break;
			}
			case MediaTrack.TYPE_TEXT:
			{
				synchronized(subtitleLock)
				{	
	    			if (subtitleTracks != null) 
	    			{
						for (long id : subtitleTracks.keySet())
						{
							if (name.equals(subtitleTracks.get(id).getName()))
							{
								targetID = id;
								break;
							}
						}
	    			}
				}
				break;
			}
			default:
			{
				break;
			}
		}
		
		return targetID;
	}

    /**
     * Picks the content type by substring, checking .mpd, then .m3u8, then .ism, so a URL
     * containing two of them gets the first in that order. It returns an empty string when none
     * appears.
     */
    private String mimeTypeFor(String url)
    {
    	if (url.indexOf(".mpd") != -1)
    	{
    		return "application/dash+xml";
    	}
    	else if (url.indexOf(".m3u8") != -1)
    	{
    		return "application/x-mpegurl";
    	}
    	else if (url.indexOf(".ism") != -1)
    	{
    		return "application/vnd.ms-sstr+xml";
    	}
    	return "";
    }

    /**
     * Only the first call has any effect: it stores the player, creates the two monitors and arms
     * the first-PLAYING track refresh.
     */
    private void attachPlayer(VOPlayer player)
	{		
		if (initialized == false)
		{
			this.player = player;
			initialized = 	true;
			audioLock		= new ReentrantReadWriteLock().writeLock();
			subtitleLock	= new ReentrantReadWriteLock().writeLock();
			needsTrackRefresh = true;
		}
	}
	
	/**
	 * Load media to remote device
	 * @param url MPD, M3U8 or ISM URL
	 * @param licenseUrl License acquisition URL
	 * @param drmType The protection system name
	 * @param playbackPosition Position to start playback
	 * @param live Indicates whether stream is live
	 */
	private void loadMedia(String url, String licenseUrl, String drmType, double playbackPosition, boolean live)
	{
		// For example, with playbackPosition 12.9 and live false, the load starts at 12. With live
		// true and a position of 30, 30 is parked in pendingSeekPosition and the load uses -1.
		long seekPosition = (long)playbackPosition;
		int streamType = live?MediaInfo.STREAM_TYPE_LIVE:MediaInfo.STREAM_TYPE_BUFFERED;
		if (live)
		{
			if (seekPosition != 0)
			{
				pendingSeekPosition = (int)seekPosition;
			}
			seekPosition = -1;
		}
		try
		{
			JSONObject jsonObject;
			jsonObject = new JSONObject();
			jsonObject.put("licenseUrl", licenseUrl);
			jsonObject.put("protectionSystem", drmType);
			// This custom data travels inside MediaInfo, and isSameMedia later reads the
			// licenseUrl and protectionSystem keys back from it.
			String useLicenseCustomData = this.licenseCustomData == null ? this.defaultLicenseCustomData : this.licenseCustomData;
			jsonObject.put("licenseCustomData", useLicenseCustomData);
			if ((cookies != null) || (defaultCookies != null))
			{
				JSONArray jsonArray;
				// JSONArray's array constructor needs API 19. Below that, null is put, and
				// JSONObject.put with a null value removes the key.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
				{
					// Per-content cookies from setLicenseParams win over the defaults from
					// setCookies. The same rule applies to headers below.
					String[] useCookies = this.cookies == null ? this.defaultCookies : this.cookies;
					jsonArray = new JSONArray(useCookies);
				}
				else
				{
					jsonArray = null;
				}
				jsonObject.put("cookies", jsonArray);
			}
			if ((customHeaders != null) || (defaultCustomHeaders != null))
			{
				String[] useCustomHeaders = this.customHeaders == null ? this.defaultCustomHeaders : this.customHeaders;
				JSONArray jsonArray = new JSONArray(useCustomHeaders);
				jsonObject.put("customHeaders", jsonArray);
			}
			ArrayList<MediaTrack> subtitles = new ArrayList<MediaTrack>();
			if (externalSubtitles != null && externalSubtitles.length > 0)
			{
				for (int i = 0; i < externalSubtitles.length; i++)
				{
					// Each external subtitle gets the track id equal to its array index.
					// loadSubtitleTracks relies on this to map receiver track ids back to
					// externalSubtitles.
					subtitles.add(new MediaTrack.Builder(i, MediaTrack.TYPE_TEXT)
							.setName(externalSubtitles[i].getName())
							.setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
							.setContentId(externalSubtitles[i].getUrl())
							.setLanguage(externalSubtitles[i].getLanguage())
							.build());
				}	
			}
			RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
			if (null != remoteMediaClient && null != url)
			{
				remoteMediaClient.load(new MediaInfo.Builder(url)
					.setStreamType(streamType)
					.setContentType(mimeTypeFor(url))
					.setMetadata(metadata)
					.setMediaTracks(subtitles)
					.setCustomData(jsonObject)
					.build(),
					new MediaLoadOptions.Builder()
						.setAutoplay(autoplay)
						.setPlayPosition(seekPosition)
						.setActiveTrackIds(null)
						.build());
			}
		}
		catch (JSONException e)
		{
		}
	}

    /**
     * Compares url with the receiver's content id, then compares the license URL and protection
     * system stored in its custom data. If both license URLs are null, it matches without checking
     * the protection system. A missing key leaves the stored value null through the JSONException
     * catch.
     */
    private boolean isSameMedia(String url, String licenseUrl, String drmType)
	{
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
		String currentURL = remoteMediaClient.getMediaInfo().getContentId();
		String currentLicenseUrl = null;
		String currentDrmType = null;
		try
		{
			JSONObject jsonObject = remoteMediaClient.getMediaInfo().getCustomData();
			if (jsonObject != null)
			{
				currentLicenseUrl = jsonObject.getString("licenseUrl");
				currentDrmType = jsonObject.getString("protectionSystem");
			}
		}
		catch (JSONException e)
		{
		}
		if (currentURL != null && currentURL.equals(url))
		{
			if (currentLicenseUrl == null && licenseUrl == null)
			{
				return true;
			}
			else if (currentLicenseUrl != null && currentLicenseUrl.equals(licenseUrl))
			{
				if (currentDrmType != null && currentDrmType.equals(drmType))
				{
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Maps a position in the local player's seekable range onto the receiver's live seekable
     * range. For example, with a local range [0, 120], position 30 and a receiver range 1000 to
     * 1600: 30*100/120 gives 25, and 25*600/100 + 1000 gives 1150.
     */
    private int convertToLivePosition(int position)
    {
		int[] seekableRange = player.getHttpStreamingSeekableRange();
		int seekableDuration = seekableRange[1] - seekableRange[0];
    	// The position passes through unchanged when either range is empty or the receiver reports
    	// no end.
    	if (seekableDuration > 0)
    	{
			long end = getLiveSeekableEnd();
			long start = getLiveSeekableStart();
			long duration = end - start;
			if (0 != end && 0 < duration)
			{
				// The percentage is computed in integer arithmetic before rounding, so it is
				// truncated to whole percent.
				position = (int)(Math.round( position * 100 / seekableDuration) * duration / 100 + start);
			}
		}
		return position;
    }

    /**
     * Turns a receiver track MIME type into the numeric subtitle type stored in VOSubtitleTrack.
     * Null or any unlisted type gives 0.
     */
    private int subtitleTypeFor(String mimeType)
    {
    	if (mimeType == null) return 0;
    	if (mimeType.equals("text/vtt")) return 3;
    	else if (mimeType.equals("application/ttml+xml")) return 6; 
    	else if (mimeType.equals("application/mp4")) return 6;
    	else if (mimeType.equals("text/cea-708")) return 2;
    	return 0;
    }

    /**
     * Returns null when the maps are not loaded or the id is not an audio track. Callers use this
     * to test a track's type.
     */
    private VOAudioTrack getAudioTrack(long trackId)
    {
        VOAudioTrack outTrack;
        
        synchronized(audioLock)
		{
    		outTrack = audioTracks != null  && audioTracks.containsKey(Long.valueOf(trackId)) ? audioTracks.get(Long.valueOf(trackId)) : null;
    	}
    	return outTrack;
    }

    private VOSubtitleTrack getSubtitleTrack(long trackId)
    {
        VOSubtitleTrack outTrack;
        
        synchronized(subtitleLock)
		{
    		outTrack = subtitleTracks != null  && subtitleTracks.containsKey(Long.valueOf(trackId)) ? subtitleTracks.get(Long.valueOf(trackId)) : null;
    	}
    	return outTrack;
	}

    /**
     * Posts an event to the player's handler. Code 200 goes with arg1 19000 and arg2 19001, and
     * code 2 goes with zeros. Any other code is sent with the obtained message's fields untouched.
     * Nothing is sent when no player is attached.
     */
    private void sendPlayerMessage(int what)
    {
		Message message;
		
		
		if (this.player != null)
		{
			message = this.player.eventHandler.obtainMessage();
			switch(what)
			{
				case 200:
				{
					message.what = 200;
					message.arg1 = 19000;
					message.arg2 = 19001;
					break;
				}
				
				case 2:
				{
					message.what = 2;
					message.arg1 = 0;
					message.arg2 = 0;
					break;
				}
				
				default:
				{
					break;
				}
			}
			this.player.eventHandler.sendMessage(message);
		}
	}

    private boolean hasExternalSubtitle(long index)
    {
		// Uses > so that only indexes inside the array pass.
		return (externalSubtitles != null && externalSubtitles.length > index);
	}
	
	/**
	 * Never returns null: without a session, client, status or id list, it returns an empty array,
	 * so callers can loop over the result directly.
	 */
	private long[] getActiveTrackIds2()
	{
		long[] result = null;
		
		if (currentSession != null && currentSession.getRemoteMediaClient() != null && currentSession.getRemoteMediaClient().getMediaStatus() != null 
				&& currentSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds() != null)
		{
			result = currentSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds();
		}
		else
		{
			result = new long[0];
		}
		return result;
	}

	/**
	 * Returns 0 when there is no client or no status has been seen since stop.
	 * convertToLivePosition and getCurrentPosition treat an end of 0 as an unknown range.
	 */
	private long getLiveSeekableEnd()
	{
		long result = 0;
		
		if (currentSession != null && currentSession.getRemoteMediaClient() != null && playerState != -1)
		{
			result = currentSession.getRemoteMediaClient().getApproximateLiveSeekableRangeEnd();
		}
		return result;
	}
	
	private long getLiveSeekableStart()
	{
		long result = 0;
		
		if (currentSession != null && currentSession.getRemoteMediaClient() != null && playerState != -1)
		{
			result = currentSession.getRemoteMediaClient().getApproximateLiveSeekableRangeStart();
		}
		return result;
	}

	private long getStreamPosition()
	{
		long result = 0;
		
		if (currentSession != null && currentSession.getRemoteMediaClient() != null && playerState != -1)
		{
			result = currentSession.getRemoteMediaClient().getApproximateStreamPosition();
		}
		return result;
	}
	
	/**
	 * Never returns null: without media info or a track list, it returns an empty list.
	 */
	private List<MediaTrack> getMediaTracks2()
	{
		List<MediaTrack> result;
		
		if (currentSession != null && currentSession.getRemoteMediaClient() != null && currentSession.getRemoteMediaClient().getMediaInfo() != null 
				&& currentSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() != null)
		{
			result = currentSession.getRemoteMediaClient().getMediaInfo().getMediaTracks();
		}
		else
		{
			result = new ArrayList<MediaTrack>(0);
		}
		return result;
	}
	
	/**
	 * Static, so it reports the session shared by all instances.
	 */
	protected static boolean isCastSessionActive()
	{
		return (currentSession != null && sessionActive);
	}
	
	private boolean isLiveStream2()
	{
		boolean result = false;
		
		if (currentSession != null && currentSession.getRemoteMediaClient() != null)
		{
			result = currentSession.getRemoteMediaClient().isLiveStream();
		}
		return result;
	}

	/**
	 * Records the active audio and subtitle names and the subtitle type, for the local player when
	 * the session ends. The loop stops once it has found one track of each kind.
	 */
	private void updateTrackNames()
	{
		long[] active = getActiveTrackIds2();

		if (currentSession == null || currentSession.getRemoteMediaClient() == null || currentSession.getRemoteMediaClient().getMediaStatus() == null)
		{
			// Returns without changing the stored names when the receiver has no media status, so
			// the names from openMedia or a selection stay in place.
			return;
		}
		VOAudioTrack activeAudio = null;
		VOSubtitleTrack activeSubtitle = null;
		for (long id : active)
		{
			VOAudioTrack audio = getAudioTrack(id);
			VOSubtitleTrack subtitle = getSubtitleTrack(id);
			if (subtitle != null)
			{
				activeSubtitle = subtitle;
			}
			if (audio != null)
			{
				activeAudio = audio;
			}
			if (activeAudio != null && activeSubtitle != null)
			{
				break;
			}
		}
		audioTrackName = null;
		if (activeAudio != null)
		{
			audioTrackName = activeAudio.getName();
		}
		subtitleType = 0;
		subtitleTrackName = null;
		
		if (activeSubtitle != null)
		{
			subtitleTrackName = activeSubtitle.getName();
			subtitleType = activeSubtitle.getSubtitleType();
		}
	}
		
	/**
	 * Builds each map only if it is missing, so after openMedia or stop cleared them, the first
	 * call rebuilds them from the receiver. The load methods leave a map null when the receiver
	 * has no track info yet.
	 */
	private void ensureTracksLoaded()
	{
		synchronized (subtitleLock)
		{
			if (subtitleTracks == null)
			{
				loadSubtitleTracks();
			}
		}
		synchronized (audioLock)
		{
			if (audioTracks == null)
			{
				loadAudioTracks();
			}
		}
	}
	
	/*--------------------- protected methods --------------------------*/
		
	protected void openMedia(double startPosition, VOAudioTrack[] audioTracks, String currentAudioTrack, VOSubtitleTrack[] subtitleTracks, String currentSubtitleTrack, boolean bIsLive)
	{
		// Per-content values from setLicenseParams win over the defaults. The type name falls back
		// to the drmType enum's text.
		String useLicenseUrl = licenseUrl == null ? defaultLicenseUrl : licenseUrl;
		String finalProtectionSystem = protectionSystem == null ? defaultProtectionSystem : protectionSystem;
		String finalDrmTypeName = drmTypeName == null ? drmType.toString() : drmTypeName;;
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
		if (null != remoteMediaClient)
		{
			pendingAudioTracks = audioTracks;
			pendingSubtitleTracks = subtitleTracks;
			audioTrackName = currentAudioTrack;
			// With no explicit audio name, the first local track flagged as selected supplies the
			// name to apply once tracks are known.
			if (currentAudioTrack == null && audioTracks != null)
			{
				for (VOAudioTrack audioTrack: audioTracks)
				{
					if (audioTrack.IsSelected())
					{
						audioTrackName = audioTrack.getName();
						break;
					}
				}
			}
			subtitleTrackName = currentSubtitleTrack;
			subtitleType = 0;
			// Maps are cleared and needsTrackRefresh is set, so the next PLAYING status rebuilds
			// them from the new media and applies the names stored above.
			ChromecastController.this.audioTracks = null;
			ChromecastController.this.subtitleTracks = null;
			needsTrackRefresh = true;
			if (remoteMediaClient.hasMediaSession() && remoteMediaClient.getMediaInfo() != null)
			{
				if (isSameMedia(useLicenseUrl, finalProtectionSystem, finalDrmTypeName))
				{
					// Media already on the receiver is kept instead of reloaded. It is resumed
					// only if it is paused and this controller had marked it active.
					if (remoteMediaClient.isPaused() && mediaSessionActive)
					{
						remoteMediaClient.play();
					}
					
					mediaSessionActive = true;
					//The following will just capture a list of tracks
					ensureTracksLoaded();
					return;
				}
				else
				{
					// Different media is stopped before the new load.
					remoteMediaClient.stop();
				}
			}
			loadMedia(useLicenseUrl, finalProtectionSystem, finalDrmTypeName, startPosition, bIsLive);
		}
	}
	
	protected void setDrmType(DrmAgent.EDrmType drmType)
	{
		this.drmType = drmType;
	}
	
	/**
	 * A non-null context registers the session listener, which is created once per instance,
	 * adopts the current session, and wires the channel and media callback to it. Null undoes all
	 * of this and clears the shared static session.
	 */
	protected void setCastContext(Object context)
	{
		if (context != null)
		{
			this.castContext = (CastContext) context;
			if (sessionListener == null)
				sessionListener = new CastSessionListener();
			sessionManager = castContext.getSessionManager();
			sessionManager.addSessionManagerListener(sessionListener);
			currentSession = sessionManager.getCurrentCastSession();
			if (messageChannel != null && currentSession != null)
			{
		    	try
		    	{
					currentSession.setMessageReceivedCallbacks(messageChannel.getNamespace(), messageChannel);
		    	}
		    	catch (IOException e)
		    	{
		    	}
			}
			if (currentSession != null && currentSession.getRemoteMediaClient() != null)
			{
				currentSession.getRemoteMediaClient().registerCallback(mediaCallback);
			}
		}
		else
		{
			castContext = null;
			if (sessionManager != null)
				sessionManager.removeSessionManagerListener(sessionListener);
			if (currentSession != null && currentSession.getRemoteMediaClient() != null)
			{
				currentSession.getRemoteMediaClient().unregisterCallback(mediaCallback);
			}
			sessionManager = null;
			currentSession = null;
			messageChannel = null;
			mediaSessionActive = false;
		}
	}

	/**
	 * Only non-null, non-empty values overwrite, so a value from an earlier call persists and
	 * cannot be cleared here. Cookie and header arrays are copied into new arrays; the subtitle
	 * array is stored as given.
	 */
	protected void setLicenseParams(String picUrl, String picProtectionSystem, DrmAgent.EDrmType picDrmType, String[] picCookies, String[] picCustomHeaders, String picCustomLicenseData, VOCCastExternalSubtitle[] subtitles)
	{	
		if (picUrl != null)
		{
			licenseUrl = picUrl;
		}
		if (picProtectionSystem != null && picProtectionSystem.isEmpty() == false)
		{
			protectionSystem = picProtectionSystem;
		}
		// The UNKNOWN enum text counts as not set, so drmTypeName keeps its previous value.
		if (picDrmType != null && picDrmType.toString().equals("UNKNOWN") == false)
		{
			drmTypeName = picDrmType.toString();
		}
		if (picCookies != null && picCookies.length != 0)
		{
			cookies = new String[picCookies.length];
			System.arraycopy(picCookies, 0, cookies, 0, picCookies.length);
		}
		if (picCustomHeaders != null && picCustomHeaders.length != 0)
		{
			customHeaders = new String[picCustomHeaders.length];
			System.arraycopy(picCustomHeaders, 0, customHeaders, 0, picCustomHeaders.length);
		}	
		if (picCustomLicenseData != null && picCustomLicenseData.isEmpty() == false)
		{
			licenseCustomData = picCustomLicenseData;
		}
		if (subtitles != null && subtitles.length > 0)
		{
			externalSubtitles = subtitles;
		}
	}

	protected void setCookies(String[] cookies)
	{
		if (cookies != null)
		{
			for (String cookie : cookies)
			{
				this.defaultCookies = cookies[0].split(";");
			}
		}
		else
		{
			this.defaultCookies = null;
		}
	}
	
	protected void setDefaultLicenseUrl(String licenseUrl)
	{
		this.defaultLicenseUrl = licenseUrl;
	}
	
	protected void setDefaultProtectionSystem(String protectionSystem)
	{
		this.defaultProtectionSystem = protectionSystem;
	}
	
	protected void setDefaultLicenseCustomData(String licenseCData)
	{
		this.defaultLicenseCustomData = licenseCData;
	}
	
	protected void setPlaybackPosition(int newPlaybackPosition)
	{
		playbackPosition = newPlaybackPosition;		
	}
	
	protected int getPlaybackPosition()
	{
		return playbackPosition;
	}
	
	/**
	 * On a live stream the position is first mapped into the receiver's seekable range by
	 * convertToLivePosition.
	 */
	protected void seekTo(int seekPosition)
	{
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
		if (null != remoteMediaClient)
		{
			remoteMediaClient.seek(isLiveStream2()?convertToLivePosition(seekPosition):seekPosition);
		}
	}
	
	/**
	 * For on-demand streams it returns the receiver's approximate position as is. For live streams
	 * with a known range it maps back into the local seekable range, so a value from seekTo comes
	 * back out.
	 */
	protected int getCurrentPosition()
	{
		long position = getStreamPosition();
		long start = getLiveSeekableStart();
		long end = getLiveSeekableEnd();
		long duration = end - start;
		if (isLiveStream2())
		{
			if (0 == end)
			{
				;
			}
			else
			{
				if (0 < duration)
				{
					int[] seekableRange = player.getHttpStreamingSeekableRange();
					long seekableDuration = seekableRange[1] - seekableRange[0];
					position -= start;
					if (position < 0 || duration == 0)
					{
						position = seekableDuration;
					}
					else
					{
						// Reverses convertToLivePosition. For example, a position of 1150 with a
						// start of 1000, a duration of 600 and a local range of 120 gives
						// 150*120/600, which is 30. A position before the start returns the local
						// range length.
						position = position * seekableDuration / duration;
					}
				}
			}
		}
		return (int)position;
	}
	
	/**
	 * Creates the channel only once, so later calls with another namespace are ignored. With a
	 * live session it registers at once and marks the shared session active; otherwise
	 * onSessionStarted registers it later.
	 */
	protected void connect(String namespace)
	{
		if (messageChannel == null)
		{
			messageChannel = new CastMessageChannel(namespace);
			if (currentSession != null)
			{
				sessionActive = true;
		    	try
		    	{
					currentSession.setMessageReceivedCallbacks(messageChannel.getNamespace(), messageChannel);
		    	}
		    	catch (IOException e)
		    	{
		    	}
			}
		}
	}
	
	/**
	 * Rebuilds the audio map from the receiver's tracks and active ids. Nothing changes until the
	 * receiver reports both media info and an active id list. A track's name comes from the
	 * receiver, else from the next unused local track name, else from its language.
	 */
	protected void loadAudioTracks()
	{
		if (currentSession != null && currentSession.getRemoteMediaClient() != null && currentSession.getRemoteMediaClient().getMediaInfo() != null 
				&& currentSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() != null && currentSession.getRemoteMediaClient().getMediaStatus() != null 
				&& currentSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds() != null)
		{
			List<MediaTrack>		tracks = getMediaTracks2();
			long[]					active = getActiveTrackIds2();
			HashMap<Long, VOAudioTrack>		audioTracks = new HashMap<Long, VOAudioTrack>();
			VOAudioTrack 					track;
			int						pendingIndex = 0;
	
			
			for (int i = 0; i < tracks.size(); i++)
			{
				MediaTrack mediaTrack = tracks.get(i);
				if (mediaTrack.getType() == MediaTrack.TYPE_AUDIO)
				{
					long id 		= mediaTrack.getId();
					String name 	= mediaTrack.getName();
					String lang		= mediaTrack.getLanguage();
					String format	= mediaTrack.getContentType();
					if (name == null)
					{
						// pendingIndex advances only when a local name is used. For example,
						// receiver tracks 1 and 2 without names and local names English and French
						// give 1 as English and 2 as French.
						if (pendingAudioTracks != null && pendingIndex < pendingAudioTracks.length)
						{
							VOAudioTrack pendingTrack = pendingAudioTracks[pendingIndex];
							if (pendingTrack != null)
							{
								name = pendingTrack.getName();
								pendingIndex++;
							}
						}
					}
					if (name == null)
					{
						name = lang;
					}
					
					boolean selected = false;
					
					for (long activeID: active)
					{
						if (activeID == id)
						{
							selected = true;
							break;
						}
					}
					track = new	VOAudioTrack(name, lang, format, selected, false);
					audioTracks.put(id, track);
				}
			}
			// The new map replaces the old one in a single assignment, so readers see either the
			// old map or the full new one.
			this.audioTracks = audioTracks;
		}
		
	}
	
	/**
	 * Returns null before the tracks are loaded. The order follows HashMap iteration, not the
	 * receiver's track order.
	 */
	protected VOAudioTrack[] getAudioTracks()
	{
		VOAudioTrack[] returnValue = null;
		if (audioTracks == null) return returnValue;
		returnValue = audioTracks.values().toArray(new VOAudioTrack[audioTracks.size()]);
		return returnValue;
	}
	
	/**
	 * Works like loadAudioTracks for text tracks, except that ids matching an external subtitle
	 * take that entry's name and language and get type 1. Other tracks get their type from their
	 * MIME type.
	 */
	protected void loadSubtitleTracks()
	{
		if (currentSession != null && currentSession.getRemoteMediaClient() != null && currentSession.getRemoteMediaClient().getMediaInfo() != null 
				&& currentSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() != null && currentSession.getRemoteMediaClient().getMediaStatus() != null
				&& currentSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds() != null)
		{
			List<MediaTrack>		tracks = getMediaTracks2();
			long[]					active = getActiveTrackIds2();
			HashMap<Long, VOSubtitleTrack>	subtitleTracks = new HashMap<Long, VOSubtitleTrack>();
			VOSubtitleTrack	track;
			int						pendingIndex = 0;
			
			for (int i = 0; i < tracks.size(); i++)
			{
				MediaTrack mediaTrack = tracks.get(i);
				if (mediaTrack.getType() == MediaTrack.TYPE_TEXT)
				{
					long id 		= mediaTrack.getId();
					String name 	= mediaTrack.getName();
					String lang		= mediaTrack.getLanguage();
					long kind		= mediaTrack.getSubtype();
					int type;
					
					boolean selected = false;
					
					for (long activeID: active)
					{
						if (activeID == id)
						{
							selected = true;
							break;
						}
					}
					// The guard and the name and language reads both use the track id. This works
					// because loadMedia gives external subtitle i the id i.
					if (hasExternalSubtitle(id))
					{
						name = externalSubtitles[(int)id].getName();
						type = 1;
						lang = externalSubtitles[(int)id].getLanguage();
					}
					else
					{
						type = subtitleTypeFor(mediaTrack.getContentType());
						if (name == null)
						{
							if (pendingSubtitleTracks != null && pendingIndex < pendingSubtitleTracks.length)
							{
								VOSubtitleTrack pendingTrack = pendingSubtitleTracks[pendingIndex];
								if (pendingTrack != null)
								{
									name = pendingTrack.getName();
									pendingIndex++;
								}
							}
						}
						if (name == null)
						{
							name = lang;
						}
					}
					track = new VOSubtitleTrack(name, lang, type, selected, (int)kind);
					subtitleTracks.put(id, track);
				}
			}
			this.subtitleTracks = subtitleTracks;
		}
	}
	
	/**
	 * Returns null before the tracks are loaded. The order follows HashMap iteration.
	 */
	protected VOSubtitleTrack[] getSubtitleTracks()
	{
		VOSubtitleTrack[] returnValue = null;
		if (subtitleTracks == null) return returnValue;
		returnValue = subtitleTracks.values().toArray(new VOSubtitleTrack[subtitleTracks.size()]);
		return returnValue;
	}
	
	protected void setCustomHeaders(String[] customHeaders)
	{
		this.defaultCustomHeaders = customHeaders;
	}	
		
	/**
	 * With active media it swaps the receiver's audio track at once and returns -1 if the name is
	 * unknown. Otherwise it stores the name for applySelectedTracks and returns 0.
	 */
	protected int selectAudioTrack(String trackName)
	{
		int result = 0;
		long trackId = -1;
		
		if (mediaSessionActive)
		{
			trackId = findTrackIdByName(trackName, MediaTrack.TYPE_AUDIO);
			result = replaceActiveTrack(trackId, MediaTrack.TYPE_AUDIO);
		}
		else
		{
			//Apply on next media session start
			audioTrackName = trackName;
		}
		return result;
	}
	
	/**
	 * Resolves the stored names to receiver ids and sends them together. A name is cleared once it
	 * matches, so it is not applied again; a name that does not match stays stored.
	 */
	protected void applySelectedTracks()
	{
		long subtitleTrackId = -1;
		long audioTrackId = -1;
		
		if (subtitleTrackName != null && subtitleTracks != null)
		{
			for (long id: subtitleTracks.keySet())
			{
				VOSubtitleTrack track = getSubtitleTrack(id);
				if (subtitleTrackName.equals(track.getName()))
				{
					subtitleTrackId = id;
					subtitleTrackName = null;
					break;
				}
			}
		}
		if (audioTrackName != null && audioTracks != null)
		{
    		for (long id : audioTracks.keySet())
    		{
    			if (audioTrackName.equals(getAudioTrack(id).getName()))
    			{
    				audioTrackId = id;
    				audioTrackName = null;
    				break;
    			}
    		}
		}
		int count = 0;
		if (audioTrackId != -1)
		{
			count += 1;
		}
		if (subtitleTrackId != -1)
		{
			count += 1;
		}
		long trackIds[] = new long[count];
		count = 0;
		
		if (audioTrackId != -1)
		{
			// Ids fill from the end: with both found, the audio id lands at index 1 and the
			// subtitle id at index 0. With only one found, it lands at index 0.
			trackIds[trackIds.length - 1 - count] = audioTrackId;
			count += 1;
		}
		if (subtitleTrackId != -1)
		{
			trackIds[trackIds.length - 1 - count] = subtitleTrackId;
			count += 1;
		}
		if (count > 0) applyActiveTrackIds(trackIds);
	}
	
	/**
	 * A null name with active media removes the subtitle track. Without active media, the name and
	 * type are stored for later, and null clears a pending subtitle.
	 */
	protected int selectSubtitle(String trackName, int trackType)
	{
		int result = 0;
		long trackId;
		
		if (mediaSessionActive)
		{
			if (trackName != null)
			{
				trackId = findTrackIdByName(trackName, MediaTrack.TYPE_TEXT);
				result = replaceActiveTrack(trackId, MediaTrack.TYPE_TEXT);
			}
			else
			{
				deselectSubtitle();
			}
		}
		else
		{
			//Apply on next media session start
			subtitleTrackName = trackName;
			subtitleType = trackType;
		}
		return result;
	}
	
	/**
	 * When no subtitle is active, findTrackIdByType gives -1 and removeActiveTrack sends nothing.
	 * The stored name and type are cleared either way.
	 */
	protected void deselectSubtitle()
	{
		removeActiveTrack(findTrackIdByType(MediaTrack.TYPE_TEXT));
		subtitleTrackName = null;
		subtitleType = 0;
	}
	
	protected void unregisterSessionListener()
	{
		if (sessionManager != null)
			sessionManager.removeSessionManagerListener(sessionListener);
	}

	protected void setMetadata2(Object metadata)
	{
		if (metadata != null)
		{
			this.metadata = (MediaMetadata) metadata;
		}
		else
		{
			this.metadata = null;
		}
	}
	
	/**
	 * Reports false without a session or without a media session on the receiver.
	 */
	protected boolean isPlaying()
	{
		if (currentSession != null)
		{
			RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
			if (remoteMediaClient != null && remoteMediaClient.hasMediaSession())
			{
				return remoteMediaClient.isPlaying();
			}
		}
		return false;
	}
	
	/**
	 * Stops the receiver and clears every per-media field. Setting playerState to -1 makes the
	 * position getters return 0 until the next status update.
	 */
	protected void stop()
	{
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
		if (null != remoteMediaClient)
		{
			remoteMediaClient.stop();
		}
		externalSubtitles = null;
		pendingAudioTracks = null;
		pendingSubtitleTracks = null;
		audioTracks = null;
		subtitleTracks = null;
		audioTrackName = null;
		subtitleTrackName = null;
		subtitleType = 0;
		pendingSeekPosition = -1;
		playbackPosition = 0;
		playerState = -1;
	}
	
	protected void pause()
	{
		RemoteMediaClient remoteMediaClient = currentSession.getRemoteMediaClient();
		if (null != remoteMediaClient)
		{
			try
			{
				// The client may throw IllegalStateException, which is swallowed so that the call
				// never propagates it.
				remoteMediaClient.pause();
			}
			catch(IllegalStateException e)
			{
				//Ignore
			}
		}
	}

	/**
	 * attachPlayer runs first because it creates the monitors that the session and track code
	 * synchronize on.
	 */
	protected ChromecastController(Object castContext, VOPlayer player)
	{
		attachPlayer(player);
		setCastContext((CastContext) castContext);
	}
	
	/**
	 * Attaches the player and opens the message channel with castID as its namespace. No session
	 * listener is registered here.
	 */
	protected ChromecastController(String castID, VOPlayer player)
	{
		attachPlayer(player);
		connect(castID);
	}

	// Session tag of the content, given to the receiver with the next media load.
	protected void e(String tag)
	{
		sessionTag = tag;
	}

	// URL of an external subtitle file, offered with the next media load.
	protected void f(String url)
	{
		externalSubtitleUrl = url;
	}

	private String sessionTag = null;
	private String externalSubtitleUrl = null;
}

package com.telvanex.drm.impl;

import android.content.Context;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.os.Build;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.MediaHeaders;
import com.telvanex.voplayer.VOPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/** Base class for DRM agent. For internal use. */
abstract public class VOBaseMediaDrmAgent extends DrmAgent implements VOMediaDrmAgent,
    VOPlayer.OnInformationListener, VOPlayer.OnErrorListener, VOPlayer.OnPreparedListener
{
    /** Listener for key status changes and expiration updates. */
    private class KeyStatusListener extends SessionEventListener
        implements MediaDrm.OnKeyStatusChangeListener, MediaDrm.OnExpirationUpdateListener
    {
        @Override
        public void onExpirationUpdate(MediaDrm md, byte[] sessionId, long expirationTime)
        {
            if(released)
            {
                return;
            }
            VOMediaDrmSession session = findSession(sessionId);
            if(session != null)
            {
                session.updateRemainingTime(expirationTime);
            }

        }

        @Override
        public void onKeyStatusChange(MediaDrm md, byte[] sessionId,
            List<MediaDrm.KeyStatus> keyInfo, boolean hasNewUsableKey)
        {
            if(released)
            {
                return;
            }
            for(MediaDrm.KeyStatus key : keyInfo)
            {
                byte[] keyId = key.getKeyId();
                int status = key.getStatusCode();
                //noinspection SynchronizeOnNonFinalField
                synchronized(keyStatuses)
                {
                    keyStatuses.put(VOUtils.bytesToUUID(keyId), status);
                }
            }
            VOMediaDrmSession session = findSession(sessionId);
            if(session != null)
            {
                session.updateKeyStatuses(keyInfo, hasNewUsableKey);
            }
        }
    }

    /** Listener for events. Also used as proxy between sessions and agents. */
    private class SessionEventListener
        implements MediaDrm.OnEventListener, VOMediaDrmSession.OnMediaDrmSessionListener
    {

        /**
         * Collapses the per-session results of a multi-session open into the events the agent
         * listener sees. Counts are cleared afterwards, so each batch of pending sessions is
         * reported once.
         */
        private void dispatchEvent(int event, Object data)
        {
            switch(event)
            {
                case 0:
                    // A success that follows earlier sessions reporting event 3 sends that event
                    // first, then the success.
                    if(eventCounts[3] > 0)
                    {
                        notifyListener(3, null);
                    }
                    notifyListener(event, data);
                    break;
                case 1:
                case 4:
                case 5:
                case 19:
                    // A failure is passed on as it stands when no session in the batch succeeded.
                    // It is also passed on when none reported event 3. Otherwise the earlier event
                    // 3 and success are replayed in place of the failure.
                    if(eventCounts[0] == 0)
                    {
                        notifyListener(event, data);
                    }
                    else if(eventCounts[3] == 0)
                    {
                        notifyListener(event, data);
                    }
                    else
                    {
                        if(eventCounts[3] > 0)
                        {
                            notifyListener(3, null);
                        }
                        if(eventCounts[0] > 0)
                        {
                            notifyListener(0, null);
                        }
                    }
                    break;
                case 3:
                    // Event 3 is sent before any success held back from earlier sessions in the
                    // batch.
                    notifyListener(event, data);
                    if(eventCounts[0] > 0)
                    {
                        notifyListener(0, null);
                    }
                    break;
                default:
                    break;
            }
            // Resetting both arrays here means a later batch starts from zero, so event 2 may
            // again be forwarded once.
            Arrays.fill(eventCounts, 0);
            Arrays.fill(dispatchedCounts, 0);
        }

        private void notifyListener(int event, Object data)
        {
            if(drmListener != null)
            {
                drmListener.onDrmEvent(event, data);
            }
            // Event codes index arrays of length 20, so an event outside 0..19 would throw here.
            dispatchedCounts[event]++;
        }

        /**
         * Synchronized so that pendingSessionCount and the counters are updated by one session
         * callback at a time.
         */
        @Override
        public synchronized void onDrmEvent(int event, Object data, VOMediaDrmSession session)
        {
            // After release, a late session callback only frees its own session; nothing reaches
            // the listener.
            if(released)
            {
                session.release();
                return;
            }

            switch(event)
            {
                case 0:
                    setCurrentSession(session);
                    // Each success or failure uses up one pending session. The batch is dispatched
                    // only when the last one reports. For example, with three streams, the first
                    // two only increment counters and the third dispatches.
                    if(--pendingSessionCount > 0)
                    {
                        eventCounts[event]++;
                    }
                    else
                    {
                        dispatchEvent(event, data);
                    }
                    break;
                case 2:
                    // Event 2 reaches the listener at most once per batch. Later ones are dropped
                    // until dispatchEvent clears the counters.
                    if((dispatchedCounts[event] > 0))
                    {
                        break;
                    }
                    //noinspection fallthru
                case 6:
                case 7:
                case 8:
                case 9:
                case 16:
                case 17:
                case 18:
                    notifyListener(event, data);
                    break;
                case 1:
                case 4:
                case 5:
                case 19:
                    // A failed session is released and dropped from the list before the batch is
                    // counted down, so findSession no longer returns it.
                    if(session != null)
                    {
                        session.release();
                    }
                    if(sessions != null)
                    {
                        //noinspection SynchronizeOnNonFinalField
                        synchronized(sessions)
                        {
                            sessions.remove(session);
                        }
                    }
                    if(--pendingSessionCount > 0)
                    {
                        eventCounts[event]++;
                    }
                    else
                    {
                        dispatchEvent(event, data);
                    }
                break;
                case 3:
                    // Event 3 does not use up a pending session. It is deferred while more than
                    // one session is outstanding.
                    if(pendingSessionCount > 1)
                    {
                        eventCounts[event]++;
                    }
                    else
                    {
                        dispatchEvent(event, data);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data)
        {
            if(released)
            {
                return;
            }

            VOMediaDrmSession session = findSession(sessionId);
            if(session != null)
            {
                session.handleAgentEvent(event, extra, data);
            }
        }
    }

    protected static int sessionCounter;
    protected String drmUrl = null;
    protected UUID schemeUuid = null;
    private int pendingFlags = 0;
    protected String storeFileName = null;
    protected JSONObject licenseStore = null;
    protected boolean released = false;
    /** Has init method run */
    protected boolean drmInitialized = false;
    private boolean playerError = false;
    private boolean playerPrepared = false;
    /** Agent listener, listen to session event, and re-transmit */
    protected OnMediaDrmAgentListener drmListener = null;
    protected VOMediaDrmSession currentSession = null;
    protected MediaDrm mediaDrm = null;
    protected MediaCrypto videoCrypto = null;
    protected MediaCrypto audioCrypto = null;
    private boolean waitingForPlayer = false;
    private RightsMode rightsMode = RightsMode.UNKNOWN;
    private RightsInfo rightsInfo = null;
    private String userAgent = null;
    protected int securityLevel = 0;
    protected long licenseValidityThreshold = 0;
    protected long licenseDurationThreshold = 60;
    protected VOMediaDrmAgent.EDrmLicenseAcquisitionType acquisitionType =
        VOMediaDrmAgent.EDrmLicenseAcquisitionType.PERSISTENT;
    protected VOMediaDrmAgent.EDrmLicenseRenewKeyPolicy renewKeyPolicy =
        VOMediaDrmAgent.EDrmLicenseRenewKeyPolicy.AUTOMATIC;
    protected ArrayList<VOMediaDrmSession> sessions = null;
    /** Previous sessions, released once their number exceeds the session limit. */
    protected ArrayList<VOMediaDrmSession> expiredSessions = null;
    protected Integer pendingSessionCount = 0;
    private ArrayList<MediaHeaders> streams = null;
    /** Index into pending streams */
    protected int streamIndex = 0;
    protected boolean multiDrmSession = false;
    protected int[] eventCounts = null;
    protected int[] dispatchedCounts = null;
    protected Map<UUID, Integer> keyStatuses = null;
    protected int maxSessions = 8;
    private SSLContext licenseSslContext = null;
    private SSLContext personalizationSslContext = null;
    /** Not instance event listener, but listener for MediaDrm session events */
    protected SessionEventListener eventListener = null;

    /** MediaDrm session skeleton creation factory method */
    abstract protected VOMediaDrmSession createSession(Context context, MediaHeaders streamHeaders,
                                                       VOMediaDrmSession.OnMediaDrmSessionListener listener);

    /** Mode code for internal player */
    private static int toModeCode(RightsMode rightsMode)
    {
        switch(rightsMode)
        {
            case ACQUIRE:
                return 1;
            case DELETE:
                return 2;
            case INFO:
                return 3;
            default:
                return 0;
        }
    }

    /** MediaDrm agent constructor.
     @param context Any suitable context to find app dir
     @param type DRM type
     @param schemeUuid Java representation of DRM UUID
     @param storeFileName File name for license store (JSON)
     @param player Top level VO player
     @param drmUrl DRM URL
     */
    public VOBaseMediaDrmAgent(Context context, EDrmType type, UUID schemeUuid,
    String storeFileName, VOPlayer player, String drmUrl)
    {
        super(context, type, player);
        this.drmUrl = drmUrl;
        this.schemeUuid = schemeUuid;
        this.storeFileName = storeFileName;
        licenseStore = LicenseStore.load(this.context, storeFileName);
        sessions = new ArrayList<>();
        expiredSessions = new ArrayList<>();
        streams = new ArrayList<>();
        keyStatuses = new HashMap<>();
        eventCounts = new int[20];
        dispatchedCounts = new int[20];
    }

    /** Check that the system supports a UUID
     @param uuid suspected UUID
     @return support status
     */
    public static boolean isUuidSupported(UUID uuid)
    {
        // MediaDrm exists only from API 18, so older systems report no support rather than failing
        // on the class.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2? MediaDrm.isCryptoSchemeSupported(uuid) : false;
    }

    private VOMediaDrmSession findSession(byte[] sessionId)
    {
        // An empty or null ID matches no session below, because Arrays.equals needs the stored ID
        // to match exactly.
        if((sessionId == null) || (sessionId.length <= 0))
        {
            // alert
        }

        // The lock is taken on a local copy because release() sets the field to null inside the
        // same lock. The null check below then covers a lookup that ran after release.
        ArrayList<VOMediaDrmSession> synchronizedSessions = sessions;
        //noinspection SynchronizeOnNonFinalField
        synchronized(synchronizedSessions)
        {
            if((sessions == null) || (sessions.size() <= 0))
            {
                return null;
            }
            for(int i = 0; i < sessions.size(); i++)
            {
                VOMediaDrmSession session = sessions.get(i);
                if((session != null) && (session.sessionId != null) &&
                    (Arrays.equals(session.sessionId, sessionId)))
                {
                    return session;
                }
            }
        }
        return null;
    }

    /** Release resources */
    public void release()
    {
        // The released flag makes a second release a no-op. It also tells listeners and the
        // polling loop to stop.
        if(released)
        {
            return;
        }
        released = true;

        ArrayList<VOMediaDrmSession> synchronizedSessions = sessions;
        //noinspection SynchronizeOnNonFinalField
        synchronized(synchronizedSessions)
        {
            for(int i = 0; i < sessions.size(); i++)
            {
                // Each release is guarded so that one failing session does not keep the rest, or
                // MediaDrm, from being freed.
                try
                {
                    sessions.get(i).release();
                }
                catch(Exception e) {}
            }
            sessions.clear();
            sessions = null;
            // Called while holding the sessions lock, so collections are emptied before MediaDrm
            // itself is released.
            reset();
            if(mediaDrm != null)
            {
                mediaDrm.release();
                mediaDrm = null;
            }
        }
    }

    private RightsInfo getCurrentRightsInfo()
    {
        if((currentSession != null) && (currentSession.isRightsInfoAvailable()))
        {
            return(currentSession.getRightsInfo());
        }
        return null;
    }

    /** Blocking rights processing through an internal player, returns after license
     acquisition, error or playback. */
    private synchronized void acquireLicenseBlocking()
        throws VOException
    {
        VOPlayer voPlayer = new VOPlayer(context);
        // The internal player is driven by the rights mode, not for playback. Its prepared
        // callback is therefore treated as an error further down.
        voPlayer.internalSetUpdateRightsMode(toModeCode(rightsMode));
        voPlayer.setOnInformationListener(this);
        voPlayer.setOnErrorListener(this);
        voPlayer.setOnPreparedListener(this);
        if(userAgent != null)
        {
            voPlayer.setUserAgent(userAgent);
        }
        try
        {
            voPlayer.setDataSource(currentStream.getStreamUri());
        }
        catch(IOException e)
        {
            e.printStackTrace();
            DrmHelperUtils.throwVOException(VOStatusCode.ERROR_FILE_ACCESS);
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
            DrmHelperUtils.throwVOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
        }
        // Copy settings to the agent of the internal player
        VOBaseMediaDrmAgent newAgent = createAgent(voPlayer);
        newAgent.setLicenseAcquisitionURL(getLicenseAcquisitionURL());
        newAgent.setLicenseAcquisitionURLParameters(getLicenseAcquisitionURLParameters());
        newAgent.setLicenseAcquisitionCookies(getLicenseAcquisitionCookies());
        newAgent.setLicenseAcquisitionCustomHeaders(getLicenseAcquisitionCustomHeaders());
        newAgent.setLicenseAcquisitionType(getLicenseAcquisitionType());
        newAgent.setLicenseValidityThreshold(getLicenseValidityThreshold());
        newAgent.setSecurityLevel(getSecurityLevel());
        newAgent.setLicenseAcquisitionCustomData(getLicenseAcquisitionCustomData());
        newAgent.setPersonalizationSslContext(personalizationSslContext);
        newAgent.setLicenseAcquisitionSslContext(licenseSslContext);
        if(getPersonalizationServerUrl() != null)
        {
            newAgent.setPersonalizationURL(getPersonalizationServerUrl());
        }
        newAgent.contentIdentifier = contentIdentifier;
        newAgent.voSecurityGateway = voSecurityGateway;
        newAgent.setRightsMode(rightsMode);
        // Both flags are set before prepareAsync, because the player callbacks may clear
        // waitingForPlayer at any time after it.
        waitingForPlayer = true;
        playerError = false;
        voPlayer.prepareAsync(); // Error check, then poll.
        // Polls every 50 ms until onError, onPrepared or information extra 3002 clears the flag,
        // or until this agent is released. Interrupts are logged and polling goes on.
        while(waitingForPlayer)
        {
            try
            {
                if(released)
                {
                    break;
                }
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        if(rightsMode == RightsMode.INFO)
        {
            // Rights info is read from the internal player's agent before that player is released.
            rightsInfo = voPlayer.internalGetCurrentMediaDrmAgent().getCurrentRightsInfo();
        }
        voPlayer.release();
        if(playerPrepared) // Should never have played!
        {
            DrmHelperUtils.throwVOException(VOStatusCode.ERROR_DRM_CONTENT_NOT_RECOGNIZED);
        }
        // In INFO mode an error with no rights info is not raised, so getRightsInfo returns null
        // instead. Any other error raises a general failure.
        if(((RightsMode.INFO != rightsMode) || (null != rightsInfo)) && playerError)
        {
            DrmHelperUtils.throwVOException(VOStatusCode.ERROR_GENERAL_FAILURE);
        }
    }

    /** Media crypto of the current session for a content type
     @param type Content type
     @return Media crypto, null without current session
     */
    public synchronized MediaCrypto getMediaCrypto(VOMediaDrmAgent.EContentType type)
    {
        if(currentSession != null)
        {
            return currentSession.getMediaCrypto(type);
        }
        return null;
    }

    /** Factory method for agent at player level */
    protected abstract VOBaseMediaDrmAgent createAgent(VOPlayer player);

    /** Keep internal player running until rights acquisition has finished. */
    @Override
    public synchronized void acquireRights()
        throws VOException
    {
        rightsMode = RightsMode.ACQUIRE;
        acquireLicenseBlocking();
    }

    /** Initializes DRM, creates the derived MediaDrmSession and sets its mode
        according to the rights mode.
     */
    protected VOMediaDrmSession openSession(MediaHeaders streamHeaders)
        throws VOException
    {
        initDrm();
        VOMediaDrmSession session = createSession(context, streamHeaders, eventListener);
        VOMediaDrmSession.SessionMode sessionMode = VOMediaDrmSession.SessionMode.MODE_NONE;
        switch(rightsMode)
        {
            case ACQUIRE:
                sessionMode = VOMediaDrmSession.SessionMode.MODE_QUERY;
                break;
            case DELETE:
                sessionMode = VOMediaDrmSession.SessionMode.MODE_RELEASE;
                break;
            case INFO:
                sessionMode = VOMediaDrmSession.SessionMode.MODE_INFO;
                break;
            case UNKNOWN:
                // IDLE matches no case, so the session stays in MODE_NONE.
                sessionMode = VOMediaDrmSession.SessionMode.MODE_PLAYBACK;
        }
        session.setSessionMode(sessionMode);
        // A session opened while release ran concurrently is discarded by returning null. Callers
        // check for that.
        return released ? null : session;
    }

    /** Internal agent listener, gets all transmitted sessions events.
     @param drmAgentListener Wrapped API-level listener
     */
    @SuppressWarnings("SynchronizeOnNonFinalField")
    public synchronized void setDrmListener(OnMediaDrmAgentListener drmAgentListener)
    {
        drmListener = drmAgentListener;
    }

    /** Set the current session, keep the previous one as expired and release
        expired sessions beyond the session limit.
     @param session MediaDrm session object
     */
    @SuppressWarnings("SynchronizeOnNonFinalField")
    public synchronized void setCurrentSession(VOMediaDrmSession session)
    {
        VOMediaDrmSession current = currentSession;
        currentSession = session;
        // Event 6 is sent to the listener directly, without passing through the batch counters.
        if(currentSession.isRenewalSupported() && (drmListener != null))
        {
            drmListener.onDrmEvent(6, null);
        }
        // ACQUIRE and INFO sessions are not played, so no MediaCrypto is taken or rebound for
        // them.
        switch(rightsMode)
        {
            case ACQUIRE:
            case INFO:
                break;
            default:
                if(current == null) // Session is new
                {
                    videoCrypto = currentSession.getMediaCrypto(EContentType.VIDEO);
                    audioCrypto = currentSession.getMediaCrypto(EContentType.AUDIO);
                }
                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    try
                    {
                        if(videoCrypto == null)
                        {
                            videoCrypto = currentSession.getMediaCrypto(EContentType.VIDEO);
                        }
                        if(audioCrypto == null)
                        {
                            audioCrypto = currentSession.getMediaCrypto(EContentType.AUDIO);
                        }
                        videoCrypto.setMediaDrmSession(currentSession.sessionId);
                        audioCrypto.setMediaDrmSession(currentSession.sessionId);
                    }
                    catch(Exception e) {}
                }
                break;
        }
        // Setting the same session again does not add it to the expired list.
        if((current != null) && (current != currentSession))
        {
            expiredSessions.add(current);
        }
        // Only the oldest sessions beyond maxSessions are released. With the default of 8, the
        // ninth expired session causes the first to be released.
        while(maxSessions < expiredSessions.size())
        {
            VOMediaDrmSession expiredSession = expiredSessions.remove(0);
            sessions.remove(expiredSession);
            if(expiredSession != null)
            {
                expiredSession.release();
            }
        }
    }

    /** Save keyset ID from key response for further license requests
     * @param sessionId Session ID under this keyset ID
     * @param keySetId Key set ID
     */
    protected void saveKeySetId(byte[] sessionId, byte[] keySetId)
    {
        if(released)
        {
            return;
        }
        if(licenseStore == null)
        {
            return;
        }
        try
        {
            // An empty or null key set ID removes the entry. The whole store is then rewritten
            // either way.
            if((keySetId == null) || (keySetId.length <= 0))
            {
                licenseStore.remove(VOUtils.bytesToHex(sessionId));
            }
            else
            {
                licenseStore.put(VOUtils.bytesToHex(sessionId), VOUtils.bytesToHex(keySetId));
            }
            // The file is written in full each time. I/O or JSON errors are ignored, which leaves
            // the file possibly out of date with the in-memory store.
            File f = new File(context.getFilesDir(), storeFileName);
            FileWriter writer = new FileWriter(f);
            writer.write(licenseStore.toString());
            writer.close();
        }
        catch(IOException | JSONException e) {}
    }

    /** Set this before getting the media crypto, will be used for all sessions.
     @param rightsMode Purpose of playback
     */
    public void setRightsMode(RightsMode rightsMode)
    {
        this.rightsMode = rightsMode;
    }

    /** Opens a session for the stream headers and adds it to the session list.
     @param streamHeaders Streaming protocol specific headers
     */
    @SuppressWarnings("SynchronizeOnNonFinalField")
    protected void addSession(MediaHeaders streamHeaders)
        throws VOException
    {
        if(streamHeaders == null)
        {
            return;
        }

        VOMediaDrmSession session = openSession(streamHeaders);
        if(session != null)
        {
            //noinspection SynchronizeOnNonFinalField
            synchronized(sessions)
            {
                sessions.add(session);
            }
            session.retryAcquire();
        }
    }

    /** Set user-agent for the internal player used for rights processing.
    @param userAgent User agent to source the player
    */
    public void setUserAgent(String userAgent)
    {
        this.userAgent = userAgent;
    }

    /** Add a stream to the list for DRM content processing.
     @param streamHeaders Index file parse result
     @return Admission status
     */
    @SuppressWarnings("SynchronizationOnNonFinalField")
    public boolean addStream(MediaHeaders streamHeaders)
    {
        if(released)
        {
            return false;
        }
        // Invalid headers and headers already in the list are refused. This keeps each stream
        // processed once.
        if(!streamHeaders.isValid())
        {
            return false;
        }
        //noinspection SynchronizeOnNonFinalField
        synchronized(streams)
        {
            if(streams.contains(streamHeaders))
            {
                return false;
            }
            streams.add(streamHeaders);
            return true;
        }
    }

    /** Sequentially request to delete rights. */
    @Override
    public synchronized void deleteRights()
        throws VOException
    {
        rightsMode = RightsMode.DELETE;
        acquireLicenseBlocking();
    }

    /** Remove all keys referenced by the local license store, then delete the store. */
    @Override
    public synchronized void deleteStore()
        throws VOException
    {
        // An empty or missing store leaves the file in place and returns.
        if((licenseStore == null) || (licenseStore.length() < 1))
        {
            return;
        }
        Iterator<String> keyIter = licenseStore.keys();
        MediaDrm deleteDrm = null;
        try
        {
            deleteDrm = new MediaDrm(schemeUuid);
        }
        catch(Exception e) {}
        if(deleteDrm == null)
        {
            DrmHelperUtils.throwVOException(VOStatusCode.ERROR_NOT_SUPPORTED);
        }
        boolean success = true;
        // Stops at the first NotProvisionedException, since later key sets cannot be restored
        // either. Other errors skip only the current key set.
        while(keyIter.hasNext() && success)
        {
            String sessionIdHex = keyIter.next();
            byte[] keySetId = null;
            try
            {
                String keySetIdHex = licenseStore.getString(sessionIdHex);
                if((keySetIdHex != null) && (keySetIdHex.length() > 0))
                {
                    keySetId = VOUtils.hexStringToByteArray(keySetIdHex);
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            if((keySetId == null) || (keySetId.length < 1))
            {
                continue;
            }
            byte[] sessionId = null;
            // New session for each key set
            try
            {
                sessionId = deleteDrm.openSession();
                deleteDrm.restoreKeys(sessionId, keySetId);
                deleteDrm.removeKeys(sessionId);
            }
            catch(NotProvisionedException e)
            {
                e.printStackTrace();
                success = false;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            // A session opened for restore is closed even when restoring or removing failed.
            if(sessionId != null)
            {
                deleteDrm.closeSession(sessionId);
            }
        }
        if(deleteDrm != null)
        {
            deleteDrm.release();
        }
        File storeFile = context.getFilesDir();
        if(storeFile != null)
        {
            File localFile = new File(storeFile.getAbsolutePath(), storeFileName);
            // A missing file also counts as a delete failure here and raises ERROR_FILE_ACCESS.
            if(!localFile.delete())
            {
                DrmHelperUtils.throwVOException(VOStatusCode.ERROR_FILE_ACCESS);
            }
        }
        // Reloaded after deletion so the in-memory store matches the file.
        licenseStore = LicenseStore.load(context, storeFileName);
    }

    /** Allow multiple stream header replies */
    @Override
    public void enableMultiDrmSession()
    {
        multiDrmSession = true;
    }

    /** Proceed with internal release in an asynchronous thread. */
    public synchronized void releaseAsync()
    {
        if(!released)
        {
            // Release runs on its own thread and is not awaited. Callers only see released set
            // once it starts.
            new ReleaseThread().start();;
        }
    }

    /** Highest DRM security level supported by system.
     * @return Security level
     */
    @Override
    abstract public int getMaxSecurityLevel();

    /** Highest DRM security level by name */
    @Override
    public String getMaxSecurityLevelString()
    {
        return buildSecurityLevelProperty(getMaxSecurityLevel());
    }

    /** Synchronous get rights info call, runs the internal player in info mode.
    @return RightsInfo object array
    @throws VOException Various error codes
     */
    @Override
    public synchronized VOCommonDrmAgent.VODrmRightsInfo[] getRightsInfo()
        throws VOException
    {
        VOCommonDrmAgent.VODrmRightsInfo[] info = null;
        rightsMode = RightsMode.INFO;
        try
        {
            acquireLicenseBlocking();
        }
        catch(Exception e)
        {
            // Rethrows unchanged, so in INFO mode a player error with no rights info surfaces only
            // as a null result.
            throw e;
        }
        if(rightsInfo != null)
        {
            info = new RightsInfo[1];
            info[0] = rightsInfo;
        }
        return info;
    }

    /** Security level used for current session. Will automatically
     * use session, or configured, security level.
     * @return Security level
     */
    @Override
    public int getSecurityLevel()
    {
        int sl = securityLevel;
        // The session's level is used once a session exists. The configured level applies before
        // that and after release.
        if((currentSession != null) && !released)
        {
            sl = currentSession.getSecurityLevel();
        }
        return sl;
    }

    /** Current DRM security level by name */
    @Override
    public String getSecurityLevelString()
    {
        return buildSecurityLevelProperty(getSecurityLevel());
    }

    /** See if license is persistent, if so, remove all session keys. For internal use. */
    public void renewIfPersistent()
    {
        if((currentSession != null) && (EDrmLicenseAcquisitionType.PERSISTENT == acquisitionType))
        {
            currentSession.removeKeys();
        }
    }

    /** SSL context supplied by user
     * @return SSL context set for license acquisition
     */
    public SSLContext getLicenseSslContext()
    {
        return licenseSslContext;
    }

    /** Check that the system supports the DRM scheme.
     * @return True for available DRM scheme, false otherwise.
     */
    @Override
    public boolean isSupported()
    {
        return isUuidSupported(schemeUuid);
    }

    /** Persistent by default; licensing persistence
     * @return License acquisition type
     */
    public VOMediaDrmAgent.EDrmLicenseAcquisitionType getLicenseAcquisitionType()
    {
        return acquisitionType;
    }

    /** Minimum-time remaining for license, configurable
     * @return Minimum license time
     */
    public long getLicenseValidityThreshold()
    {
        return licenseValidityThreshold;
    }

    /** SSL context supplied by user
     * @return SSL context set for personalization, might be generated for user credentials
     */
    public SSLContext getPersonalizationSslContext()
    {
        return personalizationSslContext;
    }

    /** Get the rights mode. For internal use only
     * @return Last mode set for rights acquisition
     */
    public RightsMode getRightsMode()
    {
        return rightsMode;
    }

    /** Thread-safe DRM initialization, can be processed by download manager threads */
    synchronized protected void initDrm()
    {
        // Later calls return at once after a success. A failed MediaDrm creation leaves
        // drmInitialized false, so the next call tries again.
        if(drmInitialized)
        {
            return;
        }
        if(released)
        {
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            try
            {
                mediaDrm = new MediaDrm(schemeUuid);
                // Creation errors, including an unsupported scheme, are swallowed, leaving
                // mediaDrm null.
                mediaDrm.setPropertyString("sessionSharing", "enable");
            }
            catch(Exception e) {}
        }
        if (mediaDrm != null)
        {
            // Key status and expiration callbacks exist only from API 23. Older systems get the
            // plain event listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                eventListener = new KeyStatusListener();
                mediaDrm.setOnKeyStatusChangeListener((KeyStatusListener) eventListener, null);
                mediaDrm.setOnExpirationUpdateListener((KeyStatusListener) eventListener, null);
                mediaDrm.setOnEventListener(eventListener);
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                eventListener = new SessionEventListener();
                mediaDrm.setOnEventListener(eventListener);
            }
            drmInitialized = true;
        }
    }

    /** Main VOPlayer listener
     @param player Listening player
     @param what Event type
     @param extra Unknown
     @return Event status
     */
    @Override
    public boolean onError(VOPlayer player, int what, int extra)
    {
        waitingForPlayer = false;
        playerError = true;
        return false;
    }

    /** Main VOPlayer listener
     @param player Listening player
     @param what Event type
     @param extra Extra
     @param data Optional
     @return Event status
     */
    @Override
    public boolean onInformation(VOPlayer player, int what, int extra, Object data)
    {
        // Information extra 3002 ends the internal player wait without counting as prepared or
        // error.
        if(3002 == extra)
        {
            waitingForPlayer = false;
        }
        return false;
    }

    /** Main VOPlayer listener
     @param mp Listening player
     */
    @Override
    public void onPrepared(VOPlayer mp)
    {
        waitingForPlayer = false;
        playerPrepared = true;
    }

    /** Multi-session status
     @return True if multiple DRM sessions are enabled
     */
    public boolean isMultiDrmSession()
    {
        return multiDrmSession;
    }

    /** Open sessions for pending streams according to rights mode. Only one stream
        is processed unless multi-session is enabled.
    @throws VOException Various errors returned from MediaDrm agent.
     */
    @SuppressWarnings("SynchronizeOnNonFinalField")
    public void processStreams()
        throws VOException
    {
        if(released)
        {
            return;
        }
        if(streams == null)
        {
            return;
        }
        //noinspection SynchronizeOnNonFinalField
        synchronized(streams)
        {
            // Without multi-session a single pending result completes the batch, whatever the
            // number of streams.
            pendingSessionCount = multiDrmSession ? streams.size() - streamIndex : 1;
            while(streams.size() > streamIndex)
            {
                // Without multi-session, skip streams without video header unless it is the last one.
                MediaHeaders streamHeaders = streams.get(streamIndex);
                // streamIndex is advanced before the check, so skipped streams are not revisited
                // by a later call.
                streamIndex++;
                // The last stream is used even without a video header, so at least one session is
                // opened when any stream is pending.
                if(!multiDrmSession && (streamHeaders.getVideoHeader() == null) &&
                    (streamIndex < streams.size()))
                {
                    continue;
                }
                if(released)
                {
                    return;
                }
                addSession(streamHeaders);
                if(! multiDrmSession)
                {
                    // Without multi-session only the first eligible stream gets a session. The
                    // rest stay pending from streamIndex on.
                    break;
                }
            }
        }
    }

    /** Acquire a session without any initialization data and add to list.
    @throws VOException Various session errors
    */
    protected void acquireDefaultSession()
        throws VOException
    {
        MediaHeaders streamHeaders = null;
        VOMediaDrmSession session = openSession(streamHeaders);
        if(session != null)
        {
            //noinspection SynchronizeOnNonFinalField
            synchronized(sessions)
            {
                sessions.add(session);
                // The default session becomes current directly, bypassing setCurrentSession, so no
                // crypto or expired-session handling happens.
                currentSession = session;
            }
            session.retryAcquire();
        }
    }

    /** Release all collections. */
    synchronized protected void reset()
    {
        waitingForPlayer = false;
        // The listener is cleared first, so no event reaches the application after a reset.
        drmListener = null;
        if(streams != null)
        {
            //noinspection SynchronizationOnNonFinalField
            synchronized (streams)
            {
                streamIndex = 0;
                streams.clear();
                streams = null;
            }
        }
        if(keyStatuses != null)
        {
            //noinspection SynchronizationOnNonFinalField
            synchronized (keyStatuses)
            {
                keyStatuses.clear();
                keyStatuses = null;
            }
        }
        if(expiredSessions != null)
        {
            //noinspection SynchronizationOnNonFinalField
            synchronized (expiredSessions)
            {
                expiredSessions.clear();
                expiredSessions = null;
            }
        }
        if(currentSession != null)
        {
            currentSession = null;
        }
        pendingSessionCount = 0;
        Arrays.fill(eventCounts, 0);
        Arrays.fill(dispatchedCounts, 0);
        eventListener = null;
    }

    /** Set the content identifier.
    @param id Content identifier
    @throws VOException Various errors returned from MediaDrm agent.
    */
    @Override
    public synchronized void setContentIdentifier(String id)
        throws VOException
    {
        contentIdentifier = id;
    }

    /** Provide SSL for license acquisition.
     * @param sslContext SSL context set for license acquisition
     */
    @Override
    public synchronized void setLicenseAcquisitionSslContext(SSLContext sslContext)
    {
        licenseSslContext = sslContext;
    }

    /** Set the license acquisition type.
     @param type Acquisition type for licensing
     */
    @Override
    public void setLicenseAcquisitionType(EDrmLicenseAcquisitionType type)
    {
        acquisitionType = type;
    }

    /** Set the license server URL; a session waiting for it in manual mode is
     resumed in a separate thread.
     @param urlLicenseServer License server URL
     */
    @SuppressWarnings("SynchronizeOnNonFinalField")
    @Override
    public synchronized void setLicenseAcquisitionURL(String urlLicenseServer)
    {
        super.setLicenseAcquisitionURL(urlLicenseServer);
        // The wait is resumed on a new thread so this synchronized setter returns without running
        // the session's mode handling under the agent lock.
        if((currentSession != null) && currentSession.manualMode)
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    currentSession.handleMode();
                    currentSession.manualMode = false;
                }
            }).start();
        }
    }

    /** Set the license duration threshold. */
    @SuppressWarnings("NullableProblems")
    @Override
    public void setLicenseDurationThreshold(long m3Threshold)
    {
        licenseDurationThreshold = m3Threshold;
    }

    /** Set the license renew key policy. */
    @Override
    public void setLicenseRenewKeyPolicy(VOMediaDrmAgent.EDrmLicenseRenewKeyPolicy policy)
    {
        renewKeyPolicy = policy;
    }

    /** Minimum-time remaining for license, configurable */
    @Override
    public void setLicenseValidityThreshold(long seconds)
    {
        licenseValidityThreshold = seconds;
    }

    /** Supply the SSL context for personalization (optional feature).
     @param sslContext SSL context set for personalization, might be generated for user credentials
     */
    @Override
    public synchronized void setPersonalizationSslContext(SSLContext sslContext)
    {
        personalizationSslContext = sslContext;
    }

    /** Security level reported while no session is active. */
    @Override
    public void setSecurityLevel(int level)
    {
        securityLevel = level;
    }

    /** Enable security gateway.
     @param enable Enable flag
     @throws VOException Various errors returned from MediaDrm agent.
     */
    @Override
    public synchronized void useVOSecurityGateway(boolean enable)
        throws VOException
    {
        voSecurityGateway = enable;
    }

    private class ReleaseThread extends Thread
    {
        @SuppressWarnings("EmptyCatchBlock")
        @Override
        public void run()
        {
            try
            {
                release();
            }
            catch(Exception e) {}
        }
    }

    /** True while the agent is in use for a session. */
    public boolean isActive()
    {
        return !released && (currentSession != null);
    }

    /** Headers of a stream met during playback; true when they are new to the agent. */
    public boolean updateHeaders(MediaHeaders streamHeaders)
    {
        return addStream(streamHeaders);
    }

    /** Acquires the licenses of the streams added since the last call. */
    public void acquireLicense()
        throws VOException
    {
        processStreams();
    }

    /** The engine could not use a key: a persistent license is renewed. */
    public void onKeyError()
    {
        renewIfPersistent();
    }

    /** Agent-level listener for DRM events */
    public interface OnMediaDrmAgentListener
    {
        void onDrmEvent(int event, Object data);
    }

    /** Purpose of rights processing */
    public enum RightsMode
    {
        ACQUIRE,
        DELETE,
        INFO,
        UNKNOWN,
        IDLE
    }
}

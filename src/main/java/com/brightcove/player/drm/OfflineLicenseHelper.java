package com.brightcove.player.drm;

import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;

import com.brightcove.player.media.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.Convert;
import com.google.android.exoplayer.chunk.ChunkExtractorWrapper;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.chunk.InitializationChunk;
import com.google.android.exoplayer.dash.mpd.AdaptationSet;
import com.google.android.exoplayer.dash.mpd.BrightcoveMediaPresentationDescriptionParser;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.dash.mpd.Period;
import com.google.android.exoplayer.dash.mpd.RangedUri;
import com.google.android.exoplayer.dash.mpd.Representation;
import com.google.android.exoplayer.drm.DrmInitData;
import com.google.android.exoplayer.drm.ExoMediaCrypto;
import com.google.android.exoplayer.drm.ExoMediaDrm;
import com.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer.drm.FrameworkMediaDrm;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer.extractor.webm.WebmExtractor;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSourceInputStream;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.util.Assertions;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A helper class for downloading, refreshing and releasing offline licenses.
 * <p>
 * The helper supports two modes of operation. The first is preparing a new offline license, and
 * then using it to obtain keys for a piece of media. This mode of operation involves the following
 * sequence of calls:
 * <ol>
 * <li>{@link #downloadLicense} to download the offline license.</li>
 * <li>{@link #getRemainingLicenseDuration} to retrieve information about the offline license.</li>
 * </ol>
 * The second mode of operation is using an existing offline license to obtain keys for a piece of
 * media. This mode of operation involves the following sequence of calls:
 * <ol>
 * <li>{@link #renewLicense} to renew the offline license.</li>
 * <li>{@link #getRemainingLicenseDuration} to retrieve information about the offline license.</li>
 * <li>{@link #releaseLicense} to release the offline license.</li>
 * </ol>
 */
public class OfflineLicenseHelper<T extends ExoMediaCrypto> {

  private static final String CR_TOKEN_HEADER = "X-BC-CRT-CONFIG";

  private final ExoPlayerDrmSessionManager<T> drmSessionManager;
  private final ConditionVariable conditionVariable;
  private final HandlerThread handlerThread;

  /**
   * Instantiates a new instance which uses Widevine CDM. Call {@link #releaseResources()} when you
   * are done using the manager.
   *
   * @param video The video whose properties and DASH source properties configure the license
   *              requests.
   * @return A new instance which uses Widevine CDM.
   * @throws UnsupportedSchemeException If the specified DRM scheme is not supported.
   * @see WidevineMediaDrmCallback
   */
  public static OfflineLicenseHelper<FrameworkMediaCrypto> newWidevineInstance(
      Video video) throws UnsupportedSchemeException {

    // With no DASH source, an empty property map is passed to the callback.
    Source source = video.findHighQualitySource( DeliveryType.DASH );

    // Raw Map type matches the untyped value from getProperties().
    Map properties = source == null ? Collections.EMPTY_MAP : source.getProperties();

    WidevineMediaDrmCallback callback = WidevineMediaDrmCallback.create(
        video.getProperties(), properties);

    return newWidevineInstance(callback, null);
  }

  public static OfflineLicenseHelper<FrameworkMediaCrypto> newWidevineInstance(
      MediaDrmCallback callback, HashMap<String, String> optionalKeyRequestParameters) throws UnsupportedSchemeException {
    return new OfflineLicenseHelper<>(new FrameworkMediaDrm(C.WIDEVINE_UUID),
                                      callback, optionalKeyRequestParameters);
  }

  /**
   * @see ExoPlayerDrmSessionManager#ExoPlayerDrmSessionManager(UUID, ExoMediaDrm, MediaDrmCallback,
   *                                                            HashMap, Handler, ExoPlayerDrmSessionManager.EventListener)
   */
  public OfflineLicenseHelper(ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
      HashMap<String, String> optionalKeyRequestParameters) {
    // Every session-manager event opens this gate, so a blocked request also wakes on error.
    conditionVariable = new ConditionVariable();
    handlerThread = new HandlerThread("OfflineLicenseHelper");
    handlerThread.start();
    ExoPlayerDrmSessionManager.EventListener eventListener = new ExoPlayerDrmSessionManager.EventListener() {
      @Override
      public void onDrmKeysLoaded() {
        conditionVariable.open();
      }

      @Override
      public void onDrmSessionManagerError(Exception e) {
        conditionVariable.open();
      }

      @Override
      public void onDrmKeysRestored() {
        conditionVariable.open();
      }

      @Override
      public void onDrmKeysRemoved() {
        conditionVariable.open();
      }

    };
    // Events and playback share the helper thread, so the blocking call must not run on that
    // thread.
    Looper looper = handlerThread.getLooper();
    drmSessionManager = new ExoPlayerDrmSessionManager<>(C.WIDEVINE_UUID, mediaDrm, callback,
        optionalKeyRequestParameters, new Handler(looper), eventListener);
    drmSessionManager.setPlaybackLooper(looper);
  }

  /**
   * Releases acquired resources.
   */
  public void releaseResources() {
    // Does not release DRM sessions; any later request blocks forever once the looper has quit.
    handlerThread.quit();
  }

  /**
   * Downloads an offline license for the manifest by the given URL.
   *
   * @param url The manifest URL.
   * @param crToken The customer rights token
   * @return The key set id for the downloaded license.
   * @throws IOException If an error occurs downloading the license.
   * @throws InterruptedException If the thread has been interrupted.
   * @throws DrmSession.DrmSessionException Thrown when a DRM exception occurs.
   */
  public byte[] downloadLicense(String url, CustomerRightsToken crToken)
      throws IOException, InterruptedException, DrmSession.DrmSessionException {
    HashMap<String, String> optionalData = new HashMap<>();
    // The token is JSON, Base64 encoded on one line without wraps, then sent as a request header.
    String encodedToken = Base64.encodeToString(Convert.toJsonString(crToken).getBytes(), Base64.NO_WRAP);
    optionalData.put(CR_TOKEN_HEADER, encodedToken);

    return downloadLicense(downloadManifest(url), optionalData);
  }

  /**
   * Downloads an offline license for the {@code manifest}.
   *
   * @param manifest The manifest of the media for which to download the license.
   * @param optionalKeyRequestParameters The optional key request parameters to be sent with the DRM
   *            init data, or null.
   * @return The key set id for the downloaded license.
   * @throws IOException If an error occurs downloading the license.
   * @throws InterruptedException If the thread has been interrupted.
   * @throws DrmSession.DrmSessionException Thrown when a DRM exception occurs.
   */
  private byte[] downloadLicense(MediaPresentationDescription manifest,
      Map<String, String> optionalKeyRequestParameters)
      throws IOException, InterruptedException, DrmSession.DrmSessionException {
    DrmInitData drmInitData = null;
    // Only the first period is read; track type 0 is tried first, and type 1 only when 0 is
    // missing.
    if (manifest.getPeriodCount() >= 1) {
      Period period = manifest.getPeriod(0);
      int adaptationSetIndex = period.getAdaptationSetIndex(0);
      if (adaptationSetIndex == -1) {
        adaptationSetIndex = period.getAdaptationSetIndex(1);
      }
      if (adaptationSetIndex != -1) {
        AdaptationSet adaptationSet = period.adaptationSets.get(adaptationSetIndex);
        if (!adaptationSet.representations.isEmpty()) {
          // The first representation's init chunk supplies the DRM data for the whole set.
          Representation representation = adaptationSet.representations.get(0);

          DataSource httpDataSource = DrmUtil.createHttpDataSource();

          InitializationChunk initializationChunk = loadInitializationChunk(httpDataSource, representation);
          if (initializationChunk != null && initializationChunk.hasDrmInitData()) {
            drmInitData = initializationChunk.getDrmInitData();
          }
        }
      }
    }
    // Returns null with no DRM request when the manifest carries no init data.
    if (drmInitData == null) {
      // No drm init data.
      return null;
    }
    // Mode 2 is used both to download and to renew.
    return blockingKeyRequest(2, null, drmInitData, optionalKeyRequestParameters);
  }

  /**
   * Renews the offline license.
   *
   * @param offlineLicenseKeySetId The key set id of the license to be renewed.
   * @throws DrmSession.DrmSessionException Thrown when a DRM exception occurs.
   */
  public byte[] renewLicense(byte[] offlineLicenseKeySetId) throws DrmSession.DrmSessionException {
    // The key set id is required; null throws before any DRM call.
    Assertions.checkNotNull(offlineLicenseKeySetId);

    return blockingKeyRequest(2, offlineLicenseKeySetId, null, null);
  }

  /**
   * Releases an offline license.
   *
   * @param offlineLicenseKeySetId The key set id of the license to be released.
   * @throws DrmSession.DrmSessionException Thrown when a DRM exception occurs.
   */
  public void releaseLicense(byte[] offlineLicenseKeySetId) throws DrmSession.DrmSessionException {
    Assertions.checkNotNull(offlineLicenseKeySetId);

    // Mode 3 releases the license; the returned key set id is ignored.
    blockingKeyRequest(3, offlineLicenseKeySetId, null, null);
  }

  /**
   * Retrieves the duration of time for which usage is allowed and the duration of time for which
   * playback is allowed for the keys in an offline license.
   *
   * @param offlineLicenseKeySetId The key set id of the license.
   * @return The remaining usage duration and playback duration for the license.
   */
  public Pair<Long, Long> getRemainingLicenseDuration(byte[] offlineLicenseKeySetId) {
    Assertions.checkNotNull(offlineLicenseKeySetId);
    // Mode 1 queries the license. The session error is not checked here, so a failed query still
    // reads durations.
    DrmSession<T> session = openBlockingKeyRequest(1,
        offlineLicenseKeySetId, null, null);
    Pair<Long, Long> licenseDuration = DrmUtil.getLicenseDuration(drmSessionManager);
    // The session is released only after durations are read, because they come from the open
    // session.
    drmSessionManager.releaseSession(session);
    return licenseDuration;
  }

  /**
   * Makes a blocking key request.
   *
   * @param licenseMode The mode in which to request the key.
   * @param offlineLicenseKeySetId For the release (3) and query (1) modes this is the key set id
   *            of the license being released or queried. For other modes it may be null.
   * @param drmInitData The drm initialization data for the key request.
   * @param optionalKeyRequestParameters The optional key request parameters to be sent with the DRM
   *            init data, or null.
   * @return The offline license key set id of the session manager.
   * @throws DrmSession.DrmSessionException Thrown when a DRM exception occurs.
   */
  private byte[] blockingKeyRequest(int licenseMode, byte[] offlineLicenseKeySetId,
      DrmInitData drmInitData, Map<String, String> optionalKeyRequestParameters)
      throws DrmSession.DrmSessionException {

    DrmSession<T> session = openBlockingKeyRequest(licenseMode, offlineLicenseKeySetId,
        drmInitData, optionalKeyRequestParameters);
    DrmSession.DrmSessionException error = session.getError();
    if (error != null) {
      // On error the session is released before throwing.
      drmSessionManager.releaseSession(session);
      throw error;
    }
    drmSessionManager.releaseSession(session);
    return drmSessionManager.getOfflineLicenseKeySetId();
  }

  /**
   * Opens a session and starts a blocking key request.
   *
   * @param licenseMode The license mode to use for the key request.
   * @param offlineLicenseKeySetId For the release (3) and query (1) modes this is the key set id
   *            of the license being released or queried. For other modes it may be null.
   * @param drmInitData The drm initialization data for the key request.
   * @return An open drm session which can be used to make the request.
   */
  private DrmSession<T> openBlockingKeyRequest(int licenseMode, byte[] offlineLicenseKeySetId,
      DrmInitData drmInitData, Map<String, String> optionalKeyRequestParameters) {
    MediaDrmCallback callback = drmSessionManager.callback;

    // Headers are set on each request, so a null map replaces those from the previous call.
    if (callback instanceof WidevineMediaDrmCallback) {
      ((WidevineMediaDrmCallback) callback).setOptionalHeaders(optionalKeyRequestParameters);
    }

    // Mode and key set id must be set before acquireSession, because they apply to the session it
    // opens.
    drmSessionManager.setMode(licenseMode, offlineLicenseKeySetId);
    // close() must come before acquireSession, or an event from an earlier request could let
    // block() return at once.
    conditionVariable.close();
    DrmSession<T> drmSession = drmSessionManager.acquireSession(drmInitData);
    // No timeout: blocks until one of the listener events fires.
    conditionVariable.block();
    return drmSession;
  }

  private static MediaPresentationDescription downloadManifest(String url) throws IOException {
    DataSource dataSource = DrmUtil.createHttpDataSource();
    DataSpec dataSpec = new DataSpec(Uri.parse(url));
    DataSourceInputStream dataSourceInputStream = new DataSourceInputStream(dataSource, dataSpec);
    try {

      dataSourceInputStream.open();
      BrightcoveMediaPresentationDescriptionParser brightcoveMediaPresentationDescriptionParser
          = new BrightcoveMediaPresentationDescriptionParser();
      MediaPresentationDescription mediaPresentationDescription
          = brightcoveMediaPresentationDescriptionParser.parse(url, dataSourceInputStream);
      return mediaPresentationDescription;
    } finally {
      // Closed on both success and parse failure.
      dataSourceInputStream.close();
    }
  }

  /**
   * Loads initialization data for the {@code representation}.
   *
   * @param dataSource The data source from which the initialization data is read.
   * @param representation The representation for which to load the initialization data.
   * @return The loaded initialization chunk.
   * @throws IOException If an error occurred reading the initialization data.
   * @throws InterruptedException Thrown when the thread is interrupted during the operation.
   */
  private static InitializationChunk loadInitializationChunk(DataSource dataSource,
      Representation representation) throws IOException, InterruptedException {
    RangedUri rangeUri = representation.getInitializationUri();
    // A representation without an init URI yields null, and downloadLicense then returns null.
    if (rangeUri == null) {
      return null;
    }
    DataSpec dataSpec = new DataSpec(rangeUri.resolveUri(representation.baseUrl), rangeUri.start,
        rangeUri.length, representation.getCacheKey());
    // Chunk type 0 and the format's extractor are used only to read the init segment.
    InitializationChunk initializationChunk = new InitializationChunk(dataSource, dataSpec, 0,
        representation.format, newWrappedExtractor(representation.format));
    initializationChunk.load();
    return initializationChunk;
  }

  private static ChunkExtractorWrapper newWrappedExtractor(Format format) {
    String mimeType = format.mimeType;
    // The WebM extractor is chosen by mime prefix; everything else, including a missing type, uses
    // fragmented MP4.
    boolean isWebm = mimeType.startsWith("video/webm") || mimeType.startsWith("audio/webm");
    Extractor extractor = isWebm ? new WebmExtractor() : new FragmentedMp4Extractor();
    return new ChunkExtractorWrapper(extractor);
  }

}

/*
 * Base media-player controller that the concrete player subclasses extend: it holds the shared
 * playback state and leaves the player-specific operations such as play, pause, seek and
 * playCurrentItem to them. From checkout data it builds a playlist of target videos, an optional
 * slate and the main content. Before playback it probes the main manifest for encryption, loads a
 * subtitle configuration that all instances share, and downloads subtitles to the cache directory
 * on a background task. Playback then moves item by item through playNextItem and
 * prepareToPlayCurrentItem, which sets up the media session and audio focus on the first item, and
 * finally through bookmark updates. State enters through constructors and setters and leaves
 * through the status listener, media-session playback states and framework analytics events.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Response;

/**
 * Also registered as a control-proxy callback, so a proxy acquired in playNextItem can resume
 * playback through concurrentTokenAcquired or clear itself through terminated.
 */
public class NMAFMediaPlayerControllerBaseClass implements NMAFBaseModule.ControlProxyCallback, Application.ActivityLifecycleCallbacks {
	protected final String LOGTAG = getClass().getSimpleName();
	/**
	 * Held weakly so the controller does not keep the activity alive; each reader must handle
	 * get() returning null.
	 */
	protected WeakReference<Context> activityContext;
	protected FrameLayout mParentFrameLayout;
	public static final String NMAFMPCPARAM_SUBTITLE_CONFIG = "NMAFMPCPARAM_SUBTITLE_CONFIG";
	protected String userAgent;
	/**
	 * Set as a side effect of detectEncryptedVideo, either when the manifest carries the Widevine
	 * system UUID or when a downloaded item has drmType 2.
	 */
	protected boolean isWidevineEncrypted = false;
	public BasicCheckoutModels.NMAFCheckoutDataImpl mCheckoutData;
	/**
	 * Base-class code reads this field, but setStatusType here only pushes the state to the media
	 * session, so subclasses must assign the field themselves.
	 */
	protected StatusType statusType = StatusType.Initializing;
	protected NMAFMediaPlayerAudioTrackInfo audioTrack = null;
	protected SubtitleConfig.SubtitleConfigItem subtitleItem = null;
	protected SubtitleConfig.SubtitleConfigItem lastSubtitleItem = null;
	/**
	 * Filled by buildPlaylist in play order; currentItemIndex is the counter that playNextItem
	 * advances, while getCurrentItemIndex and isLastItem look up currentItem in the list instead.
	 */
	protected List<PlaylistItem> playList;
	protected PlaylistItem currentItem;
	protected int currentItemIndex;
	/**
	 * Typed as Object so each subclass can store its own player; base code only tests it for null
	 * as a sign that the player still exists.
	 */
	protected Object mediaPlayer;
	/**
	 * Stays null unless playNextItem builds a proxy for the last item; terminated() resets it to
	 * null.
	 */
	protected NMAFBaseModule.ControlProxyInterface controlProxy = null;
	protected ScalingMode scalingMode = ScalingMode.Fit;
	protected boolean shouldAutoPlay = false;
	protected boolean allowExternalPlayback = true;
	/**
	 * Language or code keys of the subtitles that downloaded; null means detection has not run for
	 * the current item, and playNextItem resets it to null for that reason.
	 */
	protected String[] availableSubtitles;
	protected NMAFMediaPlayerStatusListener statusListener;
	protected TextView subtitleTextView;
	/**
	 * Start offset in milliseconds; replacePlaybackData derives it from the checkout bookmark,
	 * which is in seconds.
	 */
	protected long resumeTime;
	protected String verimatrixHost = null, verimatrixCompanyName = null;
	protected String widevineLicenseUrl = null;

	/**
	 * Static, so one fetched configuration is shared by every controller instance;
	 * DetectSubtitleAsyncTask also writes into it.
	 */
	protected static SubtitleConfig subtitleConfig;
	/**
	 * Fallback template used when no subtitle config parameter is set; its [appId] placeholder is
	 * resolved by networking.translatePattern.
	 */
	protected static final String PlayerConfigURL = "https://catalogapi.nowtv.now.com/public/[appId]/player_config.json";

	public static final boolean KEYPROXY = false;

	/**
	 * Bound to the main looper so completion runnables posted from network callbacks run on the UI
	 * thread.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Consulted by the subtitle task through isLocalPlay and getLocalSubtitleUrl to map subtitle
	 * URLs to local sources.
	 */
	protected NMAFMediaPlayerPlaylistServer server = null;
	protected boolean isOverridingContent = false;
	protected boolean analyticsRunning = false;

	/**
	 * Stored playback position in milliseconds: -1 means none stored, and -2 is set by
	 * playNextItem when the last item ends, which updateBookmark treats as clearing the bookmark.
	 */
	protected int mCurrentPlayingPosition = -1;
	protected boolean isPlaybackEnded = false;
	protected long errorCode = 0;

	/**
	 * The only constructor that does not throw; subclasses must chain to it and supply their own
	 * public constructors.
	 */
	protected NMAFMediaPlayerControllerBaseClass() {}
	/**
	 * Each public constructor throws at once, so the base class itself can never be built with
	 * these signatures.
	 */
	public NMAFMediaPlayerControllerBaseClass(Activity activityContext, final FrameLayout parentFrameLayout, NMAFBasicCheckout.NMAFCheckoutData checkoutData, boolean isRecovery, final NMAFMediaPlayerStatusListener statusListener) throws IllegalStateException {
		throw new RuntimeException(new InstantiationException("Method not implemented"));
	}
	public NMAFMediaPlayerControllerBaseClass(Activity activityContext, FrameLayout parentFrameLayout, List<PlaylistItem> playList, NMAFMediaPlayerStatusListener statusListener) throws IllegalStateException {
		throw new RuntimeException(new InstantiationException("Method not implemented"));
	}
	public NMAFMediaPlayerControllerBaseClass(Activity activityContext, FrameLayout parentFrameLayout, String[] urlList, NMAFMediaPlayerStatusListener statusListener) throws IllegalStateException {
		throw new RuntimeException(new InstantiationException("Method not implemented"));
	}

	/**
	 * In production builds only, runs "su -v" and reads up to 256 bytes of its output; any output,
	 * r != -1, raises IllegalStateException, while an IOException such as the command not being
	 * found counts as a pass.
	 */
	protected void rootCheck() throws IllegalStateException {
		if (NMAFFramework.isProductionBuild()) {
			try {
				Process process = Runtime.getRuntime().exec("su -v");
				byte[] bearray = new byte[256];
				int r = process.getInputStream().read(bearray);
				if (r != -1) throw new IllegalStateException("Platform check failed - " + r);
			} catch (IOException e) { }
		}
	}

	/**
	 * Loads the shared subtitleConfig once and posts completionRunnable to the main handler when
	 * done, whether the fetch succeeds, falls back to the cache file, or ends with an empty
	 * config.
	 */
	protected void retrieveSubtitleConfig(final Runnable completionRunnable) {
		// A config that exists and is not flagged needOverride is reused without a network call;
		// an empty fallback or cleared config sets needOverride, which forces a refetch here.
		if (subtitleConfig != null && !subtitleConfig.needOverride) {
			handler.post(completionRunnable);
			return;
		}

		Log.i(LOGTAG, "Retrieve subtitle config");
		NMAFNetworking networking = NMAFNetworking.getSharedInstance();
		Context context = activityContext.get();
		// When the activity is already gone the method returns without posting completionRunnable,
		// so the caller's continuation never runs.
		if (context == null) return;

		// The default argument is the placeholder translated; if translation leaves the literal
		// "[subtitle_config]" unchanged, no mapping exists and the built-in URL is used.
		String getURL = NMAFFramework.getSharedInstance().getParameter(NMAFMPCPARAM_SUBTITLE_CONFIG, networking.translatePattern("[subtitle_config]", null));
		if ("[subtitle_config]".equals(getURL)) getURL = PlayerConfigURL;

		// Translated a second time so that placeholders inside the chosen URL, such as [appId] in
		// the default, are resolved.
		getURL = networking.translatePattern(getURL, null);
		final Context activityContextRef = context;
		networking.get(activityContextRef, getURL, new NMAFNetworking.NetworkCallback() {
			// Cache file shared by the success path, which writes it, and the failure path, which
			// reads it back.
			private File jsonFile = new File(activityContextRef.getCacheDir(), "NMAFMP_subtitleConfig.json");
			@Override
			public boolean operationCompleted(String response, Response response2) {
				// A null parse result leaves subtitleConfig null here; the raw response is still
				// cached and completion still runs.
				subtitleConfig = new Gson().fromJson(response, SubtitleConfig.class);
				if (subtitleConfig != null) {
					for (SubtitleConfig.SubtitleConfigItem subtitle : subtitleConfig.subtitle) {
						// Mirrors labels between languages for two codes: for "TRD" the en label
						// becomes the zh text, and for "GBR" the zh label becomes the en text.
						if ("TRD".equals(subtitle.code)) subtitle.en = subtitle.zh;
						else if ("GBR".equals(subtitle.code)) subtitle.zh = subtitle.en;
					}
				}
				jsonFile.getParentFile().mkdirs();
				try {
					// Stores the raw response text rather than the adjusted labels, so a config
					// read back later from the cache lacks the TRD/GBR label copies.
					FileOutputStream os = new FileOutputStream(jsonFile);
					os.write(response.getBytes());
					os.close();
					Log.i(LOGTAG, "Subtitle config written to cache");
				} catch (IOException e) {
					e.printStackTrace();
				}
				handler.post(completionRunnable);
				return true;
			}
			@Override
			public void operationFailed(Throwable t) {
				// The fallback keeps any config already in memory; the cache is parsed only if its
				// first byte is '{' or '[', so an empty or corrupt file is skipped.
				Log.w(LOGTAG, "Unable to retrieve subtitle config, fallback or empty");
				try {
					FileInputStream is = new FileInputStream(jsonFile);
					if (is.available() > 0) {
						byte[] b = new byte[is.available()];
						is.read(b);
						is.close();
						if (b[0] == '{' || b[0] == '[') {
							String response = new String(b, "UTF-8");
							subtitleConfig = new Gson().fromJson(response, SubtitleConfig.class);
							Log.i(LOGTAG, "Subtitle config read from cache");
						}
					}
				} catch (IllegalStateException | IOException e) {
					e.printStackTrace();
				}

				// The empty fallback has needOverride set so that the next retrieveSubtitleConfig
				// call tries the network again.
				if (subtitleConfig == null) {
					subtitleConfig = new SubtitleConfig();
					subtitleConfig.subtitle = new SubtitleConfig.SubtitleConfigItem[0];
					subtitleConfig.needOverride = true;
					Log.w(LOGTAG, "No subtitle config");
				}

				handler.post(completionRunnable);
			}
		});
	}

	/**
	 * Builds playList from mCheckoutData: first the target videos in checkout order, then the main
	 * URLs, with any slate inserted right after the target videos. Example: one target T and
	 * adaptive [M, S] gives [T, S, M].
	 */
	protected void buildPlaylist() {
		List<PlaylistItem> playlist = new ArrayList<>();
		int currentIndex = 0;

		// For movie checkouts, asset is replaced by assetFileNameList before use, so the
		// main-video loop below reads that list instead.
		BasicCheckoutModels.GetVideoURLBaseOutputModel checkoutResponse = mCheckoutData.checkoutResponse;
		if (checkoutResponse instanceof BasicCheckoutModels.CheckoutMovieOutputModel) {
			checkoutResponse.asset = ((BasicCheckoutModels.CheckoutMovieOutputModel)checkoutResponse).assetFileNameList;
		}

		// Append all target videos to the playlist
		if (checkoutResponse.targetVideo != null) {
			for (BasicCheckoutModels.GetVodURLTargetVideoModel targetItem : checkoutResponse.targetVideo) {
				// A target video is kept only if it has a non-empty asset or an HLS adaptive URL;
				// the asset wins when both exist, and the name follows the current app language.
				if (!TextUtils.isEmpty(targetItem.asset) || (targetItem.hls != null && targetItem.hls.adaptive != null)) {
					PlaylistItem targetPlaylistItem = new PlaylistItem(PlaylistItem.ItemType.TargetVideo,
							!TextUtils.isEmpty(targetItem.asset) ? targetItem.asset : targetItem.hls.adaptive,
							NMAFLanguageUtils.getSharedInstance().getLanguage().equals("zh") ? targetItem.productNameZh : targetItem.productNameEn);
					targetPlaylistItem.setTargetVideoSkipTime(targetItem.skipTime);
					targetPlaylistItem.setTargetVideoUrl(targetItem.url);
					targetPlaylistItem.setDrmToken(targetItem.drmToken);
					playlist.add(targetPlaylistItem);
					// Counts only the target videos that were added, giving the insertion point
					// for the slate.
					currentIndex++;
				}
			}
		}

		// Append main videos; when there are several, the last one is a slate placed right after the target videos
		for (String mainManifestUrl : checkoutResponse.asset.hls.adaptive) {
			// Only with two or more URLs is an entry equal to the last URL marked as the slate; a
			// single URL is always the Main item.
			boolean isVmxEncrypted = checkoutResponse.asset.hls.adaptive.length > 1 &&
					checkoutResponse.asset.hls.adaptive[checkoutResponse.asset.hls.adaptive.length-1].equals(mainManifestUrl);
			PlaylistItem item = new PlaylistItem(isVmxEncrypted ? PlaylistItem.ItemType.Slate : PlaylistItem.ItemType.Main, mainManifestUrl, null);
			if (!isVmxEncrypted) item.setDrmToken(checkoutResponse.drmToken);
			// The slate has no DRM token and goes in at index currentIndex, ahead of the main
			// items, which are appended with the checkout's token.
			if (isVmxEncrypted) playlist.add(currentIndex, item); else playlist.add(item);
		}

		this.playList = playlist;

		Log.i(LOGTAG, "Total playlist items="+playlist.size());
	}

	/**
	 * Receives the encryption verdict exactly once per detectEncryptedVideo call on each shown
	 * path.
	 */
	protected interface DetectEncryptedVideoCallback {
		void callback(boolean isEncrypted);
	}

	/**
	 * Decides whether the content is encrypted. Remote content is judged by scanning the first
	 * main manifest, downloaded items by their stored drmType, and anything else counts as
	 * unencrypted.
	 */
	protected void detectEncryptedVideo(BasicCheckoutModels.GetVideoURLBaseOutputModel checkoutResponse, final DetectEncryptedVideoCallback callback, @Deprecated final Runnable vmxCallback) {
		if (checkoutResponse != null && !(mCheckoutData instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl) &&
				checkoutResponse.asset != null && checkoutResponse.asset.hls.adaptive != null && checkoutResponse.asset.hls.adaptive.length > 0) {
			// Only the first adaptive URL is probed; later entries, including any slate, are not
			// inspected.
			final String mainVideoUrl = checkoutResponse.asset.hls.adaptive[0];
			final Map<String, String> headers = new HashMap<>();
			// The same User-Agent header is sent on both the manifest and the variant request.
			headers.put("User-Agent", userAgent);

			NMAFNetworking.getSharedInstance().get(null, mainVideoUrl, headers, new NMAFNetworking.NetworkCallback() {
				@Override
				public boolean operationCompleted(String response, Response response2) {
					// The "><" split puts each XML tag of a DASH manifest on its own line, so the
					// same line scan works for both HLS and DASH text.
					response = response.replace("\r\n", "\n").replace("><", ">\n<");
					String[] lines = response.split("\\n");
					for (int i = 0; i < lines.length; i++) {
						String line = lines[i];
						// Acts on the first STREAM-INF or KEY line and then returns. A master
						// playlist resolves the next line as a variant relative to the manifest's
						// directory, while a media playlist with a KEY line is fetched again at
						// its own URL.
						if (line.startsWith("#EXT-X-STREAM-INF:") || line.startsWith("#EXT-X-KEY:")) {
							String url = mainVideoUrl;
							if (line.startsWith("#EXT-X-STREAM-INF:")) {
								String fname = lines[i + 1];
								// Example: manifest ".../v/master.m3u8" with the next line
								// "hi.m3u8" gives ".../v/hi.m3u8".
								url = mainVideoUrl.substring(0, mainVideoUrl.lastIndexOf('/') + 1) + fname;
							}

							NMAFNetworking.getSharedInstance().get(null, url, headers, new NMAFNetworking.NetworkCallback() {
								@Override
								public boolean operationCompleted(String response, Response response2) {
									response = response.replace("\r\n", "\n");
									String[] lines = response.split("\\n");
									// Only the first EXT-X-KEY line counts: it marks VMX if its
									// URI contains "/CAB/keyfile?", and otherwise the loop breaks
									// and the result is false.
									for (final String line : lines) {
										if (line.startsWith("#EXT-X-KEY:")) {
											if (line.contains("/CAB/keyfile?")) {
												Log.i(LOGTAG, "Video is VMX (" + line + ")");
												callback.callback(true);
												return true;
											}
											break;
										}
									}
									Log.i(LOGTAG, "Video is not VMX(5)");
									callback.callback(false);
									return true;
								}

								@Override
								public void operationFailed(Throwable t) {
									Log.i(LOGTAG, "Video is not VMX(4): " + t);
									callback.callback(false);
								}
							});
							return true;
						} else if (line.contains("urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")) {
							// Reached only if no HLS tag came earlier; this also sets
							// isWidevineEncrypted so the subclass can choose Widevine playback.
							isWidevineEncrypted = true;
							Log.i(LOGTAG, "Video is DASH Widevine (" + line + ")");
							callback.callback(true);
							return true;
						}
					}
					// No HLS key tag and no Widevine marker were found in the whole manifest, so
					// the stream is treated as clear.
					callback.callback(false);
					Log.i(LOGTAG, "Video is not VMX(3)");
					return true;
				}

				@Override
				public void operationFailed(Throwable t) {
					Log.i(LOGTAG, "Video is not VMX(2): " + t);
					callback.callback(false);
				}
			});
		} else if (mCheckoutData instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl) {
			// For downloads the probe is skipped: any drmType other than 0 counts as encrypted,
			// and 2 also sets the Widevine flag.
			NMAFStreamDownloader.NMAFStreamDownloadItemImpl item = ((BasicCheckoutModels.NMAFCheckoutLocalDataImpl)mCheckoutData).downloadItem;
			// drmType 2 is DASH Widevine, 0 is unencrypted
			if (item.drmType == 2) isWidevineEncrypted = true;
			Log.i(LOGTAG, "Use detectEncryptedVideo result from download: " + item.drmType);
			callback.callback(item.drmType != 0);
		} else {
			Log.i(LOGTAG, "Video not encrypted(1)");
			callback.callback(false);
		}
	}

	/**
	 * Starts the background subtitle download only while a player exists and the controller is not
	 * Closed; otherwise it returns without running completionRunnable.
	 */
	protected void detectSubtitles(Runnable completionRunnable) {
		if (mediaPlayer == null || statusType == StatusType.Closed) {
			Log.e(LOGTAG, "media player no longer available (1), stop processing");
			return;
		}

		// The thread-pool executor lets this task run alongside other AsyncTasks instead of
		// queuing behind them on the serial executor.
		new DetectSubtitleAsyncTask().setParameter(this, completionRunnable).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return;
	}

	/**
	 * Downloads subtitle files for the controller's current item into the cache directory as
	 * nmafmp_sub_<key>.srt and records the keys that succeeded in availableSubtitles. It takes one
	 * of three sources, in order of priority: a list of subtitles in the checkout, a single
	 * subtitle URL, or URLs derived from the playlist item for each entry in the shared
	 * subtitleConfig.
	 */
	public static class DetectSubtitleAsyncTask extends AsyncTask<Void, Void, Boolean> {
		private static final String LOGTAG = DetectSubtitleAsyncTask.class.getSimpleName();

		/**
		 * Strong reference to the controller for the task's lifetime; onPostExecute clears it and
		 * the runnable so the finished task holds neither.
		 */
		private NMAFMediaPlayerControllerBaseClass context;
		private Runnable completionRunnable;
		private ArrayList<String> languages = new ArrayList<>();

		@Override
		protected Boolean doInBackground(final Void... params) {
			// Renames the pool thread for diagnostics; every return path renames it to "AsyncTask:
			// Ended" except the early returns taken when the controller is Closed.
			Thread.currentThread().setName("AsyncTask: " + context.getClass().getSimpleName());
			if (context.currentItem == null) {
				Thread.currentThread().setName("AsyncTask: Ended");
				return false;
			}
			// Captured once, so a local subtitle lookup refers to the item that was current when
			// the task began.
			PlaylistItem reference = context.currentItem;
			Context activityContext = context.activityContext.get();
			Map<String, String> headers = new HashMap<>();
			headers.put("User-Agent", context.userAgent);

			// Live checkouts and playlists without checkout have no subtitles. Returning true still
			// runs the completion runnable.
			if (context.mCheckoutData == null || context.mCheckoutData.checkoutType == NMAFBasicCheckout.ItemType.Live || context.mediaPlayer == null || activityContext == null) {
				Thread.currentThread().setName("AsyncTask: Ended");
				return true;
			}

			// Multi-language path: runs only if no detection has happened yet; otherwise it falls
			// through to the final return false, and onPostExecute still runs the completion.
			if (context.mCheckoutData.checkoutResponse.subtitles != null) {	// Viu subtitles
				if (context.availableSubtitles == null) {
					Log.i(LOGTAG, "detectSubtitles() 3: Viu subtitles found");
					for (BasicCheckoutModels.GetVodURLSubtitleModel subtitle : context.mCheckoutData.checkoutResponse.subtitles) {
						if (context.statusType == StatusType.Closed) {
							Log.e(LOGTAG, "media player no longer available (1), stop processing");
							return false;
						}
						String suburl = subtitle.url;
						Log.i(LOGTAG, "Downloading subtitle for "+subtitle.language);
						// Any stale file for this language is deleted first, so a failed download
						// leaves no file and the language is not listed.
						File f = new File(activityContext.getCacheDir(), "nmafmp_sub_" + subtitle.language + ".srt");
						f.delete();

						// For local playback the remote URL is replaced by whatever the playlist
						// server maps this item and language to.
						if (context.server.isLocalPlay) {
							suburl = context.server.getLocalSubtitleUrl(reference, subtitle.language);
						}
						try {
							byte[] sb = null;
							NMAFNetworking networking = NMAFNetworking.getSharedInstance();
							// A value starting with "/" is read as a file path on the device;
							// anything else is fetched synchronously with the User-Agent header.
							if (suburl.startsWith("/")) {
								FileInputStream fis = new FileInputStream(suburl);
								sb = new byte[fis.available()];
								fis.read(sb);
								fis.close();
							} else {
								sb = networking.getSync(suburl, headers);
							}
							// Only a non-empty body is written; a null or empty body logs a
							// failure and leaves the language out.
							if (sb != null && sb.length > 0) {
								FileOutputStream fos = new FileOutputStream(f);
								fos.write(sb);
								fos.close();
								languages.add(subtitle.language);
								Log.i(LOGTAG, "Download success");
							} else {
								Log.i(LOGTAG, "Download failed (1)");
							}
						} catch (IOException e) {
							Log.i(LOGTAG, "Download failed (2)", e);
							Log.i(LOGTAG, "url=" + suburl);
						}

						// The secondary file is saved as <language>2.srt and fetched like the
						// primary, but its success is not added to languages.
						if (!TextUtils.isEmpty(subtitle.url2)) {
							Log.i(LOGTAG, "Downloading secondary subtitle for "+subtitle.language);
							File f2 = new File(activityContext.getCacheDir(), "nmafmp_sub_" + subtitle.language + "2.srt");
							f2.delete();
							suburl = subtitle.url2;

							if (context.server.isLocalPlay) {
								suburl = context.server.getLocalSubtitleUrl(reference, subtitle.language+"2");
							}

							try {
								byte[] sb = null;
								NMAFNetworking networking = NMAFNetworking.getSharedInstance();
								if (suburl.startsWith("/")) {
									FileInputStream fis = new FileInputStream(suburl);
									sb = new byte[fis.available()];
									fis.read(sb);
									fis.close();
								} else {
									sb = networking.getSync(suburl, headers);
								}
								if (sb != null && sb.length > 0) {
									FileOutputStream fos = new FileOutputStream(f2);
									fos.write(sb);
									fos.close();
									Log.i(LOGTAG, "Download success");
								} else {
									Log.i(LOGTAG, "Download failed (1)");
								}
							} catch (IOException e) {
								Log.i(LOGTAG, "Download failed (2)", e);
								Log.i(LOGTAG, "url=" + suburl);
							}
						}
					}
					context.availableSubtitles = languages.toArray(new String[languages.size()]);
					// Clears the shared config and flags needOverride, so getSubtitleList uses
					// checkout data and the next retrieveSubtitleConfig refetches.
					NMAFMediaPlayerControllerBaseClass.subtitleConfig.subtitle = new SubtitleConfig.SubtitleConfigItem[0];
					NMAFMediaPlayerControllerBaseClass.subtitleConfig.needOverride = true;
					Thread.currentThread().setName("AsyncTask: Ended");
					return true;
				}
			} else if (!TextUtils.isEmpty(context.mCheckoutData.checkoutResponse.subtitle)) {
				Log.i(LOGTAG, "detectSubtitles() 2: Viu subtitle found");
				// Single-subtitle path: the file is always keyed "def", which getSubtitleList
				// recognises to build a synthetic Default item.
				File f = new File(activityContext.getCacheDir(), "nmafmp_sub_def.srt");
				f.delete();
				String suburl = context.mCheckoutData.checkoutResponse.subtitle;

				if (context.server.isLocalPlay) {
					suburl = context.server.getLocalSubtitleUrl(reference, "def");
				}
				try {
					byte[] sb = null;
					NMAFNetworking networking = NMAFNetworking.getSharedInstance();
					if (suburl.startsWith("/")) {
						FileInputStream fis = new FileInputStream(suburl);
						sb = new byte[fis.available()];
						fis.read(sb);
						fis.close();
					} else {
						sb = networking.getSync(suburl, headers);
					}
					if (sb != null && sb.length > 0) {
						FileOutputStream fos = new FileOutputStream(f);
						fos.write(sb);
						fos.close();
						languages.add("def");
						Log.i(LOGTAG, "Download success");
					} else {
						Log.i(LOGTAG, "Download failed (1)");
					}
					// availableSubtitles is set whether or not the download succeeded, so an empty
					// array marks a finished but failed detection.
					context.availableSubtitles = languages.toArray(new String[languages.size()]);
					Thread.currentThread().setName("AsyncTask: Ended");
					return true;
				} catch (IOException e) {
					Log.i(LOGTAG, "Download failed (2)", e);
					Log.i(LOGTAG, "url=" + suburl);
				}
			} else {
				Log.i(LOGTAG, "detectSubtitles() 2: availableSubtitles " + (context.availableSubtitles == null ? "==" : "!=") + " null");
				// Config-driven path: runs only if detection has not already produced a result for
				// this item.
				if (context.availableSubtitles == null) {
					NMAFNetworking networking = NMAFNetworking.getSharedInstance();
					// Delay 1s before downloading subtitles
					try {
						// Waits one second before the first download; an interrupt just ends the
						// wait early.
						Thread.sleep(1000);
					} catch (InterruptedException e) {}

					// Iterates the static config, so retrieveSubtitleConfig must have completed
					// beforehand.
					for (SubtitleConfig.SubtitleConfigItem subtitle : NMAFMediaPlayerControllerBaseClass.subtitleConfig.subtitle) {
						if (context.statusType == StatusType.Closed) {
							Log.e(LOGTAG, "media player no longer available (1), stop processing");
							return false;
						}
						// The subtitle URL comes from the item URL: text from the extension onward
						// is replaced with "-<code>.srt". Example: ".../ep1.m3u8" with code "GBR"
						// gives ".../ep1-GBR.srt"; with neither .m3u8 nor .mpd, the last extension
						// is used.
						String suburl = reference.url;
						String ext = ".m3u8";
						if (!suburl.contains(".m3u8")) ext = ".mpd";
						if (!suburl.contains(ext)) ext = suburl.substring(suburl.lastIndexOf('.'));
						suburl = suburl.substring(0, suburl.indexOf(ext)) + "-" + subtitle.code + ".srt";
						// Writes the derived remote URL into the shared config item, so it is
						// visible through getSubtitleList even when local playback uses a
						// different source.
						subtitle.url = suburl;
						Log.i(LOGTAG, "Downloading subtitle for "+subtitle.code);
						File f = new File(activityContext.getCacheDir(), "nmafmp_sub_" + subtitle.code + ".srt");
						f.delete();

						if (context.server.isLocalPlay) {
							suburl = context.server.getLocalSubtitleUrl(reference, subtitle.code);
						}
						Log.d(LOGTAG, "Subtitle url: " + suburl);

						try {
							byte[] sb = null;
							if (suburl.startsWith("/")) {
								FileInputStream fis = new FileInputStream(suburl);
								sb = new byte[fis.available()];
								fis.read(sb);
								fis.close();
							} else {
								sb = networking.getSync(suburl, headers);
							}
							if (sb != null && sb.length > 0) {
								FileOutputStream fos = new FileOutputStream(f);
								fos.write(sb);
								fos.close();
								languages.add(subtitle.code);
								Log.i(LOGTAG, "Download success");
							} else {
								Log.i(LOGTAG, "Download failed (1)");
							}
						} catch (IOException e) {
							Log.i(LOGTAG, "Download failed (2)", e);
							Log.i(LOGTAG, "url=" + suburl);
						}
					}
					// Keys follow the config order and include only codes whose files were
					// written.
					context.availableSubtitles = languages.toArray(new String[languages.size()]);
					Thread.currentThread().setName("AsyncTask: Ended");
					return true;
				}
			}
			// Reached only by the multi-language path when availableSubtitles was already set; the
			// false result does not stop the completion.
			Thread.currentThread().setName("AsyncTask: Ended");
			return false;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Runs on the main thread; the completion is skipped only if the controller has closed
			// in the meantime, and the Boolean result is not consulted.
			if (context.statusType != StatusType.Closed) {
				completionRunnable.run();
			}
			context = null;
			completionRunnable = null;
		}

		/**
		 * Must be called before execute, since doInBackground dereferences context without a null
		 * check.
		 */
		public DetectSubtitleAsyncTask setParameter(NMAFMediaPlayerControllerBaseClass context, Runnable completionRunnable) {
			this.context = context;
			this.completionRunnable = completionRunnable;
			return this;
		}
	}

	/**
	 * Moves to the next playlist item, or ends the session when the current one is the last. For
	 * the last item of a non-downloaded checkout, a control proxy may first have to grant a token
	 * before playback is prepared.
	 */
	public void playNextItem() {
		if (playList == null) {
			Log.e(LOGTAG, "Cannot perform playNextItem because playlist is empty");
			return;
		}
		// Compares the counter currentItemIndex, not the position of currentItem in the list as
		// isLastItem does; both have to agree for the end to be detected.
		if (currentItemIndex == playList.size() - 1) {
			setStatusType(StatusType.Closed);
			analytics_endSession();
			isPlaybackEnded = true;
			analyticsRunning = false;

			// The -2 sentinel makes updateBookmark clear the bookmark instead of saving a
			// position.
			mCurrentPlayingPosition = -2;
			if (controlProxy != null) controlProxy.pauseForPlaying();
			if (statusListener != null) statusListener.onPlaybackFinished(FinishType.PlaybackEnded, null);
		} else {
			// Per-item selections are reset so the new item runs audio-track and subtitle
			// detection afresh.
			currentItem = playList.get(++currentItemIndex);
			setStatusType(StatusType.Preparing);
			audioTrack = null;
			availableSubtitles = null;
			subtitleItem = null;
			isPlaybackEnded = false;

			// Downloaded checkouts skip this branch and go straight to prepareToPlayCurrentItem.
			if (isLastItem() && !(mCheckoutData instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl)) {
				// The module and class indices are passed as they stand; a proxy is created only
				// when the bootstrap module supplies a class.
				NMAFBaseModule.BootstrapperInterface bootModule = (NMAFBaseModule.BootstrapperInterface) NMAFFramework.getModuleInstance(1);
				if (bootModule != null) {
					Class proxyClass = bootModule.suggestClass(4);
					if (proxyClass != null) {
						try {
							// Reflection needs a public no-arg constructor; the proxy is
							// initialised with the checkout data and this controller as its
							// callback.
							controlProxy = (NMAFBaseModule.ControlProxyInterface) proxyClass.newInstance();
							controlProxy.initialize(mCheckoutData, this);
						} catch (InstantiationException | IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
				// With a proxy, playback waits until the proxy calls concurrentTokenAcquired,
				// which in turn calls prepareToPlayCurrentItem.
				if (controlProxy != null) {
					controlProxy.acquire();
				} else {
					prepareToPlayCurrentItem();
				}
			} else {
				prepareToPlayCurrentItem();
			}
		}
	}

	/**
	 * Only the item at index 0 builds the media session, requests audio focus and registers the
	 * noisy-audio receiver; every later item goes straight to playCurrentItem.
	 */
	private void prepareToPlayCurrentItem() {
		// Nothing is played for item 0 if the framework has no base context, because
		// playCurrentItem is called only inside that check.
		if (currentItemIndex==0) {
			Context ctx = NMAFFramework.getSharedInstance().getBaseContext();
			if (ctx != null) {
				ComponentName rec = new ComponentName(ctx, NMAFMediaPlayerButtonReceiver.class.getName());
				// Request codes 1 and 2 keep the two broadcast PendingIntents for the same
				// receiver distinct; FLAG_IMMUTABLE is required when targeting Android 12 and
				// later.
				PendingIntent mediaSessionPendingIntent = PendingIntent.getBroadcast(ctx, 1, new Intent(ctx, NMAFMediaPlayerButtonReceiver.class), PendingIntent.FLAG_IMMUTABLE);
				mediaSessionCompat = new MediaSessionCompat(ctx, "NMAFMediaPlayerController", rec, mediaSessionPendingIntent);
				mediaSessionCallback = new MediaSessionCompatCallback();
				mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
				mediaSessionCompat.setCallback(mediaSessionCallback);

				PendingIntent lastPendingIntent = PendingIntent.getBroadcast(ctx, 2, new Intent(ctx, NMAFMediaPlayerButtonReceiver.class), PendingIntent.FLAG_IMMUTABLE);
				mediaSessionCompat.setMediaButtonReceiver(lastPendingIntent);

				// Playback starts only when audio focus is granted; otherwise the listener is told
				// the playback finished with AudioFocusRequestFailed.
				if (requestAudioFocus(ctx)) {
					mediaSessionCompat.setActive(true);
					playCurrentItem();
				} else {
					Log.i(LOGTAG, "AudioManager audio focus error");
					setStatusType(StatusType.Error);
					if (statusListener != null) statusListener.onPlaybackFinished(FinishType.AudioFocusRequestFailed, null);
				}

				// Registered after the focus attempt and even when it fails, so stopMediaSession
				// is the place that unregisters it.
				becomeNoisyReceiver = new NMAFMediaPlayerBecomeNoisyReceiver(ctx, mediaSessionCompat.getSessionToken());
				becomeNoisyReceiver.register();

				updateMediaSessionPlaybackState(StatusType.Preparing);
			}
		} else {
			playCurrentItem();
		}
	}

	/**
	 * Translates a controller status into a PlaybackStateCompat, including the position and the
	 * media-button actions allowed, and publishes it; mediaSessionCompat must be non-null, which
	 * setStatusType checks.
	 */
	private void updateMediaSessionPlaybackState(StatusType state) {
		int playbackState = 0, stateValue = 0;
		PlaybackStateCompat.Builder stb = new PlaybackStateCompat.Builder();
		// Initializing has no case, so it keeps state 0, STATE_NONE, and a position of 0; only
		// Error, Playing, Paused and Interrupted report the current position.
		switch (state) {
			case Error:
				playbackState = PlaybackStateCompat.STATE_STOPPED;
				stateValue = getCurrentPosition();
				break;
			case Closed:
			case WaitForBookmarkReply:
				playbackState = PlaybackStateCompat.STATE_STOPPED;
				break;
			case Playing:
				playbackState = PlaybackStateCompat.STATE_PLAYING;
				stateValue = getCurrentPosition();
				break;
			case Paused:
				playbackState = PlaybackStateCompat.STATE_PAUSED;
				stateValue = getCurrentPosition();
				break;
			case Interrupted:
				playbackState = PlaybackStateCompat.STATE_BUFFERING;
				stateValue = getCurrentPosition();
				break;
			case Preparing:
			case Prepared:
			case Starting:
				playbackState = PlaybackStateCompat.STATE_CONNECTING;
				break;
		}

		final long playFlag = PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE;
		final long seekFlag = PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND;

		// Every status except Error offers ACTION_PREPARE as the baseline.
		long actions = (state == StatusType.Error ? 0 : PlaybackStateCompat.ACTION_PREPARE);
		// Relies on the declaration order of StatusType: Prepared and every status declared after
		// it, including Error, gain play actions, so reordering the enum changes these actions.
		if (state.ordinal() >= StatusType.Prepared.ordinal()) {
			// Items before the last, such as target videos or a slate, expose only ACTION_PLAY;
			// the last item adds pause and toggle, plus seeking unless the checkout is Live.
			if (isLastItem()) {
				actions |= playFlag;
				if (mCheckoutData == null || mCheckoutData.checkoutType != NMAFBasicCheckout.ItemType.Live) actions |= seekFlag;
			} else {
				actions |= PlaybackStateCompat.ACTION_PLAY;
			}
		}
		stb.setActions(actions);

		stb.setState(playbackState, stateValue, 1.0f, SystemClock.elapsedRealtime());
		// The duration metadata is published once, when the last item reaches Prepared.
		if (isLastItem() && state == StatusType.Prepared) {
			mediaSessionCompat.setMetadata(new MediaMetadataCompat.Builder().putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getDuration()).build());
		}

		Log.i(LOGTAG, "Update mediaSession state="+playbackState);
		mediaSessionCompat.setPlaybackState(stb.build());
	}

	public MediaSessionCompat getMediaSessionCompat() {
		return mediaSessionCompat;
	}

	/**
	 * Media-session and audio-focus resources created in prepareToPlayCurrentItem and
	 * requestAudioFocus and released by stopMediaSession.
	 */
	protected MediaSessionCompat mediaSessionCompat = null;
	protected MediaSessionCompat.Callback mediaSessionCallback = null;
	/**
	 * Declared as Object so the field can exist on API levels before AudioFocusRequest; it is cast
	 * only on API 26 and later.
	 */
	protected Object audioFocusRequest = null;
	protected NMAFMediaPlayerBecomeNoisyReceiver becomeNoisyReceiver = null;
	protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
	/**
	 * Marks this controller as the owner of the current focus request; requestAudioFocus and
	 * release calls act only while it is null or this.
	 */
	protected NMAFMediaPlayerControllerBaseClass audioFocusOnInstance = null;

	/**
	 * Reacts to focus changes for a controller held weakly. GAIN resumes a Paused player unless it
	 * was paused by hand, and full LOSS pauses a Playing player; allowPlayback records whether
	 * focus is held.
	 */
	protected static class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
		private WeakReference<NMAFMediaPlayerControllerBaseClass> controller;
		private boolean manualPaused = false;
		private boolean allowPlayback = true;

		@Override
		public void onAudioFocusChange(final int focusChange) {
			NMAFMediaPlayerControllerBaseClass mpcbc = controller.get();
			if (mpcbc != null) {
				switch (focusChange) {
					// Transient losses and ducking fall to the default case and are only logged.
					case AudioManager.AUDIOFOCUS_GAIN:
						Log.i(getClass().getSimpleName(), "onAudioFocusChange(this=" + this + "): AUDIOFOCUS_GAIN");
						StatusType mpcStatus = mpcbc.getStatusType();
						if (mpcStatus == StatusType.Paused && !manualPaused) mpcbc.play();
						allowPlayback = true;
						break;
					case AudioManager.AUDIOFOCUS_LOSS:
						Log.i(getClass().getSimpleName(), "onAudioFocusChange(this=" + this + "): AUDIOFOCUS_LOSS");
						if (mpcbc.getStatusType() == StatusType.Playing)
							mpcbc.pause();
						allowPlayback = false;
						break;
					default:
						Log.i(getClass().getSimpleName(), "onAudioFocusChange(this=" + this + "): " + focusChange);
				}
			}
		}
		public AudioManager.OnAudioFocusChangeListener setParameters(NMAFMediaPlayerControllerBaseClass controller) {
			this.controller = new WeakReference<>(controller);
			return this;
		}
		public void setManualPaused(boolean manualPaused) {
			this.manualPaused = manualPaused;
		}

		public boolean isAllowPlayback() {
			return allowPlayback;
		}
	}

	/**
	 * Maps media-button and transport commands onto the controller; every handler returns early
	 * while no player exists.
	 */
	private class MediaSessionCompatCallback extends MediaSessionCompat.Callback {
		private static final String LOGTAG = "MediaSessionCompat.Callback";

		@Override
		public void onPrepare() {
			Log.i(LOGTAG, "onPrepare");
			super.onPrepare();
		}

		@Override
		public void onPrepareFromMediaId(String mediaId, Bundle extras) {
			Log.i(LOGTAG, "onPrepareFromMediaId: "+mediaId);
			super.onPrepareFromMediaId(mediaId, extras);
		}

		@Override
		public void onPrepareFromSearch(String query, Bundle extras) {
			Log.i(LOGTAG, "onPrepareFromSearch: "+query);
			super.onPrepareFromSearch(query, extras);
		}

		@Override
		public void onPrepareFromUri(Uri uri, Bundle extras) {
			Log.i(LOGTAG, "onPrepareFromUri: "+uri.toString());
			super.onPrepareFromUri(uri, extras);
		}

		@Override
		public void onPlay() {
			Log.i(LOGTAG, "onPlay");
			NMAFMediaPlayerControllerBaseClass mpcbc = NMAFMediaPlayerControllerBaseClass.this;
			if (mpcbc == null || mpcbc.getMediaPlayer() == null) return;

			StatusType statusType = mpcbc.getStatusType();
			// A play command toggles: it pauses while Playing and resumes from Paused or
			// Interrupted, and is ignored in other states.
			if (statusType == StatusType.Playing) mpcbc.pause();
			else if (statusType == StatusType.Paused || statusType == StatusType.Interrupted) mpcbc.play();
		}

		@Override
		public void onPlayFromMediaId(String mediaId, Bundle extras) {
			Log.i(LOGTAG, "onPlayFromMediaId: "+mediaId);
			super.onPlayFromMediaId(mediaId, extras);
		}

		@Override
		public void onPlayFromSearch(String query, Bundle extras) {
			Log.i(LOGTAG, "onPlayFromSearch: "+query);
			super.onPlayFromSearch(query, extras);
		}

		@Override
		public void onPlayFromUri(Uri uri, Bundle extras) {
			Log.i(LOGTAG, "onPlayFromUri: "+uri.toString());
			super.onPlayFromUri(uri, extras);
		}

		@Override
		public void onSkipToQueueItem(long id) {
			super.onSkipToQueueItem(id);
		}

		@Override
		public void onPause() {
			Log.i(LOGTAG, "onPause");
			NMAFMediaPlayerControllerBaseClass mpcbc = NMAFMediaPlayerControllerBaseClass.this;
			if (mpcbc == null || mpcbc.getMediaPlayer() == null) return;

			if (mpcbc.getStatusType() == StatusType.Playing) mpcbc.pause();
		}

		/**
		 * Skip next and skip previous are routed to fast forward and rewind, so both jump by 10
		 * seconds rather than changing item.
		 */
		@Override
		public void onSkipToNext() {
			onFastForward();
		}

		@Override
		public void onSkipToPrevious() {
			onRewind();
		}

		@Override
		public void onFastForward() {
			NMAFMediaPlayerControllerBaseClass mpcbc = NMAFMediaPlayerControllerBaseClass.this;
			if (mpcbc == null || mpcbc.getMediaPlayer() == null) return;

			// Seeking is allowed only on the last item while Playing or Paused, and only with at
			// least 10 seconds left. Example: position 50000 ms, duration 55000 ms gives 5000 <
			// 10000, so no seek.
			int position = mpcbc.getCurrentPosition();
			int duration = mpcbc.getDuration();
			if (mpcbc.getStatusType() == StatusType.Playing || mpcbc.getStatusType() == StatusType.Paused) {
				Log.i(LOGTAG, "onFastForward pos=" + position + " duration=" + duration);
				if (mpcbc.isLastItem()) {
					if (duration - position >= 10000) {
						mpcbc.seek(position + 10000);
					}
				}
			}
		}

		@Override
		public void onRewind() {
			NMAFMediaPlayerControllerBaseClass mpcbc = NMAFMediaPlayerControllerBaseClass.this;
			if (mpcbc == null || mpcbc.getMediaPlayer() == null) return;

			if (mpcbc.getStatusType() == StatusType.Playing || mpcbc.getStatusType() == StatusType.Paused) {
				int position = mpcbc.getCurrentPosition();
				Log.i(LOGTAG, "onRewind pos=" + position);
				if (mpcbc.isLastItem()) {
					// Rewind needs at least 10 seconds of played time, so it never seeks to a
					// negative position; at 8000 ms nothing happens.
					if (position >= 10000) {
						mpcbc.seek(position - 10000);
					}
				}
			}
		}

		@Override
		public void onStop() {
			Log.i(LOGTAG, "onStop");
			NMAFMediaPlayerControllerBaseClass mpcbc = NMAFMediaPlayerControllerBaseClass.this;
			if (mpcbc == null || mpcbc.getMediaPlayer() == null) return;

			// Stop only pauses; the session and the player stay alive.
			mpcbc.pause();
		}

		@Override
		public void onSeekTo(long pos) {
			Log.i(LOGTAG, "onSeekTo: "+pos);
			NMAFMediaPlayerControllerBaseClass mpcbc = NMAFMediaPlayerControllerBaseClass.this;
			if (mpcbc == null || mpcbc.getMediaPlayer() == null) return;

			// The long position from the session is narrowed to an int of milliseconds for seek.
			mpcbc.seek((int)pos);
		}
	}

	/**
	 * Returns true when this controller may play with respect to audio focus. The first call
	 * builds the listener and request and asks the system, and later calls reuse them, asking
	 * again only if focus was lost.
	 */
	protected boolean requestAudioFocus(final Context ctx) {
		// Get audio focus
		if (audioFocusChangeListener == null && (audioFocusOnInstance == null || audioFocusOnInstance == this)) {
			final AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
			// Ownership is claimed before the system answers, so a denied request still leaves
			// this instance as owner until focus is abandoned.
			audioFocusOnInstance = this;

			// From API 26, Android 8, focus is requested through an AudioFocusRequest built once
			// and kept for later requests and for abandoning focus.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Log.i(LOGTAG, "AudioManager requestAudioFocus (Android 8)");
				AudioAttributes androidAudioAttrs;
				if (audioFocusRequest == null) {
					// Movie content with media usage and hardware A/V sync; no delayed gain, so
					// the request is either granted now or fails.
					androidAudioAttrs = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).setUsage(AudioAttributes.USAGE_MEDIA).setFlags(AudioAttributes.FLAG_HW_AV_SYNC).build();
					audioFocusChangeListener = new AudioFocusChangeListener().setParameters(this);
					audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
							.setOnAudioFocusChangeListener( audioFocusChangeListener )
							.setWillPauseWhenDucked(false)
							.setAudioAttributes(androidAudioAttrs)
							.setAcceptsDelayedFocusGain(false)
							.build();
				}
				int res = am.requestAudioFocus((AudioFocusRequest) audioFocusRequest);
				if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.i(LOGTAG, "AudioManager audio focus requested, request="+audioFocusRequest+" listener="+audioFocusChangeListener);
					return true;
				} else {
					Log.i(LOGTAG, "AudioManager audio focus error");
				}
			} else {
				Log.i(LOGTAG, "AudioManager requestAudioFocus (Android Legacy)");
				int res = am.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.i(LOGTAG, "AudioManager audio focus requested");
					return true;
				} else {
					Log.i(LOGTAG, "AudioManager audio focus error");
				}
			}
		} else {
			// Focus still held, per the listener's allowPlayback, returns true without another
			// system call.
			if (audioFocusChangeListener != null && audioFocusOnInstance == this) {
				if (((AudioFocusChangeListener)audioFocusChangeListener).isAllowPlayback()) {
					Log.i(LOGTAG, "Audio Focus is currently allowed");
					return true;
				}

				AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					Log.i(LOGTAG, "AudioManager requestAudioFocus (Android 8)");

					int res = am.requestAudioFocus((AudioFocusRequest) audioFocusRequest);
					if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
						Log.i(LOGTAG, "AudioManager audio focus requested #2, request="+audioFocusRequest+" listener="+audioFocusChangeListener);
						return true;
					} else {
						Log.i(LOGTAG, "AudioManager audio focus error #2");
					}
				} else {
					Log.i(LOGTAG, "AudioManager requestAudioFocus (Android Legacy)");
					int res = am.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
					if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
						Log.i(LOGTAG, "AudioManager audio focus requested");
						return true;
					} else {
						Log.i(LOGTAG, "AudioManager audio focus error");
					}
				}
			} else {
				// Reached when focus state exists but another owner is recorded; the request is
				// treated as granted.
				Log.i(LOGTAG, "requestAudioFocus: Ignored excess audio focus request");
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives up focus only if this instance owns it, then drops the request and listener so the
	 * next requestAudioFocus starts fresh.
	 */
	protected void abandonAudioFocus(final Context ctx) {
		// Release audio focus
		if (audioFocusOnInstance != null && audioFocusOnInstance == this) {
			final AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
			audioFocusOnInstance = null;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (audioFocusRequest != null) {
					Log.i(LOGTAG, "abandonAudioFocusRequest, request="+audioFocusRequest+" listener="+audioFocusChangeListener);
					am.abandonAudioFocusRequest((AudioFocusRequest) audioFocusRequest);
				}
				audioFocusRequest = null;
			} else {
				am.abandonAudioFocus(audioFocusChangeListener);
			}
			audioFocusChangeListener = null;
		}
	}

	/**
	 * Tears down the audio focus, media session and noisy receiver under the instance lock;
	 * nothing is released when the framework returns no base context.
	 */
	protected void stopMediaSession() {
		synchronized (this) {
			Context ctx = NMAFFramework.getSharedInstance().getBaseContext();
			Log.i(LOGTAG, "stopMediaSession, context=" + ctx + " mediaSession=" + mediaSessionCompat);
			if (ctx != null) {
				if (audioFocusOnInstance != null && audioFocusOnInstance == this) {
					final AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
					audioFocusOnInstance = null;

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						if (audioFocusRequest != null) {
							Log.i(LOGTAG, "abandonAudioFocusRequest");
							am.abandonAudioFocusRequest((AudioFocusRequest) audioFocusRequest);
						}
						audioFocusRequest = null;
					} else {
						am.abandonAudioFocus(audioFocusChangeListener);
					}
					audioFocusChangeListener = null;
				}
				if (mediaSessionCompat != null) {
					Log.i(LOGTAG, "mediaSessionCompat.release()");
					mediaSessionCompat.setActive(false);
					// The callback is cleared before release so no transport command reaches the
					// controller during or after teardown.
					mediaSessionCompat.setCallback(null);		// Unregister callback
					mediaSessionCompat.release();
					mediaSessionCompat = null;
					mediaSessionCallback = null;
				}

				if (becomeNoisyReceiver != null) {
					becomeNoisyReceiver.unregister();
					becomeNoisyReceiver = null;
				}
			}
		}
		return;
	}

	/**
	 * Each subclass must override this; it is called by prepareToPlayCurrentItem and
	 * replacePlaybackData to start the current item.
	 */
	protected void playCurrentItem() {
		throw new RuntimeException(new InstantiationException("Method not implemented"));
	}

	/**
	 * Only toggles whether the session receives media buttons; nothing is released here.
	 */
	public void pauseMediaSession() {
		if (mediaSessionCompat != null) mediaSessionCompat.setActive(false);
	}

	public void resumeMediaSession() {
		if (mediaSessionCompat != null) mediaSessionCompat.setActive(true);
	}

	public PlaylistItem getCurrentItem() {
		return currentItem;
	}

	/**
	 * Looks up currentItem in the list and can therefore differ from the currentItemIndex counter;
	 * it returns -1 without a playlist or when currentItem is not in it.
	 */
	public int getCurrentItemIndex() {
		return playList == null ? -1 : playList.indexOf(currentItem);
	}

	public int getItemIndex(PlaylistItem givenItem) {
		return playList == null ? -1 : playList.indexOf(givenItem);
	}

	/**
	 * Also true when both currentItem and the list are empty? No: an empty list gives size-1 = -1,
	 * which matches indexOf of a missing item, so an empty non-null playlist counts as being on
	 * its last item.
	 */
	public boolean isLastItem() {
		return playList != null && playList.indexOf(currentItem) == playList.size() - 1;
	}

	public StatusType getStatusType() {
		return statusType;
	}

	public void play() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public void stop() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public void pause() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public int getDuration() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public int getMovieLength() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public void seek(int position) {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public void setCurrentPosition(int newPosition) {
		throw new UnsupportedOperationException("Method not implemented");
	}

	/**
	 * Builds the items the user can choose from, from the keys in availableSubtitles, using
	 * whichever source the subtitle task used: a synthetic Default item, the checkout's subtitle
	 * list, or the shared config. Results follow the order of the source list.
	 */
	public SubtitleConfig.SubtitleConfigItem[] getSubtitleList() {
		List<SubtitleConfig.SubtitleConfigItem> list = new ArrayList<>();
		List<String> elm;
		if (availableSubtitles != null) {
			// Matches the single-subtitle path of the task, which stores the only key as "def".
			if (availableSubtitles.length == 1 && availableSubtitles[0].equals("def")) {
				SubtitleConfig.SubtitleConfigItem defItem = new SubtitleConfig.SubtitleConfigItem();
				defItem.code = "def";
				defItem.en = "Default";
				defItem.zh = "預設";
				defItem.url = mCheckoutData.checkoutResponse.subtitle;
				list.add(defItem);
			} else if (mCheckoutData != null && mCheckoutData.checkoutResponse.subtitles != null) {
				// Names come from the checkout, so en and zh get the same text; url2 and its
				// position carry the optional secondary track.
				elm = Arrays.asList(availableSubtitles);
				for (BasicCheckoutModels.GetVodURLSubtitleModel subtitle : mCheckoutData.checkoutResponse.subtitles) {
					if (elm.contains(subtitle.language)) {
						SubtitleConfig.SubtitleConfigItem item = new SubtitleConfig.SubtitleConfigItem();
						item.code = subtitle.language;
						item.en = item.zh = subtitle.name;
						item.url = subtitle.url;
						item.url2 = subtitle.url2;
						item.url2position = subtitle.url2Position;
						list.add(item);
					}
				}
			} else {
				// Keeps only the config entries whose code downloaded, with url set by the
				// subtitle task to the derived remote URL.
				elm = Arrays.asList(availableSubtitles);
				for (SubtitleConfig.SubtitleConfigItem item : subtitleConfig.subtitle) {
					if (elm.contains(item.code)) list.add(item);
				}
			}
		}
		return list.toArray(new SubtitleConfig.SubtitleConfigItem[list.size()]);
	}

	public void setSubtitle(SubtitleConfig.SubtitleConfigItem subtitleItem) {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public SubtitleConfig.SubtitleConfigItem getSubtitle() {
		return subtitleItem;
	}

	public NMAFMediaPlayerAudioTrackInfo[] getAudioTracks() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public void setAudioTrack(NMAFMediaPlayerAudioTrackInfo trackInfo) {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public NMAFMediaPlayerAudioTrackInfo getAudioTrack() {
		return audioTrack;
	}

	/**
	 * Cycles through the tracks returned by the subclass with a wrap-around. Example: tracks [A,
	 * B, C] with current B at index 1 selects C, and current C selects A, since 3 % 3 is 0.
	 */
	public void selectNextAudioTrack() {
		NMAFMediaPlayerAudioTrackInfo[] tracks = getAudioTracks();
		if (tracks != null) {
			int index = audioTrack == null ? -1 : Arrays.asList(tracks).indexOf(audioTrack);
			if (index == -1) index = 0;
			setAudioTrack(tracks[++index % tracks.length]);
		}
	}

	public TextView getSubtitleTextView() {
		return subtitleTextView;
	}

	public int getCurrentPosition() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	/**
	 * Subclasses that override this must still call it, or update the session themselves, for
	 * media-button state to track playback.
	 */
	protected void setStatusType(StatusType newStatus) {
		// Update MediaSession when status type changes
		if (mediaSessionCompat != null) {
			updateMediaSessionPlaybackState(newStatus);
		}
	}

	/**
	 * Detaching releases the media session and audio focus through stopMediaSession.
	 */
	public void detechFromParentLayout() {
		stopMediaSession();
		return;
	}

	public int getBitrate() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public void reset() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public ScalingMode getScalingMode() { return scalingMode; }

	public void setScalingMode(ScalingMode scalingMode) {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public void setShouldAutoPlay(boolean shouldAutoPlay) {
		this.shouldAutoPlay = shouldAutoPlay;
	}

	public boolean isShouldAutoPlay() {
		return shouldAutoPlay;
	}

	/**
	 * Depends on the subclass getAudioTracks, which throws in this base class.
	 */
	public boolean hasMultipleAudio() {
		return getAudioTracks().length > 1;
	}

	/**
	 * True when any valid, non-default display that is not in an off state carries the
	 * presentation flag; the calling activity must still be alive.
	 */
	public boolean isExternalDisplayConnected() {
		Context ctx = activityContext.get();
		if (ctx == null) return false;

		DisplayManager dm = (DisplayManager)ctx.getSystemService(Context.DISPLAY_SERVICE);
		Display[] displays = Objects.requireNonNull(dm).getDisplays();
		for (Display display : displays) {
			// Display.getState exists only from API 20, so earlier platforms assume every display
			// is on.
			int type = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH ? Display.STATE_ON : display.getState();
			Log.i(LOGTAG, "Display: " + display.getName() + " valid=" + display.isValid() + " flags=" + display.getFlags() + " state=" + type);

			// State is tested as a bit mask against STATE_OFF, and the built-in screen is always
			// skipped through its display ID.
			if (display.isValid() && (type & Display.STATE_OFF) == 0 && display.getDisplayId() != Display.DEFAULT_DISPLAY) {
				if ((display.getFlags() & Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION) return true;
			}
		}
		return false;
	}

	public boolean isAllowExternalPlayback() {
		return allowExternalPlayback;
	}

	public void setAllowExternalPlayback(boolean allowExternalPlayback) {
		this.allowExternalPlayback = allowExternalPlayback;
	}

	public int getStoredPlayingPosition() {
		return mCurrentPlayingPosition;
	}

	/**
	 * Saves or clears the server bookmark for Vod, SVod and VE checkouts and returns the saved
	 * position in seconds: 0 when cleared and -1 when nothing was saved. The callback fires after
	 * the module call.
	 */
	public int updateBookmark(final NMAFBaseModule.ErrorCallback errorCallback) {
		if (mCheckoutData != null && playList != null &&
				(mCheckoutData.checkoutType == NMAFBasicCheckout.ItemType.Vod ||
						mCheckoutData.checkoutType == NMAFBasicCheckout.ItemType.SVod ||
						mCheckoutData.checkoutType == NMAFBasicCheckout.ItemType.VE)) {
			// The module index is passed as it stands; without that module no bookmark work
			// happens and -1 is returned.
			NMAFBaseModule.CheckoutDownloadInterface ckdModule = (NMAFBaseModule.CheckoutDownloadInterface) NMAFFramework.getModuleInstance(8);
			if (ckdModule != null) {
				// All three conditions match the state that playNextItem leaves after the final
				// item ends.
				if (currentItemIndex == playList.size() - 1 && statusType == StatusType.Closed && mCurrentPlayingPosition == -2) {	// Clear bookmark (last item end playback)
					Log.i(LOGTAG, "updateBookmark(): Clear bookmark");
					ckdModule.removeBookmark(mCheckoutData.productId, false, new NMAFBaseModule.ErrorCallback() {
						@Override
						public void operationComplete(Throwable throwable) {
							errorCallback.operationComplete(throwable);
						}
					});
					return 0;
				} else if (getCurrentItem().getType() == PlaylistItem.ItemType.Main) {
					// Only Main items store a position, so target videos and slates never
					// overwrite the bookmark.
					Log.i(LOGTAG, "updateBookmark(): Update bookmark");
					try {
						int bookmark = getStoredPlayingPosition();
						Log.d(LOGTAG, "Bookmark Position " + bookmark);
						if (bookmark > -1) {
							// Milliseconds are truncated to whole seconds. Example: 125400 ms
							// saves and returns 125.
							ckdModule.setBookmark(mCheckoutData.productId, bookmark / 1000, "", "", false, new NMAFBaseModule.ErrorCallback() {
								@Override
								public void operationComplete(Throwable throwable) {
									errorCallback.operationComplete(throwable);
								}
							});
							return bookmark / 1000;
						} else if (bookmark <= -2) {
							Log.i(LOGTAG, "updateBookmark(): bookmark = -2, clear bookmark instead");
							ckdModule.removeBookmark(mCheckoutData.productId, false, new NMAFBaseModule.ErrorCallback() {
								@Override
								public void operationComplete(Throwable throwable) {
									errorCallback.operationComplete(throwable);
								}
							});
							return 0;
						}
					} catch (final Exception e) {
						Log.e(LOGTAG, "Bookmark save error", e);
					}
				} else {
					Log.i(LOGTAG, "updateBookmark(): Ignore update bookmark due to non-main clip");
					// Non-main items still complete the callback, with no error, so callers are
					// not left waiting.
					errorCallback.operationComplete(null);
				}
			}
		}
		return -1;
	}

	public void resetSurfaceView(final FrameLayout newFrameLayout) {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public Object getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * When the controller is garbage-collected it stops analytics and releases session and focus
	 * resources in case the owner never detached.
	 */
	@Override
	protected void finalize() throws Throwable {
		Log.i(LOGTAG, "finalize()");
		analyticsRunning = false;
		detechFromParentLayout();
		super.finalize();
	}

	public void setVerimatrixHost(String verimatrixHost) {
		this.verimatrixHost = verimatrixHost;
	}

	public String getVerimatrixHost() {
		return verimatrixHost;
	}

	public String getVerimatrixCompanyName() {
		return verimatrixCompanyName;
	}

	public void setVerimatrixCompanyName(String verimatrixCompanyName) {
		this.verimatrixCompanyName = verimatrixCompanyName;
	}

	public void setWidevineLicenseUrl(String widevineLicenseUrl) {
		this.widevineLicenseUrl = widevineLicenseUrl;
	}

	/**
	 * Callbacks through which the controller reports playback progress and events to its owner.
	 */
	public interface NMAFMediaPlayerStatusListener {
		/**
		 * Called when the playback is about to begin.
		 * @param caller The controller that triggered this event
		 */
		void onBeforePrepare(NMAFMediaPlayerControllerBaseClass caller);

		/**
		 * Called when the playback of the whole playlist finishes, either normally or due to an error.
		 */
		void onPlaybackFinished(FinishType finishType, Throwable e);

		/**
		 * Called when a single playlist item finishes playback.
		 * @param playedItem The item that just finished playback
		 */
		void onItemPlaybackFinished(PlaylistItem playedItem, FinishType finishType, Throwable e);

		/**
		 * This callback is invoked when the player is now ready for playback.
		 */
		void onPlaybackReady(PlaylistItem startingItem);

		/**
		 * This callback is invoked when the play status changes.
		 * @param oldStatus The old play status
		 * @param newStatus The new play status
		 * @param nextItem The item that is going to be started.
		 */
		void onPlaybackStatusChanged(StatusType oldStatus, StatusType newStatus, PlaylistItem nextItem);

		/**
		 * Stream size and streaming state changes, reported as the concrete player delivers them.
		 */
		void onPlaybackStreamDimensionChanged(int width, int height);
		void onPlaybackStreamingStatusChanged(int state);

		/**
		 * This callback is invoked when the player switches to the next playlist item.
		 * @param nextItem The item that is going to be started.
		 */
		void onPlaybackSwitchToNext(PlaylistItem nextItem);

		/**
		 * Generic information events; the meaning of arg1 depends on the InfoType sent.
		 */
		void onPlaybackInformation(InfoType infoType, int arg1);
		void onExternalDisplayDetected();
	}

	public void setMaximumBitrate(int bitrate) {
		throw new UnsupportedOperationException("Method not implemented");
	}

	/**
	 * Only takes effect while a Main item is current; it swaps in the new checkout's first
	 * adaptive URL and DRM token and replays the same item.
	 */
	public void replacePlaybackData(NMAFBasicCheckout.NMAFCheckoutData nmafCheckoutData, boolean isStartover) {
		if (currentItem != null && currentItem.getType() == PlaylistItem.ItemType.Main) {
			BasicCheckoutModels.NMAFCheckoutDataImpl impl = (BasicCheckoutModels.NMAFCheckoutDataImpl)nmafCheckoutData;
			// The playlist item is changed in place, so later lookups of this item see the new
			// URL.
			currentItem.url = impl.checkoutResponse.asset.hls.adaptive[0];
			currentItem.setDrmToken(impl.checkoutResponse.drmToken);
			isOverridingContent = isStartover;

			if (mCheckoutData != null) {
				// The stored bookmark is in seconds and resumeTime is in milliseconds; 90 becomes
				// 90000. The bookmark is then zeroed so it applies only once.
				resumeTime = mCheckoutData.checkoutResponse.bookmark * 1000L;
				mCheckoutData.setBookmark(0);
			}

			setStatusType(StatusType.Preparing);
			playCurrentItem();
		}
	}

	/**
	 * Passes 0 to the subclass seek, whose handling of that value defines what the end of a live
	 * stream means.
	 */
	public void seekToEndOfLiveStream() {
		seek(0);
	}

	/**
	 * Force the player to use the maximum alternate source only.
	 */
	public void lockToMaximumAlternate() {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public boolean isPlaybackEnded() {
		return isPlaybackEnded;
	}

	public MediaSessionCompat.Token getMediaSessionToken() {
		if (mediaSessionCompat == null) return null;
		return mediaSessionCompat.getSessionToken();
	}

	public long getErrorCode() {
		return errorCode;
	}

	@Override
	public void concurrentError(String errorMessage) {
		throw new UnsupportedOperationException("Method not implemented");
	}

	@Override
	public void concurrentTokenAcquired() {
		// Called by the control proxy once a token is granted; playback is prepared only if the
		// player still exists.
		if (mediaPlayer != null) prepareToPlayCurrentItem();
	}

	/**
	 * The proxy reports it has ended, so the controller drops its reference.
	 */
	@Override
	public void terminated() {
		controlProxy = null;
	}

	protected void analytics_startSession() {
		analytics_invokeGeneric("NMAFMPC_EVENT_START_SESSION");
	}

	/**
	 * Every analytics event is published through the framework with the controller itself as the
	 * "playerController" parameter.
	 */
	protected void analytics_invokeGeneric(String eventName) {
		HashMap<String, Object> eventParams = new HashMap<>();
		eventParams.put("playerController", this);
		NMAFFramework.getSharedInstance().publishEvent(eventName, eventParams);
	}

	protected void analytics_endSession() {
		analytics_invokeGeneric("NMAFMPC_EVENT_END_SESSION");
	}

	protected void analytics_pauseSession() {
		analytics_invokeGeneric("NMAFMPC_EVENT_PAUSE_SESSION");
	}

	protected void analytics_resumeSession() {
		analytics_invokeGeneric("NMAFMPC_EVENT_RESUME_SESSION");
	}

	/**
	 * Errors use their own event name and carry the exception instead of the controller.
	 */
	protected void analytics_reportError(NMAFBaseModule.NMAFException exception) {
		HashMap<String, Object> eventParams = new HashMap<>();
		eventParams.put("NMAF_Exception", exception);
		NMAFFramework.getSharedInstance().publishEvent("NMAFMPC_EVENT_REPORT_ERROR", eventParams);
	}

	/**
	 * One playable entry: its kind, manifest URL, display name, DRM token and, for target videos,
	 * a click URL and skip time. The url field is also rewritten by replacePlaybackData.
	 */
	public static class PlaylistItem {
		private ItemType type;
		private String name, url, targetVideoUrl, drmToken;
		private int targetVideoSkipTime;

		public PlaylistItem(ItemType type, String url, String name) {
			this.type = type;
			this.url = url;
			this.name = name;
		}
		public ItemType getType() { return type; }
		public String getUrl() { return url; }
		public String getName() { return name; }
		public void setTargetVideoSkipTime(int time) { this.targetVideoSkipTime = time; }
		public int getTargetVideoSkipTime() { return targetVideoSkipTime; }
		public void setTargetVideoUrl(String targetVideoUrl) { this.targetVideoUrl = targetVideoUrl; }
		public String getTargetVideoUrl() { return targetVideoUrl; }
		public void setDrmToken(String token) { this.drmToken = token; }
		public String getDrmToken() { return drmToken; }
		@Override
		public String toString() { return "{Type="+ getType().name() +" Name="+ getName() +" Url="+ getUrl() +"}"; }
		public enum ItemType { Slate, TargetVideo, Main }
	}

	/**
	 * Gson maps the player-config JSON into this class, so field names must match the JSON keys.
	 */
	public static class SubtitleConfig {
		public SubtitleConfigItem[] subtitle;
		/**
		 * When true, retrieveSubtitleConfig refetches rather than reusing the cached instance.
		 */
		public boolean needOverride;

		public static class SubtitleConfigItem {
			public String en, zh, url, code, url2, url2position;
		}
	}

	/**
	 * Tracks compare equal by code alone, so selectNextAudioTrack finds the current track even if
	 * its display name differs.
	 */
	public static class NMAFMediaPlayerAudioTrackInfo {
		public String code, displayName;
		public boolean inband;

		@Override
		public boolean equals(Object obj) {
			return obj instanceof NMAFMediaPlayerAudioTrackInfo &&
					((NMAFMediaPlayerAudioTrackInfo)obj).code.equals(code);
		}

		@Override
		public int hashCode() {
			return (displayName + code).hashCode();
		}
	}

	/**
	 * Equality compares width, height and bitrate only; two qualities differing only in frame rate
	 * count as equal.
	 */
	public static class NMAFMediaPlayerQuality {
		public int width, height;
		public long bitrate;
		public double framerate;

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof NMAFMediaPlayerQuality) {
				NMAFMediaPlayerQuality q2 = (NMAFMediaPlayerQuality) obj;
				return (q2.width == this.width) && (q2.height == this.height) && (q2.bitrate == this.bitrate);
			}
			return false;
		}

		@Override
		public String toString() {
			return this.getClass().getSimpleName() + " { width=" + width + " height=" + height + " bitrate=" + bitrate + " framerate=" + framerate + " }";
		}
	}

	/**
	 * A static hook that does nothing in this class.
	 */
	public static void onReceiveBroadcast(final Context context, final Intent intent) {
	}

	public enum ScalingMode { Fit, Stretch, Crop }
	/**
	 * Declaration order matters: updateMediaSessionPlaybackState compares ordinals against
	 * Prepared to decide which actions to offer.
	 */
	public enum StatusType { Initializing, WaitForBookmarkReply, Closed, Preparing, Prepared, Starting, Interrupted, Playing, Paused, Error }
	public enum InfoType { AlternativeStreamChanged, BitrateChanged, DurationChanged, SubtitleChanged, VastBegin, VastEnd, SubtitleRetrieved, VastSkippableInSec, FirstFrameDisplayed, ScrubbingDataAvailable }
	public enum FinishType { PlaybackEnded, InvalidStreamURL, InvalidCheckoutData, PlaybackError, ConcurrentControlError, DrmFail, HackingDetected, AudioFocusRequestFailed }

	public void disableDebugOverlay() {
// Default no implementation
	}

	public void enableDebugOverlay() {
// Default no implementation
	}

	public long getPTS() {
// Default no implementation
		return 0L;
	}

	public NMAFMediaPlayerQuality[] getQualities() {
// Default no implementation
		return new NMAFMediaPlayerQuality[0];
	}

	public NMAFMediaPlayerQuality getQuality() {
// Default no implementation
		return null;
	}

	public double getRate() {
// Default no implementation
		return 0.0;
	}

	public Bitmap getScrubbingImage(long time) {
// Default no implementation
		return null;
	}

	/**
	 * Base defaults: adaptive bitrate is reported as on, primary content as playing, and scrubbing
	 * as unavailable, until a subclass overrides them.
	 */
	public boolean isABR() {
// Default no implementation
		return true;
	}

	public boolean isPrimaryContentPlaying() {
// Default no implementation
		return true;
	}

	public boolean isScrubbingAvailable() {
// Default no implementation
		return false;
	}

	/**
	 * The activity lifecycle callbacks do nothing here; subclasses override those they need.
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
// Default no implementation
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
// Default no implementation
	}

	@Override
	public void onActivityPaused(Activity activity) {
// Default no implementation
	}

	@Override
	public void onActivityResumed(Activity activity) {
// Default no implementation
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
// Default no implementation
	}

	@Override
	public void onActivityStarted(Activity activity) {
// Default no implementation
	}

	@Override
	public void onActivityStopped(Activity activity) {
// Default no implementation
	}

	/**
	 * Quality, rate and scrubbing setters are no-ops by default, so calling them on the base class
	 * has no effect.
	 */
	public void setQuality(NMAFMediaPlayerQuality nMAFMediaPlayerQuality) {
// Default no implementation
	}

	public void setRate(double newRate) {
// Default no implementation
	}

	public void setScrubbingUrl(String url) {
// Default no implementation
	}
}

/*
 * Downloads HLS and DASH streams for offline playback through a separate download service, keeping
 * a JSON array of download items in the app cache as the state its methods share. Adding a
 * download walks the playlists recursively to collect segment URLs and save rewritten playlists
 * and locally encrypted keys. It then binds the service, queues each URL to a .tmp file and
 * appends the item to the list. The service's completion broadcasts reach handleBroadcast, which
 * renames finished files, counts progress, flags errors or completion and notifies the progress
 * listener. Status, pause, resume, removal and launch-time recovery each reload the list from disk
 * with Gson and write the whole list back after changing it.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFCheckoutDataImpl;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout.ItemType;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout.NMAFCheckoutData;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFErrorCodes;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;
import com.obmemex.nowtv.nmaf.utilities.XmlParserUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Framework module whose instance state is readyFlag and progressListener; everything else lives
 * in offline.json, in per-download folders and in the SharedPreferences file named after this
 * class.
 */
public class NMAFStreamDownloader extends NMAFBaseModule {
	
	private static final String LOGTAG = NMAFStreamDownloader.class.getSimpleName();

	/**
	 * Modules the framework must provide first; NMAFNetworking performs every playlist, key and
	 * subtitle fetch made here.
	 */
	public static Class[] _frameworkGetDependencies() {
		return new Class[] {
			NMAFNetworking.class,
			NMAFnowID.class
		};
	}
	
//<editor-fold desc="Shared Preference Methods">	
	public static final String PREF_ALLOWCELLULAR = "AllowCellular";
	/**
	 * Both keys live in the SharedPreferences file named by the simple class name; the instance
	 * setters use getClass() while the static readers use the class literal, and the two name the
	 * same file for an instance of this class.
	 */
	public static final String PREF_EXTERNALSD = "ExternalSD";
	
	/**
	 * commit() writes synchronously, so handleBroadcast sees the new value on the next
	 * connectivity change without waiting for a background flush.
	 */
	public void setAllowCellularDownload(boolean value) {
		Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext())
				.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE).edit()
			.putBoolean(PREF_ALLOWCELLULAR, value).commit();
	}
	
	/**
	 * Defaults to false, so downloads over mobile data stay stopped until the app enables them.
	 */
	public boolean isAllowCellularDownload() {
		return Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext())
				.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE)
			.getBoolean(PREF_ALLOWCELLULAR, false);
	}
	
	/**
	 * Only changes where getDownloadBasePath puts new download folders; existing items keep the
	 * absolute basePath they were saved with.
	 */
	public void setDownloadToSD(boolean value) {
		Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext())
				.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE).edit()
			.putBoolean(PREF_EXTERNALSD, value).commit();
	}
	
	/**
	 * Static so it can be read without the module instance; it defaults to internal cache storage.
	 */
	public static boolean isDownloadToSD() {
		return Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext())
				.getSharedPreferences(NMAFStreamDownloader.class.getSimpleName(), Context.MODE_PRIVATE)
			.getBoolean(PREF_EXTERNALSD, false);
	}
//</editor-fold>
	
//<editor-fold desc="Common Variables">
	private boolean readyFlag = false;
//</editor-fold>
	
//<editor-fold desc="Common Methods">	
	public static final int DRMTYPE_NONE 			= 0x0000;
	/**
	 * DRM kinds take the values 0 to 3 inside the low nibble that DRMTYPE_DRM_MASK selects.
	 */
	public static final int DRMTYPE_VERIMATRIX 	= 0x0001;
	public static final int DRMTYPE_WIDEVINE 		= 0x0002;
	public static final int DRMTYPE_FAIRPLAY		= 0x0003;
	public static final int DRMTYPE_DRM_MASK		= 0x000F;
	/**
	 * Source flags are separate bits above the mask, so detectEncryptedVideo can OR one source
	 * with one DRM kind; HLS with Widevine gives 0x0010 | 0x0002 = 0x0012, and masking with 0x000F
	 * recovers 0x0002.
	 */
	public static final int DRMTYPE_SOURCE_HLS	= 0x0010;
	public static final int DRMTYPE_SOURCE_DASH	= 0x0020;
	public static final int DRMTYPE_SOURCE_UNKNOWN= 0x0040;
	
	/**
	 * Static callers such as onReceiveBroadcast and handleBroadcast check the result for null
	 * before using it.
	 */
	public static NMAFStreamDownloader getSharedInstance() { return NMAFFramework.getModuleInstance(NMAFStreamDownloader.class); }
	
	/**
	 * False from the start of _frameworkLaunch until the service connection callback has purged
	 * failed jobs and, when nothing is queued, reconciled progress.
	 */
	public boolean isReady() { return readyFlag; }
	
	@Override
	protected boolean _loadSnapshot(Gson gson, JSONObject loadedObject) throws JSONException {
		// getBoolean throws JSONException when the key is missing, which reaches the framework's
		// snapshot loader.
		readyFlag = loadedObject.getBoolean("readyFlag");
		return true;
	}
	
	@Override
	protected void _saveSnapshot(Gson gson, JSONObject targetObject) throws JSONException {
		targetObject.put("readyFlag", readyFlag);
	}
	
	/**
	 * Ends the checkout session stored in the item by calling the module returned by
	 * getModuleInstance(8), if one is registered. Pause, removal, failure and completion all call
	 * it, and completion can call it twice for one item.
	 */
	protected static void terminateSession(final NMAFStreamDownloadItemImpl downloadItem) {
		// Terminate download session
		final NMAFBaseModule.CheckoutDownloadInterface checkoutDownloadInterface = (NMAFBaseModule.CheckoutDownloadInterface) NMAFFramework.getModuleInstance(8);
		if (checkoutDownloadInterface != null) {
			checkoutDownloadInterface.terminateDownloadSession(downloadItem.checkoutResponse);
		}
	}
	
	/**
	 * Runs from the launch callback when the service has no live jobs left. For each unfinished,
	 * error-free item it calls getDownloadStatus, which counts files on disk and rewrites the
	 * list, setting completion when every file exists. The returned value is only logged.
	 */
	private void recoverLostDownloads() {
		final File offlineFilePath = getOfflineFilePath();
		try {
			Gson gson = new Gson();
			// When no list has been written yet, FileReader throws FileNotFoundException and the
			// method ends in the catch without doing anything.
			FileReader fileReader = new FileReader(offlineFilePath);
			ArrayList<NMAFStreamDownloadItemImpl> downloads =
					gson.fromJson(fileReader,
									new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
								}.getType());
			fileReader.close();
			if (downloads != null) {
				for (NMAFStreamDownloadItemImpl downloadItem : downloads) {
					// Completed items need no recount, and errored ones stay errored until
					// resumeDownload clears the flag.
					if (!downloadItem.completionFlag) {
						if (downloadItem.errorFlag) {
							continue;
						}
						
						final int calculatedProgress = getDownloadStatus(downloadItem);
						Log.i(LOGTAG, "Ongoing download " + downloadItem.identifier + " current progress=" + downloadItem.progress + " recalculated=" + calculatedProgress);
					}
				}
			} else {
				Log.w(LOGTAG, "recoverLostDownloads(): Warning - offline file list parse fail");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears readyFlag, binds to the download service asynchronously and reports success to the
	 * framework right away. Readiness is only set inside onServiceConnected, so callers that need
	 * the reconciled list must check isReady().
	 */
	@Override
	protected boolean _frameworkLaunch(ResultCallback callback) {
		// To compile list of ongoing downloads
		Log.i(LOGTAG, "Enumerating background downloads");
		readyFlag = false;
		
		// Connect to service to receive progress update
		final Context context = NMAFFramework.getSharedInstance().getBaseContext();
		Log.i(LOGTAG, "Connecting to download service");
		// Binding through the application context ties the connection to the process rather than
		// to a screen; the connection unbinds itself at the end of onServiceConnected.
		Objects.requireNonNull(context).getApplicationContext().bindService(
				new Intent(context, NMAFStreamDownloaderService.class),
				new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				Log.i(LOGTAG, "onServiceConnected(): Get job list");
				final NMAFStreamDownloaderService downloader = ((NMAFStreamDownloaderService.LocalBinder) iBinder).getService();
				// getJobList is static and reads the service's persisted job list through the
				// context, so it also shows jobs saved by an earlier run.
				final List<NMAFStreamDownloaderService.DownloadItem> allDownloads = NMAFStreamDownloaderService.getJobList(context);
				
				final ArrayList<String> removeIdList = new ArrayList<String>();
				// The offline list is read lazily, only on the first failed job, so a launch
				// without failures never opens the file.
				ArrayList<NMAFStreamDownloadItemImpl> list = null;
				final File offlineFilePath = getOfflineFilePath();
				boolean updateFlag = false;
				for (NMAFStreamDownloaderService.DownloadItem downloadItem : allDownloads) {
					String status = downloadItem.status;
					String identifier = downloadItem.id;
					// Status "F" marks a failed job and a null status a running or pending one;
					// any other status is left as it is.
					if ("F".equals(downloadItem.status)) {
						// Download failed, remove it from the queue
						removeIdList.add(downloadItem.id);
						Log.i(LOGTAG, "Removing queue item " + downloadItem.id + " of status " + downloadItem.status);
						
						// Also flag error in downloaded file list
						String failedUrl = downloadItem.url;
						Log.w(LOGTAG, "Reported download failed on " + downloadItem.url);
						// A missing or unreadable file leaves list null and an empty list is used,
						// so failed jobs are still removed from the service below.
						if (list == null) {
							try {
								Gson gson = new Gson();
								FileReader fileReader = new FileReader(offlineFilePath);
								list = gson.fromJson(fileReader,
																new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
															}.getType());
								fileReader.close();
							} catch (Exception e) {
								// Oh, well, we will always redo on next start
							}
							if (list == null) {
								list = new ArrayList<NMAFStreamDownloadItemImpl>();
							}
						}
						
						// Only the first item whose URL list contains the failed URL is flagged.
						// updateFlag is raised only when a flag actually changes, so the file is
						// rewritten only when needed.
						for (NMAFStreamDownloadItemImpl downloadItem2 : list) {
							if (downloadItem2.downloadArray.contains(failedUrl)) {
								if (!downloadItem2.errorFlag) {
									Log.w(LOGTAG, "Found download item with error url, set error status");
									updateFlag = true;
									downloadItem2.errorFlag = true;
								}
								break;
							}
						}
					} else if (downloadItem.status == null) {
						Log.i(LOGTAG, "Downloading / Pending - " + downloadItem.id);
					}
				}
				
				// Update offline file list as necessary
				if (updateFlag) {
					try {
						synchronized (this) {
							FileOutputStream fileOutputStream = new FileOutputStream(offlineFilePath);
							// Serialises the whole list, including items that were not touched,
							// replacing the file's previous contents.
							fileOutputStream.write(new Gson().toJson(list).getBytes());
							fileOutputStream.close();
							Log.i(LOGTAG, "offline file list updated");
						}
					} catch (IOException ignored) {}
				}
				
				// Remove fail downloads items
				Log.i(LOGTAG, "Removing " + removeIdList.size() + " queue items");
				// Failed jobs leave the service only after the offline list records the error, so
				// the item still shows errorFlag once its jobs are gone.
				for (String id : removeIdList) {
					downloader.removeDownloads(id);
				}
				
				
				Objects.requireNonNull(context.getApplicationContext()).unbindService(this);
				// With, for example, 3 jobs of which 3 failed, nothing is in flight, so progress
				// is rebuilt from the files on disk.
				if ((allDownloads.size() - removeIdList.size()) == 0) {
					recoverLostDownloads();
				}
				// Set last, so isReady() turns true only after the purge, the list update and any
				// recovery have finished.
				readyFlag = true;
			}

			@Override
			public void onServiceDisconnected(ComponentName componentName) {
				Log.i(LOGTAG, "onServiceDisconnected(): " + componentName);
			}
		}, Context.BIND_AUTO_CREATE);
		
		// We shall be ready shortly, signal onReady immediately
		callback.operationComplete(0);
		return true;
	}
//</editor-fold>

//<editor-fold desc="Public API">

//<editor-fold desc="Static Methods">
	protected static File getOfflineFilePath() {
		// Resolves to the same internal cache file whatever the SD setting, so the list stays
		// readable when external storage is missing.
		return getOfflineFilePath(Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()));
	}
	protected static File getOfflineFilePath(Context context) {
		// Takes an explicit context so handleBroadcast can locate the file from a receiver's
		// context.
		return new File(context.getCacheDir(), "offline.json");
	}

	/**
	 * Retrieves base download directory
	 */
	public static File getDownloadBasePath() {
		// Same as passing null: the framework's base context is used.
		return getDownloadBasePath(null);
	}

	/**
	 * Retrieves base download directory
	 */
	public static File getDownloadBasePath(Context context) {
		// A null context falls back to the framework context; requireNonNull below then throws if
		// that is also missing.
		if (context == null) {
			context = NMAFFramework.getSharedInstance().getBaseContext();
		}

		// Read config
		final SharedPreferences sharedPreferences =
				Objects.requireNonNull(context).getSharedPreferences(NMAFStreamDownloader.class.getSimpleName(), Context.MODE_PRIVATE);
		boolean useExternalSD = sharedPreferences.getBoolean(PREF_EXTERNALSD, false);

		// Compile storage path
		File rootPath;
		if (useExternalSD) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// getExternalCacheDirs lists the primary volume first. When primary storage is
				// removable, index 0 is the card; otherwise index 1 is tried, falling back to
				// index 0 when only one entry exists.
				File[] externalPaths = context.getExternalCacheDirs();
				final int index = Environment.isExternalStorageRemovable() ? 0 : 1;
				if (externalPaths.length > index) {
					rootPath = externalPaths[index];
				} else {
					rootPath = externalPaths[0];
				}
			} else {
				// Fall back to environment variables pointing to secondary storage
				String extFilesDir = System.getenv("SECONDARY_STORAGE");
				if (extFilesDir == null || extFilesDir.length() == 0) {
					extFilesDir = System.getenv("EXTERNAL_SDCARD_STORAGE");
				}
				if (extFilesDir != null && extFilesDir.length() > 0) {
					rootPath = new File(extFilesDir, "Android/data/" + context
							.getPackageName() + "/cache");
				} else {
					// Use default solution
					rootPath = context.getCacheDir();
				}
			}
		} else {
			rootPath = context.getCacheDir();
		}
		// Downloads is appended under whichever root was chosen. mkdirs runs on each call so
		// callers can write straight away; its result is not checked.
		File result = new File(rootPath, "Downloads");
		result.mkdirs();

		return result;
	}

	/**
	 * Maps a URL to a file under basePath by dropping the scheme and keeping host and path: host h
	 * with path /a/b.m3u8 under base B becomes B/h/a/b.m3u8. Parent folders are created only when
	 * the file resolves inside basePath; the file itself is not created.
	 */
	protected File getLocalPath(File basePath, String httpUrl) {
		// Without "//" in the URL, indexOf gives -1 and only the first character is dropped.
		String tmpUrl = httpUrl.substring(httpUrl.indexOf("//") + 2);

		// Compile file path
		File file = new File(basePath, tmpUrl);
		File targetPath = file.getParentFile();
		Log.i(LOGTAG, "getLocalPath: basePath=" + basePath);
		if (isInsideFolder(basePath, file)) {
			targetPath.mkdirs();
		}
		return file;
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. The target must start with
	 * the base plus a separator, so a sibling such as Downloads2 does not match Downloads, and the
	 * base folder itself does not count as inside. A null base means the current directory, and an
	 * IOException counts as outside.
	 */
	private static boolean isInsideFolder(File basePath, File file) {
		try {
			String base = (basePath != null ? basePath : new File("")).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
//</editor-fold>
	
//<editor-fold desc="Calculate download size">
	public interface CalculateDownloadSizeCallback {
		/**
		 * Receives the estimated size in bytes summed over all adaptive sources; delivered on the
		 * main thread by the size task.
		 */
		void operationSuccessful(long totalSize);
		/**
		 * Receives the task's Throwable, which is a CONCURRENT_PLAYING NMAFException when any
		 * playlist fails.
		 */
		void operationFailed(Throwable error);
	}
	
	/**
	 * Retrieve root playlist
	 * @return -1 if error
	 */
	protected long processRootPlaylist(final String rootPlaylist, ArrayList<String> downloadQueue, final File basePath, int maxBitrate) {
		// Two modes: with a downloadQueue it saves playlists and keys under basePath and appends
		// segment URLs; with a null queue it only measures, and basePath may be null. It returns
		// -1 on failure. A master playlist returns the estimated bytes of its children, and a
		// media playlist its length in seconds, rounded.
		Objects.requireNonNull(rootPlaylist, "playlist must not be empty");
		
		final NMAFNetworking networking = NMAFNetworking.getSharedInstance();
		File targetFile = null;
		Log.i(LOGTAG, "processRootPlaylist(): " + rootPlaylist);
		
		try {
			// 0 means no limit was given, so variants are capped at 3600000 bits per second.
			if (maxBitrate == 0) {
				// Default limit to 3600000 bps
				maxBitrate = 3600000;
			}
			
			// Any URL containing ".mpd", query included, is handled as a DASH manifest.
			if (rootPlaylist.contains(".mpd")) {
				return processRootPlaylistDash(rootPlaylist, downloadQueue, basePath, maxBitrate);
			} else {
				byte[] result = networking.getSync(rootPlaylist);
				// CRLF is normalised before splitting so lines compare equally; the first line
				// must be the #EXTM3U header.
				String[] playlistData = new String(result, "UTF-8").replace("\r\n", "\n").split("\\n");
				if (!playlistData[0].startsWith("#EXTM3U")) {
					Log.e(LOGTAG, "Bad file format");
					return -1;
				}

				// We need a folder
				FileOutputStream outputStream = null;
				if (downloadQueue != null) {
					// Ignore anything after "?" in play list
					String ignoreUrlParameters = rootPlaylist.contains("?") ? rootPlaylist.substring(0, rootPlaylist.indexOf('?')) : rootPlaylist;
					targetFile = getLocalPath(basePath, ignoreUrlParameters);
					if (!isInsideFolder(basePath, targetFile)) {
						Log.e(LOGTAG, "Playlist path outside download folder");
						return -1;
					}

					// We need a folder
					targetFile.getParentFile().mkdirs();
					// Opened before parsing but written only after the loop, so key URIs rewritten
					// during the loop end up in the saved copy.
					outputStream = new FileOutputStream(targetFile);
				}

				// Everything up to and including the last slash; relative entries are resolved
				// against it.
				final String baseUrl = rootPlaylist.substring(0, rootPlaylist.lastIndexOf("/") + 1);
				int maxVideoBandwidth = 0;
				String bestVideoPlaylist = null;
				ArrayList<String> subm3uList = new ArrayList<String>();
				double totalDuration = 0;
				ArrayList<String> mediaList = new ArrayList<String>();
				int index, count = 0;
				boolean isOldPlaylist;
				for (index = 0; index < playlistData.length; index++) {
					String line = playlistData[index];
					
					// #EXT-X-MEDIA lines with a URI name alternative renditions. Each one is
					// queued as a child playlist and also recorded in mediaList so its size is
					// estimated at a fixed rate.
					isOldPlaylist = line.startsWith("#EXT-X-MEDIA:");
					if (isOldPlaylist && line.contains("URI=\"")) {
						String playlistUrl = line.substring(line.indexOf("URI=\"") + 5);
						playlistUrl = playlistUrl.substring(0, playlistUrl.indexOf("\""));
						Log.i(LOGTAG, "Add media " + playlistUrl);
						subm3uList.add(playlistUrl);
						mediaList.add(playlistUrl);
					} else if (line.startsWith("#EXT-X-STREAM-INF")) {
						if (line.contains("BANDWIDTH=")) {
							String tmpBandwidth = line.substring(line.indexOf("BANDWIDTH=") + 10);
							if (tmpBandwidth.contains(",")) {
								tmpBandwidth = tmpBandwidth.substring(0, tmpBandwidth.indexOf(","));
							}

							// A non-numeric BANDWIDTH throws NumberFormatException, which the
							// IOException handler below does not catch.
							int bandwidth = Integer.parseInt(tmpBandwidth);
							if (bandwidth > maxVideoBandwidth && bandwidth <= maxBitrate) {
								maxVideoBandwidth = bandwidth;
								bestVideoPlaylist = playlistData[++index];
								Log.i(LOGTAG, "Pick better video " + bestVideoPlaylist + " at " + bandwidth);
							} else {
								index++;
							}
						}
					} else if (line.startsWith("#EXT-X-KEY:")) {
						// Keys are handled only in download mode: fetched, encrypted with
						// keyOperation, saved as keyfileN.key under basePath, and the playlist
						// text is pointed at that relative name.
						if (downloadQueue != null) {
							Log.i(LOGTAG, "Download key");

							String keyUrl = line.substring(line.indexOf("URI=\"") + 5);
							keyUrl = keyUrl.substring(0, keyUrl.indexOf("\""));
							final String keyUri = keyUrl;
							if (!keyUrl.startsWith("http")) {
								keyUrl = new URL(new URL(baseUrl), keyUrl).toString();
							}
							try {
								byte[] keyData = keyOperation(networking.getSync(keyUrl), true);
								// keyOperation returns null when the cipher fails, which aborts
								// the whole playlist with -1.
								if (keyData == null) {
									return -1;
								}
								// Takes the first unused number, so keys from several playlists of
								// one download don't overwrite each other: with keyfile0 and
								// keyfile1 present, the new key is keyfile2.
								while (new File(basePath, "keyfile" + count + ".key").exists()) {
									count++;
								}
								String path = "keyfile" + count++ + ".key";

								// Point the playlist to the local key file
								result = new String(result, "UTF-8").replace(keyUri, path).getBytes("UTF-8");
								keyUrl = "http://" + path;

								File keyPath = getLocalPath(basePath, keyUrl);
								FileOutputStream keyStream = new FileOutputStream(keyPath);
								keyStream.write(keyData);
								keyStream.close();
								Log.i(LOGTAG, "Key saved to " + keyPath);
							} catch (IOException e) {
								Log.e(LOGTAG, "Key download failed");
								return -1;
							}
						}
					} else if (line.startsWith("#EXTINF:")) {
						// "#EXTINF:" is 8 characters, and the duration ends at the comma: 100
						// lines of "#EXTINF:6.006," total 600.6 seconds, returned as 601.
						String duration = line.substring(8);
						if (duration.contains(",")) {
							duration = duration.substring(0, duration.indexOf(","));
						}

						double dtime = Double.parseDouble(duration);
						totalDuration += dtime;
					} else if (!line.startsWith("#") && line.trim().length() > 0) {
						if (targetFile != null) {
							// Download file
							String subUrl = new URL(new URL(baseUrl), line).toString();
							if (!isInsideFolder(basePath, new File(basePath, subUrl.substring(subUrl.indexOf("//") + 2)))) {
								Log.e(LOGTAG, "Segment path outside download folder");
								return -1;
							}
							downloadQueue.add(subUrl);
						}
					}
				}

				// Submit highest bandwidth video to list
				if (bestVideoPlaylist != null) {
					// The chosen video variant is appended after the media renditions, so it is
					// fetched last.
					subm3uList.add(bestVideoPlaylist);
				}

				// Save the (possibly rewritten) playlist
				Log.i(LOGTAG, "Subm3u count: " + subm3uList.size());
				if (outputStream != null) {
					// Saves the playlist as fetched, apart from key URIs replaced by local key
					// file names.
					outputStream.write(result);
					outputStream.close();
				}

				// Process sub playlists
				long totalSize = 0;
				if (subm3uList.size() > 0) {
					for (String subPlaylist : subm3uList) {
						String url = new URL(new URL(baseUrl), subPlaylist).toString();

						// Children are processed with the same queue and folder. A media child
						// returns seconds; any -1 aborts the whole tree.
						long duration = processRootPlaylist(url, downloadQueue, basePath, maxBitrate);
						if (duration == -1) {
							return -1;
						}

						// Media renditions are estimated at 24000 bytes per second and video at
						// the chosen bandwidth divided by 8. For example, 2500000 bps over 600
						// seconds gives 312500 × 600 = 187,500,000 bytes.
						if (mediaList.contains(subPlaylist)) {
							// Media playlist, estimated at a fixed 24000 per second
							totalSize += 24000L * duration;
						} else {
							totalSize += (maxVideoBandwidth / 8) * duration;
						}
						Log.i(LOGTAG, "subm3u=" + subPlaylist + " Bitrate=" + maxVideoBandwidth + " Length=" + duration + "Estimated size=" + (maxVideoBandwidth / 8) * duration);
					}

					// Attempt to download subtitles
					try {
						// Uses the NMAFMPCPARAM_SUBTITLE_CONFIG parameter, defaulting to the
						// translated [subtitle_config] pattern. If that pattern comes back
						// untranslated, a built-in catalogue URL pattern is translated instead.
						String configEndpoint = NMAFFramework.getSharedInstance().getParameter(
								"NMAFMPCPARAM_SUBTITLE_CONFIG",
										networking.translatePattern("[subtitle_config]",null));
						String urlTranslated = networking.translatePattern("[subtitle_config]".equals(configEndpoint) ?
								"https://catalogapi.example/public/[appId]/player_config.json" : configEndpoint,
										null);
						result = networking.getSync(urlTranslated);
						if (result != null) {
							Gson gson = new Gson();
							NMAFMediaPlayerControllerBaseClass.SubtitleConfig subtitleConfig = gson.fromJson(new String(result, "UTF-8"), NMAFMediaPlayerControllerBaseClass.SubtitleConfig.class);
							
							// Save configuration
							if (subtitleConfig != null) {
								// The configuration is stored in the internal cache under a fixed
								// name, replacing the one saved by any earlier download.
								File targetConfigFile = new File(Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getCacheDir(), "NMAFMP_subtitleConfig.json");
								targetConfigFile.getParentFile().mkdirs();
								FileOutputStream fos = new FileOutputStream(targetConfigFile);
								fos.write(result);
								fos.close();
								
								for (NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem item : subtitleConfig.subtitle) {
									// Subtitle URLs replace the ".m3u8" suffix with "-code.srt",
									// so master.m3u8 with code "en" becomes master-en.srt.
									String subPlaylist = rootPlaylist.substring(0, rootPlaylist.lastIndexOf(".m3u8")) + "-" + item.code + ".srt";
									try {
										result = networking.getSync(subPlaylist);
										if (result != null) {
											File tmpPath = new File(basePath,
													subPlaylist.substring(subPlaylist.indexOf("://") + 3));
											if (!isInsideFolder(basePath, tmpPath)) {
												continue;
											}
											String newPath = tmpPath.getAbsolutePath();
											FileOutputStream fileOutputStream = new FileOutputStream(newPath);
											fileOutputStream.write(result);
											fileOutputStream.close();
											
											Log.i(LOGTAG, "Subtitle available for " + item.code);
										}
									} catch (IOException ignored) {
										// Subtitle not available for this language
									}
								}
							}
						}
					} catch (IOException ignored) {
						ignored.printStackTrace();
					}
				} else {
					// Calculate playlist length
					totalSize = Math.round(totalDuration);
				}

				return totalSize;
			}
		} catch (IOException e) {
			// Network and file errors at any depth end here as -1.
			Log.e(LOGTAG, "Failed to fetch root playlist", e);
			return -1;
		}
	}

	/**
	 * Saves the manifest unchanged, then walks MPD, Period, AdaptationSet and Representation,
	 * collecting each set's bandwidths and, in download mode, each BaseURL keyed by the bandwidth
	 * of the Representation before it. Returns the estimated bytes, or -1 when the manifest has no
	 * MPD root, has no sets, hits a parse error or a path escapes basePath.
	 */
	public long processRootPlaylistDash(final String rootPlaylist, ArrayList<String> downloadQueue, final File basePath, int maxBitrate) throws IOException {
		File targetFile = null;
		if (maxBitrate == 0) {
			// Default limit to 3600000 bps
			maxBitrate = 3600000;
		}

		try {
			FileOutputStream outputStream = null;
			if (downloadQueue != null) {
				// Ignore anything after "?" in play list
				String ignoreUrlParameters = rootPlaylist.contains("?") ? rootPlaylist.substring(0, rootPlaylist.indexOf('?')) : rootPlaylist;
				targetFile = getLocalPath(basePath, ignoreUrlParameters);
				if (!isInsideFolder(basePath, targetFile)) {
					Log.e(LOGTAG, "Playlist path outside download folder");
					return -1;
				}

				// We need a folder
				targetFile.getParentFile().mkdirs();
				outputStream = new FileOutputStream(targetFile);
			}

			final NMAFNetworking networking = NMAFNetworking.getSharedInstance();
			// The manifest is written before parsing, so it stays on disk even when parsing then
			// fails.
			byte[] result = networking.getSync(rootPlaylist);

			// Save the manifest
			if (outputStream != null) {
				outputStream.write(result);
				outputStream.close();
			}

			ByteArrayInputStream inputStream = new ByteArrayInputStream(result);

			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser  parser = xmlPullParserFactory.newPullParser();
			parser.setInput(inputStream, null);

			// The first parser event must be the MPD start tag; anything else falls through to the
			// final return of -1.
			if(parser.next() == XmlPullParser.START_TAG && "MPD".equals(parser.getName())) {
				// The value XmlParserUtils parses from mediaPresentationDuration multiplies each
				// bandwidth below, with the large negative constant used when the attribute is
				// absent.
				double duration = XmlParserUtils.parseDuration(parser, "mediaPresentationDuration", -9.223372036854776E18);
				ArrayList<AdaptationSet>    adaptationSets = new ArrayList<>();

				while (true) {
					parser.next();
					if(XmlParserUtils.isStartTag(parser, "Period")) {

						while(true) {
							parser.next();
							if (XmlParserUtils.isStartTag(parser, "AdaptationSet")) {
								String mimeType = parser.getAttributeValue(null, "mimeType");

								AdaptationSet adaptationSet = new AdaptationSet(mimeType);
								do {
									parser.next();
									if (XmlParserUtils.isStartTag(parser, "Representation")) {
										// Bandwidths are appended in document order, with -1 when
										// the attribute is missing.
										long bandWidth = XmlParserUtils.parseInt(parser, "bandwidth", -1);
										adaptationSet.addStreamBandwidth(bandWidth);
										// If the set has no mimeType, the first Representation
										// that carries one supplies it.
										if (adaptationSet.mimeType == null) {
											// The set may leave its mimeType to its Representations
											adaptationSet.mimeType = parser.getAttributeValue(null, "mimeType");
										}
									} else if (downloadQueue != null && XmlParserUtils.isStartTag(parser, "BaseURL") && !adaptationSet.bandwidths.isEmpty()) {
										// The Representation's media file, relative to the manifest
										String mediaUrl = new URL(new URL(rootPlaylist), parser.nextText().trim()).toString();
										if (!isInsideFolder(basePath, new File(basePath, mediaUrl.substring(mediaUrl.indexOf("//") + 2)))) {
											Log.e(LOGTAG, "Segment path outside download folder");
											return -1;
										}
										// Keyed by bandwidth, so two Representations with equal
										// bandwidth in one set keep only the later URL.
										adaptationSet.mediaUrls.put(adaptationSet.bandwidths.get(adaptationSet.bandwidths.size() - 1), mediaUrl);
									} else {
										XmlParserUtils.maybeSkipTag(parser);
									}
								} while (!XmlParserUtils.isEndTag(parser, "AdaptationSet"));

								adaptationSets.add(adaptationSet);

							} else {
								XmlParserUtils.maybeSkipTag(parser);
							}

							if (XmlParserUtils.isEndTag(parser, "Period")) {
								break;
							}
						}
					} else {
						XmlParserUtils.maybeSkipTag(parser);
					}

					if (XmlParserUtils.isEndTag(parser, "MPD")) {
						// A manifest without adaptation sets gives no size and fails.
						if (adaptationSets.size() < 1) {
							return -1;
						}

						long totalLength = 0;
						for (AdaptationSet mediaList: adaptationSets) {
							// Video sets are sorted in descending order and the first bandwidth
							// not above maxBitrate is taken. With [5000000, 3000000, 1000000] and
							// the default limit this picks 3000000; if none fits, bandWidth stays
							// 0, adding no size and no URL.
							if (mediaList.mimeType.contains("video")) {
								Collections.sort(mediaList.bandwidths, Collections.<Long>reverseOrder());

								// Get the highest video bandWidth
								long bandWidth = 0;
								for (Long tempWidth : mediaList.bandwidths) {
									if (bandWidth < tempWidth && tempWidth <= maxBitrate) {
										bandWidth = tempWidth;
										break;
									}
								}
								Log.d(LOGTAG, "Duration:" + duration + ", bandWidth:" + bandWidth);

								totalLength += (bandWidth * duration);
								if (downloadQueue != null && mediaList.mediaUrls.containsKey(bandWidth)) {
									downloadQueue.add(mediaList.mediaUrls.get(bandWidth));
								}
							} else if (mediaList.mimeType.contains("audio") || mediaList.mimeType.contains("text")) {
								// Count all the audio and subtitle size
								for (Long tempWidth : mediaList.bandwidths) {
									totalLength += tempWidth * duration;
									if (downloadQueue != null && mediaList.mediaUrls.containsKey(tempWidth)) {
										downloadQueue.add(mediaList.mediaUrls.get(tempWidth));
									}
								    Log.d(LOGTAG, mediaList.mimeType + " ,bandWidth:" + tempWidth);
								}
							}
						}

						// Division by 8 turns the bandwidth-times-duration total into the byte
						// estimate: 2,000,000 over a duration of 600 gives 1.2e9 / 8 =
						// 150,000,000.
						return totalLength / 8;
					}
				}
			}
		} catch (XmlPullParserException e) {
			return -1;
		}

		// Reached when the root element is not MPD.
		return -1;
	}

	/**
	 * Accumulator for one AdaptationSet while the manifest is parsed; bandwidths keep document
	 * order until the video branch sorts them.
	 */
	private class AdaptationSet {

		private String   mimeType;
		private List<Long> bandwidths;
		private Map<Long, String> mediaUrls;

		AdaptationSet(String mimeType) {
			this.mimeType   = mimeType;
			bandwidths = new ArrayList<>();
			mediaUrls = new HashMap<>();
		}

		private void addStreamBandwidth(long bandWidth) {
			bandwidths.add(bandWidth);
		}
	}


	/**
	 * Starts querying for download size of a download
	 * @param checkoutData Ticket based retrieved checkout data
	 * @param maxBitrate To limit maximum bps for video stream
	 * @param callback Process result
	 */
	public void calculateDownloadSize(@NonNull NMAFCheckoutData checkoutData, int maxBitrate, CalculateDownloadSizeCallback callback) {
		// Downloads and saves nothing; it runs the same playlist walk in measurement mode on an
		// AsyncTask and reports through the callback.
		Objects.requireNonNull(checkoutData, "checkoutData must not be empty");
		Objects.requireNonNull(callback, "callback must not be empty");
		
		final CalculateDownloadSizeAsyncTask task = new CalculateDownloadSizeAsyncTask();
		task.setParameters(this, checkoutData, maxBitrate, callback);
		task.execute();
	}
	
	public void calculateDownloadSize(@NonNull NMAFCheckoutData checkoutData, CalculateDownloadSizeCallback callback) {
		// 0 selects the 3600000 bps default applied inside processRootPlaylist.
		calculateDownloadSize(checkoutData, 0, callback);
	}
	
	/**
	 * Background job for calculateDownloadSize: it checks the checkout type and model, sums
	 * processRootPlaylist over each adaptive HLS URL, and returns either null with totalSize set
	 * or the error to report.
	 */
	private static class CalculateDownloadSizeAsyncTask extends AsyncTask<Void, Void, Throwable> {
		private NMAFCheckoutData checkoutData;
		private CalculateDownloadSizeCallback callback;
		private NMAFStreamDownloader context;
		private int maxBitrate;
		private long totalSize;
		
		/**
		 * Must be called before execute(); the fields are read on the worker thread and in
		 * onPostExecute.
		 */
		public CalculateDownloadSizeAsyncTask setParameters(NMAFStreamDownloader context, @NonNull NMAFCheckoutData checkoutData, int maxBitrate, CalculateDownloadSizeCallback callback) {
			this.checkoutData = checkoutData;
			this.callback = callback;
			this.context = context;
			this.maxBitrate = maxBitrate;
			return this;
		}
		@Override
		protected Throwable doInBackground(Void... voids) {
			final BasicCheckoutModels.NMAFCheckoutDataImpl checkoutDataX = (BasicCheckoutModels.NMAFCheckoutDataImpl) checkoutData;
			// The worker thread is renamed for diagnostics and reset to "AsyncTask: Ended" before
			// each normal return.
			Thread.currentThread().setName("AsyncTask: "+context.getClass().getSimpleName());
			// These checks throw AssertionError on the worker thread instead of returning an error
			// to the callback.
			if (checkoutDataX.checkoutType != ItemType.Vod && checkoutDataX.checkoutType != ItemType.SVod) {
				throw new AssertionError("Only VOD/SVOD is supported");
			}
			if (!(checkoutDataX.checkoutResponse instanceof BasicCheckoutModels.GetVideoURLBaseOutputModel)) {
				throw new AssertionError("Incorrect checkout output model");
			}
			
			// Download HLS content
			final BasicCheckoutModels.GetVideoURLBaseOutputModel outputModel = checkoutDataX.checkoutResponse;
			
			// Build source array
			final ArrayList<String> sourceList = new ArrayList<String>();
			// Only the adaptive HLS URLs of the checkout response are measured.
			Collections.addAll(sourceList, outputModel.asset.hls.adaptive);
			
			Log.i(NMAFStreamDownloader.LOGTAG, "Sources to be fetched: " + sourceList.size());
			Log.i(NMAFStreamDownloader.LOGTAG, "Analyze playlist URL");
			long duration = 0;
			for (String sourceUrl : sourceList) {
				// A null queue and null folder select measurement mode, so nothing is written for
				// playlists or keys.
				long sourceDuration = context.processRootPlaylist(sourceUrl, null, null, maxBitrate);
				if (sourceDuration == -1) {
					Thread.currentThread().setName("AsyncTask: Ended");
					// Any failed source aborts the sum and is reported as error 20019,
					// CONCURRENT_PLAYING.
					return new NMAFException(20019, "CONCURRENT_PLAYING");
				} else {
					duration += sourceDuration;
				}
			}
			totalSize = duration;
			Thread.currentThread().setName("AsyncTask: Ended");
			return null;
		}
		@Override
		protected void onPostExecute(Throwable throwable) {
			if (throwable == null) {
				callback.operationSuccessful(totalSize);
			} else {
				callback.operationFailed(throwable);
			}
		}
	}
//</editor-fold>
	
//<editor-fold desc="Start Downloading">
	
	public static class NMAFStreamDownloadItem {
		/** Unique identifier of this item */
		public String identifier;
		
		/** Friendly name of the download item */
		public String title;
		
		/** Product ID of the download item */
		public String productId;
		
		/** Free-form custom payload for application usage */
		public String customPayload;
		
		/** Whether of not streamDownloader successfully completed processing */
		public boolean completionFlag;
		
		/** Whether error status has been detected anywhere in the processing loop */
		public boolean errorFlag;
		
		/** Whether this download item is paused */
		public boolean pauseFlag;
		
		/** Number of files successfully downloaded */
		public int downloaded;
		
		/** Progress of download, can be unreliable due to concurrent status can be incremented resulting in >100% downloads */
		public int progress;
		
		/** Expiry time of the item, in milliseconds */
		public long expiry;
		
		@Override
		public boolean equals(Object o) {
			// Equality rests on identifier alone; a null identifier in this item throws
			// NullPointerException.
			if (o instanceof NMAFStreamDownloadItem) {
				return ((NMAFStreamDownloadItem) o).identifier.equals(identifier);
			}
			return false;
		}
	}
	
	public static class NMAFStreamDownloadItemImpl extends NMAFStreamDownloadItem {
		/** Direct storage of retrieved checkout model */
		public BasicCheckoutModels.GetVideoURLBaseOutputModel checkoutResponse;
		
		/** URLs to be downloaded */
		public List<String> downloadArray;
		
		/** Whether or not the content is encrypted */
		public boolean encrypted;

		/** DRM Type of this item */
		public int drmType;
		
		/** DRM Key url */
		public String drmLicenseUrl;
		
		/** Maximum bitrate downloaded */
		public int maxBitrate;
		
		/** Download Base path, can be internal or external */
		public String basePath;
		
		/** Expiry hours passed from backend */
		public long expiryHours;
		
		@Override
		public boolean equals(Object o) {
			// Returns true when identifiers match; otherwise it compares this item's basePath with
			// the other's after casting it to NMAFStreamDownloadItemImpl.
			if (!super.equals(o)) {
				NMAFStreamDownloadItemImpl other = (NMAFStreamDownloadItemImpl) o;
				return (basePath.equals(other.basePath));
			}
			return true;
		}
	}
	
	/**
	 * Starts download process for streaming VOD content in the download folder
	 *
	 */
	public void addDownload(@NonNull final NMAFCheckoutData checkoutData, @NonNull final String identifier, @NonNull final String title, final String customPayload, int maxBitrate, final ErrorCallback callback) {
		// Only validates and starts AddDownloadAsyncTask; the callback fires once the task
		// finishes.
		Objects.requireNonNull(checkoutData, "checkoutData must not be empty");
		Objects.requireNonNull(identifier, "identifier must not be empty");
		Objects.requireNonNull(title, "title must not be empty");
		Objects.requireNonNull(callback, "callback must not be empty");
		// A ticket is required because resumeDownload later re-fetches the stream URLs with the
		// stored ticket.
		if (((NMAFCheckoutDataImpl) checkoutData).checkoutResponse.ticket == null) {
			throw new AssertionError("checkoutData must be ticket enabled");
		}
		AddDownloadAsyncTask task = new AddDownloadAsyncTask();
		task.setParameters(this, checkoutData, identifier, title, customPayload, maxBitrate, callback);
		task.execute();
	}

	public void addDownload(@NonNull final NMAFCheckoutData checkoutData, @NonNull final String identifier, @NonNull final String title, final String customPayload, final ErrorCallback callback) {
		// 0 selects the default bitrate cap.
		addDownload(checkoutData, identifier, title, customPayload, 0, callback);
	}
	
	/**
	 * Background job for addDownload. It creates the folder named after the identifier, rejects
	 * duplicates, writes the .nomedia marker and receipt, and walks the playlists. It then hands
	 * the URL list to the service and appends the new item to offline.json inside the service
	 * connection callback.
	 */
	private static class AddDownloadAsyncTask extends AsyncTask<Void, Void, Throwable> {
		private NMAFCheckoutData checkoutData;
		private String identifier;
		private String title;
		private String customPayload;
		private ErrorCallback callback;
		private NMAFStreamDownloader context;
		private int maxBitrate;
		
		public AddDownloadAsyncTask setParameters(NMAFStreamDownloader context, @NonNull NMAFCheckoutData checkoutData, @NonNull String identifier, @NonNull String title, String customPayload, int maxBitrate, ErrorCallback callback) {
			this.checkoutData = checkoutData;
			this.identifier = identifier;
			this.title = title;
			this.customPayload = customPayload;
			this.callback = callback;
			this.context = context;
			this.maxBitrate = maxBitrate;
			return this;
		}
		@Override
		protected Throwable doInBackground(Void... voids) {
			final NMAFCheckoutDataImpl checkoutDataX = (NMAFCheckoutDataImpl) checkoutData;

			Thread.currentThread().setName("AsyncTask: "+context.getClass().getSimpleName());
			
			// Compile download folder
			final File path = new File(getDownloadBasePath(), identifier);
			final File offlineFile = getOfflineFilePath();
			Log.i(LOGTAG, "Download path=" + path.getAbsolutePath());
			path.mkdir();
			
			// Ensure we can write into it, this check is not fool-proof
			if (!path.canWrite()) {
				Log.e(LOGTAG, "addDownload(): Download path not writeable");
				Thread.currentThread().setName("AsyncTask: Ended");
				return new NMAFException(NMAFErrorCodes.NMAFERR_SD_NOT_WRITEABLE, "NMAFERR_SD_NOT_WRITEABLE");
			}
			
			// Check if we have such item
			final ArrayList<NMAFStreamDownloadItemImpl> downloadsFinal;
			// A missing or unreadable list leaves downloads null; the new item then starts a fresh
			// list.
			ArrayList<NMAFStreamDownloadItemImpl> downloads = null;
			final Gson gson = new Gson();
			try {
				FileReader fileReader = new FileReader(offlineFile);
				downloads = gson.fromJson(fileReader,
						new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
						}.getType());
				fileReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			downloadsFinal = downloads;
			if (downloadsFinal != null) {
				for (NMAFStreamDownloadItemImpl item : downloadsFinal) {
					// Duplicate identifiers are refused before anything else is written for this
					// download.
					if (item.identifier.equals(identifier)) {
						Log.e(LOGTAG, "addDownload(): Download item with same identifier found");
						return new NMAFException(NMAFErrorCodes.NMAFERR_SD_DIRECTORY_EXIST, "NMAFERR_SD_DIRECTORY_EXIST");
					}
				}
			} else {
				Log.w(LOGTAG, "addDownload(): Warning - offline file list parse fail");
			}
			
			// Create folder, 2 step operation
			if (!path.mkdir()) {
				if (!path.isDirectory()) {
					Thread.currentThread().setName("AsyncTask: Ended");
					return new IOException("NMAFERR_SD_DIRECTORY_EXIST[30000]: Unable to create stream directory");
				}
			}
			Log.i(LOGTAG, "ASSERT: path=" + path);
			// An empty .nomedia file keeps Android's media scanner from indexing the segments.
			final File nomediaFile = new File(path, ".nomedia");
			try {
				nomediaFile.createNewFile();
				
				// Save out receipt information
				if (checkoutDataX.checkoutType != ItemType.Vod && checkoutDataX.checkoutType != ItemType.SVod) {
					throw new AssertionError("Only VOD/SVOD is supported");
				}
				if (!(checkoutDataX.checkoutResponse instanceof BasicCheckoutModels.GetVideoURLBaseOutputModel)) {
					throw new AssertionError("Incorrect checkout output model");
				}
				final BasicCheckoutModels.GetVideoURLBaseOutputModel outputModel = checkoutDataX.checkoutResponse;
				// The receipt keeps the full checkout response as JSON, including targetVideo,
				// which is cleared only afterwards; getMediaPlayerConfiguration reads it back and
				// clears targetVideo again.
				FileOutputStream fileOutputStream = new FileOutputStream(new File(path, "receipt"));
				fileOutputStream.write(gson.toJson(outputModel).getBytes());
				
				final ArrayList<String> sourceList = new ArrayList<String>();
				outputModel.targetVideo = null; // No video is available
				Collections.addAll(sourceList, outputModel.asset.hls.adaptive);
				
				Log.i(LOGTAG, "Sources to be fetched: " + sourceList.size());
				Log.i(LOGTAG, "Analyze playlist URL");
				final ArrayList<String> downloadArray = new ArrayList<String>();
				for (String sourceurl : sourceList) {
					// Each adaptive URL adds to the same list; a -1 clears the list so the
					// emptiness check below fails the whole download.
					long duration = context.processRootPlaylist(sourceurl, downloadArray, path, maxBitrate);
					if (duration == -1) {
						// Erroed in process
						downloadArray.clear();
						break;
					}
				}
				Log.i(LOGTAG, "Analyse complete, download count=" + downloadArray.size());
				
				// Returns immediately if nothing to download. This is considered concurrent play
				if (downloadArray.size() == 0) {
					context.deleteRecursive(path);
					return new NMAFException(20019, "CONCURRENT_PLAYING");
				}
				
				// Send request to download service
				final Context baseContext = NMAFFramework.getSharedInstance().getBaseContext();
				Log.i(LOGTAG, "Connecting to download service");
				// The task returns null right after binding, so the callback reports success
				// before the jobs are queued and the list is written in onServiceConnected.
				Objects.requireNonNull(baseContext).getApplicationContext().bindService(
						new Intent(baseContext, NMAFStreamDownloaderService.class),
						new ServiceConnection() {
							@Override
							public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
								Log.i(LOGTAG, "Service Connected");
								final NMAFStreamDownloaderService downloader = ((NMAFStreamDownloaderService.LocalBinder) iBinder).getService();
								
								// Enqueue download
								final boolean useCellular = context.isAllowCellularDownload();
								for (String url : downloadArray) {
									// Each URL maps to folder/host/path plus ".tmp";
									// handleBroadcast strips the last four characters to give the
									// final name that getDownloadStatus checks.
									String localName = url.substring(url.indexOf("//") + 2);
									File localFile = new File(path, localName + ".tmp");
									downloader.addDownload(url, identifier, localFile.getAbsolutePath());
								}
								
								// Insert information to downloaded item list
								final NMAFStreamDownloadItemImpl newItem = new NMAFStreamDownloadItemImpl();
								newItem.identifier = identifier;
								newItem.title = title;
								newItem.productId = checkoutDataX.productId;
								newItem.customPayload = customPayload;
								newItem.checkoutResponse = outputModel;
								newItem.downloadArray = downloadArray;
								newItem.basePath = path.getAbsolutePath();
								// expiryHours keeps the backend value; handleBroadcast uses it as
								// a fallback when the module instance is not available at
								// completion.
								newItem.expiryHours = outputModel.expiry;
								// The hook may set newItem.expiry before the item is first saved;
								// its return value is not used here.
								context.triggerPreDownloadExpiryUpdate(newItem);
								
								synchronized (this) {
									// The list read before the bind, or a new empty one, receives
									// the item, and the whole list replaces the file.
									ArrayList<NMAFStreamDownloadItemImpl> unmodifiedList = downloadsFinal;
									if (unmodifiedList == null) {
										unmodifiedList = new ArrayList<NMAFStreamDownloadItemImpl>();
									}
									unmodifiedList.add(newItem);
									try {
										FileOutputStream fileOutputStream = new FileOutputStream(offlineFile);
										fileOutputStream.write(gson.toJson(unmodifiedList).getBytes());
										fileOutputStream.close();
										Log.i(LOGTAG, "offline file list updated");
									} catch (IOException e) {
										Log.e(LOGTAG, "Unable to update offline file list!");
									}
								}
								
								// The job list is saved before starting so getJobList can see
								// these jobs on the next launch.
								downloader.saveJobList();
								downloader.startDownload();
								baseContext.unbindService(this);
							}
							
							@Override
							public void onServiceDisconnected(ComponentName componentName) {
								Log.i(LOGTAG, "Service Disconnected");
							}
						}, Context.BIND_AUTO_CREATE);
				Thread.currentThread().setName("AsyncTask: Ended");
				return null;
			} catch (UnsupportedEncodingException e) {
				Thread.currentThread().setName("AsyncTask: Ended");
				return null;
			} catch (IOException e) {
				Log.e(LOGTAG, "IO Error", e);
				Thread.currentThread().setName("AsyncTask: Ended");
				return e;
			}
		}
		@Override
		protected void onPostExecute(Throwable throwable) {
			// Runs on the main thread with null on success or the Throwable returned by
			// doInBackground.
			callback.operationComplete(throwable);
		}
	}
	
	/**
	 * Depth first: children are deleted before their folder because File.delete only removes empty
	 * directories.
	 */
	private void deleteRecursive(File path) {
		if (path.isDirectory()) {
			for (File child : path.listFiles()) {
				deleteRecursive(child);
			}
		}
		path.delete();
	}

	/**
	 * Returns true once the item is found. It tells the service to drop the item's queued jobs
	 * through the "rid" extra, deletes its folder, rewrites the list without it and ends its
	 * checkout session.
	 */
	public boolean removeDownload(String identifier) {
		// Check if we have such item
		final File offlineFilePath = getOfflineFilePath();
		Gson gson = new Gson();
		ArrayList<NMAFStreamDownloadItemImpl> list = null;
		try {
			FileReader fileReader = new FileReader(offlineFilePath);
			list = gson.fromJson(fileReader,
					new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
					}.getType());
			fileReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null) {
			for (NMAFStreamDownloadItemImpl downloadItem : list) {
				if (downloadItem.identifier.equals(identifier)) {
					// This is our item
					Log.i(LOGTAG, "Existing offline download found");

					// Remove queued jobs of this item from the download service
					final Context context = NMAFFramework.getSharedInstance().getBaseContext();
					Intent intent = new Intent(context, NMAFStreamDownloaderService.class);
					// The same "rid" extra is sent by pauseDownload and by handleBroadcast on
					// failure.
					intent.putExtra("rid", downloadItem.identifier);
					Objects.requireNonNull(context).getApplicationContext().startService(intent);

					// Delete downloaded files
					deleteRecursive(new File(downloadItem.basePath).getAbsoluteFile());
					// The loop returns right after this removal, so the for-each iterator is not
					// advanced over the changed list.
					list.remove(downloadItem);

					// Write back to file
					synchronized (this) {
						try {
							FileWriter fileWriter = new FileWriter(offlineFilePath);
							gson.toJson(list, fileWriter);
							fileWriter.close();
							Log.i(LOGTAG, "offline file list updated");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Terminate download session
					terminateSession(downloadItem);
					return true;
				}
			}
		} else {
			Log.w(LOGTAG, "addDownload(): Warning - offline file list parse fail");
		}
		return false;
	}
//</editor-fold>

//<editor-fold desc="Watch for available content">
	/**
	 * Lists all the available download content list
	 *
	 * @return List of downloaded content
	 */
	public NMAFStreamDownloadItem[] getDownloadList() {
		// Returns an empty array when the file is missing; a Gson parse error is a runtime
		// exception rather than an IOException and reaches the caller.
		ArrayList<NMAFStreamDownloadItemImpl> list = null;
		final File offlineFilePath = getOfflineFilePath();
		try {
			Gson gson = new Gson();
			FileReader fileReader = new FileReader(offlineFilePath);
			list = gson.fromJson(fileReader,
					new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
					}.getType());
			fileReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<NMAFStreamDownloadItemImpl>();
		}
		// The elements are NMAFStreamDownloadItemImpl instances typed as the base class, which the
		// Arrays.copyOf calls below rely on.
		return list.toArray(new NMAFStreamDownloadItem[list.size()]);
	}
	
	/**
	 * Returns null when the item is absent or the file cannot be read or parsed.
	 */
	protected NMAFStreamDownloadItem getDownloadItem(String identifier) {
		// Check if we have such item
		final File offlineFilePath = getOfflineFilePath();
		try {
			Gson gson = new Gson();
			FileReader fileReader = new FileReader(offlineFilePath);
			ArrayList<NMAFStreamDownloadItemImpl> downloads = gson.fromJson(fileReader,
																						new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
																					}.getType());
			fileReader.close();
			if (downloads != null) {
				for (NMAFStreamDownloadItemImpl downloadItem : downloads) {
					if (downloadItem.identifier.equals(identifier)) {
						return downloadItem;
					}
				}
				Log.e(LOGTAG, "getDownloadStatus(): Offline download not found");
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
//</editor-fold>

//<editor-fold desc="Watch for all friendly download status">
	protected boolean addDownloadItem(NMAFStreamDownloadItemImpl item) {
		synchronized (this) {
			final File offlineFile = getOfflineFilePath();
			NMAFStreamDownloadItem[] items = getDownloadList();
			if (items == null) {
				items = new NMAFStreamDownloadItem[0];
			}

			// Ensure we don't have duplicated
			for (NMAFStreamDownloadItem item2 : items) {
				if (item2.identifier.equals(item.identifier)) {
					return false;
				}
			}

			// Now we can add it
			NMAFStreamDownloadItemImpl[] newItems = Arrays.copyOf(items, items.length, NMAFStreamDownloadItemImpl[].class);
			ArrayList<NMAFStreamDownloadItemImpl> itemList = new ArrayList<NMAFStreamDownloadItemImpl>(Arrays.asList(newItems));
			itemList.add(item);

			// Save back to offline file
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(offlineFile);
				fileOutputStream.write(new Gson().toJson(itemList).getBytes());
				fileOutputStream.close();
				Log.i(LOGTAG, "offline file list updated");
			} catch (IOException e) {
				Log.e(LOGTAG, "Unable to update offline file list!");
				return false;
			}
			return true;
		}
	}


	/**
	 * Replaces the stored item with the same identifier at its original index, so list order is
	 * kept; returns false when it is absent or the write fails.
	 */
	protected boolean updateDownloadItem(NMAFStreamDownloadItemImpl item) {
		synchronized (this) {
			final File offlineFile = getOfflineFilePath();
			NMAFStreamDownloadItem[] items = getDownloadList();
			if (items == null) {
				return false;
			}

			// Replace the item with the same identifier
			NMAFStreamDownloadItemImpl[] newItems = Arrays.copyOf(items, items.length, NMAFStreamDownloadItemImpl[].class);
			ArrayList<NMAFStreamDownloadItemImpl> itemList = new ArrayList<NMAFStreamDownloadItemImpl>(Arrays.asList(newItems));
			boolean replaceOk = false;
			for (int i = 0; i < itemList.size(); i++) {
				NMAFStreamDownloadItemImpl item2 = itemList.get(i);
				if (item2.identifier.equals(item.identifier)) {
					// Can replace
					itemList.remove(i);
					itemList.add(i, item);
					replaceOk = true;
					break;
				}
			}
			if (!replaceOk) {
				// Cannot find
				return false;
			}

			// Save back to offline file
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(offlineFile);
				fileOutputStream.write(new Gson().toJson(itemList).getBytes());
				fileOutputStream.close();
				Log.i(LOGTAG, "offline file list updated");
			} catch (IOException e) {
				Log.e(LOGTAG, "Unable to update offline file list!");
				return false;
			}
			return true;
		}
	}

	/**
	 * Removes only the list entry; the item's files, service jobs and session are left alone,
	 * unlike removeDownload.
	 */
	protected boolean deleteDownloadItem(String identifier) {
		synchronized (this) {
			final File offlineFile = getOfflineFilePath();
			NMAFStreamDownloadItem[] items = getDownloadList();
			if (items == null) {
				return false;
			}

			// Remove the item with the given identifier
			NMAFStreamDownloadItemImpl[] newItems = Arrays.copyOf(items, items.length, NMAFStreamDownloadItemImpl[].class);
			ArrayList<NMAFStreamDownloadItemImpl> itemList = new ArrayList<NMAFStreamDownloadItemImpl>(Arrays.asList(newItems));
			boolean replaceOk = false;
			for (int i = 0; i < itemList.size(); i++) {
				NMAFStreamDownloadItemImpl item2 = itemList.get(i);
				if (item2.identifier.equals(identifier)) {
					// Can delete
					itemList.remove(i);
					replaceOk = true;
					break;
				}
			}
			if (!replaceOk) {
				// Cannot find
				return false;
			}

			// Save back to offline file
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(offlineFile);
				fileOutputStream.write(new Gson().toJson(itemList).getBytes());
				fileOutputStream.close();
				Log.i(LOGTAG, "offline file list updated");
			} catch (IOException e) {
				Log.e(LOGTAG, "Unable to update offline file list!");
				return false;
			}
			return true;
		}
	}

	/**
	 *
	 * @deprecated use getDownloadStatus(NMAFStreamDownloadItem) and/or getDownloadList()
	 * @return -1 if not found, or percentage value
	 */
	@Deprecated
	public int getDownloadStatus(String identifier) {
		// Check if we have such item
		final File offlineFilePath = getOfflineFilePath();
		// Looks the item up by identifier and delegates to getDownloadStatus(item); returns -1
		// when it is missing or the file cannot be read.
		try {
			Gson gson = new Gson();
			FileReader fileReader = new FileReader(offlineFilePath);
			ArrayList<NMAFStreamDownloadItemImpl> downloads = gson.fromJson(fileReader,
					new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
					}.getType());
			fileReader.close();
			if (downloads != null) {
				for (NMAFStreamDownloadItemImpl downloadItem : downloads) {
					if (downloadItem.identifier.equals(identifier)) {
						return getDownloadStatus(downloadItem);
					}
				}
				Log.e(LOGTAG, "getDownloadStatus(): Offline download not found");
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}


	/**
	 * Lets the checkout module update the expiry after a download completes
	 */
	protected boolean triggerPostDownloadExpiryUpdate(NMAFStreamDownloadItemImpl downloadItem) {
		// Asks the module returned by getModuleInstance(1), if it implements the expiry interface,
		// to update the item after completion. It returns true only when that hook asks for the
		// item to be saved, and logs the new expiry in local time.
		final NMAFBaseModule checkoutModule = NMAFFramework.getModuleInstance(1);
		boolean saveSerializableContents = false;
		if (checkoutModule != null && checkoutModule instanceof NMAFStreamDownloaderUpdateExpiryInterface) {
			final NMAFStreamDownloaderUpdateExpiryInterface checkoutInterface = (NMAFStreamDownloaderUpdateExpiryInterface) checkoutModule;

			// Allow the product expiry to be updated
			saveSerializableContents = checkoutInterface.updateExpiryOnPostDownload(downloadItem);
			if (saveSerializableContents) {
				Calendar calendar = GregorianCalendar.getInstance(TimeZone.getDefault());
				calendar.setTimeInMillis(downloadItem.expiry);
				Log.i(LOGTAG, "triggerPostDownloadExpiryUpdate: Expiry is " + calendar.getTime().toString());
			}
		}
		return saveSerializableContents;
	}

	/**
	 * Lets the checkout module update the expiry before a download starts
	 */
	protected boolean triggerPreDownloadExpiryUpdate(NMAFStreamDownloadItemImpl downloadItem) {
		// Same pattern as the post-download hook, called by AddDownloadAsyncTask before the new
		// item is first saved.
		final NMAFBaseModule checkoutModule = NMAFFramework.getModuleInstance(1);
		boolean saveSerializableContents = false;
		if (checkoutModule != null && checkoutModule instanceof NMAFStreamDownloaderUpdateExpiryInterface) {
			final NMAFStreamDownloaderUpdateExpiryInterface checkoutInterface = (NMAFStreamDownloaderUpdateExpiryInterface) checkoutModule;

			// Allow the product expiry to be updated
			saveSerializableContents = checkoutInterface.updateExpiryOnPreDownload(downloadItem);
			if (saveSerializableContents) {
				Calendar calendar = GregorianCalendar.getInstance(TimeZone.getDefault());
				calendar.setTimeInMillis(downloadItem.expiry);
				Log.i(LOGTAG, "triggerPreDownloadExpiryUpdate: Expiry is " + calendar.getTime().toString());
			}
		}
		return saveSerializableContents;
	}

	/**
	 * Lets the checkout module update the expiry when checkout data is generated
	 */
	protected boolean triggerCheckoutExpiryUpdate(NMAFStreamDownloadItemImpl downloadItem) {
		// Same pattern, called by getMediaPlayerConfiguration; a true result makes it persist the
		// item with updateDownloadItem.
		final NMAFBaseModule checkoutModule = NMAFFramework.getModuleInstance(1);
		boolean saveSerializableContents = false;
		if (checkoutModule != null && checkoutModule instanceof NMAFStreamDownloaderUpdateExpiryInterface) {
			final NMAFStreamDownloaderUpdateExpiryInterface checkoutInterface = (NMAFStreamDownloaderUpdateExpiryInterface) checkoutModule;

			// Allow the product expiry to be updated
			saveSerializableContents = checkoutInterface.updateExpiryOnCheckout(downloadItem);
			if (saveSerializableContents) {
				Calendar calendar = GregorianCalendar.getInstance(TimeZone.getDefault());
				calendar.setTimeInMillis(downloadItem.expiry);
				Log.i(LOGTAG, "triggerCheckoutExpiryUpdate: Expiry is " + calendar.getTime().toString());
			}
		}
		return saveSerializableContents;
	}

	/**
	 *
	 * @param downloadItem Download item
	 * @return a percentage value, or 100 indicating a completed download
	 */
	public int getDownloadStatus(NMAFStreamDownloadItem downloadItem) {
		// First flags the item as errored if any failed service job's URL is in its list. It then
		// counts which final files exist and, when the percentage changed or completion is newly
		// reached, saves progress, sets completionFlag, runs the post-download hook and ends the
		// session. The cast requires an item loaded from the offline list.
		final NMAFStreamDownloadItemImpl downloadItemX = (NMAFStreamDownloadItemImpl) downloadItem;
		final String baseUrl = downloadItemX.basePath;

		// Verify offline file list matches with ongoing downloads
		Thread.currentThread();
		ArrayList<NMAFStreamDownloaderService.DownloadItem> errorDownloadItems = new ArrayList<NMAFStreamDownloaderService.DownloadItem>();
		final List<NMAFStreamDownloaderService.DownloadItem> allDownloads = NMAFStreamDownloaderService.getJobList(NMAFFramework.getSharedInstance().getBaseContext());
		for (NMAFStreamDownloaderService.DownloadItem downloadItem2 : allDownloads) {
			if ("F".equals(downloadItem2.status)) {
				errorDownloadItems.add(downloadItem2);
			}
		}

		// Update the status
		if (errorDownloadItems.size() > 0) {
			synchronized (this) {
				final File offlineFilePath = getOfflineFilePath();
				try {
					FileReader fileReader = new FileReader(offlineFilePath);
					Gson gson = new Gson();
					ArrayList<NMAFStreamDownloadItemImpl> downloads = gson.fromJson(fileReader,
							new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
							}.getType());
					fileReader.close();
					if (downloads != null) {
						for (NMAFStreamDownloaderService.DownloadItem errorDownloadItem : errorDownloadItems) {
							// The label lets the inner loop leave the if block as soon as the
							// matching item is flagged.
							in: if (downloadItemX.downloadArray.contains(errorDownloadItem.url)) {
								// This item is in our queue, found the item and flag status
								Log.w("getDownloadStatus()", "Error item found in queue, set error flag");
								for (NMAFStreamDownloadItemImpl downloadItem2 : downloads) {
									if (downloadItem2.identifier.equals(downloadItemX.identifier)) {
										// Found the item to replace
										downloadItem2.errorFlag = true;
										break in;
									}
								}
							}
						}

						// Write back to file
						FileWriter fileWriter = new FileWriter(offlineFilePath, false);
						gson.toJson(downloads, fileWriter);
						fileWriter.close();
						Log.i(LOGTAG, "offline file list updated");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Continue with progress check
		final File basePath = getDownloadBasePath();
		int downloaded = 0;
		for (String url : downloadItemX.downloadArray) {
			String relativePath = downloadItemX.identifier + "/" + url.substring(url.indexOf("//") + 2);

			final File targetFile = new File(basePath, relativePath);
			if (targetFile.isFile()) {
				downloaded++;
			}
		}
		// Truncation keeps 100 for fully finished downloads: 149 of 150 gives 99.33, cast to 99.
		// An empty URL list divides 0 by 0.0, giving NaN, which casts to 0.
		final int progress = (int) (downloaded / (downloadItemX.downloadArray.size() * 1.0) * 100.0);
		// The file is rewritten only when progress changed or all files exist without
		// completionFlag, so polling an unchanged download does not write.
		if (downloadItemX.progress != progress
				|| (downloaded >= downloadItemX.downloadArray.size() && !downloadItemX.completionFlag)) {
			// Progress updated, indicate to user
			Log.i(LOGTAG, "Download " + downloadItemX.identifier + " unmatched progress, stored=" + downloadItemX.progress + " calculated=" + progress + ", will update");
			final File offlineFilePath = getOfflineFilePath();
			synchronized (this) {
				try {
					Gson gson = new Gson();
					FileReader fileReader = new FileReader(offlineFilePath);
					ArrayList<NMAFStreamDownloadItemImpl> downloads = gson.fromJson(fileReader,
							new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
							}.getType());
					fileReader.close();
					if (downloads != null) {
						for (NMAFStreamDownloadItemImpl downloadItem2 : downloads) {
							if (!downloadItem2.identifier.equals(downloadItemX.identifier)) {
								// This is not the one to update
								continue;
							}
							
							// This is it, we can set downloaded status and complete
							downloadItem2.progress = progress;
							if (progress == 100) {
								downloadItem2.completionFlag = true;
								triggerPostDownloadExpiryUpdate(downloadItem2);
								terminateSession(downloadItem2);
								Log.i(LOGTAG, "Download " + downloadItem2.identifier + " updated status to complete");
							}
							break;
						}
						
						// Write back to file
						FileWriter fileWriter = new FileWriter(offlineFilePath);
						gson.toJson(downloads, fileWriter);
						fileWriter.close();
						Log.i(LOGTAG, "offline file list updated");

						// Invoke one more termination call to be sure
						if (progress == 100) {
							terminateSession(downloadItemX);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The value is recomputed rather than read from the list, so the result reflects the files
		// on disk even if the write above failed.
		return (int) (downloaded / (downloadItemX.downloadArray.size() * 1.0) * 100.0);
	}

	/**
	 * Retrieves the media play configuration to be loaded in NMAFMediaPlayerController, returns null if not ready or unavailable
	 */
	public NMAFCheckoutData getMediaPlayerConfiguration(String identifier) {
		// Check if we have such item
		final File offlineFilePath = getOfflineFilePath();
		// Returns null unless the item exists, has no error and getDownloadStatus reports 100;
		// that check can itself rewrite the list. It builds local checkout data from the saved
		// receipt, clears targetVideo and bookmark, and runs the checkout expiry hook, saving the
		// item when asked.
		try {
			Gson gson = new Gson();
			FileReader fileReader = new FileReader(offlineFilePath);
			ArrayList<NMAFStreamDownloadItemImpl> downloads = gson.fromJson(fileReader,
					new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
					}.getType());
			fileReader.close();
			if (downloads != null) {
				for (NMAFStreamDownloadItemImpl downloadItem : downloads) {
					if (downloadItem.identifier.equals(identifier)) {
						// Identifier matches, can proceed
						Log.i(LOGTAG, "getMediaPlayerConfiguration(): Existing offline download found");
						if (downloadItem.errorFlag || getDownloadStatus(downloadItem) != 100) {
							// Fail if error detected or not completed
							Log.e(LOGTAG, "getMediaPlayerConfiguration(): Incomplete download, reject checkout data generation");
							return null;
						}

						// Compile output
						BasicCheckoutModels.NMAFCheckoutLocalDataImpl data = new BasicCheckoutModels.NMAFCheckoutLocalDataImpl();
						data.checkoutType = ItemType.Vod;
						data.downloadItem = downloadItem;
						data.productId = downloadItem.productId;
						fileReader = new FileReader(downloadItem.basePath + "/receipt");
						BasicCheckoutModels.GetVideoURLBaseOutputModel receipt = gson.fromJson(fileReader,
								BasicCheckoutModels.GetVideoURLBaseOutputModel.class);
						fileReader.close();
						if (receipt == null) {
							// A receipt that parses to null is handled through the same catch as a
							// missing file.
							throw new FileNotFoundException();
						}
						receipt.targetVideo = null;
						receipt.bookmark = 0;
						data.checkoutResponse = receipt;

						// Prompt expiry allowance change before returning data, so that update can be retrieved
						boolean serialize = triggerCheckoutExpiryUpdate(downloadItem);
						if (serialize) {
							updateDownloadItem(downloadItem);
						}

						return data;
					}
				}
			}
		} catch (Exception e) {
			Log.e(LOGTAG, "getMediaPlayerConfiguration(): Unable to find receipt");
			return null;
		}
		Log.e(LOGTAG, "getMediaPlayerConfiguration(): Cannot find specified offline session");
		return null;
	}

	protected int detectEncryptedVideo(NMAFCheckoutDataImpl checkoutDataX) {
		BasicCheckoutModels.GetVideoURLBaseOutputModel outputModel = checkoutDataX.checkoutResponse;

		// Only the first adaptive URL is inspected; without one the source is reported as unknown.
		if(outputModel != null && outputModel.asset != null && outputModel.asset.hls.adaptive != null && outputModel.asset.hls.adaptive.length > 0) {
			String playlistUrl = checkoutDataX.checkoutResponse.asset.hls.adaptive[0];
			int drmType;
			
			try {
				byte[] result = NMAFNetworking.getSharedInstance().getSync(playlistUrl);
				String[] playlistData = new String(result, "UTF-8").replace("\r\n", "\n").split("\\n");
				
				if (playlistData.length < 1) {
					Log.i(LOGTAG, "No DRM detected: Invalid master playlist");
					return DRMTYPE_SOURCE_UNKNOWN;
				}

				// The source type comes from the first line alone: the HLS header, an XML
				// declaration for DASH, or unknown.
				if (playlistData[0].contains("#EXTM3U")) {
					drmType = DRMTYPE_SOURCE_HLS;
				}
				else if (playlistData[0].contains("<?xml")) {
					drmType = DRMTYPE_SOURCE_DASH;
				}
				else {
					drmType = DRMTYPE_SOURCE_UNKNOWN;
				}

				for (int index = 0; index < playlistData.length; index++) {
					String line = playlistData[index];

					// Only the first stream or key line in the master is followed. A stream line
					// resolves the next line against the playlist URL and fetches that variant; a
					// key line refetches the same playlist. Either way the result is returned from
					// inside this block.
					if (line.startsWith("#EXT-X-STREAM-INF:") || line.startsWith("#EXT-X-KEY:")) {
						if (line.startsWith("#EXT-X-STREAM-INF:")) {
							int lineNumber = ++index;
							playlistUrl = new URL(new URL(playlistUrl), playlistData[lineNumber]).toString();
						}
						// Inspect the first key line of the inner playlist
						result = NMAFNetworking.getSharedInstance().getSync(playlistUrl);
						playlistData = new String(result, "UTF-8").replace("\r\n", "\n").split("\\n");
						for (index = 0; index < playlistData.length; index++) {
							if (playlistData[index].startsWith("#EXT-X-KEY:")) {
								line = playlistData[index];
								// Only the first #EXT-X-KEY line of the fetched playlist is
								// classified; the key URI fragment, the UUID string the code
								// treats as Widevine, and the keyformat string the code treats as
								// FairPlay are matched in that order. Any other key line counts as
								// no DRM.
								if (line.contains("/CAB/keyfile?")) {
									Log.i(LOGTAG, "HLS VMX detected (" + line + ")");
									return DRMTYPE_SOURCE_HLS | DRMTYPE_VERIMATRIX;
								} else if (line.contains("urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")) {
									Log.i(LOGTAG, "HLS/DASH WV detected (" + line + ")");
									return drmType | DRMTYPE_WIDEVINE;
								} else if (line.contains("com.apple.streamingkeydelivery")) {
									Log.i(LOGTAG, "HLS FP detected (" + line + ")");
									return DRMTYPE_SOURCE_HLS | DRMTYPE_FAIRPLAY;
								}
								break;
							}
						}
						Log.i(LOGTAG, "HLS NODRM detected from inner playlist");
						return DRMTYPE_SOURCE_HLS;
					}
					else {
						// Outside HLS tag lines, for instance inside a DASH manifest, any line
						// containing the UUID string marks Widevine on whichever source was
						// detected.
						if (line.contains("urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")) {
							Log.i(LOGTAG, "DASH WV detected (" + line + ")");
							return drmType | DRMTYPE_WIDEVINE;
						}
					}
				}
				Log.i(LOGTAG, "NODRM detected from master playlist");
			} catch (IOException e) {
				Log.i(LOGTAG, "Video has no DRM(2): " + e);
				return DRMTYPE_SOURCE_UNKNOWN;
			}
			// DRMTYPE_NONE is 0, so this returns just the source flag.
			return drmType | DRMTYPE_NONE;
		} else {
			Log.i(LOGTAG, "Video has no DRM(1)");
			return DRMTYPE_SOURCE_UNKNOWN;
		}
	}
//</editor-fold>

//<editor-fold desc="IO">

	/**
	 * Perform key reading/writing operation. Returns null if the operation fails
	 *
	 */
	public static byte[] keyOperation(byte[] input, boolean encrypt) {
		// AES-CBC with PKCS5 padding. The IV is the first 16 bytes of SHA-1 over Build.DEVICE and
		// the key the first 16 bytes of SHA-1 over NMAFUUID.getDeviceUUID(), so the output depends
		// on both device values. Returns null if any cipher step throws.
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			IvParameterSpec spec = new IvParameterSpec(Arrays.copyOf(digest.digest(android.os.Build.DEVICE.getBytes()), 16));
			// digest() resets the MessageDigest after each call, so the same instance is reused
			// for the second hash.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(NMAFUUID.getDeviceUUID().getBytes()), 16), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec, spec);
			return cipher.doFinal(input);
		} catch (NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return null;
	}
//</editor-fold>

//<editor-fold desc="Pause, Resume Downloads">
	public boolean pauseDownload(String identifier) {
		// Check if we have such item
		final File offlineFilePath = getOfflineFilePath();
		// Returns true once the item is found. It sends "rid" to drop the item's queued jobs,
		// clears errorFlag and sets pauseFlag, saves the list and ends the checkout session.
		// handleBroadcast then ignores late results for the paused item.
		ArrayList<NMAFStreamDownloadItemImpl> list = null;
		try {
			Gson gson = new Gson();
			FileReader fileReader = new FileReader(offlineFilePath);
			list = gson.fromJson(fileReader,
					new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
					}.getType());
			fileReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null) {
			for (NMAFStreamDownloadItemImpl downloadItem : list) {
				if (downloadItem.identifier.equals(identifier)) {
					// This is our item
					Log.i(LOGTAG, "Existing offline download found");

					// Send request to download service
					final Context context = NMAFFramework.getSharedInstance().getBaseContext();
					Objects.requireNonNull(context).getApplicationContext().startService(
							new Intent(context, NMAFStreamDownloaderService.class).putExtra("rid", downloadItem.identifier));
					downloadItem.errorFlag = false;
					downloadItem.pauseFlag = true;

					// Write back to file
					synchronized (this) {
						try {
							Gson gson = new Gson();
							FileWriter fileWriter = new FileWriter(offlineFilePath);
							gson.toJson(list, fileWriter);
							fileWriter.close();
							Log.i(LOGTAG, "offline file list updated");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Terminate download session
					terminateSession(downloadItem);
					return true;
				}
			}
		} else {
			Log.w(LOGTAG, "addDownload(): Warning - offline file list parse fail");
		}
		return false;
	}
	
	/**
	 * Resumes a paused or errored item. It re-fetches stream URLs with the stored ticket, probes
	 * the first new URL, re-queues only files missing on disk, then updates progress and the list.
	 * The callback receives null on success or an NMAFException: 2 for the wrong state, 3 when not
	 * found, 20019 when the probe fails.
	 */
	public void resumeDownload(String identifier, final ErrorCallback callback) {
		// Check if we have such item
		final File offlineFilePath = getOfflineFilePath();
		Gson gson = new Gson();
		ArrayList<NMAFStreamDownloadItemImpl> list = null;
		try {
			FileReader fileReader = new FileReader(offlineFilePath);
			list = gson.fromJson(fileReader,
					new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
					}.getType());
			fileReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null) {
			for (final NMAFStreamDownloadItemImpl downloadItem : list) {
				if (downloadItem.identifier.equals(identifier)) {
					// This is our item
					Log.i(LOGTAG, "Existing offline download found");
					
					// Only paused or errored downloads can be resumed
					if (!downloadItem.pauseFlag && !downloadItem.errorFlag) {
						callback.operationComplete(new NMAFException(2, "Download not in Pause State / Error State"));
						return;
					}

					// SD Card cannot write, fail early
					if (!getDownloadBasePath().canWrite()) {
						callback.operationComplete(new NMAFException(NMAFErrorCodes.NMAFERR_SD_NOT_WRITEABLE, "NMAFERR_SD_NOT_WRITEABLE"));
						return;
					}
					
					// Re-fetch the checkout URL
					final NMAFBaseModule.CheckoutDownloadInterface checkoutDownloadInterface = (NMAFBaseModule.CheckoutDownloadInterface)
							Objects.requireNonNull(NMAFFramework.getModuleInstance(8));
					final ArrayList<NMAFStreamDownloadItemImpl> finalDownloads = list;

					// We can do operation now
					checkoutDownloadInterface.resumeDownloadUrl(downloadItem.checkoutResponse.ticket, new NMAFNetworking.NetworkCallback<BasicCheckoutModels.GetVideoURLBaseOutputModel>() {
						@Override
						public void restOperationCompleted(BasicCheckoutModels.GetVideoURLBaseOutputModel resultObject) {
							
							// Concurrent check with the newly fetched URLs
							final List<String> oldDownloadArray = new ArrayList<>(Arrays.asList(downloadItem.checkoutResponse.asset.hls.adaptive));
							final List<String> newFetchList = new ArrayList<>(Arrays.asList(resultObject.asset.hls.adaptive));

							// Resume Downloading in Service
							new Thread(LOGTAG+": ResumeThread") {
								@Override public void run() {
									// Try the first URL before trying to continue the switch
									try {
										if (newFetchList.size() > 0) {
											String checkLine = newFetchList.get(0);
											Log.i(LOGTAG, "Concurrent check: " + checkLine);

											final NMAFNetworking networking = NMAFNetworking.getSharedInstance();
											// A null result or an IOException from this probe is
											// reported as error 20019 CONCURRENT_PLAYING, and
											// nothing is re-queued.
											byte[] result = networking.getSync(checkLine, null);
											if (result == null) {
												// Fail
												callback.operationComplete(new NMAFException(20019, "CONCURRENT_PLAYING"));
												return;
											}
										}
									} catch (IOException e) {
										callback.operationComplete(new NMAFException(20019, "CONCURRENT_PLAYING"));
										return;
									}

									// Flags are cleared on the in-memory item and reach the file
									// only through the write inside onServiceConnected.
									downloadItem.errorFlag = false;
									downloadItem.pauseFlag = false;

									// Re-queue the remaining files in the download service
									Context context = NMAFFramework.getSharedInstance().getBaseContext();
									Log.i(LOGTAG, "Connecting to download service");
									Objects.requireNonNull(context).getApplicationContext().bindService(
											new Intent(context, NMAFStreamDownloaderService.class),
											new ServiceConnection() {
												@Override
												public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
													Log.i(LOGTAG, "onServiceConnected(): Add download jobs");
													final NMAFStreamDownloaderService downloader = ((NMAFStreamDownloaderService.LocalBinder) iBinder).getService();

													// Continue to download all remaining files
													synchronized (downloader) {
														int downloaded = 0;
														for (String url : downloadItem.downloadArray) {
															// A file counts as done when the renamed final file
															// exists at basePath/host/path, which is where
															// handleBroadcast renames finished .tmp files.
															File targetFile = new File(downloadItem.basePath + "/" + url.substring(url.indexOf("//") + 2));
															if (targetFile.isFile()) {
																// Assume done
																downloaded++;
															} else {
																downloader.addDownload(url, downloadItem.identifier, new File(downloadItem.basePath, url.substring(url.indexOf("//") + 1) + ".tmp").getAbsolutePath());
															}
														}
														downloadItem.downloaded = downloaded;
														// Recomputed from files on disk, for example 40 of
														// 50 gives 80; reaching 100 completes the item here
														// without waiting for a broadcast.
														downloadItem.progress = (int) (downloadItem.downloaded / (downloadItem.downloadArray.size() * 1.0f) * 100);
														if (downloadItem.progress == 100) {
															downloadItem.completionFlag = true;
															triggerPostDownloadExpiryUpdate(downloadItem);
															terminateSession(downloadItem);
														}
														try {
															synchronized (this) {
																FileOutputStream fileOutputStream = new FileOutputStream(offlineFilePath);
																fileOutputStream.write(gson.toJson(finalDownloads).getBytes());
																fileOutputStream.close();
																Log.i(LOGTAG, "offline file list updated");
															}
														} catch (IOException e) {
															// We lost this somehow, we need to fix it on next app start
														}
														// The job list is saved before startDownload so the
														// re-queued jobs survive a restart.
														downloader.saveJobList();
													}
													downloader.startDownload();
													Objects.requireNonNull(context.getApplicationContext()).unbindService(this);
													// Success is reported only after the jobs are queued
													// and the service is unbound.
													callback.operationComplete(null);
												}

												@Override
												public void onServiceDisconnected(ComponentName componentName) {
													Log.i(LOGTAG, "onServiceDisconnected(): " + componentName);
												}
											}, Context.BIND_AUTO_CREATE);
								}
							}.start();
						}
						
						@Override
						public void operationFailed(Throwable error) {
							callback.operationComplete(error);
						}
					});
					return;
				}
			}
			callback.operationComplete(new NMAFException(3, "Not Found"));
		} else {
			Log.w(LOGTAG, "addDownload(): Warning - offline file list parse fail");
			callback.operationComplete(new NMAFException(3, "Not Found"));
		}
	}
//</editor-fold>

//<editor-fold desc="Broadcast Receiver">
	/**
	 * Listener notified on download progress updates
	 */
	protected NMAFStreamDownloaderProgressUpdateListener progressListener;

	/**
	 * Called from handleBroadcast after each committed broadcast, with the whole-number percentage
	 * and the updated item.
	 */
	public interface NMAFStreamDownloaderProgressUpdateListener {
		void updateProgress(int progress, NMAFStreamDownloadItem item);
	}

//</editor-fold>
	public void setProgressListener(NMAFStreamDownloaderProgressUpdateListener progressUpdateListener) {
		// Only one listener is held; setting a new one replaces the previous listener.
		progressListener = progressUpdateListener;
	}

	public void removeProgressListener() {
		progressListener = null;
	}

	/**
	 * Implemented by the module returned by getModuleInstance(1). The three trigger methods call
	 * it only when that module passes an instanceof check.
	 */
	public interface NMAFStreamDownloaderUpdateExpiryInterface {
		/**
		 * Called when an output model of checkout is received from course of serialization. Note
		 * that this output model may be from video index API
		 *
		 * <b>This function is for implementation agnostic only and should not be invoked</b>
		 * @param downloadItem Online checkout model
		 * @return true to signal serialization should occur
		 */
		boolean updateExpiryOnCheckout(NMAFStreamDownloadItemImpl downloadItem);

		/**
		 * Called just before an offline download is started
		 *
		 * <b>This function is for implementation agnostic only and should not be invoked</b>
		 * @param downloadItem NMAFStreamDownloaderModel object to be updated, bypass lifecycle check
		 * @return true to signal serialization should occur
		 */
		boolean updateExpiryOnPreDownload(NMAFStreamDownloadItemImpl downloadItem);

		/**
		 * Called after an offline download is completed
		 *
		 * <b>This function is for implementation agnostic only and should not be invoked</b>
		 * @param downloadItem NMAFStreamDownloaderModel object to be updated, bypass lifecycle check
		 * @return true to signal serialization should occur
		 */
		boolean updateExpiryOnPostDownload(NMAFStreamDownloadItemImpl downloadItem);
	}

	public Class suggestLocalServerClass() {
		return NMAFMediaPlayerPlaylistServer.class;
	}

	/**
	 * Used to handle broadcast intents from registered receiver
	 */
	public void handleBroadcast(final Context context, final Intent intent) {
		// Handles the service's per-file result broadcasts and connectivity or boot events. On the
		// latter it sends the download service a start or stop action based on the active network
		// and the cellular preference.
		final String action = intent.getAction();
		// The extras are "url" (the job URL), "status", "tmp" (the temporary file path), "tag"
		// (the item identifier) and "id" (read at the end).
		if ("android.intent.action.DOWNLOAD_COMPLETE2".equals(action)) {
			Log.i(LOGTAG, "onReceive: 2, extra=" + Objects.requireNonNull(intent.getExtras()).toString());

			// Serialize handling of this broadcast
			synchronized (intent) {
				// Retrieve ongoing download
				final File offlineFile = getOfflineFilePath(context);
				ArrayList<NMAFStreamDownloadItemImpl> list = null;
				String identifier = intent.getStringExtra("url");
				String status = intent.getStringExtra("status");
				String tmpFileName = intent.getStringExtra("tmp");
				String id = intent.getStringExtra("tag");

				// Peek deeper into downloaded file, a small file may be an error response
				boolean skip = false;
				// Files under 1000 bytes are checked: one beginning with "403", or one that cannot
				// be read, is marked skip and is neither renamed nor counted.
				if (new File(tmpFileName).length() < 1000) {
					try {
						FileInputStream fileInputStream = new FileInputStream(tmpFileName);
						byte[] header = new byte[3];
						fileInputStream.read(header);
						fileInputStream.close();
						if (header[0] == '4' && header[1] == '0' && header[2] == '3') {
							skip = true;
						}
					} catch (IOException e) {
						e.printStackTrace();
						skip = true;
					}
					Log.i(LOGTAG, "Download error");
				}
				try {
					FileInputStream fileInputStream = new FileInputStream(offlineFile);
					// available() gives the whole size of a local file, so one read loads the
					// entire list; an empty file leaves list null.
					final byte[] buffer = new byte[fileInputStream.available()];
					int read = fileInputStream.read(buffer);
					fileInputStream.close();
					final Gson gson = new Gson();
					if (read > 0) {
						list = gson.fromJson(new String(buffer, "UTF-8"),
								new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
								}.getType());
					}
					if (list == null) {
						Log.e(LOGTAG, "Unable to parse download list");
						// Returning here, and for paused items, also skips the final intent to the
						// service below.
						return;
					}
					boolean found = false;
					for (NMAFStreamDownloadItemImpl downloadItem : list) {
						if (downloadItem.identifier.equals(id)) {
							// This is our item
							found = true;
							Log.i(LOGTAG, "Download item found. URI=" + identifier + " Status=" + status);
							if (downloadItem.pauseFlag) {
								// Do not commit anything for this
								return;
							}
							// A successful, non-skipped file drops its ".tmp" suffix and raises
							// the count: the 3rd of 12 files gives progress 25.
							if (!skip && status.equals("C")) {
								// This is success, rename from fileName.tmp to fileName
								Log.i(LOGTAG, "Assert: Local filename = " + tmpFileName);
								File file = new File(tmpFileName);
								if (!file.renameTo(new File(tmpFileName.substring(0, tmpFileName.length() - 4)))) {
									Log.w(LOGTAG, "Rename of file failed!");
								}
								// Increment download counter
								downloadItem.downloaded++;
								downloadItem.progress = (int) (downloadItem.downloaded / (downloadItem.downloadArray.size() * 1.0f) * 100);
								Log.i(LOGTAG, "Increment downloaded count");

								// Can completion be identified from this?
								if (downloadItem.downloaded == downloadItem.downloadArray.size()) {
									downloadItem.completionFlag = true;
									final NMAFStreamDownloader streamDownloader = getSharedInstance();
									if (streamDownloader != null) {
										streamDownloader.triggerPostDownloadExpiryUpdate(downloadItem);
									} else {
										// Update to module not found, manually update instead
										downloadItem.expiry = System.currentTimeMillis()
												+ downloadItem.expiryHours * 60 * 60 * 1000;
									}

									// Terminate download session
									terminateSession(downloadItem);
								}
							} else if ("F".equals(status)) {
								Log.i(LOGTAG, "Set error flag");
								downloadItem.errorFlag = true;

								// Remove queued jobs of this item
								Log.i(LOGTAG, "Connecting to service");
								context.startService(
										new Intent(context, NMAFStreamDownloaderService.class).putExtra("rid", downloadItem.identifier));

								// Terminate download session
								terminateSession(downloadItem);
							} else {
								// We wait for it
								Log.i(LOGTAG, "Wait for retry");
							}

							// Commit the changes
							FileOutputStream fileOutputStream = new FileOutputStream(offlineFile);
							fileOutputStream.write(new Gson().toJson(list).getBytes());
							fileOutputStream.close();
							Log.i(LOGTAG, "offline file list updated");
							
							// Update listeners as well
							NMAFStreamDownloader module = getSharedInstance();
							if (module != null) {
								NMAFStreamDownloaderProgressUpdateListener updateListener = module.progressListener;
								if (updateListener != null) {
									// The listener receives the percentage recomputed from
									// downloaded, not the stored progress field.
									updateListener.updateProgress((int) (downloadItem.downloaded / (downloadItem.downloadArray.size() * 1.0f) * 100), downloadItem);
								}
							}
							break;
						}
					}
					if (!found) {
						Log.w(LOGTAG, "Unable to find download item for " + identifier);
					}
				} catch (IOException e) {
					Log.e(LOGTAG, "Unable to open download list", e);
				}

				// Connect to service to start immediately
				Log.i(LOGTAG, "Connecting to service");
				// Sent on each path that reaches this point, including when the list could not be
				// opened.
				context.startService(
						new Intent(context, NMAFStreamDownloaderService.class).putExtra("rid", intent.getStringExtra("id")));
			}
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) || "android.intent.action.BOOT_COMPLETED".equals(action)) {
			final NMAFFramework framework = NMAFFramework.getSharedInstance();
			// Nothing is sent to the service while the framework is in offline mode.
			if (!framework.isOfflineMode()) {
				android.util.Log.d(LOGTAG, "downloader not null, ! offlineMode");
				final SharedPreferences sharedPreferences =
						context.getSharedPreferences(NMAFStreamDownloader.class.getSimpleName(), Context.MODE_PRIVATE);

				// Compile target state
				final ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo returns null when there is no default network, which stops
				// all downloads.
				final NetworkInfo currentNetworkInfo = Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();
				final boolean useCellular = sharedPreferences.getBoolean(PREF_ALLOWCELLULAR, false);

				android.util.Log.i(LOGTAG, "CONNECTIVITY_ACTION: currentNetworkInfo=" + currentNetworkInfo);

				// Update download Service
				final Intent downloadIntent = new Intent(context, NMAFStreamDownloaderService.class);
				if (currentNetworkInfo == null) {
					// No connection
					android.util.Log.i(LOGTAG, "Stop all downloads as no connection available");
					downloadIntent.putExtra("action", "stop");
				} else if ((currentNetworkInfo.isConnected() && currentNetworkInfo.getState() == NetworkInfo.State.CONNECTED)) {
					// Connection available
					if ((currentNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE
							&& currentNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE_DUN)
							|| (useCellular)) {
						// We can turn on download at this point
						android.util.Log.i(LOGTAG, "Start pending downloads");
						downloadIntent.putExtra("action", "start");
					} else {
						// Mobile connection not allowed, stop downloads
						android.util.Log.i(LOGTAG, "Stop all downloads connection inappropriate");
						downloadIntent.putExtra("action", "stop");
					}
				}
				// When a network exists but is not connected, the intent is still sent with no
				// action extra.
				context.startService(downloadIntent);
			}
		}
	}
	/**
	 * Static entry point for broadcast receivers; broadcasts are dropped when the module instance
	 * is not available.
	 */
	public static void onReceiveBroadcast(final Context context, final Intent intent) {
		NMAFStreamDownloader downloader = NMAFStreamDownloader.getSharedInstance();
		if (downloader != null) {
			downloader.handleBroadcast(context, intent);
		}
	}

	@Override
	public int getCapabilities() {
		return 16;
	}

}

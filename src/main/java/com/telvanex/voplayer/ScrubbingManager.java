/*
 * Loads scrubbing thumbnails for a player from one of two sources: a WebVTT file whose cues map
 * time ranges to regions of images, or a DASH thumbnail track whose numbered sprite segments are
 * cut into a grid of tiles. configure() picks the source type, and for WebVTT it starts a thread
 * that fetches and parses the cues. startLoading() runs once buffering reaches 100 percent, or
 * right away for live streams. It builds the list of image URLs and starts a probe thread and a
 * download thread. The download thread runs ThumbnailTask batches on a pool sized by a
 * bandwidth-based QualityProfile; each task waits until the probe moves the state past STARTING,
 * downloads one image, cuts it into tiles and stores them in a table keyed by time position, which
 * getThumbnail() reads. State changes are posted to the player's event handler, and reset() and
 * release() interrupt threads, cancel tasks and recycle bitmaps.
 */
package com.telvanex.voplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Message;
import android.os.Process;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Downloads, parses, stores and serves back scrubbing thumbnails to the scrubbing client.
 */
class ScrubbingManager implements VOPlayer.OnBufferingUpdateListener {
    /**
     * Load lifecycle: CONFIGURED after configure(), STARTING while startLoading() runs, CHECKED
     * once the probe thread has answered, AVAILABLE after the first image has been cut, and
     * COMPLETE when no URLs remain pending.
     */
    enum ScrubState {
        INIT, CONFIGURED, STARTING, CHECKED, AVAILABLE, COMPLETE, NOT_AVAILABLE, NETWORK_ERROR
    }

    /**
     * WEBVTT is chosen by configure() when the URL contains ".vtt"; DASH is set by
     * applyThumbnailTrack() or by a configure() call whose arguments and context are all null.
     */
    enum SourceType {
        UNDEFINED, WEBVTT, SERVER, DASH
    }

    /**
     * Each profile carries the download pool size and the Android thread priority applied by
     * ThumbnailTask. The counts are read from the outer static fields when this enum is first
     * initialized, which here happens at getProfile() in startLoading(), after configure() has set
     * them; later configure() calls do not change the constants.
     */
    enum QualityProfile {
        LOW(lowPriority, Process.THREAD_PRIORITY_LOWEST), MEDIUM_LOW(mediumLowPriority, Process.THREAD_PRIORITY_LOWEST), MEDIUM(
                mediumPriority,
                Process.THREAD_PRIORITY_DEFAULT), HIGH(highPriority, Process.THREAD_PRIORITY_DISPLAY);

        int threadCount;
        int threadPriority;

        QualityProfile(int threadCount, int threadPriority) {
            this.threadCount = threadCount;
            this.threadPriority = threadPriority;
        }

        /**
         * Picks the first threshold the bandwidth is strictly below. With the defaults (5,000,000,
         * 7,000,000 and 10,000,000), a rate of 6,000,000 gives MEDIUM_LOW, 7,000,000 gives MEDIUM,
         * and 12,000,000 falls through to HIGH.
         */
        public static QualityProfile getProfile(int bandwidth) {
            QualityProfile profile = HIGH;

            if (bandwidth < lowBandwidth)
                profile = LOW;
            else if (bandwidth < mediumBandwidth)
                profile = MEDIUM_LOW;
            else if (bandwidth < highBandwidth)
                profile = MEDIUM;

            return profile;
        }
    }

    private final VOPlayer player;
        private VOPlayer.ScrubbingConfiguration config;
        private boolean liveStream;
        private SourceType sourceType = SourceType.UNDEFINED;
        private ExecutorService executor;
        private int errorCount;
        /**
         * Key of the last thumbnail returned by getThumbnail(); consumePendingPosition() hands it
         * out once and resets it to 0.
         */
        private int pendingPosition = 0;
        private VOPlayer.ScrubbingSpriteInfo spriteInfo;
        private ScrubState state = ScrubState.INIT;
        private VOPlayer.ThumbnailContext thumbnailContext;
        /**
         * True when a thumbnail context has arrived but has not yet been applied; a DASH
         * transition to COMPLETE applies it.
         */
        private Boolean thumbnailPending;
        /**
         * Tile bitmaps keyed by time position. Tasks write it under this object's monitor, while
         * startLoading() and getThumbnail() iterate it under lock.
         */
        private Hashtable<Integer,Bitmap> thumbnails;
        /**
         * Image URL paired with its DASH segment number (0 for WebVTT). Tasks remove entries as
         * images are processed, and an empty list is what triggers COMPLETE.
         */
        private ArrayList<Pair<String,Integer>> pendingUrls;
        /**
         * Receives each URL once its image has been decoded, plus URLs that fail during the retry
         * pass; startLoading() skips DASH segment URLs already listed here.
         */
        private ArrayList<String> failedUrls;
        private ArrayList<Cue> cues;
        private String sourceUrl;
        private Thread vttThread;
        private Thread downloadThread;
        private Thread probeThread;
        private QualityProfile profile;
        private final Lock lock = new ReentrantLock();
        /**
         * Signalled by the VTT thread when it ends, so that a waiting startLoading() sees the
         * complete cue list.
         */
        private Condition cuesAvailable;
        private boolean vttFinished;
        /**
         * Signalled by the probe thread and by release(); ThumbnailTask waits on it while the
         * state is STARTING.
         */
        private Condition stateChanged;
        private Thread startThread;
        private boolean notifyOnAvailable;
        private boolean notifyOnComplete;
        /**
         * Set when the single retry pass over the still-pending URLs has begun; during that pass,
         * URLs that answer with an HTTP error are dropped.
         */
        private boolean retryPending;

        /**
         * Futures of submitted tasks, keyed by their position in the download list, so that
         * release() and cancelPendingTasks() can cancel them.
         */
        private Hashtable<Integer,Pair<CancellableTask,Future<?>>> pendingTasks;
        private String urlTemplate;
        private boolean uniformInterval;
        /**
         * Most recent connection of each kind; ConnectionCloser captures these three values when
         * it is constructed.
         */
        HttpURLConnection probeConnection;
        HttpURLConnection vttConnection;
        HttpURLConnection thumbConnection;
        /**
         * First segment number seen from a thumbnail context; 0 means unset. Tile indexes count
         * from this number.
         */
        private Integer startNumber = 0;

        /**
         * Static, so these values are shared by every manager; configure() rewrites them on each
         * call.
         */
        private static int instanceCount = 0;
        private static int lowPriority;
        private static int mediumLowPriority;
        private static int mediumPriority;
        private static int highPriority;
        private static int lowBandwidth;
        private static int mediumBandwidth;
        private static int highBandwidth;


    /**
     * Registers as the buffering listener so that reaching full buffering can start loading a
     * non-live stream. A null configuration is replaced by a default one with the redirect flag
     * off and a live start position of 0.
     */
    ScrubbingManager(VOPlayer player, VOPlayer.ScrubbingConfiguration config, boolean liveStream) {

        this.player = player;
        this.player.setOnBufferingUpdateListener(this);

        this.config = new VOPlayer.ScrubbingConfiguration();
        if (config != null)
            this.config = config;
        else {
            this.config.isRedirectAsPermanent = false;
            this.config.liveStartPosition = 0;
        }

        this.liveStream = liveStream;
        this.sourceType = SourceType.UNDEFINED;

        this.thumbnailContext = null;
        this.thumbnailPending = false;

        this.failedUrls = new ArrayList<String>();
        this.pendingUrls = new ArrayList<Pair<String,Integer>>();
        this.thumbnails = new Hashtable<Integer,Bitmap>();

        this.notifyOnAvailable = true;
        this.notifyOnComplete = true;
        this.retryPending = false;
    }

    /**
     * Substitutes the segment number into the DASH template, so "t_$Number$.jpg" with 42 becomes
     * "t_42.jpg". Without sprite info, a template or the DASH type, it returns null and reports
     * NOT_AVAILABLE, which setState ignores while still in INIT.
     */
    private String buildSegmentUrl(String segmentUrl, int segmentNumber) {
        String templateUrl = null;

        if (null != spriteInfo && null != segmentUrl && SourceType.DASH == sourceType)
            templateUrl = segmentUrl.replace("$Number$", Integer.toString(segmentNumber));
        else
            setState(ScrubbingManager.ScrubState.NOT_AVAILABLE);

        return templateUrl;
    }

    /**
     * Does nothing if the state is unchanged. Otherwise it stores the state and posts one message
     * with fixed what and arg1 values. arg2 is set only for AVAILABLE, COMPLETE and NOT_AVAILABLE,
     * and the notify flags can suppress the AVAILABLE and COMPLETE messages.
     */
    private void setState(ScrubbingManager.ScrubState state) {
        if (this.state != state) {
            // NOT_AVAILABLE is ignored while still in INIT
            if (ScrubState.INIT == this.state && ScrubState.NOT_AVAILABLE == state) {
                return;
            }

            this.state = state;
            // The message is obtained before the switch so that every case can fill arg2 on the
            // same object.
            Message message = player.eventHandler.obtainMessage();
            message.what = 200;
            message.arg1 = 17000;

            boolean notify = true;
            switch (state) {
            case INIT:
            case CONFIGURED:
            case STARTING:
            case CHECKED:
                break;
            case AVAILABLE:
                message.arg2 = 17001;
                notify = this.notifyOnAvailable;
                break;
            case COMPLETE:
                message.arg2 = 17002;
                // applyThumbnailTrack() calls configure(), which sets the state to CONFIGURED
                // before the message is sent; the message still carries the COMPLETE code set just
                // above.
                if (SourceType.DASH == this.sourceType && true == this.thumbnailPending) {
                    this.applyThumbnailTrack(true);
                }
                notify = this.notifyOnComplete;
                break;
            case NOT_AVAILABLE:
                message.arg2 = 17003;
                break;
            }

            if (notify) {
                player.eventHandler.sendMessage(message);
            }
        }
    }

    /**
     * Not synchronized, so that a startLoading() waiting for cues does not block parsing.
     * Malformed input stops parsing and reports NOT_AVAILABLE, but cues added before that point
     * are kept.
     */
    private void parseWebVtt(InputStream is) throws IOException {
        BufferedReader br = null;
        int firstDuration = -1;
        // Starts true and turns false as soon as any cue's duration differs from the first cue's.
        // getThumbnail() relies on it to compute keys by division.
        this.uniformInterval = true;

        try {
            br = new BufferedReader(new InputStreamReader(is));
            // Parsing is refused unless the source was just configured or a start is waiting for
            // cues. The IllegalStateException is swallowed by VttFetchThread.
            if (this.state != ScrubState.CONFIGURED && this.state != ScrubState.STARTING) {
                throw new IllegalStateException("ScrubbingManager state invalid");
            }

            boolean header = true;
            Cue cue = null;

            boolean expectrects = false;

            // End of stream returns without any state change. Each break marks malformed input and
            // falls through to NOT_AVAILABLE below.
            while (true) {
                String line = br.readLine();
                if (null == line)
                    return;

                // Only the first line is checked, and it must be exactly "WEBVTT". After the check
                // that line is ignored by the tests below, because it has no arrow and no image
                // line is expected yet.
                if (header) {
                    if (!line.equals("WEBVTT"))
                        break;
                    header = false;
                }

                if (line.isEmpty())
                    continue;

                // A timing line such as "00:01:05.500 --> 00:01:10.500" gives start 60000 + 5000 +
                // 500 = 65500, end 70500 and duration 5000. Only the start time's h:m:s.ms shape
                // is checked.
                if (line.contains(" --> ")) {
                    cue = new Cue();
                    String[] temp = line.split(" --> ");
                    if (temp.length != 2)
                        break;

                    String[] subtemp = temp[0].split("\\.");
                    String[] subsubtemp = subtemp[0].split(":");

                    if (2 != subtemp.length || 3 != subsubtemp.length)
                        break;

                    int start = (Integer.parseInt(subsubtemp[0]) * 60 * 60 * 1000)
                            + (Integer.parseInt(subsubtemp[1]) * 60 * 1000)
                            + (Integer.parseInt(subsubtemp[2]) * 1000) + (Integer.parseInt(subtemp[1]));

                    subtemp = temp[1].split("\\.");
                    subsubtemp = subtemp[0].split(":");

                    int end = (Integer.parseInt(subsubtemp[0]) * 60 * 60 * 1000)
                            + (Integer.parseInt(subsubtemp[1]) * 60 * 1000)
                            + (Integer.parseInt(subsubtemp[2]) * 1000) + (Integer.parseInt(subtemp[1]));

                    int duration = end - start;
                    if (firstDuration == -1)
                        firstDuration = duration;
                    else if (firstDuration != duration)
                        this.uniformInterval = false;

                    cue.duration = duration;
                    cue.startTime = start;
                    expectrects = true;
                } else if (expectrects) {
                    String[] temp = line.split("#xywh=");
                    if (temp.length != 2)
                        break;

                    // The last path segment of the source URL is replaced by the image name, so
                    // "a/b/list.vtt" with "img.jpg" gives "a/b/img.jpg".
                    String[] urlparts = this.sourceUrl.split("/");
                    StringBuilder urlBuilder = new StringBuilder(urlparts[0]);
                    urlBuilder.append("/");
                    for (int i = 1; i < urlparts.length - 1; i++)
                        urlBuilder.append(urlparts[i]).append("/");
                    cue.url = urlBuilder.append(temp[0]).toString();

                    String[] rectparts = temp[1].split(",");
                    if (rectparts.length != 4)
                        break;

                    // The four xywh numbers go into left, top, right and bottom in that order, so
                    // right holds the width and bottom the height; ThumbnailTask passes them to
                    // createBitmap as width and height.
                    cue.rect = new Rect();
                    cue.rect.set(Integer.parseInt(rectparts[0]),
                            Integer.parseInt(rectparts[1]),
                            Integer.parseInt(rectparts[2]),
                            Integer.parseInt(rectparts[3]));

                    // A cue is kept only once its image line has been read. A timing line followed
                    // directly by another timing line is replaced without being stored.
                    this.cues.add(cue);
                    expectrects = false;
                }
            }

            setState(ScrubState.NOT_AVAILABLE);
        } finally {
            try {
                // br is assigned before the state check can throw, so it is never null here.
                br.close();
            }
            catch (Exception e) {
                // ignored
            }
        }
    }

    private void disconnectQuietly(HttpURLConnection connection) {
        try {
            if (null != connection)
                connection.disconnect();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Requires CONFIGURED and moves to STARTING without posting a message, then fills pendingUrls
     * for the source type and hands them to a download thread. Synchronized with release(), so a
     * release cannot clear the lists halfway through.
     */
    private synchronized void startLoading() {
        float maxTime = 0;

        if (this.state != ScrubState.CONFIGURED) {
            setState(ScrubState.NOT_AVAILABLE);
            return;
        }
        this.state = ScrubState.STARTING;

        // A bitrate query that throws IllegalStateException leaves no profile to size the pool, so
        // loading is abandoned as NOT_AVAILABLE.
        try {
            this.profile = QualityProfile
                    .getProfile(player.getHttpStreamingCurrentBitrate());
        } catch (IllegalStateException e) {
            setState(ScrubState.NOT_AVAILABLE);
            return;
        }

        this.retryPending = false;
        if (SourceType.DASH == this.sourceType) {
            // The probe is sent to the first segment's URL; its answer moves the state to CHECKED,
            // which releases the waiting tasks.
            this.probeThread = new ProbeThread(buildSegmentUrl(this.sourceUrl, this.thumbnailContext.startNumber));
            this.probeThread.start();

            int totalDuration = player.getPrimaryDuration();
            boolean eventPlaylist = player.isHttpStreamingEventPlaylistEnabled();
            
            // A zero duration is treated as a live window. With a seekable range of 60000 to
            // 180000 and a 10-second context duration, maxTime is 120000 / 10000 = 12 segments,
            // and completion notices are suppressed because the window keeps moving.
            if (0 == totalDuration) {
                int range[] = player.getHttpStreamingSeekableRange();
                maxTime = (range[1] - range[0]) / (this.thumbnailContext.duration * 1000.0F);
                this.notifyOnComplete = false;

                if (null != this.thumbnails) {
                    lock.lock();
                    try {
                        // clear all thumbnails prior to initial scrubbing range
                        Iterator<Map.Entry<Integer, Bitmap>> it = this.thumbnails.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Integer, Bitmap> entry = it.next();
                            // Tiles keyed before the window start are recycled and removed so that
                            // they no longer take memory.
                            if (entry.getKey() < range[0]) {
                                Bitmap bmp = this.thumbnails.get(entry.getKey());
                                if (null != bmp)
                                    bmp.recycle();

                                it.remove();
                            }
                        }
                    }
                    catch (Exception e) {
                        // ignored
                    }
                    finally {
                        lock.unlock();
                    }
                }
            } else {
                // Known duration: 95000 ms with 10-second segments gives maxTime 9.5. An event
                // playlist still grows, so COMPLETE is not announced.
                maxTime = totalDuration / (this.thumbnailContext.duration * 1000.0F);

                if (eventPlaylist) {
                    this.notifyOnComplete = false;
                }
            }

            // A partial last segment is fetched only if its fraction exceeds one tile. With a 5x5
            // grid a tile is 0.04, so 9.5 becomes 10, while 9.02 is truncated to 9.
            int extra = (int) ((maxTime - (int) maxTime) > (1.f / (spriteInfo.mSpriteColums * spriteInfo.mSpriteLines)) ? (float) Math
                    .ceil(maxTime) : maxTime);

            if (SourceType.DASH == this.sourceType) {
                for (int i = 0; i < extra; i++) {
                    String seg = buildSegmentUrl(this.sourceUrl,
                            (this.thumbnailContext.startNumber + i));
                    // Segments already processed in an earlier pass are not requested again.
                    if (!this.failedUrls.contains(seg)) {
                        this.pendingUrls.add(new Pair<String, Integer>(seg,
                                this.thumbnailContext.startNumber + i));
                    }
                }
            }
        } else if (SourceType.WEBVTT == this.sourceType) {
            lock.lock();
            try {
                // Waits for the VTT thread to finish, so that the cues are complete. The loop stops
                // once the state leaves STARTING, as after reset() or a failed fetch, and does not
                // wait when called from the VTT thread itself.
                while (!this.vttFinished) {
                    if (null != this.cuesAvailable) {
                        if (ScrubState.STARTING != this.state || Thread.currentThread() == this.vttThread)
                            break;
                        this.cuesAvailable.await();
                    }
                }
            } catch (InterruptedException e) {
                // ignored
            } finally {
                lock.unlock();
            }

            // A release or a failed fetch during the wait abandons the start.
            if (ScrubState.STARTING != this.state)
                return;

            this.probeThread = new ProbeThread(this.sourceUrl);
            this.probeThread.start();

            // Consecutive cues that share an image produce a single URL; an image that reappears
            // after a different one is listed again.
            String last = "";
            for (Cue cue : this.cues) {
                if (null != cue.url && !cue.url.equals(last)) {
                    this.pendingUrls.add(new Pair<String, Integer>(
                            cue.url, 0));
                    last = cue.url;
                }
            }
        }

        // release() may have run while this method was waiting, leaving nothing to download.
        if (ScrubState.INIT == this.state)
            return;

        if (this.pendingUrls.size() > 0) {
            this.downloadThread = new SegmentDownloadThread(this.pendingUrls);
            this.downloadThread.start();
        } else
            this.state = ScrubState.COMPLETE;
    }

    private void interruptStartThread() {
        if (null != this.startThread) {
            this.startThread.interrupt();
            this.startThread = null;
        }
    }

    /**
     * Returns to INIT and signals both conditions before dropping them, so that a waiting
     * startLoading() and any waiting tasks wake up, see the state is no longer STARTING, and
     * leave. It then cancels futures with interrupts, flags each task, and recycles every stored
     * tile.
     */
    private synchronized void release() {
        this.state = ScrubState.INIT;
        this.errorCount = 0;

        if (null != vttThread) {
            this.vttThread.interrupt();

            if (null != cuesAvailable) {
                lock.lock();
                try {
                    this.cuesAvailable.signal();
                } finally {
                    lock.unlock();

                    cuesAvailable = null;
                }
            }
            this.vttThread = null;
        }

        if (null != probeThread) {
            this.probeThread.interrupt();

            if (null != stateChanged) {
                lock.lock();
                try {
                    this.stateChanged.signalAll();
                } finally {
                    lock.unlock();

                    stateChanged = null;
                }
            }

            this.probeThread = null;
        }

        if (null != pendingTasks) {
            for (int key : pendingTasks.keySet()) {
                pendingTasks.get(key).second.cancel(true);
                pendingTasks.get(key).first.cancel();
            }

            pendingTasks.clear();
            pendingTasks = null;
        }

        if (null != this.downloadThread) {
            this.downloadThread.interrupt();
            this.downloadThread = null;
        }

        if (null != pendingUrls) {
            pendingUrls.clear();
            pendingUrls = new ArrayList<Pair<String,Integer>>();
        }

        if (null != failedUrls) {
            failedUrls.clear();
            failedUrls = new ArrayList<String>();
        }

        this.interruptStartThread();

        if (null != this.thumbnails) {
            for (int key : this.thumbnails.keySet()) {
                Bitmap bmap = this.thumbnails.get(key);
                if (null != bmap)
                    bmap.recycle();
            }
            this.thumbnails.clear();
            this.thumbnails = new Hashtable<Integer,Bitmap>();
        }

        // The cue list is emptied but kept, since configure() creates a new one only when it
        // detects a WebVTT source.
        if (null != this.cues) {
            this.cues.clear();
        }
    }

    /**
     * Maps a scrub position to a table key, returns a copy of the tile scaled for the video's
     * aspect ratio, and records the key for consumePendingPosition(). Returns null when no tile is
     * stored under the key.
     */
    Bitmap getThumbnail(int scrubPosition) {
        Bitmap bmp = null;
        int key = 0;

        if (SourceType.DASH == this.sourceType) {
            if (null == this.spriteInfo)
                return null;

            if (0 == player.getPrimaryDuration()) {
                int range[] = player.getHttpStreamingSeekableRange();
                // In a live DASH window, positions are relative to the window start, while keys
                // are absolute.
                scrubPosition += range[0];
            }

            // Rounds up to the next tile boundary: with a 400 ms interval, position 1000 gives
            // ceil(2.5) = 3 and key 1200.
            int count = (int) Math.ceil(scrubPosition
                    / (double) this.spriteInfo.mInterval);
            key = count * this.spriteInfo.mInterval;
        } else if (true == this.uniformInterval
                && SourceType.WEBVTT == this.sourceType) {
            if (this.cues.size() <= 0)
                return null;

            // Select the thumbnail of the VTT entry preceding the scrub position.
            int count = (int) Math.ceil(scrubPosition / this.cues.get(0).duration);
            key = count * this.cues.get(0).duration;
        } else if (SourceType.WEBVTT == this.sourceType) {
            // Takes the largest key strictly below the position: with keys 0, 4000 and 9000,
            // position 9000 picks 4000. The key stays 0 when no key qualifies.
            lock.lock();
            try {
                for (Integer k : new ArrayList<Integer>(this.thumbnails.keySet())) {
                    if (scrubPosition > k && k > key)
                        key = k;
                }
            } finally {
                lock.unlock();
            }
        } else
            return bmp;

        if (null != this.thumbnails)
            bmp = this.thumbnails.get(key);

        // After completion, a position past the last cue's start but within the duration falls
        // back to the last cue's tile.
        if (null == bmp && SourceType.WEBVTT == this.sourceType
                && ScrubState.COMPLETE == this.state
                && scrubPosition <= player.getPrimaryDuration()) {
            key = this.cues.get(this.cues.size() - 1).startTime;
            bmp = this.thumbnails.get(key);
        }

        if (null != bmp) {
            // Turns the key back into a window-relative position for live DASH, matching the scrub
            // position passed in.
            if (SourceType.DASH == this.sourceType && 0 == player.getPrimaryDuration()) {
                int range[] = player.getHttpStreamingSeekableRange();
                key -= range[0];
            }

            float aspectRatio = player.getAspectRatio();

            int bw = bmp.getWidth();
            int bh = bmp.getHeight();

            // Wide video shrinks the height and tall video widens the width: a 160x90 tile at
            // ratio 1.78 becomes 160x50.
            if (aspectRatio > 1) {
                bh = (int) (bh / aspectRatio);
            } else {
                bw = (int) (bw / aspectRatio);
            }

            bmp = !bmp.isRecycled() ? Bitmap.createScaledBitmap(bmp, bw, bh, false) : bmp;
            this.pendingPosition = key;
        }
        return bmp;
    }

    /**
     * A context object that differs from the current one, compared by identity, is marked pending.
     * The start number is captured only while it is still 0, so the first context fixes the tile
     * numbering.
     */
    void setThumbnailContext(VOPlayer.ThumbnailContext context) {
        if (context != this.thumbnailContext) {
            this.thumbnailPending = true;
        }
        this.thumbnailContext = context;
        if (0 == this.startNumber) {
            this.startNumber = context.startNumber;
        }
    }

    /**
     * Resets the thread counts and bandwidth thresholds to their defaults on every call, then
     * applies any overrides. Thread counts of 30 or more are ignored; bandwidth values are taken
     * as given. The state is set to CONFIGURED without a message, and a fresh condition is created
     * for the tasks to wait on.
     */
    synchronized void configure(String sourceUrl, VOPlayer.ScrubbingSpriteInfo spriteInfo) {
        this.sourceUrl = sourceUrl;
        this.errorCount = 0;

        lowPriority = 1;
        mediumLowPriority = 3;
        mediumPriority = 5;
        highPriority = 15;
        if (null != config.threadPriority) {
            for (VOPlayer.ThreadPriority key : config.threadPriority.keySet()) {
                if (key == VOPlayer.ThreadPriority.SCRUBBING_THREAD_LOW)
                    lowPriority = config.threadPriority.get(key) < 30 
                            ? config.threadPriority.get(key) : lowPriority;
                else if (key == VOPlayer.ThreadPriority.SCRUBBING_THREAD_MEDIUM_LOW)
                    mediumLowPriority = config.threadPriority.get(key) < 30 
                            ? config.threadPriority.get(key) : mediumLowPriority;
                else if (key == VOPlayer.ThreadPriority.SCRUBBING_THREAD_MEDIUM)
                    mediumPriority = config.threadPriority.get(key) < 30 
                            ? config.threadPriority.get(key) : mediumPriority;
                else if (key == VOPlayer.ThreadPriority.SCRUBBING_THREAD_HIGH)
                    highPriority = config.threadPriority.get(key) < 30 
                            ? config.threadPriority.get(key) : highPriority;
            }
        }

        lowBandwidth = 5000000;
        mediumBandwidth = 7000000;
        highBandwidth = 10000000;
        if (null != config.bandwidthThreshold) {
            for (VOPlayer.BandwidthThreshold key : config.bandwidthThreshold.keySet()) {
                if (key == VOPlayer.BandwidthThreshold.SCRUBBING_BANDWIDTH_LOW)
                    lowBandwidth = config.bandwidthThreshold.get(key);
                else if (key == VOPlayer.BandwidthThreshold.SCRUBBING_BANDWIDTH_MEDIUM)
                    mediumBandwidth = config.bandwidthThreshold.get(key);
                else if (key == VOPlayer.BandwidthThreshold.SCRUBBING_BANDWIDTH_HIGH)
                    highBandwidth = config.bandwidthThreshold.get(key);
            }
        }

        this.state = ScrubState.CONFIGURED;
        this.stateChanged = lock.newCondition();

        // All-null arguments with no context describe a DASH stream without a thumbnail track, so
        // the state drops back to INIT and loading cannot start.
        if (null == sourceUrl && null == spriteInfo && SourceType.UNDEFINED == this.sourceType && null == thumbnailContext) {
            /* DASH presentation without a thumbnail track in the manifest:
               set state back to INIT and source type to DASH. */
            this.state = ScrubState.INIT;
            this.sourceType = SourceType.DASH;
            return;
        }
        
        // The source type is decided only on the first configure; later calls keep it.
        if (SourceType.UNDEFINED == this.sourceType) {
            if (sourceUrl.contains(".vtt")) {
                this.sourceType = SourceType.WEBVTT;

                this.cues = new ArrayList<ScrubbingManager.Cue>();
                this.cuesAvailable = lock.newCondition();
                this.vttFinished = false;

                vttThread = new VttFetchThread(sourceUrl);
                vttThread.start();
            }
            else
                setState(ScrubState.NOT_AVAILABLE);
        }
        else if (SourceType.DASH == this.sourceType && true == this.liveStream) {
            this.startThread = new StartThread();
            this.startThread.start();
        }
    }

    /**
     * Only switches notification back on, and only for DASH; it never turns it off.
     */
    void setNotifyOnComplete(boolean value) {
        if (SourceType.DASH == this.sourceType 
                && true == value) {
            this.notifyOnComplete = true;
        }
    }

    /**
     * Builds the sprite grid from the first thumbnail track and reconfigures with that track's
     * URL. A value of "5x4" gives 5 columns and 4 lines; "10" gives 10 columns and 1 line. With a
     * 10-second duration and 20 tiles, the interval is 10000 / 20 = 500 ms per tile.
     */
    void applyThumbnailTrack(boolean liveStream) {
        if (null != this.thumbnailContext && null != this.thumbnailContext.thumbnailTrackInfo) {
            this.liveStream = liveStream;
            this.thumbnailPending =  false;
            if (null == this.spriteInfo) 
                this.spriteInfo = new VOPlayer.ScrubbingSpriteInfo();
            if (SourceType.UNDEFINED == this.sourceType)
                this.sourceType = SourceType.DASH;
                
            // Use the first thumbnail track.
            // Parse resolution string and convert to sprite configuration.
            VOPlayer.ThumbnailTrackInfo ti = this.thumbnailContext.thumbnailTrackInfo[0];

            /* The thumbnailTrackInfo.value may be formatted as spriteColumns or spriteColumns x spriteLines. */
            String[] parts = ti.value.split("x");
            if (2 == parts.length) {
                this.spriteInfo.mSpriteColums = Integer.parseInt(parts[0], 10);
                this.spriteInfo.mSpriteLines = Integer.parseInt(parts[1], 10);
            }
            else {
                this.spriteInfo.mSpriteColums = Integer.parseInt(ti.value, 10);
                this.spriteInfo.mSpriteLines = 1;
            }

            this.spriteInfo.mInterval = Math.round((float) (this.thumbnailContext.duration * 1000L) / 
                    (this.spriteInfo.mSpriteColums * this.spriteInfo.mSpriteLines));
            configure(ti.thumbnailURL, this.spriteInfo);
        }
    }

    int consumePendingPosition() {
        int value = this.pendingPosition;
        this.pendingPosition = 0;
        return value;
    }

    ScrubState getState() {
        return this.state;
    }

    boolean isLiveStream() {
        return this.liveStream;
    }

    /**
     * cancel() sets a flag that the task polls between steps. It is separate from
     * Future.cancel(true), which interrupts the thread.
     */
    protected interface CancellableTask extends Runnable {
        public void cancel();
    }

    private class VttFetchThread extends Thread {
        private final String url;
        private final String label = "VOScrubbingManager#" + instanceCount++;

        VttFetchThread(String url) {
            this.url = url;
        }

        /**
         * Opens the file, parses the cues, and for live streams starts loading from this thread;
         * startLoading() skips its wait when called from here. The outer finally marks the fetch
         * finished and signals even after a failure, so a waiting startLoading() is never left
         * blocked.
         */
        @Override
        public void run() {
            InputStream vttStream = null;
            try {
                try {
                    URL vttUrl = new URL(this.url);
                    vttConnection = (HttpURLConnection) vttUrl.openConnection();
                    vttStream = new BufferedInputStream(vttConnection.getInputStream(), 8192);
                } catch (Exception e) {
                    setState(ScrubState.NOT_AVAILABLE);
                    return;
                }

                try {
                    parseWebVtt(vttStream);
                    vttStream.close();
                    vttStream = null;

                    if (liveStream) {
                        startLoading();
                    }
                } catch (IOException e) {
                    setState(ScrubState.NOT_AVAILABLE);
                } catch (NumberFormatException nfe) {
                    setState(ScrubState.NOT_AVAILABLE);
                } catch (IllegalStateException ise) {
                    // parsing refused in the current state
                } finally {
                    if (null != vttStream) {
                        try {
                            vttStream.close();
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }
            } finally {
                lock.lock();
                try {
                    vttFinished = true;
                    if (null != cuesAvailable)
                        cuesAvailable.signal();
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    private class SegmentDownloadThread extends Thread {
        private int remaining;
        private ArrayList<Pair<String, Integer>> pending;
        private final String label = "VOScrubbingManager#" + instanceCount++;

        /**
         * Copies the list, so the retry pass can clear this copy without touching pendingUrls.
         */
        SegmentDownloadThread(ArrayList<Pair<String, Integer>> pending) {
            this.remaining = pending.size();

            this.pending = new ArrayList<Pair<String, Integer>>();
            for (Pair<String, Integer> entry : pending) {
                this.pending.add(entry);
            }
        }

        /**
         * Works in batches, each on a new fixed pool sized by the profile, and waits for a batch
         * to end before starting the next. Ten URLs with three threads run as batches of 3, 3, 3
         * and 1, while remaining goes 10, 7, 4, 1 and then -2.
         */
        @Override
        public void run() {
            try {
                pendingTasks = new Hashtable<Integer,Pair<CancellableTask,Future<?>>>();
                int index = 0;

                while (this.remaining > 0) {
                    // Stops once a release or a failure has moved the state out of the loading
                    // states.
                    if (!(state == ScrubState.STARTING || state == ScrubState.CHECKED
                            || state == ScrubState.AVAILABLE || state == ScrubState.COMPLETE)) {
                        break;
                    }

                    int taskCount = (this.remaining >= profile.threadCount) ? profile.threadCount
                            : this.remaining;
                    executor = Executors.newFixedThreadPool(taskCount);
                    this.remaining -= profile.threadCount;

                    for (int i = 0; i < taskCount
                            && !(ScrubState.NETWORK_ERROR == state); ) {
                        try {
                            ThumbnailTask t = new ThumbnailTask(pending.get(index), spriteInfo);
                            synchronized (pendingTasks) {
                                pendingTasks.put(index, new Pair<CancellableTask,Future<?>>(t, executor.submit(t)));                                
                            }
                            i++;
                            index++;
                        } catch (Exception exception) {
                            // the same entry is tried again until too many errors occurred
                            if (errorCount <= 20)
                                continue;
                            setState(ScrubState.NOT_AVAILABLE);

                            break;
                        } catch (OutOfMemoryError memerror) {
                            setState(ScrubState.NOT_AVAILABLE);
                        }
                    }

                    // Blocks until every task of the batch has finished. An interrupt from
                    // release() or cancelPendingTasks() ends the thread.
                    executor.shutdown();
                    try {
                        executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                    }
                    catch (InterruptedException e) {
                        executor = null;
                        break;
                    }

                    // Retry the URLs still pending once after errors.
                    if (pendingUrls.size() > 0 && errorCount > 0 && !retryPending && this.remaining <= 0) {
                        retryPending = true;
                        errorCount = 0;

                        this.remaining = pendingUrls.size();
                        pending.clear();
                        for (Pair<String,Integer> entry : pendingUrls) {
                            pending.add(entry);
                        }
                        index = 0;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private class ThumbnailTask implements CancellableTask {
    	private AtomicBoolean cancelled = new AtomicBoolean(false);
        private final VOPlayer.ScrubbingSpriteInfo spriteInfo;
        private final int segmentNumber;
        private final String label = "VOScrubbingManager#" + instanceCount++;
        private final Pair<String, Integer> entry;
        private InputStream currentStream = null;
        private String url;

        ThumbnailTask(Pair<String, Integer> entry,
                VOPlayer.ScrubbingSpriteInfo spriteInfo) {
            this.entry = entry;
            this.url = entry.first;
            this.segmentNumber = entry.second;
            this.spriteInfo = spriteInfo;
        }

        @Override
		public void cancel() {
        	this.cancelled.set(true);
		}

		/**
		 * Waits until the probe or a release moves the state off STARTING, then proceeds only in
		 * CHECKED, AVAILABLE or COMPLETE. It downloads the image, cuts the tiles into the table,
		 * and updates the pending list and the state.
		 */
		@Override
        public void run() {
            lock.lock();
            try {
                while (state == ScrubState.STARTING) {
                    stateChanged.await();
                }
            } catch (InterruptedException e) {
                // ignored
            } finally {
                lock.unlock();
            }

            synchronized (ScrubbingManager.this) {
                if (ScrubState.CHECKED != state && ScrubState.AVAILABLE != state && ScrubState.COMPLETE != state) {
                    return;
                }
            }

            if (null != urlTemplate)
                this.url = buildSegmentUrl(urlTemplate, segmentNumber);

            // Sets the pool thread's priority from the profile chosen at start.
            Process.setThreadPriority(profile.threadPriority);
            HttpURLConnection httpUrlConnection = null;
            boolean retryable = false;
            Bitmap bm = null;
            Boolean ownBitmap = true;

            try {
                URL thumbnailUrl = new URL(this.url);
                httpUrlConnection = (HttpURLConnection) thumbnailUrl.openConnection();
                thumbConnection = httpUrlConnection;

                // An HTTP error counts toward the limit of 20. During the retry pass the URL is
                // dropped for good, so the pending list can empty and reach COMPLETE. Above the
                // limit, all work is cancelled.
                if (httpUrlConnection.getResponseCode() >= 400) {
                    errorCount++;
                    if (true == retryPending) {
                        pendingUrls.remove(this.entry);
                        failedUrls.add(this.url);
                    }

                    if (errorCount > 20) {
                        cancelPendingTasks();
                        setState(ScrubbingManager.ScrubState.NOT_AVAILABLE);
                    } else if (pendingUrls.size() == 0) {
                        setState(ScrubbingManager.ScrubState.COMPLETE);
                        errorCount = 0;
                        retryPending = false;
                    }

                    if (null != pendingTasks) {
                        pendingTasks.remove(segmentNumber);
                    }
                    return;
                }

                currentStream = new BufferedInputStream(httpUrlConnection.getInputStream(), 8192);

                if (!cancelled.get() && SourceType.DASH == sourceType) {
                    bm = BitmapFactory.decodeStream(currentStream);
                    if (null != bm) {
                        // Tiles are the image divided by the grid: an 800x450 sprite with 5x5
                        // gives 160x90 tiles, and tile i=1, j=2 starts at 320,90.
                        float w = bm.getWidth() / (float) spriteInfo.mSpriteColums;
                        float h = bm.getHeight() / (float) spriteInfo.mSpriteLines;
                        int k = 0;

                        for (int i = 0; !cancelled.get() && i < spriteInfo.mSpriteLines; i++) {
                            for (int j = 0; !cancelled.get() && j < spriteInfo.mSpriteColums; j++) {
                                Bitmap tile = Bitmap.createBitmap(bm,
                                        (int) (j * w), (int) (i * h), (int) w, (int) h);
                                // createBitmap can return the source itself when the region covers
                                // all of it, as with a 1x1 grid; the source is then kept instead
                                // of recycled.
                                if (tile == bm)
                                    ownBitmap = false;
    
                                // Tiles are numbered across segments. For the segment after
                                // startNumber in a 5x5 grid, tile i=1, j=2 is 25 + 7 = 32; with a
                                // 400 ms interval its key is 12800.
                                k = (this.segmentNumber - startNumber)
                                        * (spriteInfo.mSpriteColums * spriteInfo.mSpriteLines)
                                        + (i * spriteInfo.mSpriteColums + j);
                                synchronized (ScrubbingManager.this) {
                                    if (null != thumbnails)
                                        thumbnails.put(k * spriteInfo.mInterval, tile);
                                }
                            }
                        }

                        retryable = true;
                    }
                } else if (!cancelled.get() && SourceType.WEBVTT == sourceType) {
                    bm = BitmapFactory.decodeStream(currentStream);
                    if (null != bm) {
                        // One download serves every cue that names this URL, each cut at its own
                        // rectangle and keyed by its start time.
                        for (int i = 0; !cancelled.get() && i < cues.size(); i++) {
                            Cue cue = cues.get(i);

                            if (this.url.equals(cue.url)) {
                                Bitmap tile = Bitmap.createBitmap(bm, cue.rect.left,
                                        cue.rect.top, cue.rect.right, cue.rect.bottom);
                                synchronized (ScrubbingManager.this) {
                                    if (null != thumbnails)
                                        thumbnails.put(cue.startTime, tile);
                                }
                            }
                        }
                        retryable = true;
                    }
                }
            }  catch (InterruptedIOException iio) {
            } catch (Exception e) {
            } finally {
                // The full image is recycled once its tiles have been copied out.
                if (null != bm && true == ownBitmap) {
                    bm.recycle();
                }

                if (!cancelled.get() && null != currentStream) {
                    try {
                        currentStream.close();
                        currentStream = null;
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
            // A release or a failure during the download makes the result irrelevant, so the
            // bookkeeping is skipped.
            if (state == ScrubState.INIT || state == ScrubState.NOT_AVAILABLE || state == ScrubState.NETWORK_ERROR) {
                return;
            }
            
            synchronized (ScrubbingManager.this) {
                // Set only when the image was decoded. The first success moves CHECKED to
                // AVAILABLE, after which AVAILABLE messages are no longer posted.
                if (retryable) {
                    pendingUrls.remove(this.entry);
                    failedUrls.add(this.url);

                    if (ScrubState.CHECKED == state) {
                        setState(ScrubbingManager.ScrubState.AVAILABLE);
                        notifyOnAvailable = false;
                    }

                    if (pendingUrls.size() == 0) {
                        setState(ScrubbingManager.ScrubState.COMPLETE);
                        errorCount = 0;
                        retryPending = false;
                    }
                }

                if (null != pendingTasks) {
                    pendingTasks.remove(segmentNumber);
                }
            }
        }
    }

    private class ProbeThread extends Thread {
        private int responseCode = 0;
        private String redirectLocation = null;
        private final String label = "VOScrubbingManager#" + instanceCount++;
        private final String url;

        ProbeThread(String url) {
            this.url = url;
        }

        /**
         * Requests the first image URL without following redirects. Success or failure, the
         * finally block moves STARTING to CHECKED without a message and wakes the waiting tasks;
         * after a failure the state is NOT_AVAILABLE, so the tasks return at once.
         */
        @Override
        public void run() {
            try {
                URL probeurl = new URL(this.url);
                probeConnection = (HttpURLConnection) probeurl.openConnection();
                probeConnection.setInstanceFollowRedirects(false);

                responseCode = probeConnection.getResponseCode();
                redirectLocation = probeConnection.getHeaderField("Location");
            } catch (Exception e) {
                setState(ScrubState.NOT_AVAILABLE);
            } finally {
                lock.lock();
                try {
                    if (ScrubState.STARTING == state)
                        state = ScrubState.CHECKED;

                    if (null != stateChanged)
                        stateChanged.signalAll();
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * Stops the download thread and cancels every submitted task, both by interrupting it and by
     * setting its flag. The error path in ThumbnailTask calls this when the error limit is
     * exceeded.
     */
    synchronized void cancelPendingTasks() {
    	if (null != downloadThread) {
    		downloadThread.interrupt();
            downloadThread = null;
    	}
        
        if (null != pendingTasks) {
            synchronized (pendingTasks) {
                for (Integer key : pendingTasks.keySet()) {
                    pendingTasks.get(key).second.cancel(true);
                    pendingTasks.get(key).first.cancel();
                }
                
                pendingTasks.clear();
                pendingTasks = null;
            }
        }
    }

    /**
     * Returns to a blank state, so the next configure() detects the source type again. Connections
     * are closed on a separate thread, captured before release() drops the threads that own them.
     */
    protected void reset() {
        state = ScrubState.INIT;
        sourceType = SourceType.UNDEFINED;
        notifyOnAvailable = true;
        notifyOnComplete = true;
        retryPending = false;

        new ConnectionCloser().start();

        interruptStartThread();
        release();
    }

    private class Cue {
        private int duration;
        private int startTime;
        private Rect rect;
        private String url;
    }

    /**
     * Runs startLoading() off the caller's thread, and only if the state is still CONFIGURED when
     * it runs.
     */
    private class StartThread extends Thread {
        @Override
        public void run() {
            try {
                if (state == ScrubState.CONFIGURED) {
                    startLoading();
                }
            } catch (Exception e) {
            }
        }
    }

    private class ConnectionCloser extends Thread {
        /**
         * Field initializers read the shared connection fields when the closer is constructed, so
         * later connections are not affected.
         */
        private HttpURLConnection probeConn = probeConnection;
        private HttpURLConnection vttConn = vttConnection;
        private HttpURLConnection thumbConn = thumbConnection;

        ConnectionCloser() { }

        @Override
        public void run() {
            disconnectQuietly(probeConn);
            disconnectQuietly(vttConn);
            disconnectQuietly(thumbConn);
        }
    }

    /**
     * Starts loading a non-live stream when buffering reports 100 percent while the manager is
     * configured; live streams are started elsewhere.
     */
    @Override
    public void onBufferingUpdate(VOPlayer player, int percent) {
        if (!liveStream && 100 == percent && state == ScrubState.CONFIGURED) {
            this.startThread = new StartThread();
            this.startThread.start();
        }
    }
}

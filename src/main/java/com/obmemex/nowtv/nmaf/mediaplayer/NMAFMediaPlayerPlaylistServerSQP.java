/*
 * Plays downloaded content through a local HTTP server. getLocalUrl switches the server into local
 * mode and stores the download item. getUrl then replaces any running NanoHTTPD with a new one on
 * a free port, rooted at the download base path, and returns the local URL from a VODownloader set
 * up for the item's URL. Outside local mode, getUrl returns the item's own URL. stopServer shuts
 * down and discards the current NanoHTTPD.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.telvanex.exceptions.VOException;
import com.telvanex.vodownloader.NanoHTTPD;
import com.telvanex.vodownloader.VODownloader;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

/**
 * Playlist server that serves downloaded content through the local server of VODownloader.
 */
public class NMAFMediaPlayerPlaylistServerSQP extends NMAFMediaPlayerPlaylistServer {

    private final String LOGTAG = NMAFMediaPlayerPlaylistServerSQP.class.getSimpleName();

    /**
     * Set by getUrl in local mode; null when no server is running, which stopServer checks before
     * stopping it.
     */
    private NanoHTTPD httpd;

    /**
     * Not supported by this implementation.
     */
    @Override
    public int startServer() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopServer() {
        if (httpd != null) {
            httpd.stop();
            httpd = null;
        }
    }

    @Override
    public String getLocalUrl(NMAFMediaPlayerControllerBaseClass.PlaylistItem item, NMAFStreamDownloader.NMAFStreamDownloadItemImpl nmafStreamDownloadItem) {
        // Activate the local proxy
        isLocalPlay = true;
        // Must be set before getUrl runs, because getGateway reads downloadItem.maxBitrate.
        downloadItem = nmafStreamDownloadItem;
        return getUrl(item);
    }

    /**
     * Builds a VODownloader for url and selects alternatives up to the stored item's maximum
     * bitrate. If setting the root path throws VOException, the downloader is still configured and
     * returned.
     */
    private VODownloader getGateway(String url) {
        VODownloader vod = new VODownloader(NMAFFramework.getSharedInstance().getBaseContext(), url);
        try {
            vod.setDownloadRootPath(NMAFStreamDownloaderSQP.getDownloadBasePath(NMAFFramework.getSharedInstance().getBaseContext()).getAbsolutePath());
        } catch (VOException voe) {
            // Do nothing for now
        }
        vod.setDataSource(url);

        NMAFStreamDownloaderSQP.selectAlternatives(vod, downloadItem.maxBitrate);

        return vod;
    }

    @Override
    public String getUrl(NMAFMediaPlayerControllerBaseClass.PlaylistItem item) {
        if (isLocalPlay) {
            // Stops any server left from an earlier call, so at most one NanoHTTPD exists after
            // each call.
            stopServer();

            // Pick an ephemeral port for the local server
            try {
                // Port 0 lets the system assign a free port. The socket is closed at once so the
                // number can be handed to NanoHTTPD and to VODownloader.
                ServerSocket server = new ServerSocket(0);
                serverPort = server.getLocalPort();
                server.close();
                httpd = new NanoHTTPD(server.getLocalPort(), NMAFStreamDownloaderSQP.getDownloadBasePath(NMAFFramework.getSharedInstance().getBaseContext()));
                VODownloader vod = getGateway(item.getUrl());
                Log.i(LOGTAG, "getUrl: local port = " + server.getLocalPort());
                vod.setLocalServerPort(server.getLocalPort());
                return vod.getLocalServerUrl();
            } catch (IOException | IllegalStateException e) {
                Log.e(getClass().getSimpleName(), "getUrl", e);
                // Callers get null when the port lookup or server setup fails.
                return null;
            }
        } else {
            return item.getUrl();
        }
    }

    @Override
    public String getLocalSubtitleUrl(NMAFMediaPlayerControllerBaseClass.PlaylistItem item, String ln) {
        String downloadedUrl = item.getUrl();
        // Keeps the last path segment including its leading "/", e.g. ".../a/show.m3u8" gives
        // "/show.m3u8".
        String fileName = downloadedUrl.substring(downloadedUrl.lastIndexOf("/"));
        // Removes ".m3u8" if present, otherwise ".mpd", then appends "-" + ln + ".srt"; e.g.
        // "/show.m3u8" with ln "en" gives "/show-en.srt". If neither extension occurs, lastIndexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException.
        fileName = fileName.substring(0, fileName.lastIndexOf(fileName.contains(".m3u8") ? ".m3u8" : ".mpd")) + "-" + ln + ".srt";
        File file = new File(NMAFStreamDownloaderSQP.getDownloadBasePath(), fileName);
        return file.getAbsolutePath();
    }
}

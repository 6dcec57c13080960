/*
 * Serves files from one root folder over HTTP on the loopback address, starting as soon as it is
 * constructed. Each request URI is resolved against the root. A 404 is returned when the path
 * lands outside the root or on anything other than a regular file. Otherwise the file is streamed
 * with a fixed length and a MIME type chosen by its suffix.
 */
package com.telvanex.vodownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Local HTTP server of downloaded content: serves the files under a folder on 127.0.0.1, so
 * that the player streams a download as it streams from the network. Runs on NanoHTTPD.
 */
public class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    private final File mRoot;

    /** Starts serving the folder on the port at once. */
    public NanoHTTPD(int port, File root) throws IOException {
        super("127.0.0.1", port);
        mRoot = root;
        // The false argument makes the server thread non-daemon, so the server keeps the process
        // alive until it is stopped.
        start(SOCKET_READ_TIMEOUT, false);
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = resolve(session.getUri());
        if (file == null || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        try {
            return newFixedLengthResponse(Response.Status.OK, mimeType(file.getName()), new FileInputStream(file), file.length());
        } catch (FileNotFoundException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
    }

    // A path under the root; null for one that leaves it.
    private File resolve(String uri) {
        try {
            File file = new File(mRoot, uri).getCanonicalFile();
            String rootPath = mRoot.getCanonicalPath();
            // Appending the separator stops a sibling folder such as "dl2" from matching a root
            // named "dl". Canonical paths have already collapsed ".." and links, so "/../x"
            // resolves outside the root and returns null.
            String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            return file.getPath().equals(rootPath) || file.getPath().startsWith(prefix) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String mimeType(String name) {
        // Suffixes are matched case-sensitively, so "a.M3U8" gets application/octet-stream.
        if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        if (name.endsWith(".mpd")) {
            return "application/dash+xml";
        }
        if (name.endsWith(".ts")) {
            return "video/mp2t";
        }
        if (name.endsWith(".srt") || name.endsWith(".vtt")) {
            return "text/plain";
        }
        return "application/octet-stream";
    }
}

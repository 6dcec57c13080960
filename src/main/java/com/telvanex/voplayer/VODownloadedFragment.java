/*
 * Immutable record of one downloaded fragment whose only behaviour is a pipe-separated text form.
 */
package com.telvanex.voplayer;

/**
 * A fragment the engine downloaded: its URL, type, size, time and duration.
 */
public class VODownloadedFragment {

    private final String mUrl;
    private final int mType;
    private final long mSize;
    private final long mTimestamp;
    private final long mDuration;

    public VODownloadedFragment(String url, int type, long size, long timestamp, long duration) {
        mUrl = url;
        mType = type;
        mSize = size;
        mTimestamp = timestamp;
        mDuration = duration;
    }

    @Override
    public String toString() {
        // Fields appear in constructor order: URL "seg1.ts", type 2, size 1024, timestamp 5000 and
        // duration 2000 give "seg1.ts|2|1024|5000|2000".
        return mUrl + "|" + mType + "|" + mSize + "|" + mTimestamp + "|" + mDuration;
    }
}

/*
 * Describes decoder throughput as width, height and frame rate, and builds lists of such points
 * from a decoder's video capabilities. On API 29 and up the platform's performance points are
 * parsed from their text form. On older devices, or when none parse, a single point is derived
 * from the largest supported size.
 */
package com.telvanex.voplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Range;

import java.util.ArrayList;
import java.util.List;

/**
 * A size and frame rate a video decoder can sustain.
 */
public class VOPerformancePoint {

    private final int mWidth;
    private final int mHeight;
    private final int mFrameRate;

    public VOPerformancePoint(int width, int height, int frameRate) {
        mWidth = width;
        mHeight = height;
        mFrameRate = frameRate;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    /**
     * The decoder's own performance points (API 29 and up), else its largest size at the highest
     * rate it supports for that size.
     */
    public static List<VOPerformancePoint> fromVideoCapabilities(MediaCodecInfo.VideoCapabilities capabilities) {
        List<VOPerformancePoint> points = new ArrayList<>();
        // A null capabilities object, such as an audio decoder returns from
        // getVideoCapabilities(), yields an empty list.
        if (capabilities == null) {
            return points;
        }
        if (Build.VERSION.SDK_INT >= 29 && capabilities.getSupportedPerformancePoints() != null) {
            for (MediaCodecInfo.VideoCapabilities.PerformancePoint point : capabilities.getSupportedPerformancePoints()) {
                // A point's string is "PerformancePoint(WxH@R...)"; its size and rate are not public.
                VOPerformancePoint parsed = parse(point.toString());
                if (parsed != null) {
                    points.add(parsed);
                }
            }
        }
        if (points.isEmpty()) {
            // Takes the largest width first, then the largest height allowed at that width, then
            // the top rate for that size, truncated to an int. For example, widths up to 4096,
            // heights up to 2304 and rates up to 60.0 give 4096x2304@60.
            int width = capabilities.getSupportedWidths().getUpper();
            int height = capabilities.getSupportedHeightsFor(width).getUpper();
            Range<Double> rates = capabilities.getSupportedFrameRatesFor(width, height);
            points.add(new VOPerformancePoint(width, height, rates.getUpper().intValue()));
        }
        return points;
    }

    /** The points of the named decoder for a MIME type; empty when there is no such decoder. */
    public static List<VOPerformancePoint> forCodec(String codecName, String mimeType) {
        // ALL_CODECS lists every codec on the device, not only those for regular playback, and the
        // search stops at the first name match.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.getName().equals(codecName)) {
                try {
                    return fromVideoCapabilities(info.getCapabilitiesForType(mimeType).getVideoCapabilities());
                } catch (IllegalArgumentException e) {
                    // getCapabilitiesForType throws when the named decoder does not support the
                    // MIME type, and that case ends the search with an empty list.
                    break;
                }
            }
        }
        return new ArrayList<>();
    }

    private static VOPerformancePoint parse(String text) {
        // The first "digits x digits @ digits" run wins, so "PerformancePoint(3840x2160@30, ...)"
        // gives 3840, 2160 and 30. Text without such a run gives null, which the caller skips.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)x(\\d+)@(\\d+)").matcher(text);
        if (!m.find()) {
            return null;
        }
        return new VOPerformancePoint(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)));
    }
}

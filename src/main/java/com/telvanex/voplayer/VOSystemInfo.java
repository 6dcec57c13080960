/*
 * Mutable holder grouped into build facts, device ids, screen size, CPU and GPU scores, audio
 * output, decoder names and performance points. Every field is public and unvalidated, and
 * reference fields stay null until they are set. Readers must therefore handle null strings and
 * arrays for anything left unfilled.
 */
package com.telvanex.voplayer;

/**
 * What the player knows of the device: build, screen, CPU scores, decoders and their
 * performance points. Filled by VOSystemInfoRetriever and handed to the engine.
 */
public class VOSystemInfo {

    public enum DeviceFamily {
        DEVICE_MOBILE,
        DEVICE_TV,
        DEVICE_FIRETV,
        DEVICE_CHROMECAST,
        DEVICE_CHROMEOS
    }

    // Build
    public int androidVersion;
    public String deviceModel;
    public String deviceManufacturer;
    public String deviceProduct;
    public String deviceBrand;
    public String deviceName;
    public String deviceBoard;
    public String hardware;
    public String devicePlatform;
    public String osArch;
    public String libArch;
    public boolean isEmulator;
    public boolean isTV;
    public boolean isAOSP;
    public DeviceFamily deviceFamily;
    public int subDeviceFamily;

    // Device ids
    public String deviceId1;
    public String deviceId2;
    public String deviceId3;
    public String deviceId4;

    // Screen
    public int screenWidth;
    public int screenHeight;

    // CPU and GPU scores
    public int cpuCount;
    public int cpuScore;
    public int cpuBenchmarkScore;
    public int cpuMaxFrequency;
    public int gpuTextureUpScore;
    public int copyBenchmarkScore;

    // Audio output
    public int audioChannels;
    /**
     * Null until set; nothing here checks that the entries are distinct or ordered.
     */
    public int[] audioEncodings;

    // Decoders
    public String codecName;
    public String secureCodecName;
    public String codecNameHevc;
    public String secureCodecNameHevc;
    public String codecNameAAC;
    public String secureCodecNameAAC;
    public String codecNameAC3;
    public String secureCodecNameAC3;
    public String codecNameEC3;
    public String secureCodecNameEC3;
    public int codecColorFormat;
    /**
     * Starts at -1 while every other numeric field starts at zero, so an unset value stays
     * distinguishable from a real zero.
     */
    public int codecTypeException = -1;
    public int maxVideoHwCodecSupportedInstances;
    public boolean codecAdaptivePlaybackSupported;

    // Performance points: as the decoders report them, as first read, and as the app set them
    public VOPerformancePoint[] performancePointsForH264;
    public VOPerformancePoint[] performancePointsForSecureH264;
    public VOPerformancePoint[] performancePointsForHEVC;
    public VOPerformancePoint[] performancePointsForSecureHEVC;
    public VOPerformancePoint[] cachedH264Points;
    public VOPerformancePoint[] cachedSecureH264Points;
    public VOPerformancePoint[] cachedHevcPoints;
    public VOPerformancePoint[] cachedSecureHevcPoints;
    public VOPerformancePoint[] avcDefaultPerformancePoints;
    public VOPerformancePoint[] avcOtherPerformancePoints;
    public VOPerformancePoint[] hevcDefaultPerformancePoints;
    public VOPerformancePoint[] hevcOtherPerformancePoints;
}

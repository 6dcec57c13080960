// Stand-in for the Mux data SDK's presentation modes (Mux is not served by a registry).
package com.mux.stats.sdk.muxstats;

public enum MuxSDKViewPresentation {
    FULLSCREEN
}

package com.telvanex.common;

/**
 * Minimum SSL version the player's and downloader's connections accept.
 */
public final class VOSSLManager {

    public enum VOSSLVersion {
        VO_SSL_VERSION_DEFAULT,
        VO_SSL_VERSION_TLS_1_0,
        VO_SSL_VERSION_TLS_1_1,
        VO_SSL_VERSION_TLS_1_2,
        VO_SSL_VERSION_TLS_1_3
    }

    private static VOSSLVersion sMinSSLVersion = VOSSLVersion.VO_SSL_VERSION_DEFAULT;

    private VOSSLManager() {
    }

    public static VOSSLVersion getMinSSLVersion() {
        return sMinSSLVersion;
    }
}

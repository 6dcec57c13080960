// Stand-in for the Conviva analytics SDK's constants (Conviva is not served by a registry): the
// player states the HBO player reports.
package com.conviva.sdk;

public class ConvivaSdkConstants {

    public enum PlayerState {
        STOPPED, PLAYING, BUFFERING, PAUSED
    }
}

// Stand-in for the Conviva analytics SDK's video session (Conviva is not served by a registry):
// it takes the player it is given and sends nothing.
package com.conviva.sdk;

public class ConvivaVideoAnalytics {

    public void setPlayer(Object player) {
    }
}

/*
 * Plain mutable holder of a secondary content's URL and timing; nothing here validates or converts
 * the values.
 */
package com.telvanex.voplayer;

/**
 * Content the player may switch to beside the primary stream.
 */
public class VOSecondaryContent {

    public String url;
    public long startTime;
    public long duration;
}

/*
 * Two long fields, position and duration, describe the switch point; the class has no methods.
 */
package com.telvanex.voplayer;

/**
 * A point of the stream where an ad may be switched in.
 */
public class VOAdSwitchPoint {

    private long mPosition;
    private long mDuration;
}

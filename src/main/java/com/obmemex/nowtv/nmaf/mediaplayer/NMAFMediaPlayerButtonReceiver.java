/*
 * Receives broadcasts from the player's notification buttons, logs each intent's action and
 * contents, and issues no playback command.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmemex.nowtv.nmaf.utilities.Log;

/**
 * Broadcast receiver for handling play notification buttons
 */
public class NMAFMediaPlayerButtonReceiver extends BroadcastReceiver {

    private static final String LOGTAG = NMAFMediaPlayerButtonReceiver.class.getSimpleName();

    /**
     * Android needs a public no-argument constructor to create the receiver itself.
     */
    public NMAFMediaPlayerButtonReceiver() { }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(LOGTAG, "action=" + intent.getAction() + ", intent=" + intent.toString());

        "android.intent.action.MEDIA_BUTTON".equals(intent.getAction());
    }
}

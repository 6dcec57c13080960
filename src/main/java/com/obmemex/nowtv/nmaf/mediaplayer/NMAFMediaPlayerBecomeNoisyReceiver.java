/*
 * Pauses playback through a media session token when the system broadcasts that audio output is
 * about to become noisy. Callers pair register with unregister; the flag makes both repeatable, so
 * the receiver is never registered twice nor unregistered while the context does not hold it,
 * which Android rejects with an exception.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.obmemex.nowtv.nmaf.utilities.Log;

/**
 * Pauses the player's media session when the audio output is about to become noisy (headphones
 * unplugged, bluetooth output lost).
 */
public class NMAFMediaPlayerBecomeNoisyReceiver extends BroadcastReceiver {

    private static final String LOGTAG = NMAFMediaPlayerBecomeNoisyReceiver.class.getSimpleName();

    private final Context mContext;
    private final MediaSessionCompat.Token mSessionToken;
    private boolean mRegistered = false;

    public NMAFMediaPlayerBecomeNoisyReceiver(Context context, MediaSessionCompat.Token sessionToken) {
        // Holding the application context keeps the receiver from pinning a caller's activity
        // while it stays registered.
        mContext = context.getApplicationContext();
        mSessionToken = sessionToken;
    }

    public void register() {
        if (!mRegistered) {
            mContext.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            mRegistered = true;
        }
    }

    public void unregister() {
        if (mRegistered) {
            mContext.unregisterReceiver(this);
            mRegistered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            Log.i(LOGTAG, "Audio becoming noisy, pausing playback");
            // A new controller is built from the stored token on each broadcast; the session
            // owning the token carries out the pause.
            new MediaControllerCompat(mContext, mSessionToken).getTransportControls().pause();
        }
    }
}

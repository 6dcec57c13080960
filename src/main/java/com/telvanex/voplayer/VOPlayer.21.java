package com.telvanex.voplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import com.telvanex.drm.impl.VerimatrixAgent;
import java.lang.ref.WeakReference;

public class VOPlayer implements PlayerApi {
	// Tracks HDMI audio plugging and forwards changes to the player
	private static final class ConnectionReceiver extends BroadcastReceiver {
		Context appContext = null;
		final String logTag;
		/**
		 * Weak, so the registered receiver does not keep the player alive.
		 */
		WeakReference<VOPlayer> playerRef;
		/**
		 * Starts as plugged, so a first "plugged" intent changes nothing and only an unplug
		 * reaches the player.
		 */
		boolean audioPlugged = true;

		public ConnectionReceiver(VOPlayer player) {
			super();

			if (player != null) {
				logTag = player.logTag;
				playerRef = new WeakReference<VOPlayer>(player);
				if (player.appContext != null)
					appContext = player.appContext.getApplicationContext();

				if (appContext != null) {
					final IntentFilter hdmiIntentFilter = new IntentFilter(
							AudioManager.ACTION_HDMI_AUDIO_PLUG);
					// Registration returns the current sticky HDMI broadcast, or null if none has
					// been sent yet.
					final Intent hdmiIntent = appContext.registerReceiver(
							ConnectionReceiver.this, hdmiIntentFilter);

					// Apply the current (sticky) plug state right away
					if (hdmiIntent != null)
						ConnectionReceiver.this.onReceive(appContext,
								hdmiIntent);
					else {
						boolean isTV = player.systemInfo.isTV;
					}
				}
			} else
				logTag = "VOPlayer";
		}

		public void dispose() {
			if (appContext != null) {

				try {
					appContext.unregisterReceiver(ConnectionReceiver.this);
				} catch (IllegalArgumentException ex) {
				}

				// Cleared so a second dispose skips unregistering.
				appContext = null;
			}

			playerRef.clear();
		}

		@Override
		public void onReceive(Context arg0, final Intent intent) {
			// A missing plug-state extra defaults to 1 and counts as connected, and any non-zero
			// value counts as connected too.
			final boolean isConnected = (intent.getIntExtra(
					AudioManager.EXTRA_AUDIO_PLUG_STATE, 1) == 0) ? false
					: true;

			if (isConnected != audioPlugged) {
				audioPlugged = isConnected;
				final VOPlayer player = ConnectionReceiver.this.playerRef
						.get();

				if (player != null)
					player.setDebugEnabled(audioPlugged);
			}
		}
	}

	private static final class PlayerHandler extends Handler {
		WeakReference<VOPlayer> playerRef;

		public PlayerHandler(VOPlayer player) {
			super();

			// Weak reference to the owning player
			playerRef = new WeakReference<VOPlayer>(player);
		}

		@Override
		public void handleMessage(Message msg) {
			final VOPlayer player = playerRef.get();

			if (player != null)
				try {
					// Errors are swallowed so one bad message does not break the handler's looper.
					player.dispatchMessage(msg);
				} catch (Throwable ex) {
				}
		}
	}

	private VerimatrixAgent verimatrixAgent;
	private String logTag;
	private VOTIFVideoOverlayView overlayView = null;
	private VOSystemInfo systemInfo = null;
	private int currentIndex2 = -1;
	private VOTunerHandler tunerHandler = null;
	private Context appContext = null;
}

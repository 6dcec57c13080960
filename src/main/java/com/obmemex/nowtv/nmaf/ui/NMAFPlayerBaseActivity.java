package com.obmemex.nowtv.nmaf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.ui.channelList.ChannelItem;

/**
 * Base of an app's player screen: it is handed the checked-out content to show, hears from the
 * player (errors, the content to check out next, closing) and from its channel list, and passes
 * the bitrate cap on to the player. The player UI fragments that show the content are not part of
 * the build yet, so showPlayerFragment keeps the checkout for them and shows nothing. Keys go to
 * the player fragment that listens for them (a local "keyEvent" broadcast), which moves the focus
 * itself; without one they take the usual way.
 */
public class NMAFPlayerBaseActivity extends AppCompatActivity {

    /** The player's own error code of the last error, read when the NMAF code is generic. */
    public long playerErrorCode;

    protected void showPlayerFragment(boolean isLive, String contentId, String seriesId, String episodeNumber,
                                      String title, NMAFBasicCheckout.NMAFCheckoutData checkoutData, Bundle extras) {
        NMAFMediaPlayerUIHelper.getInstance().setCheckoutData(checkoutData);
    }

    protected void setMaximumBitrate(int bitrate) {
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setMaximumBitrate(bitrate);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Intent intent = new Intent("keyEvent").putExtra("keyEvent", event);
        if (LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void mediaPlayerErrorDidOccur(int errorCode) {
    }

    public void mediaPlayerShouldCheckoutContent(String type, String contentId) {
    }

    /** The player closes: the screen ends. */
    public void mediaPlayerWillClose(int bookmark) {
        finish();
    }

    public void onChannelItemClick(ChannelItem item) {
    }

    public void onChannelListButtonClick() {
    }
}

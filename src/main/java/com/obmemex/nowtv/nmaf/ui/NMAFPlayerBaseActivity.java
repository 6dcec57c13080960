/*
 * Base activity for a player screen. showPlayerFragment stores the checkout in
 * NMAFMediaPlayerUIHelper's shared instance and puts a new NMAFMediaPlayerUIFragment2 over the
 * window's content, passing its settings as arguments. The bitrate cap kept here goes to each new
 * fragment and to a player that is already running. Keys are first sent as a local "keyEvent"
 * broadcast; a key counts as handled when some receiver is registered for it. Most of the player
 * callbacks are empty hooks for subclasses; only mediaPlayerWillClose acts by default, ending the
 * screen.
 */
package com.obmemex.nowtv.nmaf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obmemex.nowtv.nmaf.APICallback;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ui.channelList.ChannelItem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base of an app's player screen: it is handed the checked-out content to show and shows it in
 * the player fragment (NMAFMediaPlayerUIFragment2) over the whole window, hears from the player
 * (errors, the content to check out next, closing) and from its channel list, and passes the
 * bitrate cap on to the player. Keys go to the player fragment that listens for them (a local
 * "keyEvent" broadcast), which moves the focus itself; without one they take the usual way.
 */
public class NMAFPlayerBaseActivity extends AppCompatActivity {

    /** The player's own error code of the last error, read when the NMAF code is generic. */
    public long playerErrorCode;

    /** The bitrate cap (bps, 0 for none) that the next player fragment takes. */
    private int mMaxBitrate = 0;

    /**
     * Shows the checked-out content in a new player fragment, in place of the one that shows now;
     * the extras (the saved subtitle and audio codes) go along with its arguments.
     */
    protected void showPlayerFragment(boolean isLive, String contentId, String seriesId, String episodeNumber,
                                      String title, NMAFBasicCheckout.NMAFCheckoutData checkoutData, Bundle extras) {
        // Stored in the shared helper before the fragment is made, so the new fragment finds the
        // checkout there rather than in its arguments.
        NMAFMediaPlayerUIHelper.getInstance().setCheckoutData(checkoutData);
        // A new Bundle is built from the extras, so the fixed keys below override same-named
        // extras without changing the caller's Bundle.
        Bundle arguments = extras != null ? new Bundle(extras) : new Bundle();
        arguments.putBoolean("player_is_live", isLive);
        arguments.putString("player_product_id", contentId);
        arguments.putString("player_series_id", seriesId);
        arguments.putString("player_title", title);
        arguments.putInt("player_max_bitrate", mMaxBitrate);
        NMAFMediaPlayerUIFragment2 fragment = new NMAFMediaPlayerUIFragment2();
        fragment.setArguments(arguments);
        // commitAllowingStateLoss keeps the replace from throwing when this runs after the
        // activity's state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    protected void setMaximumBitrate(int bitrate) {
        mMaxBitrate = bitrate;
        // Besides setting the cap for later fragments, a player already running takes it at once.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setMaximumBitrate(bitrate);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Intent intent = new Intent("keyEvent").putExtra("keyEvent", event);
        // sendBroadcast returns true when at least one receiver matched. The key is then consumed
        // here, and the usual dispatch and focus handling are skipped.
        if (LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The programmes of a channel's schedule (the overlay's EPG data for the id), all days in one
     * list, handed to the callback; it gets null when the schedule can't be had.
     */
    public void getEPGData(String channelId, final APICallback<ArrayList<DataModels.OTTGetEPGDataProgramModel>> callback) {
        NMAFOTT.getSharedInstance().getEpgData(channelId, new NMAFOTT.OTTAPICallback<DataModels.OTTGetEPGDataOutputModel>() {
            @Override
            public void onRequestSuccessful(DataModels.OTTGetEPGDataOutputModel outputModel) {
                ArrayList<DataModels.OTTGetEPGDataProgramModel> programs = new ArrayList<>();
                // Days are flattened in the order the reply lists them; a null day or a day with
                // no programs is skipped.
                for (DataModels.OTTGetEPGDataProgramScheduleModel day : outputModel.program_schedule) {
                    if (day != null && day.programs != null) {
                        programs.addAll(Arrays.asList(day.programs));
                    }
                }
                callback.completion(true, false, programs);
            }

            @Override
            public void onRequestFailed(int errorCode, DataModels.OTTGetEPGDataOutputModel outputModel) {
                // The error code and partial output are dropped; the callback only learns of the
                // failure through the null list.
                callback.completion(false, false, null);
            }
        });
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

    /** The viewer asks to watch the content together with others in a room. */
    public void mediaPlayerShouldStartGroupWatch(String roomId) {
    }

    /** The player goes on in a small window while the viewer leaves the player screen. */
    public void showMinimizePlayer() {
    }
}

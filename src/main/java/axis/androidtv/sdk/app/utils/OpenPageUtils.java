/*
 * Builds and fires intents that open the app's playback, player and sign-in screens, passing every
 * argument as an intent extra under a fixed string key. All four playback entry points end in the
 * eight-argument playback method and differ only in the live and NPVR flags they set. The sign-in
 * and sign-out methods wrap their values in a Bundle stored under the single extra
 * "sign_in_arguments", while the player methods put their values directly on the intent.
 */
package axis.androidtv.sdk.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.MainActivity;
import axis.androidtv.sdk.app.nmaf.PlayBackActivity;
import axis.androidtv.sdk.app.player.PlayerActivity;
import axis.androidtv.sdk.app.template.page.signin.SignInActivity;

public class OpenPageUtils {
    /**
     * The parameters are stored as given: epId goes under "playback_seriesId" and mediaId under
     * "playback_episodeNumber". contextTrack becomes the top-level "previous_page_path" extra.
     */
    public static void playback(Context context, String itemId, String epId, String mediaId,
                                boolean isLive, ItemSummary itemSummary, boolean playNPVR,
                                String contextTrack) {
        Intent playbackIntent = new Intent(context, PlayBackActivity.class);
        playbackIntent.putExtra("playback_contentId", itemId);
        playbackIntent.putExtra("playback_seriesId", epId);
        playbackIntent.putExtra("playback_episodeNumber", mediaId);
        playbackIntent.putExtra("playback_isLive", isLive);
        playbackIntent.putExtra("playback_item_summary", itemSummary);
        playbackIntent.putExtra("play_npvr", playNPVR);
        playbackIntent.putExtra("previous_page_path", contextTrack);

        // An Activity caller starts playback for a result with request code 3, so that caller's
        // onActivityResult sees when the playback screen finishes. Any other Context gets a plain
        // startActivity with no result.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            a.startActivityForResult(playbackIntent, 3);
        } else {
            context.startActivity(playbackIntent);
        }
    }

    /**
     * Live playback has no series or episode ids, so both are passed as null with isLive true and
     * NPVR false.
     */
    public static void livePlayback(Context context, String itemId, ItemSummary itemSummary, String contextTrack) {
        playback(context, itemId, null, null, true, itemSummary, false, contextTrack);
    }

    /**
     * On-demand playback: isLive and playNPVR are both false.
     */
    public static void playback(Context context, String itemId, ItemSummary itemSummary, String contextTrack) {
        playback(context, itemId, null, null, false, itemSummary, false, contextTrack);
    }

    /**
     * Sets only the play_npvr flag; the item is not treated as live.
     */
    public static void playNPVR(Context context, String itemId, ItemSummary itemSummary, String contextTrack) {
        playback(context, itemId, null, null, false, itemSummary, true, contextTrack);
    }

    /**
     * Launches PlayerActivity with a plain startActivity, whatever the kind of Context, so no
     * result comes back.
     */
    public static void openPlayerPage(Context context, String videoUrl, String path, boolean isAuth) {
        Intent playbackIntent = new Intent(context, PlayerActivity.class);
        playbackIntent.putExtra("video_url_id", videoUrl);
        playbackIntent.putExtra("page_path", path);
        playbackIntent.putExtra("is_enter_pin", isAuth);
        context.startActivity(playbackIntent);
    }

    /**
     * Same as openPlayerPage plus a start position; as a boxed Long, videoPosition is stored
     * through the Serializable putExtra overload.
     */
    public static void openPlayerPageWithPosition(Context context, String videoUrl, Long videoPosition, String path, boolean isAuth) {
        Intent playbackIntent = new Intent(context, PlayerActivity.class);
        playbackIntent.putExtra("video_url_id", videoUrl);
        playbackIntent.putExtra("video_position", videoPosition);
        playbackIntent.putExtra("page_path", path);
        playbackIntent.putExtra("is_enter_pin", isAuth);
        context.startActivity(playbackIntent);
    }

    /**
     * Fire-and-forget sign-in: no result is returned to the caller.
     */
    public static void openSignInPage(Context context, boolean isMandatory, String url, boolean isAuthed) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("sign_in_mandatory", isMandatory);
        bundle.putBoolean("sign_in_authorized", isAuthed);
        bundle.putString("sign_in_web_url", url);

        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("sign_in_arguments", bundle);
        context.startActivity(intent);
    }

    public static void openSignInPage(Context context, boolean isMandatory, String url, boolean isAuth, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("sign_in_mandatory", isMandatory);
        bundle.putBoolean("sign_in_authorized", isAuth);
        bundle.putString("sign_in_web_url", url);

        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("sign_in_arguments", bundle);
        // The caller must pass a MainActivity, because the cast throws ClassCastException for any
        // other Context; requestCode is what its onActivityResult will receive.
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.startActivityForResult(intent, requestCode);
    }

    public static void openSignInPage(Context context, boolean isMandatory, String url, boolean isAuthed, String previousTrackPath) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("sign_in_mandatory", isMandatory);
        bundle.putBoolean("sign_in_authorized", isAuthed);
        bundle.putString("sign_in_web_url", url);
        // Unlike playback, the previous page path goes inside the argument bundle, not at the top
        // level of the intent.
        bundle.putString("previous_page_path", previousTrackPath);

        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("sign_in_arguments", bundle);
        context.startActivity(intent);
    }

    public static void openSignOutPage(Context context, boolean isMandatory) {
        Bundle bundle = new Bundle();
        // sign_in_mandatory is always false here, and the isMandatory parameter is stored under
        // "sign_in_authorized". No web URL is put in the bundle.
        bundle.putBoolean("sign_in_mandatory", false);
        bundle.putBoolean("sign_in_authorized", isMandatory);

        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("sign_in_arguments", bundle);
        context.startActivity(intent);
    }


}

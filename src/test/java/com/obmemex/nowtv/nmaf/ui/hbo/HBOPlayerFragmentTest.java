/*
 * Each test starts BackendStandIn and initializes NMAFFramework with only NMAFLanguageUtils. It
 * then initializes HboSdk and sets up a fresh NMAFPlayerBaseActivity, adds an HBOPlayerFragment to
 * the activity's content view, and waits on the player or the activity. The signed-in test writes
 * a session to both the HBOHelper preferences and HboSpUtils before showing the fragment, while
 * the other test empties those preferences.
 */
package com.obmemex.nowtv.nmaf.ui.hbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.utils.HboSpUtils;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.ui.NMAFPlayerBaseActivity;
import com.obmemex.nowtv.nmaf.ui.R;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * NMAF's HBO player screen on a TV: the fragment's HboPlayerView asks the stand-in's v1 API for
 * the title and its stream, ExoPlayer reads the stream and fails on its bytes, and the screen
 * shows the player's states; without an HBO sign-in it reports the player's error and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HBOPlayerFragmentTest {

    /**
     * Created in setUp only after the framework's launch callback has run; tests add fragments to
     * it and read its views.
     */
    private NMAFPlayerBaseActivity mActivity;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda set a flag that the test thread can read.
        final boolean[] started = new boolean[1];
        NMAFFramework.getSharedInstance().initializeFramework(context, new HashMap<>(),
                new Class[]{NMAFLanguageUtils.class}, result -> started[0] = true);
        // Waiting here ensures the framework has finished launching before HboSdk is initialized
        // and the activity is built.
        waitFor(() -> started[0]);
        HboSdk.initialize(RuntimeEnvironment.getApplication(), "pro");
        mActivity = Robolectric.buildActivity(NMAFPlayerBaseActivity.class).setup().get();
    }

    @Test
    public void signedInTitlePlaysStreamFromStandInAndShowsPlayerStates() throws Exception {
        // what HBOHelper.hboLogin and the SDK's sign-in keep
        context().getSharedPreferences(HBOHelper.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                .putString("HBO_SESSION_TOKEN", "hbo-session").putString("HBO_PROFILE", "{}").commit();
        // The SDK side of the sign-in: a user with an account id and the same session token,
        // stored under "user_bean".
        UserInfo user = new UserInfo();
        user.setSpAccountID("sp-1");
        user.setSessionToken("hbo-session");
        HboSpUtils.putObject("user_bean", user);

        HBOPlayerFragment fragment = show(HBOPlayerFragment.build("hbo-e101", false, "Pilot"));
        // The null check keeps the condition from throwing before the view has a player; the wait
        // ends only when that player reports an error.
        waitFor(() -> fragment.mPlayerView.getPlayer() != null && fragment.mPlayerView.getPlayer().getPlayerError() != null);

        ExoPlaybackException error = fragment.mPlayerView.getPlayer().getPlayerError();
        // A source error caused by UnrecognizedInputFormatException means ExoPlayer received the
        // stream but could not read its format.
        assertEquals(ExoPlaybackException.TYPE_SOURCE, error.type);
        assertTrue(error.getSourceException() instanceof UnrecognizedInputFormatException);
        // buffering brought the top bar in; the play button follows the player
        waitFor(() -> view(R.id.upperControlLayout).getVisibility() == View.VISIBLE);
        // The play/pause button's selected state must match isPlaying, and the replay button stays
        // gone after the error.
        assertEquals(fragment.mPlayerView.isPlaying(), view(R.id.btn_play_pause).isSelected());
        assertEquals(View.GONE, view(R.id.btn_replay).getVisibility());

        // the activity hands the remote's keys to the player, which closes on BACK
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Only the activity finishing is awaited; no fragment state is checked after BACK.
        waitFor(() -> mActivity.isFinishing());
    }

    @Test
    public void withoutHboSignInThePlayerReportsItsErrorAndCloses() throws Exception {
        // Clearing every key removes the session token that the other test stores, so the fragment
        // starts without a sign-in.
        context().getSharedPreferences(HBOHelper.class.getSimpleName(), Context.MODE_PRIVATE).edit().clear().commit();

        show(HBOPlayerFragment.build("hbo-m1", false, "The Long Night"));

        waitFor(() -> mActivity.isFinishing());
        // The finished activity keeps the player's error number, which must be 20005.
        assertEquals(20005, mActivity.playerErrorCode);
    }

    private HBOPlayerFragment show(HBOPlayerFragment fragment) {
        // commitNow adds the fragment synchronously, so its views exist when show returns and
        // tests can poll its player view immediately.
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private View view(int id) {
        return mActivity.findViewById(id);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; the player and the network run on their own threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows 30 seconds. Each round advances the main looper's clock by 50 ms so delayed posts
        // run, then sleeps 20 ms for the other threads.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}

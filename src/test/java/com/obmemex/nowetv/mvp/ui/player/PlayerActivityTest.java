package com.obmemex.nowetv.mvp.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.webkit.CookieManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import backend.AppRoutes;
import backend.BackendStandIn;
import backend.NmafCoreRoutes;
import backend.NmafRoutes;

import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.ui.NMAFMediaPlayerUIFragment2;
import com.obmemex.nowtv.nmaf.ui.NMAFMediaPlayerUIHelper;

import dagger.hilt.android.EntryPointAccessors;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The play job as the app runs it on a TV: signed in as a catalog account, the first episode of a
 * series started through IntentUtils.playTVOD, PlayerActivity checks it out through NMAF
 * (getVodURL). A paid title shows in NMAF's player fragment, whose player is refused by the engine
 * for want of a licence, and the refusal reaches the screen's error dialog; an unpaid one is
 * refused at checkout with the subscribe dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayerActivityTest {

    @Test
    public void paidTitlePlaysInPlayerFragmentAndLicenceRefusalShowsErrorDialog() throws Exception {
        NmafRoutes.markPaid("s4e1");
        PlayerActivity activity = play(0);

        waitFor(() -> fragment(activity) != null && fragment(activity).getView() != null);
        ViewGroup playerLayout = fragment(activity).getView().findViewById(com.obmemex.nowtv.nmaf.ui.R.id.mediaPlayerLayout);
        waitFor(() -> surfaceView(playerLayout) != null);
        // the display gives the player's view its surface
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView(playerLayout)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // the engine's refusal (MEDIA_ERROR_BAD_LICENSE, 0x82000004) reaches the activity, which
        // maps it to its code 20012 and shows that code's dialog; the player is gone
        waitFor(() -> activity.playerErrorCode != 0);
        assertEquals(0x82000004L, activity.playerErrorCode);
        String title = activity.getString(com.obmemex.nowetv.R.string.dialog_nmaf_device_register_error_title);
        waitFor(() -> dialogText(activity).contains(title));
        assertNull(NMAFMediaPlayerUIHelper.getInstance().getPlayer());
        // the checked-out title went into the profile's watch history
        assertEquals("s4e1", AppRoutes.watchHistory("MUP10000001").get(0));
    }

    @Test
    public void unpaidTitleIsRefusedAtCheckoutWithSubscribeDialog() throws Exception {
        PlayerActivity activity = play(1);
        String title = activity.getString(com.obmemex.nowetv.R.string.dialog_nmaf_need_sub_title);
        waitFor(() -> dialogText(activity).contains(title));
        assertNull(fragment(activity));
    }

    /**
     * Starts NMAF on a TV, signs the viewer in as the sign-in page would,
     * and opens the player on the given episode of a series as the series' detail page does.
     */
    private static PlayerActivity play(int episode) throws Exception {
        BackendStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        DownloadServiceBinding.register(RuntimeEnvironment.getApplication());
        // a device's connected networks have link properties; Robolectric's have none set
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            shadowOf(cm).setLinkProperties(network, new LinkProperties());
        }
        // a TV reports the television UI mode
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        final boolean[] done = new boolean[1];
        NMAFFramework.getSharedInstance().initializeFramework(context, new HashMap<>(),
                new Class[]{NMAFOTT.class}, result -> done[0] = true);
        waitFor(() -> done[0]);

        // the sign-in page leaves the session cookie that NMAF's OTT ID links; the app keeps it as
        // its token (overrideSession, the landing screen's way, needs the TV's system properties)
        String token = NmafCoreRoutes.approveLogin("viewer@example.com");
        CookieManager.getInstance().setCookie(
                NMAFNetworking.getSharedInstance().translatePattern("[ottid]", null), "OTTSESSIONID=" + token);
        done[0] = false;
        NMAFOTTID.getSharedInstance().linkLoginID(error -> done[0] = true);
        waitFor(() -> done[0]);
        DataManager dataManager = EntryPointAccessors.fromApplication(context,
                PlayerActivity.PlayerActivityEntryPoint.class).provideDataManager();
        dataManager.saveToken(token);
        NMAFOTTID.getSharedInstance().setMupId(NMAFOTTID.getSharedInstance().getUpdateSessionOutputModel().profileList[0].mupId);

        List<ItemDetail> series = new ArrayList<>();
        dataManager.getSeriesDetail("s4").subscribe(series::add);
        waitFor(() -> !series.isEmpty());
        Activity detailPage = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.playTVOD(detailPage, series.get(0).getEpisode().get(episode), null);
        Intent intent = shadowOf(detailPage).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static NMAFMediaPlayerUIFragment2 fragment(PlayerActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NMAFMediaPlayerUIFragment2) {
                return (NMAFMediaPlayerUIFragment2) f;
            }
        }
        return null;
    }

    private static SurfaceView surfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = surfaceView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the dialogs that show. */
    private static String dialogText(PlayerActivity activity) {
        StringBuilder text = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                collectText(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}

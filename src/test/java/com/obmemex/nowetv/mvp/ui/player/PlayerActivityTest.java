package com.obmemex.nowetv.mvp.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import backend.BackendStandIn;

import com.obmemex.nowetv.mvp.model.intent.PlayerBean;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ui.NMAFMediaPlayerUIFragment2;
import com.obmemex.nowtv.nmaf.ui.NMAFMediaPlayerUIHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The player screen as the app opens it (PlayerActivity with its player bean, on a TV): the
 * checked-out content shows in NMAF's player fragment, whose player is refused by the engine for
 * want of a licence, and the refusal reaches the screen's error path (its error dialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayerActivityTest {

    @Test
    public void checkedOutContentShowsPlayerFragmentAndLicenceRefusalShowsErrorDialog() throws Exception {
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
        final boolean[] started = new boolean[1];
        NMAFFramework.getSharedInstance().initializeFramework(context, new HashMap<>(),
                new Class[]{NMAFOTT.class}, result -> started[0] = true);
        waitFor(() -> started[0]);

        ItemData item = new ItemData();
        item.setId("m1");
        item.setTitle("Movie");
        Intent intent = new Intent(context, PlayerActivity.class)
                .putExtra(PlayerActivity.ARGS_PLAYER_BEAN, new PlayerBean(PlayerBean.Mode.TVOD, null, item));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        // the backend stand-in has no VOD checkout (getVodURL): the screen's own checkout ends in
        // its generic error; the checkout answer for the title, its stream, then goes to the
        // activity as its checkout call would hand it on
        waitFor(() -> !dialogText(activity).isEmpty());
        BasicCheckoutModels.NMAFCheckoutDataImpl data = new BasicCheckoutModels.NMAFCheckoutDataImpl();
        data.checkoutType = NMAFBasicCheckout.ItemType.Vod;
        data.productId = "m1";
        data.checkoutResponse = new BasicCheckoutModels.GetVideoURLBaseOutputModel();
        data.checkoutResponse.asset = new BasicCheckoutModels.GetLiveURLAssetModel();
        data.checkoutResponse.asset.hls = new BasicCheckoutModels.GetLiveURLHLSModel();
        data.checkoutResponse.asset.hls.adaptive = new String[]{"https://cdn.example/vod/m1/index.m3u8"};
        activity.checkOutSuccess(data);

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

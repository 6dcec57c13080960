package axis.androidtv.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import axis.androidtv.sdk.app.nmaf.PlayBackActivity;
import axis.androidtv.sdk.app.subscribe.SubscribeActivity;
import axis.androidtv.sdk.app.template.page.signin.SignInActivity;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import backend.AxisRoutes;
import backend.BackendStandIn;

import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The older app on a TV, signed in by its own device-code sign-in, which hands the account's
 * session to NMAF: Watch on a free title plays in NMAF's player until the player's licence
 * refusal, and Subscribe on a subscription title shows the unpaid account where to subscribe; a
 * rental and a day pass go through the billing stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WatchAndSubscribeTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // a TV: INTERNET granted at install, NMAF's download service, networks with link properties
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // The download service is registered and the device type set before any activity starts,
        // so the player code finds both when it initialises.
        DownloadServiceBinding.register(RuntimeEnvironment.getApplication());
        TvScreen.setNmafDeviceType("tv");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Every network the shadow reports gets empty link properties, so code that reads link
        // properties of the active network is not handed null.
        for (Network network : connectivity.getAllNetworks()) {
            shadowOf(connectivity).setLinkProperties(network, new LinkProperties());
        }
    }

    @Test
    public void watchPlaysInNmafsPlayerUntilTheLicenceRefusal() throws Exception {
        // The sign-in leaves the account unpaid, so only free titles offer Watch.
        MainActivity activity = signedIn();
        // the free title's detail page offers Watch to the unpaid account
        View watch = actionOf(activity, "/movie/m1-harbour-lights", R.id.btn_item_detail_watch);
        watch.performClick();
        playsUntilTheLicenceRefusal(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aShowsPageListsItsSeasonsAndAFreeEpisodePlaysAsWatchDoes() throws Exception {
        MainActivity activity = signedIn();
        // Only used to wait until the show's detail page is loaded; its Watch button is not
        // clicked.
        actionOf(activity, "/show/s4-city-beat", R.id.btn_item_detail_watch);
        View page = activity.findViewById(R.id.page_container);
        waitFor(() -> hasText(page, "Deadline"));
        // DOWN onto the season tabs, RIGHT to the second season's episodes, LEFT back to the first
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(() -> hasText(page, "Late edition"));
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // DOWN into the first season's episodes, RIGHT to its second, a free one, which CENTER plays
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // findFocus may return null; hasText then answers false and the assertion fails instead of
        // throwing.
        assertTrue(hasText(activity.getWindow().getDecorView().findFocus(), "The source"));
        TvScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The episode id travels in the intent extra, which proves CENTER started the second
        // episode of the first season, not the one first focused.
        assertEquals("s4e2", play.getStringExtra("playback_contentId"));
        playsUntilTheLicenceRefusal(play);
    }

    /** PlayBackActivity started by the intent plays in NMAF's player until the licence refusal. */
    private static void playsUntilTheLicenceRefusal(Intent intent) throws Exception {
        PlayBackActivity playBack = Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
        // NMAF's player fragment shows; the display gives its player's view a surface
        View window = playBack.getWindow().getDecorView();
        // Robolectric's fake holder never creates a surface by itself, so the test waits until the
        // player's view exists and has registered a callback, then fires surfaceCreated itself.
        waitFor(() -> surfaceView(window) != null && !shadowOf(surfaceView(window)).getFakeSurfaceHolder().getCallbacks().isEmpty());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView(window)).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that adds or removes callbacks while handling
        // surfaceCreated cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // the engine refuses for want of a licence, and the refusal's dialog shows
        waitFor(() -> playBack.playerErrorCode != 0);
        assertEquals(0x82000004L, playBack.playerErrorCode);
        waitFor(() -> playBack.getFragmentManager().findFragmentByTag("10007") != null);
        DialogFragment refusal = (DialogFragment) playBack.getFragmentManager().findFragmentByTag("10007");
        View dialog = refusal.getDialog().getWindow().getDecorView();
        assertTrue(hasText(dialog, playBack.getString(R.string.nmaf_generic_error)));
        // its OK closes it and leaves the player screen, so that the dialog does not outlive the test
        TvScreen.press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        // Both are awaited: finishing alone would leave the dialog attached, and a dismissed
        // dialog alone would leave the activity running.
        waitFor(() -> playBack.isFinishing() && refusal.getDialog() == null);
    }

    @Test
    public void subscribeShowsTheWebsiteToAnUnpaidAccount() throws Exception {
        MainActivity activity = signedIn();
        actionOf(activity, "/movie/m2-night-train", R.id.btn_item_detail_subscribe).performClick();
        // Robolectric records the started intent without launching anything, so the subscribe
        // screen is built from it explicitly.
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // its page gives the website's address to subscribe at, and OK, which leaves it
        waitFor(() -> subscribe.findViewById(R.id.how_to_watch_url) != null && subscribe.findViewById(R.id.how_to_watch_url).isShown());
        String website = ((MainApplication) RuntimeEnvironment.getApplication()).getConfigComponent().getConfigActions()
                .getConfigModel().getAppConfig().getGeneral().getWebsiteUrl();
        assertTrue(((TextView) subscribe.findViewById(R.id.how_to_watch_url)).getText().toString().startsWith(website));
        // OK must already hold focus, so a remote's CENTER would press it without any D-pad moves.
        assertTrue(subscribe.findViewById(R.id.fstv_subscribe_svod_ok_btn).isFocused());
        subscribe.findViewById(R.id.fstv_subscribe_svod_ok_btn).performClick();
        assertTrue(subscribe.isFinishing());
    }

    @Test
    public void rentalAndDayPassShowTheirOffersAndPaymeStaysUnpaid() throws Exception {
        MainActivity activity = signedIn();
        TextView rent = (TextView) actionOf(activity, "/movie/p1-copper-bridge", R.id.btn_item_detail_subscribe);
        // The button's label and the rent page format the same price differently, so each is
        // checked against its own text.
        assertEquals("Rent $38", rent.getText().toString());
        rent.performClick();
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // the rent page: the offer's price and period, to pay by the saved card
        waitFor(() -> subscribe.findViewById(R.id.fstv_subscribe_tvod_ok_btn) != null
                && subscribe.findViewById(R.id.fstv_subscribe_tvod_ok_btn).isFocused());
        assertEquals("HK$38", ((TextView) subscribe.findViewById(R.id.rent_item_amount)).getText().toString());
        // the other ways to pay, then PayMe: its QR code, and its status stays unpaid
        subscribe.findViewById(R.id.rent_credit_card_voucher_link).performClick();
        assertTrue(subscribe.findViewById(R.id.fstv_subscribe_otherpayment_paywithpayme).isFocused());
        subscribe.findViewById(R.id.fstv_subscribe_otherpayment_paywithpayme).performClick();
        waitFor(() -> subscribe.findViewById(R.id.fstv_subscribe_payme_back_btn) != null
                && subscribe.findViewById(R.id.fstv_subscribe_payme_back_btn).isShown());
        assertTrue(((ImageView) subscribe.findViewById(R.id.iv_subscribe_payme_qrcode)).getDrawable() != null);
        // its first status poll (at once) answers unpaid: the page keeps waiting
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(subscribe.findViewById(R.id.fstv_subscribe_payme_back_btn).isShown());
        // BACK steps back through the payment choice and the rent page, then leaves
        subscribe.onBackPressed();
        waitFor(() -> subscribe.findViewById(R.id.fstv_subscribe_otherpayment_paywithpayme).isShown());
        subscribe.onBackPressed();
        waitFor(() -> subscribe.findViewById(R.id.fstv_subscribe_tvod_ok_btn).isShown());
        subscribe.onBackPressed();
        assertTrue(subscribe.isFinishing());
        // the day pass shows its offer with the saved card and with PayMe's discount
        ((MainApplication) RuntimeEnvironment.getApplication()).getConfigComponent().getPageActions()
                .changePageWithExternal(activity, "/movie/d1-coast-league-final", false);
        // the day pass's page opens over the rental's
        String getStarted = activity.getString(R.string.btn_txt_main_action_getstart);
        // The rental's detail page stays underneath with a subscribe button of the same id, so
        // findViewById could return the hidden one; shownButton picks only the visible button with
        // the expected text.
        waitFor(() -> shownButton(activity.findViewById(R.id.page_container), getStarted) != null);
        shownButton(activity.findViewById(R.id.page_container), getStarted).performClick();
        SubscribeActivity dayPass = Robolectric.buildActivity(SubscribeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> dayPass.findViewById(R.id.fstv_subscribe_otherpayment_credit_card_oneclick) != null
                && dayPass.findViewById(R.id.fstv_subscribe_otherpayment_credit_card_oneclick).isFocused());
        // The card row and the discounted row carry separate amounts, 48.0 and 38.0 per day.
        assertEquals("HK$48.0 / day", ((TextView) dayPass.findViewById(R.id.fstv_subscribe_otherpayment_item_amount_oneclick)).getText().toString());
        assertEquals("HK$38.0 / day", ((TextView) dayPass.findViewById(R.id.fstv_subscribe_otherpayment_item_amount)).getText().toString());
    }

    /**
     * The home screen after the device-code sign-in, the website approving the code; NMAF then
     * has the account's session.
     */
    private static MainActivity signedIn() throws Exception {
        // setup drives the activity through create, start and resume, so its first page load
        // begins here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup navBar = activity.findViewById(R.id.nav_bar);
        // The nav bar must be filled first, since its first child is later kept as the reference
        // for spotting the reload.
        waitFor(() -> navBar.getChildCount() > 0);
        OpenPageUtils.openSignInPage(activity, false, "https://www.streaming-service.example/", false);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView code = signIn.findViewById(R.id.sign_in_code_text);
        waitFor(() -> code.isShown() && code.getText().length() > 0);
        assertTrue(AxisRoutes.approveDeviceCode(code.getText().toString()));
        // The bound method reference calls findViewById once, at this line; if the layout lacked
        // the view, this would throw a NullPointerException at once rather than time out.
        waitFor(signIn.findViewById(R.id.sign_in_success_layout)::isShown);
        // "start watching" loads the account and the pages again (a new nav bar)
        View tab = navBar.getChildAt(0);
        signIn.findViewById(R.id.sign_in_start_watching).performClick();
        // A non-empty login id shows that NMAF has been given the session, which the playback
        // tests rely on.
        waitFor(() -> navBar.getChildCount() > 0 && navBar.getChildAt(0) != tab
                && !TextUtils.isEmpty(NMAFOTTID.getSharedInstance().getLoginId()));
        return activity;
    }

    /** The action button of the item's detail page, once it shows. */
    private static View actionOf(MainActivity activity, String itemPath, int buttonId) throws Exception {
        ((MainApplication) RuntimeEnvironment.getApplication()).getConfigComponent().getPageActions()
                .changePageWithExternal(activity, itemPath, false);
        View page = activity.findViewById(R.id.page_container);
        // The button must both exist and be shown; a loaded page can hold a hidden action button.
        waitFor(() -> page.findViewById(buttonId) != null && page.findViewById(buttonId).isShown());
        return page.findViewById(buttonId);
    }

    /** The shown subscribe button with the given text under view. */
    private static View shownButton(View view, String text) {
        // Depth-first, parent before children, returning the first match. A view with this id is
        // cast to TextView, so it must be one, or the cast throws.
        if (view.getId() == R.id.btn_item_detail_subscribe && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the search at once
        // with no children scanned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first SurfaceView found depth-first, or null when the tree holds none.
     */
    private static SurfaceView surfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = surfaceView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Only TextViews are compared, and the whole text must equal the string: "The source" does not
     * match "The source 2".
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 150 rounds, each advancing the main looper by 100 ms and sleeping 50 ms for
        // background threads: about 15 s of simulated and 7.5 s of real time. A condition true at
        // the start costs nothing.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The condition is evaluated once more after the loop, so a timeout fails the test here
        // instead of letting it run on against an unready screen.
        assertTrue(condition.getAsBoolean());
    }
}

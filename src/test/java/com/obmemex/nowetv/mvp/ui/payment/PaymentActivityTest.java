/*
 * Walks the payment page from an item's detail as a signed-in viewer, driving everything with
 * remote key presses against BackendStandIn's catalog and billing. One test turns off
 * enableATVPayment in the catalog's app config and checks that the page offers only Back. The
 * other opens a rental title and tries the saved card, PayMe and the rental pass in turn, each
 * ending unpaid or refused. Both tests sign in on a TestScheduler, and appConfig changes the
 * catalog's JSON, so tearDown puts the payment flag back to true for whichever test runs next.
 */
package com.obmemex.nowetv.mvp.ui.payment;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendStandIn;
import backend.Catalog;

import com.google.gson.JsonObject;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The payment page as a signed-in viewer who has not paid reaches it from an item's detail; the
 * billing stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PaymentActivityTest {

    private final TestScheduler mClock = new TestScheduler();

    /**
     * Runs even when an assertion fails midway, so the catalog's payment flag is restored after
     * every test.
     */
    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        TvScreen.setNmafDeviceType(null);
        appConfig().addProperty("enableATVPayment", true);
    }

    @Test
    public void unpaidViewerIsToldPaymentIsOffOnTheTv() throws Exception {
        BackendStandIn.start();
        // the catalog's config takes no payment on the TV
        appConfig().addProperty("enableATVPayment", false);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity activity = TvScreen.signIn(mClock, "viewer@example.com");
        // The landing fragment, its view and its rail list come up in stages, so each is
        // null-checked before the next is read; the idle after lets the rails bind their cards
        // before any key is pressed.
        waitFor(() -> activity.getCurrentLandingFragment() != null
                && activity.getCurrentLandingFragment().getView() != null
                && activity.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        // the hero banner leads the home page
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two downs pass the hero banner to the first rail, and one right moves to its second
        // card, whose detail page the center press opens.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        TextView left = page.findViewById(R.id.tv_item_detail_operation_left_btn);
        // The left button may first show the login label; waiting until it differs from that label
        // and is non-empty keeps the assertion from reading that interim text.
        waitFor(() -> !left.getText().toString().equals(activity.getString(R.string.item_detail_operation_login_txt))
                && left.getText().length() > 0);
        assertEquals(activity.getString(R.string.item_detail_how_to_watch), left.getText().toString());
        left.performClick();
        PaymentActivity payment = TvScreen.next(activity, PaymentActivity.class);
        // the page offers only Back, and the remote's BACK closes it (nothing is loading)
        View back = payment.findViewById(R.id.tv_off_payment_back_btn);
        assertTrue(back.isFocused());
        assertEquals(null, payment.findViewById(R.id.tv_payment_how_to_watch_btn));
        press(payment, KeyEvent.KEYCODE_BACK);
        assertTrue(payment.isFinishing());
    }

    @Test
    public void rentalIsDeclinedByCardStaysUnpaidWithPaymeAndItsPassIsRefused() throws Exception {
        BackendStandIn.start();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity activity = TvScreen.signIn(mClock, "viewer@example.com");
        waitFor(() -> activity.getCurrentLandingFragment() != null
                && activity.getCurrentLandingFragment().getView() != null
                && activity.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        // past the hero banner, the sixth of the new movies: a rental
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Five rights from the rail's first card land on its sixth.
        for (int i = 0; i < 5; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        waitFor(() -> "Copper Bridge".equals(text(page, R.id.tv_item_detail_title)));
        TextView rent = page.findViewById(R.id.tv_item_detail_operation_right_btn);
        // the rental title's offer, and the account's rental pass
        waitFor(() -> "Rent $38".equals(rent.getText().toString()));
        TextView usePass = page.findViewById(R.id.tv_item_detail_operation_left_btn);
        assertEquals(activity.getString(R.string.item_detail_operation_use_coupon), usePass.getText().toString());
        // One right moves focus from the pass button on the left to the rent button, which the
        // center press opens.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        PaymentActivity payment = TvScreen.next(activity, PaymentActivity.class);
        // the rent page: the offer's price and period; Confirm pays by the saved card, declined
        waitFor(() -> payment.findViewById(R.id.tv_payment_tvod_confirm) != null
                && payment.findViewById(R.id.tv_payment_tvod_confirm).isFocused());
        // The rent page shows the same 38 as HK$38, where the detail button read Rent $38.
        assertEquals("HK$38", text(payment, R.id.tv_payment_tvod_rental_amount));
        assertEquals("48 hours, 30 days rental", text(payment, R.id.tv_payment_tvod_how_to_watch));
        press(payment, KeyEvent.KEYCODE_DPAD_CENTER);
        // The error page's button takes focus once the decline comes back, and its title is the
        // generic payment error string.
        waitFor(() -> payment.findViewById(R.id.tv_payment_error_btn) != null
                && payment.findViewById(R.id.tv_payment_error_btn).isFocused());
        assertEquals(payment.getString(R.string.payment_error_msg_title), text(payment, R.id.tv_payment_error_title));
        // back on the rent page, the other ways: PayMe shows its QR code, and stays unpaid when polled
        press(payment, KeyEvent.KEYCODE_DPAD_CENTER);
        // Center on the error button leads back to the rent page; the wait is for Confirm to take
        // focus again.
        waitFor(() -> payment.findViewById(R.id.tv_payment_tvod_confirm).isFocused());
        // Right and then center from Confirm open the other payment ways, where PayMe takes focus
        // first.
        press(payment, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(payment, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(payment.findViewById(R.id.tv_payment_otherpayment_paywithpayme).isFocused());
        press(payment, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> payment.findViewById(R.id.tv_payment_payme_back) != null
                && payment.findViewById(R.id.tv_payment_payme_back).isShown());
        // A drawable in the QR code view and an amount equal to the rent price show that the PayMe
        // page was built for this offer.
        assertTrue(((ImageView) payment.findViewById(R.id.iv_payment_payme_qrcode)).getDrawable() != null);
        assertEquals("HK$38", text(payment, R.id.tv_payment_payme_amount_discount));
        // Three polls, five seconds apart on the test clock, each followed by main-looper time;
        // billing keeps answering unpaid, so the PayMe page stays shown throughout.
        for (int poll = 0; poll < 3; poll++) {
            mClock.advanceTimeBy(5, TimeUnit.SECONDS);
            idle(1000);
        }
        assertTrue(payment.findViewById(R.id.tv_payment_payme_back).isShown());
        // BACK leaves PayMe for the rent page, and then the payment page
        press(payment, KeyEvent.KEYCODE_BACK);
        waitFor(() -> payment.findViewById(R.id.tv_payment_tvod_confirm).isShown());
        // The second BACK, from the rent page, finishes the whole payment activity.
        press(payment, KeyEvent.KEYCODE_BACK);
        assertTrue(payment.isFinishing());
        // the rental pass: billing takes no gift code
        usePass.performClick();
        // usePass still belongs to the detail page behind the finishing payment activity, so its
        // click opens a new PaymentActivity, this time on the redeem page.
        PaymentActivity redeem = TvScreen.next(activity, PaymentActivity.class);
        waitFor(() -> redeem.findViewById(R.id.tv_payment_redeem_confirm) != null
                && redeem.findViewById(R.id.tv_payment_redeem_confirm).isFocused());
        // Confirm sends the pass to billing, which refuses it; the error page's subtitle then
        // reads the payment_error_code_033 string.
        press(redeem, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> redeem.findViewById(R.id.tv_payment_error_sub_title) != null
                && redeem.findViewById(R.id.tv_payment_error_sub_title).isShown());
        assertEquals(redeem.getString(R.string.payment_error_code_033), text(redeem, R.id.tv_payment_error_sub_title));
    }

    /**
     * Looks the id up in the payment activity's whole window, so views of whichever page it shows
     * are found.
     */
    private static String text(PaymentActivity payment, int id) {
        return text(payment.getWindow().getDecorView(), id);
    }

    /**
     * Throws if the id is missing or its view is not a TextView, so callers wait for the view
     * before reading it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Both the first test and tearDown set enableATVPayment through the object this returns.
     */
    private static JsonObject appConfig() {
        return Catalog.get().getAsJsonObject("app").getAsJsonObject("appConfig");
    }
}

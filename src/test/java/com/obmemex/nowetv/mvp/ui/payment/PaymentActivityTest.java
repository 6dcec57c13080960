package com.obmemex.nowetv.mvp.ui.payment;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendStandIn;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The payment page as a signed-in viewer who has not paid reaches it from an item's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PaymentActivityTest {

    private final TestScheduler mClock = new TestScheduler();

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        TvScreen.setNmafDeviceType(null);
    }

    @Test
    public void unpaidViewerIsToldPaymentIsOffOnTheTv() throws Exception {
        BackendStandIn.start();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity activity = TvScreen.signIn(mClock, "viewer@example.com");
        waitFor(() -> activity.getCurrentLandingFragment() != null
                && activity.getCurrentLandingFragment().getView() != null
                && activity.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        // the hero banner leads the home page
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        TextView left = page.findViewById(R.id.tv_item_detail_operation_left_btn);
        waitFor(() -> !left.getText().toString().equals(activity.getString(R.string.item_detail_operation_login_txt))
                && left.getText().length() > 0);
        assertEquals(activity.getString(R.string.item_detail_how_to_watch), left.getText().toString());
        left.performClick();
        PaymentActivity payment = TvScreen.next(activity, PaymentActivity.class);
        // the catalog's config takes no payment on the TV: the page offers only Back, and the
        // remote's BACK closes it (nothing is loading)
        View back = payment.findViewById(R.id.tv_off_payment_back_btn);
        assertTrue(back.isFocused());
        assertEquals(null, payment.findViewById(R.id.tv_payment_how_to_watch_btn));
        press(payment, KeyEvent.KEYCODE_BACK);
        assertTrue(payment.isFinishing());
    }
}

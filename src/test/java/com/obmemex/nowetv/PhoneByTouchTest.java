/*
 * Walks the app on a phone-sized screen by simulated finger taps and checks each control met along
 * the way. For each control it asserts that the control is visible, has a size and lies wholly
 * inside its root view. It also asserts that a hit test at the control's middle lands on the
 * control or on a clickable view around it. The one test follows a fixed path: the header tabs and
 * search, a tab's page, the side menu dialog and its sub menu, the search field, a card's detail
 * page and the login activity, waiting on the main looper through TvScreen at each step. The
 * helpers build on each other: tap scrolls to a view, runs reachable (which calls shown), then
 * injects a down and an up event through the window's ViewRootImpl. setUp records the proxy system
 * properties that tearDown puts back.
 */
package com.obmemex.nowetv;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import backend.BackendStandIn;

import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.mvp.ui.login.LoginActivity;
import com.obmemex.nowetv.mvp.ui.search.SearchFragment;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.widget.dialogs.LandingMenuFragment;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The TV app on a phone of 360 by 740 dp, by touch from its first screen: each control a viewer
 * meets within three touches of the start (the header's menu, tabs, search and sign-in, the side
 * menu, a tab's page, the search page, a card's detail page, the sign-in page) is shown with a
 * size, whole on the screen, takes the touch at its middle, and the touch leads where the code
 * sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneByTouchTest {

    /**
     * The four JVM proxy properties that setUp records and tearDown restores; a key with no value
     * before the test is cleared afterwards rather than left set.
     */
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    /**
     * Holds only the keys that had a value when setUp ran, so an absent key here means "clear it"
     * in tearDown.
     */
    private final Properties mProxy = new Properties();

    /**
     * Native graphics give this test a sandbox of its own, with its own stand-in: afterwards the
     * JVM's proxy points back at the other tests' stand-in.
     */
    @Before
    public void setUp() {
        for (String key : PROXY) {
            // Properties cannot hold a null value (Hashtable rejects it), so unset keys are
            // skipped and stay absent from mProxy.
            if (System.getProperty(key) != null) {
                mProxy.setProperty(key, System.getProperty(key));
            }
        }
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
        for (String key : PROXY) {
            if (mProxy.getProperty(key) == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, mProxy.getProperty(key));
            }
        }
    }

    @Test
    public void everyControlWithinThreeTouchesIsShownAndTakesItsTouch() throws Exception {
        // Started before the launch, so the landing page's first calls already get answers.
        BackendStandIn.start();
        LandingActivity landing = TvScreen.launchLanding();
        // TvScreen.start switches touch mode off as on a TV; a phone's window is in touch mode, so
        // it is switched back on before any tap.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Gives the header time to lay out and animate before its positions are measured.
        idle(1000);
        ViewGroup tabs = landing.findViewById(R.id.ll_landing_navigation_indicator);
        // Each tab is scrolled into view first, since the indicator row may be wider than the 360
        // dp screen.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            scrolledTo(tabs.getChildAt(i));
            reachable(tabs.getChildAt(i));
        }
        reachable(landing.findViewById(R.id.ib_landing_navigation_search_btn));

        // a tab shows its page
        tap(tabs.getChildAt(1));
        ViewPager pages = landing.findViewById(R.id.vp_landing_activity);
        // Tapping the child at index 1 must move the pager to page 1; tabs and pages share their
        // index.
        assertEquals(1, pages.getCurrentItem());
        waitFor(() -> firstCard(pages) != null);
        reachable(firstCard(pages));

        // the side menu: its rows, and its close button
        tap(landing.findViewById(R.id.ib_landing_navigation_menu_btn));
        // The menu dialog is looked up under the tag equal to LandingMenuFragment's simple class
        // name.
        DialogFragment menu = (DialogFragment) landing.getSupportFragmentManager()
                .findFragmentByTag(LandingMenuFragment.class.getSimpleName());
        waitFor(() -> menu != null && menu.getDialog() != null && menu.getDialog().isShowing());
        // The dialog has a window of its own, so its decor view is the root for the hit tests that
        // follow.
        View side = menu.getDialog().getWindow().getDecorView();
        ViewGroup rows = side.findViewById(R.id.rv_landing_menu);
        waitFor(() -> rows.getChildCount() > 0);
        // the menu slides in while it is drawn
        TvScreen.drawn(side, 500);
        for (int i = 0; i < rows.getChildCount(); i++) {
            reachable(rows.getChildAt(i));
        }
        // a tapped row shows its sub menu beside it: the footer's language entry
        tap(rows.getChildAt(rows.getChildCount() - 1));
        waitFor(() -> side.findViewById(R.id.menu_submenu_dapter_view_holder_focus_id) != null);
        reachable(side.findViewById(R.id.menu_submenu_dapter_view_holder_focus_id));
        // the menu slides out while it is drawn
        tap(side.findViewById(R.id.ib_landing_menu_close));
        // The close animation only advances while the window is drawn, so the window is drawn for
        // a full second before the wait.
        TvScreen.drawn(side, 1000);
        // Either outcome counts as closed: the dialog gone, or still there but hidden.
        waitFor(() -> menu.getDialog() == null || !menu.getDialog().isShowing());

        // search: its field; the phone's back button brings the header back, then the tab's page
        tap(landing.findViewById(R.id.ib_landing_navigation_search_btn));
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof SearchFragment
                && landing.findViewById(R.id.et_search_input) != null);
        reachable(landing.findViewById(R.id.et_search_input));
        // Both presses go to the activity's decor view; press sleeps 250 ms after each, so the
        // second back is not dropped as too close to the first.
        TvScreen.press(landing, KeyEvent.KEYCODE_BACK);
        TvScreen.press(landing, KeyEvent.KEYCODE_BACK);

        // a card opens its detail page: its title, facts and buttons
        waitFor(() -> firstCard(pages) != null);
        tap(firstCard(pages));
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment
                && IntentUtils.getCurrentFragment().getView() != null);
        View detail = IntentUtils.getCurrentFragment().getView();
        // The title is filled only once the item's data arrives, so it marks the page as loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_item_detail_title)).getText().length() > 0);
        // Title and facts are only checked as shown, not as touchable.
        shown(detail.findViewById(R.id.tv_item_detail_title));
        shown(detail.findViewById(R.id.tv_item_detail_lang));
        shown(detail.findViewById(R.id.tv_item_detail_sub_lang));
        // a guest's Sign in and My List, scrolled to as a finger would
        for (int id : new int[] {R.id.tv_item_detail_operation_left_btn, R.id.ib_item_detail_keep}) {
            // The buttons may sit below the fold on a 740 dp screen, hence the scroll before the
            // touch check.
            scrolledTo(detail.findViewById(id));
            reachable(detail.findViewById(id));
        }
        // Returns to the landing page so the header's sign-in is on screen again.
        TvScreen.press(landing, KeyEvent.KEYCODE_BACK);

        // sign-in: the page with its code, QR code and new-code button
        tap(landing.findViewById(R.id.tv_landing_navigation_login));
        // next asserts that the tap started LoginActivity, then builds it as the new activity.
        LoginActivity login = TvScreen.next(landing, LoginActivity.class);
        // Building the new activity through TvScreen.start switched touch mode off again.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The code text fills only after the code request is answered; both the view and its text
        // are waited for.
        waitFor(() -> login.findViewById(R.id.tv_login_code_txt) != null
                && ((TextView) login.findViewById(R.id.tv_login_code_txt)).getText().length() > 0);
        shown(login.findViewById(R.id.tv_login_code_txt));
        shown(login.findViewById(R.id.iv_login_qrcode));
        reachable(login.findViewById(R.id.tv_login_request_new_code));
    }

    /** The first card under view that shows on the screen, or null. */
    private static View firstCard(View view) {
        // A card is recognised by its image child's id, and the card itself is that image's
        // parent. getGlobalVisibleRect is false for a view clipped wholly away, such as a pager's
        // other page, so such cards are skipped.
        if (view.getId() == R.id.iv_common_anim_recycle_item && view.isShown()
                && view.getGlobalVisibleRect(new Rect())) {
            return (View) view.getParent();
        }
        // A depth-first walk in child order, so the first visible card in layout order wins; a
        // view that is not a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View card = firstCard(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    /** Shown with a size and whole on the screen. */
    private static String shown(View view) {
        // The name carries the text of a TextView, so a failing assertion says which label was
        // checked.
        String name = view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // The root view stands for the screen; for a control in the menu dialog it is the dialog's
        // window, not the activity's.
        View screen = view.getRootView();
        String place = " at " + xy[0] + "," + xy[1] + " " + view.getWidth() + "x" + view.getHeight();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size" + place, view.getWidth() > 0 && view.getHeight() > 0);
        int[] origin = new int[2];
        screen.getLocationOnScreen(origin);
        // Compares on-screen rectangles. Example: with the root at 0,0 and 720 px wide (360 dp at
        // xhdpi), a view at x 700 that is 40 px wide ends at 740, which is past 720, so the check
        // fails.
        assertTrue(name + " is off the screen" + place, xy[0] >= origin[0] && xy[1] >= origin[1]
                && xy[0] + view.getWidth() <= origin[0] + screen.getWidth()
                && xy[1] + view.getHeight() <= origin[1] + screen.getHeight());
        return name + place;
    }

    /** A control that is shown and takes a touch at its middle. */
    private static void reachable(View view) {
        // Fails first on visibility or size, before any hit test.
        String name = shown(view);
        View screen = view.getRootView();
        int[] in = new int[2];
        // Window coordinates, because TvScreen.hit measures views with getLocationInWindow too.
        view.getLocationInWindow(in);
        // Integer halves. Example: a view at 100,200 of 50x31 is probed at 125,215.
        View hit = TvScreen.hit(screen, in[0] + view.getWidth() / 2, in[1] + view.getHeight() / 2);
        assertTrue(name + " does not take a touch at its middle; "
                + (hit == null ? "nothing" : hit.getClass().getSimpleName()) + " does",
                TvScreen.reaches(hit, view));
    }

    /** The view's scrolling parents moved to show it, as a finger's swipe would. */
    private static void scrolledTo(View view) throws InterruptedException {
        // The rectangle is in the view's own coordinates. With immediate set to true the parents
        // jump instead of animating, and the 300 ms idle lets the new layout settle.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(300);
    }

    /** A finger's tap at the middle of a reachable view, through its window's input pipeline. */
    private static void tap(View view) throws InterruptedException {
        scrolledTo(view);
        reachable(view);
        int[] in = new int[2];
        view.getLocationInWindow(in);
        // Float halves, so the tap falls at the exact middle, while reachable probed the integer
        // point next to it.
        float x = in[0] + view.getWidth() / 2f;
        float y = in[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share the same down time, which marks them as one gesture; meta state 0
            // means no modifier keys.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            // Going through ViewRootImpl sends the event down the window's input stages, as a real
            // touch would travel, instead of calling the view directly.
            view.getRootView().getViewRootImpl().dispatchInputEvent(event);
        }
        // One second of looper time lets the click's navigation and any resulting loading run.
        idle(1000);
    }
}

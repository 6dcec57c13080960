/*
 * Static helpers for the Robolectric tests: starting activities, sending keys, running the main
 * looper, reading texts, and a touch hit test. start records the new activity's decor view in
 * sFrameRoot, and from then on every idle step draws that window, so all later waits (waitFor,
 * press, openDetail, signIn) advance time by looper steps of 100 ms, each followed by a drawn
 * frame and a short real sleep. hit and reaches predict which view a touch at a point lands on.
 * All state is static and is shared by every call made within one sandbox.
 */
package com.obmemex.nowetv.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.AppRoutes;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.mvp.ui.login.LoginActivity;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewRootImpl;

/** Drives the TV app under Robolectric as LandingActivityTest does: launch, keys, the main looper. */
public final class TvScreen {

    /**
     * Only static helpers; no instances.
     */
    private TvScreen() {
    }

    /** LandingActivity from the LEANBACK_LAUNCHER intent, on a window that is not in touch mode. */
    public static LandingActivity launchLanding() throws InterruptedException {
        // Uses the intent a TV launcher would use, so the app starts at its leanback entry.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLeanbackLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LandingActivity activity = start(LandingActivity.class, intent);
        // Returns only once the header tabs exist, so callers can use them at once.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.ll_landing_navigation_indicator))
                .getChildCount() > 0);
        return activity;
    }

    /**
     * Signs the viewer in as a user does: the landing page's sign-in, the code approved as the
     * website would, continue. The login's polling runs on the given clock (the test makes it the
     * computation scheduler). Returns the landing page that restarted signed in.
     */
    public static LandingActivity signIn(TestScheduler clock, String email) throws Exception {
        // Set before the launch, so NMAF already sees a TV when the app first asks.
        setNmafDeviceType("tv");
        LandingActivity landing = launchLanding();
        // performClick works whether or not the window is in touch mode.
        landing.findViewById(R.id.tv_landing_navigation_login).performClick();
        LoginActivity login = next(landing, LoginActivity.class);
        waitFor(() -> login.findViewById(R.id.tv_login_code_txt) != null);
        AppRoutes.approveSignCode(((TextView) login.findViewById(R.id.tv_login_code_txt)).getText().toString(), email);
        // Moves the test scheduler on by 10 s, so the login's polling runs and finds the approved
        // code.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        waitFor(() -> login.findViewById(R.id.tv_login_success_continue_btn) != null);
        login.findViewById(R.id.tv_login_success_continue_btn).performClick();
        idle(500);
        // The landing page restarted by the login is taken from the intents the old landing page
        // started.
        LandingActivity signedIn = start(LandingActivity.class, shadowOf(landing).getNextStartedActivity());
        // The sign-in entry turning GONE is the sign of a signed-in landing page.
        waitFor(() -> signedIn.findViewById(R.id.tv_landing_navigation_login).getVisibility() == View.GONE);
        return signedIn;
    }

    /**
     * Down the home page to the rail whose first card is the given title, CENTER on it: its
     * detail page, once it shows a title.
     */
    public static View openDetail(LandingActivity landing, String title) throws InterruptedException {
        // At most 8 presses; the loop stops early once the focused card shows the title. If it
        // never does, CENTER is still pressed on whatever has focus.
        for (int i = 0; i < 8 && !title.equals(focusedCardTitle(landing)); i++) {
            press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment
                && IntentUtils.getCurrentFragment().getView() != null);
        View page = IntentUtils.getCurrentFragment().getView();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_item_detail_title)).getText().length() > 0);
        return page;
    }

    private static String focusedCardTitle(Activity activity) {
        // Reads the focus that start keeps in step on the shadow activity.
        View focus = activity.getCurrentFocus();
        TextView title = focus == null ? null : focus.findViewById(R.id.tv_landing_rails_portrait_recycle_item_title);
        return title == null ? null : title.getText().toString();
    }

    /**
     * NMAF takes a session only on a TV, which it tells by "getprop ro.build.characteristics" and
     * keeps; this machine has no getprop, so a test gives NMAF the answer a TV gives, and puts
     * back the unknown (null) state after it.
     */
    public static void setNmafDeviceType(String type) throws Exception {
        // The field is static, hence set(null, ...); passing null puts back the unknown state.
        Field deviceType = NMAFUUID.class.getDeclaredField("deviceType");
        deviceType.setAccessible(true);
        deviceType.set(null, type);
    }

    /** An activity from the intent, its focus kept as Robolectric's current focus. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Touch mode is off before the build, so views can take focus as they would on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Registered before the activity is created.
        DownloadServiceBinding.register(RuntimeEnvironment.getApplication());
        // setup() runs the activity up to resumed and visible; the window focus change lets the
        // window take keys.
        T activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        // From here on, idle draws this activity's window on every step.
        sFrameRoot = activity.getWindow().getDecorView();
        ShadowActivity shadow = shadowOf(activity);
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener((oldFocus, newFocus) -> shadow.setCurrentFocus(newFocus));
        return activity;
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the next started intent uses it up; the assertion checks its class name against
        // the expected type.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    public static void press(Activity activity, int keyCode) throws InterruptedException {
        press(activity.getWindow().getDecorView(), keyCode);
    }

    /** A key to the window of the given root view: an activity's or a dialog's decor view. */
    public static void press(View root, int keyCode) throws InterruptedException {
        // Robolectric shows a dialog's window without window focus, and such a window drops keys
        if (!root.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(root.getViewRootImpl())).callWindowFocusChanged(true);
            // Lets the focus change be processed before the key arrives.
            idle(100);
        }
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp; the last argument is the repeat count, 0 for a single
        // press.
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        // the landing activity drops key downs closer than 200 ms of wall time
        Thread.sleep(250);
        idle(300);
    }

    /**
     * Runs the main looper while the app's calls are answered on other threads, drawing a frame
     * of the window started last each 100 ms as RunApp does.
     */
    public static void idle(long millis) throws InterruptedException {
        // Steps of 100 ms round the duration up. Example: idle(250) runs three steps, 300 ms of
        // looper time.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawFrame();
            // Real time passes too, so answers computed on other threads can arrive between steps.
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper while the window of root is drawn, as the display would draw it:
     * motion layouts move on only while they are drawn, on the wall clock.
     */
    public static void drawn(View root, long millis) throws InterruptedException {
        // One bitmap sized to the root is reused for every frame of this call.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (long waited = 0; waited < millis; waited += 100) {
            idle(100);
            // Each step draws the window once, then sleeps 100 ms of real time. Example:
            // drawn(side, 500) draws five frames over roughly 600 ms of wall time.
            root.draw(new Canvas(frame));
            Thread.sleep(100);
        }
    }

    /**
     * Set by start; the window drawn on every idle step.
     */
    private static View sFrameRoot;
    /**
     * Reused across frames and reallocated only when the root's size changes.
     */
    private static Bitmap sFrame;

    /** Draws a frame, as the display would: motion layouts (the landing header) move on while drawn. */
    private static void drawFrame() {
        // Nothing is drawn before an activity has started or before its window has been laid out.
        if (sFrameRoot == null || sFrameRoot.getWidth() == 0) {
            return;
        }
        if (sFrame == null || sFrame.getWidth() != sFrameRoot.getWidth() || sFrame.getHeight() != sFrameRoot.getHeight()) {
            sFrame = Bitmap.createBitmap(sFrameRoot.getWidth(), sFrameRoot.getHeight(), Bitmap.Config.ARGB_8888);
        }
        sFrameRoot.draw(new Canvas(sFrame));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 steps of idle(100), about 20 s of looper time; a final check turns a timeout
        // into an assertion failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        assertTrue("the screen did not show what was waited for", condition.getAsBoolean());
    }

    /** The texts of the shown text views with the given id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        // Filled depth-first by collect, so the order is layout order.
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /** The view that takes a touch at the point of the window: the deepest clickable one drawn last. */
    public static View hit(View view, int x, int y) {
        // x and y are window coordinates; each view's bounds are compared in the same frame.
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        if (view.getVisibility() != View.VISIBLE || x < xy[0] || y < xy[1]
                || x >= xy[0] + view.getWidth() || y >= xy[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, because the last child is drawn on top and so
            // receives the touch first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View inner = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (inner != null) {
                    return inner;
                }
            }
        }
        // A non-clickable view returns null, so the search falls back to its parent. Example: a
        // label inside a clickable row lets the row's own check return the row.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /**
     * Whether a touch that hit takes reaches view: hit is the view, lies within it, or is the
     * clickable view that holds it.
     */
    public static boolean reaches(View hit, View view) {
        // Three cases: hit is view itself, hit is a clickable child inside view, or view lies
        // inside the clickable hit.
        return hit != null && (hit == view || isInside(hit, view) || isInside(view, hit));
    }

    private static boolean isInside(View view, View group) {
        // Climbs parents until one is not a View (the ViewRootImpl at the top).
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }
}

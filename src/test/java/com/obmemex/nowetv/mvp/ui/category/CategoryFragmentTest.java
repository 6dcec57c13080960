/*
 * Tests category pages by driving the landing page with key presses, as a remote does. The helpers
 * read on-screen text and focus and poll with waitFor until answers from BackendStandIn are shown.
 * One test opens a Kids rail's view all and a detail from it. The other signs in on a
 * TestScheduler clock, adds two titles to My List through their detail pages, edits the list,
 * checks that undo restores what finish saved, and reads the home rail again.
 */
package com.obmemex.nowetv.mvp.ui.category;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.texts;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Category pages as a viewer opens them with the remote: a rail's "view all", My List's edit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CategoryFragmentTest {

    /**
     * Replaces RxJava's computation scheduler in the sign-in test so timed steps run only when the
     * clock is advanced.
     */
    private final TestScheduler mClock = new TestScheduler();

    @After
    public void tearDown() throws Exception {
        // Restores the default schedulers and device type, so no test inherits the other's
        // settings.
        RxJavaPlugins.reset();
        TvScreen.setNmafDeviceType(null);
    }

    @Test
    public void kidsViewAllListsItsCategoriesAndOpensADetail() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = landing(TvScreen.launchLanding());
        // past the hero banner to the Kids rail, its four titles, then "view all"
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Four rights move across the rail's four titles to the view all card.
        for (int i = 0; i < 4; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof CategoryFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        // The categories load after the page opens, so the wait is for both entries.
        waitFor(() -> texts(page, R.id.tv_category_cat_recycle_item_title).size() == 2);
        assertEquals(Arrays.asList("Cartoons", "Bedtime Stories"), texts(page, R.id.tv_category_cat_recycle_item_title));
        // Focus lands on the first title of the category's list.
        waitFor(() -> "Little Lanterns".equals(focusedTitle(activity, R.id.tv_landing_rails_portrait_recycle_item_title)));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        View detail = IntentUtils.getCurrentFragment().getView();
        waitFor(() -> "Little Lanterns".equals(((TextView) detail.findViewById(R.id.tv_item_detail_title)).getText().toString()));
    }

    @Test
    public void myListEditRemovesATitleFromTheRail() throws Exception {
        BackendStandIn.start();
        // Must be set before signing in, because TvScreen.signIn advances this clock to complete
        // the sign-in.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity activity = landing(TvScreen.signIn(mClock, "viewer@example.com"));
        // past the hero banner, the first two new movies go to My List from their detail pages
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two downs reach the new movies rail; keep adds the focused title, and after one right,
        // the next one.
        keep(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        keep(activity);
        // Captured now because the home fragment's view is read again after the category page is
        // closed.
        View home = activity.getCurrentLandingFragment().getView();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Three more downs should reach My List; the wait confirms focus is inside that rail
        // before moving along it.
        waitFor(() -> "My List".equals(focusedRailTitle(activity)));
        // Two rights pass the two kept titles to the view all card.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof CategoryFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        waitFor(() -> texts(page, R.id.tv_category_product_list_recycle_item_title).size() == 2);
        // edit, down to a title, remove it, up to the buttons, finish
        waitFor(() -> page.findViewById(R.id.tv_edit_btn).isFocused());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Copies the list before removal; taking the focused title out of the copy gives the list
        // expected after the delete.
        List<String> kept = new ArrayList<>(texts(page, R.id.tv_category_product_list_recycle_item_title));
        assertTrue(kept.remove(focusedTitle(activity, R.id.tv_category_product_list_recycle_item_title)));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> texts(page, R.id.tv_category_product_list_recycle_item_title).size() == 1);
        View finish = page.findViewById(R.id.tv_finish_btn);
        // Up to four presses: UP leaves the list, RIGHT moves along the buttons, stopping once
        // finish has focus.
        for (int i = 0; i < 4 && !finish.isFocused(); i++) {
            press(activity, page.findViewById(R.id.rv_category_list).hasFocus() ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> page.findViewById(R.id.tv_edit_btn).isFocused());
        // editing again, undo keeps the list the finish saved; finish leaves edit mode
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(500);
        assertEquals(kept, texts(page, R.id.tv_category_product_list_recycle_item_title));
        // One right from undo reaches finish; leaving edit mode gives edit the focus back.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> page.findViewById(R.id.tv_edit_btn).isFocused());
        press(activity, KeyEvent.KEYCODE_BACK);
        // railItems returns null until the rail is laid out again, so the wait keeps polling until
        // the home rail matches.
        waitFor(() -> kept.equals(railItems(home, "My List")));
    }

    /** The titles of the cards of the rail with the given title. */
    private static List<String> railItems(View page, String railTitle) {
        RecyclerView rails = page.findViewById(R.id.rv_landing_fragment);
        for (int i = 0; i < rails.getChildCount(); i++) {
            View rail = rails.getChildAt(i);
            if (railTitle.equals(((TextView) rail.findViewById(R.id.tv_landing_recycle_item_title)).getText().toString())) {
                return texts(rail.findViewById(R.id.rv_landing_recycle_item), R.id.tv_landing_rails_portrait_recycle_item_title);
            }
        }
        return null;
    }

    /** The landing page once its rails are shown. */
    private static LandingActivity landing(LandingActivity activity) throws InterruptedException {
        // Waits until the fragment's view and its first rail exist, then idles a second so focus
        // settles before keys are sent.
        waitFor(() -> activity.getCurrentLandingFragment() != null
                && activity.getCurrentLandingFragment().getView() != null
                && activity.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        return activity;
    }

    /** Opens the focused title's detail, adds it to My List and goes back. */
    private static void keep(LandingActivity activity) throws InterruptedException {
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        View keep = IntentUtils.getCurrentFragment().getView().findViewById(R.id.ib_item_detail_keep);
        // Waits until focus is in the button row, found by sharing the keep button's parent.
        waitFor(() -> activity.getCurrentFocus() != null && activity.getCurrentFocus().getParent() == keep.getParent());
        // the page's late answers give its first button the focus again: let them come first
        idle(2000);
        // At most three rights across the row, stopping when keep has focus.
        for (int i = 0; i < 3 && !keep.isFocused(); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Activation is how the button shows a kept title, so it waits for the backend's answer.
        waitFor(keep::isActivated);
        press(activity, KeyEvent.KEYCODE_BACK);
    }

    private static String focusedTitle(LandingActivity activity, int id) {
        // Null when nothing has focus or the focused view does not contain the given title view.
        View focus = activity.getWindow().getDecorView().findFocus();
        TextView title = focus == null ? null : focus.findViewById(id);
        return title == null ? null : title.getText().toString();
    }

    private static String focusedRailTitle(LandingActivity activity) {
        View view = activity.getWindow().getDecorView().findFocus();
        // Walks up from the focused card until a view holds the rail title; null if no ancestor
        // does.
        while (view != null && view.findViewById(R.id.tv_landing_recycle_item_title) == null) {
            view = (View) view.getParent();
        }
        return view == null ? null : ((TextView) view.findViewById(R.id.tv_landing_recycle_item_title)).getText().toString();
    }
}

/*
 * Walks a guest from the home page to a title's detail page, on to the page that lists a cast
 * member's titles, and then into the detail page of one of those titles, using only remote keys.
 * Each key press is followed by TvScreen.waitFor. That call runs the main looper until IntentUtils
 * reports the expected fragment, or until that fragment's views show the expected state. The test
 * then checks the page heading and the titles in the movie and series rails.
 */
package com.obmemex.nowetv.mvp.ui.serchbyactor;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.texts;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendStandIn;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "Titles with …" as a viewer opens it from a detail page's cast, and a result's detail from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchByActorFragmentTest {

    @Test
    public void castMemberListsTheirMoviesAndSeries() throws Exception {
        // The backend routes are started before the activity launches, because the landing page
        // loads its rails as soon as it is created.
        BackendStandIn.start();
        LandingActivity activity = TvScreen.launchLanding();
        // Each part of the condition guards the next one: a landing fragment can exist before it
        // has a view, and its view can exist before its rail list is inflated.
        waitFor(() -> activity.getCurrentLandingFragment() != null
                && activity.getCurrentLandingFragment().getView() != null
                && activity.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        // the hero banner leads the home page
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two DOWN presses followed by CENTER open the detail page of whichever card has the focus
        // at that point, so the title that opens depends on the catalog's rail order.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        // The detail view is read once the fragment is current; the lambdas below close over these
        // views.
        View detail = IntentUtils.getCurrentFragment().getView();
        // the page is ready once its button says what a guest does ("Sign in") and has the focus
        TextView signIn = detail.findViewById(R.id.tv_item_detail_operation_left_btn);
        waitFor(() -> signIn.isFocused() && activity.getString(R.string.item_detail_operation_login_txt).equals(signIn.getText().toString()));
        // billing's answers (the title's offers, the passes) come after and focus the button again
        idle(1000);
        // Pressing DOWN before the idle above could have its focus move undone when billing
        // focuses the button again. DOWN then CENTER opens the cast entry below the button.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof SearchByActorFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        // The heading is read right away, because it is set from the chosen cast member when the
        // page opens rather than from a later answer.
        assertEquals("Titles with Ada Lam", ((TextView) page.findViewById(R.id.tv_search_by_actor_title)).getText().toString());
        // The series rail becomes visible only after its data has arrived. texts() skips any
        // subtree that is not VISIBLE, so reading the rails earlier would return an empty list.
        waitFor(() -> page.findViewById(R.id.cl_series).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("The River Road", "Night Harbour"),
                texts(page.findViewById(R.id.cl_movie), R.id.tv_landing_rails_portrait_recycle_item_title));
        assertEquals(Arrays.asList("Tea House Stories", "Harbour Police"),
                texts(page.findViewById(R.id.cl_series), R.id.tv_landing_rails_portrait_recycle_item_title));
        // the first movie has the focus; CENTER opens it
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The previous page was also an ItemDetailFragment, so the condition also compares the
        // title text; this makes sure a new detail page for the first movie is showing.
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment
                && IntentUtils.getCurrentFragment().getView() != null
                && "The River Road".equals(((TextView) IntentUtils.getCurrentFragment().getView()
                        .findViewById(R.id.tv_item_detail_title)).getText().toString()));
    }
}

/*
 * Exercises search on the landing page with the keyboard's search action and remote keys, against
 * BackendStandIn's catalog. The test types a keyword and checks the result titles in order. It
 * then backs out to see the keyword in the history, searches it again from there with CENTER, and
 * last searches a term that matches nothing. No RxJava clock is swapped here, so waitFor and idle
 * alone carry the screen forward.
 */
package com.obmemex.nowetv.mvp.ui.search;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.texts;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.BackendStandIn;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search page from the landing header: a typed keyword shows the stand-in's matches and goes
 * into the history, where CENTER searches it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchFragmentTest {

    @Test
    public void searchShowsMatchingMoviesAndSeries() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = TvScreen.launchLanding();
        activity.findViewById(R.id.ib_landing_navigation_search_btn).performClick();
        idle(500);
        // IntentUtils tracks the current fragment, so this class check confirms that the search
        // button changed the page.
        assertEquals(SearchFragment.class, IntentUtils.getCurrentFragment().getClass());

        EditText input = activity.findViewById(R.id.et_search_input);
        input.setText("harbour");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, which is what
        // starts the search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.findViewById(R.id.rv_search_result) != null
                && activity.findViewById(R.id.rv_search_result).isShown());
        // The extra idle lets the result cards bind before their titles are read; texts keeps card
        // order, so the list checks both the matches and their order.
        idle(500);
        // "Night Harbour" is a movie, "Harbour Police" a series: one rail each, movies first
        assertEquals(Arrays.asList("Night Harbour", "Harbour Police"),
                texts(activity.findViewById(R.id.rv_search_result), R.id.tv_landing_rails_portrait_recycle_item_title));
        // back from the results lists the searched term in the history
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(Arrays.asList("harbour"),
                texts(activity.findViewById(R.id.rv_search_history), R.id.tv_search_history_item));
        assertFalse(activity.findViewById(R.id.rv_search_result).isShown());
        // down past "Clear all" to the term: CENTER searches it again
        for (int i = 0; i < 4 && activity.getCurrentFocus().findViewById(R.id.tv_search_history_item) == null; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> activity.findViewById(R.id.rv_search_result).isShown());
        idle(500);
        assertEquals(Arrays.asList("Night Harbour", "Harbour Police"),
                texts(activity.findViewById(R.id.rv_search_result), R.id.tv_landing_rails_portrait_recycle_item_title));
        // BACK returns to the history view before the last search.
        press(activity, KeyEvent.KEYCODE_BACK);

        input.setText("nothing like this");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A term with no match ends with the no-result view visible.
        waitFor(() -> activity.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
    }
}

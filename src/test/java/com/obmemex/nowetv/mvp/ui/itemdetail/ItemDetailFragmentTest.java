package com.obmemex.nowetv.mvp.ui.itemdetail;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.texts;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** Item detail pages as a viewer opens them: a movie from a rail, a series from search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ItemDetailFragmentTest {

    @Test
    public void railItemOpensMovieDetail() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = TvScreen.launchLanding();
        waitFor(() -> activity.getCurrentLandingFragment() != null
                && activity.getCurrentLandingFragment().getView() != null
                && activity.getCurrentLandingFragment().getView().findViewById(R.id.rv_landing_recycle_item) != null);
        idle(1000);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        waitFor(() -> "Night Harbour".equals(text(page, R.id.tv_item_detail_title)));
        assertEquals("A ferry pilot searches the harbour for her missing brother.", text(page, R.id.tv_item_detail_synopsis));
        assertEquals("Ada Lam\nBen Chow\nCara Yip", text(page, R.id.tv_item_detail_main_actors));
        assertEquals("Drama, Thriller", text(page, R.id.tv_additional_info_genre_info));
        // a guest is asked to sign in to watch
        waitFor(() -> activity.getString(R.string.item_detail_operation_login_txt)
                .equals(text(page, R.id.tv_item_detail_operation_left_btn)));
    }

    @Test
    public void searchResultOpensSeriesWithEpisodes() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = TvScreen.launchLanding();
        activity.findViewById(R.id.ib_landing_navigation_search_btn).performClick();
        idle(500);
        EditText input = activity.findViewById(R.id.et_search_input);
        input.setText("police");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.findViewById(R.id.rv_search_result) != null
                && texts(activity.findViewById(R.id.rv_search_result), R.id.tv_landing_rails_portrait_recycle_item_title).size() == 1);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> IntentUtils.getCurrentFragment() instanceof ItemDetailFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        waitFor(() -> "Harbour Police".equals(text(page, R.id.tv_item_detail_title)));
        RecyclerView episodes = page.findViewById(R.id.cl_item_detail_grid_episodes).findViewById(R.id.rv_item_detail_grid_episodes_season);
        waitFor(() -> episodes.getChildCount() == 3);
        assertEquals(Arrays.asList("The First Night", "Low Tide", "Fog Bank"), texts(episodes, R.id.tv_episode_title));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}

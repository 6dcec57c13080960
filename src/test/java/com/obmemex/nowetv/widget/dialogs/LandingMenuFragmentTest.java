package com.obmemex.nowetv.widget.dialogs;

import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;
import backend.Catalog;

import com.google.gson.JsonElement;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The side menu as a guest opens it from the header's menu button, and its language change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LandingMenuFragmentTest {

    /** The language the server calls ask for is kept statically; later tests start from this one. */
    private final String mLanguage = HttpConstants.getCurrentLanguage();

    @After
    public void tearDown() {
        HttpConstants.setCurrentLanguage(mLanguage);
    }

    @Test
    public void sideMenuListsNavItemsAndChangesLanguage() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = TvScreen.launchLanding();
        activity.findViewById(R.id.ib_landing_navigation_menu_btn).performClick();
        idle(500);
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LandingMenuFragment.class.getSimpleName());
        View root = menu.getDialog().getWindow().getDecorView();
        List<String> expected = new ArrayList<>();
        for (JsonElement item : Catalog.get().getAsJsonObject("app").getAsJsonArray("menu")) {
            expected.add(item.getAsJsonObject().get("title").getAsString());
        }
        // a guest has no profile group; the footer is always last
        expected.add(activity.getString(R.string.landing_navigation_menu_footer_txt));
        RecyclerView rows = root.findViewById(R.id.rv_landing_menu);
        waitFor(() -> rows.getChildCount() == expected.size());
        // each row's title takes an id of its own (View.generateViewId) for the menu's focus moves
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(expected, shown);

        // the footer's sub menu changes the language: picking Chinese restarts the landing page
        ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0).requestFocus();
        idle(500);
        RecyclerView subRows = root.findViewById(R.id.rv_landing_menu_submenu);
        waitFor(() -> subRows.getChildCount() == 1);
        subRows.getChildAt(0).findViewById(R.id.menu_submenu_dapter_view_holder_focus_id).performClick();
        idle(500);
        CommonDialogFragment languages = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialogFragment) {
                languages = (CommonDialogFragment) f;
            }
        }
        languages.getDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        idle(500);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), restart.getComponent().getClassName());
        // the server calls now ask for Chinese
        assertEquals("zh_tw", HttpConstants.getCurrentLanguage());
    }
}

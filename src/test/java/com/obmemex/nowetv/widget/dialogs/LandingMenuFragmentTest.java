/*
 * A guest opens the side menu with LEFT and walks its rows with RIGHT and DOWN. The test checks
 * that the rows are the catalog's menu titles followed by the footer, in that order. It then opens
 * the footer's language choice, picks the second option and checks that the landing activity
 * restarts and that the language used for server calls has changed. The language is static in
 * HttpConstants, so the value seen at construction is put back after the test.
 */
package com.obmemex.nowetv.widget.dialogs;

import static com.obmemex.nowetv.testing.TvScreen.drawn;
import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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

/** The side menu as a guest moves through it with the remote's keys, and its language change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LandingMenuFragmentTest {

    /** The language the server calls ask for is kept statically; later tests start from this one. */
    private final String mLanguage = HttpConstants.getCurrentLanguage();

    @After
    public void tearDown() {
        // Puts back the language captured when the test instance was created, even when an
        // assertion failed.
        HttpConstants.setCurrentLanguage(mLanguage);
    }

    @Test
    public void sideMenuMovesWithKeysAndChangesLanguage() throws Exception {
        BackendStandIn.start();
        LandingActivity activity = TvScreen.launchLanding();
        idle(1000);
        // left from the Home tab moves onto the header's menu button, which opens the menu
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // The dialog is found by the tag it is registered with, its simple class name.
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LandingMenuFragment.class.getSimpleName());
        waitFor(() -> menu != null && menu.getDialog() != null);
        View root = menu.getDialog().getWindow().getDecorView();
        List<String> expected = new ArrayList<>();
        // The expected rows are built from the catalog's menu titles in order, so the test follows
        // the catalog rather than hard-coded labels.
        for (JsonElement item : Catalog.get().getAsJsonObject("app").getAsJsonArray("menu")) {
            expected.add(item.getAsJsonObject().get("title").getAsString());
        }
        // a guest has no profile group; the footer is always last
        expected.add(activity.getString(R.string.landing_navigation_menu_footer_txt));
        RecyclerView rows = root.findViewById(R.id.rv_landing_menu);
        // Waiting for the row count makes sure every row is bound before the focus walk. It also
        // catches an extra row, such as a profile group shown to a guest.
        waitFor(() -> rows.getChildCount() == expected.size());
        // the menu slides in while it is drawn
        drawn(root, 500);

        // right moves from the close button onto the first row's title, down along the rows
        List<String> focused = new ArrayList<>();
        // The first focused title is recorded here, so the loop below starts at 1 and makes one
        // DOWN press for each remaining row.
        press(root, KeyEvent.KEYCODE_DPAD_RIGHT);
        focused.add(((TextView) root.findFocus()).getText().toString());
        for (int i = 1; i < expected.size(); i++) {
            press(root, KeyEvent.KEYCODE_DPAD_DOWN);
            focused.add(((TextView) root.findFocus()).getText().toString());
        }
        assertEquals(expected, focused);

        // the footer's sub menu changes the language: right onto its entry, center opens the
        // choice, down and center pick Chinese, which restarts the landing page
        press(root, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The focus must be on the footer sub menu's focus holder, because CENTER acts on that
        // entry.
        assertEquals(R.id.menu_submenu_dapter_view_holder_focus_id, root.findFocus().getId());
        press(root, KeyEvent.KEYCODE_DPAD_CENTER);
        // Every fragment is scanned and the last CommonDialogFragment found is kept. If none is
        // found, the dialog lookup below throws.
        CommonDialogFragment languages = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialogFragment) {
                languages = (CommonDialogFragment) f;
            }
        }
        View choices = languages.getDialog().getWindow().getDecorView();
        // One DOWN from the first option selects the second option, which is Chinese.
        press(choices, KeyEvent.KEYCODE_DPAD_DOWN);
        press(choices, KeyEvent.KEYCODE_DPAD_CENTER);
        // The restart is read from the intents the activity started; a null here means the
        // language change did not restart the page.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), restart.getComponent().getClassName());
        // the server calls now ask for Chinese
        assertEquals("zh_tw", HttpConstants.getCurrentLanguage());
    }
}

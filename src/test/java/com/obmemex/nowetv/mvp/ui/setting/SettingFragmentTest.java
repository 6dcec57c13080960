/*
 * Signs a viewer in, opens Account settings through the side menu, checks the account and version
 * lines, turns the score switch on and reopens the page to see that the setting was kept. Every
 * step uses remote keys and TvScreen's looper helpers. RxJava's computation scheduler is replaced
 * by a TestScheduler, so the login polling moves forward only when signIn advances that clock.
 * Both this hook and NMAF's device type are static state, and the teardown resets them.
 */
package com.obmemex.nowetv.mvp.ui.setting;

import static com.obmemex.nowetv.testing.TvScreen.drawn;
import static com.obmemex.nowetv.testing.TvScreen.idle;
import static com.obmemex.nowetv.testing.TvScreen.press;
import static com.obmemex.nowetv.testing.TvScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import backend.BackendStandIn;
import backend.Catalog;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.widget.dialogs.LandingMenuFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Account settings as a signed-in viewer opens them from the side menu (Your profile, Account
 * settings): the account and version show, the score switch turns on with the remote's center key
 * and the page reads the saved setting again when it reopens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingFragmentTest {

    /**
     * Takes the place of the computation scheduler for the whole test; time on it passes only
     * through advanceTimeBy.
     */
    private final TestScheduler mClock = new TestScheduler();

    @After
    public void tearDown() throws Exception {
        // The scheduler hook and the NMAF device type outlive the test, so they are put back here;
        // otherwise later tests in the same run would inherit a frozen clock and a TV device type.
        RxJavaPlugins.reset();
        TvScreen.setNmafDeviceType(null);
    }

    @Test
    public void accountSettingsShowTheAccountAndKeepTheScoreSwitch() throws Exception {
        BackendStandIn.start();
        // The hook must be installed before signIn, because the login screen sets up its polling
        // as it opens.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        LandingActivity landing = TvScreen.signIn(mClock, "viewer@example.com");
        // once the tabs are in, left from the Home tab moves onto the menu button, which opens the menu
        waitFor(() -> landing.getCurrentFocus() != null
                && landing.getCurrentFocus().getId() == R.id.tb_landing_navigation_indicator_txt);
        idle(1000);
        press(landing, KeyEvent.KEYCODE_DPAD_LEFT);
        // The menu dialog is registered under its simple class name as the tag. It is looked up
        // once, right after the LEFT press.
        DialogFragment menu = (DialogFragment) landing.getSupportFragmentManager()
                .findFragmentByTag(LandingMenuFragment.class.getSimpleName());
        waitFor(() -> menu != null && menu.getDialog() != null);
        View root = menu.getDialog().getWindow().getDecorView();
        // Draws the dialog window for half a second so its slide-in animation can move on before
        // any keys go to it.
        drawn(root, 500);
        // the profile group follows the catalog's menu items
        press(root, KeyEvent.KEYCODE_DPAD_RIGHT);
        // After the RIGHT press the focus is on the first menu row. One DOWN for each catalog menu
        // item moves it past them all. With 3 items, for example, 3 presses land on the fourth
        // row, which is the first row of the profile group.
        for (int i = 0; i < Catalog.get().getAsJsonObject("app").getAsJsonArray("menu").size(); i++) {
            press(root, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // RIGHT moves from the group's row into its sub entries, and the first of these must be
        // Account settings.
        press(root, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(landing.getString(R.string.landing_navigation_menu_account_setting_txt),
                ((TextView) root.findFocus()).getText().toString());
        press(root, KeyEvent.KEYCODE_DPAD_CENTER);
        // the menu slides out while it is drawn, and closes
        drawn(root, 500);
        // Both conditions are needed, because the settings fragment can become current while the
        // dialog is still attached.
        waitFor(() -> !menu.isAdded() && IntentUtils.getCurrentFragment() instanceof SettingFragment);
        View page = IntentUtils.getCurrentFragment().getView();
        // The progress bar being gone marks the point where the page has loaded the account data
        // it shows.
        waitFor(() -> page.findViewById(R.id.pb_setting).getVisibility() == View.GONE);
        assertEquals("viewer@example.com", text(page, R.id.tv_user_email));
        // The version line is built from the same format resource with the app's version name and
        // number, so a change to the format string does not break the test.
        assertEquals(landing.getString(R.string.setting_version_name_and_number, "5.54.0", 611), text(page, R.id.tv_setting_version));
        Switch score = page.findViewById(R.id.switch_setting_show_score);
        assertFalse(score.isChecked());

        // down from the header moves onto the page's score switch; center turns it on
        press(landing, KeyEvent.KEYCODE_DPAD_DOWN);
        // Draws the activity window for a second so the moving header can settle before the test
        // checks where the focus went.
        drawn(landing.getWindow().getDecorView(), 1000);
        waitFor(score::isFocused);
        press(landing, KeyEvent.KEYCODE_DPAD_CENTER);
        // The switch and the progress bar are waited on together, so the colour check below runs
        // only after the page has stopped working on the change.
        waitFor(() -> score.isChecked() && page.findViewById(R.id.pb_setting).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_setting_show_score_switch_on).getVisibility());
        // the focused switch shows its label in the accent colour
        assertEquals(landing.getColor(R.color.app_main_accent_color),
                ((TextView) page.findViewById(R.id.tv_setting_show_score_switch_on)).getCurrentTextColor());

        // reopened, the page shows the setting the server kept
        press(landing, KeyEvent.KEYCODE_BACK);
        // Opens Account settings again directly, without going back through the menu.
        IntentUtils.goToSettings();
        idle(500);
        View reopened = IntentUtils.getCurrentFragment().getView();
        // The check that the view differs from the first page makes sure the switch read below
        // belongs to the new page and not to the old one.
        waitFor(() -> reopened != page && reopened.findViewById(R.id.pb_setting).getVisibility() == View.GONE);
        waitFor(() -> ((Switch) reopened.findViewById(R.id.switch_setting_show_score)).isChecked());
    }

    /**
     * Reads the text of a TextView by id. A missing id or a view that is not a TextView makes the
     * test fail with an exception.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}

/*
 * Settings screen with the app version, an account URL, links to the terms and help pages, a
 * sign-out entry and three switches for sports scores, high bitrate and auto play. When the page
 * is populated, SettingViewModel is asked for each stored value and the matching switch is set.
 * Toggling a switch shows the progress bar and sends the new value to the view model; its callback
 * hides the bar and, for scores and auto play, puts the switch back and shows an error dialog on
 * failure. The on/off labels beside each switch are redrawn by populateSwitchText whenever the
 * value or the focus changes.
 */
package axis.androidtv.sdk.app.template.page.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.service.model.Page;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.PageFragment;
import axis.androidtv.sdk.app.utils.DialogUtils;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import javax.inject.Inject;

public class SettingFragment extends PageFragment {
    private static final String TAG = "SettingFragment";

    /**
     * Page paths looked up through PageActions when the terms or help entries are clicked; a path
     * with no known route does nothing.
     */
    public static final String TERMS_CONDITIONS_PATH = "/about/terms";
    public static final String USER_GUIDE_PATH = "/about/help";

    private SettingViewModel settingViewModel;

    private Unbinder unbinder;
    @Inject
    protected ConfigActions configActions;
    @Inject
    protected PageActions pageActions;
    @Inject
    protected AccountActions accountActions;

    @BindView(R.id.setting_sign_out)
    TextView signOutTextView;
    @BindView(R.id.account_detail_web_url)
    TextView accountDetailUrl;
    @BindView(R.id.setting_version)
    TextView versionTextView;
    @BindView(R.id.sports_scores_switch)
    Switch sportsScoreSwitch;
    @BindView(R.id.score_switch_on_text)
    TextView scoreOnTxt;
    @BindView(R.id.score_switch_off_text)
    TextView scoreOffTxt;
    @BindView(R.id.high_bitrate_off_text)
    TextView highBitrateOffTxt;
    @BindView(R.id.high_bitrate_on_text)
    TextView highBitrateOnTxt;
    @BindView(R.id.high_bitrate_switch)
    Switch highBitrateSwitch;
    @BindView(R.id.auto_play_switch)
    Switch autoPlaySwitch;
    @BindView(R.id.auto_play_on_text)
    TextView autoPlayOnTxt;
    @BindView(R.id.auto_play_off_text)
    TextView autoPlayOffTxt;
    @BindView(R.id.pb_page_load)
    ProgressBar progressBar;

    /**
     * Decides whether turning the high bitrate switch on shows the high bitrate dialog. The sync
     * callback sets it to the opposite of the stored value, and it becomes true once the view
     * model answers a change. Example: stored value true gives false here, so the checked event
     * raised by the sync's setChecked(true) shows no dialog; a later user change answered by the
     * view model sets it to true.
     */
    private boolean mHasSyncHighBitrate = false;

    /**
     * True while a failed change is being set back on its switch, so the checked-change handler
     * skips it.
     */
    private boolean mIsRollingBack = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getContext().getApplicationContext()).getMainComponent().inject(this);
        settingViewModel = new SettingViewModel(configActions, accountActions, subscriptions);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again on later calls, so binding and
        // setupLayout run only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_setting, container, false);
            this.unbinder = ButterKnife.bind(this, rootView);
            setupLayout(rootView);
        }

        return rootView;
    }

    @Override
    protected void setupLayout(View rootView) {
        super.setupLayout(rootView);
        // The version text is filled from a fixed version string and number passed to the
        // setting_version format resource.
        this.versionTextView.setText(getString(R.string.setting_version, "3.16.1", 261));
        this.accountDetailUrl.setText(getString(R.string.txt_account_detail_url, settingViewModel.getWebSiteUrl()));
        // When the top navigation bar is shown, the fragment leaves focus where it is; otherwise
        // focus starts on the sports scores switch.
        if (!isToNavigationVisible()) {
            this.sportsScoreSwitch.requestFocus();
        }
    }

    @OnClick({R.id.user_guide_faq, R.id.terms_conditions, R.id.setting_sign_out})
    protected void onBtnClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_sign_out:
                OpenPageUtils.openSignOutPage(this.getContext(), true);
                break;
            case R.id.terms_conditions:
                setUserGuideFAQClickListener(TERMS_CONDITIONS_PATH);
                break;
            case R.id.user_guide_faq:
                setUserGuideFAQClickListener(USER_GUIDE_PATH);
                break;
        }
    }

    /**
     * The two labels pass focus on to their switches, and the version row passes it to sign-out,
     * so D-pad focus lands only on controls. The switches only recolor their on/off text, because
     * focus changes the text color.
     */
    @OnFocusChange({R.id.show_sports_score_label, R.id.sports_scores_switch, R.id.high_bitrate_switch,
            R.id.auto_play_label, R.id.auto_play_switch, R.id.setting_version})
    protected void onViewFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.show_sports_score_label:
                if (focus) {
                    sportsScoreSwitch.requestFocus();
                }
                break;
            case R.id.sports_scores_switch:
                populateSwitchText(scoreOffTxt, scoreOnTxt, sportsScoreSwitch.isChecked(), focus);
                break;
            case R.id.auto_play_label:
                if (focus) {
                    autoPlaySwitch.requestFocus();
                }
                break;
            case R.id.auto_play_switch:
                populateSwitchText(autoPlayOffTxt, autoPlayOnTxt, autoPlaySwitch.isChecked(), focus);
                break;
            case R.id.high_bitrate_switch:
                populateSwitchText(highBitrateOffTxt, highBitrateOnTxt, highBitrateSwitch.isChecked(), focus);
                break;
            case R.id.setting_version:
                if (focus) {
                    signOutTextView.requestFocus();
                }
                break;
        }
    }

    /**
     * This also fires when a sync callback calls setChecked, so that shows the progress bar and
     * sends the value to the view model again; a rollback is skipped.
     */
    @OnCheckedChanged({R.id.sports_scores_switch, R.id.high_bitrate_switch, R.id.auto_play_switch})
    protected void onSwitchCheckedChanged(CompoundButton view, boolean isChecked) {
        if (mIsRollingBack) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        switch (view.getId()) {
            case R.id.sports_scores_switch:
                populateSwitchText(scoreOffTxt, scoreOnTxt, isChecked, sportsScoreSwitch.hasFocus());
                settingViewModel.onScoresSettingChange((isSuccess, isChange) -> scoreSettingChangeCallback(isSuccess, isChange), isChecked);
                break;
            case R.id.high_bitrate_switch:
                //show the high bit rate dialog only when the enable the setting
                if (mHasSyncHighBitrate && isChecked) {
                    DialogUtils.showHighBitrateDialog();
                }
                populateSwitchText(highBitrateOffTxt, highBitrateOnTxt, isChecked, highBitrateSwitch.hasFocus());
                // This callback only hides the progress bar and marks the setting as synced, so a
                // failed high bitrate change is not rolled back.
                settingViewModel.onHighBitrateSettingChange(getContext(), (isSuccess) -> highBitrateCallback(isSuccess), isChecked);
                break;
            case R.id.auto_play_switch:
                populateSwitchText(autoPlayOffTxt, autoPlayOnTxt, isChecked, autoPlaySwitch.hasFocus());
                settingViewModel.onAutoPlaySettingChange(((isSuccess, isChange) -> autoPlaySettingChange(isSuccess, isChange)), isChecked);
                break;
        }
    }

    /**
     * The second argument is the value that was requested; on failure the switch is set back to
     * its opposite and the SETTING_SHOW_SCORES_ERROR dialog is shown.
     */
    private void scoreSettingChangeCallback(boolean isSuccess, boolean isChecked) {
        progressBar.setVisibility(View.GONE);
        if (!isSuccess) {
            // Setting the switch back is skipped by onSwitchCheckedChanged, so no new request
            // is sent for the restored value.
            mIsRollingBack = true;
            sportsScoreSwitch.setChecked(!isChecked);
            mIsRollingBack = false;
            populateSwitchText(scoreOffTxt, scoreOnTxt, !isChecked, sportsScoreSwitch.hasFocus());
            DialogUtils.showDialogWithCode(DialogUtils.SETTING_SHOW_SCORES_ERROR);
        }
    }

    /**
     * Runs for success and failure alike, and after it the dialog in onSwitchCheckedChanged is
     * shown for any later change to on.
     */
    private void highBitrateCallback(boolean isSuccess) {
        progressBar.setVisibility(View.GONE);
        mHasSyncHighBitrate = true;
    }

    /**
     * Same rollback pattern as the score callback, but the dialog is SETTING_AUTO_PLAY_NEXT_ERROR.
     */
    private void autoPlaySettingChange(boolean isSuccess, boolean isChecked) {
        progressBar.setVisibility(View.GONE);
        if (!isSuccess) {
            mIsRollingBack = true;
            autoPlaySwitch.setChecked(!isChecked);
            mIsRollingBack = false;
            populateSwitchText(autoPlayOffTxt, autoPlayOnTxt, !isChecked, autoPlaySwitch.hasFocus());
            DialogUtils.showDialogWithCode(DialogUtils.SETTING_AUTO_PLAY_NEXT_ERROR);
        }
    }

    /**
     * Shows only the label for the current state and colors it by focus. Example: checked with
     * focus hides the off text, shows the on text and uses primary_accent; unchecked without focus
     * shows the off text in black_four.
     */
    private void populateSwitchText(final TextView offTxt, final TextView onTxt,
                                    final boolean isChecked, final boolean hasFocus) {
        if (isChecked) {
            offTxt.setVisibility(View.INVISIBLE);
            onTxt.setVisibility(View.VISIBLE);
            onTxt.setTextColor(getResources()
                    .getColor(hasFocus ? R.color.primary_accent : R.color.colorPrimary));
        } else {
            offTxt.setVisibility(View.VISIBLE);
            onTxt.setVisibility(View.INVISIBLE);
            offTxt.setTextColor(getResources()
                    .getColor(hasFocus ? R.color.primary_accent : R.color.black_four));
        }
    }

    private void setUserGuideFAQClickListener(String path) {
        // A null route means the path is not known to PageActions, and the click is ignored.
        PageRoute pageRoute = pageActions.lookupPageRouteWithPath(path);
        if (pageRoute != null) {
            // The route's own path is used, and the last argument is passed as false to
            // changePageWithExternal.
            pageActions.changePageWithExternal(getContext(), pageRoute.getPath(), false);
        }
    }

    private boolean isToNavigationVisible() {
        // Looks the bar up in the host activity's layout; a missing view counts as not visible.
        RelativeLayout navigationBar = getActivity().findViewById(R.id.navigation_bar);
        return navigationBar != null && navigationBar.getVisibility() == View.VISIBLE;
    }

    @Override
    protected boolean isDynamicPage() {
        return true;
    }

    @Override
    protected void onPopulate(Page page) {
        super.onPopulate(page);
        // Each sync callback sets its switch, and each setChecked that changes the state goes
        // through onSwitchCheckedChanged too.
        settingViewModel.syncScoreSetting(enable -> getScoreSettingCallback(enable));
        settingViewModel.syncHighBitrateSetting(getContext(), (enable) -> getHighBitrateCallback(enable));
        settingViewModel.syncAutoPlaySetting(enable -> getAutoPlaySettingCallback(enable));
    }

    private void getScoreSettingCallback(boolean enableValue) {
        sportsScoreSwitch.setChecked(enableValue);
        populateSwitchText(scoreOffTxt, scoreOnTxt, enableValue, sportsScoreSwitch.hasFocus());
    }

    private void getHighBitrateCallback(boolean enableValue) {
        // The flag is set before setChecked because setChecked can fire onSwitchCheckedChanged at
        // once, and that handler reads the flag to decide on the dialog.
        mHasSyncHighBitrate = !enableValue;
        highBitrateSwitch.setChecked(enableValue);
        populateSwitchText(highBitrateOffTxt, highBitrateOnTxt, enableValue, highBitrateSwitch.hasFocus());
    }

    private void getAutoPlaySettingCallback(boolean enableValue) {
        autoPlaySwitch.setChecked(enableValue);
        populateSwitchText(autoPlayOffTxt, autoPlayOnTxt, enableValue, autoPlaySwitch.hasFocus());
    }

    @Override
    public ProgressBar getPageProgressBar() {
        // Returns the same bar the switch handlers show and hide, so the base page uses this bar
        // for its own loading state.
        return progressBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the ButterKnife binding made in onCreateView.
        this.unbinder.unbind();
    }
}

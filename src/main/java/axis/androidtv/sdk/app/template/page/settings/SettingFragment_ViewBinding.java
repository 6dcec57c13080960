/*
 * Wires the settings fragment's layout to its fields and handlers. Every id is looked up as
 * required, so a layout without one fails at bind time. Three buttons send debounced clicks to
 * onBtnClicked. The version row, the two labels and the three switches send focus changes to
 * onViewFocusChange. The switches also send checked changes to onSwitchCheckedChanged. Each view
 * given a listener is kept in this class, so unbind can detach every listener after nulling the
 * fragment's fields.
 */
package axis.androidtv.sdk.app.template.page.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the settings page's views and links its clicks, focus changes and switch changes to the
 * fragment's handlers; unbind reverses all of it.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call.
   */
  private SettingFragment target;

  /**
   * Views that carry listeners are held here, apart from the fragment's fields. The user guide,
   * terms and label views have no fragment field, and unbind still needs them to remove their
   * listeners.
   */
  private View viewSettingSignOut;

  private View viewUserGuideFaq;

  private View viewTermsConditions;

  private View viewSettingVersion;

  private View viewShowSportsScoreLabel;

  private View viewSportsScoresSwitch;

  private View viewHighBitrateSwitch;

  private View viewAutoPlayLabel;

  private View viewAutoPlaySwitch;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, and castView throws
    // when the view is not the stated type, so the layout must keep both the id and the type.
    view = Utils.findRequiredView(source, R.id.setting_sign_out, "field 'signOutTextView' and method 'onBtnClicked'");
    target.signOutTextView = Utils.castView(view, R.id.setting_sign_out, "field 'signOutTextView'", TextView.class);
    viewSettingSignOut = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs its re-enable, so a fast double press reaches onBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three buttons share one handler; the clicked view passed in is the only thing that
        // tells them apart.
        target.onBtnClicked(clicked);
      }
    });
    // There is no field for this view, only a listener, so it is found with findRequiredView and
    // kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.user_guide_faq, "method 'onBtnClicked'");
    viewUserGuideFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_conditions, "method 'onBtnClicked'");
    viewTermsConditions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClicked(clicked);
      }
    });
    // No listener is attached, so this view is not saved here and unbind only nulls the fragment
    // field.
    target.accountDetailUrl = Utils.findRequiredViewAsType(source, R.id.account_detail_web_url, "field 'accountDetailUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_version, "field 'versionTextView' and method 'onViewFocusChange'");
    target.versionTextView = Utils.castView(view, R.id.setting_version, "field 'versionTextView'", TextView.class);
    viewSettingVersion = view;
    // The version row reacts to focus, not clicks; the handler is told both when focus is gained
    // and when it is lost.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onViewFocusChange(focused, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_sports_score_label, "method 'onViewFocusChange'");
    viewShowSportsScoreLabel = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onViewFocusChange(focused, hasFocus);
      }
    });
    // Each switch gets two listeners: focus changes go to the same handler as the labels, and
    // checked changes go to onSwitchCheckedChanged with the new state.
    view = Utils.findRequiredView(source, R.id.sports_scores_switch, "field 'sportsScoreSwitch' and method 'onViewFocusChange' and method 'onSwitchCheckedChanged'");
    target.sportsScoreSwitch = Utils.castView(view, R.id.sports_scores_switch, "field 'sportsScoreSwitch'", Switch.class);
    viewSportsScoresSwitch = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onViewFocusChange(focused, hasFocus);
      }
    });
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onSwitchCheckedChanged(button, isChecked);
      }
    });
    // The on/off captions have no listeners; only the fragment fields are set.
    target.scoreOnTxt = Utils.findRequiredViewAsType(source, R.id.score_switch_on_text, "field 'scoreOnTxt'", TextView.class);
    target.scoreOffTxt = Utils.findRequiredViewAsType(source, R.id.score_switch_off_text, "field 'scoreOffTxt'", TextView.class);
    target.highBitrateOffTxt = Utils.findRequiredViewAsType(source, R.id.high_bitrate_off_text, "field 'highBitrateOffTxt'", TextView.class);
    target.highBitrateOnTxt = Utils.findRequiredViewAsType(source, R.id.high_bitrate_on_text, "field 'highBitrateOnTxt'", TextView.class);
    // Same two-listener pattern as the sports-score switch.
    view = Utils.findRequiredView(source, R.id.high_bitrate_switch, "field 'highBitrateSwitch' and method 'onViewFocusChange' and method 'onSwitchCheckedChanged'");
    target.highBitrateSwitch = Utils.castView(view, R.id.high_bitrate_switch, "field 'highBitrateSwitch'", Switch.class);
    viewHighBitrateSwitch = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onViewFocusChange(focused, hasFocus);
      }
    });
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onSwitchCheckedChanged(button, isChecked);
      }
    });
    // Label with focus handling only; saved for unbind like the other label.
    view = Utils.findRequiredView(source, R.id.auto_play_label, "method 'onViewFocusChange'");
    viewAutoPlayLabel = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onViewFocusChange(focused, hasFocus);
      }
    });
    // Third switch, wired the same way as the other two.
    view = Utils.findRequiredView(source, R.id.auto_play_switch, "field 'autoPlaySwitch' and method 'onViewFocusChange' and method 'onSwitchCheckedChanged'");
    target.autoPlaySwitch = Utils.castView(view, R.id.auto_play_switch, "field 'autoPlaySwitch'", Switch.class);
    viewAutoPlaySwitch = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onViewFocusChange(focused, hasFocus);
      }
    });
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onSwitchCheckedChanged(button, isChecked);
      }
    });
    target.autoPlayOnTxt = Utils.findRequiredViewAsType(source, R.id.auto_play_on_text, "field 'autoPlayOnTxt'", TextView.class);
    target.autoPlayOffTxt = Utils.findRequiredViewAsType(source, R.id.auto_play_off_text, "field 'autoPlayOffTxt'", TextView.class);
    // Progress bar has no listener; it is the last field bound.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_page_load, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first; the listeners still capture target until they are removed
    // below.
    target.signOutTextView = null;
    target.accountDetailUrl = null;
    target.versionTextView = null;
    target.sportsScoreSwitch = null;
    target.scoreOnTxt = null;
    target.scoreOffTxt = null;
    target.highBitrateOffTxt = null;
    target.highBitrateOnTxt = null;
    target.highBitrateSwitch = null;
    target.autoPlaySwitch = null;
    target.autoPlayOnTxt = null;
    target.autoPlayOffTxt = null;
    target.progressBar = null;

    // Each saved view drops its listener, since every anonymous listener holds the fragment and
    // would keep it reachable from a view that outlives the binding.
    viewSettingSignOut.setOnClickListener(null);
    viewSettingSignOut = null;
    viewUserGuideFaq.setOnClickListener(null);
    viewUserGuideFaq = null;
    viewTermsConditions.setOnClickListener(null);
    viewTermsConditions = null;
    viewSettingVersion.setOnFocusChangeListener(null);
    viewSettingVersion = null;
    viewShowSportsScoreLabel.setOnFocusChangeListener(null);
    viewShowSportsScoreLabel = null;
    // Switches have both listeners cleared; the cast matches the one used when the checked
    // listener was set.
    viewSportsScoresSwitch.setOnFocusChangeListener(null);
    ((CompoundButton) viewSportsScoresSwitch).setOnCheckedChangeListener(null);
    viewSportsScoresSwitch = null;
    viewHighBitrateSwitch.setOnFocusChangeListener(null);
    ((CompoundButton) viewHighBitrateSwitch).setOnCheckedChangeListener(null);
    viewHighBitrateSwitch = null;
    viewAutoPlayLabel.setOnFocusChangeListener(null);
    viewAutoPlayLabel = null;
    viewAutoPlaySwitch.setOnFocusChangeListener(null);
    ((CompoundButton) viewAutoPlaySwitch).setOnCheckedChangeListener(null);
    viewAutoPlaySwitch = null;
  }
}

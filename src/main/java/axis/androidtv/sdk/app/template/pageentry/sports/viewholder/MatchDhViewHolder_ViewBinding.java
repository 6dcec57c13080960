/*
 * Binds the views of a match detail layout to the fields of a MatchDhViewHolder, and routes the
 * click and focus events of its watch, show/hide score and bookmark buttons to the holder's
 * handlers. The constructor looks up every view from the source view and registers the listeners.
 * unbind later clears the holder's fields and detaches those listeners. Each instance supports one
 * unbind, and a second call throws.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.widget.CustomTableRow;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MatchDhViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; setting it to null is how a repeated unbind is detected.
   */
  private MatchDhViewHolder target;

  /**
   * The three button views are kept so unbind can detach their listeners after the holder's own
   * fields are cleared.
   */
  private View watchBtnView;

  private View showHideScoreBtnView;

  private View addToMyListBtnView;

  @UiThread
  public MatchDhViewHolder_ViewBinding(final MatchDhViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field if the id is missing or
    // the view has another type, so the layout must contain every id used here.
    target.homeTeamName = Utils.findRequiredViewAsType(source, R.id.match_detail_title_home_team_name, "field 'homeTeamName'", TextView.class);
    target.awayTeamName = Utils.findRequiredViewAsType(source, R.id.match_detail_title_away_team_name, "field 'awayTeamName'", TextView.class);
    target.homeTeamScore = Utils.findRequiredViewAsType(source, R.id.match_detail_title_home_team_score, "field 'homeTeamScore'", TextView.class);
    target.awayTeamScore = Utils.findRequiredViewAsType(source, R.id.match_detail_title_away_team_score, "field 'awayTeamScore'", TextView.class);
    target.league = Utils.findRequiredViewAsType(source, R.id.match_detail_league, "field 'league'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.match_detail_time, "field 'timeTxt'", TextView.class);
    target.comingUpText = Utils.findRequiredViewAsType(source, R.id.match_detail_status, "field 'comingUpText'", TextView.class);
    // The description names the field and both handler methods, so a missing view reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.match_detail_watch_btn, "field 'watchBtn', method 'onClickListener', and method 'onFocusChange'");
    target.watchBtn = Utils.castView(view, R.id.match_detail_watch_btn, "field 'watchBtn'", TextView.class);
    watchBtnView = view;
    // All three buttons forward to the same onClickListener, so the holder must tell them apart
    // from the view passed in; the debouncing wrapper filters rapid repeat clicks before
    // forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Focus gain and loss are both forwarded, with the boolean true on gain.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_show_hide_score_btn, "field 'showHideScoreBtn', method 'onClickListener', and method 'onFocusChange'");
    target.showHideScoreBtn = Utils.castView(view, R.id.match_detail_show_hide_score_btn, "field 'showHideScoreBtn'", TextView.class);
    showHideScoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_detail_bookmark_btn, "field 'addToMyListBtn', method 'onClickListener', and method 'onFocusChange'");
    // Unlike the other two buttons, the bookmark view is cast to ImageButton, so its layout
    // element must be one.
    target.addToMyListBtn = Utils.castView(view, R.id.match_detail_bookmark_btn, "field 'addToMyListBtn'", ImageButton.class);
    addToMyListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.match_detail_logo, "field 'logoImage'", ImageView.class);
    target.mainActionLayout = Utils.findRequiredViewAsType(source, R.id.match_detail_main_action, "field 'mainActionLayout'", CustomTableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDhViewHolder target = this.target;
    // Reading target into a local first lets the fields be cleared after the instance reference is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamName = null;
    target.awayTeamName = null;
    target.homeTeamScore = null;
    target.awayTeamScore = null;
    target.league = null;
    target.timeTxt = null;
    target.comingUpText = null;
    target.watchBtn = null;
    target.showHideScoreBtn = null;
    target.addToMyListBtn = null;
    target.logoImage = null;
    target.mainActionLayout = null;

    // The anonymous listeners capture the holder, so detaching them stops the views from keeping
    // it reachable.
    watchBtnView.setOnClickListener(null);
    watchBtnView.setOnFocusChangeListener(null);
    watchBtnView = null;
    showHideScoreBtnView.setOnClickListener(null);
    showHideScoreBtnView.setOnFocusChangeListener(null);
    showHideScoreBtnView = null;
    addToMyListBtnView.setOnClickListener(null);
    addToMyListBtnView.setOnFocusChangeListener(null);
    addToMyListBtnView = null;
  }
}

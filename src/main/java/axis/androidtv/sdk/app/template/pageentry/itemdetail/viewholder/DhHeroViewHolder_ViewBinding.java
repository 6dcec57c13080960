/*
 * Binds the view fields of a DhHeroViewHolder to views found under a given root view and loads two
 * label strings from that view's resources. The constructor does every lookup. It also hooks click
 * and focus listeners on six interactive views to the holder's handlers. unbind reverses this: it
 * nulls the holder's view fields, detaches the six views' listeners and drops its own target, so
 * it can run only once per binding. ButterKnife's required lookups throw an IllegalStateException
 * when an id is absent or its view has the wrong type, so the layout must contain every id listed
 * here.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.widget.CustomRelativeLayout;
import axis.androidtv.sdk.app.ui.widget.CustomTableRow;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DhHeroViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private DhHeroViewHolder target;

  /**
   * The six views that get listeners are kept here, because unbind nulls the holder's fields
   * before it detaches the listeners and so can't reach these views through the holder.
   */
  private View synopsisLayoutView;

  private View bookmarkView;

  private View watchView;

  private View trailerView;

  private View subscribeView;

  private View signinView;

  @UiThread
  public DhHeroViewHolder_ViewBinding(DhHeroViewHolder target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and listeners; the description
    // strings passed alongside only feed the exception message when a lookup fails.
    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_item_detail_header_title, "field 'txtTitle'", TextView.class);
    target.txtSynopsis = Utils.findRequiredViewAsType(source, R.id.txt_dh_synopsis, "field 'txtSynopsis'", TextView.class);
    target.txtSynopsisMore = Utils.findRequiredViewAsType(source, R.id.synopsis_more, "field 'txtSynopsisMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dh_synopsis_layout, "field 'synopsisLayout', method 'onClickListener', and method 'synopsisLayoutFocusChange'");
    target.synopsisLayout = Utils.castView(view, R.id.dh_synopsis_layout, "field 'synopsisLayout'", CustomRelativeLayout.class);
    synopsisLayoutView = view;
    // ButterKnife's debouncing listener ignores a click while an earlier one is still pending, so
    // rapid repeated presses reach onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The synopsis area has its own focus handler, while all five buttons below share
    // onFocusChange.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.synopsisLayoutFocusChange(p0, p1);
      }
    });
    // All six clickable views route to the same onClickListener, so the holder has to tell them
    // apart by the View it is passed.
    view = Utils.findRequiredView(source, R.id.btn_bookmark, "field 'btnBookmark', method 'onClickListener', and method 'onFocusChange'");
    target.btnBookmark = Utils.castView(view, R.id.btn_bookmark, "field 'btnBookmark'", ImageButton.class);
    bookmarkView = view;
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
    target.imgBrandedTitle = Utils.findRequiredViewAsType(source, R.id.img_branded_title, "field 'imgBrandedTitle'", ImageView.class);
    // The action buttons are cast to TextView, not Button, so any TextView-based widget with these
    // ids satisfies the binding.
    view = Utils.findRequiredView(source, R.id.btn_item_detail_watch, "field 'btnWatch', method 'onClickListener', and method 'onFocusChange'");
    target.btnWatch = Utils.castView(view, R.id.btn_item_detail_watch, "field 'btnWatch'", TextView.class);
    watchView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_trailer, "field 'btnTrailer', method 'onClickListener', and method 'onFocusChange'");
    target.btnTrailer = Utils.castView(view, R.id.btn_trailer, "field 'btnTrailer'", TextView.class);
    trailerView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_item_detail_subscribe, "field 'btnSubscribe', method 'onClickListener', and method 'onFocusChange'");
    target.btnSubscribe = Utils.castView(view, R.id.btn_item_detail_subscribe, "field 'btnSubscribe'", TextView.class);
    subscribeView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_item_detail_sign_in, "field 'btnSignin', method 'onClickListener', and method 'onFocusChange'");
    target.btnSignin = Utils.castView(view, R.id.btn_item_detail_sign_in, "field 'btnSignin'", TextView.class);
    signinView = view;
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
    // The remaining views are bound as plain fields with no listeners, so unbind only has to null
    // them.
    target.rentalInformationTextView = Utils.findRequiredViewAsType(source, R.id.tvod_rental_information, "field 'rentalInformationTextView'", TextView.class);
    target.txtClassificationRating = Utils.findRequiredViewAsType(source, R.id.txt_classification_rating, "field 'txtClassificationRating'", TextView.class);
    target.txtCaptionsRating = Utils.findRequiredViewAsType(source, R.id.txt_captions_rating, "field 'txtCaptionsRating'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.txtNumOfSeasons = Utils.findRequiredViewAsType(source, R.id.txt_num_of_seasons, "field 'txtNumOfSeasons'", TextView.class);
    target.txtReleaseYear = Utils.findRequiredViewAsType(source, R.id.txt_released_year, "field 'txtReleaseYear'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txtSubtitle'", TextView.class);
    target.txtAudio = Utils.findRequiredViewAsType(source, R.id.txt_audio, "field 'txtAudio'", TextView.class);
    target.txtCaptionsRatingLine = Utils.findRequiredViewAsType(source, R.id.txt_captions_rating_line, "field 'txtCaptionsRatingLine'", TextView.class);
    target.txtDurationLine = Utils.findRequiredViewAsType(source, R.id.txt_duration_line, "field 'txtDurationLine'", TextView.class);
    target.txtSubtitleLine = Utils.findRequiredViewAsType(source, R.id.txt_subtitle_line, "field 'txtSubtitleLine'", TextView.class);
    target.txtAudioLine = Utils.findRequiredViewAsType(source, R.id.txt_audio_line, "field 'txtAudioLine'", TextView.class);
    target.metaDataLayout = Utils.findRequiredViewAsType(source, R.id.dh_meta_data_layout, "field 'metaDataLayout'", TableRow.class);
    target.cpLogoImage = Utils.findRequiredViewAsType(source, R.id.dh_cp_logo, "field 'cpLogoImage'", ImageView.class);
    target.mainActionLayout = Utils.findRequiredViewAsType(source, R.id.item_detail_main_actions, "field 'mainActionLayout'", CustomTableRow.class);

    // The labels are plain strings read from the root view's context, not views, so unbind leaves
    // them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.watchLabel = res.getString(R.string.btn_txt_main_action_watch);
    target.resumeLabel = res.getString(R.string.btn_txt_main_action_resume);
  }

  @Override
  @CallSuper
  public void unbind() {
    DhHeroViewHolder target = this.target;
    // A second call, or a call after the binding was cleared, fails here instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first, so this binding object stops pointing at the
    // holder even though it continues to clean up through the local copy.
    this.target = null;

    target.txtTitle = null;
    target.txtSynopsis = null;
    target.txtSynopsisMore = null;
    target.synopsisLayout = null;
    target.btnBookmark = null;
    target.imgBrandedTitle = null;
    target.btnWatch = null;
    target.btnTrailer = null;
    target.btnSubscribe = null;
    target.btnSignin = null;
    target.rentalInformationTextView = null;
    target.txtClassificationRating = null;
    target.txtCaptionsRating = null;
    target.txtDuration = null;
    target.txtNumOfSeasons = null;
    target.txtReleaseYear = null;
    target.txtSubtitle = null;
    target.txtAudio = null;
    target.txtCaptionsRatingLine = null;
    target.txtDurationLine = null;
    target.txtSubtitleLine = null;
    target.txtAudioLine = null;
    target.metaDataLayout = null;
    target.cpLogoImage = null;
    target.mainActionLayout = null;

    // The anonymous listeners capture the holder, so they are removed from each view; otherwise
    // the views would keep calling into an unbound holder and keep it reachable.
    synopsisLayoutView.setOnClickListener(null);
    synopsisLayoutView.setOnFocusChangeListener(null);
    synopsisLayoutView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView.setOnFocusChangeListener(null);
    bookmarkView = null;
    watchView.setOnClickListener(null);
    watchView.setOnFocusChangeListener(null);
    watchView = null;
    trailerView.setOnClickListener(null);
    trailerView.setOnFocusChangeListener(null);
    trailerView = null;
    subscribeView.setOnClickListener(null);
    subscribeView.setOnFocusChangeListener(null);
    subscribeView = null;
    signinView.setOnClickListener(null);
    signinView.setOnFocusChangeListener(null);
    signinView = null;
  }
}

/*
 * Connects the views of the item detail screen to the fields of an ItemDetailFragment, and later
 * drops those links. The constructor looks up forty-two views by id inside the given root and
 * assigns each one straight onto the fragment. unbind then nulls the same fields so the fragment
 * holds no views once its layout is gone. One binding serves one unbind, and the layout must
 * define every id.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomConstraintLayout;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomTextView;
import com.obmemex.nowetv.widget.TVLinearLayout;

public class ItemDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind nulls it so a repeated unbind can be detected.
   */
  private ItemDetailFragment target;

  /**
   * source is the view searched for every id; it is not kept after the constructor returns.
   */
  public ItemDetailFragment_ViewBinding(ItemDetailFragment target, View source) {
    this.target = target;

    // Every lookup throws an exception naming the field when its id is absent from source or the
    // view found is not of the requested class. One missing view therefore stops the whole
    // binding, and fields assigned before that point stay set.
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_item_detail_background, "field 'mIvBackground'", CustomImageCardView.class);
    // Three containers are bound here, a ConstraintLayout, a NestedScrollView and a
    // CustomConstraintLayout, and each is required like every other view.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mRootContainer'", ConstraintLayout.class);
    target.mSvRoot = Utils.findRequiredViewAsType(source, R.id.sv_item_detail, "field 'mSvRoot'", NestedScrollView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_item_detail_root, "field 'mClRoot'", CustomConstraintLayout.class);
    // The title and poster fields use the project's custom widget classes, so the layout must
    // declare those exact classes or a subclass for the type check to pass.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_title, "field 'mTvTitle'", CustomTextView.class);
    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", CustomImageCardView.class);
    // mIvLibraryIcon is a plain ImageView, unlike the poster and background, which use
    // CustomImageCardView.
    target.mIvLibraryIcon = Utils.findRequiredViewAsType(source, R.id.iv_library_icon, "field 'mIvLibraryIcon'", ImageView.class);
    target.mTvMainActors = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_main_actors, "field 'mTvMainActors'", CustomTextView.class);
    target.mTvClassification = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_classification, "field 'mTvClassification'", CustomTextView.class);
    target.mTvItemDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_duration, "field 'mTvItemDuration'", CustomTextView.class);
    target.mTvItemLang = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_lang, "field 'mTvItemLang'", CustomTextView.class);
    target.mTvItemSubLang = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_sub_lang, "field 'mTvItemSubLang'", CustomTextView.class);
    target.mTvEpisodesCount = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_episodes_count, "field 'mTvEpisodesCount'", CustomTextView.class);
    // The synopsis is bound twice: as inline text, and as a popup text view with its own
    // container.
    target.mTvSynopsis = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_synopsis, "field 'mTvSynopsis'", TextView.class);
    target.mTvSynopsisPopup = Utils.findRequiredViewAsType(source, R.id.tv_synopsis_popup, "field 'mTvSynopsisPopup'", TextView.class);
    target.mClSynopsisPopupRoot = Utils.findRequiredViewAsType(source, R.id.cl_synopsis_popup_root, "field 'mClSynopsisPopupRoot'", CustomConstraintLayout.class);
    // The operation views are a custom LinearLayout, three custom text views and one ImageButton.
    target.mLlOperationRoot = Utils.findRequiredViewAsType(source, R.id.ll_item_detail_operation, "field 'mLlOperationRoot'", TVLinearLayout.class);
    target.mTvOperationLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_operation_left_btn, "field 'mTvOperationLeft'", CustomTextView.class);
    target.mTvOperationRight = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_operation_right_btn, "field 'mTvOperationRight'", CustomTextView.class);
    target.mTvTrailer = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_trailer_btn, "field 'mTvTrailer'", CustomTextView.class);
    target.mIbKeep = Utils.findRequiredViewAsType(source, R.id.ib_item_detail_keep, "field 'mIbKeep'", ImageButton.class);
    // The additional info block pairs each of genre, end date and rental period with a
    // ConstraintLayout Group, which sets the visibility of all the views it references at once.
    // Each of these also gets an info text view and a title text view.
    target.mClAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.cl_item_detail_additional_info, "field 'mClAdditionalInfo'", ConstraintLayout.class);
    target.mAdditionalInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_additional_info_title, "field 'mAdditionalInfoTitle'", TextView.class);
    target.mGroupGenre = Utils.findRequiredViewAsType(source, R.id.group_additional_info_genre, "field 'mGroupGenre'", Group.class);
    target.mTvGenreInfo = Utils.findRequiredViewAsType(source, R.id.tv_additional_info_genre_info, "field 'mTvGenreInfo'", TextView.class);
    target.mTvGenreTitle = Utils.findRequiredViewAsType(source, R.id.tv_additional_info_genre_title, "field 'mTvGenreTitle'", TextView.class);
    target.mGroupEndDate = Utils.findRequiredViewAsType(source, R.id.group_additional_info_end_date, "field 'mGroupEndDate'", Group.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_additional_info_end_date_info, "field 'mTvEndDate'", TextView.class);
    target.mTvEndDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_additional_info_end_date_title, "field 'mTvEndDateTitle'", TextView.class);
    target.mGroupRentalPeriod = Utils.findRequiredViewAsType(source, R.id.group_additional_info_rental_period, "field 'mGroupRentalPeriod'", Group.class);
    target.mTvRentalPeriod = Utils.findRequiredViewAsType(source, R.id.tv_additional_info_rental_period_info, "field 'mTvRentalPeriod'", TextView.class);
    target.mTvRentalPeriodTitle = Utils.findRequiredViewAsType(source, R.id.tv_additional_info_rental_period_title, "field 'mTvRentalPeriodTitle'", TextView.class);
    target.mTvRentalInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_rental_info, "field 'mTvRentalInfo'", TextView.class);
    target.mTvReturnToTop = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_return_to_top, "field 'mTvReturnToTop'", CustomTextView.class);
    // The sports fields cover the score, league name and match time, a show or hide score control
    // and two badges. mllShowHideScore keeps its lower-case spelling, which must match the
    // fragment field exactly.
    target.mTvSportsScore = Utils.findRequiredViewAsType(source, R.id.tv_sports_score, "field 'mTvSportsScore'", CustomTextView.class);
    target.mLlLeagueNameAndMatchTime = Utils.findRequiredViewAsType(source, R.id.ll_league_name_and_match_time, "field 'mLlLeagueNameAndMatchTime'", LinearLayout.class);
    target.mTvLeagueName = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'mTvLeagueName'", CustomTextView.class);
    target.mTvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'mTvMatchTime'", CustomTextView.class);
    target.mTvShowHideScore = Utils.findRequiredViewAsType(source, R.id.tv_show_hide_score, "field 'mTvShowHideScore'", CustomTextView.class);
    target.mllShowHideScore = Utils.findRequiredViewAsType(source, R.id.ll_show_hide_score, "field 'mllShowHideScore'", LinearLayout.class);
    target.mComingUpBadge = Utils.findRequiredViewAsType(source, R.id.tv_sports_coming_up_badge, "field 'mComingUpBadge'", CustomTextView.class);
    target.mLiveBadge = Utils.findRequiredViewAsType(source, R.id.tv_sports_live_badge, "field 'mLiveBadge'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ItemDetailFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then clears the fragment's forty-two view fields
    // below in the same order they were bound.
    this.target = null;

    // After this runs, code in the fragment that touches these fields sees null, so view work must
    // stop once unbind has been called.
    target.mIvBackground = null;
    target.mRootContainer = null;
    target.mSvRoot = null;
    target.mClRoot = null;
    target.mTvTitle = null;
    target.mIvPoster = null;
    target.mIvLibraryIcon = null;
    target.mTvMainActors = null;
    target.mTvClassification = null;
    target.mTvItemDuration = null;
    target.mTvItemLang = null;
    target.mTvItemSubLang = null;
    target.mTvEpisodesCount = null;
    target.mTvSynopsis = null;
    target.mTvSynopsisPopup = null;
    target.mClSynopsisPopupRoot = null;
    target.mLlOperationRoot = null;
    target.mTvOperationLeft = null;
    target.mTvOperationRight = null;
    target.mTvTrailer = null;
    target.mIbKeep = null;
    target.mClAdditionalInfo = null;
    target.mAdditionalInfoTitle = null;
    target.mGroupGenre = null;
    target.mTvGenreInfo = null;
    target.mTvGenreTitle = null;
    target.mGroupEndDate = null;
    target.mTvEndDate = null;
    target.mTvEndDateTitle = null;
    target.mGroupRentalPeriod = null;
    target.mTvRentalPeriod = null;
    target.mTvRentalPeriodTitle = null;
    target.mTvRentalInfo = null;
    target.mTvReturnToTop = null;
    target.mTvSportsScore = null;
    target.mLlLeagueNameAndMatchTime = null;
    target.mTvLeagueName = null;
    target.mTvMatchTime = null;
    target.mTvShowHideScore = null;
    target.mllShowHideScore = null;
    target.mComingUpBadge = null;
    target.mLiveBadge = null;
  }
}

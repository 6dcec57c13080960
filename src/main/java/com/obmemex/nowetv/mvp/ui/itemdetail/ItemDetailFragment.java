/*
 * Drives the item detail screen of a D-pad TV app for three kinds of content: a single title
 * (product), a series, or a sports fixture. initViews looks up the included sections, and
 * initEventAndData wires the listeners and asks the presenter for fixture or item data, so the id
 * and flag setters must be called before it. The public success and callback methods then fill the
 * views and request app config and subscription state, from which the operation buttons are
 * chosen. The chosen actions are stored in OPERATION_LEFT_CURRENT and OPERATION_RIGHT_CURRENT and
 * later read by onClick. Focus handling shares mLastFocusedView and mOperationLostFocused among
 * the key, focus and click handlers.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import dagger.hilt.android.AndroidEntryPoint;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.DirectorAndActor;
import com.obmemex.nowetv.mvp.model.network.response.FixtureDetail;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.itemdetail.ItemDetailFragmentPresenter;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.mvp.ui.itemdetail.adapter.ItemDetailDirectorsAndActorsAdapter;
import com.obmemex.nowetv.mvp.ui.itemdetail.adapter.ItemDetailGridEpisodesAdapter;
import com.obmemex.nowetv.mvp.ui.itemdetail.adapter.ItemDetailTrailersAdapter;
import com.obmemex.nowetv.nmaf.model.TvodEndDateTime;
import com.obmemex.nowetv.utils.CollectionUtils;
import com.obmemex.nowetv.utils.DisplayUtils;
import com.obmemex.nowetv.utils.FirebaseAnalyticsUtils;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.MyRentalUtils;
import com.obmemex.nowetv.utils.PaymentUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.utils.callback.KeyEventEnum;
import com.obmemex.nowetv.utils.reactive.entity.UserRailBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;
import com.obmemex.nowetv.widget.CustomConstraintLayout;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomTextView;
import com.obmemex.nowetv.widget.TVLinearLayout;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;
import com.obmemex.nowetv.widget.dialogs.CommonDialogFragment;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.utilities.NMAFContentWiseTrackIdManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

/**
 * A single fragment instance is the click, layout-change and focus listener for several views, so
 * each of those callbacks tells the sources apart by view id or reference.
 */
@AndroidEntryPoint
public class ItemDetailFragment extends Hilt_ItemDetailFragment implements
        View.OnClickListener, View.OnLayoutChangeListener, View.OnFocusChangeListener {

    /**
     * Attached to this view and registered as a lifecycle observer in addLifeCycleObserver; every
     * data load below goes through it.
     */
    @Inject
    ItemDetailFragmentPresenter mPresenter;

    /**
     * isLogin() is queried at each decision instead of being cached, so every branch sees the
     * login state current at that moment.
     */
    @Inject
    DataManager mDataManager;

    @Inject
    RouterRxBus mRouteRxBus;

    /**
     * Receives an add or remove playlist bean only after a list change succeeded.
     */
    @Inject
    UserRailRxBus mUserRailRxBus;

    /**
     * Supplies the UI language, which picks the language-list divider, and the payment switch,
     * which picks between the two call-to-action builders.
     */
    @Inject
    PrefsHelper mPrefsHelper;

    /**
     * Gets its background color from the theme in setTheme.
     */
    @BindView(R.id.cl_root)
    ConstraintLayout mRootContainer;

    /**
     * Target of the ConstraintSet edits: the library icon reposition for fixtures and the
     * episodes-first reorder for accessible series.
     */
    @BindView(R.id.cl_item_detail_root)
    CustomConstraintLayout mClRoot;

    /**
     * Hidden when focus moves down into the content and shown again when the operation row regains
     * a focused child; the theme sets a gradient foreground over it.
     */
    @BindView(R.id.iv_item_detail_background)
    CustomImageCardView mIvBackground;

    @BindView(R.id.iv_library_icon)
    ImageView mIvLibraryIcon;

    @BindView(R.id.iv_poster)
    CustomImageCardView mIvPoster;

    /**
     * Full-synopsis overlay opened by clicking the short synopsis; its key interceptor closes it
     * on BACK.
     */
    @BindView(R.id.cl_synopsis_popup_root)
    CustomConstraintLayout mClSynopsisPopupRoot;

    @BindView(R.id.tv_item_detail_title)
    CustomTextView mTvTitle;

    /**
     * The coming-up badge also carries the end-of-match text; showSportsBadge picks the text from
     * mCurrentMatchStatus.
     */
    @BindView(R.id.tv_sports_coming_up_badge)
    CustomTextView mComingUpBadge;

    @BindView(R.id.tv_sports_live_badge)
    CustomTextView mLiveBadge;

    @BindView(R.id.ll_league_name_and_match_time)
    LinearLayout mLlLeagueNameAndMatchTime;

    @BindView(R.id.tv_league_name)
    CustomTextView mTvLeagueName;

    @BindView(R.id.tv_match_time)
    CustomTextView mTvMatchTime;

    /**
     * Truncated synopsis; clicking it opens the popup, which holds the full text.
     */
    @BindView(R.id.tv_item_detail_synopsis)
    TextView mTvSynopsis;

    @BindView(R.id.tv_synopsis_popup)
    TextView mTvSynopsisPopup;

    @BindView(R.id.tv_item_detail_main_actors)
    CustomTextView mTvMainActors;

    @BindView(R.id.tv_item_detail_classification)
    CustomTextView mTvClassification;

    @BindView(R.id.tv_item_detail_duration)
    CustomTextView mTvItemDuration;

    @BindView(R.id.tv_item_detail_lang)
    CustomTextView mTvItemLang;

    @BindView(R.id.tv_item_detail_sub_lang)
    CustomTextView mTvItemSubLang;

    /**
     * Only filled for series (mIsProduct false) inside showItemInfos.
     */
    @BindView(R.id.tv_item_detail_episodes_count)
    CustomTextView mTvEpisodesCount;


    /**
     * The trailers section is looked up in initViews rather than bound, because its children reuse
     * ids that the episodes section also has, so each lookup is scoped to its own container.
     */
    ConstraintLayout mClTrailers;
    TvLinearRecyclerView mRvTrailers;
    TextView mTvTrailersTitle;

    @BindView(R.id.tv_additional_info_title)
    TextView mAdditionalInfoTitle;

    @BindView(R.id.tv_additional_info_genre_title)
    TextView mTvGenreTitle;

    @BindView(R.id.tv_additional_info_genre_info)
    TextView mTvGenreInfo;

    @BindView(R.id.tv_additional_info_end_date_title)
    TextView mTvEndDateTitle;

    @BindView(R.id.tv_additional_info_end_date_info)
    TextView mTvEndDate;

    @BindView(R.id.tv_additional_info_rental_period_title)
    TextView mTvRentalPeriodTitle;

    @BindView(R.id.tv_additional_info_rental_period_info)
    TextView mTvRentalPeriod;

    /**
     * The directors-and-actors section is found by scoped lookups in initViews; it is a horizontal
     * list titled from resources.
     */
    ConstraintLayout mClDirectorAndActor;
    TvLinearRecyclerView mRvDirectorsAndActors;
    TextView mTvDirectorAndActor;

    /**
     * The episodes grid shares child ids with the trailers section and is found the same scoped
     * way.
     */
    ConstraintLayout mClEpisodes;
    TvLinearRecyclerView mRvEpisodes;
    TextView mTvEpisodeTitle;

    @BindView(R.id.cl_item_detail_additional_info)
    ConstraintLayout mClAdditionalInfo;

    @BindView(R.id.sv_item_detail)
    NestedScrollView mSvRoot;

    @BindView(R.id.tv_item_detail_rental_info)
    TextView mTvRentalInfo;

    /**
     * Operation row whose key interceptor and child-focus callback drive the scroll-to-content and
     * back-to-top behaviour.
     */
    @BindView(R.id.ll_item_detail_operation)
    TVLinearLayout mLlOperationRoot;

    /**
     * The left button's action is the value in OPERATION_LEFT_CURRENT; the right button's is
     * OPERATION_RIGHT_CURRENT.
     */
    @BindView(R.id.tv_item_detail_operation_left_btn)
    CustomTextView mTvOperationLeft;

    @BindView(R.id.tv_item_detail_operation_right_btn)
    CustomTextView mTvOperationRight;

    /**
     * Like or keep button; setLikeButton toggles its activated state, which the selector drawables
     * use for the icon.
     */
    @BindView(R.id.ib_item_detail_keep)
    ImageButton mIbKeep;

    /**
     * Wired with listeners only in getFixtureDetailSuccess, so it reacts only on the sports path.
     */
    @BindView(R.id.tv_show_hide_score)
    CustomTextView mTvShowHideScore;

    @BindView(R.id.ll_show_hide_score)
    LinearLayout mllShowHideScore;

    @BindView(R.id.tv_item_detail_trailer_btn)
    CustomTextView mTvTrailer;

    @BindView(R.id.tv_item_detail_return_to_top)
    CustomTextView mTvReturnToTop;

    /**
     * These groups stay at their layout visibility until showAdditionalInfo or
     * showAdditionalInfoRentalPeriod has data for them.
     */
    @BindView(R.id.group_additional_info_genre)
    Group mGroupGenre;

    @BindView(R.id.group_additional_info_end_date)
    Group mGroupEndDate;

    @BindView(R.id.group_additional_info_rental_period)
    Group mGroupRentalPeriod;

    @BindView(R.id.tv_sports_score)
    CustomTextView mTvSportsScore;

    /**
     * Built in initEventAndData and handed to the directors-and-actors adapter, so it exists
     * before any data callback can run.
     */
    private BaseViewHolder.OnItemClickListener mActorAndDirectorClickListener;

    /**
     * For fixtures this is built by covertFixtureDetailToItemDetail, so playback, payment,
     * subscription and analytics code can use one model on every path.
     */
    private ItemDetail mItemDetail;
    private FixtureDetail mFixtureDetail;

    /**
     * When true, the left button opens the HBO route instead of starting playback.
     */
    private boolean mIsHbo;
    /**
     * Result of PaymentUtils.isItemAccessable in setIsItemAccessable; it gates score visibility,
     * episode subscribed flags, the button branch and rental info.
     */
    private boolean mIsItemAccessable;
    private boolean mIsShowOperation;
    /**
     * Button in the operation row that gets focus back when the row itself gains focus or
     * return-to-top is clicked; it may be null.
     */
    private View mLastFocusedView;
    /**
     * Set when DPAD_DOWN leaves the operation row on non-sports pages; operationChildFocus reads
     * it once to scroll back to the top and clears it.
     */
    private boolean mOperationLostFocused;

    /**
     * Selects the product branches (single title) over the series branches throughout the class.
     */
    private boolean mIsProduct;
    private boolean mIsSports;
    /**
     * Item and fixture ids plus the three tracking values arrive through the setters and are read
     * by initEventAndData, the click handlers and the tracking calls.
     */
    private String mItemId;
    private String mFixtureId;
    private String mTrackId;
    private String mSessionId;
    private String mUxReference;
    /**
     * Written by onLayoutChange with whether the last synopsis line is ellipsized.
     */
    private boolean mIsTextViewEllipsis = false;
    /**
     * Library id of the product, of the first episode of a series, or of the fixture; in
     * showOperationButton an empty value for a logged-in user leads to the direct watch branch.
     */
    private String mFirstEpisodeLibraryId;

    /**
     * Action codes compared by onClick; each value is distinct.
     */
    private int OPERATION_SIGN_IN = 0;
    private int OPERATION_WATCH = 1;
    private int OPERATION_SUBSCRIBE = 2;
    private int OPERATION_REDEEM = 3;
    private int OPERATION_GETPASS = 4;

    /**
     * -1 matches none of the action codes, so a button does nothing on click until a show or
     * update method assigns an action.
     */
    private int OPERATION_LEFT_CURRENT = -1;
    private int OPERATION_RIGHT_CURRENT = -1;

    private List<View> mVisiblityViews = new ArrayList<>();
    private String mPriceString = "";

    /**
     * Match status ids compared with FixtureDetail.getMatchStatusId(); the initial 0 matches none,
     * so showSportsBadge hides both badges until a status arrives.
     */
    private final int PREMATCH = 1;
    private final int LIVE = 2;
    private final int END = 3;
    private int mCurrentMatchStatus = 0;
    /**
     * Account setting for showing scores, delivered through getScoreSettingCallback.
     */
    private boolean mSettingShowScore = false;
    /**
     * Compared case-insensitively with the item status in showOperationButtonWithSubInfos to hide
     * the operation row for expired PPV items.
     */
    private final String ITEM_OFF_AIR = "expired";

    /**
     * Requires mItemDetail, and the views found in initViews, because setThemeTextColor also
     * colors the section titles. Text color and root background come from the theme for every
     * theme; only HBO and VIU also get white-variant drawables and the background mask.
     */
    private void setTheme() {
        ThemeUtils.Theme theme = ThemeUtils.getThemeForDetailPage(mItemDetail.getLibId());

        this.setThemeTextColor(ThemeUtils.getTextColorByTheme(theme));
        mRootContainer.setBackgroundColor(ThemeUtils.getBackgroundColorByTheme(theme));
        switch (theme) {
            case HBO:
                this.setHGOTheme();
                break;
            case VIU:
                this.setViuTheme();
                break;
        }
    }

    /**
     * Applies the same white classification, keep and synopsis drawables and the same
     * black-to-transparent mask as setViuTheme.
     */
    private void setHGOTheme() {
        mTvClassification.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_detail_shape_classification_txt_background_white));
        mIbKeep.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.common_selector_cardview_background_with_border_color_white));
        mIbKeep.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_detail_selector_keep_icon_inactive_white));
        this.setBackgroundMask(new int[]{ContextCompat.getColor(getContext(), R.color.colorBlack2), ContextCompat.getColor(getContext(), R.color.transparent)});
        mTvSynopsis.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_detail_selector_synopsis_background_white));
    }

    private void setViuTheme() {
        mTvClassification.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_detail_shape_classification_txt_background_white));
        mIbKeep.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.common_selector_cardview_background_with_border_color_white));
        mIbKeep.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_detail_selector_keep_icon_inactive_white));
        this.setBackgroundMask(new int[]{ContextCompat.getColor(getContext(), R.color.colorBlack2), ContextCompat.getColor(getContext(), R.color.transparent)});
        mTvSynopsis.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_detail_selector_synopsis_background_white));
    }

    /**
     * With BOTTOM_TOP, the first color sits at the bottom edge: colorBlack2 at the bottom fading
     * to transparent at the top, drawn as the foreground over the background image.
     */
    private void setBackgroundMask(int[] mediumColors) {
        GradientDrawable maskDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mediumColors);
        mIvBackground.setImageForeground(maskDrawable);
    }

    private void setSynopsisBackgroundColor(int color) {
        StateListDrawable synopsisDrawable = (StateListDrawable) mTvSynopsis.getBackground();
        this.setDrawableColor(synopsisDrawable, color);
        mTvSynopsis.setBackground(synopsisDrawable);
    }

    /**
     * Recolors only shape, gradient or color drawables; any other drawable type is left unchanged.
     */
    private void setDrawableColor(Drawable drawable, int color) {
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    /**
     * Covers the metadata lines, the additional-info labels and the three section titles, so all
     * of them must be non-null (initViews must have run).
     */
    private void setThemeTextColor(int color) {
        mTvTitle.setTextColor(color);
        mTvSynopsis.setTextColor(color);
        mTvMainActors.setTextColor(color);
        mTvClassification.setTextColor(color);
        mTvItemDuration.setTextColor(color);
        mTvItemLang.setTextColor(color);
        mTvItemSubLang.setTextColor(color);
        mTvEpisodesCount.setTextColor(color);

        // additional info
        mAdditionalInfoTitle.setTextColor(color);
        mTvGenreInfo.setTextColor(color);
        mTvGenreTitle.setTextColor(color);
        mTvEndDate.setTextColor(color);
        mTvEndDateTitle.setTextColor(color);
        mTvRentalPeriod.setTextColor(color);
        mTvRentalPeriodTitle.setTextColor(color);
        mTvEpisodeTitle.setTextColor(color);
        mTvDirectorAndActor.setTextColor(color);
        mTvTrailersTitle.setTextColor(color);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_detail_fragment;
    }

    /**
     * Trailers and episodes use four-column grids and directors and actors a horizontal linear
     * list. Each inner lookup is made on its own container because the containers reuse the same
     * child ids.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
         mIvBackground.setImageSize(ImageSize.ITEM_DETAIL_BACKGROUND_WIDTH_PX, ImageSize.ITEM_DETAIL_BACKGROUND_HEIGHT_PX);
        mClDirectorAndActor = mRootView.findViewById(R.id.cl_item_detail_directors_and_actors);
        mRvDirectorsAndActors = mClDirectorAndActor.findViewById(R.id.rv_landing_recycle_item);
        mRvDirectorsAndActors.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTvDirectorAndActor = mClDirectorAndActor.findViewById(R.id.tv_landing_recycle_item_title);

        mClTrailers = mRootView.findViewById(R.id.cl_item_detail_trailers);
        mRvTrailers = mClTrailers.findViewById(R.id.rv_item_detail_grid_episodes_season);
        mRvTrailers.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        mTvTrailersTitle = mClTrailers.findViewById(R.id.tv_episode_title);

        mClEpisodes = mRootView.findViewById(R.id.cl_item_detail_grid_episodes);
        mRvEpisodes = mClEpisodes.findViewById(R.id.rv_item_detail_grid_episodes_season);
        mRvEpisodes.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mTvEpisodeTitle = mClEpisodes.findViewById(R.id.tv_episode_title);
    }

    /**
     * The view is attached first, then the presenter is registered to follow this fragment's
     * lifecycle.
     */
    @Override
    protected void addLifeCycleObserver() {
        mPresenter.attachView(this);
        this.getLifecycle().addObserver(mPresenter);
    }

    /**
     * Reads mIsSports, mItemId, mFixtureId and mIsProduct, so the setters must have run before
     * this. Sports pages request fixture detail with both ids; all others request item data with
     * the product flag. Both bus subscriptions are set up after the data request.
     */
    @Override
    protected void initEventAndData() {
        mTvSynopsis.setOnClickListener(this);
        mTvOperationLeft.setOnClickListener(this);
        mTvOperationRight.setOnClickListener(this);
        mTvReturnToTop.setOnClickListener(this);
        mTvReturnToTop.setOnFocusChangeListener(this);
        mRvEpisodes.setOnFocusChangeListener(this);

        // Both lambdas only forward to the private handlers further down so the row's behaviour
        // lives in this class.
        mLlOperationRoot.setDispatchKeyEventIntercepter(keyEvent -> operationDispatchKeyEvent(keyEvent));
        mLlOperationRoot.setChildFocusEvent((oldFocus, newFocus) -> operationChildFocus(oldFocus, newFocus));
        mLlOperationRoot.setOnFocusChangeListener(this);

        mIbKeep.setOnClickListener(this);

        // While the popup shows, its key events go to synopsisPopupDispatchKeyEvent, which closes
        // it on BACK.
        mClSynopsisPopupRoot.setDispatchKeyEventIntercepter(keyEvent -> synopsisPopupDispatchKeyEvent(keyEvent));

        mActorAndDirectorClickListener = new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(Context context, Object item, int position) {
                IntentUtils.handleActorItemClick(context, item, position);
            }
        };

        if (mIsSports) {
            mPresenter.getFixtureDetail(mItemId, mFixtureId, mDataManager.isLogin());
        } else {
            mPresenter.getItemData(mIsProduct, mItemId, mDataManager.isLogin());
        }

        mPresenter.initRouterRxBus(mDataManager.isLogin());
        mPresenter.initProfileRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null result shows the empty-data dialog instead. The tracking values are copied onto the
     * detail so later playback, payment and analytics calls carry them. The content-wise click is
     * reported with the item id and type "vod", and both callbacks ignore the result. getAppConfig
     * is requested here; getAppConfigCallback then shows the operation row.
     */
    public void getProductDetailSuccess(ItemDetail itemDetail) {
        if (itemDetail != null) {
            mItemDetail = itemDetail;
            mItemDetail.setTrackId(mTrackId);
            mItemDetail.setSessionId(mSessionId);
            mItemDetail.setUxReference(mUxReference);

            NMAFContentWiseTrackIdManager.getSharedInstance()
                    .addTrackingItem(mItemId, mSessionId, mTrackId);
            NMAFOTT.getSharedInstance().contentWiseClickEvent(mItemId, "vod", mUxReference,
                    new NMAFOTT.OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                        @Override
                        public void onRequestSuccessful(WebTVAPIModels.WebTVAPIOutputModel responseModel) {
                        }

                        @Override
                        public void onRequestFailed(int errorCode, WebTVAPIModels.WebTVAPIOutputModel failedResponseModel) {
                        }
                    });

            // Theme is applied before the text is set so colors and drawables are in place when
            // the views are filled.
            setTheme();
            // The HBO flag is true only when the library id equals this fixed string, ignoring
            // case.
            mIsHbo = "L50001".equalsIgnoreCase(mItemDetail.getLibId());
            // For products the library id is the item's own, which showOperationButton later tests
            // for emptiness.
            mFirstEpisodeLibraryId = mItemDetail.getLibId();

            if (!TextUtils.isEmpty(mItemDetail.getLandscapeImage2())) {
                GlideUtils.load(getContext(), GlideUtils.getStaticImageUrl(mItemDetail.getLandscapeImage2()), mIvBackground);
            }

            GlideUtils.load(getContext(), GlideUtils.getStaticImageUrl(mItemDetail.getLibraryLogo()), mIvLibraryIcon);

            // The poster keeps its layout visibility when there is no portrait image.
            if (!TextUtils.isEmpty(mItemDetail.getPortraitImage())) {
                mIvPoster.setVisibility(View.VISIBLE);
                GlideUtils.load(getContext(), GlideUtils.getStaticImageUrl(mItemDetail.getPortraitImage()), mIvPoster);
            }

            mTvTitle.setText(mItemDetail.getBrandName());

            this.showItemInfos();

            // Computed once and used both for the three-line actor text and for the people list.
            List<DirectorAndActor> directorAndActor = this.getDirectorAndActor();
            this.showActorsTextView(directorAndActor);

            this.showSynopsis();

            mPresenter.getAppConfig();

            this.showDirectorAndActors(directorAndActor);
            // The trailer list combines the item's own trailers with every episode's trailers.
            this.showTrailers(this.addEpisodeTrailers());

            this.showAdditionalInfo();
            FirebaseAnalyticsUtils.trackScreen(getContext(), mDataManager, mItemDetail);
        } else {
            FragmentFactory.showEmptyDataDialogFragment(getActivity());
        }
    }

    /**
     * Same fill order as the product callback, with three differences: tracking uses the first
     * episode's id, there is no poster, and showGridEpisodes sets mFirstEpisodeLibraryId from the
     * first episode. With no episodes, that field keeps whatever value it had before.
     */
    public void getSeriesDetailSuccess(ItemDetail itemDetail) {
        if (itemDetail != null) {
            mItemDetail = itemDetail;
            mItemDetail.setTrackId(mTrackId);
            mItemDetail.setSessionId(mSessionId);
            mItemDetail.setUxReference(mUxReference);

            // Guards against a null list, an empty list and a null first element before reading
            // the first episode id.
            if (mItemDetail.getEpisode() != null && !mItemDetail.getEpisode().isEmpty()
                    && mItemDetail.getEpisode().get(0) != null) {

                NMAFContentWiseTrackIdManager.getSharedInstance()
                        .addTrackingItem(mItemDetail.getEpisode().get(0).getEpisodeId(), mSessionId, mTrackId);
                NMAFOTT.getSharedInstance().contentWiseClickEvent(mItemDetail.getEpisode().get(0).getEpisodeId(), "vod", mUxReference,
                        new NMAFOTT.OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                            @Override
                            public void onRequestSuccessful(WebTVAPIModels.WebTVAPIOutputModel responseModel) {
                            }

                            @Override
                            public void onRequestFailed(int errorCode, WebTVAPIModels.WebTVAPIOutputModel failedResponseModel) {
                            }
                        });
            }

            setTheme();
            mIsHbo = "L50001".equalsIgnoreCase(mItemDetail.getLibId());

            if (!TextUtils.isEmpty(mItemDetail.getLandscapeImage2())) {
                GlideUtils.load(getContext(), GlideUtils.getStaticImageUrl(mItemDetail.getLandscapeImage2()), mIvBackground);
            }

            GlideUtils.load(getContext(), GlideUtils.getStaticImageUrl(mItemDetail.getLibraryLogo()), mIvLibraryIcon);


            mTvTitle.setText(mItemDetail.getBrandName());

            this.showItemInfos();

            List<DirectorAndActor> directorAndActor = this.getDirectorAndActor();
            this.showActorsTextView(directorAndActor);

            this.showSynopsis();
            this.showGridEpisodes();

            mPresenter.getAppConfig();

            this.showDirectorAndActors(directorAndActor);
            this.showTrailers(this.addEpisodeTrailers());

            this.showAdditionalInfo();
            FirebaseAnalyticsUtils.trackScreen(getContext(), mDataManager, mItemDetail);
        } else {
            FragmentFactory.showEmptyDataDialogFragment(getActivity());
        }
    }

    /**
     * The synopsis views are hidden before the null check, so they stay hidden even when the
     * empty-data dialog is shown. Statuses 2 and 3 equal LIVE and END, so a score exists to fetch
     * right away. Later status changes are handled by refreshFixtureDetailCallback, which acts
     * only when the status differs from mCurrentMatchStatus.
     */
    public void getFixtureDetailSuccess(FixtureDetail fixtureDetail) {
        mClSynopsisPopupRoot.setVisibility(View.GONE);
        mTvSynopsis.setVisibility(View.GONE);
        mIbKeep.requestFocus();

        if (fixtureDetail != null) {
            mPresenter.getAccountShowScore();
            mFixtureDetail = fixtureDetail;
            mFirstEpisodeLibraryId = fixtureDetail.getLibraryId();
            // The converted model carries the track, session and UX values set by the converter,
            // so the shared button and payment code can use it.
            mItemDetail = this.covertFixtureDetailToItemDetail(fixtureDetail);
            mCurrentMatchStatus = fixtureDetail.getMatchStatusId();
            if (mCurrentMatchStatus == 2 || mCurrentMatchStatus == 3) {
                mPresenter.getScoreImmediately(mFixtureId);
            }
            mPresenter.refreshFixtureDetail(mFixtureId);

            this.showSportsBadge();

            mTvMainActors.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mFixtureDetail.getLandscapeImage2())) {
                GlideUtils.load(getContext(), mFixtureDetail.getLandscapeImage2(), mIvBackground);
            }

            // Two lines give one team per line: home team, newline, away team.
            mTvTitle.setMaxLines(2);
            mTvTitle.setText(mFixtureDetail.getHomeTeamFullName() + "\n" + mFixtureDetail.getAwayTeamFullName());

            mLlLeagueNameAndMatchTime.setVisibility(View.VISIBLE);
            mTvLeagueName.setText(fixtureDetail.getLeagueName());
            mTvMatchTime.setText(fixtureDetail.getMatchStartTime());

            mPresenter.getAppConfig();

            // The constraints are cloned from the current layout, the icon's top constraint is
            // dropped, and the icon is tied to the top of the operation row, so on fixture pages
            // the logo lines up with the buttons.
            ConstraintSet set = new ConstraintSet();
            set.clone(mClRoot);
            set.clear(R.id.iv_library_icon, ConstraintSet.TOP);
            set.connect(R.id.iv_library_icon, ConstraintSet.TOP, R.id.ll_item_detail_operation, ConstraintSet.TOP);
            set.applyTo(mClRoot);

            GlideUtils.load(getContext(), GlideUtils.getStaticImageUrl(mFixtureDetail.getLibraryLogo()), mIvLibraryIcon);

            mTvShowHideScore.setOnFocusChangeListener(this);
            mTvShowHideScore.setOnClickListener(this);
            mTvShowHideScore.setNextFocusDownId(R.id.ll_item_detail_operation);
            mTvShowHideScore.requestFocus();
            // The score toggle row is shown only to logged-in users; onClick still sends
            // logged-out users to login.
            mllShowHideScore.setVisibility(mDataManager.isLogin() ? View.VISIBLE : View.GONE);

            // Records whichever row child holds focus now, which can be null because focus was
            // just requested on the score toggle.
            mLastFocusedView = mLlOperationRoot.getFocusedChild();
            FirebaseAnalyticsUtils.trackScreen(getContext(), mDataManager, mItemDetail);
        } else {
            FragmentFactory.showEmptyDataDialogFragment(getActivity());
        }
    }

    public void getAppConfigCallback() {
        this.showOperationButton();
    }

    /**
     * Only the fields that the shared paths read are mapped. The episode id comes from the NPVR
     * id, title and episode title both come from the episode title, and the type is always
     * SPORTSCOMINGUP. The genre is a fixed three-entry list.
     */
    private ItemDetail covertFixtureDetailToItemDetail(FixtureDetail fixtureDetail) {
        ItemDetail itemDetail = new ItemDetail();
        itemDetail.setEpisodeId(fixtureDetail.getNpvrId());
        itemDetail.setLibId(fixtureDetail.getLibraryId());
        itemDetail.setLandscapeImage(fixtureDetail.getLandscapeImage());
        itemDetail.setLandscapeImage2(fixtureDetail.getLandscapeImage2());
        itemDetail.setTitle(fixtureDetail.getEpisodeTitle());
        itemDetail.setEpisodeTitle(fixtureDetail.getEpisodeTitle());
        itemDetail.setPaymentType(fixtureDetail.getPaymentType());
        itemDetail.setLibraryLogo(fixtureDetail.getLibraryLogo());
        itemDetail.setFixtureId(fixtureDetail.getFixtureId());
        itemDetail.setType(FragmentDataTypes.SPORTSCOMINGUP.getType());

        List<String> genre = new ArrayList<>();
        genre.add("soccer");
        genre.add("sports event");
        genre.add("sports category");
        itemDetail.setGenre(genre);

        itemDetail.setTrackId(mTrackId);
        itemDetail.setSessionId(mSessionId);
        itemDetail.setUxReference(mUxReference);

        return itemDetail;
    }

    /**
     * An unchanged status returns at once, so repeated refreshes cost nothing. A change to LIVE
     * fetches the score and reruns app config so the operation row is rebuilt; showOperationButton
     * hides the left button for sports that are not live. A change to END stops score refreshing
     * and rebuilds too. Any other status only updates the badge.
     */
    public void refreshFixtureDetailCallback(FixtureDetail fixtureDetail) {
        if (fixtureDetail.getMatchStatusId() == mCurrentMatchStatus) {
            return;
        }

        mCurrentMatchStatus = fixtureDetail.getMatchStatusId();
        this.showSportsBadge();

        if (fixtureDetail.getMatchStatusId() == LIVE) {
            mPresenter.getScoreImmediately(mFixtureId);
            mPresenter.getAppConfig();
        } else if (fixtureDetail.getMatchStatusId() == END) {
            mPresenter.stopRefreshingScore();
            mPresenter.getAppConfig();
        }
    }

    /**
     * Stores the score text first so showSportsScore can test its emptiness.
     */
    public void setSportsScoreString(String scoreString) {
        mTvSportsScore.setText(scoreString);
        this.showSportsScore();
    }

    public void getScoreSettingCallback(boolean isShowScore) {
        mSettingShowScore = isShowScore;
        this.showSportsScore();
    }

    /**
     * The score is visible only when the text is non-empty, the item is accessible and the account
     * setting allows it. Example: text "2 - 1", accessible, setting false gives GONE.
     */
    public void showSportsScore() {
        if (TextUtils.isEmpty(mTvSportsScore.getText().toString())) {
            mTvSportsScore.setVisibility(View.GONE);
        } else {
            mTvSportsScore.setVisibility(mIsItemAccessable && mSettingShowScore ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * PREMATCH and END share the coming-up badge with different texts; LIVE uses the separate live
     * badge; any other value hides both.
     */
    private void showSportsBadge() {
        switch (mCurrentMatchStatus) {
            case PREMATCH:
                mComingUpBadge.setVisibility(View.VISIBLE);
                mComingUpBadge.setText(R.string.sports_coming_up_badge);
                mLiveBadge.setVisibility(View.GONE);
                break;
            case LIVE:
                mComingUpBadge.setVisibility(View.GONE);
                mLiveBadge.setVisibility(View.VISIBLE);
                break;
            case END:
                mComingUpBadge.setVisibility(View.VISIBLE);
                mComingUpBadge.setText(R.string.sports_end_badge);
                mLiveBadge.setVisibility(View.GONE);
                break;
            default:
                mComingUpBadge.setVisibility(View.GONE);
                mLiveBadge.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The layout listener is added before the text is set so the first layout with the new text
     * triggers the ellipsis check. An empty synopsis hides the short view, but the popup still
     * receives the (empty) text and is reset to GONE.
     */
    private void showSynopsis() {

        // check after layout whether the synopsis is ellipsized
        mTvSynopsis.addOnLayoutChangeListener(this);
        if (!TextUtils.isEmpty(mItemDetail.getSynopsis())) {
            mTvSynopsis.setText(mItemDetail.getSynopsis());
        } else {
            mTvSynopsis.setVisibility(View.GONE);
        }

        mClSynopsisPopupRoot.setVisibility(View.GONE);
        mTvSynopsisPopup.setText(mItemDetail.getSynopsis());
    }

    /**
     * Removes itself first so the check runs once per showSynopsis call. Ellipsis is checked only
     * on the last laid-out line: a count above zero means the text was cut.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        mTvSynopsis.removeOnLayoutChangeListener(this);

        if (mTvSynopsis.getLayout().getEllipsisCount(mTvSynopsis.getLayout().getLineCount() - 1) > 0) {
            mIsTextViewEllipsis = true;
        } else {
            mIsTextViewEllipsis = false;
        }
    }

    /**
     * Left button clicks are logged with the button's current label before acting. For WATCH the
     * order of precedence is HBO, then sports, then product, then the series' first episode; an
     * empty series does nothing. The payment page gets 0 for subscribe, 1 for redeem and 2 for the
     * pass action. Nothing in this class assigns GETPASS to the left button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_item_detail_synopsis) {
            mClSynopsisPopupRoot.setVisibility(View.VISIBLE);
            mTvSynopsisPopup.requestFocus();
        } else if (id == R.id.tv_item_detail_operation_left_btn) {
            FirebaseAnalyticsUtils.watchSignInButtonClick(getContext(), mItemId, mTvOperationLeft.getText().toString());
            if (OPERATION_LEFT_CURRENT == OPERATION_SIGN_IN) {
                IntentUtils.goToLoginPage(getActivity(), false);
            } else if (OPERATION_LEFT_CURRENT == OPERATION_WATCH) {
                if (mIsHbo) {
                    IntentUtils.goToHbo(getContext());
                } else if (mIsSports) {
                    IntentUtils.playSports(getActivity(), mItemDetail, null);
                } else if (mIsProduct) {
                    IntentUtils.playTVOD(getActivity(), mItemDetail, null);
                } else {
                    List<ItemDetail> episode = mItemDetail.getEpisode();
                    if (episode != null && episode.size() > 0) {
                        ItemDetail targetEpisode = episode.get(0);
                        IntentUtils.playTVOD(getActivity(), targetEpisode, null);
                    }
                }
            } else if (OPERATION_LEFT_CURRENT == OPERATION_SUBSCRIBE) {
                IntentUtils.goToPaymentPage(getActivity(), mItemDetail, 0);
            } else if (OPERATION_LEFT_CURRENT == OPERATION_REDEEM) {
                IntentUtils.goToPaymentPage(getActivity(), mItemDetail, 1);
            }
        } else if (id == R.id.tv_item_detail_operation_right_btn) {
            if (OPERATION_RIGHT_CURRENT == OPERATION_SUBSCRIBE) {
                IntentUtils.goToPaymentPage(getActivity(), mItemDetail, 0);
            } else if (OPERATION_RIGHT_CURRENT == OPERATION_GETPASS) {
                IntentUtils.goToPaymentPage(getActivity(), mItemDetail, 2);
            }
        } else if (id == R.id.tv_item_detail_return_to_top) {
            // Scrolls to the top and then puts focus back on the operation button that last had
            // it.
            mSvRoot.smoothScrollTo(0, 0);
            if (mLastFocusedView != null) {
                mLastFocusedView.requestFocus();
            }
        } else if (id == R.id.ib_item_detail_keep) {
            if (mDataManager.isLogin()) {
                if (mIsSports) {
                    mPresenter.handleLikeButtonClick(mFixtureId, mTrackId, mSessionId, mUxReference);
                } else {
                    mPresenter.handleLikeButtonClick(mItemId, mTrackId, mSessionId, mUxReference);
                }
            } else {
                IntentUtils.goToLoginPage(getContext(), false);
            }
        } else if (id == R.id.tv_show_hide_score) {
            if (mDataManager.isLogin()) {
                IntentUtils.goToSettings();
            } else {
                IntentUtils.goToLoginPage(getActivity(), false);
            }
        }
    }

    /**
     * Subscribers on the user rail bus are notified only when the add succeeded; a failure sends
     * nothing.
     */
    public void addPlaylistCallback(boolean isAddSuccess) {
        if (isAddSuccess) {
            mUserRailRxBus.sendData(UserRailBeanFactory.getAddPlayListBean());
        }
    }

    public void removePlaylistCallback(boolean isRemoveSuccess) {
        if (isRemoveSuccess) {
            mUserRailRxBus.sendData(UserRailBeanFactory.getRemovePlayListBean());
        }
    }

    public void setLikeButton(boolean isActivated) {
        mIbKeep.setActivated(isActivated);
    }

    /**
     * Actors are read for products and series; directors only for products (directorStr is null
     * otherwise). Each string is split on "、" if present, else on ",", else kept whole. Example:
     * "A、B, C" contains "、", so the result is "A" and "B, C". Pieces are not trimmed individually,
     * so "A, B" gives "A" and " B". Actors come before directors, and each entry gets the item's
     * library id.
     */
    private List<DirectorAndActor> getDirectorAndActor() {
        List<DirectorAndActor> directorAndActors = new ArrayList<>();
        String actorStr, directorStr;
        if (mIsProduct) {
            actorStr = mItemDetail.getActors() == null ? "" : mItemDetail.getActors().trim();
            directorStr = mItemDetail.getDirector() == null ? "" : mItemDetail.getDirector();
        } else {
            directorStr = null;
            actorStr = mItemDetail.getActors() == null ? "" : mItemDetail.getActors().trim();
        }

        if (TextUtils.isEmpty(actorStr) == false) {
            String[] actorsArray;
            if (actorStr.contains("、"))
                actorsArray = actorStr.split("、");
            else if (actorStr.contains(","))
                actorsArray = actorStr.split(",");
            else
                actorsArray = new String[]{actorStr};

            for (String actor : actorsArray) {
                directorAndActors.add(new DirectorAndActor(DirectorAndActor.PeopleType.ACTOR, actor));
            }
        }

        if (TextUtils.isEmpty(directorStr) == false) {
            String[] directorArray;
            if (directorStr.contains("、"))
                directorArray = directorStr.split("、");
            else if (directorStr.contains(","))
                directorArray = directorStr.split(",");
            else
                directorArray = new String[]{directorStr};

            for (String director : directorArray) {
                directorAndActors.add(new DirectorAndActor(DirectorAndActor.PeopleType.DIRECTOR, director));
            }
        }

        for (DirectorAndActor item : directorAndActors) {
            item.setLibId(mItemDetail.getLibId());
        }

        return directorAndActors;
    }

    /**
     * Collects at most three actor names, skipping directors without counting them, one per line,
     * and removes the final newline. Example: five actors give three lines.
     */
    private void showActorsTextView(List<DirectorAndActor> dataList) {
        StringBuilder actors = new StringBuilder();
        int i = 0;
        for (final DirectorAndActor item : dataList) {
            if (i == 3) {
                break;
            }
            if (item.getType().equals(DirectorAndActor.PeopleType.ACTOR)) {
                actors.append(item.getName()).append("\n");
                i++;
            }
        }
        if (actors.length() > 0) {
            actors.deleteCharAt(actors.length() - 1);
        }
        mTvMainActors.setText(actors);
    }

    /**
     * getGenre() must be non-null. Genres are joined with ", ", so ["Drama","Action"] gives
     * "Drama, Action".
     */
    private void showAdditionalInfo(){
        if (!mItemDetail.getGenre().isEmpty()) {
            mClAdditionalInfo.setVisibility(View.VISIBLE);
            mGroupGenre.setVisibility(View.VISIBLE);

            String genre = mItemDetail.getGenre().get(0);
            if (mItemDetail.getGenre().size() > 1) {
                for (int i = 1; i < mItemDetail.getGenre().size(); i++) {
                    genre += (", " + mItemDetail.getGenre().get(i));
                }
            }
            mTvGenreInfo.setText(genre);
        }

        if(!TextUtils.isEmpty(mItemDetail.getOffAirDate())){
            mClAdditionalInfo.setVisibility(View.VISIBLE);
            String stringFormat = mItemDetail.getOffAirDate();

            // The number of format arguments is the number of pieces from splitting on "%" minus
            // one, each one the same Date. Example: "Until %tF %tR" splits into three pieces,
            // giving two arguments. The end date is shown only if it is not yet past. Any parse or
            // format exception leaves the end-date group hidden, although the container was
            // already made visible.
            String formatString = getString(R.string.item_detail_additional_end_date_info);
            Locale offAirDateLocale = getContext().getResources().getConfiguration().getLocales().get(0);

            SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.ssss", offAirDateLocale);
            Date offDate = null;
            try {
                int args = formatString.split("%").length -1;
                offDate = outSdf.parse(stringFormat);
                Date[] argsArray = new Date[args];
                for(int i =0; i<args; i++){
                    argsArray[i] = offDate;
                }

                String dateString = String.format(offAirDateLocale, formatString, argsArray);
                if (offDate.getTime() >= System.currentTimeMillis()) {
                    mGroupEndDate.setVisibility(View.VISIBLE);
                    mTvEndDate.setText(dateString);
                }
            } catch (Exception e) {

            }
        }
        // The viewing period is multiplied by 24 and truncated to whole hours: 2 gives 48, 0.5
        // gives 12, and 0.01 gives 0, which hides both rental displays.
        int viewingPeriodHours = (int) (mItemDetail.getViewingPeriod() * 24);
        this.showAdditionalInfoRentalPeriod(viewingPeriodHours, mItemDetail.getViewablePeriod());
        this.updateRentalInfo(viewingPeriodHours, mItemDetail.getViewablePeriod());
    }

    /**
     * Shown only when both values are positive; the format receives the viewable period first,
     * then the hours.
     */
    public void showAdditionalInfoRentalPeriod(int viewingPeriodHours, int viewablePeriod){
        if (viewablePeriod > 0 && viewingPeriodHours > 0) {
            mClAdditionalInfo.setVisibility(View.VISIBLE);
            String rentalString = getString(R.string.item_detail_additional_rental_period_info, viewablePeriod, viewingPeriodHours);
            mGroupRentalPeriod.setVisibility(View.VISIBLE);
            mTvRentalPeriod.setText(rentalString);
        }
    }

    /**
     * Copying into a new list keeps the item's own trailer list unchanged when the episode
     * trailers are appended; getTrailers() must be non-null for the copy.
     */
    private List<ItemDetail> addEpisodeTrailers() {
        List<ItemDetail> trailersFromEpisode = new ArrayList<>(mItemDetail.getTrailers());
        if (!CollectionUtils.isEmptyArray(mItemDetail.getEpisode())) {
            for (ItemDetail episode : mItemDetail.getEpisode()) {
                if (!CollectionUtils.isEmptyArray(episode.getTrailers())) {
                    trailersFromEpisode.addAll(episode.getTrailers());
                }
            }
        }
        return trailersFromEpisode;
    }

    /**
     * An empty or null list hides only the title; the container keeps its layout visibility.
     */
    private void showTrailers(List<ItemDetail> dataList){
        if(dataList != null && !dataList.isEmpty()) {
            mClTrailers.setVisibility(View.VISIBLE);
            mTvTrailersTitle.setText(getResources().getString(R.string.item_detail_trailers_title));
            mRvTrailers.setVisibility(View.VISIBLE);
            ItemDetailTrailersAdapter trailersAdapter = new ItemDetailTrailersAdapter(dataList, FragmentDataTemplates.TRAILERS.getTemplate());
            mRvTrailers.setAdapter(trailersAdapter);
        } else {
            mTvTrailersTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty list fills the adapter with the click listener built in initEventAndData; an
     * empty list hides the whole section.
     */
    private void showDirectorAndActors(List<DirectorAndActor> directorAndActorList) {
        if (directorAndActorList.size() != 0) {
            mClDirectorAndActor.setVisibility(View.VISIBLE);
            mTvDirectorAndActor.setText(getResources().getString(R.string.item_detail_directors_and_actors_title));
            ItemDetailDirectorsAndActorsAdapter directorsAndActorsAdapter = new ItemDetailDirectorsAndActorsAdapter(directorAndActorList, FragmentDataTemplates.DIRECTOR_AND_ACTOR.getTemplate(), mActorAndDirectorClickListener);
            mRvDirectorsAndActors.setAdapter(directorsAndActorsAdapter);
        } else {
            mClDirectorAndActor.setVisibility(View.GONE);
        }
    }

    /**
     * Besides filling the grid, this overwrites mFirstEpisodeLibraryId with the first episode's
     * library id, which showOperationButton tests. With no episodes the section is left untouched.
     */
    private void showGridEpisodes() {
        List<ItemDetail> episodeData = mItemDetail.getEpisode();
        if (episodeData != null && episodeData.size() > 0) {
            mClEpisodes.setVisibility(View.VISIBLE);
            mFirstEpisodeLibraryId = episodeData.get(0).getLibId();
            mRvEpisodes.setVisibility(View.VISIBLE);
            ItemDetailGridEpisodesAdapter gridEpisodesAdapter = new ItemDetailGridEpisodesAdapter(episodeData, FragmentDataTemplates.GRID_EPISODES.getTemplate());
            mRvEpisodes.setAdapter(gridEpisodesAdapter);
        }
    }

    public boolean isProduct() {
        return mIsProduct;
    }

    public void setProduct(boolean product) {
        mIsProduct = product;
    }

    public boolean isSports() {
        return mIsSports;
    }

    public void setSports(boolean sports) {
        mIsSports = sports;
    }

    public String getItemId() {
        return mItemId;
    }

    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    public String getFixtureId() {
        return mFixtureId;
    }

    public void setFixtureId(String fixtureId) {
        this.mFixtureId = fixtureId;
    }

    public String getTrackId() {
        return mTrackId;
    }

    /**
     * The track, session and UX values set here are copied onto every loaded model and also passed
     * to the like handler.
     */
    public void setTrackId(String trackId) {
        this.mTrackId = trackId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public String getUxReference() {
        return mUxReference;
    }

    public void setUxReference(String uxReference) {
        this.mUxReference = uxReference;
    }

    /**
     * On DPAD_DOWN in non-sports pages it records the focused button, hides the background and
     * posts a scroll so the title reaches the top after the current event is handled.
     * DISPATCH_NONE is returned for every key.
     */
    private KeyEventEnum operationDispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && mIsSports == false) {
            mOperationLostFocused = true;
            mLastFocusedView = mLlOperationRoot.getFocusedChild();
            mIvBackground.setVisibility(View.GONE);

            mSvRoot.post(() -> mSvRoot.smoothScrollTo(0, mTvTitle.getTop()));
        }
        return KeyEventEnum.DISPATCH_NONE;
    }

    /**
     * BACK closes the popup and returns focus to the short synopsis only if that is visible.
     * DISPATCH_TRUE is returned for every key, including BACK.
     */
    private KeyEventEnum synopsisPopupDispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mClSynopsisPopupRoot.setVisibility(View.GONE);
            if (mTvSynopsis != null && mTvSynopsis.getVisibility() == View.VISIBLE) {
                mTvSynopsis.requestFocus();
            }
        }
        return KeyEventEnum.DISPATCH_TRUE;
    }

    /**
     * Scrolls back to the top only on the first child focus after leaving the row downward, then
     * clears the flag; the background is restored on every child focus.
     */
    private void operationChildFocus(View oldFOcus, View newFocus) {
        if (mOperationLostFocused) {
            mSvRoot.smoothScrollTo(0, 0);
        }
        mOperationLostFocused = false;

        if (mIvBackground != null) {
            mIvBackground.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Focus landing on the operation row itself is forwarded to the last focused button. On focus
     * the score toggle turns accent-colored and underlined; on blur it reverts. setFlags replaces
     * the whole paint flag set instead of adding one flag.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.ll_item_detail_operation) {
            if (hasFocus) {
                if (mLastFocusedView != null) {
                    mLastFocusedView.requestFocus();
                }
            }
        } else if (v == mRvEpisodes) {
            // Focus landing on the episode grid itself is passed on to an episode.
            if (hasFocus) {
                mRvEpisodes.requestChildItemFocus();
            }
        } else if (id == R.id.tv_show_hide_score) {
            if (hasFocus) {
                mTvShowHideScore.setTextColor(getResources().getColor(R.color.app_accent_color));
                mTvShowHideScore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else {
                mTvShowHideScore.setTextColor(getResources().getColor(R.color.app_main_color));
                mTvShowHideScore.getPaint().setFlags(0);
            }
        }
    }

    /**
     * Everything here depends on a non-empty classification: without one, duration, languages and
     * episode count are all left unset. For series with episodes the label is the episode
     * classification with the highest enum ordinal; example: ordinals 1, 3, 2 give 3.
     */
    private void showItemInfos() {
        boolean showInfos = false;
        if (TextUtils.isEmpty(mItemDetail.getClassification()) == false) {
            if (mIsProduct) {
                mTvClassification.setText(mItemDetail.getClassification());
            } else {
                if (mItemDetail.getEpisode() != null && mItemDetail.getEpisode().size() > 0) {
                    ItemDetail.Classification classification = ItemDetail.Classification.convertStringToEnum(mItemDetail.getEpisode().get(0).getClassification());

                    for (ItemDetail episode : mItemDetail.getEpisode()) {
                        ItemDetail.Classification episodeClassification = ItemDetail.Classification.convertStringToEnum(episode.getClassification());
                        if (episodeClassification.ordinal() > classification.ordinal()) {
                            classification = episodeClassification;
                        }
                    }
                    mTvClassification.setText(classification.getClassificationName());
                } else {
                    mTvClassification.setText(mItemDetail.getClassification());
                }
            }
            mTvClassification.setVisibility(View.VISIBLE);
            showInfos = true;
        }

        if (showInfos) {
            // Products show "<duration> <suffix>"; series get an empty but visible duration view.
            String duration = mIsProduct ? (mItemDetail.getDuration() + " " + getString(R.string.item_detail_duration_txt)) : "";
            mTvItemDuration.setText(duration);
            mTvItemDuration.setVisibility(View.VISIBLE);

            String divider;
            // The languages are joined with "/" for en-US and "、" otherwise. Example: audio
            // ["EN","ZH"] in en-US gives the prefix followed by "EN/ZH".
            if("en-US".equals(mPrefsHelper.getCurrentLanguage())){
                divider = "/";
            }else {
                divider = "、";
            }

            if (!CollectionUtils.isEmptyArray(mItemDetail.getAudioLanguageShort())) {

                StringBuilder audioLangStringBuilder = new StringBuilder(getString(R.string.item_detail_audio_txt_prefix) + mItemDetail.getAudioLanguageShort().get(0));

                if (mItemDetail.getAudioLanguageShort().size() > 1) {
                    for (int i = 1; i < mItemDetail.getAudioLanguageShort().size(); i++) {
                        audioLangStringBuilder.append(divider ).append(mItemDetail.getAudioLanguageShort().get(i));
                    }
                }
                mTvItemLang.setText(audioLangStringBuilder.toString());
                mTvItemLang.setVisibility(View.VISIBLE);
            }

            if (!CollectionUtils.isEmptyArray(mItemDetail.getSubtitleLanguageShort())) {
                StringBuilder subtitleLangStringBuilder = new StringBuilder(getString(R.string.item_detail_subtitle_txt_prefix) + mItemDetail.getSubtitleLanguageShort().get(0));

                if (mItemDetail.getSubtitleLanguageShort().size() > 1) {
                    for (int i = 1; i < mItemDetail.getSubtitleLanguageShort().size(); i++) {
                        subtitleLangStringBuilder.append(divider).append(mItemDetail.getSubtitleLanguageShort().get(i));
                    }
                }
                mTvItemSubLang.setText(subtitleLangStringBuilder);
                mTvItemSubLang.setVisibility(View.VISIBLE);
            }

            if (!mIsProduct) {
                StringBuilder episodesStringBuilder = new StringBuilder(getString(R.string.item_detail_additional_episode_count_prefix)).append(mItemDetail.getNumOfEpisode());
                mTvEpisodesCount.setText(episodesStringBuilder);
                mTvEpisodesCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * HBO items get the fixed open-HBO action. Logged-in users whose library id is empty get
     * direct watch for non-sports products, a hidden button for series and non-live sports, and a
     * subscription query for live sports. Logged-in users with a library id ask for subscriptions.
     * Logged-out users get SIGN_IN first, then the query. Focus ends on the left button, which
     * becomes mLastFocusedView.
     */
    private void showOperationButton() {
        mIbKeep.requestFocus();
        if (mIsHbo) {
            OPERATION_LEFT_CURRENT = OPERATION_WATCH;
            mLlOperationRoot.setVisibility(View.VISIBLE);
            DisplayUtils.setTextNonNull(mTvOperationLeft, getString(R.string.item_detail_open_hbo));
        } else if (mDataManager.isLogin()) {
            if (TextUtils.isEmpty(mFirstEpisodeLibraryId) == true) {
                mLlOperationRoot.setVisibility(View.VISIBLE);
                OPERATION_LEFT_CURRENT = OPERATION_WATCH;
                if (mIsProduct) {
                    if (mIsSports) {
                        if (mCurrentMatchStatus != LIVE) {
                            mTvOperationLeft.setVisibility(View.GONE);
                            mIbKeep.requestFocus();
                        } else {
                            mPresenter.getNmafSub();
                        }
                    } else {
                        DisplayUtils.setTextNonNull(mTvOperationLeft, getString(R.string.item_detail_operation_watch_txt));
                    }
                } else {
                    mTvOperationLeft.setVisibility(View.GONE);
                    mIbKeep.requestFocus();
                }
            } else {
                mPresenter.getNmafSub();
            }
        } else {
            OPERATION_LEFT_CURRENT = OPERATION_SIGN_IN;
            mPresenter.getNmafSub();
        }
        mTvOperationLeft.requestFocus();
        mLastFocusedView = mLlOperationRoot.getFocusedChild();
    }


    /**
     * Needs mItemDetail loaded. It computes access first, then refreshes in order the score, the
     * subscribed flags, the buttons and the section order, all of which read mIsItemAccessable.
     */
    public void setIsItemAccessable() {
        mIsItemAccessable = PaymentUtils.isItemAccessable(mIsProduct, mItemDetail);
        this.showSportsScore();
        this.setEpisodeSubscribed();
        this.showOperationButtonWithSubInfos();
        this.swapTrailersAndEpisodes();
    }

    /**
     * Marks the item and every episode with the same access result, so the episode adapter and
     * playback see a consistent subscribed flag.
     */
    private void setEpisodeSubscribed() {
        mItemDetail.setSubscribed(mIsItemAccessable);

        if (mItemDetail.getEpisode() != null && !mItemDetail.getEpisode().isEmpty()) {
            for (ItemDetail itemDetail : mItemDetail.getEpisode()) {
                itemDetail.setSubscribed(mIsItemAccessable);
            }
        }
    }

    /**
     * Only accessible series are reordered: episodes go right under the barrier, trailers under
     * episodes, and people under trailers, so playable episodes come first.
     */
    private void swapTrailersAndEpisodes() {
        if (!mIsProduct && mIsItemAccessable) {
            ConstraintSet set = new ConstraintSet();
            set.clone(mClRoot);
            set.connect(R.id.cl_item_detail_grid_episodes, ConstraintSet.TOP, R.id.barrier_grid_episodes, ConstraintSet.BOTTOM);
            set.connect(R.id.cl_item_detail_trailers, ConstraintSet.TOP, R.id.cl_item_detail_grid_episodes, ConstraintSet.BOTTOM);
            set.connect(R.id.cl_item_detail_directors_and_actors, ConstraintSet.TOP, R.id.cl_item_detail_trailers, ConstraintSet.BOTTOM);
            set.applyTo(mClRoot);
        }
    }

    /**
     * Shows the operation buttons once the subscription state of the item is known.
     */
    public void showOperationButtonWithSubInfos() {

        // When accessible: products show Watch and request the TVOD end date, except sports that
        // are not live, which hide the button; series hide it. When not accessible: SUBSCRIBE is
        // the default, and the row shows unless the item is PPV, not sports and has the expired
        // status. Example: PPV, non-sports, status "EXPIRED" hides it. HBO items change no views
        // here.
        if (mIsItemAccessable) {
            OPERATION_LEFT_CURRENT = OPERATION_WATCH;
            mLlOperationRoot.setVisibility(View.VISIBLE);

            if (mIsProduct) {
                if (mIsSports && mCurrentMatchStatus != LIVE) {
                    mTvOperationLeft.setVisibility(View.GONE);
                    mIbKeep.requestFocus();
                } else {
                    mPresenter.getTvodEndDate(mItemId);
                    DisplayUtils.setTextNonNull(mTvOperationLeft, getString(R.string.item_detail_operation_watch_txt));
                    mTvOperationLeft.requestFocus();
                }
            } else {
                mTvOperationLeft.setVisibility(View.GONE);
                mIbKeep.requestFocus();
            }
        } else {
            OPERATION_LEFT_CURRENT = OPERATION_SUBSCRIBE;
            if (!mIsHbo) {
                if (!"PPV".equalsIgnoreCase(mItemDetail.getPaymentType()) || mIsSports || !ITEM_OFF_AIR.equalsIgnoreCase(mItemDetail.getStatus())) {
                    mLlOperationRoot.setVisibility(View.VISIBLE);
                    if (mPrefsHelper.isEnablePayment()) {
                        this.ctaButtonPaymentOn();
                    } else {
                        this.ctaButtonPaymentOff();
                    }
                } else {
                    // INVISIBLE keeps the row's space. The synopsis then takes focus, and its key
                    // listener shows the background and scrolls up on DPAD_UP and hides it on
                    // DPAD_DOWN. It returns false so the normal focus moves still happen. The
                    // early return skips the mLastFocusedView update.
                    mLlOperationRoot.setVisibility(View.INVISIBLE);
                    mClTrailers.setVisibility(View.GONE);
                    mTvSynopsis.requestFocus();
                    mTvSynopsis.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                            switch (keyEvent.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    mIvBackground.setVisibility(View.VISIBLE);
                                    mSvRoot.smoothScrollTo(0, 0);
                                    break;
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    mIvBackground.setVisibility(View.GONE);
                                    break;
                            }
                            return false;
                        }
                    });
                    return;
                }
            }
        }
        mLastFocusedView = mLlOperationRoot.getFocusedChild();
    }


    /**
     * Sets up the call-to-action button for a non-accessible item when payment is enabled.
     */
    private void ctaButtonPaymentOn() {
        // The eye-user case only labels the button and keeps the SUBSCRIBE action set by the
        // caller. Non-sports pages also request offers. Products change the button here only for
        // SVOD or FREE, so other payment types keep their label until offer info arrives. FREE
        // with login becomes WATCH; a logged-out user becomes SIGN_IN.
        if (PaymentUtils.isEyeUser()) {
            mTvOperationLeft.setText(R.string.item_detail_get_started);
            mTvOperationLeft.setVisibility(View.VISIBLE);
            mTvOperationLeft.requestFocus();
        } else {

            if (!mIsSports) {
                mPresenter.getOffers();
            }

            if (mIsProduct) {
                if ("SVOD".equals(mItemDetail.getPaymentType())
                        || "FREE".equals(mItemDetail.getPaymentType())) {
                    if (mDataManager.isLogin()) {
                        if ("FREE".equals(mItemDetail.getPaymentType())) {
                            OPERATION_LEFT_CURRENT = OPERATION_WATCH;
                            mTvOperationLeft.setText(R.string.item_detail_wacth_free);
                        } else {
                            mTvOperationLeft.setText(R.string.item_detail_get_started);
                        }
                    } else {
                        mTvOperationLeft.setText(R.string.item_detail_operation_login_txt);
                        OPERATION_LEFT_CURRENT = OPERATION_SIGN_IN;
                    }
                    mTvOperationLeft.setVisibility(View.VISIBLE);
                    mTvOperationLeft.requestFocus();
                }
            } else {
                if (mDataManager.isLogin()) {
                    mTvOperationLeft.setText(R.string.item_detail_get_started);
                } else {
                    mTvOperationLeft.setText(R.string.item_detail_operation_login_txt);
                    OPERATION_LEFT_CURRENT = OPERATION_SIGN_IN;
                }
                mTvOperationLeft.setVisibility(View.VISIBLE);
                mTvOperationLeft.requestFocus();
            }
        }
    }


    /**
     * Sets up the call-to-action button for a non-accessible item when payment is disabled.
     */
    private void ctaButtonPaymentOff() {
        // A PPV product only requests coupons and leaves the button as it is. Otherwise logged-in
        // users get SUBSCRIBE, or WATCH for FREE products, and logged-out users get SIGN_IN. A
        // product of any other payment type keeps its previous label but is still made visible
        // with SUBSCRIBE.
        if (PaymentUtils.isEyeUser()) {
            mTvOperationLeft.setText(R.string.item_detail_get_started);
            mTvOperationLeft.setVisibility(View.VISIBLE);
            mTvOperationLeft.requestFocus();

        } else {
            if (mIsProduct && "PPV".equals(mItemDetail.getPaymentType())) {
                mPresenter.getCoupon(null);

            } else {
                if (mDataManager.isLogin()) {
                    OPERATION_LEFT_CURRENT = OPERATION_SUBSCRIBE;
                    if (mIsProduct) {
                        if ("SVOD".equals(mItemDetail.getPaymentType())) {
                            mTvOperationLeft.setText(R.string.item_detail_how_to_watch);
                        } else if ("FREE".equals(mItemDetail.getPaymentType())) {
                            OPERATION_LEFT_CURRENT = OPERATION_WATCH;
                            mTvOperationLeft.setText(R.string.item_detail_wacth_free);
                        }
                    } else {
                        mTvOperationLeft.setText(R.string.item_detail_how_to_watch);
                    }
                } else {
                    mTvOperationLeft.setText(R.string.item_detail_operation_login_txt);
                    OPERATION_LEFT_CURRENT = OPERATION_SIGN_IN;
                }
                mTvOperationLeft.setVisibility(View.VISIBLE);
                mTvOperationLeft.requestFocus();
            }

        }
    }


    /**
     * Shown only for items that are not accessible with both periods positive. The plural form is
     * chosen by viewablePeriod. Example: 48 hours and 7 gives the hours text with "48" followed by
     * the plural phrase for 7.
     */
    public void updateRentalInfo(int viewingPeriodHours, int viewablePeriod) {

        if (viewingPeriodHours > 0 && viewablePeriod > 0 && !mIsItemAccessable) {
            String rentalTimeUnit = getResources().getQuantityString(R.plurals.payment_tvod_rental_info, viewablePeriod, viewablePeriod);
            String rentalInfo = getString(R.string.payment_tvod_play_periods_hours, String.valueOf(viewingPeriodHours)) + rentalTimeUnit;
            DisplayUtils.setText(mTvRentalInfo, rentalInfo);
        }
    }

    /**
     * MyRentalUtils chooses between the before-watch and after-watch wording for the end date; an
     * empty result leaves the previous rental text.
     */
    public void updateRentalInfo(TvodEndDateTime endDateTime) {

        int wordingResId = MyRentalUtils.getWording(endDateTime,
                R.string.my_rental_end_date_before_watch,
                R.string.my_rental_end_date_after_watch);

        String endDate = MyRentalUtils.formatEndDateTime(getContext(),
                MyRentalUtils.getAvailableEndDate(endDateTime), wordingResId);

        if (!TextUtils.isEmpty(endDate)) {
            DisplayUtils.setText(mTvRentalInfo, endDate);
        }
    }


    /**
     * Logged-out users always get SIGN_IN, whatever the item. Otherwise only non-accessible
     * products other than SVOD or FREE change. A price of 0 or below drops the amount from the
     * rent label: "0" gives the bare rent text. With payment on, coupons make the left button
     * Redeem and the right Rent; no coupons make the left Rent and the right the pass action. The
     * right button's visibility is not changed here.
     */
    public void updateOfferInfo(String offerAmount, int couponCount) {
        if (!this.mDataManager.isLogin()) {
            OPERATION_LEFT_CURRENT = OPERATION_SIGN_IN;
            mTvOperationLeft.setText(R.string.item_detail_operation_login_txt);
            mTvOperationLeft.setVisibility(View.VISIBLE);
            mTvOperationLeft.requestFocus();
        } else if (!mIsItemAccessable && mIsProduct
                && !"SVOD".equals(mItemDetail.getPaymentType())
                && !"FREE".equals(mItemDetail.getPaymentType())) {

            float price = Float.parseFloat(offerAmount != null ? offerAmount : "0");
            if (this.mPrefsHelper.isEnablePayment()) {
                if (couponCount > 0) {
                    OPERATION_LEFT_CURRENT = OPERATION_REDEEM;
                    OPERATION_RIGHT_CURRENT = OPERATION_SUBSCRIBE;
                    DisplayUtils.setTextNonNull(mTvOperationLeft, getResources().getString(R.string.item_detail_operation_use_coupon));
                    if (price > 0) {
                        DisplayUtils.setTextNonNull(mTvOperationRight, getResources().getString(R.string.item_detail_rent_txt) + offerAmount);
                    } else {
                        DisplayUtils.setTextNonNull(mTvOperationRight, getResources().getString(R.string.item_detail_rent_txt));
                    }
                } else {
                    OPERATION_LEFT_CURRENT = OPERATION_SUBSCRIBE;
                    OPERATION_RIGHT_CURRENT = OPERATION_GETPASS;
                    if (price > 0) {
                        DisplayUtils.setTextNonNull(mTvOperationLeft, getResources().getString(R.string.item_detail_rent_txt) + offerAmount);
                    } else {
                        DisplayUtils.setTextNonNull(mTvOperationLeft, getResources().getString(R.string.item_detail_rent_txt));
                    }
                    DisplayUtils.setTextNonNull(mTvOperationRight, getResources().getString(R.string.item_detail_operation_get_coupon));
                }
            } else {
                if (couponCount > 0) {
                    OPERATION_LEFT_CURRENT = OPERATION_REDEEM;
                    OPERATION_RIGHT_CURRENT = OPERATION_SUBSCRIBE;

                    DisplayUtils.setTextNonNull(mTvOperationLeft, getResources().getString(R.string.item_detail_operation_use_coupon));
                    DisplayUtils.setTextNonNull(mTvOperationRight, getResources().getString(R.string.item_detail_operation_other_ways_to_rent));
                } else {
                    OPERATION_LEFT_CURRENT = OPERATION_SUBSCRIBE;
                    DisplayUtils.setTextNonNull(mTvOperationLeft, getResources().getString(R.string.item_detail_get_started));
                }
            }
            mTvOperationLeft.requestFocus();
        }
    }


    /**
     * A null amount hides the left button and moves focus to the keep button. Otherwise the amount
     * is stored in mPriceString, the action becomes SIGN_IN or SUBSCRIBE by login state, and the
     * rent label includes the amount only when the price is above 0.
     */
    public void updateOfferInfo(String offerAmount) {
        if (!mIsItemAccessable && mIsProduct
                && !"SVOD".equals(mItemDetail.getPaymentType())
                && !"FREE".equals(mItemDetail.getPaymentType())) {
            if (offerAmount == null) {
                mTvOperationLeft.setVisibility(View.GONE);
                mIbKeep.requestFocus();
            } else {
                mPriceString = offerAmount;
                if (!mDataManager.isLogin()) {
                    OPERATION_LEFT_CURRENT = OPERATION_SIGN_IN;
                } else {
                    OPERATION_LEFT_CURRENT = OPERATION_SUBSCRIBE;
                }

                float price = Float.valueOf(offerAmount != null ? offerAmount : "0");
                if (price > 0) {
                    DisplayUtils.setTextNonNull(mTvOperationLeft, getResources().getString(R.string.item_detail_rent_txt) + offerAmount);
                } else {
                    DisplayUtils.setTextNonNull(mTvOperationLeft, getResources().getString(R.string.item_detail_rent_txt));
                }
                mTvOperationLeft.requestFocus();
            }
        }
    }


    @Override
    public void stateError() {
        super.stateError();
        // Both the dialog's button callback and its back press call the activity's onBackPressed.
        // requireNonNull throws if the fragment has no activity at this point.
        CommonDialogFragment mDialogFragment = FragmentFactory.getDialogFragmentsByCodeWithCallback(getContext(), FragmentFactory.NETWORK_ERROR, i -> getActivity().onBackPressed());
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        mDialogFragment.setOnBackPressListener(() -> activity.onBackPressed());
        mDialogFragment.show();
    }

    /**
     * Only additions are reported to analytics; a removal records nothing.
     */
    public void trackClickMyListButton(boolean isAdd) {
        if (isAdd) {
            FirebaseAnalyticsUtils.addToWishList(getContext(), mItemId);
        }
    }

    public void hideOperationButtons() {
        mTvOperationLeft.setVisibility(View.GONE);
        mTvOperationRight.setVisibility(View.GONE);
    }
}

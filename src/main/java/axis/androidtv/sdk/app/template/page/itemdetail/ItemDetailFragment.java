/*
 * Shows an item detail page as a vertical list of page entries over a hero image and a gradient,
 * colored from the helper that the base class builds during population. Loading goes through the
 * base class, which calls onPopulate or one of the onPopulateError overloads. For live program
 * matches, onPopulate also subscribes to page-change events so the page reloads itself. While the
 * fragment is resumed, a broadcast receiver handles expand, contract and back-to-top actions for
 * this page's path, resizing the hero image and scrolling the list. Resume and destroy are
 * announced by broadcasts carrying the same path.
 */
package axis.androidtv.sdk.app.template.page.itemdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.ui.dialogs.AlertDialogFragment;
import axis.android.sdk.client.ui.dialogs.model.AlertDialogUiModel;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.ServiceError;
import axis.androidtv.sdk.app.MainActivity;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.home.PageChangeAction;
import axis.androidtv.sdk.app.home.PageChangeUtils;
import axis.androidtv.sdk.app.template.page.PageTemplate;
import axis.androidtv.sdk.app.template.pageentry.sports.SportEventStatus;
import axis.androidtv.sdk.app.ui.widget.CustomLayoutManager;
import axis.androidtv.sdk.app.ui.widget.CustomRvVerticalScroller;
import axis.androidtv.sdk.app.utils.CustomFieldsUtils;
import axis.androidtv.sdk.app.utils.DialogUtils;

import rx.Subscription;

public class ItemDetailFragment extends PageDetailBaseFragment {

    private static final String TAG = "ItemDetailFragment";
    private static final String COLOR_PROPERTY_UPDATE_FAIL = "Color property update not successful";

    private RecyclerView detailList;
    private ImageView gradientView;
    private ImageContainer imgContainer;
    private ProgressBar progressBar;

    /**
     * Milliseconds that Handler.postDelayed waits before expandHeroImage makes the hero image and
     * gradient visible again.
     */
    private static final int SHOW_IMGAE_DELAY = 200;
    /**
     * Pixel offsets for smoothScrollBy: the negative one scrolls the list up when the hero
     * expands, the positive one scrolls it down when the hero collapses.
     */
    private static final int SCROLL_TOP_DISTANCE = -600;
    private static final int SCROLL_DOWN_DISTANCE = 300;

    /**
     * Kept so watchPageChange subscribes at most once while a subscription is active; it is also
     * added to the shared subscriptions collection.
     */
    private Subscription pageRefreshSubscription;

    /**
     * Intent extra key holding the page path; the receiver compares it with its own page path and
     * drops intents for other pages.
     */
    public static final String ACTION_CONTEXT = "action_context";

    private IntentFilter intentFilter;
    private ItemDetailReceiver receiver;
    private CustomRvVerticalScroller scroller;
    /**
     * Passed to the scroller only on API 23 and above; the listener here ignores alpha changes.
     */
    public static final float MIN_ALPHA = 0.5f;
    public static final float ALPHA_CHANGE_OFFSET = 0.1f;
    /**
     * Absolute translation threshold beyond which the scroll listener hides the hero image and
     * gradient.
     */
    private static final int SCROLLER_TRANSLATION_Y = 40;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation and setupLayout run only while rootView is still null; later calls return the
        // same view tree.
        if (rootView == null) {
            setupLayout(inflater.inflate(R.layout.fragment_item_detail, container, false));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The receiver and filter are built here but registered only in onResume; the three
        // actions are the ones ItemDetailReceiver handles.
        receiver = new ItemDetailReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("expand_hero_img");
        intentFilter.addAction("contract_hero_img");
        intentFilter.addAction("back_to_top");
    }

    @Override
    protected void setupLayout(View view) {
        super.setupLayout(view);

        gradientView = view.findViewById(R.id.item_detail_gradient_view);
        progressBar = view.findViewById(R.id.pb_page_load);

        detailList = view.findViewById(R.id.rv_detail_list);
        detailList.setItemAnimator(null);
        CustomLayoutManager layoutManager = new CustomLayoutManager(getContext());
        detailList.setLayoutManager(layoutManager);

        // setupScroller reads detailList's padding and attaches a listener to it, so it must
        // follow the list lookup above.
        setupHeroImage();
        setupScroller();
    }

    @Override
    protected void onPopulate(final Page page) {
        super.onPopulate(page);

        // Only program-detail pages whose item is a live match subscribe; watchPageChange ignores
        // repeat calls while its subscription is active.
        if (PageTemplate.fromString(page.getTemplate()) == PageTemplate.PROGRAM_DETAIL
                && isLiveMatch()) {
            //Refresh page data for live match items when the page changes
            watchPageChange();
        }

        // refreshPage hides the list before reloading; it becomes visible again here once the new
        // data arrives.
        detailList.setVisibility(View.VISIBLE);

        // A background theme color paints both the root view and the gradient: program details
        // fade bottom to top, other pages bottom-left to top-right.
        if (itemDetailPageHelper.getThemeColors().get(ItemDetailPageHelper.THEME_COLOR_BACKGROUND) != null) {
            //Set theme color
            UiUtils.setBackgroundThemeColor(rootView,
                    itemDetailPageHelper.getThemeColors().get(ItemDetailPageHelper.THEME_COLOR_BACKGROUND));
            UiUtils.setGradientDrawable(gradientView,
                    itemDetailPageHelper.getThemeColors().get(ItemDetailPageHelper.THEME_COLOR_BACKGROUND),
                    itemDetailPageHelper.isProgramDetail()
                            ? GradientDrawable.Orientation.BOTTOM_TOP
                            : GradientDrawable.Orientation.BL_TR);
        } else {
            //set default color
            rootView.setBackgroundColor(rootView.getResources().getColor(R.color.catagory_page_default_color));

            // Without a theme color, only program details get a drawable on the gradient view;
            // other pages keep whatever background it already has.
            if (itemDetailPageHelper.isProgramDetail()) {
                gradientView.setBackground(UiUtils.getDrawableRes(getContext(), R.drawable.lh_vertical_background));
            }
        }
    }

    /**
     * Reads the SportEventStatus custom field, lower-cases it and converts it with
     * SportEventStatus.fromString before comparing with LIVE; a null or empty field means not
     * live.
     */
    private boolean isLiveMatch() {
        final String sportEventStatus =
                CustomFieldsUtils.getStringValueFromCustomFields(getPage().getItem().getCustomFields(), "SportEventStatus");

        return !StringUtils.isNullOrEmpty(sportEventStatus) &&
                SportEventStatus.LIVE.equals(SportEventStatus.fromString(sportEventStatus.toLowerCase()));
    }

    /**
     * Keeps an existing active subscription, so repeated onPopulate calls don't stack subscribers.
     */
    private void watchPageChange() {
        if (pageRefreshSubscription != null && !pageRefreshSubscription.isUnsubscribed()) {
            return;
        }

        // Events arrive on the schedulers set by AppTransformers; an error is only logged, and
        // under Rx rules it ends the subscription.
        pageRefreshSubscription = PageChangeUtils.getInstance().getPageChangeAction()
                .compose(AppTransformers.setSchedulers())
                .subscribe(
                        this::onPageChange,
                        throwable -> AxisLogger.instance().e(TAG, throwable));

        subscriptions.add(pageRefreshSubscription);
    }

    /**
     * Only events whose path equals the current page path trigger a reload; events for other pages
     * are ignored.
     */
    private void onPageChange(PageChangeAction pageChangeAction) {
        if (getPage() != null && getPage().getPath().equals(pageChangeAction.getPath())) {
            attachOnWindow();
        }
    }

    private void attachOnWindow() {
        refreshPage();
    }

    /**
     * Hides the list and then calls loadPage; the result comes back through onPopulate, which
     * shows the list again, or through onPopulateError.
     */
    public void refreshPage() {
        detailList.setVisibility(View.INVISIBLE);
        loadPage();
    }

    /**
     * The scroller is created only on API 23 (M) and above, where View.setOnScrollChangeListener
     * exists; below that level the hero is never hidden on scroll.
     */
    private void setupScroller() {
        int startMargin = detailList.getPaddingStart();
        int gridOffset = (int) UiUtils.getDimensionRes(getContext(), R.dimen.margin_grid_offset);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroller = new CustomRvVerticalScroller(startMargin, gridOffset, new CustomRvVerticalScroller.OnScrollPropertyChangeListener() {
                @Override
                public void onTranslationYChange(float deltaY, boolean isScrolledToTop) {
                    // Hides the hero and gradient once the translation passes the threshold in
                    // either direction: deltaY -45 gives 45 > 40 and hides them, while 30 leaves
                    // them. They reappear only through expandHeroImage.
                    if (Math.abs(deltaY) > SCROLLER_TRANSLATION_Y) {
                        imgContainer.setVisibility(View.GONE);
                        gradientView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAlphaChange(float alpha) {
                    //Alpha changes are not handled here
                }
            });

            scroller.setMinAlpha(MIN_ALPHA);
            scroller.setAlphaChangeOffset(ALPHA_CHANGE_OFFSET);
            scroller.setScrolledAvailable(false);
            detailList.setOnScrollChangeListener(scroller);
        }
    }

    @Override
    public void onPopulateError(ServiceError error) {
        super.onPopulateError(error);
        // A service error first tries the dialog for its code; the generic alert with the server
        // message appears only when DialogUtils reports that it showed none. A null error gets
        // only the base handling.
        if (error != null && !DialogUtils.showDialogWithCode(error.getCode())) {
            showAlertDialog(getString(R.string.dlg_title_service_error), error.getMessage(),
                    getString(R.string.dlg_btn_ok));
        }
    }

    @Override
    public void onPopulateError(Throwable e) {
        super.onPopulateError(e);
        // Any non-service failure shows the NET_DOWN_CODE dialog; both its OK and back actions
        // leave the page.
        DialogUtils.showDialogWithCode(DialogUtils.NET_DOWN_CODE,
                this::clickOKListener, this::onBackPressListener);
    }

    /**
     * The Integer argument is ignored; both listeners cast the context to Activity and trigger its
     * back press, leaving the page.
     */
    private void clickOKListener(Integer integer) {
        ((Activity) getContext()).onBackPressed();
    }

    private void onBackPressListener() {
        ((Activity) getContext()).onBackPressed();
    }

    /**
     * Shows the alert through the fragment manager under the tag error_alert.
     */
    private void showAlertDialog(String title, String message, String buttonMessage) {
        AlertDialogUiModel alertDialogModel =
                new AlertDialogUiModel(title, message, buttonMessage);
        AlertDialogFragment.newInstance(alertDialogModel)
                .show(getFragmentManager(), "error_alert");
    }

    @Override
    public ProgressBar getPageProgressBar() {
        return progressBar;
    }

    /**
     * Only the image view inside the container is made visible here; populateHeroImage or the
     * scroll listener may later hide the container itself.
     */
    @Override
    protected void setupHeroImage() {
        imgContainer = rootView.findViewById(R.id.iv_hero_detail);
        imgContainer.getImageView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void populateHeroImage() {
        // Without a DH hero entry, the hero and gradient are removed and the list gets a top
        // padding from resources instead; its side and bottom padding become zero.
        if (!isHeroComponentAvailable()) {
            imgContainer.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
            int paddingTop = (int) UiUtils.getDimensionRes(getContext(), R.dimen.item_detail_page_list_padding_top);
            detailList.setPadding(0, paddingTop, 0, 0);
        } else {
            // Loads the helper's hero images as the WALLPAPER type, sized to the full screen
            // width.
            imageLoader.loadImageWithPref(imgContainer.getImageView(),
                    itemDetailPageHelper.getHeroImages(), itemDetailPageHelper.getHeroImageType(),
                    UiUtils.getScreenWidth(getContext()), true, null);
        }
    }

    @Override
    protected boolean isHeroComponentAvailable() {
        // True only when the first entry's template name contains DH; a missing page or an empty
        // or null entry list means there is no hero.
        if (getPage() != null && getPage().getEntries() != null && getPage().getEntries().size() > 0) {
            PageEntry heroEntry = getPage().getEntries().get(0);
            return heroEntry.getTemplate().contains("DH");
        }
        return false;
    }

    @Override
    protected RecyclerView getListView() {
        return detailList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Announces destruction with the page path, or with null if no page was loaded;
        // sendBroadcast sends nothing once the fragment has no context.
        sendBroadcast("on_fragment_destroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so broadcasts arrive only
        // while the fragment is resumed.
        rootView.getContext().registerReceiver(receiver, intentFilter);
        sendBroadcast("on_fragment_resume");
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume and runs before super.onPause.
        rootView.getContext().unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Builds an implicit broadcast with the given action and the page path under ACTION_CONTEXT;
     * nothing is sent when there is no attached context.
     */
    private void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ACTION_CONTEXT, getPage() == null ? null : getPage().getPath());

        if (getContext() != null) {
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Sets the container height from the WALLPAPER aspect ratio of its current width. isBackTop
     * then chooses between jumping to the top and a smooth scroll up by 600 pixels.
     */
    private void expandHeroImage(boolean isBackTop) {
        ViewGroup.LayoutParams layoutParams = imgContainer.getLayoutParams();
        layoutParams.height = UiUtils.getAspectHeight(ImageType.WALLPAPER, layoutParams.width);
        imgContainer.setLayoutParams(layoutParams);

        if (isBackTop) {
            detailList.scrollToPosition(0);
        } else {
            detailList.smoothScrollBy(0, SCROLL_TOP_DISTANCE);
        }

        // Rebuilds the gradient with the same orientation rules as onPopulate; without a theme
        // color, program details get the vertical drawable and other pages the horizontal shadow.
        if (itemDetailPageHelper.getThemeColors().get(ItemDetailPageHelper.THEME_COLOR_BACKGROUND) != null) {
            UiUtils.setGradientDrawable(gradientView, itemDetailPageHelper.getThemeColors()
                            .get(ItemDetailPageHelper.THEME_COLOR_BACKGROUND),
                    itemDetailPageHelper.isProgramDetail()
                            ? GradientDrawable.Orientation.BOTTOM_TOP
                            : GradientDrawable.Orientation.BL_TR);
        } else {
            gradientView.setBackground(UiUtils.getDrawableRes(getContext(), itemDetailPageHelper.isProgramDetail()
                    ? R.drawable.lh_vertical_background
                    : R.drawable.lh_horizontal_shadow));
        }

        // The Handler is bound to the looper of the calling thread, and the views become visible
        // 200 ms later.
        new Handler().postDelayed(() -> {
            imgContainer.setVisibility(View.VISIBLE);
            gradientView.setVisibility(View.VISIBLE);
        }, SHOW_IMGAE_DELAY);
    }

    /**
     * Restores the fixed hero height from resources and uses a bottom-to-top gradient or the
     * drop-shadow drawable on every page type, then scrolls the list down by 300 pixels;
     * visibility is left as it is.
     */
    private void collapsedHeroImage() {
        ViewGroup.LayoutParams layoutParams = imgContainer.getLayoutParams();
        layoutParams.height = (int) UiUtils.getDimensionRes(getContext(), R.dimen.item_detail_hero_height);
        imgContainer.setLayoutParams(layoutParams);

        //Gradient color
        if (itemDetailPageHelper.getThemeColors().get(ItemDetailPageHelper.THEME_COLOR_BACKGROUND) != null) {
            UiUtils.setGradientDrawable(gradientView,
                    itemDetailPageHelper.getThemeColors().get(ItemDetailPageHelper.THEME_COLOR_BACKGROUND),
                    GradientDrawable.Orientation.BOTTOM_TOP);
        } else {
            gradientView.setBackground(getResources().getDrawable(R.drawable.lh_drop_shasow));
        }

        detailList.smoothScrollBy(0, SCROLL_DOWN_DISTANCE);
    }

    /**
     * Receives only between onResume and onPause; an intent whose ACTION_CONTEXT differs from this
     * page's path, or that arrives when no page is loaded, is dropped.
     */
    public class ItemDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String broadcastContext = intent.getStringExtra(ACTION_CONTEXT);

            if (getPage() == null || !getPage().getPath().equals(broadcastContext)) {
                return;
            }

            // expand_hero_img reads an optional back_to_top boolean extra, false by default, to
            // choose between a jump and a smooth scroll.
            if (action.equals("expand_hero_img")) {
                expandHeroImage(intent.getBooleanExtra("back_to_top", false));
            } else if (action.equals("contract_hero_img")) {
                collapsedHeroImage();
            } else if (action.equals("back_to_top")) {
                // back_to_top always jumps to the top, focuses the first list child if there is
                // one, and then calls MainActivity to restore its previous focus; the cast assumes
                // the context is a MainActivity.
                expandHeroImage(true);

                if (detailList.getChildCount() > 0) {
                    detailList.getChildAt(0).requestFocus();
                }

                ((MainActivity) context).setPreviousFocusView();
            }
        }
    }
}

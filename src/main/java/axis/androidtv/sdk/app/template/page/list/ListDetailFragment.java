/*
 * Displays a list-detail page as a scrolling list of rows under an optional hero image, built on
 * the category page base. createAdapter builds a ListDetailPageHelper from the page. onPopulate
 * then uses that helper to decide whether to show, size and load the hero image, and it also
 * applies the page's background theme color. While the fragment is resumed, a broadcast receiver
 * listens for show-hero and back-to-top actions aimed at this page's path and brings the hero back
 * after a short delay. On API 23 and newer, a vertical scroll listener hides the hero once the row
 * for the first CS template entry has focus and has moved far enough.
 */
package axis.androidtv.sdk.app.template.page.list;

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
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Theme;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.CategoryFragment;
import axis.androidtv.sdk.app.template.pageentry.PageEntryFactory;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BasePageEntryAdapter;
import axis.androidtv.sdk.app.ui.widget.CustomRvVerticalScroller;

public class ListDetailFragment extends CategoryFragment {

    /**
     * Broadcast action that re-shows the hero image and gradient when the intent's path matches
     * this page.
     */
    public static final String ACTION_SHOW_HERO_IMAGE = "action_show_hero_image";

    /**
     * Template prefix that marks the row the scroll listener checks before hiding the hero.
     */
    private static final String CS_ROW_TEMPLATE = "CS";

    protected ListDetailPageHelper listDetailPageHelper;

    /**
     * Delay in milliseconds before showHeroImage makes the hero visible.
     */
    private static final int SHOW_IMAGE_WITH_DELAY = 300;
    private RelativeLayout heroLayout;
    private ImageView gradientView;
    private ImageContainer imgContainer;

    private ListDetailReceiver receiver;
    private IntentFilter intentFilter;

    private CustomRvVerticalScroller scroller;
    /**
     * Threshold for the absolute translation reported by the scroller, beyond which the hero may
     * be hidden.
     */
    private static final int DEFAULT_SCROLLER_TRANSLATION_Y = 50;
    private static final int CS_VIEW_HOLDER_INDEX = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and setup happen only while rootView is null. Later calls return the view that
        // was already built.
        if (rootView == null) {
            View view = inflater.inflate(R.layout.fragment_list_page, container, false);
            setupLayout(view);
        }
        return rootView;
    }

    @Override
    protected void createAdapter() {
        // populateHeroImage reads this helper, so createAdapter must have run before onPopulate.
        listDetailPageHelper = new ListDetailPageHelper(getPage());
        pageEntryAdapter = new BasePageEntryAdapter(getPage(), this, new PageEntryFactory(this, contentActions));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver is registered on each resume and unregistered in onPause, so broadcasts
        // reach this fragment only while it is resumed.
        receiver = new ListDetailReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SHOW_HERO_IMAGE);
        intentFilter.addAction("back_to_top");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            try {
                getActivity().unregisterReceiver(receiver);
                receiver = null;
            } catch (IllegalArgumentException e) {
                AxisLogger.instance().e("Receiver not register");
            }
        }
    }

    @Override
    protected void setupLayout(View view) {
        super.setupLayout(view);

        gradientView = view.findViewById(R.id.item_detail_gradient_view);
        imgContainer = view.findViewById(R.id.iv_hero_detail);
        imgContainer.getImageView().setVisibility(View.VISIBLE);

        heroLayout = view.findViewById(R.id.hero_layout);

        setupScroller();

        listView.setTag(null);
    }

    protected void setupScroller() {
        // The list's start padding becomes the scroller's top alignment offset, and the title
        // margin dimension becomes its translation.
        int alignTopOffset = listView.getPaddingStart();
        int translationY = (int) UiUtils.getDimensionRes(getContext(), R.dimen.lh_title_margin_top);
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no scroller
        // and scrolling never hides the hero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroller = new CustomRvVerticalScroller(alignTopOffset, translationY, new CustomRvVerticalScroller.OnScrollPropertyChangeListener() {
                @Override
                public void onTranslationYChange(float translationY, boolean applyOffsetTranslation) {
                    // Hide the hero image once the focused CS row has scrolled far enough
                    if (Math.abs(translationY) > DEFAULT_SCROLLER_TRANSLATION_Y) {
                        // getCsViewHolderPosition returns an index into the page entries, which is
                        // used here as a child index of the list. For example, a translation of
                        // -60 has magnitude 60, which is above 50, so the hero hides if the
                        // focused child is that child.
                        if (listView.getFocusedChild() == listView.getChildAt(getCsViewHolderPosition())) {
                            imgContainer.setVisibility(View.GONE);
                            gradientView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAlphaChange(float alpha) {
                }
            });
            scroller.setMinAlpha(0.5f);
            scroller.setAlphaChangeOffset(0.1f);
            scroller.setScrolledAvailable(false);
            listView.setOnScrollChangeListener(scroller);
        }
    }

    /**
     * Returns the index of the first page entry whose template starts with "CS". It returns 0 when
     * there is no such entry or the page or its entries are null. For entries LH1, CS1, CS2 it
     * returns 1.
     */
    private int getCsViewHolderPosition() {
        if (getPage() != null && getPage().getEntries() != null) {
            for (int i = 0; i < getPage().getEntries().size(); i++) {
                if (getPage().getEntries().get(i).getTemplate().startsWith(CS_ROW_TEMPLATE)) {
                    return i;
                }
            }
        }

        return 0;
    }

    @Override
    protected void onPopulate(Page page) {
        super.onPopulate(page);

        // Once the page has content, the hero area is made visible and the progress bar is hidden.
        heroLayout.setVisibility(View.VISIBLE);
        getPageProgressBar().setVisibility(View.GONE);

        populateHeroImage();
        // When the page defines a primary background color, that color fills both the root view
        // and the left-to-right gradient over the hero. Otherwise only the root gets the default
        // page color.
        if (ThemeUtils.getPrimaryColor(page.getThemes(), Theme.TypeEnum.BACKGROUND) != null) {
            UiUtils.setBackgroundThemeColor(rootView, ThemeUtils.getPrimaryColor(page.getThemes(), Theme.TypeEnum.BACKGROUND));
            UiUtils.setGradientDrawable(gradientView, ThemeUtils.getPrimaryColor(page.getThemes(), Theme.TypeEnum.BACKGROUND), GradientDrawable.Orientation.LEFT_RIGHT);
        } else {
            rootView.setBackgroundColor(rootView.getResources().getColor(R.color.catagory_page_default_color));
        }
    }

    @Override
    public void detachFromWindow(boolean detachFromWindow) {
        super.detachFromWindow(detachFromWindow);
        // Only a true argument hides the list and the hero. False leaves their visibility as it
        // is.
        if (detachFromWindow) {
            listView.setVisibility(View.GONE);
            heroLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the image and gradient when the helper reports no hero. Otherwise, unless the hero is
     * full width, the hero layout gets the computed width and is centered horizontally, and the
     * wallpaper images then load at that width.
     */
    private void populateHeroImage() {
        if (!listDetailPageHelper.isHeroImageAvailable()) {
            imgContainer.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
        } else {
            int width = listDetailPageHelper.getImageWidth(getPage(), getContext());

            if (!listDetailPageHelper.isFullWidth(getPage())) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) heroLayout.getLayoutParams();
                layoutParams.width = width;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                heroLayout.setLayoutParams(layoutParams);
            }

            imageLoader.loadImageWithPref(imgContainer.getImageView(), listDetailPageHelper.getHeroImages(), listDetailPageHelper.getHeroImageType(), width, true, null);
        }
    }

    private void showHeroImage() {
        // The Handler is bound to the calling thread's looper. Receivers registered without a
        // handler run on the main thread, so the views are updated there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgContainer.setVisibility(View.VISIBLE);
                gradientView.setVisibility(View.VISIBLE);
            }
        }, SHOW_IMAGE_WITH_DELAY);
    }

    /**
     * Reacts only when the intent's "action_context" extra equals the page path. The back-to-top
     * action also scrolls the list to its first row before re-showing the hero.
     */
    public class ListDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String currentRowDestinationPath = intent.getStringExtra("action_context");
            if (getPage() != null && getPage().getPath().equals(currentRowDestinationPath)) {
                if (action.equals(ACTION_SHOW_HERO_IMAGE)) {
                    showHeroImage();
                } else if (action.equals("back_to_top")) {
                    listView.scrollToPosition(0);
                    showHeroImage();
                }
            }
        }
    }
}

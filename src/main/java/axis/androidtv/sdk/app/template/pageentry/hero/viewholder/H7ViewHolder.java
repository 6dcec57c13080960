/*
 * Builds a horizontally scrolling hero row of three-slot grids and binds list items into the slots
 * in order. The constructor sizes the images from the screen width, then inflates enough grids for
 * all items, alternating a normal and a mirrored layout so the large slot switches sides from one
 * grid to the next. Every slot is wrapped in an H7GridItem and kept in gridItems in on-screen
 * order. On each bind, a rotation since the last bind first resizes all slots, then items are
 * loaded into the slots by index.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;
import axis.androidtv.sdk.app.ui.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class H7ViewHolder extends BasePageEntryViewHolder {
    private static final String TAG = H7ViewHolder.class.toString();
    /**
     * Each grid holds three slots. A non-empty list gets at least two grids, and empty slots among
     * the first six get a placeholder colour.
     */
    private static final int UNIT_ITEM_NUMBER = 3;
    private static final int MIN_ITEMS_NUMBER = 6;
    private static final int MIN_GRID_NUMBER = 2;

    private View h7Layout;
    private View h7MainView;
    private LayoutInflater layoutInflater;
    private ImageType imageType = ImageType.WALLPAPER;
    private ListEntryViewModel listEntryViewModel;
    protected PageActions pageActions;
    /**
     * Holds three entries per grid in on-screen order; populateLayout pairs entry i with item i of
     * the view model.
     */
    private List<H7GridItem> gridItems;
    /**
     * Holds the orientation from the last layout pass, so populateLayout can detect a rotation.
     */
    private int orientation;


    /**
     * Large-slot and small-slot sizes, set by setupImageSizes and copied into each slot when it is
     * created or resized.
     */
    private int heroImageWidth;
    private int heroImageHeight;
    private int subHeroImageWidth;
    private int subHeroImageHeight;

    public void setPageActions(PageActions pageActions) {
        this.pageActions = pageActions;
    }

    public H7ViewHolder(View itemView, ListEntryViewModel listEntryViewModel) {
        super(itemView);
        this.listEntryViewModel = listEntryViewModel;

        layoutInflater = LayoutInflater.from(itemView.getContext());
        gridItems = new ArrayList<>(listEntryViewModel.getCurrentListSize());
        orientation = itemView.getResources().getConfiguration().orientation;

        // Sizes must be set before addChildToParent, because each H7GridItem copies its width and
        // height when it is constructed.
        setupImageSizes();

        addChildToParent();
    }

    /**
     * Clears gridItems first so slots from an earlier build are not left behind. It then adds the
     * grids to the inner layout and attaches the whole container to itemView.
     */
    private void addChildToParent() {
        gridItems.clear();
        h7Layout = layoutInflater.inflate(R.layout.h7_layout, null, false);
        h7MainView = h7Layout.findViewById(R.id.h7_linear_layout);

        int numberOfGrids = calculateGridItems();
        for (int i = 0; i < numberOfGrids; i++) {
            // Even-indexed grids use the normal layout with the large slot first, and odd-indexed
            // grids use the mirrored one with it last. For example, three grids come out as
            // normal, mirrored, normal.
            if (i % 2 != 0) {
                addGridItems(true);
            } else {
                addGridItems(false);
            }
        }

        ((ViewGroup) itemView).addView(h7Layout);
    }

    /**
     * The large slot is 45% of the screen width, for example 864 px on a 1920 px screen. A small
     * slot is half of what is left after two gaps of the indicator-height dimension, so two small
     * slots plus their gaps equal one large slot's width. Heights follow the wallpaper aspect
     * ratio.
     */
    private void setupImageSizes() {
        heroImageWidth = (int) (UiUtils.getScreenWidth(itemView.getContext()) * 0.45);
        heroImageHeight = UiUtils.getAspectHeight(imageType, heroImageWidth);

        subHeroImageWidth = (heroImageWidth - (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.gh_menu_btn_indicator_height) * 2) / 2;
        subHeroImageHeight = UiUtils.getAspectHeight(imageType, subHeroImageWidth);
    }

    @Override
    public void bindPageEntry(Fragment pageFragment) {
        super.bindPageEntry(pageFragment);
        populateLayout();
    }

    /**
     * Appends the grid's three slots to gridItems in layout order. The middle slot is small in
     * both layouts.
     */
    private void addGridItems(boolean isReverse) {
        @NonNull
        GridLayout gridLayout;
        if (!isReverse) {
            gridLayout = (GridLayout) layoutInflater.inflate(R.layout.h7_list_item, null, false);
        } else {
            gridLayout = (GridLayout) layoutInflater.inflate(R.layout.h7_list_item_reverse, null, false);
        }

        gridLayout.setVisibility(View.VISIBLE);
        // Each slot's dimensions follow its isMainImage flag, matching how updateLayout resizes
        // them after a rotation.
        gridItems.add(new H7GridItem(gridLayout, R.id.grid_item_1, R.id.img_item_1, R.id.txt_grid_item1, !isReverse,
                !isReverse ? heroImageWidth : subHeroImageWidth, !isReverse ? heroImageHeight : subHeroImageHeight));
        gridItems.add(new H7GridItem(gridLayout, R.id.grid_item_2, R.id.img_item_2, R.id.txt_grid_item2, false, subHeroImageWidth, subHeroImageHeight));
        gridItems.add(new H7GridItem(gridLayout, R.id.grid_item_3, R.id.img_item_3, R.id.txt_grid_item3, isReverse,
                isReverse ? heroImageWidth : subHeroImageWidth, isReverse ? heroImageHeight : subHeroImageHeight));

        ((ViewGroup) h7MainView).addView(gridLayout);
    }


    /**
     * Divides the item count by three, rounds up and uses at least two. For example, 7 items give
     * 2 remainder 1, so 3 grids, and 2 items give 1, which is raised to 2. A null or empty list
     * gives 0, and no grids are built.
     */
    private int calculateGridItems() {
        if (listEntryViewModel.getItems() == null || listEntryViewModel.getItems().size() <= 0) {
            return 0;
        }

        int numberOfGridItems = listEntryViewModel.getItems().size() / UNIT_ITEM_NUMBER;
        if (listEntryViewModel.getItems().size() % UNIT_ITEM_NUMBER != 0) {
            numberOfGridItems ++;
        }

        if (numberOfGridItems < MIN_GRID_NUMBER) {
            //Add empty grid items
            numberOfGridItems = MIN_GRID_NUMBER;
        }
        return numberOfGridItems;
    }


    private void populateLayout() {

        int newOrientation = itemView.getResources().getConfiguration().orientation;
        // Only a real rotation triggers a resize. The stored orientation is updated afterwards so
        // the next bind does not resize again.
        if (orientation != newOrientation) {
            updateLayout();
            orientation = newOrientation;
        }

        ImageLoader imageLoader = new ImageLoader(pageFragment);
        int currentItemIndex = 0;
        int currentListSize = listEntryViewModel.getCurrentListSize();
        for(H7GridItem h7GridItem : gridItems) {

            if (currentItemIndex < currentListSize) {
                final ItemSummary itemSummary = listEntryViewModel.getItems().get(currentItemIndex);

                // Loads the image at the slot's stored size, which updateLayout may have just
                // changed.
                imageLoader.loadImage(h7GridItem.imgHero, itemSummary.getImages(), imageType, h7GridItem.imgWidth,  h7GridItem.imgHeight, null);
                h7GridItem.gridItemParent.setTag(itemSummary.getId() + ":" + itemSummary.getTitle());
                // Only filled slots become focusable, because each slot starts unfocusable, so
                // D-pad navigation skips empty ones.
                h7GridItem.gridItemParent.setFocusable(true);

                // A click opens the item's path through the page actions and then records a banner
                // click for analytics.
                h7GridItem.gridItemParent.setOnClickListener(v -> {
                    listEntryViewModel.getPageActions().changePageWithExternal(itemView.getContext(), itemSummary.getPath(), false);
                    AnalyticsUtils.clickBannerTrack(itemView.getContext(), itemSummary, listEntryViewModel.getAccountActions());
                });

                String contentDescription;
                // Link items hide the title text but still use their title as the image's content
                // description.
                if (itemSummary.getType().equals(ItemSummary.TypeEnum.LINK)) {
                    h7GridItem.txtTitle.setVisibility(View.GONE);
                    contentDescription = listEntryViewModel.getItems().get(currentItemIndex).getTitle();
                } else {
                    h7GridItem.txtTitle.setText(itemSummary.getTitle());
                    h7GridItem.txtTitle.setBackground(itemView.getResources().getDrawable(R.drawable.h7_title_gradient));
                    contentDescription = itemSummary.getTitle();
                }
                h7GridItem.imgHero.setContentDescription(contentDescription);
                h7GridItem.setPath(itemSummary.getPath());

            } else {
                // Empty slots past the sixth get no placeholder colour.
                if (currentItemIndex < MIN_ITEMS_NUMBER) {
                    h7GridItem.imgHero.setBackgroundColor(itemView.getResources().getColor(R.color.black_five));
                }
            }
            currentItemIndex++;
        }
    }

    /**
     * Recomputes both sizes and gives each slot the large or small size according to its
     * isMainImage flag. It does nothing when there are no slots.
     */
    private void updateLayout() {

        if (gridItems != null && gridItems.size() > 0) {
            setupImageSizes();
            for (H7GridItem h7GridItem: gridItems) {

                if (h7GridItem.isMainImage) {
                    h7GridItem.updateImageViewSize(heroImageWidth, heroImageHeight);
                } else {
                    h7GridItem.updateImageViewSize(subHeroImageWidth, subHeroImageHeight);
                }
            }
        }
    }

    @Override
    public void unbind() {}

    private class H7GridItem{
        final boolean isMainImage;
        final ImageView imgHero;
        final TextView txtTitle;
        final View gridItemParent;
        final ImageContainer imgContainer;
        /**
         * Holds the slot's current image size; updateImageViewSize changes it, and populateLayout
         * loads images at it.
         */
        int imgWidth, imgHeight;
        String path;

        H7GridItem(@NonNull GridLayout gridLayout, @IdRes int gridItemId, @IdRes int imgItem, @IdRes int txtTitle, boolean isMainImage, int imgWidth, int imgHeight) {
            this.gridItemParent = gridLayout.findViewById(gridItemId);
            this.imgContainer = gridLayout.findViewById(imgItem);
            this.txtTitle = gridLayout.findViewById(txtTitle);
            this.imgHero = imgContainer.getImageView();
            this.isMainImage = isMainImage;
            this.imgWidth = imgWidth;
            this.imgHeight = imgHeight;
            setupImageView();
            setupListener();
        }

        /**
         * On focus, if the slot's left edge is at or before 0 or its right edge reaches the screen
         * width, the container scrolls by the slot's x minus a margin, which puts its left edge at
         * that margin. For example, x 1900 with a margin of 40 scrolls by 1860. The cast requires
         * the root of the inflated h7 layout to be a CustomHorizontalScrollView.
         */
        public void setupListener() {
            gridItemParent.setFocusable(false);
            gridItemParent.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int horizontalMargin = (int) UiUtils.getDimensionRes(v.getContext(), R.dimen.d10_detail_layout_margin_right);
                    // Scroll the focused item into view when it is cut off at either screen edge
                    if (location[0] + v.getWidth() >= UiUtils.getScreenWidth(v.getContext()) || location[0] <= 0) {
                        ((CustomHorizontalScrollView)h7Layout).smoothScrollBy(location[0] - horizontalMargin, 0);
                    }
                }
            });
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Sizes the image inside its FrameLayout container and shows both the image and its
         * gradient overlay.
         */
        private void setupImageView() {
            imgHero.setLayoutParams(new FrameLayout.LayoutParams(imgWidth, imgHeight));
            imgHero.setVisibility(View.VISIBLE);
            imgContainer.getGradientView().setVisibility(View.VISIBLE);
        }

        /**
         * Stores the new size so that later loads request it, then replaces the layout params.
         */
        void updateImageViewSize(int imgWidth, int imgHeight) {
            this.imgWidth = imgWidth;
            this.imgHeight = imgHeight;
            imgHero.setLayoutParams(new FrameLayout.LayoutParams(this.imgWidth, this.imgHeight));
        }
    }
}

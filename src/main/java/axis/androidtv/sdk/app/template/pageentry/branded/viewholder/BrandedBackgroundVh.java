/*
 * Binds a horizontal tile row drawn over a theme colour, a right-to-left gradient and an optional
 * branded background image. populate runs the base binding, applies the theme colour, and then
 * either sizes and loads the background image or, when there is no image, re-pads the list and
 * hides the header row if there is no metadata. On API 23 and up, a horizontal scroller watches
 * the list and slides the background image along with it. onCall scrolls the list so the selected
 * tile lands with room beside it. Subclasses replace the scroller and the image step through the
 * protected fields and methods.
 */
package axis.androidtv.sdk.app.template.pageentry.branded.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.branded.viewmodel.BrandedBackgroundViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListEntryViewHolder;
import axis.androidtv.sdk.app.ui.widget.CustomRvHorizontalScroller;

/**
 * Content row showing its tiles in front of a branded background image and theme color.
 */
public class BrandedBackgroundVh extends ListEntryViewHolder {

    /**
     * Screen position of the tile at adapter position 0, captured the first time onCall runs for
     * that position and kept after that.
     */
    protected int[] firstLocation;
    protected ImageView imgBrandedBackground;
    protected View backgroundImageLayout;
    protected View listEntryContainer;
    protected View rowLayout;
    protected View backgroundView;
    protected View gradientView;
    protected CustomRvHorizontalScroller scroller;

    /**
     * Sizing and fading values shared with subclasses: the alpha step handed to the scroller, the
     * divisor that gives the gradient's width from the image width, and the number of tile widths
     * left visible when scrolling right.
     */
    public static final float ALPHA_CHANGE_OFFSET = 0.1f;
    public static final int GRADIEN_VIEW_WIDTH = 4;
    public static final int PEEKING_ITEM_WIDTH_COUNT = 2;

    public static final float MIN_ALPHA = 0.5f;
    public static final float MAX_ALPHA = 1f;
    public static final float INTERPOLATOR_FACTOR = 0.5f;

    /**
     * Kept alongside the base class's list entry view model; it supplies image availability, theme
     * colours and the cached container height.
     */
    private final BrandedBackgroundViewModel brandedBackgroundViewModel;

    /**
     * Constructor with required params which passes the view to base class
     *
     * @param v                          view parsed
     * @param brandedBackgroundViewModel view model
     * @param layoutId                   layout id of the row
     */
    public BrandedBackgroundVh(View v, BrandedBackgroundViewModel brandedBackgroundViewModel, @LayoutRes int layoutId) {
        super(v, brandedBackgroundViewModel.getListEntryViewModel(), layoutId);
        this.brandedBackgroundViewModel = brandedBackgroundViewModel;
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        imgBrandedBackground = itemView.findViewById(R.id.img_branded_background);
        gradientView = itemView.findViewById(R.id.gradient_view_branded_background);
        backgroundImageLayout = itemView.findViewById(R.id.img_branded_background_layout);
        backgroundView = itemView.findViewById(R.id.background_view);
        listEntryContainer = itemView.findViewById(R.id.list_entry_container);
        rowLayout = itemView.findViewById(R.id.row_layout);

        // When the container itself takes focus, it passes focus straight to the horizontal list,
        // so D-pad navigation lands on the tiles and not on the wrapper.
        listEntryContainer
                .setOnFocusChangeListener((view, focus) -> {
                    if (focus) {
                        super.listEntryView.requestFocus();
                    }
                });
        setupScroller();
    }

    private void setupScroller() {
        // The scroller measures from the list's start padding, and margin_grid_offset gives the
        // screen bezel size.
        int scrollXOffset = listEntryView.getPaddingStart();
        int screenBezelSize = (int) UiUtils.getDimensionRes(itemView.getContext(), R
                .dimen.margin_grid_offset);
        // View.setOnScrollChangeListener exists only from API 23, so below that no scroller is
        // built and the field stays null; populateNoImage checks for this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroller = new CustomRvHorizontalScroller(scrollXOffset, screenBezelSize,
                    new CustomRvHorizontalScroller.OnScrollPropertyChangeListener() {
                        @Override
                        public void onTranslationXChange(float translationX, boolean availableOnFirstPosition) {
                            // At rest (translation 0) the image eases back with a decelerating
                            // animation; any other value is applied at once, so the image follows
                            // the scroll frame by frame.
                            if (translationX == 0) {
                                backgroundImageLayout.animate().translationX(translationX)
                                        .setInterpolator(new
                                                DecelerateInterpolator(INTERPOLATOR_FACTOR));
                            } else {
                                backgroundImageLayout.setTranslationX(translationX);
                            }
                        }

                        @Override
                        public void onAlphaChange(float alpha) {
                            // empty implementation for overriding
                        }
                    });
            scroller.setMinAlpha(MIN_ALPHA);
            scroller.setAlphaChangeOffset(ALPHA_CHANGE_OFFSET);
            scroller.setScrolledAvailable(false);
            // The scroller is registered both as a RecyclerView scroll listener and as a View
            // scroll-change listener; populateNoImage removes only the first.
            listEntryView.addOnScrollListener(scroller);
            listEntryView.setOnScrollChangeListener(scroller);
        }
    }

    @Override
    public void populate() {
        super.populate();
        setListTheme();
        populateImageContent();
    }

    /**
     * Method to populate the layout containing the background image
     */
    protected void populateImageContent() {
        if (brandedBackgroundViewModel.isBackgroundImageAvailable()) {
            backgroundImageLayout.setVisibility(View.VISIBLE);
            // The height is computed once and cached on the view model, with 0 meaning not yet
            // computed, so later binds of the same model reuse it.
            if (brandedBackgroundViewModel.getListContainerHeight() == 0) {
                brandedBackgroundViewModel.setListContainerHeight(brandedBackgroundViewModel
                        .calculateBackgroundImageHeight(itemView.getContext()));
            }
            populateBackgroundImage();
        } else {
            populateNoImage();
        }
    }

    /**
     * Method to populate list view when there is no image for background
     */
    protected void populateNoImage() {
        // With no image there is nothing to slide, so the scroll listener is detached.
        if (scroller != null) {
            listEntryView.removeOnScrollListener(scroller);
        }
        // Container padding is cleared only when the row has no metadata, and the header row is
        // hidden in that same case.
        if (!brandedBackgroundViewModel.isRowMetadataAvailable()) {
            listEntryContainer.setPadding(0, 0, 0, 0);
        }
        rowLayout.setVisibility(brandedBackgroundViewModel.isRowMetadataAvailable() ? View.VISIBLE : View.GONE);
        // Start and end padding both use the title's left padding dimension, top padding uses the
        // branded top padding, and bottom padding is zero.
        listEntryView.setPaddingRelative((int) UiUtils
                        .getDimensionRes(itemView.getContext(), R
                                .dimen.list_entry_title_padding_left),
                (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.branded_list_padding_top),
                (int) UiUtils
                        .getDimensionRes(itemView.getContext(), R
                                .dimen.list_entry_title_padding_left),
                0);
    }

    /**
     * Method to size and load the background image
     */
    protected void populateBackgroundImage() {
        backgroundImageLayout.setVisibility(View.VISIBLE);
        int height = brandedBackgroundViewModel.getListContainerHeight();
        // Width follows the background image type's aspect ratio at the cached height. The
        // gradient gets a quarter of that width by integer division; for example, a width of 802
        // gives a 200-pixel gradient.
        int width = UiUtils.getAspectWidth(brandedBackgroundViewModel.getImageTypeBackground(), height);
        gradientView.getLayoutParams().height = height;
        gradientView.getLayoutParams().width = width / GRADIEN_VIEW_WIDTH;
        imgBrandedBackground.getLayoutParams().height = height;
        imgBrandedBackground.getLayoutParams().width = width;
        new ImageLoader(itemView.getContext())
                .loadImage(imgBrandedBackground, brandedBackgroundViewModel
                                .getItemListImages(), brandedBackgroundViewModel.getImageTypeBackground(), width,
                        height, null);
    }

    /**
     * Method to set branded list theme
     */
    protected void setListTheme() {
        // Colours are applied only when the theme list and a background theme colour both exist;
        // otherwise backgroundView and gradientView are left as they are.
        if (brandedBackgroundViewModel.getThemes() != null) {
            ThemeColor backgroundThemeColor = brandedBackgroundViewModel.getBackgroundThemeColor();
            if (backgroundThemeColor != null) {
                UiUtils.setBackgroundThemeColor(backgroundView, backgroundThemeColor, false);
                UiUtils.setGradientDrawable(gradientView, backgroundThemeColor, GradientDrawable.Orientation
                        .RIGHT_LEFT);
            }
        }
    }

    /**
     * Method to calculate the available width of the screen and scroll the row horizontally
     *
     * @param selectedPosition current selected position on the row
     */
    @Override
    protected void onCall(final Integer selectedPosition) {
        // The selected position must have a laid-out view holder: findViewHolderForAdapterPosition
        // returns null otherwise, and holder.itemView would then throw.
        RecyclerView.ViewHolder holder = listEntryView
                .findViewHolderForAdapterPosition(selectedPosition);
        int[] currentLocation = new int[PEEKING_ITEM_WIDTH_COUNT];
        // Index 0 receives the tile's screen x and index 1 its y; only x is used below.
        holder.itemView.getLocationOnScreen(currentLocation);
        if (selectedPosition == 0 && firstLocation == null) {
            firstLocation = currentLocation;
        }
        final int displayWidth = UiUtils.getScreenWidth(itemView.getContext());

        // The tile's right edge is past the screen. With a 1920 screen, x = 1700, width 300 and
        // padding 50, a wallpaper row scrolls by 1700 − 50 − 300 = 1350, moving the tile to x =
        // 350. Any other row scrolls by 1700 − 50 − 600 = 1050, moving it to x = 650 so that two
        // tile widths stay visible before it.
        if ((currentLocation[0] + holder.itemView.getWidth()) >= displayWidth) {
            if (brandedBackgroundViewModel.getListItemConfigHelper().getImageType().equals(ImageType
                    .WALLPAPER)) {
                int paddingLeft = (int) UiUtils.getDimensionRes(itemView.getContext(), R
                        .dimen.tb4__rv_margin_left);
                listEntryView.smoothScrollBy(currentLocation[0] - paddingLeft - holder
                        .itemView.getWidth(), 0);
            } else {
                int paddingLeft = (int) UiUtils.getDimensionRes(itemView.getContext(),
                        R.dimen.list_entry_view_holder_rv_margin_left);
                listEntryView.smoothScrollBy(currentLocation[0] - paddingLeft
                        - holder.itemView.getWidth() * PEEKING_ITEM_WIDTH_COUNT, 0);
            }
        } else if (currentLocation[0] <= 0) {
            int paddingLeft = (int) UiUtils.getDimensionRes(itemView.getContext(), R
                    .dimen.list_entry_view_holder_rv_margin_left);
            listEntryView.smoothScrollBy(-displayWidth + holder.itemView.getWidth() + currentLocation[0] + paddingLeft, 0);
        }
    }
}

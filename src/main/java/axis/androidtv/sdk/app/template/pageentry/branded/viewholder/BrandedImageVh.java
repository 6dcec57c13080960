/*
 * Extends the branded background row with a second, custom image whose margins come from the left,
 * top and bottom breakout settings. setupLayout replaces the parent's scroller with one that shows
 * the custom image only while the row sits at its start, and that fades the background image
 * between MIN_ALPHA and MAX_ALPHA as the list scrolls. populateImageContent either refreshes
 * heights and loads both images, or hides the background image and gradient and falls back to the
 * parent's no-image layout. The view model's custom properties are set up in the constructor,
 * before any populate call.
 */
package axis.androidtv.sdk.app.template.pageentry.branded.viewholder;

import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.branded.viewmodel.BrandedImageViewModel;
import axis.androidtv.sdk.app.ui.widget.CustomRvHorizontalScroller;

/**
 * Branded background row which additionally shows a custom image positioned by breakout settings.
 */
public class BrandedImageVh extends BrandedBackgroundVh {

    private static final String TAG = "BrandedImageVh";

    private ImageView customImage;
    private final BrandedImageViewModel brandedImageViewModel;

    /**
     * Constructor with required params which passes the view to base class
     *
     * @param v                      view parsed
     * @param brandedImageViewModel  view model
     * @param layoutId               layout id of the row
     */
    public BrandedImageVh(View v, BrandedImageViewModel brandedImageViewModel, @LayoutRes int layoutId) {
        super(v, brandedImageViewModel, layoutId);
        this.brandedImageViewModel = brandedImageViewModel;
        brandedImageViewModel.setupCustomProperties();
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        // These lookups repeat the parent's and add the custom image view, which the new
        // scroller's callbacks use.
        imgBrandedBackground = itemView.findViewById(R.id.img_branded_background);
        gradientView = itemView.findViewById(R.id.gradient_view_branded_background);
        customImage = itemView.findViewById(R.id.custom_image);
        backgroundImageLayout = itemView.findViewById(R.id.img_branded_background_layout);
        backgroundView = itemView.findViewById(R.id.background_view);

        int scrollOffset = listEntryView.getPaddingStart();
        int screenBezelSize = (int) UiUtils.getDimensionRes(itemView.getContext(), R
                .dimen.margin_grid_offset);
        // This second scroller replaces the one built by the parent's setup. On API 23 and up the
        // parent's scroll listener is removed first, so the list holds only this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            listEntryView.removeOnScrollListener(scroller);
            scroller = new CustomRvHorizontalScroller(scrollOffset, screenBezelSize,
                    new CustomRvHorizontalScroller.OnScrollPropertyChangeListener() {
                        @Override
                        public void onTranslationXChange(float translationX, boolean availableOnFirstPosition) {
                            // The custom image is visible only at translation 0, when the row is
                            // back at its start; any scroll offset hides it while keeping its
                            // space (INVISIBLE, not GONE).
                            if (translationX == 0) {
                                customImage.setVisibility(View.VISIBLE);
                            } else {
                                customImage.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onAlphaChange(float alpha) {
                            // Values outside 0.5 to 1 are ignored. The two end values animate with
                            // a decelerating ease, and values in between are set at once; for
                            // example, 0.7 is applied directly while 0.5 or 1.0 animates.
                            if (alpha >= MIN_ALPHA && alpha <= MAX_ALPHA) {
                                if (alpha >= MAX_ALPHA || alpha == MIN_ALPHA) {
                                    backgroundImageLayout.animate().alpha(alpha)
                                            .setInterpolator(new
                                                    DecelerateInterpolator(INTERPOLATOR_FACTOR));
                                } else {
                                    backgroundImageLayout.setAlpha(alpha);
                                }
                            }
                        }
                    });
            scroller.setMinAlpha(MIN_ALPHA);
            scroller.setAlphaChangeOffset(ALPHA_CHANGE_OFFSET);
            scroller.setScrolledAvailable(false);
            scroller.setTranslationXMaxAvailable(false);
            listEntryView.addOnScrollListener(scroller);
            listEntryView.setOnScrollChangeListener(scroller);
        }
    }


    /**
     * Method to manage the background with image or if no image is set place the background to
     * take the whole ViewHolder.
     */
    @Override
    protected void populateImageContent() {
        // Wallpaper rows get the custom-image start padding, and their top, end and bottom padding
        // are kept unchanged.
        if (brandedImageViewModel.getListItemConfigHelper().getImageType().equals(ImageType
                .WALLPAPER)) {
            listEntryView.setPaddingRelative(itemView.getResources()
                            .getDimensionPixelOffset(R.dimen.branded_tb4_custom_image_padding_start),
                    listEntryView.getPaddingTop(), listEntryView.getPaddingEnd(), listEntryView
                            .getPaddingBottom());
        }
        if (brandedImageViewModel.isImageContentAvailable()) {
            // Heights are refreshed from the context first; the background view then spans the
            // full width at the container height, and both images are sized from that.
            brandedImageViewModel.updateHeights(itemView.getContext());
            backgroundView.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            backgroundView.getLayoutParams().height = brandedImageViewModel.getListContainerHeight();
            populateBackgroundImage();
            populateCustomImage();
        } else {
            // With no image content, the background image and gradient are hidden, and the
            // background view is aligned to the list's top.
            imgBrandedBackground.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundView
                        .getLayoutParams();
                // addRule works only on RelativeLayout params. Any other parent type is logged and
                // the rule is skipped, but populateNoImage still runs.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.list_view_horizontal);
            } catch (ClassCastException e) {
                AxisLogger.instance().e(TAG, "Wrong layout params defined for the background view", e);
            }
            populateNoImage();
        }
    }

    /**
     * Method to size, position and load the custom image
     */
    private void populateCustomImage() {
        if (brandedImageViewModel.isCustomImageAvailable()) {
            // An image the scroller left INVISIBLE mid-scroll stays hidden; any other state,
            // including GONE, becomes VISIBLE.
            if (customImage.getVisibility() == View.INVISIBLE) {
                customImage.setVisibility(View.INVISIBLE);
            } else {
                customImage.setVisibility(View.VISIBLE);
            }
            // Height is derived with the pb4_list_margin_top dimension and width from that height;
            // both sizes go to the loader so the image is fetched at its displayed size.
            int height = brandedImageViewModel.getCustomImageHeight(R.dimen
                    .pb4_list_margin_top, itemView.getContext());
            int width = brandedImageViewModel.getCustomImageWidth(height);
            customImage.getLayoutParams().height = height;
            customImage.getLayoutParams().width = width;
            // Margins are set before the load starts.
            moveCustomImagePosition();
            new ImageLoader(itemView.getContext())
                    .loadImage(customImage, brandedImageViewModel.getItemListImages(),
                            brandedImageViewModel.getImageTypeCustom(), width, height,
                            null);
        }
    }

    /**
     * Method to set positional values of the custom image
     */
    private void moveCustomImagePosition() {
        // customImage must sit in a RelativeLayout; other params would throw ClassCastException
        // here, since nothing catches it.
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) customImage
                .getLayoutParams();
        setRelevantPadding(marginLayoutParams);
    }

    /**
     * Method to calculate all required position values including inset,outset value for each side
     * if present.
     *
     * @param marginLayoutParams margin layout params to apply to image
     */
    private void setRelevantPadding(RelativeLayout.LayoutParams marginLayoutParams) {
        // One breakout value serves every inset and outset case, except the left inset, which uses
        // its own tb4 dimension.
        int outsetInsetPadding = brandedImageViewModel.getBreakOutPadding(itemView
                .getContext());
        int leftPadding = customImage.getResources()
                .getDimensionPixelOffset(R.dimen.tb4_left_inset_padding);
        int topPadding = 0;
        int bottomPadding = 0;

        PageEntryProperties.PropertyValue breakoutTop = brandedImageViewModel.getBreakoutTop();
        PageEntryProperties.PropertyValue breakoutBottom = brandedImageViewModel.getBreakoutBottom();
        PageEntryProperties.PropertyValue breakoutLeft = brandedImageViewModel.getBreakoutLeft();

        // A switch on a null enum throws NullPointerException, so each breakout getter must return
        // a value. Left inset keeps the tb4 inset dimension, left outset uses the breakout value,
        // and anything else gives 0.
        switch (breakoutLeft) {
            case INSET:
                leftPadding = leftPadding;
                break;
            case OUTSET:
                leftPadding = outsetInsetPadding;

                break;
            default:
                leftPadding = 0;
                break;
        }

        // The top setting also decides the bottom margin. An outset makes both negative, so the
        // image reaches past the row above and below; an inset pushes it down and zeroes the
        // bottom.
        switch (breakoutTop) {
            case INSET:
                topPadding = outsetInsetPadding;
                bottomPadding = 0;
                break;
            case OUTSET:
                // Without row metadata, the header row gets tb4_breakout_padding on top, so its
                // content moves down under an image that sticks out above.
                if (!brandedImageViewModel.isRowMetadataAvailable()) {
                    rowLayout.setPadding(rowLayout.getPaddingLeft(), (int) UiUtils
                                    .getDimensionRes(itemView.getContext(), R
                                            .dimen.tb4_breakout_padding), rowLayout.getPaddingRight(),
                            rowLayout.getPaddingBottom());
                }
                topPadding = -outsetInsetPadding;
                bottomPadding = -outsetInsetPadding;
                break;
            default:
                topPadding = 0;
                bottomPadding = 0;
                break;
        }

        // The bottom setting overrides the bottom margin chosen above, except in the default case,
        // which keeps it. With a breakout value of 40: top outset and bottom default gives top −40
        // and bottom −40, while top inset and bottom outset gives top 40 and bottom −40.
        switch (breakoutBottom) {
            case INSET:
                bottomPadding = outsetInsetPadding;
                break;
            case OUTSET:
                // A bottom outset also makes dummy_view_bottom visible; the layout must contain
                // that view.
                View view = itemView.findViewById(R.id.dummy_view_bottom);
                view.setVisibility(View.VISIBLE);
                bottomPadding = -outsetInsetPadding;
                break;
            default:
                bottomPadding = bottomPadding;
                break;
        }
        // The right margin is always 0, and only the left, top and bottom margins vary.
        marginLayoutParams.setMargins(leftPadding, topPadding, 0, bottomPadding);
    }

}

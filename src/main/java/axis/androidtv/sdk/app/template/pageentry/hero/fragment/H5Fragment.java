/*
 * Builds a non-focusable hero carousel tile whose layout flag chooses image only, metadata only,
 * or both. newInstance stores the flag, and initialise reads it after the base setup and
 * injection. setupLayout binds the views and sets their visibility for that flag. onPopulate loads
 * the hero image and, unless the tile is image only, also fills the badge, tag line, title and
 * branded images. setupCustomProperties then applies the row alignment, skipping image-only tiles,
 * and onDestroyView clears the image drawables before the base class teardown.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.FragmentUtils;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.fragment.BaseCarouselItemFragment;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import javax.inject.Inject;

public class H5Fragment extends BaseCarouselItemFragment {
    /**
     * The three values are stored in the arguments. setupLayout treats any value other than 1 or 2
     * like 0.
     */
    public static final int Flag_ShowImageWithData = 0;
    public static final int Flag_ShowImage = 1;
    public static final int Flag_ShowMetadata = 2;

    private static final String TAG = H5Fragment.class.getSimpleName();
    /**
     * The key string says margin, but the int stored under it is the layout flag.
     */
    private static final String LAYOUT_FLAG = "marginBottom";

    protected ImageContainer imgHeroContainer;

    protected ImageView imgBrandedContainer;

    protected ImageView imgBrandedTitleContainer;

    protected TextView txtAssetTitle;

    protected TextView txtTagLine;

    protected TextView txtBadge;

    protected LinearLayout metaDataContentLayout;

    @Inject
    PageActions pageActions;

    /**
     * Starts as image-with-data and is replaced in initialise by the argument value.
     */
    private int layoutFlag = Flag_ShowImageWithData;

    /**
     * Initialise an instance of the fragment with parameters passed as {@link Bundle}
     */
    public static H5Fragment newInstance(int layoutFlag) {
        // A newly built fragment normally has no arguments, so a fresh Bundle is made to hold the
        // flag.
        H5Fragment fragment = new H5Fragment();
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(LAYOUT_FLAG, layoutFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialise() {
        super.initialise();
        ((MainApplication) axisApp).getMainComponent().inject(this);
        // Read after super.initialise and injection, so it holds whatever newInstance stored under
        // the key.
        layoutFlag = FragmentUtils.getIntArg(this, LAYOUT_FLAG);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.h5_carousel_item;
    }

    @Override
    protected void onPopulate() {
        if (itemSummary != null) {

            // load stretched, cropped full screen image.
            imageLoader.loadImageWithPref(imgHeroContainer.getImageView(),
                    itemSummary.getImages(),
                    listItemConfigHelper.getImageType(),
                    Integer.valueOf(UiUtils.getScreenWidth(getContext())), true, null);

            // Image-only tiles stop after the hero image. Their metadata layout is invisible, so
            // its views are left unfilled.
            if (layoutFlag == Flag_ShowImage) return;

            // set badge view
            UiUtils.setTextWithVisibility(txtBadge,
                    EntitlementUtils.getInstance().getBadge(itemSummary));
            // set tag line
            UiUtils.setTextWithVisibility(txtTagLine, itemSummary.getTagline());
            // set asset title
            String assetTitle = itemSummary.getTitle();

            // set Branded Title image
            if (itemSummary.getImages().containsKey(ImageType.BRAND.toString())) {
                // When a brand image exists, it replaces the title text, and the hero image gets a
                // content description made from the title.
                populateBrandedImage(imgBrandedTitleContainer, ImageType.BRAND);
                txtAssetTitle.setVisibility(View.GONE);
                UiUtils.setContentDescription(true,
                        imgHeroContainer,
                        R.string.img_dh_cd_image_suffix,
                        assetTitle);
            } else {
                // Unlike H1, the title view is shown even when the title is empty or the item is a
                // LINK, and no gradient is touched.
                txtAssetTitle.setVisibility(View.VISIBLE);
                txtAssetTitle.setText(StringUtils.convertFirstLetterToUpperCase(
                        itemSummary.getTitle()));
                txtAssetTitle.setContentDescription(assetTitle);
            }

            // set Branded image
            if (itemSummary.getImages().containsKey(ImageType.BADGE.toString())) {
                // When there is no badge image, the badge view is hidden and the title and tag
                // line may use the full screen width.
                populateBrandedImage(imgBrandedContainer, ImageType.BADGE);
            } else {
                imgBrandedContainer.setVisibility(View.GONE);
                // set max width so long title should not go under branded image
                txtAssetTitle.setMaxWidth(UiUtils.getScreenWidth(getContext()));
                txtTagLine.setMaxWidth(UiUtils.getScreenWidth(getContext()));
            }

            setupCustomProperties();
        }
    }

    @Override
    protected void setupLayout(View view) {
        metaDataContentLayout = (LinearLayout) view.findViewById(R.id.meta_data_content);
        imgBrandedTitleContainer = (ImageView) view.findViewById(R.id.img_branded_title);
        txtBadge = (TextView) view.findViewById(R.id.txt_badge);
        txtAssetTitle = (TextView) view.findViewById(R.id.txt_asset_title);
        txtTagLine = (TextView) view.findViewById(R.id.txt_tag_line);
        imgHeroContainer = (ImageContainer) view.findViewById(R.id.img_container);
        imgBrandedContainer = (ImageView) view.findViewById(R.id.img_branded);

        // INVISIBLE rather than GONE keeps the hidden part's space in the relative layout. The
        // final else also covers unknown flag values.
        if (layoutFlag == Flag_ShowImage) {

            imgHeroContainer.setVisibility(View.VISIBLE);
            imgHeroContainer.getImageView().setVisibility(View.VISIBLE);
            metaDataContentLayout.setVisibility(View.INVISIBLE);

        } else if (layoutFlag == Flag_ShowMetadata) {

            imgHeroContainer.setVisibility(View.INVISIBLE);
            metaDataContentLayout.setVisibility(View.VISIBLE);
            imgBrandedContainer.setVisibility(View.VISIBLE);

        } else { // Flag_ShowImageWithData

            imgHeroContainer.setVisibility(View.VISIBLE);
            imgHeroContainer.getImageView().setVisibility(View.VISIBLE);
            metaDataContentLayout.setVisibility(View.VISIBLE);
            imgBrandedContainer.setVisibility(View.VISIBLE);
        }

        // The tile neither takes focus nor gets a click handler here, so it cannot open a page.
        view.setFocusable(false);
    }

    @Override
    public void onDestroyView() {
        clearImage(imgHeroContainer.getImageView());
        clearImage(imgBrandedContainer);
        clearImage(imgBrandedTitleContainer);
        super.onDestroyView();
    }

    @Override
    protected void setupCustomProperties() {

        // Flag_ShowImage has no meta data
        if (layoutFlag == Flag_ShowImage) return;

        // When the row has no properties, the alignments from the layout file stay as they are.
        PageEntryProperties properties = listItemConfigHelper.getRowProperties();
        if (properties != null) {

            // set text alignment for title and tag line
            PageEntryProperties.PropertyValue textAlignment =
                    properties.getTextHorizontalAlignment();
            if (textAlignment != null) {
                UiUtils.setTextAlignment(textAlignment, txtAssetTitle);
                UiUtils.setTextAlignment(textAlignment, txtTagLine);
                // set gravity for content
                UiUtils.setLinearLayoutGravity(textAlignment, metaDataContentLayout);
                // If right aligned
                if (textAlignment.equals(PageEntryProperties.PropertyValue.RIGHT)) {
                    // Align branded(badge) image for right side
                    UiUtils.setRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_END,
                            imgBrandedContainer,
                            true);
                    // With right alignment, the start rule is cleared after setting the end rule,
                    // so the badge isn't pinned to both sides.
                    UiUtils.setRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_START,
                            imgBrandedContainer,
                            false);
                }
            }

            // set vertical alignment for hero content
            PageEntryProperties.PropertyValue verticalAlignment =
                    properties.getTextVerticalAlignment();
            if (verticalAlignment != null) {
                // Bottom anchoring is set first, then the configured vertical alignment rules are
                // applied on top of it.
                UiUtils.setRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        metaDataContentLayout,
                        true);
                UiUtils.setRelativeLayoutRules(verticalAlignment, metaDataContentLayout);
            }
        }
    }

    private void populateBrandedImage(ImageView view, ImageType brandedImgType) {
        view.setVisibility(View.VISIBLE);
        Image image = new Image(brandedImgType,
                itemSummary.getImages().get(brandedImgType.toString()));
        // Example: a 1280 px wide screen gives a 640 px wide request, with the height computed by
        // Image from that width.
        int width = UiUtils.getScreenWidth(this.getContext()) / 2;
        int height = image.calculateHeight(width);
        imageLoader.loadImage(view,
                itemSummary.getImages(),
                brandedImgType,
                width,
                height,
                null);
    }

    private void clearImage(ImageView mImageView) {
        // Null-safe because any image view may not have been bound.
        if (mImageView != null) {
            mImageView.setImageDrawable(null);
        }
    }
}

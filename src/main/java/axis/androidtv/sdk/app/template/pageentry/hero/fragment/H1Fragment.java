/*
 * Builds one hero carousel tile for TV. newInstance stores the full-screen flag in the arguments,
 * initialise reads it back and injects page and account actions, setupLayout binds the views, sets
 * the padding and installs the focus and click handlers, and onPopulate fills the views from the
 * item summary. The item summary, image loader and list item config helper come from the base
 * class, and onPopulate does nothing while the summary is null. A click resolves the item path to
 * a page route, navigates there and logs a banner click. onDestroyView drops the three image
 * drawables before the base class tears the view down.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.FragmentUtils;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.template.pageentry.base.fragment.BaseCarouselItemFragment;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import javax.inject.Inject;

public class H1Fragment extends BaseCarouselItemFragment {

    private static final String TAG = H1Fragment.class.getSimpleName();
    private static final String IS_FULL_SCREEN = "isFullScreen";

    protected ImageContainer imgHeroContainer;

    protected ImageView imgBrandedContainer;

    protected ImageView imgBrandedTitleContainer;

    protected TextView txtAssetTitle;

    protected TextView txtTagLine;

    protected TextView txtBadge;

    protected LinearLayout metaDataContentLayout;

    /**
     * Read from the arguments in initialise. It picks the padding and which focus drawable is
     * used.
     */
    private boolean isFullScreen;

    @Inject
    PageActions pageActions;

    @Inject
    AccountActions accountActions;

    /**
     * Inset applied to all four sides of the hero container: 0 when full screen, otherwise the
     * focus border dimension.
     */
    private int padding;

    /**
     * Initialise an instance of the fragment with parameters passed as {@link Bundle}
     */
    public static H1Fragment newInstance(boolean isFullScreen) {
        // A newly built fragment normally has no arguments, so a fresh Bundle is made; if one
        // already exists, its other keys are kept.
        H1Fragment fragment = new H1Fragment();
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(IS_FULL_SCREEN, isFullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialise() {
        // Defaults to true when the argument is missing, so a fragment created without newInstance
        // behaves as full screen.
        isFullScreen = FragmentUtils.getBooleanArg(this, IS_FULL_SCREEN, true);
        super.initialise();
        ((MainApplication) axisApp).getMainComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.h1_carousel_item;
    }

    @Override
    protected void onPopulate() {
        if (itemSummary != null) {

            // load stretched, cropped full screen image.
            imageLoader.loadImageWithPref(imgHeroContainer.getImageView(),
                    itemSummary.getImages(),
                    listItemConfigHelper.getImageType(),
                    Integer.valueOf(UiUtils.getScreenWidth(getContext())), true, null);
            // The gradient background is set on every populate, but whether it shows is decided by
            // the title branch below.
            imgHeroContainer.getGradientView().setBackground(getResources().
                    getDrawable(R.drawable.h1_banner_dark_gradient));


            // set badge view
            UiUtils.setTextWithVisibility(txtBadge,
                    EntitlementUtils.getInstance().getBadge(itemSummary));
            // set tag line
            UiUtils.setTextWithVisibility(txtTagLine, itemSummary.getTagline());
            // set asset title
            String assetTitle = itemSummary.getTitle();


            // set Branded Title image
            if (itemSummary.getImages().containsKey(ImageType.BRAND.toString())) {
                // When the images map has a brand entry, that image replaces the text title. The
                // title view is hidden, the hero gets a content description built from the title
                // and the suffix string, and the gradient is hidden.
                populateBrandedImage(imgBrandedTitleContainer, ImageType.BRAND);
                txtAssetTitle.setVisibility(View.GONE);
                UiUtils.setContentDescription(true,
                        imgHeroContainer,
                        R.string.img_dh_cd_image_suffix,
                        assetTitle);
                imgHeroContainer.getGradientView().setVisibility(View.GONE);

            } else {
                // Without a brand image the gradient shows only when there is a title. For a LINK
                // item the text is not set and the title view keeps whatever visibility it already
                // had, but the gradient still shows.
                if (!StringUtils.isNullOrEmpty(assetTitle)) {
                    if (itemSummary.getType() != ItemSummary.TypeEnum.LINK) {// Disable Link title on tile
                        txtAssetTitle.setVisibility(View.VISIBLE);
                        txtAssetTitle.setText(StringUtils.convertFirstLetterToUpperCase(
                            assetTitle));
                        txtAssetTitle.setContentDescription(assetTitle);
                    }
                    imgHeroContainer.getGradientView().setVisibility(View.VISIBLE);
                } else {
                    imgHeroContainer.getGradientView().setVisibility(View.GONE);
                }
            }

            // set Branded image
            if (itemSummary.getImages().containsKey(ImageType.BADGE.toString())) {
                // The badge image sits beside the text. When it is absent, the title and tag line
                // may grow to the full screen width.
                populateBrandedImage(imgBrandedContainer, ImageType.BADGE);
            } else {
                imgBrandedContainer.setVisibility(View.GONE);
                // set max width so long title should not go under branded image
                txtAssetTitle.setMaxWidth(UiUtils.getScreenWidth(getContext()));
                txtTagLine.setMaxWidth(UiUtils.getScreenWidth(getContext()));
            }

            // Runs last, so the alignment rules act on views that were already filled and shown or
            // hidden above.
            setupCustomProperties();
        }
    }

    @Override
    protected void setupLayout(View view) {
        // Example: full screen gives 0. Otherwise a border dimension of 4 px pads each side of the
        // hero container by 4 px, leaving room for the focus background drawn behind the image.
        padding = isFullScreen ? 0 : (int) UiUtils.getDimensionRes(view.getContext(),
                R.dimen.focus_highlight_border);
        metaDataContentLayout = (LinearLayout) view.findViewById(R.id.meta_data_content);
        imgBrandedTitleContainer = (ImageView) view.findViewById(R.id.img_branded_title);
        txtBadge = (TextView) view.findViewById(R.id.txt_badge);
        txtAssetTitle = (TextView) view.findViewById(R.id.txt_asset_title);
        txtTagLine = (TextView) view.findViewById(R.id.txt_tag_line);
        imgHeroContainer = (ImageContainer) view.findViewById(R.id.img_container);
        imgHeroContainer.getImageView().setVisibility(View.VISIBLE);
        imgHeroContainer.setPadding(padding, padding, padding, padding);
        imgBrandedContainer = (ImageView) view.findViewById(R.id.img_branded);
        view.setFocusable(true);
        // On focus the container gets a border drawable behind the padded image. On blur its
        // background goes transparent.
        view.setOnFocusChangeListener((v, focus) -> {
            if (focus) {
                // Setting the highlight border
                Drawable drawable = view
                        .getContext()
                        .getResources()
                        .getDrawable(isFullScreen ? R.drawable.hero_image_full_screen_focus_bg
                                : R.drawable.hero_image_focus_bg);
                imgHeroContainer.setBackground(drawable);
            } else {
                // Resetting the background color
                imgHeroContainer.setBackgroundColor(view
                        .getContext()
                        .getResources()
                        .getColor(R.color.transparent));
                // Setting a background drawable can replace a view's padding with the drawable's
                // own, so the inset is reapplied on blur.
                imgHeroContainer.setPadding(padding, padding, padding, padding);
            }
        });
        view.setOnClickListener(v -> openPage());
    }

    private void openPage() {
        // Relies on itemSummary having been set. The route is looked up by the item's path, and
        // only a found route leads to navigation and the banner-click analytics event. Otherwise a
        // short toast is shown and nothing is tracked.
        PageRoute pageRoute = pageActions.lookupPageRouteWithPath(itemSummary.getPath());
        if (pageRoute != null) {
            pageActions.changePageWithExternal(getContext(), pageRoute.getPath(), false);
            AnalyticsUtils.clickBannerTrack(getContext(), itemSummary, accountActions);
        } else {
            Toast.makeText(getContext(), "Page template not yet implemented", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        // Drawables are cleared before super, while the views are still reachable through these
        // fields.
        clearImage(imgHeroContainer.getImageView());
        clearImage(imgBrandedContainer);
        clearImage(imgBrandedTitleContainer);
        super.onDestroyView();
    }

    @Override
    protected void setupCustomProperties() {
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
                // applied to the same layout on top of it.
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
        // Example: on a 1920 px wide screen the branded image is requested at 960 px wide, with
        // the height worked out by Image from that width.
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
        // Null-safe because any of the image views may never have been bound.
        if (mImageView != null) {
            mImageView.setImageDrawable(null);
        }
    }
}

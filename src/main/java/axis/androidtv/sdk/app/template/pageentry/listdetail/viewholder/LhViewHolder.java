/*
 * Builds the list-header row for a list detail page by inflating a row layout into the item view
 * and filling it from a ListHeaderViewModel. The constructor inflates the layout, finds its child
 * views and attaches the synopsis focus and click listeners. Later, bindPageEntry runs populate,
 * which creates a ListDetailPageHelper for the page, then fills the channel logo, title, tag line
 * and synopsis, and finally aligns the content for the LH2 or LH3 template. Focusing the synopsis
 * shows a "more" label when its text is cut off, and clicking it opens a dialog with the full
 * description. The focus handler reads the helper created during population, so populate must have
 * run before the synopsis can gain focus.
 */
package axis.androidtv.sdk.app.template.pageentry.listdetail.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.list.ListDetailPageHelper;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.listdetail.viewmodel.ListHeaderViewModel;
import axis.androidtv.sdk.app.ui.ExpandedDescriptionDialog;
import axis.androidtv.sdk.app.ui.widget.CustomRelativeLayout;

/**
 * A LH view holder for delegate viewholder.
 */

public class LhViewHolder extends BasePageEntryViewHolder implements PageEntrySetup<ListHeaderViewModel> {
    /**
     * Supplies every text, image, colour, alignment and template value shown in the row; it is
     * fixed at construction, so each populate reads the same model.
     */
    private final ListHeaderViewModel listHeaderViewModel;
    @LayoutRes
    private int rowResourceId;
    private ImageView imgChannelLogo;
    private RelativeLayout lhLayout;
    private RelativeLayout lhTitleLayout;
    private TextView txtTitle;
    private ImageView imgBrandedTitle;
    private TextView txtTagLine;
    private TextView txtSynopsis;
    private TextView txtSynopsisMore;
    /**
     * Focusable, clickable container around the synopsis; its focus state drives the "more" label
     * and hover background.
     */
    private CustomRelativeLayout synopsisLayout;
    /**
     * Created on the first qualifying click and reused afterwards, so it keeps the description
     * read at that first creation.
     */
    private ExpandedDescriptionDialog expandedDescriptionDialog;
    /**
     * Rebuilt on every populate from the view model's page and read by the synopsis focus handler.
     */
    private ListDetailPageHelper listDetailPageHelper;

    /**
     * Titles with this many characters or more switch to the long-title text size: a 19-character
     * title keeps the default size, a 20-character one does not.
     */
    private static final int TITLE_RESIZE_CHARACTER_LIMIT = 20;

    @SuppressLint("InflateParams")
    public LhViewHolder(View itemView,
                        ListHeaderViewModel listHeaderViewModel,
                        @LayoutRes int rowResourceId) {
        super(itemView);
        // Both fields are set before registerViewItems because inflation reads rowResourceId.
        this.rowResourceId = rowResourceId;
        this.listHeaderViewModel = listHeaderViewModel;

        registerViewItems();
    }

    @Override
    public void registerViewItems() {
        // Inflated with a null parent and then added to itemView by hand, which is why the
        // InflateParams lint warning is suppressed on the constructor.
        lhLayout = (RelativeLayout) LayoutInflater.from(itemView.getContext())
                .inflate(rowResourceId, null);
        ((ViewGroup) itemView).addView(lhLayout);

        // Lookups run after addView so that itemView.findViewById can reach the inflated children.
        setupLHViewComponent();
    }

    @Override
    public void populate() {
        populateLHViewComponent();
    }

    @Override
    public void bindPageEntry(Fragment pageFragment) {
        // The base binding runs first; populate then loads images through the inherited
        // pageFragment.
        super.bindPageEntry(pageFragment);
        populate();
    }

    @Override
    public void initialise(ListHeaderViewModel viewModel) {

    }

    @Override
    public void unbind() {

    }

    /**
     * Setup LH view items
     */
    private void setupLHViewComponent() {
        imgChannelLogo = itemView.findViewById(R.id.img_logo);
        lhTitleLayout = itemView.findViewById(R.id.lh_title_layout);
        txtTitle = itemView.findViewById(R.id.txt_lh_title);
        imgBrandedTitle = itemView.findViewById(R.id.img_branded_title);
        txtTagLine = itemView.findViewById(R.id.txt_lh_tag_line);
        txtSynopsis = itemView.findViewById(R.id.txt_lh_synopsis);
        txtSynopsisMore = itemView.findViewById(R.id.lh_synopsis_more);
        // Found inside lhLayout rather than itemView, unlike the other views.
        synopsisLayout = lhLayout.findViewById(R.id.lh_synopsis_layout);
        // The tag is the integer resource id itself, not the string's text.
        synopsisLayout.setTag(R.string.key_lh_view_holder_tag);
        synopsisLayout.setOnFocusChangeListener((v, hasFocus) -> setSynopsislayoutFocusChangeListener(hasFocus));
        synopsisLayout.setOnClickListener(v -> showMoreSynopsis());
    }

    /**
     * Handle on focus change. When focus, display the more button
     */
    private void setSynopsislayoutFocusChangeListener(boolean hasFocus) {
        // On gaining focus, the label and hover colour appear only when the last synopsis line is
        // ellipsized, and the hero image and its gradient are shown only when the helper reports a
        // hero image.
        if (hasFocus) {
            if (isSynopsisEllipsis()) {
                txtSynopsisMore.setVisibility(View.VISIBLE);
                if (listHeaderViewModel.getHoverColor() != null) {
                    UiUtils.setBackgroundThemeColor(synopsisLayout, listHeaderViewModel.getHoverColor());
                }
            }
            if (listDetailPageHelper.isHeroImageAvailable()) {
                // Both views are looked up from the root view because they sit outside this row;
                // both must be found before either is made visible.
                ImageView heroShadow = itemView.getRootView().findViewById(R.id.item_detail_gradient_view);
                ImageContainer imageContainer = itemView.getRootView().findViewById(R.id.iv_hero_detail);

                if (heroShadow != null && imageContainer != null) {
                    imageContainer.setVisibility(View.VISIBLE);
                    heroShadow.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // On losing focus the label is always hidden and the background cleared; INVISIBLE
            // keeps the label's space in the layout.
            txtSynopsisMore.setVisibility(View.INVISIBLE);
            synopsisLayout.setBackgroundColor(itemView.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * verify if synopsis text has ellipsis
     */
    private boolean isSynopsisEllipsis() {
        // getLayout is null before the text has been laid out, so this returns false until then.
        Layout layout = txtSynopsis.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                // Only the last line is checked: with 3 lines and 12 characters cut from the
                // third, getEllipsisCount(2) is 12, so this returns true.
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Show More Synopsis
     */
    private void showMoreSynopsis() {
        // A click does nothing unless the label is visible, that is, while the container has focus
        // and the synopsis is cut off.
        if (txtSynopsisMore.getVisibility() == View.VISIBLE) {
            if (expandedDescriptionDialog == null) {
                expandedDescriptionDialog = ExpandedDescriptionDialog.newInstance(listHeaderViewModel.getDescription(),
                    false);
            }
            // Requires the item view's context to be an Activity and uses its framework fragment
            // manager with an empty tag.
            expandedDescriptionDialog.show(((Activity) itemView.getContext()).
                getFragmentManager(), "");
        }
    }

    /**
     * Populate LH View Item based on page entry data
     */
    private void populateLHViewComponent() {
        listDetailPageHelper = new ListDetailPageHelper(listHeaderViewModel.getPage());

        // The logo must be filled before the tag line, because populateTagLine can zero the logo
        // height set here.
        populateChannelLogo();

        populateTitle();

        populateTagLine();

        populateSynopsis();

        // LH2 centres the content, LH3 applies the model's alignment properties, and any other
        // template keeps the layout's defaults.
        if (StringUtils.isEqual(listHeaderViewModel.getTemplate(), PageEntryTemplate.LH2.toString())) {
            centerAlignContent();
        } else if (StringUtils.isEqual(listHeaderViewModel.getTemplate(), PageEntryTemplate.LH3.toString())) {
            customAlignContent();
        }
    }

    /**
     * Populate Channel Logo Image with proper landscape dimension
     */
    private void populateChannelLogo() {
        if (listHeaderViewModel.isChannelLogoAvailable()) {
            imgChannelLogo.setVisibility(View.VISIBLE);
            Image channelLogoImage = listHeaderViewModel.getChannelLogoImage();
            // Width comes from a dimension and the height is derived from it by the image's
            // calculateHeight; the view is sized before loading so the loader requests the same
            // size.
            int maxWidth = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.lh_img_badge_max_width);
            int maxHeight = channelLogoImage.calculateHeight(maxWidth);
            imgChannelLogo.getLayoutParams().height = maxHeight;
            imgChannelLogo.getLayoutParams().width = maxWidth;

            // A new loader is made on each populate, tied to the bound page fragment.
            ImageLoader imageLoader = new ImageLoader(pageFragment);
            imageLoader.loadImage(imgChannelLogo, listHeaderViewModel.getImages(),
                    listHeaderViewModel.getChannelLogoImageType(),
                    maxWidth, maxHeight, null);

            // Called only after the logo is sized, since it casts and updates the same layout
            // params.
            resetLogoImageLayoutToMargin();
        } else {
            imgChannelLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Reset Logo Image margin to grid offset
     */
    private void resetLogoImageLayoutToMargin() {
        // Only with a hero background is the top margin changed; otherwise the layout's own margin
        // stays.
        if (listHeaderViewModel.isHeaderHeroBgAvailable()) {
            int topMargin = (int) UiUtils.getDimensionRes(itemView.getContext(),
                R.dimen.lh_img_badge_margin_grid_offset);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgChannelLogo.getLayoutParams();
            params.topMargin = topMargin;
            imgChannelLogo.setLayoutParams(params);
        }
    }

    /**
     * Reset title layout top margin, or the layout top padding without hero background
     */
    private void resetTitleLayoutTopMargin() {
        // With a hero background the title margin depends on whether a branded image or text is
        // shown; without one, top padding is set on the whole layout and the other sides are reset
        // to 0.
        if (listHeaderViewModel.isHeaderHeroBgAvailable()) {
            int resId = listHeaderViewModel.isBrandedTitleAvailable() ? R.dimen.lh_title_layout_img_margin_top
                : R.dimen.lh_title_layout_txt_margin_top;
            int topMargin = (int) UiUtils.getDimensionRes(itemView.getContext(), resId);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lhTitleLayout.getLayoutParams();

            params.topMargin = topMargin;
            lhTitleLayout.setLayoutParams(params);
        } else {
            int topMargin = (int) UiUtils.getDimensionRes(lhLayout.getContext(),
                R.dimen.item_detail_page_list_padding_top);

            lhLayout.setPadding(0, topMargin, 0, 0);
        }
    }

    /**
     * Populate Title
     */
    private void populateTitle() {
        resetTitleLayoutTopMargin();

        // A branded title image replaces the text title, which is then hidden.
        if (listHeaderViewModel.isBrandedTitleAvailable()) {
            populateBrandedTitle(imgBrandedTitle);
            txtTitle.setVisibility(View.GONE);
        } else {
            // The first letter is upper-cased; when StringUtils.isNull reports the result, the
            // text title is hidden.
            String title = StringUtils.convertFirstLetterToUpperCase(listHeaderViewModel.getTitle());
            if (!StringUtils.isNull(title)) {
                // The size only grows smaller-or-larger once; a shorter title on a later populate
                // does not restore the default size here.
                if (title.length() >= TITLE_RESIZE_CHARACTER_LIMIT) {
                    txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        itemView.getResources().getDimension(R.dimen.txt_size_list_detail_long_title));
                }

                txtTitle.setText(title);
                txtTitle.setVisibility(View.VISIBLE);
                UiUtils.setContentDescription(true, txtTitle, R.string.txt_dh_cd_title_heading, title);
                // The theme text colour applies only when the model provides one, as in the tag
                // line and synopsis.
                if (listHeaderViewModel.getTextColor() != null) {
                    UiUtils.setTextThemeColor(txtTitle, listHeaderViewModel.getTextColor());
                }
            } else {
                txtTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Populate Branded Title if present
     */
    private void populateBrandedTitle(ImageView brandedTitleImage) {
        brandedTitleImage.setVisibility(View.VISIBLE);
        // Width is a third of the screen width, for example 640 px on a 1920 px screen, with the
        // height derived by calculateHeight.
        int maxWidth = UiUtils.getScreenWidth(itemView.getContext()) / 3;
        int maxHeight = listHeaderViewModel.getBrandedTitleImage().calculateHeight(maxWidth);
        brandedTitleImage.getLayoutParams().height = maxHeight;
        brandedTitleImage.getLayoutParams().width = maxWidth;

        ImageLoader imageLoader = new ImageLoader(pageFragment);
        imageLoader.loadImage(brandedTitleImage, listHeaderViewModel.getImages(),
            listHeaderViewModel.getBrandedTitleImageType(),
            maxWidth, maxHeight, null);
    }

    /**
     * Reset Tag Line top margin
     */
    private void resetTagLineTopMargin() {
        // Like the logo, the tag line margin changes only when a hero background exists.
        if (listHeaderViewModel.isHeaderHeroBgAvailable()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtTagLine.getLayoutParams();
            int topMargin = (int) UiUtils.getDimensionRes(itemView.getContext(),
                R.dimen.lh_heroBg_tagLine_margin_top);
            params.topMargin = topMargin;
            txtTagLine.setLayoutParams(params);
        }
    }

    /**
     * Populate Tag Line
     */
    private void populateTagLine() {
        resetTagLineTopMargin();
        UiUtils.setTextWithVisibility(txtTagLine, listHeaderViewModel.getTagLine());
        if (listHeaderViewModel.getTextColor() != null) {
            UiUtils.setTextThemeColor(txtTagLine, listHeaderViewModel.getTextColor());
        }

        // When StringUtils.isNull reports the tag line, it is made INVISIBLE so it keeps its
        // space, and the channel logo height is set to 0, collapsing the logo even if it was sized
        // earlier.
        if (StringUtils.isNull(listHeaderViewModel.getTagLine())) {
            txtTagLine.setVisibility(View.INVISIBLE);
            imgChannelLogo.getLayoutParams().height = 0;
        }
    }

    /**
     * Populate Synopsis
     */
    private void populateSynopsis() {
        UiUtils.setTextWithVisibility(txtSynopsis, listHeaderViewModel.getDescription());
        // The container follows the text view's visibility, and lhLayout is focusable only while
        // the synopsis is VISIBLE, so an empty description leaves no focus target.
        synopsisLayout.setVisibility(txtSynopsis.getVisibility());
        lhLayout.setFocusable(txtSynopsis.getVisibility() == View.VISIBLE ? true : false);

        if (listHeaderViewModel.getTextColor() != null) {
            UiUtils.setTextThemeColor(txtSynopsis, listHeaderViewModel.getTextColor());
        }
        UiUtils.setContentDescription(false, txtSynopsis, R.string.txt_dh_cd_synopsis,
            listHeaderViewModel.getDescription());
    }

    /**
     * Apply content center align
     */
    private void centerAlignContent() {
        // Centres both layouts, the title and tag line text and the branded image.
        lhLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        lhTitleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        txtTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        txtTagLine.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        imgBrandedTitle.setScaleType(ImageView.ScaleType.CENTER);
        UiUtils.setRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL, synopsisLayout, false);
    }

    /**
     * Apply custom align content
     */
    private void customAlignContent() {
        // Each property may be null, in which case that alignment is left as it is; the vertical
        // one is also applied to the branded image.
        PageEntryProperties.PropertyValue textHorizontalAlignment = listHeaderViewModel.getTextHorizontalAlignment();
        PageEntryProperties.PropertyValue textVerticalAlignment = listHeaderViewModel.getTextVerticalAlignment();
        PageEntryProperties.PropertyValue imgHorizontalAlignment = listHeaderViewModel.getImgHorizontalAlignment();

        if (textHorizontalAlignment != null) {
            UiUtils.setTextAlignment(textHorizontalAlignment, txtTitle);
            UiUtils.setTextAlignment(textHorizontalAlignment, txtTagLine);
            UiUtils.setLinearLayoutRules(textHorizontalAlignment, lhLayout);
            UiUtils.setLinearLayoutRules(textHorizontalAlignment, lhTitleLayout);
            UiUtils.setRelativeLayoutRules(textHorizontalAlignment, synopsisLayout);
        }

        if (imgHorizontalAlignment != null) {
            UiUtils.setRelativeLayoutRules(imgHorizontalAlignment, imgBrandedTitle);
        }

        if (textVerticalAlignment != null) {
            UiUtils.setLinearLayoutRules(textVerticalAlignment, txtTitle);
            UiUtils.setLinearLayoutRules(textVerticalAlignment, txtTagLine);
            UiUtils.setLinearLayoutRules(textVerticalAlignment, lhLayout);
            UiUtils.setLinearLayoutRules(textVerticalAlignment, lhTitleLayout);
            UiUtils.setRelativeLayoutRules(textVerticalAlignment, synopsisLayout);
            UiUtils.setRelativeLayoutRules(textVerticalAlignment, imgBrandedTitle);
        }

        // The text colour property is applied whether or not any alignment was given.
        UiUtils.setTextColorProperty(txtTitle, listHeaderViewModel.getTextColorProperty());

        // When either the image or the text is aligned RIGHT, the logo drops its ALIGN_PARENT_END
        // rule and is pinned to the parent's left instead.
        if (imgHorizontalAlignment == PageEntryProperties.PropertyValue.RIGHT
            || textHorizontalAlignment == PageEntryProperties.PropertyValue.RIGHT) {
            RelativeLayout.LayoutParams innerLayoutParams =
                (RelativeLayout.LayoutParams) imgChannelLogo.getLayoutParams();
            innerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            UiUtils.setRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_LEFT, imgChannelLogo, false);
        }
    }
}

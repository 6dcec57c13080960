/*
 * Binds an editorial row that shows a title, a tag line, one hero image and a caption, and opens a
 * linked page when clicked. The constructor first stores padding and margin dimensions in the view
 * model, then inflates the layout and finds its views. It then applies custom layout properties,
 * which read those stored dimensions. populate runs on every bind to fill the text, size and load
 * the image, and style linked rows. Focus changes swap the image's selected background and the
 * caption's hover and link colors.
 */
package axis.androidtv.sdk.app.template.pageentry.editorial.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.editorial.viewmodel.Ed1ViewModel;

public class Ed1ViewHolder extends BasePageEntryViewHolder implements PageEntrySetup<Ed1ViewModel> {

    /**
     * Fraction of the measured row height below which the image counts as too short for the row
     * background; used at the end of populate.
     */
    private static final Double IMAGE_FOCUSE_MIN_HEIGHT = 0.4;
    /**
     * Width percentage treated as full row width, where margins go on both sides of the image.
     */
    private static final int MAX_WIDTH_PERCENTAGE = 100;

    @LayoutRes
    private final int rowResourceId;
    private TextView txtRowTitle;
    private TextView txtRowTagLine;
    private TextView txtCaption;
    private ImageView imgHeroView;
    private View rowLayout;
    private View rowEntryContainer;
    private Ed1ViewModel ed1ViewModel;
    private ImageLoader imageLoader;
    private boolean rowNoFocused;

    public Ed1ViewHolder(View itemView, Ed1ViewModel ed1ViewModel, @LayoutRes int rowResourceId) {
        super(itemView);
        this.rowResourceId = rowResourceId;
        this.ed1ViewModel = ed1ViewModel;

        // Must run before setupCustomProperties, which reads the row padding and content margin
        // stored here.
        initialise(ed1ViewModel);
        registerViewItems();
        // Custom layout properties are applied once at construction, not on each bind.
        if (ed1ViewModel.isCustomPropertiesAvailable()) {
            setupCustomProperties();
        }
    }


    @Override
    public void initialise(Ed1ViewModel vModel) {
        vModel.setRowPadding((int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.padding_default_row_entry));
        vModel.setContentMargin((int) (UiUtils.getDimensionRes(itemView.getContext(), R.dimen.ed1_content_margin)));
    }

    @Override
    public void registerViewItems() {
        // Inflates the row layout first so setupLayout can find its child views.
        addView(rowResourceId);
        setupLayout();
    }

    protected void setupLayout() {
        txtRowTitle = itemView.findViewById(R.id.txt_list_title);
        txtRowTagLine = itemView.findViewById(R.id.txt_list_custom_tag_line);
        txtCaption = itemView.findViewById(R.id.txt_caption);
        imgHeroView = itemView.findViewById(R.id.img_hero);
        rowLayout = itemView.findViewById(R.id.row_layout);
        rowEntryContainer = itemView.findViewById(R.id.row_entry_container);

        // A click anywhere in the row container opens the view model's page using this view's
        // context.
        rowEntryContainer.setOnClickListener(view -> ed1ViewModel.openPage(itemView.getContext()));
        rowEntryContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus styling applies only when a link exists: the container turns transparent,
                // the image gets the selected card drawable, and the caption takes the hover color
                // if one is set.
                if (hasFocus) {
                    if (!StringUtils.isNull(ed1ViewModel.getLink())) {
                        rowEntryContainer.setBackgroundColor(view.getContext().getResources().getColor(R.color.transparent));
                        imgHeroView.setBackground(view.getContext().getResources().getDrawable(R.drawable.image_card_view_selected));

                        if (ed1ViewModel.getHoverColor() != null)
                            UiUtils.setTextThemeColor(txtCaption, ed1ViewModel.getHoverColor());

                    }
                } else {
                    // Losing focus clears the image background and restores the caption's link
                    // color, whether or not the row has a link.
                    imgHeroView.setBackgroundColor(view.getContext().getResources().getColor(R.color.transparent));
                    if (ed1ViewModel.getLinkColor() != null)
                        UiUtils.setTextThemeColor(txtCaption, ed1ViewModel.getLinkColor());
                }
            }
        });
    }

    // Formats the layout according to the custom properties
    public void setupCustomProperties() {

        // Alignment rules are set for every width mode, and vertical spacing is applied after the
        // width handler.
        UiUtils.setRelativeLayoutRules(ed1ViewModel.getImgHorizontalAlignment(), imgHeroView);

        switch (ed1ViewModel.getImageWidth()) {
            case CONTENT_WIDTH:
                handleContentWidth();
                break;
            case WIDTH_PERCENTAGE:
                handleWidthPercentage();
                break;
            case FULL_WIDTH:
                handleFullWidth();
                break;
            default:
                break;
        }

        handleVerticalSpacing();
    }

    // checks VerticalSpacing custom property flag, and do the corresponding logic
    protected void handleVerticalSpacing() {

        // Each mode drops what sits on the ignored edge. IGNORE_TOP hides the row layout and pads
        // only the bottom. IGNORE_BOTTOM pads only the top and hides the caption. IGNORE_BOTH
        // hides both and leaves the padding as it was. DEFAULT pads top and bottom with the row
        // padding.
        switch (ed1ViewModel.getVerticalSpacing()) {
            case IGNORE_TOP:
                rowLayout.setVisibility(View.GONE);
                rowEntryContainer.setPadding(0, 0, 0, ed1ViewModel.getRowPadding());
                break;
            case IGNORE_BOTTOM:
                rowEntryContainer.setPadding(0, ed1ViewModel.getRowPadding(), 0, 0);
                txtCaption.setVisibility(View.GONE);
                break;
            case IGNORE_BOTH:
                rowLayout.setVisibility(View.GONE);
                txtCaption.setVisibility(View.GONE);
                break;
            case DEFAULT:
                rowEntryContainer.setPadding(0, ed1ViewModel.getRowPadding(), 0, ed1ViewModel.getRowPadding());
            default:
                break;
        }
    }

    // image alignment functionality  applied when width percentage chosen
    protected void handleWidthPercentage() {
        PageEntryProperties.PropertyValue imgHorizontalAlignment = ed1ViewModel.getImgHorizontalAlignment();
        Double mWithPercentage = ed1ViewModel.getWidthPercentage();
        int mMaring = ed1ViewModel.getContentMargin();

        // The image's parent must be a RelativeLayout for this cast; the params object is changed
        // in place.
        RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) imgHeroView.getLayoutParams();
        // Below full width, LEFT and RIGHT add the content margin only on the aligned side and
        // CENTER adds none. At exactly 100 percent, every alignment gets the margin on both sides.
        // The Double is unboxed for the comparison, so 100.0 matches.
        switch (imgHorizontalAlignment) {

            case LEFT:
                if (mWithPercentage != MAX_WIDTH_PERCENTAGE)
                    layoutParams.setMarginStart(mMaring);
                else
                    layoutParams.setMargins(mMaring, 0, mMaring, 0);
                break;
            case RIGHT:
                if (mWithPercentage != MAX_WIDTH_PERCENTAGE)
                    layoutParams.setMarginEnd(mMaring);
                else
                    layoutParams.setMargins(mMaring, 0, mMaring, 0);
                break;
            case CENTER:
                if (mWithPercentage == MAX_WIDTH_PERCENTAGE)
                    layoutParams.setMargins(mMaring, 0, mMaring, 0);
                break;
        }

    }

    // Applies Image full width functionality to the layout
    protected void handleFullWidth() {
        // Only the caption is padded here: the content margin on start, end and bottom, plus its
        // own top-padding dimension.
        int padding = ed1ViewModel.getContentMargin();
        int paddingTop = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.ed1_txt_caption_padding_top);
        txtCaption.setPaddingRelative(padding, paddingTop, padding, padding);

    }

    // Applies Image contentWidth functionality when Content width is chosen
    protected void handleContentWidth() {
    }


    @Override
    public void unbind() {
        // Releases the hero image when the holder is unbound.
        imgHeroView.setImageDrawable(null);
    }

    @Override
    public void bindPageEntry(Fragment toFragment) {
        super.bindPageEntry(toFragment);
        // Refills every view on each bind, unlike custom properties, which were set once.
        populate();
    }

    @Override
    public void populate() {
        // setting the Dimension related variables in the ed1ViewModel
        ed1ViewModel.initDimensions(itemView.getContext());

        // An empty text hides its view; the text is still assigned below either way.
        if (StringUtils.isNull(ed1ViewModel.getRowTitle())) {
            txtRowTitle.setVisibility(View.GONE);
        }

        if (StringUtils.isNull(ed1ViewModel.getRowCustomTagLine())) {
            txtRowTagLine.setVisibility(View.GONE);
        }

        if (StringUtils.isNull(ed1ViewModel.getCaption())) {
            txtCaption.setVisibility(View.GONE);
        }

        txtRowTitle.setText(ed1ViewModel.getRowTitle());
        txtRowTagLine.setText(ed1ViewModel.getRowCustomTagLine());
        txtCaption.setText(ed1ViewModel.getCaption());

        // The text color covers the title and tag line only; the caption's color comes from the
        // link and hover colors.
        if (ed1ViewModel.getTextColor() != null) {
            UiUtils.setTextThemeColor(txtRowTagLine, ed1ViewModel.getTextColor());
            UiUtils.setTextThemeColor(txtRowTitle, ed1ViewModel.getTextColor());
        }

        imageLoader = getImageLoader();

        if (ed1ViewModel.getImgWidth() != 0) { //skip if imgWidth is 0
            // Sizes the image view to the dimensions computed by initDimensions above, then loads
            // the image at that same size.
            ViewGroup.LayoutParams lp = imgHeroView.getLayoutParams();
            lp.height = ed1ViewModel.getImgHeight();
            lp.width = ed1ViewModel.getImgWidth();
            imageLoader.loadImage(imgHeroView, ed1ViewModel.getImages(), ed1ViewModel.getImageType(), ed1ViewModel.getImgWidth(), ed1ViewModel.getImgHeight(), null);
        } else {
            // With no width there is no image, so the caption is hidden along with it.
            imgHeroView.setVisibility(View.GONE);
            txtCaption.setVisibility(View.GONE);
        }

        // measure the focus rendered height and hide the row background color if the image ratio height is too small
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rowEntryContainer.measure(widthMeasureSpec, heightMeasureSpec);
        int rowHeight = rowEntryContainer.getMeasuredHeight();
        // Example: a measured row height of 500 px gives 500 × 0.4 = 200. An image 150 px tall
        // then makes the container transparent, while one 250 px tall keeps the background.
        if (rowHeight * IMAGE_FOCUSE_MIN_HEIGHT > ed1ViewModel.getImgHeight()) {
            rowEntryContainer.setBackgroundColor(itemView.getResources().getColor(R.color.transparent));
        }

        // Linked rows pad the image on all sides by the container padding and start the caption in
        // the link color, the same color that focus loss restores.
        if (!StringUtils.isNull(ed1ViewModel.getLink())) {
            int padding = itemView.getResources().getDimensionPixelOffset(R.dimen.ed1_container_padding);
            imgHeroView.setPadding(padding, padding, padding, padding);
            if (ed1ViewModel.getLinkColor() != null) {
                UiUtils.setTextThemeColor(txtCaption, ed1ViewModel.getLinkColor());
            }
        }
    }


}

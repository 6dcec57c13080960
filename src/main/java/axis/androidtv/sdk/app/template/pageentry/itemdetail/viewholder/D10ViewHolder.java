package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.Classification;
import axis.android.sdk.service.model.ClassificationSummary;
import axis.android.sdk.service.model.ItemCustomMetadata;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

public class D10ViewHolder extends BasePageEntryViewHolder
        implements PageEntrySetup<ItemDetailViewModel> {

    /**
     * Supplies every displayed value; populate reads it again on each bind.
     */
    private final ItemDetailViewModel itemDetailViewModel;

    @BindView(R.id.img_thumbnail)
    ImageView imgThumbnail;
    @BindView(R.id.img_classification)
    ImageView imgClassification;
    @BindView(R.id.txt_row_title)
    TextView txtRowTitle;
    @BindView(R.id.txt_genres)
    TextView txtGenres;
    @BindView(R.id.txt_quality)
    TextView txtQuality;
    @BindView(R.id.txt_closed_captions)
    TextView txtClosedCaptions;
    @BindView(R.id.txt_classification)
    TextView txtClassification;
    @BindView(R.id.txt_copyright)
    TextView txtCopyright;
    @BindView(R.id.txt_expiry_date)
    TextView txtExpiryDate;
    @BindView(R.id.txt_rental_period)
    TextView txtRentalPeriod;
    /**
     * The tbr fields are the containers that validateView shows or hides, so a label and its value
     * disappear together.
     */
    @BindView(R.id.tbr_rental_period)
    View tbrRentalPeriod;
    @BindView(R.id.tbr_genres)
    View tbrGenres;
    @BindView(R.id.tbr_quality)
    View tbrQuality;
    @BindView(R.id.tbr_closed_captions)
    View tbrClosedCaptions;
    @BindView(R.id.tbr_expiry_date)
    View tbrExpiryDate;
    @BindView(R.id.txt_genres_title)
    TextView txtGenresTitle;
    @BindView(R.id.txt_expiry_date_title)
    TextView txtExpiryDateTitle;
    @BindView(R.id.txt_rental_period_title)
    TextView txtRentalPeriodTitle;

    /**
     * Row body layout supplied by the creator of the holder and inflated in registerViewItems.
     */
    @LayoutRes
    private int rowResourceId;
    private RelativeLayout d10Layout;
    private ImageLoader imageLoader;


    public D10ViewHolder(View view,
                         ItemDetailViewModel itemDetailViewModel,
                         @LayoutRes int rowResourceId) {
        super(view);
        this.itemDetailViewModel = itemDetailViewModel;
        this.rowResourceId = rowResourceId;

        registerViewItems();
    }

    @Override
    public void registerViewItems() {
        // The row is inflated with a null parent, so the root's layout_ attributes in the XML are
        // not applied. It is attached to itemView below, which must therefore be a ViewGroup.
        d10Layout = (RelativeLayout) LayoutInflater.from(itemView.getContext())
                .inflate(this.rowResourceId, null, false);

        // Binding targets d10Layout because the bound ids live in the inflated row. It must happen
        // before setupLayout and setupThemeColor, which use the bound fields.
        ButterKnife.bind(this, d10Layout);

        ((ViewGroup) itemView).addView(d10Layout);

        setupLayout();
        setupThemeColor();
    }

    private void setupLayout() {
        // Pointing next-focus-right at itself stops a D-pad right press from moving focus out of
        // the row.
        d10Layout.setNextFocusRightId(d10Layout.getId());

        // On focus the row takes the model's hover colour, or white when there is none. When focus
        // leaves, the background goes back to transparent.
        d10Layout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (itemDetailViewModel.getHoverColor() != null) {
                    UiUtils.setBackgroundThemeColor(v, itemDetailViewModel.getHoverColor());
                } else {
                    v.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                }
            } else {
                v.setBackgroundColor(itemView.getResources().getColor(R.color.transparent));
            }
        });

        // Only non-movie items force the thumbnail visible; for movies it keeps the layout's
        // visibility until populateThumbnail runs.
        if (!itemDetailViewModel.isMovieDetail()) {
            imgThumbnail.setVisibility(View.VISIBLE);
        }

        // Shown up front; populateClassification hides it when no classification is found.
        imgClassification.setVisibility(View.VISIBLE);
    }

    private void setupThemeColor() {
        // Without a model text colour, these views keep the colours from the layout.
        if (itemDetailViewModel.getTextColor() != null) {
            UiUtils.setTextThemeColor(txtRowTitle, itemDetailViewModel.getTextColor());
            UiUtils.setTextThemeColor(txtGenres, itemDetailViewModel.getTextColor());
            UiUtils.setTextThemeColor(txtClassification, itemDetailViewModel.getTextColor());
            UiUtils.setTextThemeColor(txtCopyright, itemDetailViewModel.getTextColor());
            UiUtils.setTextThemeColor(txtExpiryDate, itemDetailViewModel.getTextColor());

            UiUtils.setTextThemeColor(txtGenresTitle, itemDetailViewModel.getTextColor());
            UiUtils.setTextThemeColor(txtExpiryDateTitle, itemDetailViewModel.getTextColor());
            UiUtils.setTextThemeColor(txtRentalPeriodTitle, itemDetailViewModel.getTextColor());
            UiUtils.setTextThemeColor(txtRentalPeriod, itemDetailViewModel.getTextColor());
        }
    }

    /**
     * Shows the rental row only for TVOD items whose formatted rental and play periods are both
     * non-null; otherwise it returns early and leaves tbrRentalPeriod as it was. The text is the
     * plural rental description followed by a play-period phrase in days or hours.
     */
    private void populateRentalPlayPeriod() {
        Integer playPeriod = itemDetailViewModel.getPlayPeriod();
        Integer playPeriodForDisplay = itemDetailViewModel.getFormatPlayPeriod();
        Integer rentalPeriodForDisplay = itemDetailViewModel.getFormatRentalPeriod();

        if (!itemDetailViewModel.isTVODResource() || rentalPeriodForDisplay == null || playPeriodForDisplay == null)
            return;

        // The rental value both selects the plural form and fills the placeholder. In English, 1
        // picks the "one" form and 3 picks the "other" form.
        String rentalPeriodDescription = itemView.getResources()
                .getQuantityString(R.plurals.txt_d10_rental_period_description, rentalPeriodForDisplay, rentalPeriodForDisplay);

        // The raw playPeriod decides between day and hour wording. The day phrase receives the
        // number as a String and the hour phrase as an Integer, so each resource's placeholder
        // must accept that type.
        if (itemDetailViewModel.isPlayPeriodNeedDisplayDay(playPeriod)) {
            String playPeriodDay = itemView.getResources().getString(R.string.txt_d10_play_period_description_days, "" + playPeriodForDisplay);
            rentalPeriodDescription += playPeriodDay;
        } else {
            String playPeriodHour = itemView.getResources().getString(R.string.txt_d10_play_period_description_hours, playPeriodForDisplay);
            rentalPeriodDescription += playPeriodHour;
        }

        tbrRentalPeriod.setVisibility(View.VISIBLE);
        txtRentalPeriod.setText(rentalPeriodDescription);
    }

    @Override
    public void populate() {
        txtRowTitle.setText(
                StringUtils.convertFirstLetterToUpperCase(itemDetailViewModel.getRowTitle()));

        // The spoken description uses R.string.txt_d10_cd_title filled with the row's custom tag
        // line.
        UiUtils.setContentDescription(true, txtRowTitle,
                R.string.txt_d10_cd_title, itemDetailViewModel.getRowCustomTagLine());
        // Must be fetched before populateThumbnail and populateClassification, which both load
        // images through it.
        imageLoader = getImageLoader();

        populateThumbnail();
        populateClassification();
        populateGenres();
        populateRentalPlayPeriod();

        String expiryDate = itemDetailViewModel.getEndDate(itemView.getContext());
        validateView(expiryDate, txtExpiryDate, tbrExpiryDate);

        String copyright = itemDetailViewModel.getCopyright();
        validateView(copyright, txtCopyright, txtCopyright);

        // quality and captions are null here, so validateView always hides tbrQuality and
        // tbrClosedCaptions.
        String quality = null;
        validateView(quality, txtQuality, tbrQuality);

        String captions = null;
        validateView(captions, txtClosedCaptions, tbrClosedCaptions);
    }

    /**
     * Nothing to release; this holder keeps its bindings.
     */
    @Override
    public void unbind() {

    }

    /**
     * Load classification details for item
     */
    private void populateClassification() {
        // The summary's code is used to look up the full Classification. If either the summary or
        // the lookup is missing, the icon is hidden.
        ClassificationSummary classificationSummary = itemDetailViewModel.getClassificationSummery();
        if (classificationSummary != null) {
            Classification classification = itemDetailViewModel.getClassification(classificationSummary.getCode());

            if (classification != null) {
                String advisoryText = classification.getAdvisoryText();
                // Loads the ICON image from the classification's own image set.
                imageLoader.loadImage(imgClassification, classification.getImages(), ImageType.ICON, null);

                UiUtils.setContentDescription(false, imgClassification,
                        R.string.img_d10_cd_targeted_audience, classification.getAdvisoryText());

                // A blank advisory text leaves txtClassification as the layout set it.
                if (!StringUtils.isNull(advisoryText)) {
                    txtClassification.setVisibility(View.VISIBLE);
                    txtClassification.setText(advisoryText);
                }

            } else {
                imgClassification.setVisibility(View.GONE);
            }
        } else {
            imgClassification.setVisibility(View.GONE);
        }
    }

    /**
     * Load thumbnail picture for the item
     */
    private void populateThumbnail() {
        // Falls back to POSTER when the model names no type or has no image for it.
        ImageType imageType = itemDetailViewModel.getItemImageType();
        if (imageType == null || !itemDetailViewModel.isImageAvailable(imageType)) {
            imageType = ImageType.POSTER;
        }

        ViewGroup.LayoutParams params = imgThumbnail.getLayoutParams();
        // Sets the thumbnail size by aspect: WALLPAPER and TILE use the 16:9 sizes, HERO_4_X_3 and
        // BLOCK use 4:3, and SQUARE and CUSTOM use 1:1. POSTER and any other type keep the
        // layout's size.
        switch (imageType) {
            case WALLPAPER:
            case TILE:
                params.width =
                        (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.d10_main_img_width_16_9);
                params.height =
                        (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.d10_main_img_height_16_9);
                break;
            case HERO_4_X_3:
            case BLOCK:
                params.width =
                        (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.d10_main_img_width_4_3);
                params.height =
                        (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.d10_main_img_height_4_3);
                break;
            case SQUARE:
            case CUSTOM:
                params.width =
                        (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.d10_main_img_size_1_1);
                params.height =
                        (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.d10_main_img_size_1_1);
                break;
        }
        imgThumbnail.setLayoutParams(params);

        RelativeLayout.LayoutParams descriptionParams =
                (RelativeLayout.LayoutParams) txtCopyright.getLayoutParams();

        if (itemDetailViewModel.isImageAvailable(imageType)) {
            imageLoader.loadImage(imgThumbnail, itemDetailViewModel.getImages(), imageType, null);

            // addRule replaces any earlier BELOW anchor, so repeated populate calls do not stack
            // rules.
            descriptionParams.addRule(RelativeLayout.BELOW, imgThumbnail.getId());
        } else {
            imgThumbnail.setVisibility(View.GONE);
            descriptionParams.addRule(RelativeLayout.BELOW, R.id.d10_meta_data_layout);
        }

        txtCopyright.setLayoutParams(descriptionParams);
    }

    /**
     * Load string containing all genres
     */
    private void populateGenres() {
        // Joins the genres with ", ", so ["Drama", "Comedy"] becomes "Drama, Comedy". An empty
        // list gives "", which hides the genres row.
        String genres = TextUtils.join(", ", itemDetailViewModel.getGenresWithTitleCase());

        validateView(genres, txtGenres, tbrGenres);
    }

    /**
     * Check if value is left blank and hide corresponding element with title
     *
     * @param txtValue text to check
     * @param textView text view for the value
     * @param container container that will be hidden if value is empty
     */
    private void validateView(String txtValue, TextView textView, View container) {

        // When the value counts as absent, only the container is hidden, and any earlier text
        // stays in the TextView.
        if (!StringUtils.isNull(txtValue)) {
            container.setVisibility(View.VISIBLE);
            textView.setText(txtValue);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindPageEntry(Fragment parent) {
        // Runs the base binding first, then repopulates on every bind.
        super.bindPageEntry(parent);

        populate();
    }

    /**
     * Depending on the custom field values from the item, create corresponding views for it
     */
    private void addCustomFields() {
        // Appends one table row for each metadata entry whose name and value are both non-blank.
        // Existing rows are not removed, so each call adds more.
        TableLayout table = (TableLayout) d10Layout.findViewById(R.id.details);

        if (itemDetailViewModel.getCustomMetadataList() == null
                || itemDetailViewModel.getCustomMetadataList().isEmpty()) {
            return;
        }

        for (ItemCustomMetadata customField : itemDetailViewModel.getCustomMetadataList()) {
            String fieldName = customField.getName();
            String fieldValue = customField.getValue();

            if (!StringUtils.isNull(fieldName) && !StringUtils.isNull(fieldValue)) {

                TableRow tableRow = (TableRow) LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.d10_custom_row_details, null);

                TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);

                // Each row gets a bottom margin of d10_details_margin_bottom and no other margins.
                rowParams.setMargins(0, 0, 0,
                        (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.d10_details_margin_bottom));
                tableRow.setLayoutParams(rowParams);

                ((TextView) tableRow.findViewById(R.id.txt_field_name)).setText(fieldName);
                ((TextView) tableRow.findViewById(R.id.txt_field_value)).setText(fieldValue);
                // The theme colour goes only on the value text; the field name keeps the layout
                // colour.
                if (itemDetailViewModel.getTextColor() != null) {
                    UiUtils.setTextThemeColor((TextView) tableRow.findViewById(R.id.txt_field_value),
                            itemDetailViewModel.getTextColor());
                }

                table.addView(tableRow);
            }
        }
    }

    /**
     * The model arrives through the constructor, so this argument is not used.
     */
    @Override
    public void initialise(ItemDetailViewModel data) {
        // can ignore this.
    }
}

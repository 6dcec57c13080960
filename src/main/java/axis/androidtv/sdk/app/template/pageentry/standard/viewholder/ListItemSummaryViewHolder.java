/*
 * Binds one card in a page-entry row, either an item with image, entitlement badge and title, or a
 * "view all" card when a custom link is given. registerViewItems looks up the views, records the
 * image view's starting color filter, sizes the image container and places the title according to
 * the row's title position. setRowElementItem then fills the card for each item, and the focus
 * listener restyles the card background and title color as focus moves. Custom-link cards skip
 * item binding, the row focus callback and title recoloring. The injected actions come from the
 * application component in each constructor.
 */
package axis.androidtv.sdk.app.template.pageentry.standard.viewholder;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemRowElement;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemScheduleList;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.typeface.TypeFaceManager;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import java.util.Map;

import javax.inject.Inject;

public class ListItemSummaryViewHolder extends BaseListItemSummaryViewHolder {
    private static final String TAG = ListItemSummaryViewHolder.class.getSimpleName();

    protected TextView txtAssetTitle;
    protected TextView txtAssetBadge;

    /**
     * Color filter the image view had at registration; it is restored before a real image loads,
     * so the grey empty-state tint does not carry over when the holder is reused.
     */
    private ColorFilter defaultFilter;

    /**
     * When non-empty, the card becomes a view-all link whose click opens this path instead of an
     * item.
     */
    private String customLink;

    /**
     * True when the bound item had no image of the row's image type and the placeholder icon is
     * showing.
     */
    private boolean emptyState = false;

    @Inject
    protected PageActions pageActions;

    @Inject
    protected AccountActions accountActions;

    @Inject
    protected ConfigActions configActions;


    public ListItemSummaryViewHolder(Fragment pageFragment, View itemView,
                                     ListItemConfigHelper listItemConfigHelper) {
        super(pageFragment, itemView, listItemConfigHelper);
        //init dagger component
        ((MainApplication) itemView.getContext().getApplicationContext()).getMainComponent().inject(this);
    }

    public ListItemSummaryViewHolder(Fragment pageFragment, View itemView,
                                     ListItemConfigHelper listItemConfigHelper,
                                     String customLink) {
        super(pageFragment, itemView, listItemConfigHelper);
        //init dagger component
        ((MainApplication) itemView.getContext().getApplicationContext()).getMainComponent().inject(this);
        // Assigned after super and injection, so any work done inside the base constructor still
        // sees customLink as null.
        this.customLink = customLink;
    }

    @Override
    protected void registerViewItems() {
        imageContainer = itemView.findViewById(R.id.img_container);
        txtAssetTitle = itemView.findViewById(R.id.titleView);
        txtAssetBadge = itemView.findViewById(R.id.badgeView);

        itemView.setOnFocusChangeListener(this::itemViewOnFocusChange);

        // The tag's key and value are the same resource id; it is set only when the row must not
        // scroll on focus.
        if (!listItemConfigHelper.isScrollableWhenFocus()) {
            itemView.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
        }

        // Captured before any bind, while no empty-state tint has been applied yet.
        defaultFilter = imageContainer.getImageView().getColorFilter();

        updateImageContainerSize();

        setupCustomProperties();
    }

    /**
     * On focus the image container gets the selected background. Item cards also report their
     * adapter position to the row's focus listener and take the hover color if one is configured.
     * On blur the background turns transparent and the title takes the link color, or the default
     * color for its title position.
     */
    protected void itemViewOnFocusChange(View itemView, boolean isViewFocused) {
        if (isViewFocused) {
            imageContainer.setBackground(itemView.getContext().getResources().
                    getDrawable(R.drawable.image_card_view_selected));
            if (StringUtils.isNullOrEmpty(customLink)) {
                // custom link cards keep their view-all styling
                if (listItemConfigHelper.getOnFocusListener() != null) {
                    listItemConfigHelper.getOnFocusListener().call(getPosition());
                }

                if (listItemConfigHelper.getHoverColor() != null) {
                    setupHoverColor();
                }
            }
        } else {
            imageContainer.setBackgroundColor(itemView.getContext().
                    getResources().getColor(R.color.transparent));
            if (StringUtils.isNullOrEmpty(customLink)) {
                // custom link cards keep their view-all styling
                if (listItemConfigHelper.getLinkColor() != null) {
                    setupLinkColor();
                } else {
                    resetTextColor();
                }
            }
        }

    }

    /**
     * Overlay titles sit on a gradient over the image, so they use white; other positions use
     * favorite_off_color.
     */
    protected void resetTextColor() {
        PageEntryProperties rowProperties = listItemConfigHelper.getRowProperties();
        if (rowProperties != null && rowProperties.getAssetTitlePosition() ==
                PageEntryProperties.PropertyValue.OVERLAY) {
            txtAssetTitle.setTextColor(txtAssetTitle.
                    getResources().getColor(R.color.white));
        } else {
            txtAssetTitle.setTextColor(txtAssetTitle.
                    getResources().getColor(R.color.favorite_off_color));
        }
    }

    protected void setupHoverColor() {
        UiUtils.setTextThemeColor(txtAssetTitle, listItemConfigHelper.getHoverColor());
    }

    protected void updateImageContainerSize() {
        imageContainer.requestAspectSizing(listItemConfigHelper.getImageType(),
                listItemConfigHelper.getCalculatedItemWidth());

    }

    /**
     * Custom-link cards ignore the given element and schedule. Otherwise both fields are
     * overwritten even when null, so a null element clears the previous one and its click listener
     * then does nothing.
     */
    @Override
    public void setRowElementItem(ListItemRowElement listItemRowElement,
                                  ItemScheduleList itemScheduleList) {
        if (!StringUtils.isNullOrEmpty(customLink)) {
            handleCustomLink();
            return;
        }

        this.listItemRowElement = listItemRowElement;
        if (listItemRowElement != null) {
            setupRowElement();
        }


        this.itemScheduleList = itemScheduleList;
        if (itemScheduleList != null) {
            setupItemSchedule(itemScheduleList);
        }
    }

    /**
     * Empty hook; subclasses can override it to show schedule data.
     */
    protected void setupItemSchedule(ItemScheduleList itemScheduleList) {
    }

    protected void setupRowElement() {
        // Tagged with the item id, unlike view-all cards, which are tagged with the view_all
        // string resource id.
        itemView.setTag(listItemRowElement.getItemSummary().getId());

        imageContainer.getImageView().setVisibility(View.VISIBLE);
        setupBadging(listItemRowElement.getItemSummary());
        txtAssetTitle.setText(listItemRowElement.getItemSummary().getTitle());

        // Applied at bind so an unfocused card already shows the link color before any focus
        // change.
        if (listItemConfigHelper.getLinkColor() != null) {
            setupLinkColor();
        }

        // The title is hidden when empty and shown again for titled items, unless the row's title
        // position hides titles.
        if (TextUtils.isEmpty(listItemRowElement.getItemSummary().getTitle())) {
            txtAssetTitle.setVisibility(View.GONE);
        } else if (listItemConfigHelper.getRowProperties() == null
                || listItemConfigHelper.getRowProperties().getAssetTitlePosition()
                != PageEntryProperties.PropertyValue.NONE) {
            txtAssetTitle.setVisibility(View.VISIBLE);
        }

        loadImage();

        // The lambda reads the listItemRowElement field at click time, so a rebound holder opens
        // whichever item is currently bound.
        itemView.setOnClickListener(view -> {
            if (listItemRowElement != null) {
                listItemConfigHelper.getItemClickListener().
                        call(listItemRowElement.getItemSummary(),
                                itemView.getContext());
            }
        });
    }

    /**
     * Builds a LINK-type ItemSummary carrying the custom path and sends it through the same item
     * click listener that item cards use.
     */
    private void handleCustomLink() {
        itemView.setTag(R.string.view_all);

        imageContainer.getImageView().setVisibility(View.VISIBLE);
        setupLinkImage();

        ItemSummary itemSummary = new ItemSummary();
        itemSummary.setType(ItemSummary.TypeEnum.LINK);
        itemSummary.setId("2131886800");
        itemSummary.setPath(customLink);

        itemView.setOnClickListener(view ->
                listItemConfigHelper.getItemClickListener().
                        call(itemSummary,
                                itemView.getContext()));
    }

    protected void setupLinkColor() {
        UiUtils.setTextThemeColor(txtAssetTitle, listItemConfigHelper.getLinkColor());
    }

    private void setupBadging(ItemSummary itemSummary) {
        // The badge may not be wider than the card minus the badge margin: a 300 px card with a 24
        // px margin allows at most 276 px.
        txtAssetBadge.setMaxWidth(listItemConfigHelper.getCalculatedItemWidth() -
                (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.badge_margin_width));

        UiUtils.setTextWithVisibility(txtAssetBadge,
                EntitlementUtils.getInstance().
                        getBadge(itemSummary));
    }

    /**
     * Aligning the title to both the top and bottom of the image container stretches it over the
     * image, and centered gravity puts "view all" in the middle of the card.
     */
    protected void setupLinkImage() {
        imageContainer.getImageView().setBackground(UiUtils.getDrawableRes(itemView.getContext(),
                R.drawable.view_all_background));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                txtAssetTitle.getLayoutParams();

        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageContainer.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, imageContainer.getId());
        txtAssetTitle.setLayoutParams(layoutParams);

        txtAssetTitle.setVisibility(View.VISIBLE);
        txtAssetTitle.setText(itemView.getContext().getResources().getText(R.string.view_all));
        txtAssetTitle.setGravity(Gravity.CENTER);

        txtAssetTitle.setTypeface(TypeFaceManager.obtainTypeface(itemView.getContext(), TypeFaceManager.Typeface.MONTSERRAT_BOLD));
        txtAssetTitle.setBackgroundColor(Color.TRANSPARENT);
        txtAssetTitle.setTextColor(Color.WHITE);
    }

    protected void loadImage() {
        loadImage(listItemRowElement.getItemSummary().getImages());
    }

    /**
     * When the item has an image of the row's type, it is stretched with FIT_XY and the default
     * filter is restored before loading. Otherwise the view shows a centered placeholder icon
     * tinted black_four.
     */
    protected void loadImage(Map<String, String> images) {
        emptyState = showEmptyImg(listItemRowElement.getItemSummary().getImages(),
                listItemConfigHelper.getImageType());
        if (!emptyState) {
            imageContainer.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            imageContainer.getImageView().setColorFilter(defaultFilter);
            listItemConfigHelper.getImageLoader().loadImageWithPref(imageContainer.getImageView(),
                    listItemRowElement.getItemSummary().getImages(),
                    listItemConfigHelper.getImageType(), listItemConfigHelper.getCalculatedItemWidth(),
                    true, null, true);
        } else {
            imageContainer.getImageView().setColorFilter(itemView.getResources().getColor(R.color.black_four));
            imageContainer.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageContainer.getImageView().setImageResource(R.drawable.ic_image_black_24dp);
        }
    }

    @Override
    protected void setupCustomProperties() {
        PageEntryProperties rowProperty = listItemConfigHelper.getRowProperties();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                txtAssetTitle.getLayoutParams();

        if (rowProperty != null) {
            PageEntryProperties.PropertyValue position = rowProperty.getAssetTitlePosition();
            if (position != null) {
                switch (position) {
                    case NONE: {
                        setupAssetTitleNone();
                        break;
                    }
                    case OVERLAY: {
                        setupAssetTitleOverlay(layoutParams);
                        break;
                    }
                    case BELOW: {
                        setupDefaultAssetTitle();
                        break;
                    }
                }
            } else {
                setupDefaultAssetTitle();
            }
        } else {
            setupDefaultAssetTitle();
        }
    }

    protected void setupAssetTitleNone() {
        txtAssetTitle.setVisibility(View.GONE);
    }

    /**
     * The title's bottom is aligned with the image's bottom so it lies over the image, on a
     * rounded gradient with white text and equal padding on every side.
     */
    protected void setupAssetTitleOverlay(RelativeLayout.LayoutParams layoutParams) {
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_container);
        txtAssetTitle.setBackground(itemView.getResources().
                getDrawable(R.drawable.gradient_with_round_corner));
        txtAssetTitle.setTextColor(itemView.getResources().getColor(R.color.white));

        int padding = itemView.getResources().
                getDimensionPixelSize(R.dimen.txt_row_list_item_title_padding);

        txtAssetTitle.setPaddingRelative(padding, padding, padding, padding);

    }


    protected void setupDefaultAssetTitle() {
        ((RelativeLayout.LayoutParams) txtAssetTitle.getLayoutParams()).
                addRule(RelativeLayout.BELOW, R.id.img_container);
    }

    /**
     * Returns false at the first key that parses to the requested type; an empty map returns true.
     * Concatenating with "" turns a null key into the text "null" instead of passing null to
     * fromString. The map must not be null.
     */
    private boolean showEmptyImg(@NonNull Map<String, String> images, @NonNull ImageType imageType) {
        for (Map.Entry<String, String> entry : images.entrySet()) {
            if (ImageType.fromString("" + entry.getKey()) == imageType) {
                return false;
            }
        }
        return true;
    }
}

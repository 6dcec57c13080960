/*
 * Builds the list configuration and view model for one page entry row. getListEntryVm parses the
 * entry's template string, picks a config builder by row type, and wraps the result with the
 * shared ContentActions in a ListEntryViewModel. getCsListEntryVm does the same for continuous
 * rows through createContinuousRowConfig. Each builder maps a template to an item config (layout,
 * image type, column count read from an integer resource, and a computed item width), then to a
 * ListConfigHelper that carries a span count. A builder throws IllegalStateException for any
 * template it does not list, so a template must match the row type it is sent with.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewmodel;

import android.content.Context;

import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.listentry.ListConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.AppConfigGeneral;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.RowType;
import axis.androidtv.sdk.app.template.pageentry.continuous.viewmodel.CsViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

public class ListEntryVmFactory {
    /**
     * Handed unchanged to every view model built here, and read by getCs5RowConfig for the cached
     * app config.
     */
    private final ContentActions contentActions;

    public ListEntryVmFactory(ContentActions contentActions) {
        this.contentActions = contentActions;
    }

    /**
     * Pass the given context and pageEntry and return the ListEntryVm
     *
     * @param context the context to refer to
     * @param pageEntry variable to refer
     */
    public ListEntryViewModel getListEntryVm(@NonNull Context context, @NonNull Page page, @NonNull PageEntry pageEntry, @NonNull RowType rowType)
    {
        // The template is parsed once and given to whichever builder the row type selects. If that
        // builder does not list the template, it throws; for example, a CS1 template in a STANDARD
        // row fails in createStandardRowConfig.
        PageEntryTemplate pageEntryTemplate = PageEntryTemplate.fromString(pageEntry.getTemplate());

        ListConfigHelper listConfig;
        // STANDARD, CUSTOM and USER rows share one template table. Any row type not named here
        // throws, and the message names the row type.
        switch (rowType) {
            case STANDARD:
            case CUSTOM:
            case USER:
                // get config for various template styles
                listConfig = createStandardRowConfig(context, pageEntryTemplate);
                break;
            case HERO_CAROUSAL:
                listConfig = getHeroCarousalRowConfig(context, pageEntryTemplate);
                break;
            case DOUBLE:
                // get config for various template styles
                listConfig = createStandardDoubleRowConfig(context, pageEntryTemplate);
                break;
            case BRANDED:
                listConfig = createBrandedRowConfig(context, pageEntryTemplate);
                break;
            default: {
                throw new IllegalStateException(MessageFormat.format(
                        "{0} Not supported", rowType));
            }
        }

        // The ContentActions instance passed to the constructor goes into the view model along
        // with the page, the entry and the chosen config.
        return new ListEntryViewModel(page, pageEntry, listConfig, contentActions);
    }

    /**
     * Create a single row list configuration
     * @param context The context to be referred
     * @param template Template of list items in a row
     * @return A ListConfigHelper with appropriate configuration for a single row list of items
     */
    public ListConfigHelper createStandardRowConfig(@NonNull Context context, @NonNull PageEntryTemplate template)
    {
        ListItemConfigHelper itemConfig;
        // U1 to U4 use the u_row_list_item layout. The other image templates use the
        // three-argument overload, which picks the plain list_item layout.
        switch (template)
        {
            case U1:
                itemConfig = getStandardItemConfig(context, ImageType.POSTER, R.layout.u_row_list_item, R.integer.column_count_p1);
                break;
            case U2:
                itemConfig = getStandardItemConfig(context, ImageType.TILE, R.layout.u_row_list_item, R.integer.column_count_t1);
                break;
            case U3:
                itemConfig = getStandardItemConfig(context, ImageType.BLOCK, R.layout.u_row_list_item, R.integer.column_count_b1);
                break;
            case U4:
                itemConfig = getStandardItemConfig(context, ImageType.SQUARE, R.layout.u_row_list_item, R.integer.column_count_s1);
                break;
            // These templates get their width the continuous way, from the column_count_t2
            // resource, but their stored item column count is 0.
            case D4:
            case SEARCH_TV:
            case SEARCH_PROGRAM:
            case AH2:
                itemConfig = getContinuousItemConfig(context, ImageType.TILE, R.integer.column_count_t2);
                break;
            case D5:
            case T1:
                itemConfig = getStandardItemConfig(context, ImageType.TILE, R.integer.column_count_t1);
                break;
            case T2:
                itemConfig = getStandardItemConfig(context, ImageType.TILE, R.integer.column_count_t2);
                break;
            case D7:
            case S1:
                itemConfig = getStandardItemConfig(context, ImageType.SQUARE, R.integer.column_count_s1);
                break;
            case P1:
            case D6:
            case SEARCH_MOVIES:
            case AH1:
                itemConfig = getStandardItemConfig(context, ImageType.POSTER, R.integer.column_count_p1);
                break;
            case P2:
                itemConfig = getStandardItemConfig(context, ImageType.POSTER, R.integer.column_count_p2);
                break;
            case S2:
                itemConfig = getStandardItemConfig(context, ImageType.SQUARE, R.integer.column_count_s2);
                break;
            case B1:
                itemConfig = getStandardItemConfig(context, ImageType.BLOCK, R.integer.column_count_b1);
                break;
            // TX1 gets only a text link layout and H7 gets a default item config, so this code
            // sets no image type or computed width for either.
            case TX1:
                itemConfig = new ListItemConfigHelper(R.layout.text_link_item);
                break;
            case H7:
                itemConfig = new ListItemConfigHelper();
                break;
            case B2:
                itemConfig = getStandardItemConfig(context, ImageType.BLOCK, R.integer.column_count_b2);
                break;
            case TL1:
                itemConfig = getStandardItemConfig(context, ImageType.TALL, R.integer.column_count_tl1);
                break;
            default:
                throw new IllegalStateException(MessageFormat.format(
                        "{0} Not identified as a standard list entry template", template));
        }

        // Every standard template ends with the same standard_span_count resource, so the template
        // changes only the item config and not the row's span.
        return getStandardRowConfig(context, itemConfig, R.integer.standard_span_count);
    }

    /**
     * Create configuration for double width for row list item
     *
     * @param context the context to refer
     * @param pageEntryTemplate pageEntry
     */
    public ListConfigHelper createStandardDoubleRowConfig(@NonNull Context context, @NonNull PageEntryTemplate pageEntryTemplate)
    {
        ListItemConfigHelper itemConfig;
        // The double-row templates use the list_item_double_row layout.
        switch (pageEntryTemplate)
        {
            case T4:
                itemConfig = getStandardDoubleItemConfig(context, ImageType.TILE, R.integer.column_count_t2);
                break;
            case T3:
                itemConfig = getStandardDoubleItemConfig(context, ImageType.TILE, R.integer.column_count_t1);
                break;
            case B3:
                itemConfig = getStandardDoubleItemConfig(context, ImageType.BLOCK, R.integer.column_count_b1);
                break;
            case S3:
                itemConfig = getStandardDoubleItemConfig(context, ImageType.SQUARE, R.integer.column_count_s1);
                break;
            default:
                throw new IllegalStateException(MessageFormat.format(
                        "{0} Not identified as a standard double list entry template", pageEntryTemplate));
        }

        // The span is read from standard_double_span_count rather than standard_span_count.
        return getStandardRowConfig(context, itemConfig,
                R.integer.standard_double_span_count);
    }

    /**
     * Pass the given context and template and return the branded RowConfig
     *
     * @param context the context to refer
     * @param pageEntry template of the page entry
     */
    public ListConfigHelper createBrandedRowConfig(@NonNull Context context, @NonNull PageEntryTemplate pageEntry)
    {
        // Every branded result passes through getBrandedRowConfig, which marks the list
        // pre-paginated. PB1, SB1, TB1 and T5 also add a header item; the other cases differ only
        // in layout, image type, column resource and span resource.
        switch (pageEntry) {
            case PB1: // poster with sticky headers
                return getBrandedRowConfig(context,
                        getRowWithHeaderItemConfig(context, ImageType.POSTER,
                                R.integer.column_count_p1, ImageType.HERO_4_X_3),
                        R.integer.standard_span_count);
            case PB2: // poster
            case PB3: // poster
            case PB4: // poster
                return getBrandedRowConfig(context,
                        getStandardItemConfig(context, ImageType.POSTER, R.layout.branded_list_item, R.integer.column_count_p1),
                        R.integer.standard_span_count);
            case SPS1:
            case SPS2:
            case SPS5:
            return getBrandedRowConfig(context,
                    getStandardItemConfig(context, ImageType.TILE, R.layout.list_item_with_subtitle, R.integer.column_count_t1),
                    R.integer.standard_span_count);
            case SPS3:
            case EPG:
                return getBrandedRowConfig(context,
                        getStandardItemConfig(context, ImageType.TILE, R.layout.live_event_list_item, R.integer.column_count_t2),
                        R.integer.standard_span_count);
            case SB1:
                return getBrandedRowConfig(context,
                        getRowWithHeaderItemConfig(context, ImageType.SQUARE,
                                R.integer.column_count_s2, ImageType.HERO_4_X_3),
                        R.integer.standard_span_count);
            // SB4 and TB4 use branded_double_span_count, TB1 and T5 use
            // standard_double_span_count, and every other branded case uses standard_span_count.
            case SB4:
                return getBrandedRowConfig(context, getStandardItemConfig(context, ImageType.SQUARE,
                        R.layout.branded_list_item, R.integer.column_count_s1),
                    R.integer.branded_double_span_count);
            case TB1: // sticky header
                return getBrandedRowConfig(context,
                        getRowWithHeaderDoubleItemConfig(context, ImageType.TILE, R.integer.column_count_t1,
                                ImageType.HERO_4_X_3, R.integer.standard_double_span_count),
                        R.integer.standard_double_span_count);
            case TB4:
                return getBrandedRowConfig(context, getStandardItemConfig(context, ImageType.WALLPAPER,
                        R.layout.branded_list_item, R.integer.column_count_tb4),
                        R.integer.branded_double_span_count);
            // T5 sizes its header with the TILE type from the column_count_t5 item width. The
            // header multiplier comes from standard_double_span_count, the same resource that sets
            // the row span.
            case T5:
                return getBrandedRowConfig(context,
                        getRowWithHeaderDoubleItemConfig(context, ImageType.TILE,
                                R.integer.column_count_t5, ImageType.TILE,
                                R.integer.standard_double_span_count),
                        R.integer.standard_double_span_count);
            default:
                throw new IllegalStateException(MessageFormat.format("{0} Not identified as a Branded entry template", pageEntry));
        }
    }

    /**
     * Create a continuous row list configuration for the given template.
     *
     * @param context the context to refer
     * @param template Template of list items in a row
     * @param pageEntry the page entry, used to resolve the CS5 template
     * @return A ListConfigHelper with appropriate configuration for a continuous row list of items
     */
    public ListConfigHelper createContinuousRowConfig(@NonNull Context context,
                                                      @NonNull PageEntryTemplate template, @NonNull PageEntry pageEntry)
    {
        // CS1 to CS4 each pair an image type with the cs_list_view_item layout and their own
        // column and span resources. CS5 is first resolved into one of those four from the entry's
        // item types.
        switch (template)
        {
            case CS1:
                return getStandardRowConfig(context,
                        getStandardItemConfig(context, ImageType.POSTER, R.layout.cs_list_view_item, R.integer.column_count_cs1),
                        R.integer.cs_1_span_count);
            case CS5:
                return getCs5RowConfig(context, pageEntry);
            case CS2:
                return getStandardRowConfig(context,
                        getStandardItemConfig(context, ImageType.TILE, R.layout.cs_list_view_item, R.integer.column_count_cs2),
                        R.integer.cs_2_span_count);
            case CS3:
                return getStandardRowConfig(context,
                        getStandardItemConfig(context, ImageType.BLOCK, R.layout.cs_list_view_item, R.integer.column_count_cs3),
                        R.integer.cs_3_span_count);
            case CS4:
                return getStandardRowConfig(context,
                        getStandardItemConfig(context, ImageType.SQUARE, R.layout.cs_list_view_item, R.integer.column_count_cs4),
                        R.integer.cs_4_span_count);
            default:
                throw new IllegalStateException(MessageFormat.format(
                        "{0} Not identified as a continuous list entry template", template));
        }
    }

    private ListConfigHelper getContinuousRowConfig(Context context, ImageType imageType, @IntegerRes int columnIdRes){
        int column_count_cs1 = UiUtils.getIntegerRes(context, columnIdRes);
        ListItemConfigHelper itemConfigCs1 = getContinuousItemConfig(context, imageType, columnIdRes);
        return new ListConfigHelper(itemConfigCs1, column_count_cs1);
    }

    // resolve CS5 to a concrete continuous template by the image type of the first item type
    private ListConfigHelper getCs5RowConfig(Context context, PageEntry pageEntry) {
        // get first item type in entry
        List<ItemList.ItemTypesEnum> itemTypes = pageEntry.getList().getItemTypes();
        // An entry whose list reports no item types falls back to CS1.
        if (itemTypes == null || itemTypes.size() <= 0) {
            // don't know how to handle, send CS1 instead
            return createContinuousRowConfig(context, PageEntryTemplate.CS1, pageEntry);
        }

        // Only the first item type decides the layout, so a list that mixes item types is laid out
        // for its first one.
        ItemList.ItemTypesEnum itemTypesEnum = itemTypes.get(0);
        PageEntryTemplate template;

        // get config model so can use assets list of image types by item type
        Map<String, String> itemImageTypeMap;
        // The image type for each item type comes from the app config held by ContentActions. When
        // the general config or its map is missing, the row falls back to CS1.
        AppConfigGeneral general = contentActions.getConfigActions().getConfigModel().getGeneral();
        if (general == null || general.getItemImageTypes() == null) {
            // not in cached list of configs, send something basic
            return createContinuousRowConfig(context, PageEntryTemplate.CS1, pageEntry);
        }
        itemImageTypeMap = general.getItemImageTypes();
        if (itemTypesEnum == null || itemImageTypeMap == null) {
            // don't know how to handle, send CS1 instead
            return createContinuousRowConfig(context, PageEntryTemplate.CS1, pageEntry);
        }

        // The lookup key is the item type's toString value. A missing value, or one
        // StringUtils.isNull rejects, falls back to CS1.
        String imageTypeString = itemImageTypeMap.get(itemTypesEnum.toString());
        if (StringUtils.isNull(imageTypeString)) {
            // don't know how to handle, send CS1 instead
            return createContinuousRowConfig(context, PageEntryTemplate.CS1, pageEntry);
        }

        // For example, if the mapped string parses to TILE or WALLPAPER, CS2 is chosen and the row
        // uses TILE images with column_count_cs2 and cs_2_span_count. Unlisted image types map to
        // CS1. Only CS1 to CS4 are ever passed back, so the call below cannot re-enter this
        // method.
        switch (ImageType.fromString(imageTypeString)) {
            case POSTER:
                template = PageEntryTemplate.CS1;
                break;
            case TILE:
            case WALLPAPER:
                template = PageEntryTemplate.CS2;
                break;
            case HERO_4_X_3:
            case BLOCK:
                template = PageEntryTemplate.CS3;
                break;
            case SQUARE:
            case CUSTOM:
                template = PageEntryTemplate.CS4;
                break;
            default:
                // don't know how to handle, send CS1 instead
                template = PageEntryTemplate.CS1;
        }

        return createContinuousRowConfig(context, template, pageEntry);
    }

    private ListConfigHelper getHeroCarousalRowConfig(@NonNull Context context, @NonNull PageEntryTemplate template )
    {
        ListItemConfigHelper itemConfig;
        // H1 and H2 use HERO_3_X_1 items, and H5 uses WALLPAPER items with the list_item layout.
        // Both take the full screen width as their item width.
        switch (template)
        {
            case H1:
            case H2:
                itemConfig = getHeroItemConfig(context, ImageType.HERO_3_X_1);
                break;
            case H5:
                itemConfig = getH5ItemConfig(context, ImageType.WALLPAPER);
                break;
            default:
                throw new IllegalStateException(MessageFormat.format(
                        "{0} Not identified as a Hero Carousal entry template", template));
        }

        // Hero rows get a ListConfigHelper with no span count, unlike every other builder here.
        return new ListConfigHelper(itemConfig);
    }

    // request the dimensions for the amount of columns given
    public ListConfigHelper getStandardRowConfig(Context context, ListItemConfigHelper itemConfig, @IntegerRes int spanCount)
    {
        // spanCount is a resource id, not a count. The real number is read from resources here, so
        // it can differ by device configuration.
        return new ListConfigHelper(itemConfig, UiUtils.getIntegerRes(context, spanCount));

    }

    public ListConfigHelper getBrandedRowConfig(Context context, ListItemConfigHelper itemConfig, @IntegerRes int spanCount)
    {
        ListConfigHelper listConfigHelper = getStandardRowConfig(context, itemConfig, spanCount);
        // Pre-pagination is the only difference from a standard row config, and it applies to
        // every branded template.
        listConfigHelper.setPrePaginated(true);
        return listConfigHelper;
    }

    // Return itemConfig for standard row config given column count and image type
    public ListItemConfigHelper getStandardItemConfig(Context context, ImageType imageType, @LayoutRes int layoutRes,@IntegerRes int columnIdRes)
    {
        // The column count is read from the resource and stored on the item. The width below is
        // derived from that stored count plus the grid margin, gutter and total grid column
        // resources, so changing any of those resources changes every item width built through
        // this method.
        ListItemConfigHelper itemConfig = new ListItemConfigHelper(layoutRes, imageType, UiUtils.getIntegerRes(context, columnIdRes));

        itemConfig.setCalculatedItemWidth(UiUtils.getCalculatedItemWidth(
                context,
                R.dimen.grid_offset_margin_size,
                R.integer.num_of_grid_columns,
                R.dimen.grid_gutter_size,
                itemConfig.getItemColumns()));

        return itemConfig;
    }

    /**
     * Pass the given context and pageEntry and returns the CsListEntryVm
     *
     * @param context the context to refer
     * @param pageEntry pageEntry
     */
    public CsViewModel getCsListEntryVm(@NonNull Context context,
                                        @NonNull Page page,
                                        @NonNull PageEntry pageEntry)
    {
        // The entry is passed along with the parsed template so that a CS5 template can be
        // resolved from the entry's item types.
        ListConfigHelper listConfig = createContinuousRowConfig(
                context,
                PageEntryTemplate.fromString(pageEntry.getTemplate()),
                pageEntry);
        // On top of the config from createContinuousRowConfig, continuous rows become vertical,
        // unsnapped, unretained lists whose adapter may be updated.
        listConfig.setHorizontal(false);
        listConfig.setSnapped(false);
        listConfig.setRetained(false);
        listConfig.setAdapterUpdatable(true);
        return new CsViewModel(page, pageEntry, listConfig, contentActions);
    }

    public ListItemConfigHelper getStandardItemConfig(Context context, ImageType imageType, @IntegerRes int columnIdRes)
    {
        // This overload fixes the layout to list_item, and the double variant below fixes it to
        // list_item_double_row. Both then delegate to the four-argument method for columns and
        // width.
        return getStandardItemConfig(context, imageType, R.layout.list_item, columnIdRes);
    }

    public ListItemConfigHelper getStandardDoubleItemConfig(Context context, ImageType imageType, @IntegerRes int columnIdRes)
    {
        return getStandardItemConfig(context, imageType, R.layout.list_item_double_row, columnIdRes);
    }

    // set if it has header
    public ListItemConfigHelper getRowWithHeaderItemConfig(Context context, ImageType itemImageType, @IntegerRes int columnIdRes, ImageType headerImageType)
    {
        // get item config
        ListItemConfigHelper itemConfig = getStandardItemConfig(context, itemImageType, columnIdRes);

        itemConfig.setHeaderImageType(headerImageType);
        itemConfig.setHeaderItemAvailable(true);
        // The header takes the item's height. The item width is converted into a height for the
        // item image type, then into a width for the header image type. For example, if the item
        // is 200 wide and its type gives a height of 300, the header width is what the header type
        // gives for a height of 300.
        itemConfig.setCalculatedHeaderItemWidth(ImageType.getAspectWidth(headerImageType, ImageType.getAspectHeight(itemImageType, itemConfig.getCalculatedItemWidth())));

        return itemConfig;
    }

    public ListItemConfigHelper getHeroItemConfig(Context context, ImageType imageType)
    {
        // Hero items take the full screen width and no column count.
        return new ListItemConfigHelper(imageType, UiUtils.getScreenWidth(context));
    }

    public ListItemConfigHelper getH5ItemConfig(Context context, ImageType imageType)
    {
            return new ListItemConfigHelper(R.layout.list_item, UiUtils.getScreenWidth(context), imageType);
    }

    // get config given context and image type
    public ListItemConfigHelper getContinuousItemConfig(@NonNull Context context, @NonNull ImageType imageType, @IntegerRes int columnIdRes)
    {
        // The stored item column count is 0, while the width below is still computed from the
        // count in columnIdRes.
        ListItemConfigHelper itemConfig = new ListItemConfigHelper(R.layout.list_item, imageType, 0);

        itemConfig.setCalculatedItemWidth(UiUtils.getCalculatedItemWidth(
                context,
                R.dimen.grid_offset_margin_size,
                R.integer.num_of_grid_columns,
                R.dimen.grid_gutter_size,
                UiUtils.getIntegerRes(context, columnIdRes)));
        return itemConfig;
    }

    public ListItemConfigHelper getRowWithHeaderDoubleItemConfig(Context context, ImageType itemImageType, @IntegerRes int itemColumnIdRes, ImageType headerImageType, @IntegerRes int headerColumnIdRes)
    {
        // get item config
        ListItemConfigHelper itemConfig = getStandardDoubleItemConfig(context, itemImageType, itemColumnIdRes);

        itemConfig.setHeaderImageType(headerImageType);
        itemConfig.setHeaderItemAvailable(true);

        // The header height adds the double-row horizontal gutter to the item image height, and
        // the sum is then multiplied by the header column count. For example, an item height of
        // 150 plus a gutter of 20 gives 170; with a header count of 2 the header width is the
        // header type's width for a height of 340.
        int headerAspectHeight = ImageType.getAspectHeight(itemImageType, itemConfig.getCalculatedItemWidth()) + (int) UiUtils.getDimensionRes(context, R.dimen.size_grid_gutter_horizontal_double_row);
        itemConfig.setCalculatedHeaderItemWidth(ImageType.getAspectWidth(headerImageType, headerAspectHeight * UiUtils.getIntegerRes(context, headerColumnIdRes)));

        // The featured-double flag is set only by this builder, which TB1 and T5 use.
        itemConfig.setFeaturedDouble(true);
        return itemConfig;
    }

    public ContentActions getContentActions() {
        return contentActions;
    }
}

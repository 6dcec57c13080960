/*
 * Extends the shared list-detail helper with the TV hero rules and row feeding. The constructor
 * gives the page's item list to every entry whose template is an LH or CS row, so those rows all
 * show the same items. The first page entry acts as the hero: its list supplies the wallpaper
 * images, its template decides whether a hero is shown, and its custom fields decide the hero
 * width.
 */
package axis.androidtv.sdk.app.template.page.list;

import android.content.Context;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.listentry.ListUtils;
import axis.android.sdk.client.page.ListDetailHelper;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

public class ListDetailPageHelper extends ListDetailHelper {

    /**
     * Index of the entry treated as the hero.
     */
    private static final int HERO_PAGE_ENTRY_POSITION = 0;

    public ListDetailPageHelper(Page page) {
        super(page);
        feedItemListToRows(getPageEntries());
    }

    /**
     * Entries with LH1 to LH3 or CS1 to CS5 templates get the page item list. Any other template
     * is only logged as a warning and keeps its own list.
     */
    protected void feedItemListToRows(@NonNull List<PageEntry> pageEntryList) {
        for (PageEntry pageEntry : pageEntryList) {
            PageEntryTemplate pageEntryTemplate = PageEntryTemplate.fromString(pageEntry.getTemplate());
            switch (pageEntryTemplate) {
                case LH1:
                case LH2:
                case LH3:
                case CS1:
                case CS2:
                case CS3:
                case CS4:
                case CS5:
                    pageEntry.setList(getPageItemList());
                    break;

                default:
                    AxisLogger.instance().w(MessageFormat.format("PageEntryTemplate : {0} not identified as a CS row", pageEntryTemplate));
            }
        }
    }

    public Map<String, String> getHeroImages() {
        // Null when there is no hero entry or the hero entry has no list.
        return getHeroPageEntry() != null && getHeroPageEntry().getList() != null ? getHeroPageEntry().getList().getImages() : null;
    }

    public ImageType getHeroImageType() {
        return ImageType.WALLPAPER;
    }

    public PageEntry getHeroPageEntry() {
        // Returns null when the entry list is empty.
        List<PageEntry> pageEntries = getPageEntries();
        return pageEntries.size() > HERO_PAGE_ENTRY_POSITION ? pageEntries.get(HERO_PAGE_ENTRY_POSITION) : null;
    }

    /**
     * True only when a hero entry exists, it has a wallpaper image, and its template is LH1, LH2,
     * LH3 or LFH1.
     */
    public boolean isHeroImageAvailable() {
        PageEntry pageEntry = getHeroPageEntry();
        if (pageEntry != null && UiUtils.isImageAvailable(getHeroImageType(), getHeroImages())) {
            PageEntryTemplate pageEntryTemplate = PageEntryTemplate.fromString(pageEntry.getTemplate());
            return pageEntryTemplate == PageEntryTemplate.LH1
                    || pageEntryTemplate == PageEntryTemplate.LH2
                    || pageEntryTemplate == PageEntryTemplate.LH3
                    || pageEntryTemplate == PageEntryTemplate.LFH1;
        }
        return false;
    }

    public int getImageWidth(Page page, Context context) {
        // Otherwise the screen width is multiplied by the hero's width percentage, truncated to an
        // int, then divided by 100 with integer division. A 1920 pixel screen at 60 gives 115200,
        // then 1152. This branch runs only when properties exist, because isFullWidth returns true
        // for null properties.
        return isFullWidth(page) ? UiUtils.getScreenWidth(context) : ((int) (UiUtils.getScreenWidth(context) * getPageEntryProperties(page).getWidthPercentage())) / 100;
    }

    private PageEntryProperties getPageEntryProperties(Page page) {
        // Null when the page has no entries. Otherwise it is built from the first entry's custom
        // fields.
        return page.getEntries() != null && page.getEntries().size() > 0 ? ListUtils.getCustomProperties(page.getEntries().get(HERO_PAGE_ENTRY_POSITION).getCustomFields()) : null;
    }

    public boolean isFullWidth(Page page) {
        PageEntryProperties properties = getPageEntryProperties(page);

        if (properties != null) {
            PageEntryProperties.PropertyValue imageWidth = properties.getImageWidth();
            // A missing image width setting counts as full width.
            return imageWidth == null || imageWidth == PageEntryProperties.PropertyValue.FULL_WIDTH;
        }
        // No properties, which means no entries, also counts as full width.
        return true;
    }
}

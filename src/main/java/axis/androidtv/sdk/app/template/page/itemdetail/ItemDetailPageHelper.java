/*
 * Wraps a loaded item detail page. On construction it attaches the page's item detail to each
 * ITEMDETAILENTRY entry and resolves theme colors into a map keyed by the THEME_COLOR_ constants.
 * Colors are looked up along the item's hierarchy, falling back from episode to season to show
 * according to the page key's ItemDetailType. The static getItemDetailPageParams adds expand and
 * season options before a page is requested, and the fragments later read the hero images, the
 * hero type and the color map.
 */
package axis.androidtv.sdk.app.template.page.itemdetail;

import android.os.Build;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.itementry.ItemDetailType;
import axis.android.sdk.client.content.itementry.ItemParams;
import axis.android.sdk.client.page.ItemDetailHelper;
import axis.android.sdk.client.page.PageParams;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.template.page.PageTemplate;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ItemDetailPageHelper extends ItemDetailHelper {
    private static final String TAG = "ItemDetailPageHelper";

    /**
     * Keys into themeColors; a key is absent when no color was found, and the fragments check this
     * with get(...) != null.
     */
    public static final String THEME_COLOR_BACKGROUND = "theme_color_background";
    public static final String THEME_COLOR_TEXT = "theme_color_text";
    public static final String THEME_COLOR_LINK = "theme_color_link";
    public static final String THEME_COLOR_HOVER = "theme_color_hover";

    /**
     * Filled once by initThemeColors in the constructor; getThemeColors returns this same map.
     */
    private Map<String, ThemeColor> themeColors = new HashMap<>();
    private static final int HERO_PAGE_ENTRY_POSITION = 0;

    public ItemDetailPageHelper(Page itemDetailPage) {
        super(itemDetailPage);
        // Entries receive the item before colors are resolved; both steps rely on getPageEntries
        // and getItemDetail from the base helper.
        feedItemDetailEntries(getPageEntries());
        initThemeColors();
    }

    /**
     * Changes and returns the same PageParams. A null key throws, and an unknown key leaves the
     * params unchanged. Episode and season pages expand all; show pages also select the first
     * season.
     */
    public static PageParams getItemDetailPageParams(@NonNull PageParams pageParams, String pageKey) {
        if (StringUtils.isNull(pageKey)) {
            throw new IllegalStateException("PageKey returned null/empty");
        }

        ItemDetailType itemDetailType = ItemDetailType.fromString(pageKey);
        if (itemDetailType == null) {
            return pageParams;
        }
        switch (itemDetailType) {
            case episodeDetail:
            case seasonDetail:
                pageParams.itemDetailExpand = ItemParams.ExpandType.all.toString();
                break;

            case showDetail:
                pageParams.itemDetailExpand = ItemParams.ExpandType.all.toString();
                pageParams.itemDetailSelectSeason = ItemParams.SelectSeason.first.toString();
                break;

            default:
                break;
        }

        return pageParams;
    }

    /**
     * Set the item detail to detail page
     *
     * @param pageEntryList entries list
     */
    protected void feedItemDetailEntries(List<PageEntry> pageEntryList) {
            // Both branches set the item on matching entries: the stream on API 24 (N) and above,
            // a plain loop below. Only the stream branch fails fast on a null list through
            // requireNonNull.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Objects.requireNonNull(pageEntryList).stream()
                        .filter(entry -> entry.getType() == PageEntry.TypeEnum.ITEMDETAILENTRY)
                        .forEach(entry -> entry.setItem(getItemDetail()));
            } else {
                for (PageEntry entry : pageEntryList) {
                    if (entry.getType() == PageEntry.TypeEnum.ITEMDETAILENTRY) {
                        entry.setItem(getItemDetail());
                    }
                }
            }
    }

    /**
     * Program and movie details use the item's own images; other templates use the related show's
     * images, so getShow must return non-null for them.
     */
    public Map<String, String> getHeroImages() {
        PageTemplate pageTemplate = PageTemplate.fromString(getItemDetailPage().getTemplate());
        if (pageTemplate == PageTemplate.PROGRAM_DETAIL || pageTemplate == PageTemplate.MOVIE_DETAIL) {
            return getItemDetail().getImages();
        }
        return getShow().getImages();
    }

    /**
     * Walks up to the show: a show returns itself, a season its show, an episode its season's
     * show. An episode without a season logs a warning and returns null, as does any other type.
     */
    public ItemDetail getShow() {
        switch (getItemDetail().getType()) {
            case SHOW:
                return getItemDetail();
            case SEASON:
                return getItemDetail().getShow();
            case EPISODE:
                if (getItemDetail().getSeason() != null) {
                    return getItemDetail().getSeason().getShow();
                } else {
                    AxisLogger.instance().w(TAG, "Could not retrieve Show Details from Season");
                    return null;
                }
            default:
                return null;
        }
    }

    public ImageType getHeroImageType() {
        return ImageType.WALLPAPER;
    }

    /**
     * Reads index 0 directly, so an empty entry list throws rather than returning null.
     */
    public PageEntry getHeroPageEntry() {
        return getPageEntries().get(HERO_PAGE_ENTRY_POSITION);
    }

    /**
     * Return true if Hero Image should be shown on item detail page.
     */
    protected boolean isHeroImageAvailable() {
        // Available only when the hero entry exists, a wallpaper image is present and the entry's
        // template parses to DH1 or DH2.
        PageEntry heroPageEntry = getHeroPageEntry();
        boolean isHeroAvailable = false;
        if (heroPageEntry != null && UiUtils.isImageAvailable(getHeroImageType(), getHeroImages())) {
            final PageEntryTemplate pageEntryTemplate = PageEntryTemplate.fromString(heroPageEntry.getTemplate());
            isHeroAvailable = (pageEntryTemplate == PageEntryTemplate.DH1
                    || pageEntryTemplate == PageEntryTemplate.DH2);
        }
        return isHeroAvailable;
    }

    /**
     * Stores the primary color of the given theme type under key and reports whether one was
     * found; the boolean drives the fallback chains.
     */
    private boolean setupThemeColorByEnum(List<Theme> themes, String key, Theme.TypeEnum type) {
        ThemeColor themeColor = ThemeUtils.getPrimaryColor(themes, type);
        if (themeColor != null) {
            themeColors.put(key, themeColor);
            return true;
        }
        return false;
    }

    /**
     * Like setupThemeColorByEnum, but searches the custom theme colors for the one named by color,
     * such as "Link".
     */
    private boolean setupCustomThemeByKey(List<Theme> themes, String key, String color) {
        ThemeColor themeColor = ThemeUtils.getThemeColor(ThemeUtils.getCustomThemeColors(themes), color);
        if (themeColor != null) {
            themeColors.put(key, themeColor);
            return true;
        }
        return false;
    }

    private void initThemeColors() {
        //Load theme color for ItemDetailFragment
        //Set theme colors in order as inherit them by the episode
        setupThemeColor(THEME_COLOR_BACKGROUND, Theme.TypeEnum.BACKGROUND);
        setupThemeColor(THEME_COLOR_TEXT, Theme.TypeEnum.TEXT);

        // Link and hover come from custom colors named "Link" and "Hover", not from typed theme
        // entries.
        setupCustomColor(THEME_COLOR_LINK, "Link");
        setupCustomColor(THEME_COLOR_HOVER, "Hover");
    }

    /**
     * Episodes try the episode, then the season, then the show; seasons try the season, then the
     * show; shows use the show. Movie, program, unknown and null keys set nothing.
     */
    private void setupCustomColor(String type, String themeColor) {
        if (!StringUtils.isNull(getItemDetailPage().getKey())) {

            ItemDetailType pageKey = ItemDetailType.fromString(getItemDetailPage().getKey());
            if (pageKey == null) {
                return;
            }
            switch (pageKey) {
                case episodeDetail:
                    if (!setupCustomThemeByKey(getItemDetail().getThemes(), type, themeColor)) {
                        if (!setupCustomThemeByKey(getItemDetail().getSeason().getThemes(),
                                type, themeColor)) {
                            setupCustomThemeByKey(getItemDetail().getSeason().getShow().getThemes(),
                                    type, themeColor);
                        }

                    }
                    break;

                case seasonDetail:
                    if (!setupCustomThemeByKey(getItemDetail().getThemes(), type, themeColor)) {
                        setupCustomThemeByKey(getItemDetail().getShow().getThemes(), type, themeColor);
                    }
                    break;

                case showDetail:
                    setupCustomThemeByKey(getShow().getThemes(), type, themeColor);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same fallback chain as setupCustomColor for typed colors, and also covers movie and
     * program pages, which read only the item's own themes.
     */
    private void setupThemeColor(String type, Theme.TypeEnum themeColor) {
        if (!StringUtils.isNull(getItemDetailPage().getKey())) {

            ItemDetailType pageKey = ItemDetailType.fromString(getItemDetailPage().getKey());
            if (pageKey == null) {
                return;
            }
            switch (pageKey) {
                case episodeDetail:
                    if (!setupThemeColorByEnum(getItemDetail().getThemes(), type, themeColor)) {
                        if (!setupThemeColorByEnum(getItemDetail().getSeason().getThemes(),
                                type, themeColor)) {
                            setupThemeColorByEnum(getItemDetail().getSeason().getShow().getThemes(),
                                    type, themeColor);
                        }

                    }
                    break;

                case seasonDetail:
                    if (!setupThemeColorByEnum(getItemDetail().getThemes(), type, themeColor)) {
                        setupThemeColorByEnum(getItemDetail().getShow().getThemes(), type, themeColor);
                    }
                    break;

                case showDetail:
                    setupThemeColorByEnum(getShow().getThemes(), type, themeColor);
                    break;

                case movieDetail:
                case programDetail:
                    setupThemeColorByEnum(getItemDetail().getThemes(), type, themeColor);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns the map itself; a missing key means no color was resolved.
     */
    public Map<String, ThemeColor> getThemeColors() {
        return themeColors;
    }

    /**
     * True only when the page key parses to programDetail; a key that doesn't parse gives false.
     */
    public boolean isProgramDetail() {
        ItemDetailType detailType = ItemDetailType.fromString(getItemDetailPage().getKey());

        if (detailType == null) {
            return false;
        } else {
            return detailType == ItemDetailType.programDetail;
        }
    }
}

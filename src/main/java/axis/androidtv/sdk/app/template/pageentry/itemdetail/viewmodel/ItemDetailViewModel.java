/*
 * View model for an item detail page on the TV app. It resolves the item's show, season, season
 * list and episode list by walking parent links according to the item's type, and it picks which
 * detail to read from the page key. It also turns item and offer data into display values:
 * ratings, rental and play periods, credits grouped by role, genres, images, theme colours, dates
 * and languages. The constructor sets the movie-detail flag and the TVOD flag once and sorts the
 * season list in place. Config, page and account access all go through the ContentActions passed
 * in.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.config.ConfigModel;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.itementry.ItemDetailType;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.Classification;
import axis.android.sdk.service.model.ClassificationSummary;
import axis.android.sdk.service.model.Credit;
import axis.android.sdk.service.model.ItemCustomMetadata;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Offer;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.itemdetail.ItemDetailPageHelper;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.viewmodels.BaseItemDetailViewModel;
import axis.androidtv.sdk.app.utils.CustomFieldsUtils;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class ItemDetailViewModel extends BaseItemDetailViewModel {

    public static final String LIBRARY_ID = "LibraryId";

    private static final String TAG = ItemDetailViewModel.class.getSimpleName();

    /**
     * Name of the custom field that isFreeZone reads from the available custom fields.
     */
    public static final String OTT_PAYMENT_TYPE = "OttPaymentType";

    /**
     * Compared with the upper-cased custom field value, so "free" and "Free" both match.
     */
    public static final String FREE_ZONE = "FREE";

    public static final String TVOD = "PPV";

    /**
     * Matched as a substring of each lower-cased metadata name, so any name that contains this
     * text counts.
     */
    private static final String SUBTITLE_LANGUAGES = "subtitlelanguages";

    private static final String AUDIO_LANGUAGES = "audiolanguages";

    private ItemDetailPageHelper pageHelper;

    /**
     * Upper bound on the genres returned by getGenresWithTitleCase; any genres after the sixth are
     * dropped.
     */
    private static final int MAX_GENRES = 6;

    /**
     * 3 * 24 * 60 = 4320 minutes, which is three days. Play periods above this are shown in days,
     * and periods at or below it in hours.
     */
    private static final int PLAY_PERIOD_HOUR_DAYS_SEPARATE_NUM = 3 * 24 * 60;

    /**
     * Source of config, page and account actions for every accessor that needs them.
     */
    private final ContentActions contentActions;

    /**
     * Whether the current item is shown as a movie or program detail page.
     * False when a show, season or episode detail page is shown.
     */
    private boolean isMovieDetail;

    /**
     * Computed once in the constructor from the entitlement check, so isTVODResource does not
     * follow later changes to the item.
     */
    private boolean isTvod;

    /**
     * Reports the row as valid without checking anything.
     */
    @Override
    public boolean isRowEntryValid() {
        return true;
    }

    /**
     * The steps come after super so that the page and entry are in place for getItem and
     * getSeasonOrder. init runs last, so the seasons are sorted once for each new instance.
     */
    public ItemDetailViewModel(@NonNull Page page, @NonNull PageEntry pageEntry,
                               @NonNull ContentActions contentActions) {
        super(page, pageEntry);
        this.contentActions = contentActions;
        // Movie and program detail pages are treated as movie detail
        isMovieDetail = StringUtils.isEqual(page.getKey(), ItemDetailType.movieDetail.toString())
                || StringUtils.isEqual(page.getKey(), ItemDetailType.programDetail.toString());
        // Supplies the page-level theme colours that the colour getters use on non-movie pages.
        pageHelper = new ItemDetailPageHelper(page);

        isTvod = EntitlementUtils.getInstance().isTVOD(getItem());

        init();
    }

    @Override
    public void init() {
        // Sorting mutates the season list held by the item detail, so every later getSeasons call
        // sees the new order.
        sortSeasons();
    }

    public String getTitle() {
        // On pages that are not movie pages, the item's own title is used if no show can be resolved.
        return isMovieDetail || getShow() == null ? getItemDetail().getTitle() : getShow().getTitle();
    }

    /**
     * The detail comes from the page key, so a show page shows the show's description even when
     * the item is an episode. An unknown or missing key gives an empty string rather than null.
     */
    public String getDescription() {
        if (getItemDetailByType() != null) {
            return getItemDetailByType().getDescription();
        } else {
            return "";
        }
    }

    public Integer getDuration() {
        // Integer division drops the remainder, e.g. 5430 gives 90. Non-movie pages always get 0.
        return isMovieDetail ? getItemDetail().getDuration() / 60 : 0;
    }

    public ClassificationSummary getClassificationSummery() {
        // Gives null when there is no item detail. Otherwise it gives the item's classification,
        // which may itself be null.
        return getItemDetail() != null ? getItemDetail().getClassification() : null;
    }

    public Classification getClassification(String key) {
        return getConfigModel().getClassification(key);
    }

    public Map<String, Classification> getClassificationMap() {
        return getConfigModel().getClassificationMap();
    }

    public BigDecimal getAverageUserRating() {
        // Movie pages read the item's own rating. Other pages read the rating of the show that
        // getShow resolves.
        return isMovieDetail ? getItemDetail().getAverageUserRating() : getShow().getAverageUserRating();
    }

    public void openPage(String pageKey) {
        getPageActions().changePage(pageKey, false);
    }

    public boolean isAverageUserRatingAvailable() {
        // Zero is tested with BigDecimal.equals, which also compares scale. BigDecimal.ZERO is
        // excluded, but a value such as 0.0 counts as available.
        return getAverageUserRating() != null && !getAverageUserRating().equals(BigDecimal.ZERO);
    }

    public int getRatingCount() {
        BigDecimal averageUserRating = getAverageUserRating();
        if (averageUserRating != null && !averageUserRating.equals(BigDecimal.ZERO)) {
            // intValue truncates, e.g. a rating of 7.8 gives 7.
            return averageUserRating.intValue();
        } else {
            return 0;
        }
    }

    public float getRatingStarCount() {
        BigDecimal averageUserRating = getAverageUserRating();
        if (averageUserRating != null && !averageUserRating.equals(BigDecimal.ZERO)) {
            // Halves the rating for a star display, e.g. 7.8 gives 3.9 stars. A null or zero
            // rating gives 0 stars.
            return averageUserRating.floatValue() / 2.0f;
        } else {
            return 0.0f;
        }
    }

    public ItemList getTrailerList() {
        // A new list is built on each call. Its size is 0 when the item has no trailers, and
        // matches the trailer count otherwise.
        ItemList itemList = new ItemList();
        itemList.setItems(getTrailers());
        itemList.setSize(itemList.getItems() != null ? itemList.getItems().size() : 0);
        return itemList;
    }

    public void updatePageEntryWithTrailers() {
        // Replaces whatever list the page entry held with the trailers, so the entry afterwards
        // renders trailers.
        getPageEntry().setList(getTrailerList());
    }

    public boolean isTemplateAvailable(@NonNull PageEntryTemplate pageEntryTemplate) {
        // Compares the entry's template string with the enum constant's toString value.
        return StringUtils.isEqual(getTemplate(), pageEntryTemplate.toString());
    }

    public int getTotalUserRating() {
        return getItemDetail().getTotalUserRatings() != null ? getItemDetail().getTotalUserRatings().intValue() : 0;
    }

    //Zero-based index of the item's season
    public int getSeasonDeepLinkItem() {
        // The season number is looked up in the resolved season list. That list may be sorted
        // descending, so the position can differ from the number, e.g. seasons 3, 2, 1 and season
        // 1 give index 2.
        Integer index = getItemDetail().getSeasonNumber();
        ItemList seasons = getSeasons();
        if (index != null && seasons != null && seasons.getItems() != null) {
            for (int i = 0; i < seasons.getItems().size(); i++) {
                if (index.equals(seasons.getItems().get(i).getSeasonNumber())) {
                    return i;
                }
            }
        }
        // Fallback when there is no match: season number minus one, e.g. season 3 gives 2. A null
        // or non-positive number gives 0.
        return (index != null && index > 0) ? index - 1 : 0;
    }

    public void openShareIntent(@NonNull String subject, @NonNull String text,
                                @NonNull String title, @NonNull String imageUri,
                                Context context) {

        // The context must be an AppCompatActivity or the cast fails. The image URI is attached as
        // a stream next to the plain text, and the system chooser opens with the given title.
        ShareCompat.IntentBuilder.from((AppCompatActivity) context)
                .setSubject(subject)
                .setText(text)
                .setType("text/plain")
                .setStream(Uri.parse(imageUri))
                .setChooserTitle(title)
                .startChooser();
    }

    public void setupSeasonsCount(TextView textView) {
        // The view is made visible first, so a view that an earlier call hid is shown again when a
        // count is present.
        textView.setVisibility(View.VISIBLE);
        // Same lookup as getSeasonCount: the show's count when a show resolves, otherwise the
        // item's own count.
        Integer availableSeasonCount =
                getShow() != null ? getShow().getAvailableSeasonCount() :
                        getItemDetail().getAvailableSeasonCount();
        if (availableSeasonCount != null) {
            String seasonCount = "";
            if (availableSeasonCount > 0) {
                seasonCount = textView.getContext().getResources().getQuantityString(
                        R.plurals.numberOfSeasonsHeader, availableSeasonCount, availableSeasonCount);
            } else {
                // A zero or negative count is logged, the view is hidden and its text is cleared
                // to an empty string.
                AxisLogger.instance().e("Seasons count returned zero");
                textView.setVisibility(View.GONE);
            }
            textView.setText(seasonCount);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public boolean isTrailersAvailable() {
        // getTrailers runs twice, and each run resolves the detail from the page key again.
        return getTrailers() != null && !getTrailers().isEmpty();
    }

    private void sortSeasons() {
        // Seasons are reordered only for descending order, since the list is assumed to arrive
        // ascending. This sorts the show's own season list in place. A missing season list is
        // left unsorted; a season with no number throws here.
        if (getSeasonOrder() != null && getSeasonOrder() == PageEntryProperties.PropertyValue.DESCENDING
                && getSeasons() != null && getSeasons().getItems() != null) {
            Collections.sort(getSeasons().getItems(),
                    (seasonSummaryLeft, seasonSummaryRight) -> {
                        return seasonSummaryRight.getSeasonNumber().compareTo(seasonSummaryLeft.getSeasonNumber());
                    });
        }
    }

    public ItemDetail getShow() {
        // SHOW gives the item itself, SEASON gives its parent show, and EPISODE gives the show of
        // its parent season. Any other type gives null, and a SEASON without a linked show also
        // gives null.
        switch (getItemDetail().getType()) {
            case SHOW:
                return getItemDetail();
            case SEASON:
                return getItemDetail().getShow();
            case EPISODE:
                if (getItemDetail().getSeason()!=null) {
                    return getItemDetail().getSeason().getShow();
                }
                AxisLogger.instance().w(TAG, "Could not retrieve Show Details from Season");
                return null;

            default:
                return null;
        }
    }
    public ItemDetailType getItemDetailType() {
        // Gives null when StringUtils.isNull reports the page key as missing. Otherwise the key is
        // mapped by ItemDetailType.fromString.
        if (!StringUtils.isNull(getPage().getKey())) {
            return ItemDetailType.fromString(getPage().getKey());
        }
        return null;
    }

    public ItemDetail getItemDetailByType() {
        if (!StringUtils.isNull(getPage().getKey())) {
            // An unknown key maps to null here, and the method returns null for it.
            ItemDetailType itemDetailType = ItemDetailType.fromString(getPage().getKey());

            if (itemDetailType == null) {
                return null;
            }

            switch (itemDetailType) {
                case showDetail:
                    // For a show page, this reads the show the item belongs to, which is the item
                    // itself when the item is a show.
                    return getShow();
                case movieDetail:
                case programDetail:
                case seasonDetail:
                case episodeDetail:
                    return getItemDetail();
            }
        }
        return null;
    }

    public ItemDetail getSeason() {
        // A SHOW item is returned as its own season, so callers may get a show rather than a
        // season.
        switch (getItemDetail().getType()) {
            case SHOW:
            case SEASON:
                return getItemDetail();
            case EPISODE:
                return getItemDetail().getSeason();
            default:
                return null;
        }
    }

    /**
     * Show and season items take the custom fields of their first episode when an episode list is
     * present. Otherwise, and for all other types, the item's own fields are used. The result is
     * untyped and is read through CustomFieldsUtils.
     */
    public Object getAvailableCustomFields() {
        ItemDetail itemDetail = getItemDetail();
        switch (itemDetail.getType()) {
            case SHOW:
            case SEASON:
                ItemList episodeItems = itemDetail.getEpisodes();
                if (episodeItems != null && !episodeItems.getItems().isEmpty()) {
                    return episodeItems.getItems().get(0).getCustomFields();
                } else {
                    return itemDetail.getCustomFields();
                }
        }

        return itemDetail.getCustomFields();
    }

    public ItemList getSeasons() {
        // The season list always comes from the show, reached through the parent chain. A broken
        // link logs a warning and gives null.
        switch (getItemDetail().getType()) {
            case SHOW:
                return getItemDetail().getSeasons();
            case SEASON:
                if (getItemDetail().getShow() != null) {
                    return getItemDetail().getShow().getSeasons();
                }
                AxisLogger.instance().w(TAG, "Could not retrieve Season list");
                return null;
            case EPISODE:
                if (getItemDetail().getSeason() != null && getItemDetail().getSeason().getShow() != null) {
                    return getItemDetail().getSeason().getShow().getSeasons();
                }
                AxisLogger.instance().w(TAG, "Could not retrieve Season list from Show");
                return null;
            default:
                return null;
        }
    }

    public ItemList getEpisodes() {
        // An EPISODE gives its sibling episodes through the parent season. Show and season items
        // give their own episode list.
        switch (getItemDetail().getType()) {
            case SHOW:
            case SEASON:
                return getItemDetail().getEpisodes();
            case EPISODE:
                if (getItemDetail().getSeason() != null) {
                    return getItemDetail().getSeason().getEpisodes();
                }
                AxisLogger.instance().w(TAG, "Could not retrieve Episode list from Season");
                return null;
            default:
                return null;
        }
    }

    /**
     * Walks the config chain and stops with null at the first missing link. The map turns an item
     * type name into an image type name.
     */
    private Map<String, String> getImageTypeList() {
        if (contentActions.getConfigActions() == null)
            return null;
        if (contentActions.getConfigActions().getConfigModel() == null)
            return null;
        if (contentActions.getConfigActions().getConfigModel().getGeneral() == null)
            return null;
        return contentActions.getConfigActions().getConfigModel().getGeneral().getItemImageTypes();
    }

    public ImageType getItemImageType() {

        if (getImageTypeList() == null) {
            return null;
        }

        // Movie pages use the item directly. Other pages use the detail resolved from the page
        // key, so a show page looks up the show's type.
        ItemDetail itemDetail = isMovieDetail ? getItemDetail() : getItemDetailByType();

        if (itemDetail == null) {
            return null;
        }

        ItemSummary.TypeEnum itemType = itemDetail.getType();
        if (itemType == null) {
            return null;
        }

        // The item type's toString value is the key. A type with no mapping gives null, and so
        // does a value that ImageType.fromString does not match.
        String imageTypeValue = getImageTypeList().get(itemType.toString());

        return imageTypeValue == null ? null : ImageType.fromString(imageTypeValue);
    }

    public List<Offer> getOffers() {
        return getItemDetail().getOffers();
    }

    public Integer getRentalPeriod() {
        // Only the first offer is read. Null is returned when there are no offers or the first
        // offer has no rental period.
        Integer rentalPeriod = null;
        List<Offer> offers = getOffers();
        if (offers != null && !getOffers().isEmpty()) {
            Offer offer = getOffers().get(0);
            if (offer != null && offer.getRentalPeriod() != null) {
                rentalPeriod = offer.getRentalPeriod();
            }
        }
        return rentalPeriod;
    }

    public Integer getPlayPeriod() {
        // Same rule as getRentalPeriod: only the first offer counts, and null is returned when it
        // has no play period.
        Integer playPeriod = null;
        List<Offer> offers = getOffers();
        if (offers != null && !getOffers().isEmpty()) {
            Offer offer = getOffers().get(0);
            if (offer != null && offer.getPlayPeriod() != null) {
                playPeriod = offer.getPlayPeriod();
            }
        }
        return playPeriod;
    }

    //The rentalPeriod is in minutes
    public Integer getFormatRentalPeriod() {
        Integer rentalPeriod = getRentalPeriod();
        // Truncates to whole days, e.g. 4320 minutes gives 3 and 100 minutes gives 0.
        return rentalPeriod != null ?
                (int) TimeUnit.MINUTES.toDays(rentalPeriod) : null;
    }

    //The playPeriod is in minutes
    public Integer getFormatPlayPeriod() {
        Integer playPeriod = getPlayPeriod();

        if (playPeriod == null) {
            return null;
        }

        // The unit depends on the threshold, e.g. 4320 minutes is not above it and gives 72 hours,
        // while 5760 gives 4 days. Callers use isPlayPeriodNeedDisplayDay to know which unit label
        // to show.
        long playPeriodCount = isPlayPeriodNeedDisplayDay(playPeriod) ?
                TimeUnit.MINUTES.toDays(playPeriod) : TimeUnit.MINUTES.toHours(playPeriod);
        return (int) playPeriodCount;
    }

    public boolean isPlayPeriodNeedDisplayDay(Integer playPeriod) {
        return playPeriod != null && playPeriod > PLAY_PERIOD_HOUR_DAYS_SEPARATE_NUM;
    }

    /**
     * Sorts the item's own credit list in place by role enum order (reversed when descending),
     * then cuts it into runs of equal role. Each map value is a subList view of that list, not a
     * copy. Trace with roles R1, R2, R1: ascending sort gives R1, R1, R2. Reaching R2 at index 2
     * stores R1 as [0, 2). Being last, R2 is stored as [2, 3). An empty or null list gives an
     * empty map.
     */
    public Map<Credit.RoleEnum, List<Credit>> getSortedCredits(boolean descending) {
        List<Credit> creditList = getCredits();
        Map<Credit.RoleEnum, List<Credit>> creditRoleMap = new HashMap<>();
        if (creditList != null && creditList.size() > 0) {
            Collections.sort(creditList, (c1, c2) -> {
                if (!descending) {
                    return c1.getRole().compareTo(c2.getRole());
                } else {
                    return c2.getRole().compareTo(c1.getRole());
                }
            });

            Credit.RoleEnum roleKey = creditList.get(0).getRole();
            int previousIndex = 0;
            for (Credit credit : creditList) {
                Credit.RoleEnum newRoleKey = credit.getRole();
                // Enum constants are singletons, so comparing references is enough to detect a
                // change of role.
                if (!(roleKey == newRoleKey)) {
                    int newIndex = creditList.indexOf(credit);

                    creditRoleMap.put(roleKey, creditList.subList(previousIndex, newIndex));

                    roleKey = newRoleKey;
                    previousIndex = newIndex;
                }
                // The last credit closes the final run, so a list with only one role still gets a
                // single map entry.
                if (creditList.indexOf(credit) == creditList.size() - 1) {
                    // last credit
                    creditRoleMap.put(roleKey, creditList.subList(previousIndex, creditList.size()));
                }
            }
        }
        return creditRoleMap;
    }

    public PageEntryProperties.PropertyValue getSeasonOrder() {
        // With no page entry properties, the order falls back to ascending, so sortSeasons leaves
        // the list as it came.
        return getPageEntryProperties() != null ?
                getPageEntryProperties().getSeasonOrder() :
        PageEntryProperties.PropertyValue.ASCENDING; // default order
    }

    public Integer getReleaseYear() {
        // A missing year becomes 0 rather than null.
        return getItemDetail().getReleaseYear() == null ? 0 : getItemDetail().getReleaseYear();
    }

    public String getCopyright() {
        return getItemDetail().getCopyright();
    }

    public Integer getEpisodeCount() {
        return getItemDetail().getEpisodeCount() != null ? getItemDetail().getEpisodeCount() : null;
    }

    public Integer getSeasonCount() {
        return getShow() != null ? getShow().getAvailableSeasonCount() :
                getItemDetail().getAvailableSeasonCount();
    }

    /**
     * Genres come from the page-key detail, so a show page lists the show's genres. For example,
     * eight genres give the first six, title-cased. A missing detail or genre list gives an empty
     * list.
     */
    public List<String> getGenresWithTitleCase() {
        List<String> genres = new ArrayList<>();
        ItemDetail itemDetail = getItemDetailByType();
        if (itemDetail != null && itemDetail.getGenres() != null) {
            if (itemDetail.getGenres().size() > MAX_GENRES) {
                genres = StringUtils.toTitleCase(itemDetail.getGenres().subList(0, MAX_GENRES));
            } else {
                genres = StringUtils.toTitleCase(itemDetail.getGenres());
            }
        }
        return genres;
    }

    public Map<String, String> getImages() {
        // Images come from the page-key detail, so on a show page they are the show's images.
        if (getItemDetailByType() != null) {
            return getItemDetailByType().getImages();
        }
        return null;
    }

    public boolean isBrandedImageAvailable() {
        return isImageAvailable(ImageType.BRAND);
    }

    public Image getBrandedImage() {
        // Expects getImages to be non-null, which callers can check first with
        // isBrandedImageAvailable.
        return new Image(ImageType.BRAND,
                getImages().get(ImageType.BRAND.toString()));
    }

    public boolean isImageAvailable(ImageType imageType) {
        return getImages() != null && getImages().containsKey(imageType.toString());
    }

    @Override
    public List<Credit> getCredits() {
        return getItemDetail().getCredits();
    }

    public List<ItemSummary> getTrailers() {
        if (getItemDetailByType() != null) {
            return getItemDetailByType().getTrailers();
        }
        return null;
    }

    public boolean isMovieDetail() {
        return isMovieDetail;
    }

    public void setMovieDetail(boolean movieDetail) {
        isMovieDetail = movieDetail;
    }

    public AccountActions getAccountActions() {
        return contentActions.getAccountActions();
    }

    public ConfigActions getConfigActions() {
        return contentActions.getConfigActions();
    }

    private PageActions getPageActions() {
        return contentActions.getPageActions();
    }

    public ConfigModel getConfigModel() {
        return contentActions.getConfigActions().getConfigModel();
    }

    public ThemeColor getTextColor() {
        // Non-movie pages read page-level colours by fixed keys from the page helper. Movie pages
        // read the primary text colour from the item's themes.
        if (!isMovieDetail()) {
            return pageHelper.getThemeColors().get("theme_color_text");
        }

        return ThemeUtils.getPrimaryColor(getItemDetail().getThemes(),
                Theme.TypeEnum.TEXT);
    }

    public ThemeColor getBackgroundColor() {
        if (!isMovieDetail()) {
            return pageHelper.getThemeColors().get("theme_color_background");
        }

        return ThemeUtils.getPrimaryColor(getItemDetail().getThemes(),
                Theme.TypeEnum.BACKGROUND);
    }

    public ThemeColor getHoverColor() {
        // On movie pages, hover and link colours are looked up by name among the item's custom
        // theme colours, not by theme type.
        if (!isMovieDetail()) {
            return pageHelper.getThemeColors().get("theme_color_hover");
        }

        return ThemeUtils.getThemeColor(ThemeUtils.getCustomThemeColors(getItemDetail().getThemes()),
                "Hover");
    }

    public ThemeColor getLinkColor() {
        if (!isMovieDetail()) {
            return pageHelper.getThemeColors().get("theme_color_link");
        }

        return ThemeUtils.getThemeColor(ThemeUtils.getCustomThemeColors(getItemDetail().getThemes()),
                "Link");
    }

    public String getEndDate(Context context) {
        // Only the first offer's end date is used. Its string form is parsed with Joda and
        // formatted with the expiry pattern resource in the format language. Null is returned when
        // there is no end date.
        List<Offer> offers = getItemDetail().getOffers();
        String endDate = null;
        if (offers != null && offers.size() > 0 && offers.get(0).getEndDate() != null) {
            DateTime dateTime = DateTime.parse(offers.get(0).getEndDate().toString());
            endDate = getSimpleDateFormat(context, R.string.txt_d10_expiry_date_format).format(
                    dateTime.toDate());
        }
        return endDate;
    }

    public SimpleDateFormat getSimpleDateFormat(Context context, int dateFormat) {
        // Creates a new formatter on every call, using a pattern read from string resources.
        return new SimpleDateFormat(UiUtils.getStringRes(context, dateFormat), getFormatLanguage());
    }

    public java.util.Locale getFormatLanguage() {
        // Any current language containing "zh" formats in traditional Chinese. Every other
        // language formats in English.
        return contentActions.getPageActions().getCurrentLanguage().contains("zh") ?
                Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
    }

    public ContentActions getContentActions() {
        return contentActions;
    }

    public boolean isTVODResource() {
        return isTvod;
    }

    public boolean isFreeZone() {
        // Reads the payment type field from the custom fields chosen by getAvailableCustomFields,
        // so a show or season page uses its first episode's fields.
        return FREE_ZONE.equals(CustomFieldsUtils.getStringValueFromCustomFields(
                getAvailableCustomFields(), OTT_PAYMENT_TYPE).toUpperCase());
    }

    public List<String> getSubTitleLanguages() {
        return getLanguagesByKey(SUBTITLE_LANGUAGES);
    }

    public List<String> getAudioLanguages(){
        return getLanguagesByKey(AUDIO_LANGUAGES);
    }

    private List<String> getLanguagesByKey(String key) {

        // The result keeps the order of the metadata list and may hold the same code more than
        // once.
        List<String> languages = new ArrayList<>();

        // This gives an empty list if the page key gives no detail, or if the item has no custom metadata list.
        ItemDetail itemDetail = getItemDetailByType();
        if (itemDetail == null || itemDetail.getCustomMetadata() == null) {
            return languages;
        }
        List<ItemCustomMetadata> customMetadataList = itemDetail.getCustomMetadata();
        for (ItemCustomMetadata customMetadata : customMetadataList) {
            // Entries that are null, or that have an empty name or value, are skipped before the
            // key is matched.
            if (customMetadata != null && !StringUtils.isNullOrEmpty(customMetadata.getName())
                    && !StringUtils.isNullOrEmpty(customMetadata.getValue())) {
                if (customMetadata.getName().toLowerCase().contains(key)) {
                    languages.add(customMetadata.getValue().substring(0,
                            customMetadata.getValue().length() < 3 ? customMetadata.getValue().length() : 3));    //keep at most the first 3 characters, e.g. ENG:English -> ENG
                }
            }
        }
        return languages;
    }
}

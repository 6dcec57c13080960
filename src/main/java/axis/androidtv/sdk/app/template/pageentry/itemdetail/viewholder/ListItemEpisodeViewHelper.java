/*
 * Holds the settings that each episode view holder reads: item width, page entry properties, a
 * focus callback, page path, profile data, theme colors and the profile model. Holders read these
 * values on each use instead of copying them, so a setter call changes what later focus, color and
 * click handling sees. The two availability checks answer false when no properties are set.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.ThemeColor;

public class ListItemEpisodeViewHelper {

    private int itemWidth;
    private PageEntryProperties properties;
    /**
     * The episode holder calls this with the holder's layout position each time an episode gains
     * focus, and skips the call when it is null.
     */
    private Action1<Integer> onEpisodeFocusListener;
    private String pagePath;
    private ProfileDetail profileDetail;
    /**
     * When null, the holder falls back to a white_three resource color for the episode number and
     * title.
     */
    private ThemeColor textColor;
    /**
     * When null, focusing an episode leaves its text color unchanged.
     */
    private ThemeColor hoverColor;
    /**
     * Has no setter; the holder subscribes to its update stream on every bind, so it must be
     * non-null before binding.
     */
    private ProfileModel profileModel;

    public ListItemEpisodeViewHelper(int itemWidth, PageEntryProperties properties, Action1<Integer> focusListener,
                                     String pagePath, ProfileDetail profileDetail, ThemeColor textColor, ThemeColor hoverColor, ProfileModel profileModel) {
        this.itemWidth = itemWidth;
        this.properties = properties;
        this.onEpisodeFocusListener = focusListener;
        this.pagePath = pagePath;
        this.profileDetail = profileDetail;
        this.textColor = textColor;
        this.hoverColor = hoverColor;
        this.profileModel = profileModel;
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public PageEntryProperties getProperties() {
        return properties;
    }

    public void setProperties(PageEntryProperties properties) {
        this.properties = properties;
    }

    public Action1<Integer> getOnEpisodeFocusListener() {
        return onEpisodeFocusListener;
    }

    public void setOnEpisodeFocusListener(Action1<Integer> onEpisodeFocusListener) {
        this.onEpisodeFocusListener = onEpisodeFocusListener;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public ProfileDetail getProfileDetail() {
        return profileDetail;
    }

    public void setProfileDetail(ProfileDetail profileDetail) {
        this.profileDetail = profileDetail;
    }

    public ThemeColor getTextColor() {
        return textColor;
    }

    public void setTextColor(ThemeColor textColor) {
        this.textColor = textColor;
    }

    public ThemeColor getHoverColor() {
        return hoverColor;
    }

    public void setHoverColor(ThemeColor hoverColor) {
        this.hoverColor = hoverColor;
    }

    /**
     * A null properties object counts as "not available" rather than throwing, so holders can be
     * built before properties are known.
     */
    public boolean isEpisodeDescAvailable() {
        return getProperties() != null ? getProperties().isEpisodeDescAvailable() : false;
    }

    public boolean isEpisodeThumbnailAvailable() {
        return getProperties() != null ? getProperties().isEpisodeThumbnailAvailable() : false;
    }
}

/*
 * Bundles the episode list, layout and column settings, focus callback, profile data, position
 * tag, page path and theme colours that an episode list adapter needs into one object.
 * BaseSeasonListFragment builds it in one constructor call and hands it to ListEpisodeItemAdapter.
 * Every field is set by the constructor and can be replaced through its setter, and the getters
 * return the stored references as they are. The list itself is reached through
 * getEpisodeByPosition and getEpisodesSize, which treat a null list differently.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter;

import androidx.annotation.IntegerRes;

import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.ThemeColor;

import java.util.List;

public class ListEpisodeItemAdapterHelper {
    private ProfileModel profileModel;
    /**
     * This is the same list reference the owning fragment passes in; setEpisodes swaps the
     * reference without notifying any adapter.
     */
    private List<ItemSummary> episodes;
    @IntegerRes
    private int itemColumnCount;
    private int episodeListItemLayout;
    private PageEntryProperties properties;
    /**
     * Called with an adapter position when an episode gains focus. BaseSeasonListFragment passes
     * itself here, so its call method scrolls the row and refreshes the episode detail panel.
     */
    private Action1<Integer> onEpisodeFocusListener;
    private ProfileDetail profileDetail;
    /**
     * posTag and pagePath come from tags on the fragment container's parent. pagePath is also the
     * value the fragment's broadcast receiver matches against.
     */
    private String posTag;
    private String pagePath;
    private ThemeColor textColor;
    private ThemeColor hoverColor;

    public ListEpisodeItemAdapterHelper(List<ItemSummary> episodes, int itemColumn, int episodeListItemLayout,
                                        PageEntryProperties properties, Action1<Integer> onEpisodeFocusListener,
                                        ProfileDetail profileDetail, String posTag, String pagePath, ThemeColor textColor,
                                        ThemeColor hoverColor, ProfileModel profileModel) {
        this.episodes = episodes;
        this.itemColumnCount = itemColumn;
        this.episodeListItemLayout = episodeListItemLayout;
        this.properties = properties;
        this.onEpisodeFocusListener = onEpisodeFocusListener;
        this.profileDetail = profileDetail;
        this.posTag = posTag;
        this.pagePath = pagePath;
        this.textColor = textColor;
        this.hoverColor = hoverColor;
        this.profileModel = profileModel;
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }

    public void setProfileModel(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    public List<ItemSummary> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<ItemSummary> episodes) {
        this.episodes = episodes;
    }

    public int getItemColumnCount() {
        return itemColumnCount;
    }

    public void setItemColumnCount(int itemColumnCount) {
        this.itemColumnCount = itemColumnCount;
    }

    public int getEpisodeListItemLayout() {
        return episodeListItemLayout;
    }

    public void setEpisodeListItemLayout(int episodeListItemLayout) {
        this.episodeListItemLayout = episodeListItemLayout;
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

    public ProfileDetail getProfileDetail() {
        return profileDetail;
    }

    public void setProfileDetail(ProfileDetail profileDetail) {
        this.profileDetail = profileDetail;
    }

    public String getPosTag() {
        return posTag;
    }

    public void setPosTag(String posTag) {
        this.posTag = posTag;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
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
     * Reads straight from the list, so the list must be non-null and position must lie in 0 to
     * getEpisodesSize() - 1. With three episodes, positions 0, 1 and 2 are valid.
     */
    public ItemSummary getEpisodeByPosition(int position) {
        return episodes.get(position);
    }

    /**
     * A null list counts as 0 here instead of throwing, while a list of five episodes gives 5.
     */
    public int getEpisodesSize() {
        return episodes == null ? 0 : episodes.size();
    }
}

/*
 * Base for a fragment that shows one season, set up in onCreate from its arguments: the required
 * season id, row properties, three theme colours and an optional default episode list. The default
 * list's items are adopted only when the list id contains the season id; otherwise episodes stays
 * null for the subclass to fill. The row properties then decide whether season and episode
 * descriptions are shown, and a missing flag counts as false. Subclasses supply getContainerLayout
 * and populate, and seasonDetail is never set here, so loading it is left to them.
 */
package axis.androidtv.sdk.app.template.pageentry.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.FragmentUtils;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ThemeColor;

import java.util.List;

abstract public class BaseSeasonItemFragment extends BaseFragment {
    private static final String TAG = "BaseSeasonItemFragment";
    public static final String ARG_ITEM_ID = "season_id";
    public static final String ARG_ROW_PROPERTIES = "row_properties";
    public static final String ARG_SHOW_TEXT_COLOR = "show_text_color";
    public static final String ARG_SHOW_HOVER_COLOR = "show_text_hover_color";
    public static final String ARG_SHOW_LINK_COLOR = "show_link_color";
    public static final String ARG_DEFAULT_EPISODE_LIST = "default_episode_list";
    /**
     * Description line limit, three by default and changed only through setMaxLinesDescription.
     */
    private int maxLinesDescription = 3;

    protected PageEntryProperties properties;
    protected TextView txtSeasonDescription;
    protected String itemId;
    protected ItemDetail seasonDetail;
    protected List<ItemSummary> episodes;
    protected boolean isSeasonDescAvailable;
    protected boolean isEpisodeDescAvailable;

    protected ThemeColor textColor;
    protected ThemeColor hoverColor;
    protected ThemeColor linkColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialise();
    }

    @Override
    protected void initialise() {
        super.initialise();
        setRetainInstance(false);
        itemId = FragmentUtils.getStringArg(this, ARG_ITEM_ID);
        properties = FragmentUtils.getParcelableArg(this, ARG_ROW_PROPERTIES);
        // An id that StringUtils.isNull rejects stops creation with an IllegalStateException,
        // before any other argument is read.
        if (StringUtils.isNull(itemId)) {
            throw new IllegalStateException("onCreate: seasonDetail id is invalid");
        }
        ItemList tempEpisodeList = FragmentUtils.getParcelableArg(this, ARG_DEFAULT_EPISODE_LIST);
        // This is a substring test, not equality: for season id 42, a list id of 42 or 42-x is
        // accepted, and any list it rejects leaves episodes unchanged.
        if (tempEpisodeList != null && tempEpisodeList.getId().contains(itemId)) {
            episodes = tempEpisodeList.getItems();
        }

        textColor = FragmentUtils.getParcelableArg(this, ARG_SHOW_TEXT_COLOR);
        hoverColor = FragmentUtils.getParcelableArg(this, ARG_SHOW_HOVER_COLOR);
        linkColor = FragmentUtils.getParcelableArg(this, ARG_SHOW_LINK_COLOR);
        // Runs last, so overrides can already use the properties and colours read above.
        setupCustomProperties();
    }

    protected void setupCustomProperties() {
        // If properties is null, both flags keep their current values, which are false on a new
        // instance.
        if (properties != null) {
            // A null Boolean from the properties counts as false, which avoids an unboxing
            // exception.
            isSeasonDescAvailable = properties.isSeasonDescAvailable() != null ?
                    properties.isSeasonDescAvailable() : false;
            isEpisodeDescAvailable = properties.isEpisodeDescAvailable() != null ?
                    properties.isEpisodeDescAvailable() : false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the fetched data is cleared; the id, the colours and the properties remain set.
        episodes = null;
        seasonDetail = null;
    }

    protected abstract View getContainerLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void populate();

    public int getMaxLinesDescription() {
        return maxLinesDescription;
    }

    public void setMaxLinesDescription(int maxLinesDescription) {
        this.maxLinesDescription = maxLinesDescription;
    }
}

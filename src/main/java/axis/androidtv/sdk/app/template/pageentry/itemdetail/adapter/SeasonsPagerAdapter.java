/*
 * Pages through a series' seasons, with SeasonFragmentFactory creating one fragment per season.
 * Each fragment gets the shared episode list, entry properties, template and theme colours. When
 * the pager is a CustomTViewPager, setPrimaryItem passes it the current page's view each time the
 * primary page changes.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BaseSeasonItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.SeasonFragmentFactory;
import axis.androidtv.sdk.app.ui.widget.CustomTViewPager;

public class SeasonsPagerAdapter extends BaseSeasonItemAdapter {

    private SeasonFragmentFactory fragmentFactory;
    private PageEntryTemplate entryTemplate;
    private ItemList episodes;
    /**
     * Holds the last position passed to the pager. It starts at -1, so the first primary item
     * always passes the change check.
     */
    private int currentPosition = -1;
    private ThemeColor textColor;
    private ThemeColor hoverColor;
    private ThemeColor linkColor;

    public SeasonsPagerAdapter(FragmentManager fm, ItemList seasonList, ItemList episodes, PageEntryProperties properties,
                               PageEntryTemplate entryTemplate, ThemeColor textColor, ThemeColor hoverColor, ThemeColor linkColor) {
        super(fm, seasonList, properties);
        this.entryTemplate = entryTemplate;
        this.fragmentFactory = new SeasonFragmentFactory();
        this.episodes = episodes;
        this.textColor = textColor;
        this.hoverColor = hoverColor;
        this.linkColor = linkColor;
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes the season list held by the base adapter, so it must be below that
        // list's item count.
        return fragmentFactory.getFragment(entryTemplate, seasonList.getItems().get(position), episodes, properties, textColor, hoverColor, linkColor);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (container instanceof CustomTViewPager && position != currentPosition) {
            Fragment frag = ((Fragment) object);
            CustomTViewPager viewPager = (CustomTViewPager) container;
            // A fragment whose view is not created yet is skipped without recording the position,
            // so a later setPrimaryItem call for the same page tries again.
            if (frag != null && frag.getView() != null) {
                currentPosition = position;
                viewPager.setCurrentView(frag.getView());
            }
        }
    }

}

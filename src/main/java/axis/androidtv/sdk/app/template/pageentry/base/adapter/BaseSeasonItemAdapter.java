/*
 * Sizes a season pager from the season list. Subclasses supply each page's fragment, using the
 * shared seasonList and the entry's properties.
 */
package axis.androidtv.sdk.app.template.pageentry.base.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.service.model.ItemList;

/**
 * Pager adapter with one page per season of a show; subclasses build each season's fragment.
 */
public abstract class BaseSeasonItemAdapter extends FragmentStatePagerAdapter {

    protected final ItemList seasonList;
    protected final PageEntryProperties properties;

    public BaseSeasonItemAdapter(FragmentManager fm, ItemList seasonList, PageEntryProperties properties) {
        super(fm);
        this.seasonList = seasonList;
        this.properties = properties;
    }

    @Override
    public int getCount() {
        // A missing list or missing items give zero pages rather than an exception. A list with
        // three seasons gives three pages, one per index.
        return seasonList != null && seasonList.getItems() != null ? seasonList.getItems().size() : 0;
    }
}

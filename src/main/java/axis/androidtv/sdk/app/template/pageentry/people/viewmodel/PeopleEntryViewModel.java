/*
 * Supplies a people page entry with its list of persons, the item layout id from the list
 * configuration, and click navigation. Its size and validity both read the people list from the
 * base class, and a null or empty list yields a size of 0 and an invalid row. Clicks are routed
 * through the page actions obtained from the content actions.
 */
package axis.androidtv.sdk.app.template.pageentry.people.viewmodel;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.listentry.ListConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Person;
import axis.androidtv.sdk.app.template.pageentry.base.viewmodels.BasePeopleEntryViewModel;

/**
 * ViewModel for a people page entry
 */
public class PeopleEntryViewModel extends BasePeopleEntryViewModel {

    /**
     * This field is not marked NonNull, yet getPageActions() dereferences it, so onItemClick needs
     * a non-null ContentActions.
     */
    private final ContentActions contentActions;
    private final ListConfigHelper listConfigHelper;

    /**
     * @param page page uses the view model
     * @param pageEntry pageEntry being display
     * @param listConfigHelper associated list configuration helper object
     * @param contentActions Axis Content API
     */
    public PeopleEntryViewModel(@NonNull Page page,
                                @NonNull PageEntry pageEntry,
                                @NonNull ListConfigHelper listConfigHelper,
                                ContentActions contentActions) {
        super(page, pageEntry);
        this.contentActions = contentActions;
        this.listConfigHelper = listConfigHelper;
    }

    public ListItemConfigHelper getItemConfigHelper() {
        return listConfigHelper.getListItemConfigHelper();
    }

    private PageActions getPageActions() {
        return contentActions.getPageActions();
    }

    /**
     * Navigation goes to the person's path, with false passed as the third argument of
     * changePageWithExternal.
     */
    public void onItemClick(Context context, @NonNull Person person) {
        getPageActions().changePageWithExternal(context, person.getPath(), false);
    }

    /**
     * A null people list counts as 0, so the adapter shows no items rather than throwing.
     */
    public int getSize() {
        return getPeople() != null ? getPeople().size() : 0;
    }

    @LayoutRes
    public int getItemResId() {
        // The item layout id comes from the list item config helper and is read once by the
        // adapter's constructor.
        return getItemConfigHelper().getItemResourceId();
    }

    @Override
    public boolean isRowEntryValid() {
        // A null or empty list makes the row invalid, and the view holder then skips building and
        // populating it.
        return getPeople() != null && !getPeople().isEmpty();
    }

    @Override
    public void init() {
    }
}

/*
 * Builds the view model for people entries, joining each page entry with a fresh list
 * configuration and the shared content actions.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewmodel;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.listentry.ListConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.people.viewmodel.PeopleEntryViewModel;

/**
 * Creates people entry view models; each person is shown with the credits item layout.
 */
public class PeopleEntryVmFactory {

    /**
     * One instance, shared by every view model this factory creates.
     */
    private final ContentActions contentActions;

    public PeopleEntryVmFactory(@NonNull ContentActions contentActions) {
        this.contentActions = contentActions;
    }

    public PeopleEntryViewModel getPeopleEntryViewModel(@NonNull Page page, @NonNull PageEntry pageEntry) {
        // A new ListConfigHelper is made on each call, so each view model gets its own item
        // configuration while all of them use the same d8_list_item layout id.
        return new PeopleEntryViewModel(page, pageEntry,
                new ListConfigHelper(new ListItemConfigHelper(R.layout.d8_list_item)), contentActions);
    }
}

/*
 * Builds the people-entry row holder. It gets a PeopleEntryViewModel for the page and entry from
 * the injected factory and pairs it with the generic list_entry_view_holder layout. The template
 * is never checked, so every call returns a PeopleEntryViewHolder.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.PeopleEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.people.viewholder.PeopleEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.people.viewmodel.PeopleEntryViewModel;

public class PeopleVhFactory {
    private final PeopleEntryVmFactory vmFactory;

    public PeopleVhFactory(@NonNull PeopleEntryVmFactory peopleEntryVmFactory) {
        vmFactory = peopleEntryVmFactory;
    }

    /**
     * No Context is passed to the view-model factory, and no template check can make this method
     * throw.
     */
    public BasePageEntryViewHolder createPeopleEntryVh(@NonNull View view, Page page, PageEntry pageEntry) {
        PeopleEntryViewModel peopleEntryViewModel =
                vmFactory.getPeopleEntryViewModel(page, pageEntry);

        return new PeopleEntryViewHolder(view, peopleEntryViewModel, R.layout.list_entry_view_holder);
    }
}

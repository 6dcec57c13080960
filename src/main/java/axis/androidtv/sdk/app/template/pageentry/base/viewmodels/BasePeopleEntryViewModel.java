/*
 * Adds to the base entry view model a getter for the page entry's people, shared by entries that
 * list persons.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewmodels;

import androidx.annotation.NonNull;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Person;

import java.util.List;

/**
 * Base view model for an entry that lists people (cast, crew, people search results).
 */
public abstract class BasePeopleEntryViewModel extends BasePageEntryViewModel {

    public BasePeopleEntryViewModel(@NonNull Page page, @NonNull PageEntry pageEntry) {
        super(page, pageEntry);
    }

    public List<Person> getPeople() {
        // Read from the page entry on every call, so it follows whatever list the entry holds at
        // that moment.
        return getPageEntry().getPeople();
    }
}

/*
 * Creates view models for image page entries, giving each one the page actions that were taken
 * from ContentActions when the factory was built.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewmodel;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.pageentry.ImageEntryViewModel;

public class ImageEntryVmFactory {

    private final PageActions pageActions;

    public ImageEntryVmFactory(@NonNull ContentActions contentActions) {
        // Page actions are fetched once here and reused for every view model this factory creates.
        this.pageActions = contentActions.getPageActions();
    }

    public ImageEntryViewModel getImageEntryVm(@NonNull Page currentPage, @NonNull PageEntry entry) {
        return new ImageEntryViewModel(currentPage, entry, pageActions);
    }
}

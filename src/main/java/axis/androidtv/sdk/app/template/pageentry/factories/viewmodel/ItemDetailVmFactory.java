/*
 * Creates the item-detail view model for detail and detail-hero page entries. The entry's template
 * is checked first. D9, D10, DH1 and DH2 all get the same ItemDetailViewModel built from the
 * shared ContentActions, and any other template throws IllegalStateException.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewmodel;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;

import java.text.MessageFormat;

public class ItemDetailVmFactory {

    private final ContentActions contentActions;

    public ItemDetailVmFactory(@NonNull ContentActions contentActions) {

        this.contentActions = contentActions;

    }

    public ItemDetailViewModel getDetailEntryVm(Page currentPage, PageEntry entry) {
        PageEntryTemplate template = PageEntryTemplate
                .fromString(entry.getTemplate());

        switch (template) {

            // These four templates fall through to one case because they share the same view-model
            // type and constructor arguments.
            case D9:
            case D10:
            case DH1:
            case DH2:
                return new ItemDetailViewModel(currentPage, entry, contentActions);

            default:
                // Any template outside the four above fails here, for example an ED2 entry, with a
                // message that names the template.
                throw new IllegalStateException(MessageFormat.format("{0} Not identified as a detail hero entry template", template));
        }
    }
}

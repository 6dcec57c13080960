/*
 * Turns a branded page entry into its view holder. createBrandedVh resolves the template and
 * obtains one ListEntryViewModel through ListEntryVmFactory with RowType.BRANDED. It then routes
 * that model to one of three private builders, each of which wraps it in a branded view model and
 * pairs it with a layout. Eight templates are accepted: four map to the cover holder, one to the
 * background holder and three to the image holder. Any other template throws
 * IllegalStateException.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.RowType;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.branded.viewholder.BrandedBackgroundVh;
import axis.androidtv.sdk.app.template.pageentry.branded.viewholder.BrandedCoverVh;
import axis.androidtv.sdk.app.template.pageentry.branded.viewholder.BrandedImageVh;
import axis.androidtv.sdk.app.template.pageentry.branded.viewmodel.BrandedBackgroundViewModel;
import axis.androidtv.sdk.app.template.pageentry.branded.viewmodel.BrandedCoverViewModel;
import axis.androidtv.sdk.app.template.pageentry.branded.viewmodel.BrandedImageViewModel;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.ListEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

import java.text.MessageFormat;

public class BrandedVhFactory {

    /**
     * Not final, but only the constructor assigns it, so it keeps the factory passed in.
     */
    private ListEntryVmFactory vmFactory;

    public BrandedVhFactory(@NonNull ListEntryVmFactory viewModelFactory){
        vmFactory = viewModelFactory;
    }

    public BasePageEntryViewHolder createBrandedVh(
            @NonNull View view, Page page, @NonNull PageEntry pageEntry) {

        PageEntryTemplate template = PageEntryTemplate.fromString(pageEntry.getTemplate());
        // RowType.BRANDED is passed whichever of the three holders is picked later, and the model
        // is built before the template is checked.
        ListEntryViewModel listEntryViewModel = getListEntryViewModel(view.getContext(), page, pageEntry,
                RowType.BRANDED);

        switch (template) {
            // T5 falls through with PB1, TB1 and SB1, so these four templates get the same cover
            // holder and layout.
            case PB1:
            case TB1:
            case SB1:
            case T5:
                return getBrandedCoverVh(view, listEntryViewModel);
            case PB3:
                return getBrandedBackgroundVh(view, listEntryViewModel);
            case PB4:
            case TB4:
            case SB4:
                return getBrandedImageVh(view, listEntryViewModel);
            // Only the eight templates listed above avoid this branch; MessageFormat puts the
            // template value in place of {0} in the message.
            default:
                throw new IllegalStateException(
                        MessageFormat.format("{0} Not identified as a branded entry template", template));
        }

    }

    /**
     * The cover holder reuses the generic list_entry_view_holder layout, whereas the background
     * and image holders each have a branded layout of their own.
     */
    private BasePageEntryViewHolder getBrandedCoverVh(@NonNull View view,
                                                      ListEntryViewModel listEntryViewModel) {
        return new BrandedCoverVh(view, new BrandedCoverViewModel(listEntryViewModel),
                R.layout.list_entry_view_holder);
    }

    private BasePageEntryViewHolder getBrandedBackgroundVh(@NonNull View view,
                                                      ListEntryViewModel listEntryViewModel) {
        return new BrandedBackgroundVh(view, new BrandedBackgroundViewModel(listEntryViewModel),
                R.layout.branded_background_view_holder);
    }

    private BasePageEntryViewHolder getBrandedImageVh(@NonNull View view,
                                                      ListEntryViewModel listEntryViewModel) {
        return new BrandedImageVh(view, new BrandedImageViewModel(listEntryViewModel),
                R.layout.branded_image_view_holder);
    }

    /**
     * Thin wrapper that passes its arguments straight through to the shared ListEntryVmFactory.
     */
    private ListEntryViewModel getListEntryViewModel(Context context, Page page, PageEntry pageEntry,
                                                     RowType rowType) {
        return vmFactory.getListEntryVm(context, page, pageEntry, rowType);
    }
}

/*
 * Builds view holders for text-based page entries by reading each entry's template and pairing a
 * view model from the shared TextEntryVmFactory with a view holder class and layout.
 * getPageHeaderEditorial accepts only ED2 and ED3, and createTextEntryVh accepts only H10 and H11.
 * Any other template makes either method throw IllegalStateException rather than return a holder.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.TextEntryViewModel;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.editorial.viewholder.Ed2ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.editorial.viewholder.Ed3ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.editorial.viewmodel.Ed2ViewModel;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.TextEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.hero.viewholder.H10ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.hero.viewmodel.H10ViewModel;

import java.text.MessageFormat;

public class TextEntryVhFactory {

    /**
     * View-model source supplied once at construction and used by every view holder this factory
     * creates.
     */
    private final TextEntryVmFactory vmFactory;

    public TextEntryVhFactory(@NonNull TextEntryVmFactory vmFactory) {
        this.vmFactory = vmFactory;
    }

    @Nullable
    public BasePageEntryViewHolder getPageHeaderEditorial(@NonNull View viewHolderContainer, Page currentPage, @NonNull PageEntry entry) {
        PageEntryTemplate template = PageEntryTemplate.fromString(entry.getTemplate());

        switch (template) {

            case ED2:
                return (getEd2Vh(viewHolderContainer, currentPage, entry));

            case ED3:
                return (getEd3Vh(viewHolderContainer, currentPage, entry));

            default:
                // Reached by any template other than ED2 or ED3, so an H10 entry passed here fails
                // with a message naming H10.
                throw new IllegalStateException(MessageFormat.format("{0} Not identified as a text entry template", template));
        }
    }

    @Nullable
    public BasePageEntryViewHolder createTextEntryVh(@NonNull View viewHolderContainer, Page currentPage, @NonNull PageEntry entry) {
        PageEntryTemplate template = PageEntryTemplate.fromString(entry.getTemplate());

        // Each accepted case assigns vm and the default throws, so vm is always set by the time
        // the holder is built below.
        TextEntryViewModel vm;
        switch (template) {

            case H10:
                vm = vmFactory.getTextEntryVm(currentPage, entry);
                break;

            case H11:
                // H11 differs from H10 only in which view-model builder runs; the holder, wrapper
                // and layout below are the same.
                vm = vmFactory.getH11TextEntryVm(currentPage, entry);
                break;

            default:
                throw new IllegalStateException(MessageFormat.format("{0} Not identified as a text entry template", template));
        }

        // Both H10 and H11 entries end up in an H10ViewHolder with the h10 layout, with the text
        // view model wrapped in an H10ViewModel.
        return new H10ViewHolder(viewHolderContainer, new H10ViewModel(vm), R.layout.h10_viewholder_layout);
    }

    @NonNull
    private BasePageEntryViewHolder getEd3Vh(@NonNull View viewHolderContainer, Page currentPage, @NonNull PageEntry entry) {
        // ED3 reuses the ED2 view-model wrapper and the same text view model, and differs from ED2
        // only in its holder class and layout.
        return new Ed3ViewHolder(viewHolderContainer, new Ed2ViewModel(vmFactory.getTextEntryVm(currentPage, entry)), R.layout.ed3_view_holder);
    }

    @NonNull
    private BasePageEntryViewHolder getEd2Vh(@NonNull View viewHolderContainer, Page currentPage, @NonNull PageEntry entry) {
        return new Ed2ViewHolder(viewHolderContainer, new Ed2ViewModel(vmFactory.getTextEntryVm(currentPage, entry)), R.layout.ed2_view_holder);
    }
}

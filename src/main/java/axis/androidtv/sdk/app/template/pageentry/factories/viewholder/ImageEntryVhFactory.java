/*
 * Builds view holders for image-based entries. It takes an ImageEntryViewModel from
 * ImageEntryVmFactory, built from the page and entry only, without the view's context. It then
 * wraps that model in a template-specific model: H9ViewModel with h9_row_layout, or Ed1ViewModel
 * with ed1_view_holder. Every other template raises IllegalStateException.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.ImageEntryViewModel;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.editorial.viewholder.Ed1ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.editorial.viewmodel.Ed1ViewModel;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.ImageEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.hero.viewholder.H9ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.hero.viewmodel.H9ViewModel;

import java.text.MessageFormat;

public class ImageEntryVhFactory {

    /**
     * Not final, but it is assigned only in the constructor.
     */
    private ImageEntryVmFactory vmFactory;

    public ImageEntryVhFactory(@NonNull ImageEntryVmFactory viewModelFactory){
        vmFactory = viewModelFactory;
    }

    public BasePageEntryViewHolder createImageEntryVh(
            @NonNull View view, Page page, @NonNull PageEntry pageEntry) {

        PageEntryTemplate template = PageEntryTemplate.fromString(pageEntry.getTemplate());
        // Unlike the list factories, this factory call gets no Context, and it runs before the
        // template is checked.
        ImageEntryViewModel imageEntryViewModel = vmFactory.getImageEntryVm(page, pageEntry);

        switch (template) {
            case H9:
                return getH9Vh(view, imageEntryViewModel);

            case ED1:
                return getEd1Vh(view, imageEntryViewModel);
            // Any template other than H9 or ED1 lands here, with the template value filling {0} in
            // the message.
            default:
                throw new IllegalStateException(
                        MessageFormat.format("{0} Not identified as a image entry template", template));
        }

    }

    /**
     * Wraps the shared image model in H9ViewModel, so the holder sees the H9 view of the entry
     * data.
     */
    private H9ViewHolder getH9Vh(View view, ImageEntryViewModel imageEntryViewModel) {
        return new H9ViewHolder(view, new H9ViewModel(imageEntryViewModel), R.layout.h9_row_layout);
    }

    /**
     * Same pattern as getH9Vh, but with Ed1ViewModel and the editorial layout.
     */
    private Ed1ViewHolder getEd1Vh(View view, ImageEntryViewModel imageEntryViewModel) {
        return new Ed1ViewHolder(view, new Ed1ViewModel(imageEntryViewModel), R.layout.ed1_view_holder);
    }
}

/*
 * Builds view holders for hero carousel rows. A single ListEntryViewModel, requested with
 * RowType.HERO_CAROUSAL, feeds all three branches. H1 passes it directly to
 * HeroCarouselViewHolder, while H2 and H5 first wrap it in their own view models. H1 and H2 share
 * the h_row_view_holder layout and H5 has its own; any other template throws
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
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.ListEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.hero.viewholder.H2ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.hero.viewholder.H5ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.hero.viewholder.HeroCarouselViewHolder;
import axis.androidtv.sdk.app.template.pageentry.hero.viewmodel.H2ViewModel;
import axis.androidtv.sdk.app.template.pageentry.hero.viewmodel.H5ViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

import java.text.MessageFormat;

public class HeroCarousalVhFactory {
    /**
     * Set once from the constructor and used for every holder this factory builds.
     */
    private final ListEntryVmFactory vmFactory;

    public HeroCarousalVhFactory(@NonNull ListEntryVmFactory viewModelFactory){
        vmFactory = viewModelFactory;
    }

    public BasePageEntryViewHolder createHeroListVh(
            @NonNull View view, Page page, @NonNull PageEntry pageEntry) {
        PageEntryTemplate template = PageEntryTemplate.fromString(pageEntry.getTemplate());
        // The list model is requested before the template is checked, so an unsupported template
        // still costs one factory call before the exception.
        ListEntryViewModel listEntryViewModel = getListEntryViewModel(view.getContext(), page, pageEntry,
                RowType.HERO_CAROUSAL);

        switch (template) {
            case H1:
                // H1 is the only branch that gives the holder the unwrapped list model.
                return new HeroCarouselViewHolder(view, listEntryViewModel, R.layout.h_row_view_holder);
            case H2:
                return new H2ViewHolder(view, new H2ViewModel(listEntryViewModel), R.layout.h_row_view_holder);
            case H5:
                return new H5ViewHolder(view, new H5ViewModel(listEntryViewModel), R.layout.h5_view_holder);
            // Reached by any template other than H1, H2 or H5.
            default:
                throw new IllegalStateException(
                        MessageFormat.format("{0} Not identified as a branded entry template", template));
        }
    }

    /**
     * Thin wrapper that forwards its arguments to ListEntryVmFactory.getListEntryVm unchanged.
     */
    private ListEntryViewModel getListEntryViewModel(Context context, Page page, PageEntry pageEntry,
                                                     RowType rowType) {
        return vmFactory.getListEntryVm(context, page, pageEntry, rowType);
    }
}

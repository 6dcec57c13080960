package axis.androidtv.sdk.app.template.pageentry.factories.viewmodel;

import androidx.annotation.NonNull;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.pageentry.TextEntryViewModel;

/**
 * Text Entry View Model Factory
 * Based on PageEntry create appropriate view model
 * for specific Text Entry
 */
public class TextEntryVmFactory {

    /**
     * Create new Text Entry Vm
     * @param page      page
     * @param pageEntry page entry
     * @return              text entry view model
     */
    public TextEntryViewModel getTextEntryVm(@NonNull Page page, @NonNull PageEntry pageEntry) {
        // The view model is built straight from the page and entry with no further setup.
        return new TextEntryViewModel(page, pageEntry);
    }

    /**
     * Routine for creating text entry viewModel (H11) at the header of the brand page.
     * It takes page name and sets it as title for text view model.
     * @param page the page of the brand containing the entry.
     * @param pageEntry - branded component entry (H11)
     * @return {@link TextEntryViewModel}
     */
    public TextEntryViewModel getH11TextEntryVm(@NonNull Page page, @NonNull PageEntry pageEntry) {
        // The page title replaces any text the entry would supply, so the H11 header shows the
        // brand page name.
        TextEntryViewModel textEntryViewModel = new TextEntryViewModel(page, pageEntry);
        textEntryViewModel.setText(page.getTitle());
        return textEntryViewModel;
    }
}

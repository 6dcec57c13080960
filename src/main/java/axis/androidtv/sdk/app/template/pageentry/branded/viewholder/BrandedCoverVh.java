/*
 * Binds a cover row by asking the view model to add a header item to its item list before the base
 * class binds that list, so the header is in place when the tiles are populated.
 */
package axis.androidtv.sdk.app.template.pageentry.branded.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;

import axis.androidtv.sdk.app.template.pageentry.branded.viewmodel.BrandedCoverViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListEntryViewHolder;

public class BrandedCoverVh extends ListEntryViewHolder {

    private final BrandedCoverViewModel brandedCoverViewModel;

    public BrandedCoverVh(View v, BrandedCoverViewModel brandedCoverViewModel, @LayoutRes int layoutId) {
        super(v, brandedCoverViewModel.getListEntryViewModel(), layoutId);
        this.brandedCoverViewModel = brandedCoverViewModel;
    }

    @Override
    public void populate() {
        // This must run before super.populate(), because the base binding reads the item list the
        // header is added to.
        brandedCoverViewModel.addHeaderToItemList();
        super.populate();
    }
}

/*
 * Base view model for single-item entries. The constructor takes the item from the page entry and
 * throws IllegalStateException when it is null, so getItem stays non-null unless setItem later
 * stores null.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewmodels;

import androidx.annotation.NonNull;

import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;

public abstract class BaseItemEntryViewModel extends BasePageEntryViewModel {

    private ItemSummary item;

    public BaseItemEntryViewModel(@NonNull Page page, @NonNull PageEntry pageEntry) {
        super(page, pageEntry);
        item = pageEntry.getItem();
        if( item == null) {
            throw new IllegalStateException("ItemSummery should not be null");
        }
    }

    public ItemSummary getItem() {
        return item;
    }

    public void setItem(ItemSummary item) {
        this.item = item;
    }
}

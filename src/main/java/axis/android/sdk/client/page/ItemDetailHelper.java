/*
 * Holds an item detail page together with its entries and its item, both read from the page when
 * constructed.
 */
package axis.android.sdk.client.page;

import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;

import java.util.List;

public class ItemDetailHelper {

    private static final String TAG = ItemDetailHelper.class.getSimpleName();

    private Page itemDetailPage;

    private List<PageEntry> pageEntries;

    private ItemDetail itemDetail;

    /**
     * A null page fails at once with IllegalStateException. Entries and item are copied from the
     * page only here, so a later setItemDetailPage does not refresh them; each setter changes just
     * its own field.
     */
    public ItemDetailHelper(Page page) {
        if (page == null) {
            throw new IllegalStateException("Page object can not be null");
        }
        this.itemDetailPage = page;
        pageEntries = itemDetailPage.getEntries();
        itemDetail = this.itemDetailPage.getItem();
    }

    public Page getItemDetailPage() {
        return itemDetailPage;
    }

    public void setItemDetailPage(Page page) {
        this.itemDetailPage = page;
    }

    public List<PageEntry> getPageEntries() {
        return pageEntries;
    }

    public void setPageEntries(List<PageEntry> pageEntries) {
        this.pageEntries = pageEntries;
    }

    public ItemDetail getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(ItemDetail itemDetail) {
        this.itemDetail = itemDetail;
    }
}

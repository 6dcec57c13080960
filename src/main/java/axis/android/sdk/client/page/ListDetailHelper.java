/*
 * Keeps a list page along with its entries and item list, taken from the page when constructed.
 */
package axis.android.sdk.client.page;

import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;

import java.util.List;

public class ListDetailHelper {

    private Page listDetailPage;

    private List<PageEntry> pageEntries;

    private ItemList pageItemList;

    /**
     * A null page throws IllegalStateException. The page itself has no accessor, while the entries
     * and the list can each be replaced afterwards.
     */
    public ListDetailHelper(Page page) {
        if (page == null) {
            throw new IllegalStateException("Page object can not be null");
        }
        listDetailPage = page;
        pageEntries = listDetailPage.getEntries();
        pageItemList = listDetailPage.getList();
    }

    public ItemList getPageItemList() {
        return pageItemList;
    }

    public void setPageItemList(ItemList pageItemList) {
        this.pageItemList = pageItemList;
    }

    public List<PageEntry> getPageEntries() {
        return pageEntries;
    }

    public void setPageEntries(List<PageEntry> pageEntries) {
        this.pageEntries = pageEntries;
    }
}

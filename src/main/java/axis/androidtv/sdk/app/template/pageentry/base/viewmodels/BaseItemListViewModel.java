/*
 * Base view model for entries built around an item list. The constructor takes the list from the
 * page entry and throws IllegalStateException when it is missing, and most getters read straight
 * through to that list. An optional ListConfigHelper, from the three-argument constructor or
 * setListConfigHelper, carries the per-item helper that addPropertiesToItemConfig fills with the
 * row's and the list's custom properties. updateItemList swaps the list on both the page entry and
 * this model.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewmodels;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.listentry.ListConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListUtils;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Pagination;
import axis.android.sdk.service.model.Theme;

import java.util.List;
import java.util.Map;

public abstract class BaseItemListViewModel extends BasePageEntryViewModel {


    private ItemList itemList;
    private ListConfigHelper listConfigHelper;

    public BaseItemListViewModel(@NonNull Page page, @NonNull PageEntry pageEntry) {
        super(page, pageEntry);
        itemList = pageEntry.getList();
        if (itemList == null) {
            throw new IllegalStateException("ItemList should not be null");
        }
    }

    public BaseItemListViewModel(@NonNull Page page, @NonNull PageEntry pageEntry, ListConfigHelper configHelper) {
        // Delegating first means the null-list check also runs for this constructor.
        this(page, pageEntry);
        listConfigHelper = configHelper;
    }

    public void addPropertiesToItemConfig() {
        // Without an item config helper this call does nothing.
        if (getListItemConfigHelper() != null) {
            getListItemConfigHelper().setRowProperties(getPageEntryProperties());
            getListItemConfigHelper().setItemListProperties(getItemListProperties());
        }
    }

    public void updateItemList(ItemList itemList) {
        // Both copies are updated so that getPageEntry().getList() and getItemList return the same
        // list afterwards.
        getPageEntry().setList(itemList);
        setItemList(itemList);
    }

    public ListItemConfigHelper getListItemConfigHelper() {
        // Returns null when either the outer helper or its inner item helper is missing.
        if (listConfigHelper != null && listConfigHelper.getListItemConfigHelper() != null) {
            return listConfigHelper.getListItemConfigHelper();
        }
        return null;
    }

    public void setListItemConfigHelper(ListItemConfigHelper listItemConfigHelper) {
        // Needs listConfigHelper to be set already. With the two-argument constructor it is null
        // until setListConfigHelper is called.
        listConfigHelper.setListItemConfigHelper(listItemConfigHelper);
    }

    public Map<String, String> getItemListImages() {
        return itemList.getImages();
    }

    public String getTagLine() {
        return itemList.getTagline();
    }

    public String getTitle() {
        return itemList.getTitle();
    }


    public String getListId() {
        return itemList.getId();
    }

    public int getCurrentListSize() {
        // Counts the items held in the list, or 0 when its item list is null. getActualListSize
        // instead returns the list's own size field.
        return getItems() != null ? getItems().size() : 0;
    }

    public int getActualListSize() {
        return itemList.getSize();
    }

    public ItemList getItemList() {
        return itemList;
    }

    public void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }

    public Pagination getPaging() {
        return itemList.getPaging();
    }

    public List<ItemSummary> getItems() {
        return itemList.getItems();
    }

    public PageEntryProperties getItemListProperties() {
        // Parsed from the list's custom fields on each call, separately from the row properties,
        // which come from the page entry.
        return ListUtils.getCustomProperties(itemList.getCustomFields());
    }

    public List<Theme> getThemes() {
        return itemList.getThemes();
    }

    public String getListPath() {
        return itemList.getPath();
    }

    public ListConfigHelper getListConfigHelper() {
        return listConfigHelper;
    }

    public void setListConfigHelper(ListConfigHelper listConfigHelper) {
        this.listConfigHelper = listConfigHelper;
    }
}

/*
 * Builds a header item for a branded cover row and inserts it at the front of the wrapped
 * ListEntryViewModel's item list. The header links to the custom link when one is set, otherwise
 * to the list path. It carries the list's images and uses the STANDARD_WITH_HEADER row type name
 * as its id.
 */
package axis.androidtv.sdk.app.template.pageentry.branded.viewmodel;

import androidx.annotation.NonNull;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.template.pageentry.RowType;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

import java.util.List;
import java.util.Map;

public class BrandedCoverViewModel {
    private final ListEntryViewModel listEntryViewModel;

    public BrandedCoverViewModel(@NonNull ListEntryViewModel listEntryViewModel) {
        this.listEntryViewModel = listEntryViewModel;
    }

    /**
     * Builds a new item on each call, so addHeaderToItemList depends on ItemSummary equality, not
     * identity, to find an existing header.
     */
    protected ItemSummary getHeaderItem() {
        String path = StringUtils.isNull(getCustomLink()) ? getListPath() : getCustomLink();

        ItemSummary item = new ItemSummary();
        item.setPath(path);
        item.setImages(getItemListImages());
        item.setId(RowType.STANDARD_WITH_HEADER.toString());
        item.setType(ItemSummary.TypeEnum.MOVIE);

        return item;
    }

    private Map<String, String> getItemListImages() {
        return listEntryViewModel.getItemListImages();
    }

    private String getListPath() {
        return listEntryViewModel.getListPath();
    }

    private String getCustomLink() {
        return listEntryViewModel.getCustomLink();
    }

    /**
     * Inserts only when the first item differs from a freshly built header, so repeated calls add
     * no duplicates. The list must hold at least one item, because get(0) is read first.
     */
    public void addHeaderToItemList() {
        if (!getItems().get(0).equals(getHeaderItem())) {
            getItems().add(0, getHeaderItem());
        }
    }

    private List<ItemSummary> getItems() {
        return listEntryViewModel.getItems();
    }

    public ListEntryViewModel getListEntryViewModel() {
        return listEntryViewModel;
    }
}

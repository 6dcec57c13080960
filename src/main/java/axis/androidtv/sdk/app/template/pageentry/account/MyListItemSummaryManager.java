/*
 * Fetches the next page of a user list row through AccountViewModel and hands the result back to
 * the base summary manager. The constructor keeps its own references to the row's ItemList and
 * config helper, so loadItemList can read the current paging and callers can get the helper back.
 * setItemList swaps the list whose paging drives the next request.
 */
package axis.androidtv.sdk.app.template.pageentry.account;

import android.content.Context;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemSummaryManager;
import axis.android.sdk.client.content.listentry.ListItemType;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import rx.subscriptions.CompositeSubscription;

public class MyListItemSummaryManager extends ListItemSummaryManager {

    private ItemList itemList;
    private ListItemConfigHelper listItemConfigHelper;

    public MyListItemSummaryManager(Context context, CompositeSubscription subscription, ItemList rowItems, ListItemConfigHelper listItemConfigHelper,
                                    String vodLibraryIds) {
        super(context, subscription, rowItems, listItemConfigHelper, vodLibraryIds);
        this.itemList = rowItems;
        this.listItemConfigHelper = listItemConfigHelper;
    }

    @Override
    protected void loadItemList() {
        // The request is built from the current paging, so a list at page 1 with size 20 asks for
        // page 2 with size 20. The library ids are read from EntitlementUtils at call time, not
        // taken from the ids passed to the constructor.
        ListParams params = new ListParams("");
        params.setPage(itemList.getPaging().getPage().intValue() + 1);
        params.setPageSize(itemList.getPaging().getSize());
        params.setLibraryIds(EntitlementUtils.getInstance().getVodLibraryIds());
        AccountViewModel viewModel = new AccountViewModel(accountActions);
        // The list type comes from the list id. Results go to updateItemList and errors to
        // handleError, and the subscription is tracked by the shared CompositeSubscription.
        subscription.add(viewModel.resolveItemList(ListItemType.fromString(itemList.getId()), params)
                .doOnNext(resultItemList -> updateItemList(resultItemList))
                .doOnError(this::handleError)
                .subscribe(CommonSubscribers.doNothingOnError()));
    }

    public ListItemConfigHelper getListItemConfigHelper() {
        return listItemConfigHelper;
    }

    public void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }
}

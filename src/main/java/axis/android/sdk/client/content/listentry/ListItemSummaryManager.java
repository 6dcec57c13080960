package axis.android.sdk.client.content.listentry;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.app.AxisApplication;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemScheduleList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Pagination;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the rows of one item list, loading further pages on demand and binding each row to a view
 * holder once its item has arrived.
 */
public class ListItemSummaryManager {

    public static final String TAG = "ListItemSummaryManager";

    public static final int SCHEDULE_DURATION_HOURS = 2;

    protected final ItemList itemList;

    private final Pagination pagination;

    protected final ListItemConfigHelper listItemConfigHelper;

    protected final CompositeSubscription subscription;

    @Inject
    protected ListActions listActions;

    @Inject
    protected AccountActions accountActions;

    private String libraryIds;

    private boolean paging = false;

    private final List<ListItemRowElement> rowElementList = new ArrayList<>();

    /**
     * Holds view holders that asked for a row not yet loaded, keyed by position, until the page
     * holding that position arrives.
     */
    private final SparseArray<RowElementBindable> pendingBindable = new SparseArray<>();

    /**
     * When non-null, this is indexed by row position in parallel with rowElementList and is
     * appended to as schedule pages arrive.
     */
    private List<ItemScheduleList> itemScheduleLists;

    public ListItemSummaryManager(Context context, CompositeSubscription subscription,
                                  ItemList itemList, ListItemConfigHelper listItemConfigHelper, String libraryIds) {
        this(context, subscription, itemList, listItemConfigHelper, libraryIds, null);
    }

    public ListItemSummaryManager(Context context, CompositeSubscription subscription,
                                  ItemList itemList, ListItemConfigHelper listItemConfigHelper, String libraryIds, List<ItemScheduleList> scheduleLists) {
        this.itemList = itemList;
        this.pagination = itemList.getPaging();
        this.listItemConfigHelper = listItemConfigHelper;
        this.subscription = subscription;
        this.libraryIds = libraryIds;
        this.itemScheduleLists = scheduleLists;

        ((AxisApplication) context.getApplicationContext()).getConfigComponent().inject(this);

        // An empty first page that still has a next page starts loading at once; otherwise the
        // items that came with the list become rows.
        if (itemList.getItems().isEmpty() && pagination != null && pagination.getNext() != null) {
            // loadItemList requests getPage() + 1, so a page of 0 asks for the first page.
            pagination.setPage(0);
            loadNext();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rowElementList.addAll(itemList.getItems().stream().map(ListItemRowElement::new).collect(Collectors.toList()));
            } else {
                for (ItemSummary itemSummary : itemList.getItems()) { //For loop alternative for stream().collect()
                    rowElementList.add(new ListItemRowElement(itemSummary));
                }
            }
        }
    }

    /**
     * Binds the row element at the given position if it is already loaded.
     * Otherwise the bindable is kept as pending and an api call is triggered to load the next page.
     *
     * @param position    current position of Bindable ViewHolder
     * @param rowBindable current viewHolder
     */
    public void requestAt(int position, RowElementBindable rowBindable) {
        // Any earlier holder pending at this position, and any earlier position this holder was
        // pending at, is dropped, because this request supersedes it.
        if (pendingBindable.get(position) != null) {
            pendingBindable.remove(position);
        }
        int staleIndex = pendingBindable.indexOfValue(rowBindable);
        if (staleIndex >= 0) {
            pendingBindable.removeAt(staleIndex);
        }

        if (position < rowElementList.size()) {
            // Check if this is the first item of list and the header is available to be shown.
            if (listItemConfigHelper.isHeaderItemAvailable() && position == 0) {
                rowElementList.get(position).setHeaderAvailable(true);
            }
            ItemScheduleList itemScheduleList = null;
            // Assumes the schedule list is at least as long as the row list once it is non-empty;
            // a shorter list throws IndexOutOfBoundsException.
            if (itemScheduleLists != null && !itemScheduleLists.isEmpty() && itemScheduleLists.get(position) != null) {
                itemScheduleList = itemScheduleLists.get(position);
            }
            rowBindable.setRowElementItem(rowElementList.get(position), itemScheduleList);
        } else {
            // The holder is cleared first so it shows no stale row while its page loads.
            rowBindable.setRowElementItem(null, null);
            pendingBindable.put(position, rowBindable);

            // Only one page request is in flight at a time; a position asked for meanwhile stays
            // pending, and further pages load in turn until its page arrives.
            if (!paging) {
                // Pages load in order after the rows already held, so with a size of 20 and 40 rows
                // held, page 2 is set and the request asks for page 3.
                pagination.setPage(rowElementList.size() / pagination.getSize());
                loadNext();
            }
        }
    }

    public void loadNext() {
        // The flag is set before the call, so requestAt triggers no further load until
        // updateItemList or handleError clears it.
        paging = true;
        loadItemList();
    }

    protected void loadItemList() {
        ListParams listParams = listItemConfigHelper.getListParams();

        if (listParams == null) {
            listParams = new ListParams(itemList.getId());
        }

        // The server's pages are 1-based while the stored page is 0-based.
        listParams.setPage(pagination.getPage() + 1);
        listParams.setPageSize(pagination.getSize());
        listParams.setParam(itemList.getParameter());
        listParams.setLibraryIds(libraryIds);

        subscription.add(listActions.getList(listParams)
                .subscribe(this::onItemListLoadSuccess, this::handleError));
    }

    /**
     * A null response or body is logged and paging is cleared, so the next requestAt for an
     * unloaded position tries again.
     */
    private void onItemListLoadSuccess(Response<ItemList> itemListResponse) {
        if (itemListResponse != null && itemListResponse.body() != null) {
            // Lists that carry schedules fetch the schedules for the new items before the rows are
            // added, which keeps both lists aligned by position.
            if (itemScheduleLists != null && !itemScheduleLists.isEmpty()) {
                loadScheduleList(itemListResponse.body());
            } else {
                updateItemList(itemListResponse.body());
            }

        } else {
            AxisLogger.instance().e(TAG, "Load item list failed.");
            paging = false;
        }
    }

    private void loadScheduleList(ItemList body) {
        List<String> itemIdList = new ArrayList<>();
        for (ItemSummary itemSummary : body.getItems()) {
            itemIdList.add(itemSummary.getId());
        }
        ListParams listParams = listItemConfigHelper.getListParams();
        if (listParams == null) {
            listParams = new ListParams(body.getId());
        }

        listParams.setChannels(new CollectionFormats.CSVParams(new ArrayList<>(itemIdList)));
        // Schedules are asked for in UTC, starting at the current UTC hour and running
        // SCHEDULE_DURATION_HOURS.
        listParams.setDate(LocalDate.now(DateTimeZone.UTC));
        listParams.setHour(LocalDateTime.now(DateTimeZone.UTC).getHourOfDay());
        listParams.setDuration(SCHEDULE_DURATION_HOURS);
        listParams.setIntersect(true);

        // A schedule failure is handled like a failed page load; paging is cleared and the fetched
        // items are not added.
        subscription.add(listActions.getSchedules(listParams).compose(AppTransformers.setSchedulers())
                .subscribe(itemScheduleListResponses -> updateScheduleList(body, itemScheduleListResponses),
                        this::handleError));

    }

    private void updateScheduleList(ItemList body, List<ItemScheduleList> itemScheduleLists) {
        // Schedules are appended in the order returned and are assumed to line up with the new
        // items one to one.
        this.itemScheduleLists.addAll(itemScheduleLists);
        updateItemList(body);
    }

    /**
     * Clearing paging lets the next requestAt for an unloaded position try again.
     */
    public void handleError(Throwable throwable) {
        AxisLogger.instance().e(TAG, throwable.getMessage(), throwable);
        paging = false;
    }

    /**
     * Appends the page's items as rows after the rows already held, then binds any holders waiting
     * on them.
     */
    public void updateItemList(@NonNull ItemList updatedItemList) {
        itemList.setPath(updatedItemList.getPath());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rowElementList.addAll(updatedItemList.getItems().stream().map(ListItemRowElement::new).collect(Collectors.toList()));
        } else {
            for (ItemSummary itemSummary : updatedItemList.getItems()) { //For loop alternative for stream().collect()
                rowElementList.add(new ListItemRowElement(itemSummary));
            }
        }

        // Rebind pending binders
        processItems();

        // Cleared last, so the rebinding above cannot start another load.
        paging = false;

        // Holders still waiting on rows past those now held load the following page.
        if (pendingBindable.size() > 0
                && pendingBindable.keyAt(pendingBindable.size() - 1) >= rowElementList.size()
                && updatedItemList.getPaging() != null && updatedItemList.getPaging().getNext() != null) {
            pagination.setPage(rowElementList.size() / pagination.getSize());
            loadNext();
        }
    }

    /**
     * Walks only the rows of the page just loaded, from page × size to the end, binding any holder
     * still pending at those positions.
     */
    private void processItems() {
        // With page 2 and a size of 20, positions 40 up to the current row count are checked.
        for (int requestIndex = pagination.getPage() * itemList.getPaging().getSize();
             requestIndex < rowElementList.size(); requestIndex++) {
            // Holders that are bound here are removed from pendingBindable.
            RowElementBindable rowBindable = pendingBindable.get(requestIndex);
            ListItemRowElement rowElement = rowElementList.get(requestIndex);
            ItemScheduleList itemScheduleList = null;
            if (itemScheduleLists != null && !itemScheduleLists.isEmpty()) {
                itemScheduleList = itemScheduleLists.get(requestIndex);
            }

            if (rowBindable != null && rowElementList.get(requestIndex) != null) {
                rowBindable.setRowElementItem(rowElement, itemScheduleList);
                pendingBindable.remove(requestIndex);
            }
        }
    }

    /**
     * Implemented by the view holders that display a row; both arguments are null while the row is
     * still loading.
     */
    public interface RowElementBindable {
        void setRowElementItem(ListItemRowElement element, ItemScheduleList scheduleList);
    }
}

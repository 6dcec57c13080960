/*
 * Shows a signed-in user's personal rail on the account page and keeps it in step with profile
 * changes, hiding it until the loaded list has items. prePopulate subscribes to profile updates
 * and calls populateData. For the rental rail, populateData first requests the subscription mask,
 * then loadData fetches the first page. getUserListSuccess adds rental end dates when they are
 * needed, and onUpdateItemList stores the list. The first result goes through populate, which
 * builds a new adapter. Once a profile action arrives after an adapter exists, isFirstBind is
 * cleared and later results update mAdapter in place.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.content.listentry.ListItemType;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateOutputModel;
import axis.androidtv.sdk.app.template.pageentry.account.adapter.UserEntryItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.UserEntryViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListEntryViewHolder;

public class UserEntryViewHolder extends ListEntryViewHolder {

    private static final String TAG = "UserEntryViewHolder";

    /**
     * Every load, including reloads caused by profile actions, asks for page 1 with 24 items, so
     * the rail never pages further.
     */
    private static final int ARG_DEFAULT_PAGE = 1;
    private static final int ARG_DEFAULT_PAGE_SIZE = 24;

    private final UserEntryViewModel userEntryViewModel;
    private ListItemType listItemType;
    private UserEntryItemAdapter mAdapter;
    protected View listEntryContainer;
    private TvodEndDateOutputModel tvodEndDateOutputModel;

    /**
     * Stays true until listenToAction runs while mAdapter is set. Until then each result is routed
     * through populate() so a fresh adapter is built.
     */
    private boolean isFirstBind = true;

    private String listId;

    public UserEntryViewHolder(View itemView, UserEntryViewModel viewModel, @LayoutRes int layout) {
        super(itemView, viewModel.getListEntryViewModel(), layout);
        this.userEntryViewModel = viewModel;
        // Views are registered only for a valid (authorized) row. prePopulate checks the same
        // condition, so listEntryContainer is never touched while it is still unassigned.
        if (validateRowEntry()) {
            registerViewItems();
        }
    }

    @Override
    public void registerViewItems() {
        super.registerViewItems();

        listEntryContainer = itemView.findViewById(R.id.list_entry_container);
        // Hidden until populate() sees at least one item, so an empty rail takes no space on the
        // page.
        listEntryContainer.setVisibility(View.GONE);

        listItemType = listEntryViewModel.getListType();
        listId = listEntryViewModel.getListId();
    }

    @Override
    protected boolean validateRowEntry() {
        return userEntryViewModel.isRowEntryValid();
    }

    @Override
    protected void prePopulate() {
        if (validateRowEntry()) {
            // Profile updates feed listenToAction for as long as the subscription lives. Errors
            // are only logged, which ends the stream, and no further profile-driven reloads happen
            // after that.
            subscription.add(userEntryViewModel.getAccountViewModel().getProfileUpdates()
                    .compose(AppTransformers.setSchedulers())
                    .subscribe(
                            this::listenToAction,
                            error -> AxisLogger.instance().e(TAG, error != null ? error.getMessage() : "Get profile updates failed.")
                    ));
            populateData();
        }
    }

    private void populateData() {
        // For the rental rail, the subscription mask request comes before the list. Both success
        // and failure go on to loadData, so the list still loads if the mask call fails.
        if (userEntryViewModel.isMyRentalRail(listId)) {
            subscription.add(userEntryViewModel.getSubscriptionMask()
                    .compose(AppTransformers.setSchedulers()).subscribe(response -> loadData(), error -> {
                        AxisLogger.instance().e(error.getMessage());
                        loadData();
                    }));
        } else {
            loadData();
        }
    }

    private void loadData() {
        subscription.add(
                userEntryViewModel.getUserRelatedItemList(listId, listEntryViewModel.getDefaultListParams(ARG_DEFAULT_PAGE, ARG_DEFAULT_PAGE_SIZE))
                        .compose(AppTransformers.setSchedulers())
                        .doOnNext(this::getUserListSuccess)
                        .subscribe(CommonSubscribers.doNothingOnError())
        );
    }

    private void getUserListSuccess(ItemList response) {
        if (userEntryViewModel.isMyRentalRail(listId)) {
            // End dates come from an RxJava 2 stream, so they are tracked in disposable rather
            // than subscription. Both outcomes call onUpdateItemList, and on failure the
            // previously fetched end dates, if any, are kept.
            disposable.add(userEntryViewModel.getTvodEndDate(response).compose(AppTransformersRx2.setSchedulers())
                    .subscribe(tvodEndDateOutputModel -> {
                        this.tvodEndDateOutputModel = tvodEndDateOutputModel;
                        onUpdateItemList(response);
                    }, error -> {
                        AxisLogger.instance().e(TAG, error.getMessage());
                        onUpdateItemList(response);
                    }));
        } else {
            onUpdateItemList(response);
        }
    }

    protected void onUpdateItemList(ItemList response) {
        // The list is tagged with this rail's listId before it is pushed into the shared list view
        // model.
        response.setId(listId);
        userEntryViewModel.updateItemList(response);
        // Until a profile action has arrived after an adapter exists, the full populate path runs.
        // After that, only visibility and the existing adapter are updated.
        if (isFirstBind) {
            populate();
        } else {
            // On an empty result, the title, tag line and list are hidden while the container
            // stays visible. A later non-empty result shows them again.
            if (response.getSize() == 0) {
                txtRowTitle.setVisibility(View.GONE);
                txtCustomTagLine.setVisibility(View.GONE);
                listEntryView.setVisibility(View.GONE);
            } else {
                listEntryView.setVisibility(View.VISIBLE);
                UiUtils.setTextWithVisibility(txtRowTitle, listEntryViewModel.getRowTitle());
                UiUtils.setTextWithVisibility(txtCustomTagLine, listEntryViewModel.getTagLine());
            }

            // The end-date map is applied only if some earlier rental request succeeded, so
            // non-rental rails never set it.
            if (tvodEndDateOutputModel != null) {
                mAdapter.setEndDateTimeMap(tvodEndDateOutputModel.getSubscription());
            }
            mAdapter.updateRowItem(response);
            mAdapter.setWatchedMap(userEntryViewModel.getWatchMap());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void populate() {
        // With no items, the container stays hidden and no adapter is built. mAdapter then stays
        // null, so later profile actions keep isFirstBind true and retry the full populate.
        if (userEntryViewModel.getActualListSize() > 0) {
            listEntryContainer.setVisibility(View.VISIBLE);
            // Marking the adapter updatable makes bindItemAdapter replace any existing adapter
            // rather than keep it.
            userEntryViewModel.getListEntryViewModel().getListConfigHelper().setAdapterUpdatable(true);
            super.populate();
        }
    }

    @Override
    protected void bindItemAdapter() {
        // A new adapter is built when the updatable flag is set or none is attached yet. Otherwise
        // the attached adapter is kept as is.
        if (userEntryViewModel.getListEntryViewModel().getListConfigHelper().isAdapterUpdatable()
                || listEntryView.getAdapter() == null) {
            listEntryViewModel.getListItemConfigHelper().setImageLoader(getImageLoader());
            listEntryViewModel.getListItemConfigHelper().setOnFocusListener(onItemFocusListener);

            mAdapter = new UserEntryItemAdapter(pageFragment, listEntryViewModel.getItemList(),
                    listEntryViewModel.getListItemConfigHelper(), listEntryViewModel.getCustomLink(), listItemType);

            if (tvodEndDateOutputModel != null) {
                mAdapter.setEndDateTimeMap(tvodEndDateOutputModel.getSubscription());
            }

            mAdapter.setWatchedMap(userEntryViewModel.getWatchMap());
            mAdapter.setRowTitle(listEntryViewModel.getRowTitle());
            mAdapter.setHasStableIds(true);
            listEntryView.setAdapter(mAdapter);
        }
    }

    /**
     * Each listed profile action reloads the rail, and any other action is ignored.
     */
    private void listenToAction(@NonNull ProfileModel.Action action) {
        switch (action) {
            case CURRENT_PROFILE_UPDATED:
            case WATCHED_LIST_DELETE:
            case BOOKMARK_ADD:
            case BOOKMARK_REMOVE:
            case BOOKMARK_LIST_REMOVE:
            case ENTITLEMENT_LIST_CHANGE:
                // Once an adapter exists, reloads update it in place instead of rebuilding it.
                if (mAdapter != null) {
                    // Do not call second time if adapter has been set
                    isFirstBind = false;
                }
                populateData();
                break;
        }
    }

    @Override
    protected boolean isPreRegister() {
        return false;
    }
}

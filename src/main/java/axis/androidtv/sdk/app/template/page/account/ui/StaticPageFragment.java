/*
 * Shows a three-column grid of items for an account page, with an edit mode for removing items, a
 * back-to-top control, and opening of playback, subscription or item pages on click.
 * StaticPageViewModel holds the item list, the edit state and the pending deletions. Every load,
 * profile update and deletion reports through loadDataCallBack, which calls onLoadSuccess to bring
 * the buttons and the adapter in line with the model. The hasLoaded flag limits grid and receiver
 * setup to once, and both a broadcast and refreshPage clear it so setup runs again. When the page
 * sits in the top navigation, two subscriptions on page-change actions hide the content when the
 * user leaves and reload it when the user returns.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Page;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.home.PageChangeAction;
import axis.androidtv.sdk.app.home.PageChangeUtils;
import axis.androidtv.sdk.app.subscribe.SubscribeActivity;
import axis.androidtv.sdk.app.template.page.PageFragment;
import axis.androidtv.sdk.app.template.page.account.viewmodel.StaticPageViewModel;
import axis.androidtv.sdk.app.template.pageentry.account.adapter.MyListRowItemAdapter;
import axis.androidtv.sdk.app.ui.widget.CustomRecycleView;
import axis.androidtv.sdk.app.utils.EntitlementUtils;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import java.util.concurrent.TimeUnit;

public class StaticPageFragment extends PageFragment {


    private static final String TAG = StaticPageFragment.class.getSimpleName();
    /**
     * Number of columns in the grid built in onViewCreated.
     */
    private final static int SPAN_COUNT = 3;
    /**
     * Back-to-top shows only when the count is above this value, so 10 items show it and 9 hide
     * it.
     */
    private static final int BACK_TO_TOP_VISIBLE_COUNT = 9;
    /**
     * Broadcast action that makes StaticPageReceiver clear hasLoaded.
     */
    public static final String ACTION_DATA_UPDATE = "ACTION_DATA_UPDATE";

    @BindView(R.id.pb_page_load)
    ProgressBar progressBar;
    @BindView(R.id.rv_list)
    CustomRecycleView listView;
    @BindView(R.id.page_empty_prompt_txt)
    TextView emptyPrompt;
    @BindView(R.id.page_title_txt)
    TextView pageTitle;
    @BindView(R.id.static_page_delete_all_btn)
    TextView deleteAllBtn;
    @BindView(R.id.static_page_edit_btn)
    TextView editBtn;
    @BindView(R.id.static_page_undo_btn)
    TextView undoBtn;
    @BindView(R.id.static_page_finish_btn)
    TextView finishBtn;
    @BindView(R.id.edit_button_layout)
    RelativeLayout btnsLayout;
    @BindView(R.id.back_to_top)
    TextView backToTop;
    @BindView(R.id.page_scroll_view)
    ScrollView pageScrollView;


    private MyListRowItemAdapter myListRowItemAdapter;
    private StaticPageViewModel staticPageViewModel;
    /**
     * Read from the is_in_top_navigation argument; onPopulate subscribes to page changes only when
     * this is true.
     */
    private boolean isAddedInTopNavigation;
    /**
     * Guards the one-time grid and receiver setup in onViewCreated; StaticPageReceiver and
     * refreshPage clear it.
     */
    private boolean hasLoaded = false;
    /**
     * Stays false until the first page-change action for this page arrives, so that first arrival
     * does not reload unless the action asks for an immediate refresh.
     */
    private boolean hasAttached;
    private StaticPageReceiver mReceiver;

    /**
     * Position of the last item opened outside edit mode, -1 before any click; after a profile
     * update onLoadSuccess uses position 0 to move focus.
     */
    private int itemClickPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; the flag is false when the key is absent.
        isAddedInTopNavigation = getArguments().getBoolean("is_in_top_navigation", false);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view and the view model are kept while the fragment lives, so a recreated
        // view reuses the same layout, bindings and model state.
        if (rootView == null) {
            setupLayout(inflater.inflate(R.layout.fragment_static_page, container, false));
            ButterKnife.bind(this, rootView);
            staticPageViewModel = new StaticPageViewModel(contentActions, pageRoute, subscriptions, disposables, nmafActions);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasLoaded) {
            return;
        }

        hasLoaded = true;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(gridLayoutManager);
        setupReceiver();

    }

    @OnFocusChange(R.id.edit_button_layout)
    void onBtnLayoutFocusChange(boolean gainFocus) {
        if (gainFocus) {
            if (deleteAllBtn.getVisibility() == View.VISIBLE) {
                deleteAllBtn.requestFocus();
            }
            if (undoBtn.getVisibility() == View.VISIBLE) {
                undoBtn.requestFocus();
            }
            if (editBtn.getVisibility() == View.VISIBLE) {
                editBtn.requestFocus();
            }

        }
    }

    @OnClick({R.id.static_page_edit_btn, R.id.static_page_undo_btn})
    void onEditUndoBtnClick(View v) {
        staticPageViewModel.setEdit(v.getId() == R.id.static_page_edit_btn);
        undoEditBtnClick();
    }

    @OnClick({R.id.static_page_finish_btn, R.id.static_page_delete_all_btn})
    void onFinishDeleteAllBtnClick(View v) {
        deleteAllFinishBtnClick(v.getId() != R.id.static_page_finish_btn);
    }

    @OnClick(R.id.back_to_top)
    void onBackToTopClick() {
        pageScrollView.smoothScrollTo(0, 0);
        listView.getChildAt(0).requestFocus();
    }

    /**
     * Leaves edit mode. Delete-all, or finish with items marked, goes through the view model and
     * shows the spinner until loadDataCallBack runs. Finish with nothing marked restores the full
     * list and the normal buttons on the spot.
     */
    private void deleteAllFinishBtnClick(boolean isDeleteAll) {
        myListRowItemAdapter.setEdit(false);
        if (isDeleteAll || staticPageViewModel.hasPendingDeleteItems()) {
            progressBar.setVisibility(View.VISIBLE);
            staticPageViewModel.deleteItems(this::loadDataCallBack, isDeleteAll);
        } else {
            staticPageViewModel.setEdit(false);
            myListRowItemAdapter.setItemList(staticPageViewModel.getItemList());
            myListRowItemAdapter.notifyDataSetChanged();
            undoBtn.setVisibility(View.GONE);
            finishBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.VISIBLE);
            editBtn.requestFocus();
        }
    }

    /**
     * Shared completion callback for preload, profile update and deletion. On failure it only
     * hides the spinner and leaves the screen as it was.
     */
    private void loadDataCallBack(boolean success) {
        progressBar.setVisibility(View.GONE);
        if (success) {
            onLoadSuccess();
        }
    }

    /**
     * Brings the adapter and buttons in line with the view model's edit flag. Pending deletions
     * are cleared in both directions, so undo discards marked items and entering edit starts with
     * none marked; the adapter then gets the full list again.
     */
    private void undoEditBtnClick() {
        myListRowItemAdapter.setEdit(staticPageViewModel.isEdit());

        if (staticPageViewModel.isEdit()) {
            if(staticPageViewModel.shouldShowDeleteAllButton()){
                deleteAllBtn.setVisibility(View.GONE);
            }
            editBtn.setVisibility(View.GONE);
            undoBtn.setVisibility(View.VISIBLE);
            finishBtn.setVisibility(View.VISIBLE);

            finishBtn.requestFocus();
            // The adapter's edit count starts at the full list size, and onItemClick lowers it by
            // one for each item marked.
            myListRowItemAdapter.resetItemCountWhenEdit(myListRowItemAdapter.getItemList().getSize());
        } else {
            if(staticPageViewModel.shouldShowDeleteAllButton()){
                deleteAllBtn.setVisibility(View.VISIBLE);
                deleteAllBtn.requestFocus();
            }
            editBtn.setVisibility(View.VISIBLE);
            undoBtn.setVisibility(View.GONE);
            finishBtn.setVisibility(View.GONE);
            setBackToTopVisibility(staticPageViewModel.getItemList().getSize());
        }

        staticPageViewModel.clearPendingDeleteItems();
        myListRowItemAdapter.setItemList(staticPageViewModel.getItemList());
        myListRowItemAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPopulate(Page page) {
        super.onPopulate(page);
        staticPageViewModel.addProfileUpdateListener(this::loadDataCallBack);
        staticPageViewModel.preloadData(this::loadDataCallBack);

        if (isAddedInTopNavigation) {
            watchPageChange();
        }
    }

    /**
     * Used for an empty list: shows the page title and, when the view model returns a string
     * resource, the empty message.
     */
    private void setEmptyPromptText() {
        pageTitle.setText(getPage().getTitle());
        pageTitle.setVisibility(View.VISIBLE);
        Integer stringId = staticPageViewModel.getEmptyMessage();
        if (stringId != null) {
            emptyPrompt.setText(getString(stringId));
        }
    }

    /**
     * Post-load display runs in loadDataCallBack, so nothing is done here.
     */
    @Override
    protected void onPostPopulate(boolean success) {

    }

    private void setBackToTopVisibility(int count) {
        backToTop.setVisibility(count > BACK_TO_TOP_VISIBLE_COUNT ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates the screen after a successful load. Empty and non-empty lists get different
     * visibility. The adapter is then refreshed after a profile update, created on the first load,
     * or updated otherwise. The end-date map is applied last, so it also reaches a newly created
     * adapter.
     */
    private void onLoadSuccess() {
        if (staticPageViewModel.isEmptyList()) {
            btnsLayout.setVisibility(View.GONE);
            emptyPrompt.setVisibility(View.VISIBLE);
            backToTop.setVisibility(View.GONE);
            setEmptyPromptText();
        } else {
            setStaticPageTitle();
            setBackToTopVisibility(staticPageViewModel.getItemList().getSize());
        }

        if (staticPageViewModel.isOnProfileUpdate()) {
            myListRowItemAdapter.updateRowItem(staticPageViewModel.getItemList());
            // After a profile update, if the item just opened was the first one and the top bar is
            // hidden, focus goes to the second cell. With a single cell it goes to undo in edit
            // mode or to edit otherwise.
            if (itemClickPosition == 0 && !isTopNavigationVisible()) {
                if (listView.getChildCount() > 1) {
                    listView.getChildAt(1).requestFocus();
                } else {
                    if (staticPageViewModel.isEdit()) {
                        undoBtn.requestFocus();
                    } else {
                        editBtn.requestFocus();
                    }
                }
            }

            myListRowItemAdapter.setWatchedMap(staticPageViewModel.getWatchMap());
            myListRowItemAdapter.notifyDataSetChanged();
            // Clearing the flag sends the next load down the create-or-update path.
            staticPageViewModel.setOnProfileUpdate(false);
        } else if (myListRowItemAdapter == null) {
            // The config helper is made once and sends item clicks to onItemClick.
            if (staticPageViewModel.getListItemConfigHelper() == null) {
                staticPageViewModel.initMyListConfigHelper(getContext(), ImageType.TILE, R.layout.my_list_row_list_item, R.integer.d1_column_count, this::onItemClick);
            }
            myListRowItemAdapter = new MyListRowItemAdapter(this, staticPageViewModel.getItemList(), staticPageViewModel.getListItemConfigHelper());
            myListRowItemAdapter.setWatchedMap(staticPageViewModel.getWatchMap());
            listView.setAdapter(myListRowItemAdapter);
        } else {
            myListRowItemAdapter.updateRowItem(staticPageViewModel.getItemList());
            myListRowItemAdapter.notifyDataSetChanged();
        }
        if (staticPageViewModel.isNeedEndDateTimePage()) {
            myListRowItemAdapter.setEndDateTimeMap(staticPageViewModel.getEndDateMap());

        }
    }

    /**
     * Shows the list and title and resets the buttons to the non-edit state. On the rented page
     * the button row stays hidden. Otherwise, when the top bar is hidden, focusing the row passes
     * focus on through onBtnLayoutFocusChange.
     */
    private void setStaticPageTitle() {
        listView.setVisibility(View.VISIBLE);
        emptyPrompt.setVisibility(View.GONE);
        pageTitle.setText(getPage().getTitle());
        pageTitle.setVisibility(View.VISIBLE);

        editBtn.setVisibility(View.VISIBLE);
        undoBtn.setVisibility(View.GONE);
        finishBtn.setVisibility(View.GONE);
        if (staticPageViewModel.isMyRentedPage()) {
            btnsLayout.setVisibility(View.GONE);
            return;
        }
        btnsLayout.setVisibility(View.VISIBLE);
        if (!isTopNavigationVisible()) {
            btnsLayout.requestFocus();
        }
        if(staticPageViewModel.shouldShowDeleteAllButton()){
            deleteAllBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the navigation bar in the hosting activity; returns false when the activity has no
     * such view.
     */
    private boolean isTopNavigationVisible() {
        RelativeLayout top_navigation = getActivity().findViewById(R.id.navigation_bar);
        return top_navigation != null && top_navigation.getVisibility() == View.VISIBLE;
    }

    /**
     * In edit mode a click marks the item for deletion instead of opening it. Focus moves to the
     * next cell, or to the previous one from the last cell: with 5 cells, position 2 focuses 3 and
     * position 4 focuses 3. With one cell, focus goes to undo. The adapter's edit count drops by
     * one and back-to-top is checked again against it.
     */
    public void onItemClick(@NonNull ItemSummary item, Context context, Integer position) {
        if (staticPageViewModel.isEdit()) {
            if (listView.getChildCount() > 1) {
                if (position + 1 < listView.getChildCount()) {
                    listView.getChildAt(position + 1).requestFocus();
                } else {
                    listView.getChildAt(position - 1).requestFocus();
                }
            } else {
                undoBtn.requestFocus();
            }
            staticPageViewModel.addDeleteItems(item);
            int editCount = myListRowItemAdapter.getEditCount();
            myListRowItemAdapter.resetItemCountWhenEdit(editCount - 1);
            myListRowItemAdapter.notifyItemRangeRemoved(position, 1);
            setBackToTopVisibility(myListRowItemAdapter.getEditCount());

            return;
        }

        itemClickPosition = position;

        // On playback pages an entitled item plays directly. Without entitlement, the rented page
        // starts the subscribe flow, typed tvod or svod, and other pages open the item's own page.
        if (staticPageViewModel.shouldStartPlayback()) {
            boolean hasEntitlement = EntitlementUtils.getInstance().hasEntitlement(item);
            if (hasEntitlement) {
                OpenPageUtils.playback(context, item.getCustomId(), StringUtils.convertIntegerToString(item.getSeasonNumber()), StringUtils.convertIntegerToString(item.getEpisodeNumber()), false, item, false, staticPageViewModel.getPagePath());
            } else {
                if (staticPageViewModel.isMyRentedPage()) {
                    String contentType = EntitlementUtils.getInstance().getContentType(item);
                    String contentTypeId = EntitlementUtils.getInstance().getContentId(item, contentType);
                    String subscriptionType = EntitlementUtils.getInstance().isTVOD(item) ? "tvod" : "svod";
                    SubscribeActivity.startActivity(getActivity(), item.getId(), item.getType().toString(), contentType, contentTypeId, EntitlementUtils.getInstance().isSupportDayPass(item, false), item.getId(), subscriptionType);
                } else {
                    pageActions.changePageWithExternal(context, item.getPath(), false);
                }
            }

        } else {
            pageActions.changePageWithExternal(context, item.getPath(), false);
        }
    }


    @Override
    protected boolean isDynamicPage() {
        return true;
    }

    /**
     * Only clears hasLoaded, so the next onViewCreated repeats grid and receiver setup; it touches
     * no views.
     */
    private class StaticPageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_DATA_UPDATE)) {
                hasLoaded = false;
            }
        }
    }

    /**
     * Registers with the hosting activity at most once per fragment; a non-null mReceiver marks it
     * as registered.
     */
    private void setupReceiver() {
        if (mReceiver == null) {
            mReceiver = new StaticPageReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_DATA_UPDATE);
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If unregistering fails, the error is logged rather than thrown, and mReceiver stays set.
        if (mReceiver != null) {
            try {
                getActivity().unregisterReceiver(mReceiver);
                mReceiver = null;
            } catch (IllegalArgumentException e) {
                AxisLogger.instance().e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public ProgressBar getPageProgressBar() {
        return progressBar;
    }

    /**
     * Subscribes twice to the same page-change stream. The debounced subscription waits for 400 ms
     * of quiet, so only the last of several rapid switches reaches onPageChange. The immediate
     * subscription maps each action to true when it is a header switch to another page, or when no
     * page is loaded yet.
     */
    private void watchPageChange() {
        //debounced: refresh when this page becomes the selected one
        subscriptions.add(PageChangeUtils.getInstance()
                .getPageChangeAction()
                .debounce(400L, TimeUnit.MILLISECONDS)
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::onPageChange, e -> AxisLogger.instance().e(TAG, e)));

        //immediate: hide the content when switching to another header page
        subscriptions.add(PageChangeUtils.getInstance()
                .getPageChangeAction()
                .map(action -> (getPage() == null || !getPage().getPath().equals(action.getPath())) && action.isSwitchHeader())
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::detachFromWindow, e -> AxisLogger.instance().e(TAG, e)));
    }

    /**
     * Acts only on actions for this page's path. An immediate-refresh action sets hasAttached
     * first, so even the first arrival reloads when it switches header.
     */
    private void onPageChange(PageChangeAction action) {
        if (getPage() != null && getPage().getPath().equals(action.getPath())) {
            if (action.isImmediateRefresh()) {
                hasAttached = true;
            }

            attachOnWindow(action.isSwitchHeader());
        }
    }

    /**
     * The first matching arrival only marks the page as attached. Later header switches back to
     * this page clear subscriptions, which also drops both page-change watchers, and then reload.
     */
    private void attachOnWindow(boolean switchHeader) {
        if (hasAttached && switchHeader) {
            subscriptions.clear();
            refreshPage();
        }
        hasAttached = true;
    }

    /**
     * Hides the list and title until the reload and clears hasLoaded so that the next
     * onViewCreated repeats setup.
     */
    public void refreshPage() {
        hasLoaded = false;
        listView.setVisibility(View.INVISIBLE);
        pageTitle.setVisibility(View.INVISIBLE);
        loadPage();
    }

    /**
     * On a header switch away, shows the spinner and hides the list, title, buttons and empty
     * prompt; false leaves the screen untouched.
     */
    protected void detachFromWindow(boolean switchHeader) {
        if (switchHeader) {
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            pageTitle.setVisibility(View.INVISIBLE);
            btnsLayout.setVisibility(View.INVISIBLE);
            emptyPrompt.setVisibility(View.GONE);
        }
    }
}

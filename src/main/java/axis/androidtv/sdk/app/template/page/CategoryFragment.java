/*
 * Shows a category-style page as a vertical list of page-entry rows, and hides or rebuilds that
 * list as the shared page-change stream reports header switches. onPopulate subscribes to
 * page-change actions, registers a broadcast receiver and, on the first binding only, attaches the
 * adapter; the hasBinded flag makes later populate calls just reveal the list. A page-change
 * action with this page's path can trigger refreshPage, which clears subscriptions, hides the list
 * and reloads. The receiver scrolls and moves focus for broadcasts carrying this page's path, and
 * onDestroyView unregisters it and broadcasts ACTION_CATEGORY_DESTROY with that path.
 */
package axis.androidtv.sdk.app.template.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.FragmentUtils;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.NavEntry;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.MainActivity;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.home.PageChangeAction;
import axis.androidtv.sdk.app.home.PageChangeUtils;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.template.pageentry.PageEntryFactory;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BasePageEntryAdapter;
import axis.androidtv.sdk.app.ui.widget.CategoryRecyclerView;
import axis.androidtv.sdk.app.ui.widget.CustomLayoutManager;
import axis.androidtv.sdk.app.utils.FocusUtils;

import java.util.concurrent.TimeUnit;

public class CategoryFragment extends PageFragment {

    private static final String TAG = "CategoryFragment";
    private static final String CUSTOM_JUMP_TO = "CustomJumpTo";
    /**
     * Milliseconds to wait after a scroll before requesting focus, so the target rows have been
     * laid out.
     */
    private static final int GET_FOCUS_DELAY = 200;
    /**
     * Index of the list child focused on back-to-top; onPopulate sets it to 1 when the first entry
     * uses the H10 or H11 template, so that row is skipped.
     */
    private int firstFocusableRowPos = 0;
    public static final String ACTION_CATEGORY_DESTROY = "action_category_destroy";
    public static final String JUMP_TO_AZ_KEY = "az";
    public static final String JUMP_TO_GENRES_KEY = "genres";
    private CategoryReceiver categoryReceiver;
    private IntentFilter intentFilter;
    protected CategoryRecyclerView listView;
    protected BasePageEntryAdapter pageEntryAdapter;

    private ProgressBar progressBar;
    /**
     * True once the adapter is attached; refreshPage and setupNotBind reset it so the next
     * onPopulate rebinds.
     */
    private boolean hasBinded;
    /**
     * Marks that the next matching header switch should rebuild the page.
     */
    private boolean shouldRefreshPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Subscribes twice to the same page-change stream. The first waits for 400 ms of silence, so a
     * burst of actions passes only its last one to onPageChange. The second is not debounced: it
     * maps each action to true when no page is loaded or the action targets another path and
     * switches header, so detachFromWindow hides this list at once when the user moves elsewhere.
     */
    private void watchPageChange() {
        subscriptions.add(PageChangeUtils.getInstance().getPageChangeAction()
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(AppTransformers.setSchedulers())
                .subscribe( this::onPageChange,
                        throwable -> AxisLogger.instance().e(TAG, throwable)));
        subscriptions.add(PageChangeUtils.getInstance().getPageChangeAction()
                .map(pageChangeAction -> (getPage() == null || !getPage().getPath().equals(pageChangeAction.getPath())) && pageChangeAction.isSwitchHeader())
                .compose(AppTransformers.setSchedulers())
                .subscribe( this::detachFromWindow,
                        throwable -> AxisLogger.instance().e(TAG, throwable)));
    }

    /**
     * Ignores actions for other paths; an immediate-refresh action forces a rebuild before
     * attachOnWindow tests the flag.
     */
    private void onPageChange(PageChangeAction pageChangeAction) {
        if (getPage() != null && getPage().getPath().equals(pageChangeAction.getPath())) {
            if (pageChangeAction.isImmediateRefresh()) {
                shouldRefreshPage = true;
            }
            attachOnWindow(pageChangeAction.isSwitchHeader());
        }
    }

    /**
     * Rebuilds only when a rebuild is pending and the action switched header. Example:
     * detachFromWindow(true) set the flag, then a matching action with switchHeader true clears
     * subscriptions and reloads. The flag is set true afterwards in every case, so the next
     * matching header switch rebuilds too.
     */
    private void attachOnWindow(boolean isSwitchHeader){
        if (shouldRefreshPage && isSwitchHeader) {
            // Drops both page-change subscriptions; onPopulate adds them again the next time it
            // runs.
            subscriptions.clear();
            refreshPage();
        }
        shouldRefreshPage = true;
    }

    protected void detachFromWindow(boolean isSwitchHeader){
        if (isSwitchHeader) {
            shouldRefreshPage = true;
            // Keeps stale rows off screen until the page is rebuilt.
            listView.setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and setup run only while rootView is null, so a recreated view reuses the
        // earlier hierarchy.
        if (rootView == null) {
            View root = inflater.inflate(R.layout.fragment_category, container, false);
            setupLayout(root);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the nav entry that PageFactory stores under "page_nav_entry".
        navEntry = (NavEntry) FragmentUtils.getParcelableArg(CategoryFragment.this, "page_nav_entry");
        // Makes PageFragment.onPopulate append its bottom entry to this page.
        isAddBottomFragment = true;
        // Populates at once when a page is already held; otherwise population follows the page
        // load.
        if (getPage() != null) {
            onPopulate(getPage());
        }
    }

    @Override
    protected void setupLayout(View root) {
        super.setupLayout(root);
        listView = root.findViewById(R.id.rv_list);
        listView.setTag(R.string.key_is_category_page);

        progressBar = root.findViewById(R.id.pb_page_load);
        CustomLayoutManager layoutManager = new CustomLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);

    }

    @Override
    protected void onPopulate(Page page) {
        super.onPopulate(page);
        watchPageChange();
        setupReceiver();
        // The subscriptions and the receiver are set up before this check, so they exist even when
        // the adapter is already bound; setupReceiver registers only once.
        if(hasBinded) {
            listView.setVisibility(View.VISIBLE);
            return;
        }
        hasBinded = true;
        setupForSubcategory(page);
        // Read after any jump-to row was inserted at index 0; an H10 or H11 first row moves
        // back-to-top focus to child 1.
        PageEntry pageEntry = page.getEntries().get(0);
        PageEntryTemplate pageEntryTemplate = pageEntry == null ? null : PageEntryTemplate.fromString(pageEntry.getTemplate());
        if(pageEntry != null && (pageEntryTemplate == PageEntryTemplate.H10 || pageEntryTemplate == PageEntryTemplate.H11)) {
            firstFocusableRowPos = 1;
        }
        createAdapter();
        listView.setFocusable(true);
        listView.setAdapter(pageEntryAdapter);
        // The page theme's primary background colour is applied only when the page defines one.
        ThemeColor themeColor = ThemeUtils.getPrimaryColor(page.getThemes(), Theme.TypeEnum.BACKGROUND);
        if (themeColor != null) {
            UiUtils.setBackgroundThemeColor(rootView, themeColor);
        }
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Registers one receiver per view; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
     * onDestroyView nulls the field so the next view registers again.
     */
    private void setupReceiver() {
        if(categoryReceiver == null) {
            categoryReceiver = new CategoryReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction("hide navigation bar");
            intentFilter.addAction(ACTION_BACK_TO_TOP);
            intentFilter.addAction("jump_to_menu_item_click");
            intentFilter.addAction("jump_to_focus");
            ContextCompat.registerReceiver(getContext(), categoryReceiver, intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * With hasBinded cleared, the next onPopulate rebuilds the adapter; the list stays invisible
     * until then.
     */
    public void refreshPage() {
        hasBinded = false;
        listView.setVisibility(View.INVISIBLE);
        loadPage();
    }

    /**
     * Acts only on broadcasts whose "action_context" extra equals this page's path, so several
     * category fragments can listen to the same actions.
     */
    public class CategoryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String openPage = intent.getStringExtra("action_context");
            if (getPage() != null && getPage().getPath().equals(openPage)) {
                switch (action) {
                    case ACTION_BACK_TO_TOP:
                        listView.scrollToPosition(0);
                        // Focus waits GET_FOCUS_DELAY for the scroll; a visible sub-category
                        // navigation takes priority over the first focusable row.
                        new Handler().postDelayed(() -> {
                            View subCategoryLayout = rootView.findViewById(R.id.sub_category_nav_layout);
                            if (subCategoryLayout != null && subCategoryLayout.getVisibility() == View.VISIBLE) {
                                subCategoryLayout.requestFocus();
                            } else if (listView.getChildAt(firstFocusableRowPos) != null) {
                                listView.getChildAt(firstFocusableRowPos).requestFocus();
                            }
                            ((MainActivity) context).setPreviousFocusView();
                        }, GET_FOCUS_DELAY);
                        break;
                    case "jump_to_menu_item_click":
                        // The position, 0 when absent, is both the adapter position scrolled to
                        // and the index into the page's entries used for genre analytics.
                        int position = intent.getIntExtra("clicked_position", 0);
                        listView.smoothScrollToPosition(position);
                        new Handler().postDelayed(() -> {
                            // Focus moves only if the row's view holder exists after the delay;
                            // otherwise focus is left where it was.
                            RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(position);
                            if (viewHolder != null) {
                                viewHolder.itemView.requestFocus();
                                ((MainActivity)context).setPreviousFocusView();
                            }
                        }, GET_FOCUS_DELAY);
                        AnalyticsUtils.selectGenreTrack(getContext(),
                                getPage().getEntries().get(position), accountActions);
                        break;
                    case "jump_to_focus":
                        // Scrolls to the top without moving focus.
                        listView.smoothScrollToPosition(0);
                        break;
                }
            }
        }
    }

    @Override
    protected void setupNotBind() {
        super.setupNotBind();
        // Lets the next onPopulate bind the adapter again.
        hasBinded = false;
    }

    /**
     * For a SUBCATEGORY page that qualifies, inserts a synthetic entry with template
     * CUSTOM_JUMP_TO and the page title at index 0, shifting every real entry down by one.
     */
    private void setupForSubcategory(Page page) {
        if (PageTemplate.fromString(page.getTemplate()) == PageTemplate.SUBCATEGORY && showCustomJumpToButton()) {
            PageEntry jumpToItem = new PageEntry();
            jumpToItem.setTemplate(CUSTOM_JUMP_TO);
            jumpToItem.setTitle(page.getTitle());
            page.getEntries().add(0, jumpToItem);
        }
    }

    /**
     * True when the lowercased page key contains "genres" or "az" and the first entry is neither
     * H10 nor H11; for example a key "Movies-AZ" becomes "movies-az" and matches.
     */
    private boolean showCustomJumpToButton() {
        String pageKey = getPage().getKey().toLowerCase();
        PageEntry pageEntry = getPage().getEntries().get(0);
        PageEntryTemplate pageEntryTemplate = PageEntryTemplate.fromString(pageEntry.getTemplate());
        return getPage() != null && (pageKey.contains(JUMP_TO_GENRES_KEY) || pageKey.contains(JUMP_TO_AZ_KEY)) &&
                pageEntryTemplate != PageEntryTemplate.H11 && pageEntryTemplate != PageEntryTemplate.H10;
    }

    /**
     * Builds the adapter from the current page, this fragment and a PageEntryFactory using
     * contentActions; onPopulate attaches whatever this leaves in pageEntryAdapter.
     */
    protected void createAdapter() {
        pageEntryAdapter = new BasePageEntryAdapter(
                getPage(),
                this,
                new PageEntryFactory(this, contentActions));
    }

    @Override
    public ProgressBar getPageProgressBar() {
        return progressBar;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Unregisters through the activity; an IllegalArgumentException for an unregistered
        // receiver is only logged and leaves the field set.
        if(categoryReceiver != null) {
            try {
                getActivity().unregisterReceiver(categoryReceiver);
                // Lets setupReceiver register a fresh receiver for the next view.
                categoryReceiver = null;
            } catch (IllegalArgumentException e) {
                AxisLogger.instance().e(TAG, "CategoryReceiver not register");
            }
        }
        // Announces the teardown with this page's path, or null, under "action_context" so
        // listeners can match it.
        Intent intent = new Intent();
        intent.setAction(ACTION_CATEGORY_DESTROY);
        intent.putExtra("action_context", getPage() != null? getPage().getPath() : null);
        getActivity().sendBroadcast(intent);
        // Removes every observer of the shared FocusUtils instance.
        FocusUtils.getInstance().deleteObservers();

    }

    @Override
    protected boolean isDynamicPage() {
        // Enables PageFragment's loadPage calls in onViewCreated and after the transition
        // animation.
        return true;
    }
}

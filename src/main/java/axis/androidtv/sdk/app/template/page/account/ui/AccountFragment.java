/*
 * Account page screen that shows the page's entries in a RecyclerView and reloads itself when told
 * that data changed. onPopulate adds a sign-out entry for signed-in users and builds the adapter.
 * A receiver registered in onResume flags a reload on "ACTION_DATA_UPDATE", and the next onResume
 * carries it out through loadPage. On "account_header_populate", once such an update has been
 * seen, it scrolls the list back to the top and focuses the first list item.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.PageFragment;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.pageentry.PageEntryFactory;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BasePageEntryAdapter;

import javax.inject.Inject;

public class AccountFragment extends PageFragment {
    private static final String TAG = "AccountFragment";
    @Inject
    protected AccountViewModel accountViewModel;
    private BasePageEntryAdapter pageEntryAdapter;
    private RecyclerView accountList;
    private ProgressBar progressBar;
    /**
     * Set by the receiver or by setIsNeedReload, and cleared by onResume just before it calls
     * loadPage.
     */
    public boolean isNeedReload;

    private AccountFragmentReceiver mReceiver;
    /**
     * Set on the first data update and never cleared here, so every later header broadcast scrolls
     * the list back to the top.
     */
    private boolean needScrollListView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getContext().getApplicationContext()).getMainComponent().inject(this);
        // Starts false so that the first onResume makes no reload call.
        isNeedReload = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        // The layout is inflated and set up only while rootView is null, so a view kept from an
        // earlier creation is returned as it is.
        if (rootView == null) {
            View contentView = inflater.inflate(R.layout.fragment_account, container, false);
            setupLayout(contentView);
        }
        return rootView;
    }

    @Override
    protected void setupLayout(View rootView) {
        super.setupLayout(rootView);
        // progress bar
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_page_load);

        // account list
        accountList = (RecyclerView) rootView.findViewById(R.id.rv_account_list);

    }

    @Override
    protected void onPopulate(Page page) {
        super.onPopulate(page);

        // For signed-in users a SIGN_OUT entry is appended, but only when the last entry is not
        // already one, so populating the same Page again does not add a second.
        if (accountViewModel.isAuthorized()) {
            PageEntry signOutEntry = new PageEntry();
            signOutEntry.setTemplate(PageEntryTemplate.SIGN_OUT.toString());
            if (!(page.getEntries().get(page.getEntries().size() - 1).getTemplate()).equals(PageEntryTemplate.SIGN_OUT.toString())) {
                page.getEntries().add(signOutEntry);
            }
        }

        pageEntryAdapter = new BasePageEntryAdapter(page, this, new PageEntryFactory(this, contentActions));
        accountList.setAdapter(pageEntryAdapter);
    }

    @Override
    public ProgressBar getPageProgressBar() {
        return progressBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupReceiver registers only when no receiver is held, so repeated resumes keep a single
        // registration.
        setupReceiver();
        if (isNeedReload) {
            isNeedReload = false;
            loadPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is logged rather than rethrown; in that case mReceiver stays set.
        if (mReceiver != null) {
            try {
                getActivity().unregisterReceiver(mReceiver);
                mReceiver = null;
            } catch (java.lang.IllegalArgumentException e) {
                AxisLogger.instance().e(TAG, e.getMessage());
            }
        }
    }


    public void setIsNeedReload(boolean isNeedReload) {
        this.isNeedReload = isNeedReload;
    }

    private void setupReceiver() {
        if (mReceiver == null) {
            mReceiver = new AccountFragmentReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_DATA_UPDATE");
            filter.addAction("account_header_populate");
            getContext().registerReceiver(mReceiver, filter);
        }
    }

    @Override
    protected boolean isDynamicPage() {
        return true;
    }

    private class AccountFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_DATA_UPDATE")) {
                isNeedReload = true;
                needScrollListView = true;
            } else if (action.equals("account_header_populate")) {
                if (needScrollListView) {
                    // After the scroll request, the first view with the standard list item id
                    // takes focus, provided it is laid out yet.
                    accountList.smoothScrollToPosition(0);
                    View view = accountList.findViewById(R.id.standard_list_item_layout);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
            }
        }
    }
}

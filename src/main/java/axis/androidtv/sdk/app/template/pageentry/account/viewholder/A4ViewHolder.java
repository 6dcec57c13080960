/*
 * Account row listing the account's profiles in a grid. The RecyclerView and its GridLayoutManager
 * are set up once when the holder is built. Each bindPageEntry then builds a fresh
 * ProfileListItemAdapter from the view model's profile UI models and installs it, replacing any
 * adapter a previous bind left. initialise is empty, so all data comes from the view model given
 * to the constructor.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.account.adapter.ProfileListItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.AccountEntryViewModel;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;

public class A4ViewHolder  extends BasePageEntryViewHolder implements PageEntrySetup<AccountEntryViewModel> {
    /**
     * Despite the name, this is passed to GridLayoutManager as the span count, so a vertical grid
     * lays out up to eight profiles per row.
     */
    private static final int MANAGER_ROW_COUNT = 8;

    private final AccountEntryViewModel accountEntryViewModel;

    private RecyclerView profileList;

    @LayoutRes
    private final int rowResourceId;

    public A4ViewHolder(View itemView, AccountEntryViewModel accountEntryViewModel, @LayoutRes int resourceId) {
        super(itemView);
        rowResourceId = resourceId;
        this.accountEntryViewModel = accountEntryViewModel;
        registerViewItems();
    }

    @Override
    public void registerViewItems() {
        addView(rowResourceId);
        setupListView();
    }

    @Override
    public void initialise(AccountEntryViewModel model) {}

    @Override
    public void bindPageEntry(Fragment fragment) {
        super.bindPageEntry(fragment);
        populate();
    }

    @Override
    public void populate() {
        ProfileListItemAdapter adapter = new ProfileListItemAdapter(accountEntryViewModel.getProfileUiModels(),
                R.layout.profile_list_item, null);
        profileList.setAdapter(adapter);
    }

    private void setupListView() {
        profileList = itemView.findViewById(R.id.rcv_profiles);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change;
        // nested scrolling is off so the list does not scroll on its own inside the page.
        profileList.setHasFixedSize(true);
        profileList.setNestedScrollingEnabled(false);

        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), MANAGER_ROW_COUNT);
        profileList.setLayoutManager(manager);
    }

    @Override
    public void unbind() {
        // no op
    }
}

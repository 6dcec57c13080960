/*
 * Hosts a titled horizontal row of people inside a page. The constructor builds the row layout
 * only when the view model reports a valid row, meaning a non-empty people list. bindPageEntry
 * repeats that check before populate() sets the title and attaches a fresh
 * PeopleListRowItemAdapter. retainViewHolderState re-attaches that adapter while keeping the
 * layout manager's saved scroll state.
 */
package axis.androidtv.sdk.app.template.pageentry.people.viewholder;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.people.adapter.PeopleListRowItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.people.viewmodel.PeopleEntryViewModel;
import axis.androidtv.sdk.app.ui.widget.CustomRecycleView;

/**
 * View holder for people page entry
 */
public class PeopleEntryViewHolder extends BaseListEntryViewHolder implements PageEntrySetup<PeopleEntryViewModel> {

    /**
     * This field is set by populate() and reused by retainViewHolderState(). It stays null when
     * the row is invalid or not yet bound.
     */
    protected PeopleListRowItemAdapter listRowItemAdapter;
    private TextView txtRowTitle;

    private final PeopleEntryViewModel peopleEntryViewModel;

    public PeopleEntryViewHolder(@NonNull View view, @NonNull PeopleEntryViewModel peopleEntryViewModel, @LayoutRes int rowResId) {
        super(view, rowResId);
        this.peopleEntryViewModel = peopleEntryViewModel;
        // The view model is assigned before this call because registerViewItems() checks row
        // validity through it.
        registerViewItems();
    }

    @Override
    public void registerViewItems() {
        // With no people, nothing is added, and txtRowTitle and the list view are never looked up.
        if (!validateRowEntry()) {
            return;
        }
        // The row resource is added before the layout is set up, so the view lookups made during
        // setup can find ids inside the row.
        addView(rowResourceId);
        setupLayout();
    }

    @Override
    protected void setupRowLayout() {
        txtRowTitle = itemView.findViewById(R.id.txt_list_title);
    }

    @Override
    protected void setupListView() {
        listEntryView = itemView.findViewById(R.id.list_view_horizontal);
        listEntryView.setHasFixedSize(true);
        listEntryView.setNestedScrollingEnabled(false);
        // A GridLayoutManager with a span count of 1 and HORIZONTAL orientation lays the people
        // out as a single horizontal line.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 1, RecyclerView.HORIZONTAL, false);
        listEntryView.setLayoutManager(layoutManager);
        // The cast requires the view with id list_view_horizontal to be a CustomRecycleView; any
        // other RecyclerView would throw ClassCastException when it gains focus.
        listEntryView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                ((CustomRecycleView) listEntryView).resetChildFocus();
            }
        });
    }

    @Override
    public void bindPageEntry(Fragment fragment) {
        // The base bind runs first. An invalid row then returns without populate(), which matches
        // registerViewItems having skipped the layout.
        super.bindPageEntry(fragment);
        if (!validateRowEntry()) {
            return;
        }
        populate();
    }

    @Override
    public void initialise(PeopleEntryViewModel model) {
    }

    @Override
    public void populate() {
        UiUtils.setTextWithVisibility(txtRowTitle, peopleEntryViewModel.getRowTitle(), true);
            // Each populate() call creates a new adapter, replacing the one held from any earlier
            // bind.
            listRowItemAdapter = new PeopleListRowItemAdapter(peopleEntryViewModel);
            this.listEntryView.setAdapter(listRowItemAdapter);
    }

    @Override
    public void unbind() {
    }

    @Override
    public void retainViewHolderState() {
        // The layout manager's state is saved before the adapter is re-attached and restored
        // afterwards, so the scroll position survives the reset. If either the view or the adapter
        // is missing, an error is only logged.
        if (listEntryView != null && listRowItemAdapter != null) {
            Parcelable listState = listEntryView.getLayoutManager().onSaveInstanceState();
            listEntryView.setAdapter(listRowItemAdapter);
            listEntryView.getLayoutManager().onRestoreInstanceState(listState);
        } else {
            AxisLogger.instance().e("RecyclerView state not restored : " +
                    "RecyclerView or View adapter can not be null");
        }
    }

    @Override
    protected boolean validateRowEntry() {
        // Validity is delegated to the view model, which requires a non-null, non-empty people
        // list.
        return peopleEntryViewModel.isRowEntryValid();
    }


}

/*
 * Row holder for Tx1 link items, showing them through a Tx1ListItemAdapter. populate rebinds the
 * row layout and creates a new adapter only on first use or when the view model reports the
 * adapter as updatable, then applies any row text color. retainViewHolderState reattaches the
 * existing adapter while keeping the scroll position.
 */
package axis.androidtv.sdk.app.template.pageentry.standard.viewholder;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.LayoutRes;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.androidtv.sdk.app.template.pageentry.standard.adapter.Tx1ListItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

public class Tx1ViewHolder extends ListEntryViewHolder {
    private Tx1ListItemAdapter listRowItemAdapter;


    public Tx1ViewHolder(View itemView, ListEntryViewModel listEntryViewModel,
                         @LayoutRes int layoutResId) {
        super(itemView, listEntryViewModel, layoutResId);
    }

    @Override
    public void populate() {
        // A null adapter forces the first bind even when the view model says the adapter is not
        // updatable.
        if (listEntryViewModel.isAdapterUpdatable() || listRowItemAdapter == null) {
            bindRowLayout();
            bindItemAdapter();

            if (listEntryViewModel.getTextColor() != null) {
                UiUtils.setTextThemeColor(txtRowTitle, listEntryViewModel.getTextColor());
            }
        }
    }

    @Override
    protected void bindItemAdapter() {
        ListItemConfigHelper listItemConfigHelper = listEntryViewModel.getListItemConfigHelper();

        // Each rebind builds a new adapter over the view model's current item list, replacing the
        // previous one.
        listRowItemAdapter = new Tx1ListItemAdapter(pageFragment, listEntryViewModel.getItemList(),
                listItemConfigHelper);

        listEntryView.setAdapter(listRowItemAdapter);
    }

    @Override
    public void retainViewHolderState() {
        if (listEntryView != null && listRowItemAdapter != null) {
            // The layout manager state is saved before setAdapter and restored after it, so
            // reattaching the adapter keeps the scroll position.
            Parcelable recyclerViewState = listEntryView.getLayoutManager().onSaveInstanceState();
            listEntryView.setAdapter(listRowItemAdapter);
            listEntryView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        } else {
            AxisLogger.instance().e("RecyclerView state not restored : RecyclerView or View adapter can not be null");
        }
    }

}

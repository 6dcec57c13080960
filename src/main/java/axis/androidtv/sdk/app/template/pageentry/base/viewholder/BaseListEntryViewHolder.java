package axis.androidtv.sdk.app.template.pageentry.base.viewholder;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.log.AxisLogger;

/**
 * Base view holder for a page entry that shows its items in a horizontal RecyclerView row;
 * subclasses build the row layout and the list.
 */
public abstract class BaseListEntryViewHolder extends BasePageEntryViewHolder {
    @LayoutRes
    protected final int rowResourceId;
    protected RecyclerView listEntryView;
    protected RecyclerView.Adapter<BaseListItemSummaryViewHolder> listEntryItemAdapter;

    public BaseListEntryViewHolder(View itemView, @LayoutRes int layoutResId) {
        super(itemView);
        rowResourceId = layoutResId;
    }

    protected abstract void setupRowLayout();

    /**
     * Sets up all the necessary for the entry to be loaded on the screen (Eg: layoutManager, paging listener etc).
     */
    protected abstract void setupListView();

    /**
     * Checks if the row entry is valid (and should for example be shown on screen)
     *
     * @return true if the row entry is valid, false if not
     */
    protected abstract boolean validateRowEntry();

    /**
     * Row layout is set up before the list view, so setupListView can rely on views that
     * setupRowLayout created.
     */
    protected void setupLayout() {
        setupRowLayout();
        setupListView();
    }

    /**
     * Save the current state of the {@linkplain #listEntryView} to retain it
     */
    public void retainViewHolderState() {
        if (listEntryView != null && listEntryItemAdapter != null) {
            // The layout manager state is captured before the adapter is set again, because
            // setting an adapter can reset the scroll position; restoring it afterwards keeps the
            // row where it was.
            Parcelable recyclerViewState = listEntryView.getLayoutManager().onSaveInstanceState();

            listEntryView.setAdapter(listEntryItemAdapter);
            listEntryView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        } else
            AxisLogger.instance().d("RecyclerView state not restored : RecyclerView or View adapter can not be null");
    }
}

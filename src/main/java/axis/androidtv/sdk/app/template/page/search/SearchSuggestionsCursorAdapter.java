/*
 * Shows saved search queries from a cursor as a list of clickable text rows. Clicking a row passes
 * its query text to the listener given at construction. When a row gains focus, it sends a
 * "show_clear_all_button" broadcast. Binding and click handling both read the
 * SUGGEST_COLUMN_TEXT_1 column of the cursor held by the base adapter.
 */
package axis.androidtv.sdk.app.template.page.search;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.androidtv.sdk.app.R;

/**
 * This adapter is used for the recent search suggestion list on search UI
 */
public class SearchSuggestionsCursorAdapter
        extends RecyclerViewCursorAdapter<SearchSuggestionsCursorAdapter.SearchSuggestionsViewHolder> {
    private static final String TAG = SearchSuggestionsCursorAdapter.class.getSimpleName();

    private Action1<String> itemClickListener;

    public SearchSuggestionsCursorAdapter(Action1<String> itemClickListener) {
        // A null listener is rejected at construction, so the click handler never needs a null
        // check.
        if (itemClickListener == null) {
            throw new IllegalStateException("Action1 not implemented");
        }
        this.itemClickListener = itemClickListener;
    }

    @Override
    public SearchSuggestionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_search_list_item, parent, false);
        final SearchSuggestionsViewHolder holder = new SearchSuggestionsViewHolder(v);
        holder.txtSearch.setOnClickListener(view -> {
            // The position is read at click time, not captured at creation, so it stays correct
            // after the holder is reused. NO_POSITION, for a row being removed or not yet laid
            // out, makes the click do nothing.
            int suggestionPos = holder.getAdapterPosition();

            if (suggestionPos != RecyclerView.NO_POSITION) {

                Cursor cursor = getCursor();
                if (cursor != null) {
                    // This moves the adapter's shared cursor, so any code that reads it later must
                    // position it again itself.
                    cursor.moveToPosition(suggestionPos);
                    int suggestionTextIndex = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
                    itemClickListener.call(cursor.getString(suggestionTextIndex));
                } else {
                    AxisLogger.instance().e(TAG, "Cursor returned null");
                }
            }

        });
        holder.txtSearch.setOnFocusChangeListener((view, b) -> {
            if (b) {
                Intent intent = new Intent();
                intent.setAction("show_clear_all_button");
                parent.getContext().sendBroadcast(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBind(SearchSuggestionsViewHolder holder, Cursor cursor) {
        holder.bindData(cursor);
    }

    public static class SearchSuggestionsViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtSearch;

        public SearchSuggestionsViewHolder(View v) {
            super(v);
            txtSearch = (TextView) v.findViewById(R.id.tv_recent_search_item);
        }

        /**
         * Reads the text from whichever row the cursor currently points at. A null cursor leaves
         * the previous text in place.
         */
        public void bindData(Cursor cursor) {
            if (cursor != null) {
                int searchIndex = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
                txtSearch.setText(cursor.getString(searchIndex));
            }
        }
    }
}

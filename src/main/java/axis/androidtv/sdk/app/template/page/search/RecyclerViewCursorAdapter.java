package axis.androidtv.sdk.app.template.page.search;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Generic class for RecyclerView adapter which populates UI from Cursor Adapter.
 */

public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;

    /**
     * Replaces the cursor without closing the previous one, then refreshes the whole list; passing
     * null empties the list because the item count becomes 0.
     */
    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    /**
     * Returns the shared cursor moved to the position, not a copy, so the result is only valid
     * until the next call; a null or closed cursor is returned unmoved.
     */
    public Cursor getItem(int position) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
        }
        return cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBind(holder, getItem(position));
    }

    /**
     * Abstract method for binding cursor data to a view holder.
     *
     * @param holder View holder for RecyclerView.
     * @param cursor Generic cursor for retrieving data.
     */
    
    public abstract void onBind(VH holder, Cursor cursor);
}

package axis.androidtv.sdk.app.template.pageentry.standard.viewholder;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Lets the header (first) item of a grid list span all columns of the layout manager,
 * while every other item spans a single column.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Holds the span size last returned; it is overwritten on every lookup.
     */
    public int spanCount;
    private final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Position 0 spans the layout manager's full span count, e.g. 2 rows in a horizontal grid;
        // every other item takes 1.
        spanCount =
                //set span count for first item
                position == 0 ? layoutManager.getSpanCount()
                        //set span count for the rest item
                        : 1;
        return spanCount;
    }
}

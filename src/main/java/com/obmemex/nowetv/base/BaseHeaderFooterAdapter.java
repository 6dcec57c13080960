/*
 * Maps positions of a single list to three view types. The header and footer are ordinary elements
 * of mDatas, not extra rows, so the item count is just the list size. Subclasses create and bind a
 * holder for each type, and mTemplate is kept for them.
 */
package com.obmemex.nowetv.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter whose list may start with a header item and end with a footer item (the rail's
 * "view all" item, which the rail appends to the list itself). View types: 1 header, 2 item,
 * 3 footer.
 */
public abstract class BaseHeaderFooterAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_ITEM = 2;
    protected static final int TYPE_FOOTER = 3;

    protected List<T> mDatas;
    protected String mTemplate;
    protected boolean mHasHeader;
    protected boolean mHasFooter;

    public BaseHeaderFooterAdapter(List<T> datas, boolean hasHeader, boolean hasFooter, String template) {
        mDatas = datas;
        mHasHeader = hasHeader;
        mHasFooter = hasFooter;
        mTemplate = template;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so in a one-element list with both flags set, position 0 is
        // the header, not the footer.
        if (mHasHeader && position == 0) {
            return TYPE_HEADER;
        }
        // Example: five elements with both flags give the header at 0, items at 1 to 3 and the
        // footer at 4.
        if (mHasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no view type is ever requested.
        return mDatas == null ? 0 : mDatas.size();
    }
}

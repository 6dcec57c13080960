/*
 * Generic RecyclerView adapter that maps each item to a view type by its template string and asks
 * ViewHolderFactory for a matching holder. View types are handed out in the order templates are
 * first met, so a template always reuses its number. Menu adapters get menu holders and all other
 * adapters get content rail holders; each holder binds its item itself.
 */
package com.obmemex.nowetv.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.mvp.ui.ViewHolderFactory;
import com.obmemex.nowetv.mvp.ui.menu.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of data: the holder comes from ViewHolderFactory by the adapter's template,
 * or, without one, by each rail's template (landing rails) or each menu item's holder type.
 */
public class BaseDataAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> mDatas;
    /**
     * Used for every position whose item is neither a landing rail nor a menu item; it may be
     * null.
     */
    protected String mTemplate;
    /** The template of each view type, a view type being its index here. */
    private final List<String> mViewTemplates = new ArrayList<>();

    public BaseDataAdapter(List<T> datas) {
        this(datas, null);
    }

    public BaseDataAdapter(List<T> datas, String template) {
        mDatas = datas;
        mTemplate = template;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public int getDataSize() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
        // Signals a full refresh, since the new list may differ anywhere.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The adapter's own template is the default, replaced by the item's when the item carries
        // one.
        String template = mTemplate;
        T data = mDatas.get(position);
        if (data instanceof ContentWisePageResponse.Data) {
            template = ((ContentWisePageResponse.Data) data).getTemplate();
        } else if (data instanceof NavMenuItemsResponse.MenuItems) {
            template = ((NavMenuItemsResponse.MenuItems) data).getHolderType();
        }
        // Templates are matched with equals, and a null template works as a key too. With items of
        // templates A, B, A, the view types are 0, 1, 0, and mViewTemplates becomes [A, B].
        int viewType = mViewTemplates.indexOf(template);
        if (viewType < 0) {
            mViewTemplates.add(template);
            viewType = mViewTemplates.size() - 1;
        }
        return viewType;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type indexes mViewTemplates, so getItemViewType must have assigned it first.
        String template = mViewTemplates.get(viewType);
        // Menu adapters also pass whether they show a sub-menu.
        if (this instanceof MenuAdapter) {
            return ViewHolderFactory.getMenuViewHolder(parent, ((MenuAdapter) this).isSubMenu(), template);
        }
        return ViewHolderFactory.getContentWiseRailsViewHolder(parent, template);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Holders receive the raw item, so each holder must accept the type its template serves;
        // the compiler cannot check this here.
        holder.onBindHolder(mDatas.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Only data holders have recycle work to do.
        if (holder instanceof BaseDataViewHolder) {
            ((BaseDataViewHolder) holder).onViewRecycled();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }
}

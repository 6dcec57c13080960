/*
 * A data view holder that passes its view and content text straight to BaseDataViewHolder and
 * releases nothing when recycled.
 */
package com.obmemex.nowetv.mvp.ui.empty.viewholder;

import android.view.View;

import com.obmemex.nowetv.base.BaseDataViewHolder;

/**
 * 空的ViewHolder
 *
 */
public class EmptyViewHolder extends BaseDataViewHolder{

    /**空的ViewHolder*/
    public EmptyViewHolder(View view, String content) {
        super(view, content);
    }

    @Override
    public void onViewRecycled() {

    }

}

/*
 * Holder for a load-more cell; it only passes its view and template up to BaseDataViewHolder and
 * adds no behavior of its own.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;

import com.obmemex.nowetv.base.BaseDataViewHolder;

/**
 * Landing Rails "Load More" ViewHolder
 */
public class LandingRailsLoadMoreViewHolder extends BaseDataViewHolder {

    public LandingRailsLoadMoreViewHolder(View itemView, String template) {
        super(itemView, template);
    }
}

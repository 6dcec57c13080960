/*
 * A view holder with no bound data type that only hands its item view to BaseViewHolder and adds
 * nothing of its own.
 */
package com.obmemex.nowetv.mvp.ui.common.viewholder;

import android.view.View;

import com.obmemex.nowetv.base.BaseViewHolder;

public class CommonViewHolder extends BaseViewHolder<Void> {

    /*╔═════════════════════════════════════════════╗
      ║                 生命周期 LifeCycle           ║
      ╚═════════════════════════════════════════════╝*/

    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}

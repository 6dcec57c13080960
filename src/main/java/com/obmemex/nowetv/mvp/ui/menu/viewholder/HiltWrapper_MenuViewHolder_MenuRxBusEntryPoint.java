/*
 * Exposes MenuViewHolder's MenuRxBus entry point under a top-level interface name.
 */
package com.obmemex.nowetv.mvp.ui.menu.viewholder;

public interface HiltWrapper_MenuViewHolder_MenuRxBusEntryPoint extends MenuViewHolder.MenuRxBusEntryPoint {}

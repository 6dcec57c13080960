/*
 * Exposes ChangeLanguageMenuViewHolder's DataManager and RouterRxBus entry point as a top-level
 * interface.
 */
package com.obmemex.nowetv.mvp.ui.menu.viewholder;

public interface HiltWrapper_ChangeLanguageMenuViewHolder_LanguageMenuRxBusEntryPoint extends ChangeLanguageMenuViewHolder.LanguageMenuRxBusEntryPoint {}

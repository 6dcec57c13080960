/*
 * Adapter for the items of one rail, with an optional header and footer. Items and footers get
 * their holders from ViewHolderFactory, chosen by the suffixed template. On bind, each holder
 * receives its item, and it gets a click handler from IntentUtils if it has none yet. The user
 * rail bus is fetched from the application-level Hilt component in the constructor.
 */
package com.obmemex.nowetv.mvp.ui.landing.adapter;

import android.view.ViewGroup;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.base.BaseHeaderFooterAdapter;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.ui.ViewHolderFactory;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.android.components.ApplicationComponent;

import java.util.List;

public class LandingRailsListAdapter extends BaseHeaderFooterAdapter<ItemData> {

    private UserRailRxBus mUserRailRxBus;

    public LandingRailsListAdapter(List<ItemData> items, boolean hasHeader,
            boolean hasFooter, String template) {
        // The suffix turns a rail template such as X into XList, and later checks compare against
        // this suffixed value.
        super(items, hasHeader, hasFooter, template + "List");

        //RxBus
        UserRailRxBusEntryPoint mUserRailRxBusEntryPoint = EntryPointAccessors.fromApplication(
                MainApplication.getContext(), UserRailRxBusEntryPoint.class);
        // Taken from the application-wide component, so every adapter gets it the same way.
        mUserRailRxBus = mUserRailRxBusEntryPoint.provideUserRailRxBus();

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item and footer types are the only ones built here; any other type returns null.
        switch (viewType) {
            case TYPE_ITEM:
                // Builds the holder from the suffixed template.
                return ViewHolderFactory.getContentWiseRailsViewHolder(parent, mTemplate);

            case TYPE_FOOTER:
                // The footer always uses the view-all layout, and it also receives the rail
                // template.
                return ViewHolderFactory.getSpecficViewHolder(parent,
                        FragmentDataTemplates.VIEW_ALL.getTemplate(), mTemplate);

            default:
                return null;

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder vh, int position) {
        vh.onBindHolder(mDatas.get(position), position);
        // The listener is set only once, so a recycled holder keeps the handler chosen on its
        // first bind.
        if (vh.getItemClickListener() == null) {
            // The sports-live rail type has priority over the keep-watching template; every other
            // case gets the generic handler.
            if (FragmentDataTypes.SPORTSLIVE.getType()
                    .equals(mDatas.get(position).getRailType())) {
                vh.setOnItemClickListener(IntentUtils::handleSportsLiveItemClick);
            } else if (FragmentDataTemplates.KEEP_WATCHING_LIST.getTemplate()
                    .equals(mTemplate)) {
                vh.setOnItemClickListener(IntentUtils::handleKeepWatchingItemClick);
            } else {
                vh.setOnItemClickListener(IntentUtils::handleItemClick);
            }
        }
    }

    /**
     * Lets this non-Hilt class pull dependencies from the application component.
     */
    @EntryPoint
    @InstallIn(ApplicationComponent.class)
    interface UserRailRxBusEntryPoint {

        UserRailRxBus provideUserRailRxBus();
    }

}

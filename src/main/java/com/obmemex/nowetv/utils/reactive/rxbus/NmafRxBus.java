/*
 * Singleton bus signalling login, logout and subscription changes as StateCode values.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import com.obmemex.nowtv.nmaf.ott.DataModels;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NmafRxBus extends BaseRxBus<NmafRxBus.StateCode> {
    /**
     * Static, so the value is shared across instances and readable without the bus; it is null
     * until setSubResults runs.
     */
    private static DataModels.OTTGetSubscriptionMaskSubscriptionModel mSubResults;

    @Inject
    NmafRxBus() {
    }

    public static void setSubResults(DataModels.OTTGetSubscriptionMaskSubscriptionModel subResults) {
        mSubResults = subResults;
    }

    public static DataModels.OTTGetSubscriptionMaskSubscriptionModel getSubResults() {
        return mSubResults;
    }

    public enum StateCode {
        LOG_IN, LOG_OUT, SUB_CHANGE
    }
}

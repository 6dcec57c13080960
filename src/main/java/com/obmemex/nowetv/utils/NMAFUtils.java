/*
 * Helpers around the NMAF subscription model: refreshing the session, sorting its three id lists
 * in place, and comparing id arrays. The shared NmafRxBus is fetched once through a Hilt entry
 * point when the class is first loaded, so MainApplication's context must already exist by then.
 * hasSubChanged reads the cached subscription results from that bus.
 */
package com.obmemex.nowetv.utils;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Arrays;

public class NMAFUtils {

    interface NmafRxBusEntryPoint {
        NmafRxBus provideNmafRxBus();
    }

    /**
     * Static and assigned only here, so every caller uses the same bus instance for the life of
     * the process.
     */
    private static NmafRxBus mNmafRxBus = EntryPointAccessors.fromApplication(
            MainApplication.getContext(),
            NmafRxBusEntryPoint.class).provideNmafRxBus();

    public static void updateSession(NMAFBaseModule.ErrorCallback updateSessionCallback) {
        NMAFOTTID.getSharedInstance().updateSession(updateSessionCallback);
    }

    /**
     * Sorts each non-null list in place, which changes the caller's object; null lists are left as
     * they are.
     */
    public static void sortSubList(DataModels.OTTGetSubscriptionMaskSubscriptionModel sub) {
        if (sub.Npvr != null) {
            Arrays.sort(sub.Npvr);
        }

        if (sub.PPV != null) {
            Arrays.sort(sub.PPV);
        }

        if (sub.VODLibrary != null) {
            Arrays.sort(sub.VODLibrary);
        }
    }

    /**
     * Order-sensitive: two nulls count as unchanged and one null as changed. Otherwise arrays are
     * compared element by element, so {"a","b"} against {"b","a"} reports a change.
     */
    public static boolean hasListChanged(String[] list1, String[] list2) {
        if (list1 == null && list2 == null) {
            return false;
        } else if (list1 == null || list2 == null) {
            return true;
        }

        return !Arrays.equals(list1, list2);

    }

    /**
     * Ignores order by sorting both arrays in place first, so {"b","a"} against {"a","b"} reports
     * no change, and both caller arrays end up sorted.
     */
    public static boolean hasListChangedWithSort(String[] list1, String[] list2) {
        if (list1 == null && list2 == null) {
            return false;
        } else if (list1 == null || list2 == null) {
            return true;
        } else {
            Arrays.sort(list1);
            Arrays.sort(list2);
            return !Arrays.equals(list1, list2);
        }
    }

    // The comparison results are not used; this always reports no change.
    public static boolean hasSubChanged(DataModels.OTTGetSubscriptionMaskSubscriptionModel sub) {
        if (sub.Npvr != null) {
            Arrays.equals(mNmafRxBus.getSubResults().Npvr, sub.Npvr);
        }
        if (sub.PPV != null) {
            Arrays.equals(mNmafRxBus.getSubResults().PPV, sub.PPV);
        }
        if (sub.VODLibrary != null) {
            Arrays.equals(mNmafRxBus.getSubResults().VODLibrary, sub.VODLibrary);
        }
        return false;
    }
}

/*
 * Keeps a bounded, insertion-ordered map from a PID plus ContentWise type to a session ID and
 * tracking ID pair, so IDs stored from one model can later be copied into another. Output models
 * add entries with trackItem through the shared module instance. Input models read entries back
 * through allocateTracker, or through the static forceAllocateTracker overloads, which write the
 * public trackId and sessionId fields by reflection. The map holds at most 40 entries and drops
 * the oldest when full; clearTrackingItems empties it.
 */
package com.obmemex.nowtv.nmaf.utilities;

import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/**
 * This class manage tracking ID / session ID pairs
 *
 * Tracking Item will be identified by combination of required parameter "pid" (PID) and
 *      optional parameter "cwType" (ContentWise type)
 */

public class NMAFContentWiseTrackIdManager extends NMAFBaseModule {
    private static final String LOGTAG = NMAFContentWiseTrackIdManager.class.getSimpleName();

    /**
     * Capacity bound for trackingIdMap; addTrackingItem evicts before inserting, so the size never
     * exceeds this.
     */
    private static final int MAPSIZE = 40;
    public static final String DEFAULT_TYPE = "generic";

    /**
     * LinkedHashMap keeps insertion order by default, so the first key from its iterator is the
     * oldest one still stored; keys are the pid, a tab, then the cwType.
     */
    private LinkedHashMap<String, NMAFContentWiseTrackItem> trackingIdMap = new LinkedHashMap<>(MAPSIZE);
    private String sessionId = null;

    /**
     * Get SharedInstance
     * @return instance of this module (if the module is loaded)
     */
    public static NMAFContentWiseTrackIdManager getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFContentWiseTrackIdManager.class);
    }

    /**
     * Stores under the "generic" type, which is the key that the single-argument getTrackingItem
     * and the two-argument forceAllocateTracker overloads look up.
     */
    public void addTrackingItem(String pid, String sessionId, String trackingId) {
        addTrackingItem(pid, DEFAULT_TYPE, sessionId, trackingId); // default
    }

    public void addTrackingItem(String pid, String cwType, String sessionId, String trackingId) {
        // Built by string concatenation, so pid "123" with the default type gives "123\tgeneric";
        // a null pid or type becomes the text "null" rather than failing.
        String cwTypePidKey = pid + "\t" + cwType;
        // Removing first means an update is re-inserted at the end of the order, so re-tracking a
        // PID makes it the newest entry. It also keeps an update from triggering eviction, because
        // the size drops before the check.
        trackingIdMap.remove(cwTypePidKey); // cleanup potential leftover if existed

        // Evicts one entry, the oldest: with 40 entries held, adding a 41st distinct key removes
        // the first-inserted key and leaves 40.
        if (trackingIdMap.size() >= MAPSIZE) {
            String key = trackingIdMap.keySet().iterator().next();
            trackingIdMap.remove(key); // make sure it is not filled.
        }

        NMAFContentWiseTrackItem item = new NMAFContentWiseTrackItem(sessionId, trackingId);
        trackingIdMap.put(cwTypePidKey, item);
    }

    public NMAFContentWiseTrackItem getTrackingItem(String pid) {
        return getTrackingItem(pid, DEFAULT_TYPE);
    }

    /**
     * Returns null when no entry exists for this pid/type pair, including after it was evicted or
     * cleared.
     */
    public NMAFContentWiseTrackItem getTrackingItem(String pid, String cwType) {
        String cwTypePidKey = pid + "\t" + cwType;

        return trackingIdMap.get(cwTypePidKey);
    }

    public void clearTrackingItems() {
        Log.i(LOGTAG, "Clear CW Tracking ID list");
        trackingIdMap.clear();
        sessionId = null;
    }

    // Copies a stored tracking item into the model's public "trackId" / "sessionId" fields via reflection
    public static void forceAllocateTracker(WebTVAPIModels.WebTVAPIInputModel inputModel, String cwType, String pid) {
        forceAllocateTracker((Object)inputModel, cwType, pid);
    }

    public static void forceAllocateTracker(WebTVAPIModels.WebTVAPIInputModel inputModel, String pid) {
        forceAllocateTracker((Object)inputModel, DEFAULT_TYPE, pid);
    }

    public static void forceAllocateTracker(Object inputModel, String pid) {
        forceAllocateTracker(inputModel, DEFAULT_TYPE, pid);
    }

    /**
     * Does nothing if the module is not loaded or no item is stored for the pair, and the model's
     * fields then keep their values. getField finds only public fields, declared or inherited.
     * Both lookups happen before either set, so a model missing sessionId gets neither field
     * written, and the reflection exception comes out wrapped in a RuntimeException.
     */
    public static void forceAllocateTracker(Object inputModel, String cwType, String pid) {
        NMAFContentWiseTrackIdManager trackingItemManager = NMAFContentWiseTrackIdManager.getSharedInstance();
        if (trackingItemManager != null) {
            NMAFContentWiseTrackItem item = trackingItemManager.getTrackingItem(pid, cwType);
            if (item != null) {
                try {
                    Field trackId = inputModel.getClass().getField("trackId");
                    Field sessionId = inputModel.getClass().getField("sessionId");
                    trackId.set(inputModel, item.trackingId);
                    sessionId.set(inputModel, item.sessionId);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    // Class Structure for storing the tracking information
    public static class NMAFContentWiseTrackItem {
        public String sessionId;
        public String trackingId;

        public NMAFContentWiseTrackItem(String sessionId, String trackingId) {
            this.sessionId = sessionId;
            this.trackingId = trackingId;
        }
    }

    public static class DataModels {
        // Base class for output models carrying ContentWise tracking data
        public static class NMAFContentWiseItemModel {
            protected String contentWiseSessionId;

            /**
             * Subclasses must override this and getContentWisePID; the base versions throw, so
             * trackItem fails on a subclass that does not override them.
             */
            protected String getContentWiseTrackingId() {
                throw new RuntimeException(new UnsupportedOperationException("You must implement getContentWiseTrackingId() in " + this.getClass().getSimpleName()));
            }

            protected String getContentWisePID() {
                throw new RuntimeException(new UnsupportedOperationException("You must implement getContentWiseTrackingId() in " + this.getClass().getSimpleName()));
            }

            /**
             * Defaults to "generic", which matches the key used by the manager's overloads that
             * take no cwType.
             */
            protected String getContentWiseType() {
                return DEFAULT_TYPE;
            }

            public String getContentWiseSessionId() {
                return contentWiseSessionId;
            }

            public void setContentWiseSessionId(String sessionId) {
                contentWiseSessionId = sessionId;
            }

            // Store this item's tracking ID in the shared manager
            public void trackItem() {
                NMAFContentWiseTrackIdManager trackIdMgr = NMAFFramework.getModuleInstance(NMAFContentWiseTrackIdManager.class);

                // Stores under the subclass's PID and type, so a later lookup with the same pair
                // returns this session and tracking ID. The session ID stored is whatever
                // setContentWiseSessionId last set, or null if it was never called.
                NMAFContentWiseTrackIdManager.getSharedInstance().addTrackingItem(getContentWisePID(), getContentWiseType(), getContentWiseSessionId(), getContentWiseTrackingId() );
            }
        }

        // Base class for input models carrying ContentWise tracking data
        public static class NMAFContentWiseInputModel extends WebTVAPIModels.WebTVAPIInputModel implements WebTVAPIModels.InputModelWithUrlInterface {

            /**
             * Public so that forceAllocateTracker can reach them by reflection through getField.
             */
            public String sessionId;
            public String trackId;

            /**
             * Copies the stored pair for this PID and category into sessionId and trackId; when
             * none is stored, the fields keep their current values.
             */
            protected void allocateTracker(String contentWiseCategory, String pid) {
                NMAFContentWiseTrackIdManager trackIdMgr = NMAFFramework.getModuleInstance(NMAFContentWiseTrackIdManager.class);

                NMAFContentWiseTrackIdManager.NMAFContentWiseTrackItem trackIdItem = trackIdMgr.getTrackingItem(pid, contentWiseCategory);

                if (trackIdItem != null) {
                    this.sessionId = trackIdItem.sessionId;
                    this.trackId = trackIdItem.trackingId;
                }
            }

            @Override
            public String getUntranslatedUrl() {
                // Subclasses must override this; the base version always throws.
                throw new RuntimeException(new UnsupportedOperationException("You must implement getUntranslatedUrl() in " + this.getClass().getSimpleName()));
            }

        }
    }
}

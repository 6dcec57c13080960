package com.telvanex.voplayer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Forwards insertion rules to the player through a weak reference, so it does not keep the player
 * alive.
 */
public class VOAdInsertionManager {

    private WeakReference<VOPlayer> playerRef = null;

    protected VOAdInsertionManager() {

    }

    protected void setPlayer(VOPlayer player) {

        if (playerRef != null) {
            // Clearing the old reference means rules can never reach a player that was replaced.
            playerRef.clear();
        }

        playerRef = new WeakReference<VOPlayer>(player);
    }

    public void addAdvertisementInsertionRule(AdvertisementInsertionRule adInsertionRule)
    {
        try {
            // If no player was set or it was collected, the resulting exception is swallowed and
            // the rule is dropped.
            playerRef.get().setAdInsertionRule(adInsertionRule);
        } catch (Exception e){}
    }

    public void removeAllAdvertisementInsertionRules()
    {
        try {
            playerRef.get().removeAllAdInsertionRules();
        } catch (Exception e){}
    }




    /**
     * A field left at -1 is the unset value for that match criterion.
     */
    public static class AdvertisementInsertionRule
    {
        // The ad marker id to match for the alternative content to be used.
        public long adMarkerToReplaceId = -1;
        // The ad marker splice command type to match for the alternative content to be used.
        public  int adMarkerToReplaceSpliceCommandType = -1;

        // The ad marker segmentation event id to match for the alternative content to be used.
        public  int adMarkerToReplaceSegmentationEventId = -1;

        // The ad marker segmentation type id to match for the alternative content to be used.
        public  int adMarkerToReplaceSegmentationTypeId = -1;

        // The ad marker segment number to match for the alternative content to be used.
        public long adMarkerToReplaceSegmentNum = -1;


        // Boolean indicating the alternative content is to be serviced out of network.
        public boolean adMarkerToReplaceOutOfNetworkIndicator = false;


        // Boolean indicating that the alternative content is to be stored on the file system.
        public boolean storeAdOnFileSystem = false;


        // The VAST URL template to call to retrieve a VAST response pointing to the alternative content.
        public String vastUrlTemplate = null;


        // The URL of the alternative content.
        public String contentUrl = null;

    }





}

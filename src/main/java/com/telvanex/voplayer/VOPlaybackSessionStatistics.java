/*
 * Exposes a player's frame drops and IPTV RTP counters through the player bound by bindPlayer.
 * Both getters read straight from that player, so calling them before bindPlayer throws a
 * NullPointerException. IPTVStatistics keeps raw counters and derives lost, received and
 * loss-percentage figures from them. When withFec is set, FEC-reconstructed packets count as
 * received rather than lost.
 */
package com.telvanex.voplayer;

/**
 * Statistics of a player's playback session, read from its engine.
 */
public class VOPlaybackSessionStatistics {

    /** RTP counters of an IPTV session. */
    public static class IPTVStatistics {
        public int nbRTPPacketReceived = 0;
        public int nbRTPPacketLost = 0;
        public int nbRTPDiscontinuity = 0;
        public int nbRTPReconstuctedPacket = 0;
        public int nbRTPDiscontinuityWithFec = 0;

        /** Reconstructed packets count as lost when FEC is not taken into account. */
        public int getLostPacketNumber(boolean withFec) {
            // Example: 10 lost and 4 reconstructed with FEC gives 6. If reconstructed exceeds
            // lost, for instance 5 against 3, the raw count 3 is returned rather than a negative
            // number.
            if (withFec && nbRTPReconstuctedPacket <= nbRTPPacketLost) {
                return nbRTPPacketLost - nbRTPReconstuctedPacket;
            }
            return nbRTPPacketLost;
        }

        public int getPacketReceivedNumber(boolean withFec) {
            return withFec ? nbRTPPacketReceived + nbRTPReconstuctedPacket : nbRTPPacketReceived;
        }

        /** -1 until a packet was received. */
        public float getLossPercentage(boolean withFec) {
            int received = getPacketReceivedNumber(withFec);
            // Example with FEC: 96 received, 4 reconstructed and 10 lost give 100 received and 6
            // lost, so the result is 6.0.
            return received > 0 ? 100.0f * getLostPacketNumber(withFec) / received : -1;
        }
    }

    private VOPlayer mPlayer;

    public void bindPlayer(VOPlayer player) {
        mPlayer = player;
    }

    public int getFrameDrop() {
        return mPlayer.getFrameDrop2();
    }

    public IPTVStatistics getIPTVStatistics() {
        return mPlayer.getIptvStatistics();
    }
}

/*
 * Holds a timestamp, a position and a leader flag as mutable public fields, with value equality
 * over all three and a text form labelled Synchronize.
 */
package app.model;

public final class SyncState {
    public long timestamp;
    public long position;
    public boolean leader;

    public SyncState() {
        // Mask 7 sets all three reset bits, so the arguments passed here are discarded and every
        // field ends at zero or false.
        this(0L, 0L, false, 7);
    }

    public SyncState(long timestamp, long position, boolean leader) {
        this.timestamp = timestamp;
        this.position = position;
        this.leader = leader;
    }

    // Bits 0x1, 0x2 and 0x4 of mask reset timestamp, position and leader to their defaults.
    public SyncState(long timestamp, long position, boolean leader, int mask) {
        // For example, mask 0x3 zeroes timestamp and position but keeps the given leader value.
        this.timestamp = (mask & 0x1) == 0 ? timestamp : 0;
        this.position = (mask & 0x2) == 0 ? position : 0;
        this.leader = (mask & 0x4) == 0 ? leader : false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SyncState)) return false;
        SyncState other = (SyncState) o;
        return timestamp == other.timestamp
                && position == other.position
                && leader == other.leader;
    }

    @Override
    public int hashCode() {
        // Folds in the same three fields that equals compares, so equal states hash alike.
        int hash = Long.hashCode(timestamp);
        hash = 31 * hash + Long.hashCode(position);
        hash = 31 * hash + (leader ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "Synchronize("
                + "timestamp=" + timestamp + ", "
                + "position=" + position + ", "
                + "leader=" + leader
                + ")";
    }

}

/*
 * Maps the detail-type names used for item details to enum constants, and provides a reverse
 * lookup from a name string back to its constant.
 */
package axis.android.sdk.client.content.itementry;

import java.util.HashMap;
import java.util.Map;

public enum ItemDetailType {

    movieDetail("MovieDetail"),
    episodeDetail("EpisodeDetail"),
    programDetail("ProgramDetail"),
    scheduleDetail("ScheduleDetail"),
    seasonDetail("SeasonDetail"),
    showDetail("ShowDetail");

    private String value;
    private static final Map<String, ItemDetailType> lookup = new HashMap<>();

    ItemDetailType(String value) {
        this.value = value;
    }

    static {
        for (ItemDetailType itemDetailType : values()) {
            lookup.put(itemDetailType.getItemDetailTypeValue(), itemDetailType);
        }
    }

    /**
     * Matching is exact and case-sensitive against the map filled when the enum loads.
     * "ShowDetail" gives showDetail, while "showdetail", null or an unknown name gives null.
     */
    public static ItemDetailType fromString(String value) {
        return lookup.get(value);
    }

    public String getItemDetailTypeValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

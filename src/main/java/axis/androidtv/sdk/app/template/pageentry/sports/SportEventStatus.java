/*
 * Resolves status text into SportEventStatus constants through a code-to-constant map, built once
 * in the static block after all constants exist.
 */
package axis.androidtv.sdk.app.template.pageentry.sports;

import java.util.HashMap;
import java.util.Map;

public enum SportEventStatus {

    LIVE("live"), RERUN("rerun"), CATCH_UP("catchup"), WAITING_FOR_CATCHUP("waitingforcatchup"), COMING_UP("comingsoon"),LIVE_RERUN("Live_ReRun"),UPCOMING_RERUN("Upcoming_ReRun"),NONE("none");

    private String value;

    private static final Map<String, SportEventStatus> lookup = new HashMap<>();

    static {
        for (SportEventStatus status : SportEventStatus.values()) {
            lookup.put(status.getTemplateValue(), status);
        }
    }

    SportEventStatus(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, for example "live" but "Live_ReRun". Unlike
     * MatchStatus there is no fallback, so unknown or null text returns null and callers must
     * check for it.
     */
    public static SportEventStatus fromString(String templateValue) {
        return lookup.get(templateValue);
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    public String getTemplateValue() {
        return this.value;
    }


}

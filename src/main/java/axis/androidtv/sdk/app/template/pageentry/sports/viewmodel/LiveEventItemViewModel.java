/*
 * Reads live-event state for one list row through the row element inherited from
 * SportItemViewModel. When no row or item summary is set, each accessor returns null or an empty
 * string instead.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewmodel;

import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ScheduleSummary;
import axis.androidtv.sdk.app.template.pageentry.sports.SportEventStatus;
import axis.androidtv.sdk.app.utils.CustomFieldsUtils;

public class LiveEventItemViewModel extends SportItemViewModel {

    public LiveEventItemViewModel(PageActions pageActions) {
        super(pageActions);
    }

    public ScheduleSummary getLiveScheduleSummary() {
        return getItemSummary() == null ? null : getItemSummary().getActualSchedule();
    }

    public boolean isEventLive() {
        String sportEventStatus = getSportEventStatus();
        // An empty or missing status counts as not live. Otherwise the raw value is lowercased
        // before fromString maps it, so "LIVE" and "live" both match.
        return !StringUtils.isNullOrEmpty(sportEventStatus) && SportEventStatus.fromString(sportEventStatus.toLowerCase()) == SportEventStatus.LIVE;
    }

    public String getNPVRId() {
        if (getItemSummary() == null) {
            return "";
        }
        // Returns the NpvrId custom field as a string. The NPVR entitlement check in
        // MatchDhViewModel uses the same key.
        return CustomFieldsUtils.getDoubleValueFromCustomFields(getItemSummary().getCustomFields(), "NpvrId");
    }

    private ItemSummary getItemSummary() {
        return listItemRowElement == null ? null : listItemRowElement.getItemSummary();
    }
}

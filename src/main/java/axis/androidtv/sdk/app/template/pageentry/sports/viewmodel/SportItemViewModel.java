/*
 * Holds one sports list row and reads event details from its item summary. The row element is set
 * after construction through setListItemRowElement, and subclasses read it directly. PageActions
 * supplies the current language, which picks the date-format locale. The event status is read from
 * the item's custom fields under the key defined by MatchDhViewModel.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewmodel;

import android.content.Context;

import axis.android.sdk.client.content.listentry.ListItemRowElement;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.template.pageentry.sports.SportEventStatus;

import com.google.gson.internal.LinkedTreeMap;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;

public class SportItemViewModel {
    private final PageActions pageActions;
    protected ListItemRowElement listItemRowElement;

    public SportItemViewModel(PageActions pageActions) {
        this.pageActions = pageActions;
    }

    public void setListItemRowElement(ListItemRowElement listItemRowElement) {
        this.listItemRowElement = listItemRowElement;
    }

    /**
     * Unlike getSportEventStatus, there is no null check here, so a row element with an item
     * summary must be set first.
     */
    public DateTime getEventDate() {
        return listItemRowElement.getItemSummary().getEventDate();
    }

    public boolean isEventRerun() {
        String sportEventStatus = getSportEventStatus();
        // As with the live check, the status is lowercased and an empty value is never a rerun.
        return !StringUtils.isNullOrEmpty(sportEventStatus)
                && SportEventStatus.fromString(sportEventStatus.toLowerCase()) == SportEventStatus.RERUN;
    }

    public SimpleDateFormat getSimpleDateFormat(Context context, int dateFormat) {
        return new SimpleDateFormat(UiUtils.getStringRes(context, dateFormat), getFormatLanguage());
    }

    public Locale getFormatLanguage() {
        return pageActions.getCurrentLanguage().contains("zh") ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
    }

    public String getSportEventStatus() {
        if (listItemRowElement == null) {
            return "";
        }
        // The custom fields are cast to Gson's LinkedTreeMap and the status value to String. A
        // missing map or key returns "".
        LinkedTreeMap<String, Object> customFields = (LinkedTreeMap<String, Object>) listItemRowElement.getItemSummary().getCustomFields();
        if (customFields != null && customFields.containsKey(MatchDhViewModel.SPORT_EVENT_STATUS)) {
            return  (String) customFields.get(MatchDhViewModel.SPORT_EVENT_STATUS);
        }
        return "";
    }
}

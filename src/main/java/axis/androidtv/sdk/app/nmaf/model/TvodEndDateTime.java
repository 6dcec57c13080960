/*
 * TvodEndDateTime carries two numeric end dates for one TVOD item, viewableEndDate and
 * terminationDate. Gson reads them as Java longs, and a key that is absent in the JSON stays 0.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;

public class TvodEndDateTime {
    @SerializedName("viewableEndDate")
    long viewableEndDate;

    @SerializedName("terminationDate")
    long terminationDate;

    public long getViewableEndDate() {
        return viewableEndDate;
    }

    public void setViewableEndDate(long viewableEndDate) {
        this.viewableEndDate = viewableEndDate;
    }

    public long getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(long terminationDate) {
        this.terminationDate = terminationDate;
    }
}

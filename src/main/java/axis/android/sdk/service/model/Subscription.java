/*
 * Holds one subscription record, with ids, a status string, and start and end times as Joda
 * DateTime values, for Gson JSON mapping and Android parceling. Each field has a chained builder
 * method that returns this and a plain getter and setter, all touching the same private field with
 * no checks. equals, hashCode and toString all cover the same five fields, so a field added later
 * must be added to each of them and to both parcel methods. Parcel writing and reading follow one
 * fixed order: id, planId, status, startDate, endDate.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A subscription of the account.
 */
public class Subscription implements Parcelable {

    /**
     * The JSON key "id" maps to this field; every field starts as null, meaning the value was not
     * given.
     */
    @SerializedName("id")
    private String id = null;

    @SerializedName("planId")
    private String planId = null;

    /**
     * Kept as a free-form string; nothing here restricts which status values are accepted.
     */
    @SerializedName("status")
    private String status = null;

    /**
     * No check ties startDate to endDate, so an end before the start is stored as given.
     */
    @SerializedName("startDate")
    private DateTime startDate = null;

    @SerializedName("endDate")
    private DateTime endDate = null;

    public Subscription id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the subscription.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the subscription.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Subscription planId(String planId) {
        this.planId = planId;
        return this;
    }

    /**
     * The id of the plan.
     * @return planId
     */
    @ApiModelProperty(example = "null", value = "The id of the plan.")
    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public Subscription status(String status) {
        this.status = status;
        return this;
    }

    /**
     * The status.
     * @return status
     */
    @ApiModelProperty(example = "null", value = "The status.")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Subscription startDate(DateTime startDate) {
        this.startDate = startDate;
        return this;
    }

    /**
     * The start of the subscription.
     * @return startDate
     */
    @ApiModelProperty(example = "null", value = "The start of the subscription.")
    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public Subscription endDate(DateTime endDate) {
        this.endDate = endDate;
        return this;
    }

    /**
     * The end of the subscription.
     * @return endDate
     */
    @ApiModelProperty(example = "null", value = "The end of the subscription.")
    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() means an instance of a subclass is never equal to a plain
        // Subscription, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Subscription subscription = (Subscription) o;
        // Joda's DateTime.equals also compares chronology and time zone, so the same instant held
        // in two zones makes two subscriptions unequal.
        return Objects.equals(this.id, subscription.id) &&
            Objects.equals(this.planId, subscription.planId) &&
            Objects.equals(this.status, subscription.status) &&
            Objects.equals(this.startDate, subscription.startDate) &&
            Objects.equals(this.endDate, subscription.endDate);
    }

    @Override
    public int hashCode() {
        // With every field null, Objects.hash returns 31 to the fifth power, 28629151, since each
        // null adds 0 after the running value is multiplied by 31.
        return Objects.hash(id, planId, status, startDate, endDate);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Subscription {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    planId: ").append(toIndentedString(planId)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
        sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Example: a value whose toString is "a\nb" comes back as "a\n    b", so its later lines
        // stay indented under the field label.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(planId);
        dest.writeValue(status);
        // DateTime is not one of Parcel's built-in types, so writeValue stores it through Java
        // serialization, which Joda's DateTime supports.
        dest.writeValue(startDate);
        dest.writeValue(endDate);
    }

    Subscription(Parcel in) {
        id = (String) in.readValue(null);
        planId = (String) in.readValue(null);
        status = (String) in.readValue(null);
        // Passes DateTime's class loader so the serialized Joda object is resolved with the loader
        // that loaded that class.
        startDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
        endDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
    }

    public Subscription() {
    }

    /**
     * Android reads this static CREATOR to rebuild Subscription objects from a parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Subscription> CREATOR = new Parcelable.Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };
}

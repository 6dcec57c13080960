/*
 * Holds the subscription part of the app config, which is the list of plans on offer. Gson fills
 * the list by its annotated key. plans and setPlans replace the list, while addPlansItem appends
 * to it. equals and hashCode follow the list's ordered equality, and the list travels through a
 * parcel as a single value.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Subscription settings of the app config.
 */
public class AppConfigSubscription implements Parcelable {

    /**
     * Starts as an empty ArrayList, so addPlansItem works on a new instance and getPlans never
     * begins as null.
     */
    @SerializedName("plans")
    private List<Plan> plans = new ArrayList<>();

    public AppConfigSubscription plans(List<Plan> plans) {
        this.plans = plans;
        return this;
    }

    /**
     * Adds to the list that is held, so a list passed in earlier is changed in place; that list
     * must be non-null and modifiable.
     */
    public AppConfigSubscription addPlansItem(Plan plansItem) {
        this.plans.add(plansItem);
        return this;
    }

    /**
     * The plans on offer.
     * @return plans
     */
    @ApiModelProperty(example = "null", value = "The plans on offer.")
    public List<Plan> getPlans() {
        return plans;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppConfigSubscription appConfigSubscription = (AppConfigSubscription) o;
        // Equal when both lists hold equal plans in the same order.
        return Objects.equals(this.plans, appConfigSubscription.plans);
    }

    @Override
    public int hashCode() {
        return Objects.hash(plans);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AppConfigSubscription {\n");
        sb.append("    plans: ").append(toIndentedString(plans)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one value is written, and the Parcel constructor reads exactly one back.
        dest.writeValue(plans);
    }

    AppConfigSubscription(Parcel in) {
        // Plan's class loader lets the elements be rebuilt; the cast to List<Plan> is unchecked.
        plans = (List<Plan>) in.readValue(Plan.class.getClassLoader());
    }

    public AppConfigSubscription() {
    }

    public static final Parcelable.Creator<AppConfigSubscription> CREATOR = new Parcelable.Creator<AppConfigSubscription>() {
        @Override
        public AppConfigSubscription createFromParcel(Parcel in) {
            return new AppConfigSubscription(in);
        }

        @Override
        public AppConfigSubscription[] newArray(int size) {
            return new AppConfigSubscription[size];
        }
    };
}

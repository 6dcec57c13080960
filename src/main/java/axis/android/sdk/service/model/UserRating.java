/*
 * Holds a profile's rating of one item, as an item id and an integer rating, for Gson JSON mapping
 * and Android parceling. Values are set through chained builder methods or setters and read
 * through getters, with no range check on the rating. Parceling writes itemId then rating, and the
 * Parcel constructor reads them back in that order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A rating the profile gave an item.
 */
public class UserRating implements Parcelable {

    @SerializedName("itemId")
    private String itemId = null;

    /**
     * Boxed Integer so an absent rating is null rather than 0; any int, negative included, is kept
     * as given.
     */
    @SerializedName("rating")
    private Integer rating = null;

    public UserRating itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    /**
     * The id of the item.
     * @return itemId
     */
    @ApiModelProperty(example = "null", value = "The id of the item.")
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public UserRating rating(Integer rating) {
        this.rating = rating;
        return this;
    }

    /**
     * The rating.
     * @return rating
     */
    @ApiModelProperty(example = "null", value = "The rating.")
    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserRating userRating = (UserRating) o;
        // Ratings compare with equals, not ==, so two ratings of 1000 match even when they are
        // separate boxed objects.
        return Objects.equals(this.itemId, userRating.itemId) &&
            Objects.equals(this.rating, userRating.rating);
    }

    @Override
    public int hashCode() {
        // Example: itemId null and rating 5 hash to 31 * (31 * 1 + 0) + 5 = 966.
        return Objects.hash(itemId, rating);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserRating {\n");
        sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
        sb.append("    rating: ").append(toIndentedString(rating)).append("\n");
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
        dest.writeValue(itemId);
        dest.writeValue(rating);
    }

    UserRating(Parcel in) {
        itemId = (String) in.readValue(null);
        // The cast to Integer expects the boxed value written by writeValue; a null rating comes
        // back as null.
        rating = (Integer) in.readValue(null);
    }

    public UserRating() {
    }

    /**
     * Android reads this static field to rebuild UserRating objects and arrays of them from
     * parcels.
     */
    public static final Parcelable.Creator<UserRating> CREATOR = new Parcelable.Creator<UserRating>() {
        @Override
        public UserRating createFromParcel(Parcel in) {
            return new UserRating(in);
        }

        @Override
        public UserRating[] newArray(int size) {
            return new UserRating[size];
        }
    };
}

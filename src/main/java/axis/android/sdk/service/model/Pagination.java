/*
 * Describes where a list stands in its paging: the page number, the page size, the total and the
 * paths to the next and previous pages. Gson reads all five from JSON by the annotated keys. Every
 * field can be null, so a response that leaves one out is kept as "unknown" rather than zero. Each
 * field has a fluent method that returns this and a plain setter. Parcelling and equality use the
 * five values in one fixed order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The paging of a list.
 */
public class Pagination implements Parcelable {

    @SerializedName("page")
    private Integer page = null;

    @SerializedName("size")
    private Integer size = null;

    @SerializedName("total")
    private Integer total = null;

    @SerializedName("next")
    private String next = null;

    @SerializedName("previous")
    private String previous = null;

    /**
     * Returns this for chaining, for example new Pagination().page(1).size(20).
     */
    public Pagination page(Integer page) {
        this.page = page;
        return this;
    }

    /**
     * The page number.
     * @return page
     */
    @ApiModelProperty(example = "null", value = "The page number.")
    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Pagination size(Integer size) {
        this.size = size;
        return this;
    }

    /**
     * The page size.
     * @return size
     */
    @ApiModelProperty(example = "null", value = "The page size.")
    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Pagination total(Integer total) {
        this.total = total;
        return this;
    }

    /**
     * The number of pages.
     * @return total
     */
    @ApiModelProperty(example = "null", value = "The number of pages.")
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Pagination next(String next) {
        this.next = next;
        return this;
    }

    /**
     * The path of the next page.
     * @return next
     */
    @ApiModelProperty(example = "null", value = "The path of the next page.")
    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public Pagination previous(String previous) {
        this.previous = previous;
        return this;
    }

    /**
     * The path of the previous page.
     * @return previous
     */
    @ApiModelProperty(example = "null", value = "The path of the previous page.")
    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Pagination pagination = (Pagination) o;
        // Integer values are compared with equals through Objects.equals, so matching numbers
        // outside the small cached range still count as equal.
        return Objects.equals(this.page, pagination.page) &&
            Objects.equals(this.size, pagination.size) &&
            Objects.equals(this.total, pagination.total) &&
            Objects.equals(this.next, pagination.next) &&
            Objects.equals(this.previous, pagination.previous);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects always hash alike.
        return Objects.hash(page, size, total, next, previous);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Pagination {\n");
        sb.append("    page: ").append(toIndentedString(page)).append("\n");
        sb.append("    size: ").append(toIndentedString(size)).append("\n");
        sb.append("    total: ").append(toIndentedString(total)).append("\n");
        sb.append("    next: ").append(toIndentedString(next)).append("\n");
        sb.append("    previous: ").append(toIndentedString(previous)).append("\n");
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
        // Newlines in the value get four extra spaces so nested text stays under its label. The
        // single-line numbers and paths here pass through unchanged.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads. A null Integer is tagged as null
        // by writeValue and comes back null, not 0.
        dest.writeValue(page);
        dest.writeValue(size);
        dest.writeValue(total);
        dest.writeValue(next);
        dest.writeValue(previous);
    }

    /**
     * Reads the five values in the order writeToParcel wrote them. Swapping two reads would cast a
     * String to Integer, or the reverse, and throw ClassCastException.
     */
    Pagination(Parcel in) {
        page = (Integer) in.readValue(null);
        size = (Integer) in.readValue(null);
        total = (Integer) in.readValue(null);
        next = (String) in.readValue(null);
        previous = (String) in.readValue(null);
    }

    public Pagination() {
    }

    /**
     * Android finds this CREATOR field by name when it rebuilds a Pagination from a Parcel.
     */
    public static final Parcelable.Creator<Pagination> CREATOR = new Parcelable.Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };
}

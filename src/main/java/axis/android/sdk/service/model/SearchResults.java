/*
 * Holds the answer to a search: the search term, a total count, ItemList groups for all items,
 * movies and tv, and a list of Person entries, all mapped from JSON by Gson. Fields are filled by
 * builder methods or setters, and people starts as an empty list so addPeopleItem can append right
 * away. equals, hashCode and toString cover all six fields. The Parcel methods write and read the
 * fields in the same fixed order and hand nested values to writeValue and readValue.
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
 * The results of a search.
 */
public class SearchResults implements Parcelable {

    @SerializedName("term")
    private String term = null;

    /**
     * An Integer rather than an int, so an absent count stays null instead of becoming 0. Nothing
     * here ties it to the sizes of the lists.
     */
    @SerializedName("total")
    private Integer total = null;

    /**
     * The three ItemList fields start null and are separate objects. equals compares each one
     * through ItemList's own equals.
     */
    @SerializedName("items")
    private ItemList items = null;

    @SerializedName("movies")
    private ItemList movies = null;

    @SerializedName("tv")
    private ItemList tv = null;

    /**
     * Starts as an empty ArrayList. people(...) and setPeople replace the reference, so later
     * addPeopleItem calls append to the list the caller passed in.
     */
    @SerializedName("people")
    private List<Person> people = new ArrayList<>();

    /**
     * Returns this so calls chain, e.g. new
     * SearchResults().term("cat").total(3).addPeopleItem(person).
     */
    public SearchResults term(String term) {
        this.term = term;
        return this;
    }

    /**
     * The term searched for.
     * @return term
     */
    @ApiModelProperty(example = "null", value = "The term searched for.")
    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public SearchResults total(Integer total) {
        this.total = total;
        return this;
    }

    /**
     * The number of results.
     * @return total
     */
    @ApiModelProperty(example = "null", value = "The number of results.")
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public SearchResults items(ItemList items) {
        this.items = items;
        return this;
    }

    /**
     * All the items found.
     * @return items
     */
    @ApiModelProperty(example = "null", value = "All the items found.")
    public ItemList getItems() {
        return items;
    }

    public void setItems(ItemList items) {
        this.items = items;
    }

    public SearchResults movies(ItemList movies) {
        this.movies = movies;
        return this;
    }

    /**
     * The movies found.
     * @return movies
     */
    @ApiModelProperty(example = "null", value = "The movies found.")
    public ItemList getMovies() {
        return movies;
    }

    public void setMovies(ItemList movies) {
        this.movies = movies;
    }

    public SearchResults tv(ItemList tv) {
        this.tv = tv;
        return this;
    }

    /**
     * The shows found.
     * @return tv
     */
    @ApiModelProperty(example = "null", value = "The shows found.")
    public ItemList getTv() {
        return tv;
    }

    public void setTv(ItemList tv) {
        this.tv = tv;
    }

    public SearchResults people(List<Person> people) {
        this.people = people;
        return this;
    }

    /**
     * Appends one Person and returns this. Duplicates are kept.
     */
    public SearchResults addPeopleItem(Person peopleItem) {
        this.people.add(peopleItem);
        return this;
    }

    /**
     * The people found.
     * @return people
     */
    @ApiModelProperty(example = "null", value = "The people found.")
    public List<Person> getPeople() {
        return people;
    }

    public void setPeople(List<Person> people) {
        this.people = people;
    }


    /**
     * Equal only if the other object is the same class and all six fields match through
     * Objects.equals. The people lists compare element by element in order.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchResults searchResults = (SearchResults) o;
        return Objects.equals(this.term, searchResults.term) &&
            Objects.equals(this.total, searchResults.total) &&
            Objects.equals(this.items, searchResults.items) &&
            Objects.equals(this.movies, searchResults.movies) &&
            Objects.equals(this.tv, searchResults.tv) &&
            Objects.equals(this.people, searchResults.people);
    }

    /**
     * Hashes the same six fields that equals compares, so equal results get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(term, total, items, movies, tv, people);
    }


    /**
     * Nested ItemList and list values that print over several lines are indented under their field
     * label by toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SearchResults {\n");
        sb.append("    term: ").append(toIndentedString(term)).append("\n");
        sb.append("    total: ").append(toIndentedString(total)).append("\n");
        sb.append("    items: ").append(toIndentedString(items)).append("\n");
        sb.append("    movies: ").append(toIndentedString(movies)).append("\n");
        sb.append("    tv: ").append(toIndentedString(tv)).append("\n");
        sb.append("    people: ").append(toIndentedString(people)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as "null".
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout is term, total, items, movies, tv, people. writeValue chooses its encoding from
     * each value's runtime type, so the nested ItemList and Person values must be types it can
     * handle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(term);
        dest.writeValue(total);
        dest.writeValue(items);
        dest.writeValue(movies);
        dest.writeValue(tv);
        dest.writeValue(people);
    }

    /**
     * Reads in write order. The ItemList and Person class loaders let readValue resolve nested
     * values of those types, while term and total need none.
     */
    SearchResults(Parcel in) {
        term = (String) in.readValue(null);
        total = (Integer) in.readValue(null);
        items = (ItemList) in.readValue(ItemList.class.getClassLoader());
        movies = (ItemList) in.readValue(ItemList.class.getClassLoader());
        tv = (ItemList) in.readValue(ItemList.class.getClassLoader());
        people = (List<Person>) in.readValue(Person.class.getClassLoader());
    }

    public SearchResults() {
    }

    /**
     * Android uses this creator to rebuild a SearchResults from a Parcel. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Parcelable.Creator<SearchResults> CREATOR = new Parcelable.Creator<SearchResults>() {
        @Override
        public SearchResults createFromParcel(Parcel in) {
            return new SearchResults(in);
        }

        @Override
        public SearchResults[] newArray(int size) {
            return new SearchResults[size];
        }
    };
}

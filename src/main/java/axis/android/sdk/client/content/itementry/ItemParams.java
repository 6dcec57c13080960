/*
 * Request parameters for item lookups, which ItemActions reads field by field. The constructors
 * chain so that id is always set first, followed by the optional expand type and season selector.
 * Every other field keeps its default (null, or false for useCustomId) unless assigned directly.
 */
package axis.android.sdk.client.content.itementry;

import axis.android.sdk.client.base.network.BaseApiParams;

import java.util.List;

public class ItemParams extends BaseApiParams {

    public String id;
    public String maxRating;
    public ExpandType expandType;
    public SelectSeason selectSeason;
    public boolean useCustomId;
    public List<String> delivery;
    public String resolution;

    public ItemParams(String id) {
        this.id = id;
    }

    public ItemParams(String id, ExpandType expandType) {
        this(id);
        this.expandType = expandType;
    }

    public ItemParams(String id, ExpandType expandType, SelectSeason selectSeason) {
        this(id, expandType);
        this.selectSeason = selectSeason;
    }

    /**
     * toString gives the lower-case value that ItemActions passes to the item request. For
     * example, ancestors becomes "ancestors".
     */
    public enum ExpandType {
        all("all"),
        children("children"),
        ancestors("ancestors");

        private String value;

        ExpandType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Selects which season the item request picks. Its lower-case toString value is what
     * ItemActions sends.
     */
    public enum SelectSeason {
        first("first"),
        latest("latest");

        private String value;

        SelectSeason(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}

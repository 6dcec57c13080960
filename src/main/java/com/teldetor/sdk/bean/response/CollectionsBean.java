/*
 * Describes a collection query as a list of filter entries plus a subtype string. It is
 * serializable, and values are stored without checks.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

public class CollectionsBean implements Serializable{


    /**
     * filter : [{"field":"status","value":"Available"},{"field":"genre","$regex":"Action"},{"field":"product_id","$ne":"null"},{"field":"episode","$gte":1},{"field":"countries","$regex":"SIN"},{"field":"availability.available","$gt":"2017-11-16T14:26:23.7232"}]
     * sub_type : TV_Show
     */

    private List<FilterBean> filter;
    /**
     * Free text. No set of allowed subtypes is enforced here.
     */
    private String sub_type;

    /**
     * Returns the stored list itself, not a copy. Changes the caller makes alter this collection's
     * filter.
     */
    public List<FilterBean> getFilter() {
        return filter;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setFilter(List<FilterBean> filter) {
        this.filter = filter;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

}

/*
 * Wraps string lists in objects whose toString gives the comma separated form, so a query
 * parameter typed as CSVParams is sent as one value such as a,b.
 */
package axis.android.sdk.service;

import java.util.ArrayList;
import java.util.List;

/**
 * How list query values are sent: Retrofit writes a query object with its toString().
 */
public class CollectionFormats {

    /**
     * A list sent as comma separated values, e.g. segments=a,b.
     */
    public static class CSVParams {

        /**
         * Protected and replaceable through setParams; a null list is treated as empty when
         * rendered.
         */
        protected List<String> params;

        public CSVParams() {
        }

        public CSVParams(List<String> params) {
            this.params = params;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        @Override
        public String toString() {
            // A null list renders as an empty string instead of failing, and [a, b] renders as
            // a,b.
            List<String> values = params != null ? params : new ArrayList<>();
            return StringUtil.join(values.toArray(new String[0]), ",");
        }
    }
}

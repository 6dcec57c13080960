/*
 * Joins string arrays with a separator; CSVParams uses it to render query values.
 */
package axis.android.sdk.service;

/**
 * String helpers of the service client.
 */
public class StringUtil {

    /**
     * Joins the values with the separator between them; an empty array gives "".
     */
    public static String join(String[] array, String separator) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // The separator goes before every item except the first, so [a, b, c] with "," gives
            // a,b,c with no trailing comma.
            if (i > 0) {
                out.append(separator);
            }
            out.append(array[i]);
        }
        return out.toString();
    }
}

package headers;

import java.util.Iterator;

/**
 * Represents a collection of headers.
 *
 */
public interface HeaderLookup
{
    /**
     * Retrieves the value associated to the specified header name.
     *
     * @param headerName
     *      header name
     */
    String get(String headerName);

    /**
     * Returns an immutable {@code Iterator} of available stored header names.
     */
    Iterator<String> keys();

    /**
     * Tells whether a header is contained into the header list.
     *
     * @param headerName
     *      header name
     */
    boolean contains(String headerName);
}

/*
 * Null-safe emptiness checks that treat a null array or list the same as one of length zero.
 */
package com.obmemex.nowetv.utils;

import java.util.List;

public class CollectionUtils {

    public static <T> boolean isEmptyArray(T[] list) {
        return ( null == list ) || ( 0 == list.length );
    }

    public static <T> boolean isEmptyArray(List<T> list) {
        return ( null == list ) || ( 0 == list.size() );
    }

}

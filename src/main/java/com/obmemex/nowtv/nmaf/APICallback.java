/*
 * Generic callback that reports success, whether more results remain, and a typed result.
 */
package com.obmemex.nowtv.nmaf;

public interface APICallback<Type>
{
    void completion ( boolean isSuccess, boolean hasMore, Type aType );
}/*APICallback ()*/

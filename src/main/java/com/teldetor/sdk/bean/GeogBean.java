/*
 * Response body carrying the territory string that GeogModel caches; it also inherits the status
 * code.
 */
package com.teldetor.sdk.bean;

/**
 * Answer of v1/geog: the territory the backend places the caller in.
 */
public class GeogBean extends NormalResponse {

    private String territory;

    public String getTerritory() {
        return territory;
    }
}

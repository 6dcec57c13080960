/*
 * Carries only a caller reference number, taken from the clock when the object is created.
 */
package com.obmemex.nowetv.mvp.model.network.request;

public class SportSoccerLivesRequest {

    /**
     * Milliseconds since the epoch at construction; it is not unique across instances made in one
     * millisecond.
     */
    private long callerReferenceNo = System.currentTimeMillis();
}

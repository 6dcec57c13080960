/*
 * Splits an actor's titles into movie and series lists of one shared Data type, which adds a
 * library id to a VOD search result's fields.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;

import java.util.List;

/**
 * Answer of BridgeEngine/getVODByActorSearch: an actor's movies and series. Each title has a VOD
 * search result's fields and its library id.
 */
public class VODByActorSearchResponse {
    private List<Data> movie;
    private List<Data> series;

    public List<Data> getMovie() {
        return movie;
    }

    public List<Data> getSeries() {
        return series;
    }

    public static class Data extends VODSearchResponse.Data {
        /**
         * Only filled from the body: the Parcel constructor passes everything to the parent and
         * leaves this null.
         */
        private String libraryId;

        /** Gson makes these; the parcel form is the VOD search result's. */
        protected Data(Parcel in) {
            super(in);
        }

        public String getLibraryId() {
            return libraryId;
        }
    }
}

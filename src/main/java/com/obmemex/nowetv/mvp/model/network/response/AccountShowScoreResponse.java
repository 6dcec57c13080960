/*
 * Holds the parsed show-score answer. A missing response reads as false and a missing header as
 * null, so read the status only after checking getResponseHeader.
 */
package com.obmemex.nowetv.mvp.model.network.response;

/**
 * Answer of the show-scores servlet: the setting ("response") and the call's status ("OK").
 */
public class AccountShowScoreResponse {
    private boolean response;
    private ResponseHeader responseHeader;

    public boolean getResponse() {
        return response;
    }

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public static class ResponseHeader {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}

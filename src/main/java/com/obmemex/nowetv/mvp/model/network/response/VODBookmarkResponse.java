/*
 * Lists saved positions, one per pid, so finding a title's position means scanning for its pid. A
 * missing time reads as 0, the start.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import java.util.List;

/**
 * Answer of UserProfile/getVodBookmark: the saved position (seconds) of each product id.
 */
public class VODBookmarkResponse {
    private List<BookMark> data;

    public List<BookMark> getData() {
        return data;
    }

    public static class BookMark {
        private String pid;
        private int time;

        public String getPid() {
            return pid;
        }

        public int getTime() {
            return time;
        }
    }
}

/*
 * Plain data holders for NPX catalog items, with public fields and no behaviour. Note that the
 * channel list gives a channel its id as a String, while a program detail gives its channel as an
 * int channelId.
 */
package com.obmemex.nowtv.nmaf.npx.catalog;

/**
 * NPX catalog items that a player can be handed as the playing item; the analytics module reads
 * their details.
 */
public class DataModels {

    /** A channel of the EPG channel list. */
    public static class NPXEpgChannelListChannelModel {
        public String id;
    }

    /** An EPG program's detail; duration in minutes, actualStartTime in epoch milliseconds. */
    public static class NPXEpgProgramDetailDataModel {
        public int channelId;
        public String chiProgName;
        public String chiSeriesName;
        public String engProgName;
        public String engSeriesName;
        public int duration;
        public long actualStartTime;
    }

    /** A program of the live program list. */
    public static class NPXGetLiveProgramsProgramModel {
    }

    /** A VOD item of the more-options list; duration in minutes. */
    public static class NPXGetVodMoreOptionVodModel {
        public String brandName;
        public String seriesId;
        public String episodeId;
        public String episodeTitle;
        public int duration;
    }
}

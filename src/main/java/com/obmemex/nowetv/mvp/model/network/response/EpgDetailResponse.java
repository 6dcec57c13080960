/*
 * Holds per-channel programme lists; each programme also carries its own channel id, which
 * setChannelId can fill. Start and end are epoch milliseconds, so a programme's length is end
 * minus start; values 1,800,000 ms apart mean 30 minutes. startTime and endTime are display
 * strings, kept separately from those numbers.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import java.util.List;

/**
 * Answer of BridgeEngine/getEpgDetail: each channel's programmes with their start and end
 * (epoch milliseconds) and display times.
 */
public class EpgDetailResponse {
    /**
     * Null when the answer has no list, so iterate only after a null check.
     */
    private List<EpgDetail> epgDetail;

    public List<EpgDetail> getEpgDetail() {
        return epgDetail;
    }

    public static class EpgDetail {
        private String channelId;
        private List<Programs> programs;

        public String getChannelId() {
            return channelId;
        }

        public List<Programs> getPrograms() {
            return programs;
        }

        public static class Programs {
            private String channelId;
            /**
             * Primitive longs, so a missing value reads as zero.
             */
            private long start;
            private long end;
            private String startTime;
            private String endTime;
            private String name;

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public long getStart() {
                return start;
            }

            public long getEnd() {
                return end;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Holds a list of fixtures, each with an id and two team objects that carry the same three score
 * fields. Home and away are separate classes with identical fields, so code picks the getter by
 * side and can't pass one team type where the other is expected. The underscored field names are
 * the keys read from the body; renaming one leaves it unfilled.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import java.util.List;

/**
 * Answer of the sports service's live soccer call: each fixture with both teams' full-time,
 * extra-time and penalty scores.
 */
public class SportSoccerLivesResponse {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String id;
        private AwayTeamBean away_team;
        private HomeTeamBean home_team;

        public String getId() {
            return id;
        }

        public AwayTeamBean getAway_team() {
            return away_team;
        }

        public HomeTeamBean getHome_team() {
            return home_team;
        }

        public static class AwayTeamBean {
            /**
             * Each period's score is a separate string and nothing here adds them up, so any total
             * across full time, extra time and penalties is the caller's work.
             */
            private String ft_score;
            private String ext_score;
            private String pen_score;

            public String getFt_score() {
                return ft_score;
            }

            public String getExt_score() {
                return ext_score;
            }

            public String getPen_score() {
                return pen_score;
            }
        }

        public static class HomeTeamBean {
            private String ft_score;
            private String ext_score;
            private String pen_score;

            public String getFt_score() {
                return ft_score;
            }

            public String getExt_score() {
                return ext_score;
            }

            public String getPen_score() {
                return pen_score;
            }
        }
    }
}

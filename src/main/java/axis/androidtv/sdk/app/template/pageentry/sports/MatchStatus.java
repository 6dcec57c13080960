/*
 * Maps match-status text codes to enum constants. The constructor stores each code, the static
 * block indexes every constant by that code once all constants exist, and fromString resolves
 * incoming text through that index. Besides the English codes, the TW-prefixed constants carry
 * Chinese-text codes, and some of them share a base name with a numeric suffix so that several
 * codes resolve to distinct constants.
 */
package axis.androidtv.sdk.app.template.pageentry.sports;

import java.util.HashMap;
import java.util.Map;

public enum MatchStatus {
    PreMatch("PreMatch"), ExtraHalfTime("ExtraHalfTime"), FirstHalf("FirstHalf"), HalfTime("HalfTime"), SecondHalf("SecondHalf"),
    ExtraFirstHalf("ExtraFirstHalf"), ExtraSecondHalf("ExtraSecondHalf"), ShootOut("ShootOut"), FullTime("FullTime"), NormalResult("NormalResult"),
    Aggregate("Aggregate"), PenaltyShootout("PenaltyShootout"), AfterExtraTime("AfterExtraTime"), GoldenGoal("GoldenGoal"), Abandoned("Abandoned"),
    Postponed("Postponed"), AwayGoalsWithExtraTime("AwayGoalsWithExtraTime"), AwayGoals("AwayGoals"),
    TWPreMatch1("未"),TWPreMatch2("待"),TWFirstHalf("上"),TWHalfTime("半"),TWSecondHalf("下"),TWExtraFirstHalf("加時上"),TWExtraSecondHalf("加時下"),
    TWShootOut("點"),TWFullTime1("90分完"),TWFullTime2("完"), TWNormalResult("完場"), TWPenaltyShootout("十二碼"),TWAfterExtraTime("加時"),
    TWAbandoned1("斬"),TWAbandoned2("取"),TWPostponed1("改"),TWPostponed2("延"),TWExtraFinish1("加"),TWExtraFinish2("加時完"), TWSuspended("暫");


    private String value;
    public static final int MATCH_NORMAL_TIME = 90;
    public static final int MATCH_HALF_TIME = 45;
    public static final int MATCH_EXTRA_FIRST_HALF = 105;
    public static final int MATCH_EXTRA_SECOND_HALF = 120;
    public static final String MATCH_PLAYING = "2";

    /**
     * Filled in the static block rather than the constructor because enum constants are
     * constructed before the class's other static fields are initialized. All codes are distinct,
     * so no entry overwrites another.
     */
    private static final Map<String, MatchStatus> lookup = new HashMap<>();

    static {
        for (MatchStatus status : MatchStatus.values()) {
            lookup.put(status.getMatchValue(), status);
        }
    }

    MatchStatus(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive. Unknown or null text falls back to FirstHalf rather
     * than returning null.
     */
    public static MatchStatus fromString(String templateValue) {
        if(lookup.get(templateValue)!=null){
            return lookup.get(templateValue);
        }else{
            return MatchStatus.FirstHalf;
        }

    }

    /**
     * Returns the code, not the constant name, so text from toString must go back through
     * fromString. valueOf only matches names and throws for the codes of the TW constants.
     */
    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    public String getMatchValue() {
        return this.value;
    }


}

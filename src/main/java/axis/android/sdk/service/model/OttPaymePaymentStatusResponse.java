/*
 * Gson fills this from the status reply. shouldPoll and nextPollSeconds arrive as strings, so a
 * polling loop must parse them itself. A missing key leaves its field null, which that parsing
 * must handle.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * How a PayMe payment stands and whether to ask again.
 */
public class OttPaymePaymentStatusResponse {
    @SerializedName("shouldPoll")
    private String shouldPoll;

    @SerializedName("paymentStatus")
    private String paymentStatus;

    @SerializedName("returnMsg")
    private String returnMsg;

    @SerializedName("nextPollSeconds")
    private String nextPollSeconds;

    public String getShouldPoll() {
        return shouldPoll;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getNextPollSeconds() {
        return nextPollSeconds;
    }
}

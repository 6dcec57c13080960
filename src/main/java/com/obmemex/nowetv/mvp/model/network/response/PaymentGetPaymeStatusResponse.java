/*
 * Holds one answer of the status poll. Unlike the other payment answers, it has setters for three
 * fields, so a caller can change the message, the poll flag and the status after parsing.
 */
package com.obmemex.nowetv.mvp.model.network.response;

/**
 * Answer of the PayMe status poll: whether to poll again, the payment status ("Y" paid, "E" error) and the next poll delay.
 */
public class PaymentGetPaymeStatusResponse {
    private int returnCode;
    private String returnMsg;
    private String shouldPoll;
    private String paymentStatus;
    /**
     * Kept as text: a caller must parse it before using it as a delay, and a missing key leaves it
     * null.
     */
    private String nextPollSeconds;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getShouldPoll() {
        return shouldPoll;
    }

    public void setShouldPoll(String shouldPoll) {
        this.shouldPoll = shouldPoll;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getNextPollSeconds() {
        return nextPollSeconds;
    }
}

/*
 * Holds only a status code and message, so success or failure is known only from the code.
 */
package com.obmemex.nowetv.mvp.model.network.response;

/**
 * Answer of the redeem call (return code 0 = success).
 */
public class PaymentRedeemResponse {
    private int returnCode;
    private String returnMsg;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }
}

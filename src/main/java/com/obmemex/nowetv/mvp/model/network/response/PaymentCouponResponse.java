/*
 * Holds the parsed body of the coupon call, a status code and message plus a list of passes, and
 * exposes them only through getters. Nothing here changes a value after parsing, so every field
 * holds what the body carried, and a key missing from the body leaves its field null.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import java.util.List;

/**
 * Answer of the coupon call: the account's passes (return code 0 = success).
 */
public class PaymentCouponResponse {
    /**
     * An int, so a body without this key leaves it at 0, the same value that means success.
     */
    private int returnCode;
    private String returnMsg;
    private List<PassInfoDTO> passInfo;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public List<PassInfoDTO> getPassInfo() {
        return passInfo;
    }

    /**
     * One pass: its category, status, remaining uses, coupon code and discount.
     */
    public static class PassInfoDTO {
        private String categoryCode;
        private String status;
        private String remainingUse;
        private String couponInstanceCode;
        private String discountAmt;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getStatus() {
            return status;
        }

        public String getRemainingUse() {
            return remainingUse;
        }

        public String getCouponInstanceCode() {
            return couponInstanceCode;
        }

        public String getDiscountAmt() {
            return discountAmt;
        }
    }
}

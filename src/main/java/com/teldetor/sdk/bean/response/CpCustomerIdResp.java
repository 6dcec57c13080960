/*
 * Adds a code and a nested errors object to the base error's text fields. The id is reached
 * through getErrors().getCpCustomerID(), and errors stays null unless parsing fills it.
 */
package com.teldetor.sdk.bean.response;

/**
 * Error body of the operator login that still names the customer id the account has.
 */
public class CpCustomerIdResp extends ErrorResponseBean {

    private int code;
    private ErrorsBean errors;

    public int getCode() {
        return code;
    }

    public ErrorsBean getErrors() {
        return errors;
    }

    public static class ErrorsBean {
        private String cpCustomerID;

        public String getCpCustomerID() {
            return cpCustomerID;
        }
    }
}

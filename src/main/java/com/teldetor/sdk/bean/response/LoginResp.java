/*
 * Holds an account session result: account status, partner and customer ids, contact names, a
 * session token with its expiry, a status string and two forms of error detail. These fields are
 * added on top of whatever the base class holds. Every value is kept as the string it was given,
 * with no parsing, so callers must convert flags, ids and times themselves.
 */
package com.teldetor.sdk.bean.response;

public class LoginResp extends EvergentBaseResp {

    private String accountStatus;
    private String channelPartner;
    private String channelPartnerID;
    private String contactID;
    private String cpCustomerID;
    private String dmaID;
    /**
     * Error text can appear in two places: this plain string and the errorCode/errorMessage pair
     * in failureMessage. No method here picks between them, so reading only one may miss what the
     * other holds.
     */
    private String errorMessage;
    private FailureMessageBean failureMessage;
    private String firstName;
    /**
     * A String rather than a boolean, so callers compare text, and null means the value was never
     * set.
     */
    private String isPrimaryContact;
    private String lastName;
    private String name;
    /**
     * The session token and its expiry are stored and returned untouched; nothing here checks
     * whether tokenExpiryTime has passed.
     */
    private String sessionToken;
    /**
     * status and accountStatus are separate fields, and this class enforces no link between them.
     */
    private String status;
    private String tokenExpiryTime;


    public String getAccountStatus() {
        return accountStatus;
    }

    public String getChannelPartner() {
        return channelPartner;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getContactID() {
        return contactID;
    }

    public String getCpCustomerID() {
        return cpCustomerID;
    }

    public String getDmaID() {
        return dmaID;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public FailureMessageBean getFailureMessage() {
        return failureMessage;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIsPrimaryContact() {
        return isPrimaryContact;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getStatus() {
        return status;
    }

    public String getTokenExpiryTime() {
        return tokenExpiryTime;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setChannelPartner(String channelPartner) {
        this.channelPartner = channelPartner;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public void setCpCustomerID(String cpCustomerID) {
        this.cpCustomerID = cpCustomerID;
    }

    public void setDmaID(String dmaID) {
        this.dmaID = dmaID;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFailureMessage(FailureMessageBean failureMessage) {
        this.failureMessage = failureMessage;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsPrimaryContact(String isPrimaryContact) {
        this.isPrimaryContact = isPrimaryContact;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTokenExpiryTime(String tokenExpiryTime) {
        this.tokenExpiryTime = tokenExpiryTime;
    }

    /**
     * A static nested pair of error code and text; both stay null until set.
     */
    public static class FailureMessageBean {
        private String errorCode;
        private String errorMessage;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}

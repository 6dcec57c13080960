/*
 * Maps an account-information response: response code and message, subscription flag, download and
 * TVOD counts, registered-device count, and several optional fields. It extends ToJsonResp, from
 * which it gets whatever that base provides. Primitive fields default to false or 0 when never
 * set. The loosely typed fields are held as Object and return whatever value was assigned,
 * including null.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.ToJsonResp;

public class AccountInfoBean extends ToJsonResp {


    /**
     * responseCode : 0
     * message : Success
     * subscriptionStatus : true
     * accountStatus : null
     * subscriptionExpDateTime : null
     * downloadCount : 6
     * downloadLimit : 50
     * tvodDownloadCount : 0
     * tvodDownloadLimit : null
     * numDeviceRegistered : 3
     * hasActivationCode : null
     * carrier : null
     * isUserFreeTrial : null
     * freeTrialStartDate : null
     * nextBillingDateTime : null
     */

    private String responseCode;
    private String message;
    private String customerFirstName;
    private String customerLastName;
    /**
     * Primitive boolean, so a missing value reads as false and cannot be told apart from an
     * explicit false.
     */
    private boolean subscriptionStatus;
    private Object accountStatus;
    private Object subscriptionExpDateTime;
    /**
     * downloadCount and downloadLimit are independent ints. Nothing here checks that the count
     * stays within the limit or works out what remains. With the sample values of 6 and 50, any
     * remaining count would have to be worked out by the caller.
     */
    private int downloadCount;
    private int downloadLimit;
    /**
     * A String, unlike the int downloadCount, so callers must parse it before doing arithmetic.
     */
    private String tvodDownloadCount;
    /**
     * Typed as Object, so its runtime type depends entirely on what was assigned. It is null in
     * the sample.
     */
    private Object tvodDownloadLimit;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    private int numDeviceRegistered;
    private Object hasActivationCode;
    private Object carrier;
    /**
     * Object rather than Boolean, so callers must check the runtime type and null before treating
     * it as a flag.
     */
    private Object isUserFreeTrial;
    private Object freeTrialStartDate;
    private Object nextBillingDateTime;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    /**
     * Returns the primitive field directly. False can mean either "not subscribed" or "never set".
     */
    public boolean isSubscriptionStatus() {
        return subscriptionStatus;
    }

    public Object getAccountStatus() {
        return accountStatus;
    }

    public Object getSubscriptionExpDateTime() {
        return subscriptionExpDateTime;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getDownloadLimit() {
        return downloadLimit;
    }

    public String getTvodDownloadCount() {
        return tvodDownloadCount;
    }

    public Object getTvodDownloadLimit() {
        return tvodDownloadLimit;
    }

    public int getNumDeviceRegistered() {
        return numDeviceRegistered;
    }

    public Object getHasActivationCode() {
        return hasActivationCode;
    }

    public Object getCarrier() {
        return carrier;
    }

    public Object getIsUserFreeTrial() {
        return isUserFreeTrial;
    }

    public Object getFreeTrialStartDate() {
        return freeTrialStartDate;
    }

    public Object getNextBillingDateTime() {
        return nextBillingDateTime;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public void setSubscriptionStatus(boolean subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public void setAccountStatus(Object accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setSubscriptionExpDateTime(Object subscriptionExpDateTime) {
        this.subscriptionExpDateTime = subscriptionExpDateTime;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDownloadLimit(int downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setTvodDownloadCount(String tvodDownloadCount) {
        this.tvodDownloadCount = tvodDownloadCount;
    }

    public void setTvodDownloadLimit(Object tvodDownloadLimit) {
        this.tvodDownloadLimit = tvodDownloadLimit;
    }

    public void setNumDeviceRegistered(int numDeviceRegistered) {
        this.numDeviceRegistered = numDeviceRegistered;
    }

    public void setHasActivationCode(Object hasActivationCode) {
        this.hasActivationCode = hasActivationCode;
    }

    public void setCarrier(Object carrier) {
        this.carrier = carrier;
    }

    public void setIsUserFreeTrial(Object isUserFreeTrial) {
        this.isUserFreeTrial = isUserFreeTrial;
    }

    public void setFreeTrialStartDate(Object freeTrialStartDate) {
        this.freeTrialStartDate = freeTrialStartDate;
    }

    public void setNextBillingDateTime(Object nextBillingDateTime) {
        this.nextBillingDateTime = nextBillingDateTime;
    }
}

/*
 * Models a user profile reply: verification and completion flags, identifiers, country, and two
 * nested beans. AccountDataBean holds subscription and download data, and ContactMessageBean holds
 * the contact's personal and preference fields. Nearly every value, flags included, is stored as a
 * String, so callers compare text instead of testing booleans or numbers. The nested beans are
 * static and Serializable, so a whole profile can be serialized along with its parent.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.ToJsonResp;

import java.io.Serializable;

public class ProfileResp extends ToJsonResp implements Serializable {

    /**
     * A yes/no flag kept as text. Compare its value as a string; it is not a boolean.
     */
    private String isMobileVerified;
    private AccountDataBean accountData;
    private ContactMessageBean contactMessage;
    /**
     * Typed as Object, so the stored value may be any type. Check it with instanceof before
     * casting.
     */
    private Object concurrentPlayLimit;
    private String isProfileComplete;
    private String cpCustomerID;
    /**
     * The code is text, like the message beside it, and is only stored here.
     */
    private String responseCode;
    private String verificationStatus;
    private String message;
    /**
     * One of several account identifiers kept side by side. Nothing here ties it to cpCustomerID.
     */
    private String spAccountID;
    private String country;

    /**
     * The getter and setter are named accountDataBean, not after the field accountData. JavaBean
     * introspection therefore sees the property as accountDataBean, while field-based access sees
     * accountData.
     */
    public AccountDataBean getAccountDataBean() {
        return accountData;
    }

    public Object getConcurrentPlayLimit() {
        return concurrentPlayLimit;
    }

    public ContactMessageBean getContactMessage() {
        return contactMessage;
    }

    public String getCountry() {
        return country;
    }

    public String getCpCustomerID() {
        return cpCustomerID;
    }

    public String getIsMobileVerified() {
        return isMobileVerified;
    }

    public String getIsProfileComplete() {
        return isProfileComplete;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getSpAccountID() {
        return spAccountID;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setAccountDataBean(AccountDataBean accountData) {
        this.accountData = accountData;
    }

    /**
     * Accepts any object, or null, with no type check. Readers must cope with whatever was stored.
     */
    public void setConcurrentPlayLimit(Object concurrentPlayLimit) {
        this.concurrentPlayLimit = concurrentPlayLimit;
    }

    public void setContactMessage(ContactMessageBean contactMessage) {
        this.contactMessage = contactMessage;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCpCustomerID(String cpCustomerID) {
        this.cpCustomerID = cpCustomerID;
    }

    public void setIsMobileVerified(String isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public void setIsProfileComplete(String isProfileComplete) {
        this.isProfileComplete = isProfileComplete;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setSpAccountID(String spAccountID) {
        this.spAccountID = spAccountID;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    /**
     * Subscription state and download count for the account. Each value is stored as raw text and
     * never parsed here.
     */
    public static class AccountDataBean implements Serializable{

        /**
         * A count kept as a String. Callers must parse it, for example with Integer.parseInt, and
         * handle a null or non-numeric value themselves.
         */
        private String downloadCount;
        /**
         * The expiry timestamp is unparsed text. Its format is whatever the reply supplied, and no
         * date handling happens in this class.
         */
        private String subscriptionExpDateTime;
        private String subscriptionStatus;

        public String getDownloadCount() {
            return downloadCount;
        }

        public String getSubscriptionExpDateTime() {
            return subscriptionExpDateTime;
        }

        public String getSubscriptionStatus() {
            return subscriptionStatus;
        }

        public void setDownloadCount(String downloadCount) {
            this.downloadCount = downloadCount;
        }

        public void setSubscriptionExpDateTime(String subscriptionExpDateTime) {
            this.subscriptionExpDateTime = subscriptionExpDateTime;
        }

        public void setSubscriptionStatus(String subscriptionStatus) {
            this.subscriptionStatus = subscriptionStatus;
        }
    }

    /**
     * Personal details and preferences for one contact. Every field is a String, booleans and the
     * date of birth included, and each accessor returns or sets that field with no checks.
     */
    public static class ContactMessageBean implements Serializable{

        private String firstName;
        private String userName;
        /**
         * The PIN is stored in plain text, exactly as received.
         */
        private String pin;
        /**
         * Shares its name with ParentalControlResp.parentalControl, but it is a separate field.
         * Nothing keeps the two in step.
         */
        private String parentalControl;
        private String alertNotificationEmail;
        private String alertNotificationPush;
        private String lastName;
        private String language;
        private String main;
        private String emailIsVerified;
        /**
         * A text flag. Compare it as a string, like the other is-prefixed fields in this bean.
         */
        private String isPrimaryContact;
        private String email;
        private String isAdultFlag;
        private String allowTracking;
        private String isPasswordExists;
        /**
         * Kept as unparsed text. Any age check needs its own parsing.
         */
        private String dateOfBirth;
        private String contactID;

        public String getAlertNotificationEmail() {
            return alertNotificationEmail;
        }

        public String getAlertNotificationPush() {
            return alertNotificationPush;
        }

        public String getAllowTracking() {
            return allowTracking;
        }

        public String getContactID() {
            return contactID;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public String getEmail() {
            return email;
        }

        public String getEmailIsVerified() {
            return emailIsVerified;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getIsAdultFlag() {
            return isAdultFlag;
        }

        public String getIsPasswordExists() {
            return isPasswordExists;
        }

        public String getIsPrimaryContact() {
            return isPrimaryContact;
        }

        public String getLanguage() {
            return language;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMain() {
            return main;
        }

        public String getParentalControl() {
            return parentalControl;
        }

        public String getPin() {
            return pin;
        }

        public String getUserName() {
            return userName;
        }

        public void setAlertNotificationEmail(String alertNotificationEmail) {
            this.alertNotificationEmail = alertNotificationEmail;
        }

        public void setAlertNotificationPush(String alertNotificationPush) {
            this.alertNotificationPush = alertNotificationPush;
        }

        public void setAllowTracking(String allowTracking) {
            this.allowTracking = allowTracking;
        }

        public void setContactID(String contactID) {
            this.contactID = contactID;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmailIsVerified(String emailIsVerified) {
            this.emailIsVerified = emailIsVerified;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setIsAdultFlag(String isAdultFlag) {
            this.isAdultFlag = isAdultFlag;
        }

        public void setIsPasswordExists(String isPasswordExists) {
            this.isPasswordExists = isPasswordExists;
        }

        public void setIsPrimaryContact(String isPrimaryContact) {
            this.isPrimaryContact = isPrimaryContact;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public void setParentalControl(String parentalControl) {
            this.parentalControl = parentalControl;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}

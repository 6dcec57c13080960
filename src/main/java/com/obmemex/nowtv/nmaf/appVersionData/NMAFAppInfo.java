/*
 * A holder of app configuration strings, extending the web TV API output model, whose getters turn
 * templated URLs into ones for the current language and device. Four getters replace a "[lang]"
 * placeholder with an empty string for English or "-zh" for any other language. getRelatedAppURL
 * puts the raw language code into "[lang]" and also fills "[device]" by reading the system build
 * properties. Every getter returns null when its stored URL is null.
 */
package com.obmemex.nowtv.nmaf.appVersionData;

import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class NMAFAppInfo extends WebTVAPIModels.WebTVAPIOutputModel {

    public String updateURL;
    public String epgServerBaseUrl;
    public String[] tabConfig;
    public String verimatrixHost;
    public String regionCode;

    public String mode;
    public String minOSVersion;
    public String minRemindOSVersion;
    public String minRemindOSDate;
    public String forceUpdateVersion;
    public String allowedVersion;
    public String isGiftCodePromoEnd;
    public String canActivateGiftCode;
    public String giftCodeTncUrl;
    public String giftCodeFaqUrl;
    public String maintenanceMode;
    private String appTncURL;
    private String relatedAppURL;
    private String serviceNoticeURL;
    private String tncURL;
    private String userGuideURL;
    public String region;
    public String catalogueDomain;
    public String imageDomain;
    public String longPlayPrompt;
    public String filteredClassifications;
    public String libraryId;
    public String catalogVersion;
    public String enableEvent;
    public String jsonVersionPath;
    public String eventEndDate;
    public String eventEndDate2;
    public String eventEndDate3;

    /**
     * Example: a stored "notice[lang]" becomes "notice" when the language is "en" and "notice-zh"
     * otherwise. The language is read on every call, so the result follows language changes.
     */
    public String getServiceNoticeURL() {
        if (this.serviceNoticeURL != null) {
            return this.serviceNoticeURL.replace("[lang]",
                    NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? ""
                            : "-zh");
        }
        else {
            return null;
        }
    }

    /**
     * Same "[lang]" rule as getServiceNoticeURL.
     */
    public String getTncURL() {
        if (this.tncURL != null) {
            return this.tncURL.replace("[lang]",
                    NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? ""
                            : "-zh");
        }
        else {
            return null;
        }
    }

    public String getAppTncURL() {
        if (this.appTncURL != null) {
            return this.appTncURL.replace("[lang]",
                    NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? ""
                            : "-zh");
        }
        else {
            return null;
        }
    }

    public String getUserGuideURL() {
        if (this.userGuideURL != null) {
            return this.userGuideURL.replace("[lang]",
                    NMAFLanguageUtils.getSharedInstance().getLanguage().equals("en") ? ""
                            : "-zh");
        }
        else {
            return null;
        }
    }

    /**
     * Unlike the other getters, "[lang]" receives the language code itself, for example "en".
     */
    public String getRelatedAppURL() {
        String tablet = "tablet";
        String url;
        if (this.relatedAppURL != null) {
            url = this.relatedAppURL.replace("[lang]",
                    NMAFLanguageUtils.getSharedInstance().getLanguage());
        }
        else {
            return null;
        }
        // The device type is read from the build characteristics in build.prop
        BufferedReader br = null;
        // Scans the file line by line for the build characteristics entry. A value containing
        // "tablet", such as "tablet,nosdcard", keeps "tablet", and any other value, such as
        // "default", gives "phone".
        try {
            String sCurrentLine;
            br = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/system/build.prop")));
            while ((sCurrentLine = br.readLine()) != null) {
                if (sCurrentLine.startsWith("ro.build.characteristics=")) {
                    if (!sCurrentLine.contains("tablet")) {
                        tablet = "phone";
                    }
                    // Returns at the first matching line, without reading the rest of the file.
                    url = url.replace("[device]", tablet);
                    return url;
                }
            }

            return url;
        }
        catch (FileNotFoundException e) {
            // When the properties file does not exist, the device is taken to be a phone.
            url = url.replace("[device]", "phone");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Runs on every path, including the early returns inside the try, so the reader is
            // always closed once it has been opened.
            try {
                if (br != null) {
                    br.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return url;
    }
}

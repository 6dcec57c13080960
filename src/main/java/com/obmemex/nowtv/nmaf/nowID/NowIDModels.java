/*
 * Request and response holders for the nowID login, auto-login token, unbind, password check, 4K
 * subscription and live chat calls. Models that extend WebTVAPIModels.WebTVAPIInputModel inherit
 * the secure cookie, device id and caller reference set by its constructor, and copy secureCookie
 * in field initializers that run after it. Several models read identity straight from the
 * NMAFnowID shared instance, and when it is absent construction throws NullPointerException. The
 * unbind-profile and verify-password models have static getUrl helpers that fill a URL pattern
 * through NMAFNetworking, while Check4KSubscriptionInputModel returns its pattern untranslated.
 */
package com.obmemex.nowtv.nmaf.nowID;

import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.List;
import java.util.Objects;

public class NowIDModels {
    public static class Check4KSubscriptionInputModel extends WebTVAPIModels.WebTVAPIInputModel implements WebTVAPIModels.InputModelWithUrlInterface {
        public String profileDeviceId = NMAFUUID.getDeviceUUID();
        public String profileId = secureCookie;
        public String profileVersion = "2";
        public String profileType = "NOW";

        @Override
        public String getUntranslatedUrl() {
            // The bracketed placeholders are left as they are here; the getUrl helpers below pass
            // the same pattern style to translatePattern.
            return "[webtvapi]/[appId]/[version]/check4KSubscription";
        }
    }

    public static class LoginInputModel {
        public String nowid;
        public String password;
        public String deviceID;
        public String remember;
        public String appId;
        public String timestamp;
        public String token;

        public LoginInputModel(String nowid, String password, String appID, long timestamp, String token) {
            this.nowid = nowid;
            this.password = password;
            deviceID = NMAFUUID.getDeviceUUID();
            remember = "on";
            // Without an appId, the timestamp and token are dropped too, so all three fields stay
            // null together. The timestamp becomes its decimal string, so 1700 gives "1700".
            if (appID != null) {
                this.appId = appID;
                this.timestamp = Long.toString(timestamp);
                this.token = token;
            }
        }
    }

    public static class LoginOutputModel {
        public String NOWSESSIONID;
        public int apiCode;
        public int resultCode;
        public String resultMessage;

        public LoginOutputModel() {
            // The session id is read from the shared cookie store when this object is built, so it
            // reflects only cookies stored before then. The first cookie named NOWSESSIONID wins,
            // and if there is none the field stays null.
            CookieManager manager = NMAFNetworking.getSharedInstance().getCookieManager();
            List<HttpCookie> cookieList = manager.getCookieStore().getCookies();
            for (HttpCookie cookie : cookieList) {
                if (cookie.getName().equals("NOWSESSIONID")) {
                    NOWSESSIONID = cookie.getValue();
                    break;
                }
            }
        }
    }

    public static class GetAutoLoginTokenOutputModel {
        public int apiCode;
        public int resultCode;
        public String resultMessage;
        public String data;
    }

    public static class GetAutoLoginTokenInputModel {
        public String token;
        public String deviceID;

        public GetAutoLoginTokenInputModel() {
            // This throws NullPointerException when NMAFnowID has no shared instance, and the
            // secure cookie is sent as the token.
            NMAFnowID nowID = Objects.requireNonNull(NMAFnowID.getSharedInstance());
            token = nowID.getSecureCookie();
            deviceID = NMAFUUID.getDeviceUUID();
        }
    }

    public static class UnbindNowIDInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        /**
         * Each field looks up the shared instance on its own, and either lookup throws if it is
         * null.
         */
        public String npid = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getNpid();
        public String fsa = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa();
    }

    public static class UnbindProfileInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        public String bindProfileType;
        /**
         * This reuses the inherited deviceId from getVerimatrixUUID, while the other models here
         * take profileDeviceId from getDeviceUUID.
         */
        public String profileDeviceId = deviceId;
        /**
         * profileId is taken from NMAFnowID here, not from the secureCookie inherited from module
         * 2.
         */
        public String profileId = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getSecureCookie();
        public String profileVersion = "2";
        public String profileType = "NOW";

        public UnbindProfileInputModel(String bindProfileType) {
            super();
            this.bindProfileType = bindProfileType;
        }

        /**
         * Being static, this builds the URL without a model instance; urlVersion goes with the
         * pattern to translatePattern.
         */
        public static String getUrl(String urlVersion) {
            NMAFNetworking networking = NMAFNetworking.getSharedInstance();
            return networking.translatePattern("[webtvapi]/[appId]/[version]/unbindProfile", urlVersion);
        }
    }

    public static class VerifyNowIDPasswordInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        public String nowID;
        public String cookie;
        public String PIN;
        public String profileDeviceId;
        public String profileId;
        public String profileVersion;
        public String profileType;
        public VerifyNowIDPasswordInputModel(String PIN) {
            NMAFnowID nowIDModule = Objects.requireNonNull(NMAFnowID.getSharedInstance());
            this.nowID = nowIDModule.getNowId();
            // cookie comes from NMAFnowID, while profileId below copies the inherited secureCookie
            // from module 2, so the two may differ.
            this.cookie = nowIDModule.getSecureCookie();
            profileDeviceId = NMAFUUID.getDeviceUUID();
            profileId = secureCookie;
            profileVersion = "2";
            profileType = "NOW";
            this.PIN = PIN;
        }

        /**
         * The parameter goes with the pattern to translatePattern, the same way as in
         * UnbindProfileInputModel.getUrl.
         */
        public static String getUrl(String profileVersion) {
            NMAFNetworking networking = NMAFNetworking.getSharedInstance();
            return networking.translatePattern("[webtvapi]/[appId]/[version]/verifyNowIDPassword", profileVersion);
        }
    }

    public static class GetLiveChatUrlInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        public String moduleName;
        public String profileDeviceId = NMAFUUID.getDeviceUUID();
        public String profileId = secureCookie;
        public String profileVersion = "2";
        public String profileType = "NOW";
        /**
         * The language is captured once at construction, so a later language change does not
         * affect a model already built.
         */
        public String language = NMAFLanguageUtils.getSharedInstance().getLanguage();

        public GetLiveChatUrlInputModel(String moduleName) {
            this.moduleName = moduleName;
        }
    }

    public static class GetLiveChatUrlOutputModel extends WebTVAPIModels.WebTVAPIOutputModel {
        public String livechatUrl;
    }
}

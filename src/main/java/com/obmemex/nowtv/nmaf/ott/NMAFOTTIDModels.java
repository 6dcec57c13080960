/*
 * Request and response shapes for the OTT ID calls. Each input model's getUntranslatedUrl gives
 * its endpoint with a bracketed host alias such as [ottapi] or [bridgeapi], which the networking
 * layer resolves before sending. Output models extend WebTVAPIOutputModel and are filled from the
 * reply's fields. The EYE binding request is the only one that needs a step before it is sent:
 * initAccount must finish, by running its callback, before profileToken holds a value.
 */
package com.obmemex.nowtv.nmaf.ott;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.InputModelWithUrlInterface;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.WebTVAPIOutputModel;
import com.obmemex.nowtv.nmaf.nowID.NowIDModels;
import com.obmemex.nowtv.nmaf.utilities.NMAFEyeUtils;

/**
 * Model definitions for the OTT ID APIs (session, password, mup profiles, EYE binding).
 */
public class NMAFOTTIDModels {

    /**
     * Carries no fields of its own, so the request holds only what the shared OTT input model
     * supplies.
     */
    public static class UpdateSessionInputModel extends DataModels.NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/updateSession";
        }
    }

    /**
     * OTTSESSIONID is named in upper case, unlike the other fields, so a mapper that matches names
     * will only fill it from a reply key of that exact case.
     */
    public static class UpdateSessionOutputModel extends WebTVAPIOutputModel {
        public String ottUid;
        public String email;
        public String OTTSESSIONID;
        public boolean isLogin;
        public WebTVAPIModels.NMAFMupProfileModel[] profileList;
    }

    public static class VerifyOTTIDPasswordInputModel extends DataModels.NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        public String password;

        public VerifyOTTIDPasswordInputModel(String password) {
            this.password = password;
        }

        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/verifyOTTIDPassword";
        }
    }

    /**
     * Keeps the NowID live-chat request's fields and constructor, and only sends it to the OTT
     * host.
     */
    public static class GetLiveChatUrlInputModel extends NowIDModels.GetLiveChatUrlInputModel implements InputModelWithUrlInterface {
        public GetLiveChatUrlInputModel(String moduleName) {
            super(moduleName);
        }

        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/getLiveChatUrl";
        }
    }

    public static class GetLiveChatUrlOutputModel extends NowIDModels.GetLiveChatUrlOutputModel {
    }

    /**
     * Unlike the other requests here, the mup list goes to the [bridgeapi] alias, not [ottapi].
     */
    public static class OTTGetMupListInputModel extends DataModels.NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        @Override
        public String getUntranslatedUrl() {
            return "[bridgeapi]/getMupList";
        }
    }

    public static class OTTGetMupListOutputModel extends WebTVAPIOutputModel {
        public WebTVAPIModels.NMAFMupProfileModel[] profileList;
    }

    public static class OTTCreateMupProfileOutputModel extends WebTVAPIOutputModel {
        public String mupId;
    }

    public static class OTTGetMupProfileOutputModel extends WebTVAPIOutputModel {
        public WebTVAPIModels.NMAFMupProfileModel profile;
    }

    public static class OTTVerifyEyeBindingInputModel extends DataModels.NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        public String profileToken;

        /**
         * Reads the EYE account's read-only profile token, then runs onReady; profileToken stays
         * null when the device has no EYE account or the token can't be had.
         */
        public void initAccount(final Runnable onReady) {
            Account account = NMAFEyeUtils.getAccount();
            if (account == null) {
                onReady.run();
                return;
            }
            AccountManager.get(NMAFFramework.getSharedInstance().getBaseContext())
                    .getAuthToken(account, NMAFEyeUtils.EYEAPP_TOKEN_TYPE_READONLY, null, false, future -> {
                        try {
                            Bundle result = future.getResult();
                            profileToken = result.getString(AccountManager.KEY_AUTHTOKEN);
                        } catch (Exception e) {
                            profileToken = null;
                        }
                        onReady.run();
                    }, null);
        }

        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/verifyEyeBinding";
        }
    }

    public static class OTTVerifyEyeBindingOutputModel extends WebTVAPIOutputModel {
        public String token;
        public String returnCode;
    }
}

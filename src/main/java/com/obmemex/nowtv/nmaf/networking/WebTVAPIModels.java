/*
 * Request and response holders for web TV API calls. Every request model extends
 * WebTVAPIInputModel, whose constructor sets secureCookie, mupId and a caller reference number
 * before any subclass field initializer runs, so subclasses can copy secureCookie into their own
 * fields. Response models extend WebTVAPIOutputModel, which carries the shared result fields, and
 * add fields for their own call. GetMachineNameByUUIDInputModel builds on UpdateSessionInputModel,
 * so it inherits the session profile fields.
 */
package com.obmemex.nowtv.nmaf.networking;

import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.util.Objects;

public final class WebTVAPIModels {
    public static class WebTVAPIInputModel {
        public String mupId;
        /**
         * This is initialized before the constructor body runs, so the split below always sees
         * this value, and a null here would make that split throw NullPointerException.
         */
        public String deviceId = NMAFUUID.getVerimatrixUUID();
        public String secureCookie;
        public String callerReferenceNo;

        public WebTVAPIInputModel() {
            // Module 2 is cast without a type check. When it is null, secureCookie and mupId stay
            // null, and so does every subclass field copied from them.
            NMAFBaseModule.UserIdentityInterface identityModule =
                    (NMAFBaseModule.UserIdentityInterface) NMAFFramework.getModuleInstance(2);
            if (identityModule != null) {
                secureCookie = identityModule.getSecureCookie();
                mupId = identityModule.getMupId();
            }
            String[] deviceIdTmp = deviceId.split("_");
            // The reference is "A", then the first eight characters of the segment after the last
            // underscore, then the current time in milliseconds. For deviceId "x_1234567890ab" and
            // time 1000 it is "A123456781000". A last segment shorter than eight characters makes
            // substring throw.
            callerReferenceNo = "A" + deviceIdTmp[deviceIdTmp.length - 1].substring(0, 8) + System.currentTimeMillis();
        }
    }

    public static class WebTVAPIOutputModel {
        public String responseCode;
        public String serverReferenceNo;
        public String callerReferenceNo;
        public int elapsedTime;
    }

    public interface InputModelWithUrlInterface {
        String getUntranslatedUrl();
    }

    public interface NPXPatchImageUrlInterface {
        void patchImageUrl();
    }

    public static class GetMachineNameByUUIDInputModel extends UpdateSessionInputModel {
        public String version = "1.0";
        /**
         * This throws NullPointerException at construction when NMAFnowID has no shared instance.
         */
        public String fsa = Objects.requireNonNull(NMAFnowID.getSharedInstance()).getFsa();
        public String uuid = NMAFUUID.getVerimatrixUUID();
    }

    public static class GetMachineNameByUUIDOutputModel extends WebTVAPIOutputModel {
        public String machineName;
    }

    public static class NPXMupProfileModel {
        public String fsa;
        public String mupId;
        public String name;
        public String type;
        public String lang;
        public boolean defaultProfile;
        public String createdDate;
        public String lastModifiedDate;
        public String iconId;
        public String iconId2;
    }

    public static class UpdateSessionInputModel extends WebTVAPIInputModel {
        /**
         * profileDeviceId comes from getDeviceUUID, while the inherited deviceId comes from
         * getVerimatrixUUID.
         */
        public String profileDeviceId = NMAFUUID.getDeviceUUID();
        /**
         * These initializers run after WebTVAPIInputModel's constructor, so cookie and profileId
         * both get the secure cookie it already resolved, or null.
         */
        public String cookie = secureCookie;
        public String profileId = secureCookie;
        public String profileVersion = "2";
        public String profileType = "NOW";
        public boolean returnCashPointBalance;

        public UpdateSessionInputModel() {
            // Both constructors share one path, and the no-argument form leaves
            // returnCashPointBalance false.
            this(false);
        }

        public UpdateSessionInputModel(boolean returnCashPointBalance) {
            this.returnCashPointBalance = returnCashPointBalance;
        }
    }

    public static class UpdateSessionOutputModel extends WebTVAPIOutputModel {
        public String loginid;
        public String eyeId;
        public String eyeDn;
        public String npid;
        public String msisdn;
        public String fsa;
        public boolean isLogin;
        public boolean isBinded;
        public boolean isCslBinded = false;
        public boolean isEyeBinded = false;
        public boolean isActivated;
        public NPXMupProfileModel[] profileList;
        public String NOWSESSIONID;
        public float nowDollar;
        public long nowDollarExpiryTime;
        public long refreshTime;
    }

    public static class NMAFMupProfileModel extends NPXMupProfileModel {

    }

    public static class GetProductDetailInputModel extends WebTVAPIInputModel {
        public String profileVersion = "2";
        public String profileType = "NOW";
        public String cookie;
        public String profileId;
        public String profileDeviceId = NMAFUUID.getDeviceUUID();
        public String uuid = NMAFUUID.getVerimatrixUUID();
        public String seriesId;
        public String initialEpisodePid;
        public String[] productIdList;

        public GetProductDetailInputModel() {
            // The superclass constructor has already set secureCookie by this point, so cookie and
            // profileId hold the same value.
            cookie = secureCookie;
            profileId = secureCookie;
        }

        /**
         * Each overload calls this() first, so cookie and profileId are set before the
         * request-specific fields.
         */
        public GetProductDetailInputModel(String[] productIdList) {
            this();
            this.productIdList = productIdList;
        }

        public GetProductDetailInputModel(String seriesId, String initialEpisodePid) {
            this();
            this.seriesId = seriesId;
            this.initialEpisodePid = initialEpisodePid;
        }
    }

    public static class GetProductDetailOutputModel extends WebTVAPIOutputModel {
        public ProductDetailModel seriesDetail;
        public ProductDetailModel[] ProductDetail;

        /**
         * This is a non-static inner class, so each ProductDetailModel instance needs an enclosing
         * GetProductDetailOutputModel instance.
         */
        public class ProductDetailModel {
            public String productId;
            public String seriesId;
            public String machineNameSD;
            public String machineNameHD;
            public boolean isFree;
            public boolean isPaidSD;
            public boolean isPaidHD;
            public float priceSD;
            public float priceHD;
            public float cashPointPriceSD;
            public float cashPointPriceHD;
            public BasicCheckoutModels.GetLiveURLAssetModel trailerUrl;
            public boolean isPlayableSD;
            public boolean isPlayableHD;
            public long expiryTimeSD;
            public long expiryTimeHD;
        }
    }
}

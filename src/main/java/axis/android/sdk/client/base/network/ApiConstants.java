package axis.android.sdk.client.base.network;

import axis.android.sdk.service.CollectionFormats;

import java.util.Arrays;

/**
 * The type Api constants.
 */
public final class ApiConstants {

    private ApiConstants() {
    }

    /**
     * The constant to check if cache is enabled.
     */
    public static final boolean CACHE_ENABLED = true;
    /**
     * The constant KEY_DEVICE_TYPE_TABLET. Device type value for tablets.
     */
    public static final String KEY_DEVICE_TYPE_TABLET = "tablet_android";
    /**
     * The constant KEY_DEVICE_TYPE_MOBILE. Device type value for phones.
     */
    public static final String KEY_DEVICE_TYPE_MOBILE = "phone_android";
    /**
     * Device type value for TV devices, alongside the tablet and phone values.
     */
    public static final String KEY_DEVICE_TYPE_TV = "tv_android";
    /**
     * The constant CACHE_CONTROL. This string value is used for cache control key
     */
    public static final String CACHE_CONTROL = "Cache-Control";
    /**
     * The constant DEFAULT_DATE_TIME_FORMAT.
     */
    public static final String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ";
    /**
     * The constant CACHE_SIZE.
     */
    public static final int CACHE_SIZE = 10;
    /**
     * The constant CACHE_MAX_AGE.
     */
    public static final int CACHE_MAX_AGE = 4;
    /**
     * The constant CACHE_MAX_STALE.
     */
    public static final int CACHE_MAX_STALE = 1;
    /**
     * The constant DEFAULT_CONNECT_TIMEOUT.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 6000;
    /**
     * The constant DEFAULT_READ_TIMEOUT.
     */
    public static final int DEFAULT_READ_TIMEOUT = 10000;
    /**
     * The constant DEFAULT_WRITE_TIMEOUT.
     */
    public static final int DEFAULT_WRITE_TIMEOUT = 10000;
    /**
     * The constant URL_PROTOCOL_HTTP.
     */
    public static final String URL_PROTOCOL_HTTP = "http://";
    /**
     * The constant URL_PROTOCOL_HTTPS.
     */
    public static final String URL_PROTOCOL_HTTPS = "https://";


    /**
     * Shared, mutable list of feature flags sent as one comma separated parameter; every caller
     * sees any change made to it.
     */
    public final static CollectionFormats.CSVParams featuredFlags = new CollectionFormats.CSVParams();

    static {
        // Order is LDP, IDP, ERL, so the joined value reads "ldp,idp,_erl"; ALL is never included.
        featuredFlags.setParams(Arrays.asList(FeaturedFlags.LDP.toString(), FeaturedFlags.IDP.toString(), FeaturedFlags.ERL.toString()));
    }

    /**
     * Each constant's toString() returns its wire value, not its Java name, so use toString()
     * instead of name() when building requests.
     */
    public enum FeaturedFlags {
        ERL("_erl"),
        LDP("ldp"),
        IDP("idp"),
        ALL("all");

        private final String value;

        FeaturedFlags(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // valueOf turns a null value into the text "null" instead of throwing.
            return String.valueOf(value);
        }
    }
}

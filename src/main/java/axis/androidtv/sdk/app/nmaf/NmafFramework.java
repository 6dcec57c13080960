/*
 * Starts the NMAF SDK with its build type, Youbora analytics codes, Widevine license URL and
 * domain option, loads only the OTT module, and records in isFrameworkInitialised when the SDK
 * reports that startup has finished. Both lookup helpers map a flavor name, ignoring case, to SDK
 * settings, but initFramework always passes the production flavor.
 */
package axis.androidtv.sdk.app.nmaf;

import android.content.Context;

import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;

import java.util.HashMap;

public class NmafFramework {

    private final static String YOUBOR_ACCOUNT_CODE_TEST_STAGING = "YOUR_YOUBORA_TEST_ACCOUNT_CODE";
    private final static String YOUBOR_ACCOUNT_CODE_PRODUCTION = "YOUR_YOUBORA_ACCOUNT_CODE";

    private final static String YOUBOR_APPID = "YOUR_YOUBORA_APP_ID";

    private final static String FLAVOR_DEVELOP = "develop";
    private final static String FLAVOR_STAGING = "staging";
    private final static String FLAVOR_PREPROD = "preprod";
    private final static String FLAVOR_PRODUCTION = "production";

    private final static String WIDEVINE_LICENSE_URL = "https://drm-proxy.example/proxyWV";
    /**
     * Becomes true whenever the SDK's completion callback runs, whatever result it passes; until
     * then it stays false.
     */
    private boolean isFrameworkInitialised = false;

    public void initFramework(Context context) {
        HashMap<String, String> m_NMAFInitData = new HashMap<>();
        // With FLAVOR_PRODUCTION the build type is BuildType.Production, and the SDK receives its
        // toString value.
        m_NMAFInitData.put("NMAFInitParam_BuildType", getBuildTypeFromAxisBuildType(FLAVOR_PRODUCTION).toString());
        m_NMAFInitData.put("NMAFMPAInitParam_Youbora_AccountCode", getYouboraAccountCode(FLAVOR_PRODUCTION));
        m_NMAFInitData.put("NMAFMPAInitParam_Youbora_AppID", YOUBOR_APPID);
        m_NMAFInitData.put("NMAFMPCPARAM_WIDEVINE_LICENSE_URL", WIDEVINE_LICENSE_URL);

        m_NMAFInitData.put("NMAFOttInitParam_UseProductionDomains", "com");

        NMAFFramework.getSharedInstance().initializeFramework(context, m_NMAFInitData,
                new Class[]{NMAFOTT.class}, result -> isFrameworkInitialised = true);
    }

    public boolean isFrameworkInitialised() {
        return isFrameworkInitialised;
    }

    private NMAFFramework.BuildType getBuildTypeFromAxisBuildType(String flavor) {

        // The flavor is lowercased first, so "Staging" maps to SIT; preprod shares Production, and
        // unknown names fall back to QA.
        switch (flavor.toLowerCase()) {
            case FLAVOR_DEVELOP:
                return NMAFFramework.BuildType.QA;
            case FLAVOR_STAGING:
                return NMAFFramework.BuildType.SIT;
            case FLAVOR_PREPROD:
            case FLAVOR_PRODUCTION:
                return NMAFFramework.BuildType.Production;
            default:
                return NMAFFramework.BuildType.QA;
        }
    }

    private String getYouboraAccountCode(String flavor) {

        // Only preprod and production get the production account code; develop, staging and any
        // other name get the test one.
        switch (flavor.toLowerCase()) {
            case FLAVOR_PREPROD:
            case FLAVOR_PRODUCTION:
                return YOUBOR_ACCOUNT_CODE_PRODUCTION;
            default:
                return YOUBOR_ACCOUNT_CODE_TEST_STAGING;
        }

    }
}

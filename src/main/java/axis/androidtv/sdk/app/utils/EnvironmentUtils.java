/*
 * Static helpers that build and trim service URLs. getBaseEnvPath assembles an API base from an
 * environment label, getDomainUrl reduces a URL to scheme and host, and the other methods return
 * fixed values.
 */
package axis.androidtv.sdk.app.utils;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;

public class EnvironmentUtils {

    private EnvironmentUtils() {
    }

    public static  final String ARG_CDN_ENV = "cdn";
    public static  final String ARG_CURRENT_ENV_SESSION = "current_env";
    public static  final String ARG_CURRENT_BASE_URL = "current_base_url";
    public static  final String ARG_CURRENT_BASE_URL_CDN = "current_base_url_cdn";



    /**
     * Appends "-cdn" for CDN bases, then joins scheme, label and the fixed API host with a dot.
     * For example, label "qa" with isCDN true gives a host beginning "qa-cdn.".
     */
    public static String getBaseEnvPath(@NonNull String envPostfix, boolean isCDN) {
        String env = isCDN ? envPostfix + "-cdn" : envPostfix;
        return MessageFormat.format("{0}{1}.{2}", "https://", env, "ott-platform.example/api");
    }

    public static Boolean getIsReference(){
        return false;
    }

    /**
     * Keeps only protocol and host, dropping port, path and query. With removeLastSlash false a
     * trailing "/" is appended; with true it is left off. A malformed URL is rethrown unchecked.
     */
    public static String getDomainUrl(String url, boolean removeLastSlash) {
        try {
            URL umUrl = new URL(url);
            String host = umUrl.getHost();
            if(!removeLastSlash){
                if(!host.endsWith("/"))
                host = host + "/";
            }else if (host.endsWith("/")){
                host = host.substring(0, host.length() -1);
            }
            return umUrl.getProtocol() + "://" + host;
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getDiscoveryUrl() {
        return "https://discover.ott-platform.example/";
    }
}

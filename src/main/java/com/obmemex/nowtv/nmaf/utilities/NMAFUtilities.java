/*
 * Small device and network helpers: a cached tablet check built on NMAFUUID's device type, a
 * lookup for a DNS server in one private address range, a roaming check on the active network, and
 * escaping of the five XML special characters. The network helpers read the framework's base
 * context, so they need an initialized framework.
 */
package com.obmemex.nowtv.nmaf.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.obmemex.nowtv.nmaf.core.NMAFFramework;

import java.net.InetAddress;
import java.util.Objects;

public class NMAFUtilities {
    /**
     * Boxed so that null means not yet computed; once set, it is reused for the life of the
     * process, and the context passed on later calls is ignored.
     */
    private static Boolean s_isTablet;

    public static boolean isTablet() {
        return isTablet(null);
    }

    public static boolean isTablet(Context defaultContext) {
        if (s_isTablet == null) {
            String deviceType = NMAFUUID.getDeviceType(defaultContext);
            s_isTablet = "tablet".equals(deviceType);
        }
        return s_isTablet;
    }

    // network
    public static String getQaDns() {
        // Limited to API 20 (KITKAT_WATCH) and above; earlier versions return null without
        // probing.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return null;
        }

        try {
            Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());
            ConnectivityManager cm = (ConnectivityManager) Objects.requireNonNull(context.getSystemService(Context.CONNECTIVITY_SERVICE));

            for (Network nw : cm.getAllNetworks()) {
                LinkProperties lp = cm.getLinkProperties(nw);
                if(lp != null && lp.getInterfaceName() != null){
                    if(lp.getDnsServers().size() > 0) {
                        String ip = lp.getDnsServers().get(0).getHostAddress();
                        if (ip != null && ip.startsWith("10.192")) {
                            return ip;
                        }
                    }
                }
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "exception during get DNS info");
            return null;
        }
    }

    public static boolean isRoaming() {
        Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());
        ConnectivityManager connectivityManager = (ConnectivityManager)Objects.requireNonNull(context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network counts as not roaming.
        return networkInfo != null && networkInfo.isRoaming();
    }

    public static String escapeXMLChars(String xml) {
        // & is replaced first so that the ampersands in entities added later are not escaped
        // again: "<a&b>" becomes "&lt;a&amp;b&gt;". replaceAll takes regexes, but none of these
        // characters is special there; a null input throws NullPointerException.
        xml = xml.replaceAll("&", "&amp;");
        xml = xml.replaceAll("'", "&apos;");
        xml = xml.replaceAll("\"", "&quot;");
        xml = xml.replaceAll("<", "&lt;");
        xml = xml.replaceAll(">", "&gt;");
        return xml;
    }
}

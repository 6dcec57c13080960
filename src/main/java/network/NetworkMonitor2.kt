/*
 * Listens for connectivity-change broadcasts and turns the active network into a ConnectionType
 * passed to the listener. register must be called before any broadcast arrives. Each onReceive
 * asks ConnectivityManager for the current active network instead of reading the intent. A missing
 * or unconnected network maps to CONNECTION_NONE, mobile subtypes map to 2G/3G/4G/5G, and other
 * transports map directly. With no listener set, the result is dropped.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * The context may be null; register then does nothing.
 */
class NetworkMonitor2(val context: Context?) : BroadcastReceiver() {
    var listener: ConnectionTypeListener? = null

    fun register() {
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")

        // Registration errors are printed and swallowed, so the caller is not told whether
        // registration took place.
        try {
            context?.registerReceiver(this, intentFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The non-null cast throws if the context passed to onReceive is null.
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // CONNECTION_NONE is reported both when there is no active network and for a network that
        // exists but is not connected.
        if (networkInfo != null) {

            val isConnected = networkInfo.isConnected
            val networkType = networkInfo.type
            val networkSubType = networkInfo.subtype

            // The connected check is made before the type, so a Wi-Fi network that is still
            // connecting yields CONNECTION_NONE, not CONNECTION_WIFI.
            val connectionType = if (!isConnected) {
                ConnectionType.CONNECTION_NONE
            } else when (networkType) {

                ConnectivityManager.TYPE_MOBILE -> {

                    // For example, a mobile network with subtype LTE gives CONNECTION_4G, while
                    // any subtype not listed below gives CONNECTION_UNKNOWN_CELLULAR.
                    when (networkSubType) {
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_GSM -> {
                            ConnectionType.CONNECTION_2G
                        }
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> {
                            ConnectionType.CONNECTION_3G
                        }
                        // IWLAN is grouped with LTE and also reported as 4G.
                        TelephonyManager.NETWORK_TYPE_LTE,
                        TelephonyManager.NETWORK_TYPE_IWLAN -> {
                            ConnectionType.CONNECTION_4G
                        }
                        TelephonyManager.NETWORK_TYPE_NR -> {
                            ConnectionType.CONNECTION_5G
                        }
                        else -> ConnectionType.CONNECTION_UNKNOWN_CELLULAR
                    }
                }

                ConnectivityManager.TYPE_WIFI -> ConnectionType.CONNECTION_WIFI
                // WiMAX is reported as CONNECTION_4G, the same as cellular LTE.
                ConnectivityManager.TYPE_WIMAX -> ConnectionType.CONNECTION_4G
                ConnectivityManager.TYPE_ETHERNET -> ConnectionType.CONNECTION_ETHERNET
                ConnectivityManager.TYPE_VPN -> ConnectionType.CONNECTION_VPN
                ConnectivityManager.TYPE_BLUETOOTH -> ConnectionType.CONNECTION_BLUETOOTH
                else -> ConnectionType.CONNECTION_UNKNOWN

            }
            listener?.onConnectionTypeChanged(connectionType)
        } else {
            listener?.onConnectionTypeChanged(ConnectionType.CONNECTION_NONE)
        }
    }
}

package network;

/** 
 * Enum of supported network connection type. 
 */
public enum ConnectionType
{
	/** unspecified */
	CONNECTION_UNKNOWN,
	
	/** Ethernet connection */
	CONNECTION_ETHERNET,
	
	/** Wifi connection */
	CONNECTION_WIFI,
	
	/** 5G generic connection */
	CONNECTION_5G,
	
	/** 4G  generic connection */
	CONNECTION_4G,
	
	/** 3G connection */
	CONNECTION_3G,

	/** 2G connection */
	CONNECTION_2G,
	
	/** unspecified cellular connection */
	CONNECTION_UNKNOWN_CELLULAR,

	/** bluetooth connection */
	CONNECTION_BLUETOOTH,

	/** VPN connection */
	CONNECTION_VPN,
	
	/** no connection */
	CONNECTION_NONE;
}

package app.report.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the device's ANDROID_ID from secure settings through the given context's content resolver.
 */
public class DeviceUtils2 {

	/**
	 * Returns the android id engaged in this device.
	 *
	 * @return the android id as a String object
	 */
	public static String getAndroidId(Context context) { return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); }
}

/*
 * Application subclass that classifies the device once at start-up and owns the dependency
 * component. onCreate picks the device type from the UI mode and the screen width.
 * initConfigComponent must be called with the service URLs before getConfigComponent returns
 * anything but null. Each call replaces the component, so objects injected earlier keep the old
 * component's singletons.
 */
package axis.android.sdk.client.app;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import axis.android.sdk.client.app.di.ApplicationModule;
import axis.android.sdk.client.base.di.ApiModule;
import axis.android.sdk.client.base.network.ApiConstants;
import axis.android.sdk.client.config.di.ConfigComponent;
import axis.android.sdk.client.config.di.DaggerConfigComponent;

/**
 * Base application of apps on the SDK: knows the device type sent with every call and holds the
 * SDK's component, built by initConfigComponent() with the service's base URLs.
 */
public class AxisApplication extends Application {

    /**
     * The device type sent with every call (tv_android, tablet_android or phone_android), set in
     * onCreate.
     */
    public static String deviceType;

    private ConfigComponent configComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // TV mode is checked first, so a large television screen is still classed as TV.
        if (uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            deviceType = ApiConstants.KEY_DEVICE_TYPE_TV;
        } else if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            deviceType = ApiConstants.KEY_DEVICE_TYPE_TABLET;
        } else {
            deviceType = ApiConstants.KEY_DEVICE_TYPE_MOBILE;
        }
    }

    /**
     * Builds the SDK's component for the service at baseUrl (and its CDN at baseUrlCdn).
     */
    public void initConfigComponent(String baseUrl, String baseUrlCdn) {
        configComponent = DaggerConfigComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule(baseUrl, baseUrlCdn))
                .build();
    }

    public ConfigComponent getConfigComponent() {
        return configComponent;
    }

    public boolean isDebugBuild() {
        // Reads the debuggable flag of the installed app, so the result reflects the packaged
        // manifest.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

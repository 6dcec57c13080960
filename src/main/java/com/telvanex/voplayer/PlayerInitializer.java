/*
 * Checks the init parameters, then copies the application and device fields into an analytics
 * config and starts FMA, but only when FMA parameters are present. The outcome reaches the
 * listener later, through FMA's own callbacks, as the MODULE_FMA status. A failure to begin
 * initialization at all is rethrown as a VOException.
 */
package com.telvanex.voplayer;

import a.AnalyticsConfig;

import com.telvanex.analytics.VOFmaManager;
import com.telvanex.analytics.exceptions.VOAnalyticsException;
import com.telvanex.analytics.exceptions.VOAnalyticsStatusCode;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

/**
 * Starts the player's optional modules and tells the listener how each went. The one module is
 * FMA analytics, started when the parameters carry its configuration.
 */
final class PlayerInitializer {

    private PlayerInitializer() {
    }

    static void start(VOPlayer.VOPlayerInitParameters params, final VOPlayer.VOPlayerInitListener listener)
            throws VOException {
        // The parameters, the application context and the listener are all required; a missing one
        // throws ERROR_BAD_ARGUMENTS before any module is touched.
        if (params == null || params.mApplicationContext == null || listener == null) {
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
        }
        // Without FMA parameters the method returns quietly and never calls the listener, because
        // no module was started.
        if (params.mFmaParameters == null) {
            return;
        }
        AnalyticsConfig config = new AnalyticsConfig();
        config.applicationContext = params.mApplicationContext;
        config.applicationName = params.mApplicationName;
        config.applicationVersion = params.mApplicationVersion;
        config.deviceCategory = params.mDeviceCategory;
        config.deviceId = params.mDeviceID;
        config.firmwareVersion = params.mFirmwareVersion;
        config.configurationUrl = params.mFmaParameters.mConfigurationUrl;
        config.playerId = params.mPlayerId;
        config.serialNumber = params.mSerialNumber;
        config.terminalId = params.mTerminalId;
        try {
            VOFmaManager.init(config, new VOFmaManager.VOFmaManagerInitListener() {
                @Override
                public void onInitCompleted() {
                    listener.onInitStatus(VOPlayer.ModuleId.MODULE_FMA, VOStatusCode.SUCCESS);
                }

                @Override
                public void onInitFailed() {
                    listener.onInitStatus(VOPlayer.ModuleId.MODULE_FMA, VOStatusCode.ERROR_GENERAL_FAILURE);
                }
            });
        } catch (VOAnalyticsException e) {
            // Only a bad-arguments status keeps its meaning; any other analytics status becomes
            // ERROR_GENERAL_FAILURE, and the analytics message is carried over.
            throw new VOException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS == e.getStatus()
                    ? VOStatusCode.ERROR_BAD_ARGUMENTS : VOStatusCode.ERROR_GENERAL_FAILURE, e.getMessage());
        }
    }
}

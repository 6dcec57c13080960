/*
 * Process-wide setup, run before any activity is created. onCreate starts logging, takes the saved
 * base URLs or the defaults, and builds the SDK config component with them. It then builds the
 * main component, which injects this application, and only after that hands the account actions to
 * JWTUtils and starts the NMAF framework. Every screen injects itself through getMainComponent, so
 * this order must hold.
 */
package axis.androidtv.sdk.app;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.app.AxisApplication;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.log.DefaultLoggerInstance;
import axis.androidtv.sdk.app.di.DaggerMainComponent;
import axis.androidtv.sdk.app.di.MainComponent;
import axis.androidtv.sdk.app.nmaf.NmafFramework;
import axis.androidtv.sdk.app.utils.EnvironmentUtils;
import axis.androidtv.sdk.app.utils.JWTUtils;
import axis.androidtv.sdk.app.utils.SharedPreferenceUtil;
import axis.androidtv.sdk.app.utils.log.TimberLog;

import javax.inject.Inject;

/**
 * The older TV app's application: builds the SDK's component for the current environment's
 * service and the app's main component on top of it, and starts the media framework (NMAF).
 */
public class MainApplication extends AxisApplication {

    /**
     * The service the app talks to until an environment is switched to (then its URLs are kept
     * under EnvironmentUtils.ARG_CURRENT_BASE_URL / ARG_CURRENT_BASE_URL_CDN).
     */
    private static final String DEFAULT_BASE_URL = "https://www.streaming-service.example/api/";
    private static final String DEFAULT_BASE_URL_CDN = "https://cdn.streaming-service.example/api/";

    @Inject
    AccountActions accountActions;

    @Inject
    ConfigActions configActions;

    private MainComponent mainComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is set up first so the later steps can log. Whether this is a debug build is
        // passed on to the logger.
        AxisLogger.initialise(new DefaultLoggerInstance(new TimberLog()), isDebugBuild());
        String baseUrl = SharedPreferenceUtil.getValueByKey(this, EnvironmentUtils.ARG_CURRENT_BASE_URL);
        String baseUrlCdn = SharedPreferenceUtil.getValueByKey(this, EnvironmentUtils.ARG_CURRENT_BASE_URL_CDN);
        // Each URL falls back on its own. Example: a saved main URL with no saved CDN URL uses the
        // saved main URL and DEFAULT_BASE_URL_CDN.
        initConfigComponent(baseUrl != null ? baseUrl : DEFAULT_BASE_URL,
                baseUrlCdn != null ? baseUrlCdn : DEFAULT_BASE_URL_CDN);
        // This must follow initConfigComponent, because the main component is built over
        // getConfigComponent().
        initMainComponent();
        // the account's token carries its NMAF session, which JWTUtils hands to NMAF on sign-in
        JWTUtils.getInstance().setAccountActions(accountActions);
        // the media framework: playback URLs, subscription mask, the device's id
        new NmafFramework().initFramework(this);
    }

    /**
     * Builds the main component over the current SDK component and injects the application.
     */
    public void initMainComponent() {
        // The method is public, so it can run again. Each call replaces mainComponent and
        // re-injects accountActions and configActions, but activities that were already injected
        // keep the objects they got.
        mainComponent = DaggerMainComponent.builder()
                .configComponent(getConfigComponent())
                .build();
        mainComponent.inject(this);
    }

    public MainComponent getMainComponent() {
        return mainComponent;
    }
}

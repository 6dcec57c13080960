/*
 * Holds the most recently stored AppConfig, the fetched environment list and the environment the
 * user picked, and offers null-safe reads into sections of the config. Each section getter returns
 * null until setAppConfig has been given a non-null config, so callers must handle null.
 * getLanguages and getClassification chain through other getters and return null as soon as any
 * link is missing.
 */
package axis.android.sdk.client.config;

import androidx.annotation.Nullable;

import axis.android.sdk.client.config.SwitchEnvironment.EnvironmentItemModel;
import axis.android.sdk.client.config.SwitchEnvironment.EnvironmentModel;
import axis.android.sdk.service.model.AppConfig;
import axis.android.sdk.service.model.AppConfigDisplay;
import axis.android.sdk.service.model.AppConfigGeneral;
import axis.android.sdk.service.model.AppConfigI18n;
import axis.android.sdk.service.model.AppConfigPlayback;
import axis.android.sdk.service.model.AppConfigSubscription;
import axis.android.sdk.service.model.Classification;
import axis.android.sdk.service.model.Language;
import axis.android.sdk.service.model.Navigation;
import axis.android.sdk.service.model.PageSummary;

import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class ConfigModel {

    private static final String TAG = ConfigModel.class.getSimpleName();

    /**
     * setAppConfig replaces this whole, with no merging, so storing a config fetched with fewer
     * sections drops the sections it lacks.
     */
    private AppConfig appConfig;
    private EnvironmentModel environmentModel;
    /**
     * Set independently of environmentModel; nothing here checks that it is one of the available
     * items.
     */
    private EnvironmentItemModel currentEnvironment;

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public EnvironmentModel getEnvironmentModel() {
        return environmentModel;
    }

    public void setEnvironmentModel(EnvironmentModel environmentModel) {
        this.environmentModel = environmentModel;
    }

    public EnvironmentItemModel getCurrentEnvironment() {
        return currentEnvironment;
    }

    public void setCurrentEnvironment(EnvironmentItemModel currentEnvironment) {
        this.currentEnvironment = currentEnvironment;
    }

    @Nullable
    public Map<String, Classification> getClassificationMap() {
        return getAppConfig() != null
                ? getAppConfig().getClassification()
                : null;
    }

    /**
     * Looks up the rating as a key in the classification map. For example, with a map holding only
     * "PG", getClassification("M") returns null, and so does any call made before a config is
     * stored.
     */
    public Classification getClassification(String rating) {
        return getClassificationMap() != null
                ? getClassificationMap().get(rating)
                : null;
    }

    @Nullable
    public List<PageSummary> getSitemap() {
        return getAppConfig() != null
                ? getAppConfig().getSitemap()
                : null;
    }

    @Nullable
    public AppConfigSubscription getSubscription() {
        return getAppConfig() != null
                ? getAppConfig().getSubscription()
                : null;
    }

    @Nullable
    public Navigation getNavigation() {
        return getAppConfig() != null
                ? getAppConfig().getNavigation()
                : null;
    }

    @Nullable
    public AppConfigPlayback getPlayback() {
        return getAppConfig() != null
                ? getAppConfig().getPlayback()
                : null;
    }

    @Nullable
    public AppConfigGeneral getGeneral() {
        return getAppConfig() != null
                ? getAppConfig().getGeneral()
                : null;
    }

    @Nullable
    public AppConfigDisplay getDisplay() {
        return getAppConfig() != null
                ? getAppConfig().getDisplay()
                : null;
    }

    @Nullable
    public AppConfigI18n getLocalization() {
        return getAppConfig() != null
                ? getAppConfig().getI18n()
                : null;
    }

    @Nullable
    public List<Language> getLanguages() {
        // Chains from AppConfig to its i18n section to its language list, so a null result can
        // mean any of the three is missing.
        return getLocalization() != null
                ? getLocalization().getLanguages()
                : null;
    }



}

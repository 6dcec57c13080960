/*
 * Builds and runs the app-config and environment-list requests, and exposes the shared ConfigModel
 * that holds the fetched config and the chosen environment. The AppApi is created once in the
 * constructor, while the EnvironmentApi is rebuilt for each base URL passed to
 * setEnvironmentServices. Each request observable is wrapped by RxUtils.inBackground. Only the
 * getAppConfig overload that takes includes writes a successful body into ConfigModel, and the
 * getters here read back from that model.
 */
package axis.android.sdk.client.config;

import androidx.annotation.Nullable;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.app.AxisApplication;
import axis.android.sdk.client.base.network.ApiConstants;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.config.SwitchEnvironment.EnvironmentApi;
import axis.android.sdk.client.config.SwitchEnvironment.EnvironmentItemModel;
import axis.android.sdk.client.config.SwitchEnvironment.EnvironmentModel;
import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.api.AppApi;
import axis.android.sdk.service.model.AppConfig;
import axis.android.sdk.service.model.Language;
import axis.android.sdk.service.model.Navigation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import retrofit2.Response;

import rx.Observable;

@Singleton
public class ConfigActions {

    private static final String TAG = ConfigActions.class.getSimpleName();

    private final ApiHandler apiHandler;
    private final ConfigModel configModel;
    private final AccountModel accountModel;
    private final SessionManager sessionManager;
    private final AppApi appApi;
    /**
     * Not final: it is reassigned on every setEnvironmentServices call, so it targets the most
     * recent base URL.
     */
    private EnvironmentApi environmentApi;

    public ConfigActions(ApiHandler apiHandler, AccountModel accountModel,
                         ConfigModel model, SessionManager sessionManager) {
        this.apiHandler = apiHandler;
        // Created once here and reused by both getAppConfig overloads.
        this.appApi = apiHandler.createService(AppApi.class);
        this.configModel = model;
        this.accountModel = accountModel;
        this.sessionManager = sessionManager;
    }

    public Observable<Response<AppConfig>> getAppConfig(CollectionFormats.CSVParams includes) {
        // The arguments are evaluated when this method is called, not when the observable is
        // subscribed, so a later change of subscription or language does not affect this request.
        return RxUtils.inBackground(appApi.getAppConfig(includes,
                AxisApplication.deviceType,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                ApiConstants.featuredFlags,
                sessionManager.getLanguageCode()
                ).map(response -> {
                    // Stores the body only when the response is successful, so an error status
                    // keeps the previously stored config in the model.
                    if (response.isSuccessful()) {
                        configModel.setAppConfig(response.body());
                    }
                    // The response is passed through unchanged, so subscribers still see the
                    // status code and error body.
                    return response;
                })
        );
    }



    public Observable<Response<AppConfig>> getAppConfig() {
        // Requests only the "general" section. Unlike the overload above, the response is not
        // written into configModel, so the stored config stays as it was.
        CollectionFormats.CSVParams includes = new CollectionFormats.CSVParams();
        List<String> appConfigGeneralParam = new ArrayList<>();
        appConfigGeneralParam.add("general");
        includes.setParams(appConfigGeneralParam);
        return RxUtils.inBackground(appApi.getAppConfig(includes,
                AxisApplication.deviceType,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                ApiConstants.featuredFlags,
                sessionManager.getLanguageCode()
        ));
    }



    public Observable<Response<EnvironmentModel>> setEnvironmentServices(String baseUrl) {
        // The fetched EnvironmentModel is not stored here. getEnvironmentServices reads
        // configModel, which changes only through ConfigModel.setEnvironmentModel.
        environmentApi = apiHandler.createDiscoveryService(EnvironmentApi.class, baseUrl);
        return RxUtils.inBackground(environmentApi.getEnvironments());
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }

    @Nullable
    public Navigation getNavigation() {
        // Returns null when there is no model. Otherwise it returns whatever the model returns,
        // which is null until a config has been stored.
        return getConfigModel() != null
                ? getConfigModel().getNavigation()
                : null;
    }

    @Nullable
    public List<Language> getLanguages() {
        return getConfigModel() != null
                ? getConfigModel().getLanguages()
                : null;
    }

    public EnvironmentModel getEnvironmentServices() {
        return configModel.getEnvironmentModel();
    }

    public EnvironmentItemModel getCurrnetEnvironment() {
        return configModel.getCurrentEnvironment();
    }

    public void setCurrentEnvironment(EnvironmentItemModel currentEnvironment) {
        configModel.setCurrentEnvironment(currentEnvironment);
    }
}

/*
 * Backs the settings page's account URL and three toggles. Scores and auto-play go through
 * PccwActions, taken from AccountActions, as observables observed on the main thread. Their
 * subscriptions are added to the caller's CompositeSubscription, so unsubscribing it cancels
 * pending calls and their callbacks. High bitrate is read and written synchronously through
 * SharedPreferenceUtil. The sync methods load current values for display; the change methods write
 * new ones.
 */
package axis.androidtv.sdk.app.template.page.settings;

import android.content.Context;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.client.util.objects.functional.Action2;
import axis.android.sdk.service.model.PCCWConfigAutoPlayNext;
import axis.android.sdk.service.model.PCCWConfigShowScores;
import axis.androidtv.sdk.app.utils.SharedPreferenceUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The settings page's toggles: sports scores and auto-play of the next episode are the profile's
 * settings on the service; high bitrate is kept on the device. Each change reports (success,
 * requested value) back to the page.
 */
class SettingViewModel {

    /**
     * Shared-preferences key written by onHighBitrateSettingChange and read by
     * syncHighBitrateSetting.
     */
    private static final String KEY_HIGH_BITRATE = "setting_high_bitrate";

    private final ConfigActions configActions;
    private final PccwActions pccwActions;
    /**
     * Owned by the caller; this class only adds subscriptions to it and never clears it.
     */
    private final CompositeSubscription subscriptions;

    SettingViewModel(ConfigActions configActions, AccountActions accountActions,
                     CompositeSubscription subscriptions) {
        this.configActions = configActions;
        this.pccwActions = accountActions.getPccwActions();
        this.subscriptions = subscriptions;
    }

    /**
     * The account website named in the app config.
     */
    String getWebSiteUrl() {
        // A config without a general section gives null instead of throwing.
        return configActions.getConfigModel().getGeneral() != null
                ? configActions.getConfigModel().getGeneral().getWebsiteUrl() : null;
    }

    void onScoresSettingChange(Action2<Boolean, Boolean> callback, boolean isChecked) {
        // The callback gets the value that was asked for, not one echoed by the service. A
        // non-successful response or an error both report false, paired with that same value, so
        // the caller knows which state failed.
        subscriptions.add(pccwActions.setShowScores(new PCCWConfigShowScores().enabled(isChecked))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> callback.call(response.isSuccessful(), isChecked),
                        throwable -> callback.call(false, isChecked)));
    }

    void onHighBitrateSettingChange(Context context, Action1<Boolean> callback, boolean isChecked) {
        // Saved synchronously and always reported as success; the callback runs on the calling
        // thread before this method returns.
        SharedPreferenceUtil.saveBooleanValueByKey(context, KEY_HIGH_BITRATE, isChecked);
        callback.call(true);
    }

    void onAutoPlaySettingChange(Action2<Boolean, Boolean> callback, boolean isChecked) {
        subscriptions.add(pccwActions.setAutoPlayNext(new PCCWConfigAutoPlayNext().enabled(isChecked))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> callback.call(response.isSuccessful(), isChecked),
                        throwable -> callback.call(false, isChecked)));
    }

    void syncScoreSetting(Action1<Boolean> callback) {
        // A null enabled value counts as off, since Boolean.TRUE.equals(null) is false; an error
        // also reports off.
        subscriptions.add(pccwActions.getShowScores()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scores -> callback.call(Boolean.TRUE.equals(scores.getEnabled())),
                        throwable -> callback.call(false)));
    }

    void syncHighBitrateSetting(Context context, Action1<Boolean> callback) {
        // Reads the key that onHighBitrateSettingChange writes; the callback runs immediately on
        // the calling thread.
        callback.call(SharedPreferenceUtil.getBooleanValueByKey(context, KEY_HIGH_BITRATE));
    }

    void syncAutoPlaySetting(Action1<Boolean> callback) {
        // Same rule as the scores sync: a null enabled value or an error reports off.
        subscriptions.add(pccwActions.getAutoPlayNext()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(autoPlay -> callback.call(Boolean.TRUE.equals(autoPlay.getEnabled())),
                        throwable -> callback.call(false)));
    }
}

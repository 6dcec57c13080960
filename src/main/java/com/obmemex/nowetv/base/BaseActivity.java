/*
 * Subclasses supply the layout id and hooks. Before the activity is created, the base builds a
 * context in the stored language, so resources load in that language. The same DataManager then
 * stays in mDataManager for subclasses to use. Views are bound with ButterKnife after
 * setContentView; on destroy, the collected RxJava subscriptions are disposed and the views
 * unbound.
 */
package com.obmemex.nowetv.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obmemex.nowetv.mvp.model.DataManager;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.android.components.ApplicationComponent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * Base of the app's activities: shows the stored language, sets the layout of getLayoutId(),
 * binds its views, then runs addLifeCycleObserver, initViews and initEventAndData in this order.
 * Subscriptions added with addDisposable end with the activity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in attachBaseContext, so it is ready in onCreate and in every hook called from it.
     */
    protected DataManager mDataManager;
    /**
     * Collects the subscriptions added through addDisposable.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Set in onCreate once the layout is in place; null if onCreate never reached the bind.
     */
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected abstract void addLifeCycleObserver();

    protected void initEventAndData() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before field injection, so the DataManager comes from the entry
        // point; its stored language makes the localized context.
        mDataManager = EntryPointAccessors.fromApplication(newBase, BaseActivityEntryPoint.class).provideDataManager();
        String currentLanguage = mDataManager.getCurrentLanguage();
        // An empty or missing language means none is stored yet, so initLanguage sets one and the
        // value is read again.
        if (TextUtils.isEmpty(currentLanguage)) {
            mDataManager.initLanguage();
            currentLanguage = mDataManager.getCurrentLanguage();
        }
        super.attachBaseContext(localizedContext(newBase, currentLanguage));
    }

    private Context localizedContext(Context context, String currentLanguage) {
        // A copy is made, so the base context's configuration is left as it was.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // The language is split at a hyphen or underscore: "en-US" gives ["en", "US"], and a null
        // value gives no parts.
        String[] languages = currentLanguage == null ? new String[0] : currentLanguage.split("[-_]");
        // Only a two-part value changes the locale; "fr" or "en-US-x" leaves the base locale in
        // place.
        if (languages.length == 2) {
            // Any zh value maps to Locale.CHINESE and drops the region, so "zh_TW" and "zh-CN"
            // both give language zh alone, while "en_GB" gives new Locale("en", "GB").
            Locale locale = "zh".equalsIgnoreCase(languages[0]) ? Locale.CHINESE : new Locale(languages[0], languages[1]);
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
        }
        // Returns a new context carrying the configuration; the base context itself is not
        // changed.
        return context.createConfigurationContext(configuration);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the annotated views exist only once the layout
        // is inflated.
        mUnbinder = ButterKnife.bind(this);
        addLifeCycleObserver();
        initViews();
        initEventAndData();
    }

    public void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every subscription while the container stays usable.
        mDisposable.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Gives the activities the DataManager before their fields are injected.
     */
    @EntryPoint
    @InstallIn(ApplicationComponent.class)
    public interface BaseActivityEntryPoint {
        /**
         * Obtained from the application component through EntryPointAccessors, which works before
         * the activity's own injection.
         */
        DataManager provideDataManager();
    }
}

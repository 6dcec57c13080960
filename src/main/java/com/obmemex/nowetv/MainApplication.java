/*
 * Sets up app-wide state: a static application context, logging tied to the debuggable flag,
 * display helpers, and an RxJava error handler.
 */
package com.obmemex.nowetv;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.obmemex.nowetv.utils.DisplayUtils;
import com.obmemex.nowetv.utils.LogUtils;

import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The TV app's Application. Its context is kept for the classes that read
 * MainApplication.getContext(), some of them in static initialisers, so it is set in
 * attachBaseContext, before any of them can load.
 */
@HiltAndroidApp
public class MainApplication extends Hilt_MainApplication {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stores this Application rather than base, so getContext() returns the app itself. It is
        // null before attachBaseContext runs.
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The debuggable bit of the installed app's flags decides the LogUtils mode; for example,
        // it is true for a debuggable build.
        LogUtils.init((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Runs after super.onCreate(), so injected fields are already set.
        DisplayUtils.init(this);
        // Many calls subscribe without an error handler (an empty My List never reaches the
        // view): their errors are logged here instead of ending the app.
        RxJavaPlugins.setErrorHandler(LogUtils::e);
    }
}

package com.obmemex.nowetv.module;

import android.app.Application;
import android.content.Context;

import com.obmemex.nowetv.MainApplication;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    /**
     * The bound Application must be a MainApplication, or this cast throws ClassCastException.
     */
    @Provides
    MainApplication provideMainApplication(Application application){
        return (MainApplication) application;
    }

    /**
     * The plain Context that PrefsHelper and the HTTP cache take: the application.
     */
    @Provides
    Context provideContext(Application application) {
        return application;
    }
}

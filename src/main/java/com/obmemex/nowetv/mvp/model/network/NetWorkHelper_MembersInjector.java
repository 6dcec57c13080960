/*
 * Fills a NetWorkHelper's fields with the application, the preferences helper and five API
 * interfaces. The constructor, or the create factory, stores one Provider per dependency, and
 * injectMembers then asks each Provider for a value and hands it to the matching static inject
 * method. Each static method only assigns one field, so the target fields must be visible from
 * this package. Because get() runs again on every injectMembers call, whether two helpers share an
 * instance depends only on each Provider's scope.
 */
package com.obmemex.nowetv.mvp.model.network;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.mvp.model.network.apis.BridgeApis;
import com.obmemex.nowetv.mvp.model.network.apis.CatalogApis;
import com.obmemex.nowetv.mvp.model.network.apis.SportsApis;
import com.obmemex.nowetv.mvp.model.network.apis.WSGApis;
import com.obmemex.nowetv.mvp.model.network.apis.WSGJSONApis;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the seven Providers, so one injector can fill any number of NetWorkHelper
 * instances.
 */
public final class NetWorkHelper_MembersInjector implements MembersInjector<NetWorkHelper> {
    private final Provider<MainApplication> mMainApplicationProvider;

    private final Provider<PrefsHelper> mPrefsHelperProvider;

    private final Provider<CatalogApis> mCatalogApisProvider;

    private final Provider<BridgeApis> mBridgeApisProvider;

    private final Provider<WSGApis> mWSGApisProvider;

    private final Provider<WSGJSONApis> mWSGJSONApisProvider;

    private final Provider<SportsApis> mSportsApisProvider;

    /**
     * Parameter order must match the one used by create, since both take seven Providers in the
     * same sequence.
     */
    public NetWorkHelper_MembersInjector(Provider<MainApplication> mMainApplicationProvider,
                                         Provider<PrefsHelper> mPrefsHelperProvider,
                                         Provider<CatalogApis> mCatalogApisProvider,
                                         Provider<BridgeApis> mBridgeApisProvider,
                                         Provider<WSGApis> mWSGApisProvider,
                                         Provider<WSGJSONApis> mWSGJSONApisProvider,
                                         Provider<SportsApis> mSportsApisProvider) {
        this.mMainApplicationProvider = mMainApplicationProvider;
        this.mPrefsHelperProvider = mPrefsHelperProvider;
        this.mCatalogApisProvider = mCatalogApisProvider;
        this.mBridgeApisProvider = mBridgeApisProvider;
        this.mWSGApisProvider = mWSGApisProvider;
        this.mWSGJSONApisProvider = mWSGJSONApisProvider;
        this.mSportsApisProvider = mSportsApisProvider;
    }

    /**
     * Static factory with the same argument order as the constructor, returned as the
     * MembersInjector interface.
     */
    public static MembersInjector<NetWorkHelper> create(Provider<MainApplication> mMainApplicationProvider,
                                                        Provider<PrefsHelper> mPrefsHelperProvider,
                                                        Provider<CatalogApis> mCatalogApisProvider,
                                                        Provider<BridgeApis> mBridgeApisProvider,
                                                        Provider<WSGApis> mWSGApisProvider,
                                                        Provider<WSGJSONApis> mWSGJSONApisProvider,
                                                        Provider<SportsApis> mSportsApisProvider) {
        return new NetWorkHelper_MembersInjector(mMainApplicationProvider, mPrefsHelperProvider, mCatalogApisProvider, mBridgeApisProvider, mWSGApisProvider, mWSGJSONApisProvider, mSportsApisProvider);
    }

    /**
     * Assigns fields one by one in a fixed order, so if a Provider throws, the fields before it
     * are already set and the later ones stay as they were.
     */
    @Override
    public void injectMembers(NetWorkHelper instance) {
        // The application is fetched and set first, before the preferences helper and the five API
        // interfaces.
        injectMMainApplication(instance, mMainApplicationProvider.get());
        injectMPrefsHelper(instance, mPrefsHelperProvider.get());
        injectMCatalogApis(instance, mCatalogApisProvider.get());
        injectMBridgeApis(instance, mBridgeApisProvider.get());
        injectMWSGApis(instance, mWSGApisProvider.get());
        injectMWSGJSONApis(instance, mWSGJSONApisProvider.get());
        injectMSportsApis(instance, mSportsApisProvider.get());
    }

    /**
     * Static so a caller holding a single value can set that one field without building the whole
     * injector; the other inject methods follow the same pattern.
     */
    public static void injectMMainApplication(NetWorkHelper instance, MainApplication mMainApplication) {
        instance.mMainApplication = mMainApplication;
    }

    public static void injectMPrefsHelper(NetWorkHelper instance, PrefsHelper mPrefsHelper) {
        instance.mPrefsHelper = mPrefsHelper;
    }

    public static void injectMCatalogApis(NetWorkHelper instance, CatalogApis mCatalogApis) {
        instance.mCatalogApis = mCatalogApis;
    }

    public static void injectMBridgeApis(NetWorkHelper instance, BridgeApis mBridgeApis) {
        instance.mBridgeApis = mBridgeApis;
    }

    public static void injectMWSGApis(NetWorkHelper instance, WSGApis mWSGApis) {
        instance.mWSGApis = mWSGApis;
    }

    public static void injectMWSGJSONApis(NetWorkHelper instance, WSGJSONApis mWSGJSONApis) {
        instance.mWSGJSONApis = mWSGJSONApis;
    }

    public static void injectMSportsApis(NetWorkHelper instance, SportsApis mSportsApis) {
        instance.mSportsApis = mSportsApis;
    }
}

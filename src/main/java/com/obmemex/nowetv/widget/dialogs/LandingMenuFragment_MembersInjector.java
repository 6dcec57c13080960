/*
 * Dagger members injector that fills three fields of a LandingMenuFragment. The constructor, or
 * the static create factory, stores a provider for the router bus, the menu bus and the data
 * manager. injectMembers then asks each provider for an instance and passes it to the matching
 * static inject method, which writes the fragment field directly. The static inject methods are
 * public, so a single field can also be set on its own without building the injector.
 */
package com.obmemex.nowetv.widget.dialogs;

import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.utils.reactive.rxbus.MenuRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

    public final class LandingMenuFragment_MembersInjector implements MembersInjector<LandingMenuFragment>
    { // so dagger knows how to set up dependencies
        /**
         * Each provider is asked for a value only when injectMembers runs, so the binding behind
         * it decides whether fragments share one instance or get a new one each.
         */
        private final Provider<RouterRxBus>  mRouteRxBusProvider;
        private final Provider<MenuRxBus>    mMenuRxBusProvider;
        private final Provider<DataManager>  mDataManagerProvider;

        /**
         * Constructor.
         */
        public LandingMenuFragment_MembersInjector ( Provider<RouterRxBus> aRouteRxBusProvider,
                                                     Provider<MenuRxBus> aMenuRxBusProvider,
                                                     Provider<DataManager> aDataManagerProvider )
        {
            mRouteRxBusProvider   = aRouteRxBusProvider;
            mMenuRxBusProvider    = aMenuRxBusProvider;
            mDataManagerProvider  = aDataManagerProvider;

        }/* constructor() */

        public static MembersInjector<LandingMenuFragment> create ( Provider<RouterRxBus> aRouteRxBusProvider,
                                                                    Provider<MenuRxBus> aMenuRxBusProvider,
                                                                    Provider<DataManager> aDataManagerProvider )
        { // This is a factory method, it's used to call constructor.
            return new LandingMenuFragment_MembersInjector ( aRouteRxBusProvider, aMenuRxBusProvider, aDataManagerProvider );
        }//create()

        /**
         * Instance used to setup object and dependencies.
         *
         * @param aLandingMenuFragment - LandingMenuFragment
         */
        @Override
        public void injectMembers ( LandingMenuFragment aLandingMenuFragment )
        {
            // Fields are set in this fixed order: router bus, menu bus, then data manager; a
            // provider that throws leaves the later fields unset.
            injectMRouteRxBus ( aLandingMenuFragment, mRouteRxBusProvider.get () );
            injectMMenuRxBus ( aLandingMenuFragment, mMenuRxBusProvider.get () );
            injectMDataManager ( aLandingMenuFragment, mDataManagerProvider.get () );
        }/* injectMembers() */

        public static void injectMRouteRxBus ( LandingMenuFragment aInstance, RouterRxBus aRouteRxBus )
        {
            // A direct field write like this compiles only while the fragment field stays
            // non-private and visible from this package.
            aInstance.mRouteRxBus = aRouteRxBus;
        }/*injectMRouteRxBus ()*/

        public static void injectMMenuRxBus ( LandingMenuFragment aInstance, MenuRxBus aMenuRxBus )
        {
            aInstance.mMenuRxBus = aMenuRxBus;
        }/*injectMMenuRxBus ()*/

        public static void injectMDataManager ( LandingMenuFragment aInstance, DataManager aDataManager )
        {
            aInstance.mDataManager = aDataManager;
        }/*injectMDataManager ()*/



    }/*LandingMenuFragment_MembersInjector*/

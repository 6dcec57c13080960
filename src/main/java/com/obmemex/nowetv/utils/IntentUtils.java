/*
 * Routes user actions from the landing screen to where they lead: fragment pages stacked over the
 * landing activity's container, the player, payment, login and update activities, the browser, and
 * external apps. init must run before any method that uses the static fields, since it pulls the
 * router bus, data manager and prefs helper from the Hilt application component and creates the
 * fragment stack. The click handlers choose a destination from the item's type, login and
 * subscription state, post router beans on the bus, and push pages through addFragment.
 * onBackPressed, switchMenuTab and clearFragmentStack unwind that same stack, and the activity's
 * landing fragment stands in when it is empty.
 */
package com.obmemex.nowetv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseFragment;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.intent.PlayerBean;
import com.obmemex.nowetv.mvp.model.network.response.DirectorAndActor;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.mvp.model.network.response.VODByActorSearchResponse;
import com.obmemex.nowetv.mvp.model.network.response.VODSearchResponse;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.mvp.ui.appupdate.AppUpdateActivity;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity;
import com.obmemex.nowetv.mvp.ui.login.LoginActivity;
import com.obmemex.nowetv.mvp.ui.payment.PaymentActivity;
import com.obmemex.nowetv.mvp.ui.player.PlayerActivity;
import com.obmemex.nowetv.mvp.ui.search.SearchFragment;
import com.obmemex.nowetv.mvp.ui.setting.SettingFragment;
import com.obmemex.nowetv.utils.callback.CallBack1;
import com.obmemex.nowetv.utils.reactive.entity.RouterBean;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.utilities.NMAFContentWiseTrackIdManager;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.android.components.ApplicationComponent;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class IntentUtils {

    /**
     * Extra keys that goToPaymentPage writes into the payment intent.
     */
    public static final String INTENT_ARGS_PAYMENT_IS_TVOD = "INTENT_ARGS_PAYMENT_IS_TVOD";
    public static final String INTENT_ARGS_PAYMENT_IS_CHANNEL = "INTENT_ARGS_PAYMENT_IS_CHANNEL";
    public static final String INTENT_ARGS_PAYMENT_ITEM_DETAIL = "INTENT_ARGS_PAYMENT_ITEM_DETAIL";
    public static final String INTENT_ARGS_PAYMENT_OPERATION = "INTENT_ARGS_PAYMENT_OPERATION";
    /**
     * Values for the INTENT_ARGS_PAYMENT_OPERATION extra; the calls in this class all pass
     * SUBSCRIBE.
     */
    public static final int INTENT_ARGS_PAYMENT_OPERATION_SUBSCRIBE = 0;
    public static final int INTENT_ARGS_PAYMENT_OPERATION_REDEEM = 1;
    public static final int INTENT_ARGS_PAYMENT_OPERATION_GETPASS = 2;
    public static final int INTENT_PLAYER_REQUEST_CODE = 1004;
    /**
     * goToPaymentPage passes INTENT_PAYMENT_REQUEST_CODE and goToAppUpdateActivity passes
     * INTENT_UPDATE_REQUEST_CODE, so the caller's onActivityResult can tell the two results apart.
     */
    public static final int INTENT_PAYMENT_REQUEST_CODE = 1005;
    public static final int INTENT_UPDATE_REQUEST_CODE = 1006;

    /**
     * Store link that goToHbo opens when the app package cannot be launched.
     */
    public static final String HBO_GOOGLE_PLAY_LINK = "market://details?id=com.hbo.asia.androidtv";

    public static final String HBO_APP_PACKAGE_NAME = "com.hbo.asia.androidtv";

    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    /**
     * Shared state set by init. Before init these are null, so methods that use them throw
     * NullPointerException; only getFragmentCount checks for null.
     */
    private static RouterRxBus mRouterRxBus;
    private static DataManager mDataManager;
    private static PrefsHelper mPrefsHelper;

    /**
     * Held weakly so this static field does not keep the activity reachable; the empty-stack
     * fallbacks call get() on it.
     */
    private static WeakReference<LandingActivity> mActivity;

    private static PackageManager mPackageManager;
    private static FragmentManager mFragmentManager;
    /**
     * Fragments pushed over the landing page, with the visible one on top. When the stack is
     * empty, the activity's current landing fragment is treated as the visible page.
     */
    private static Stack<Fragment> mFragmentStack;

    /**
     * Call with the landing activity's fragment manager before any routing. Calling it again
     * replaces the stack with an empty one but does not remove fragments that were already added.
     */
    public static void init(FragmentManager fragmentManager, LandingActivity activity) {
        mFragmentManager = fragmentManager;
        // Dependencies come from the application component through the entry point interfaces
        // below, because a static class has no injection point of its own.
        mRouterRxBus = EntryPointAccessors.fromApplication(MainApplication.getContext(), RouterRxBusEntryPoint.class).provideRouterRxBus();
        mDataManager = EntryPointAccessors.fromApplication(MainApplication.getContext(), DataManagerEntryPoint.class).provideDataManager();
        mPrefsHelper = EntryPointAccessors.fromApplication(MainApplication.getContext(), PrefsHelperEntryPoint.class).providePrefsHelper();

        mPackageManager = MainApplication.getContext().getPackageManager();
        mActivity = new WeakReference<>(activity);
        mFragmentStack = new Stack<>();
    }

    /**
     * Each entry point exposes one binding from the application component for init to fetch.
     */
    @EntryPoint
    @InstallIn(ApplicationComponent.class)
    interface RouterRxBusEntryPoint {
        RouterRxBus provideRouterRxBus();
    }

    @EntryPoint
    @InstallIn(ApplicationComponent.class)
    interface DataManagerEntryPoint {
        DataManager provideDataManager();
    }

    @EntryPoint
    @InstallIn(ApplicationComponent.class)
    interface PrefsHelperEntryPoint {
        PrefsHelper providePrefsHelper();
    }

    /**
     * getGlobalFragmentManager
     */
    public static FragmentManager getGlobalFragmentManager() {
        // Null until init runs.
        return mFragmentManager;
    }

    /**
     * Handle fragment page item click
     */
    public static void handleItemClick(Context context, Object itemData, int position) {
        // Stays null for the branches that navigate elsewhere and return early, and for types with
        // no case. Only a non-null fragment is announced and pushed at the end.
        BaseFragment baseFragment = null;

        if (itemData instanceof ItemData) {
            ItemData item = (ItemData) itemData;
            FragmentDataTypes type = FragmentDataTypes.convertStringToEnum(item.getType());

            // Banner analytics fire for every ItemData click before routing, including the
            // branches that return early.
            trackBannerClick(context, item);
            switch (type) {
                case PRODUCT:
                case SERIES:
                    // Sports rails (coming up or live) key the detail page and its router bean by
                    // rail type plus fixture id; other products and series use the item type and
                    // id only.
                    if (FragmentDataTypes.SPORTSCOMINGUP.getType().equals(item.getRailType()) || FragmentDataTypes.SPORTSLIVE.getType().equals(item.getRailType())) {
                        baseFragment = FragmentFactory.getItemDetailFragments(item.getRailType(), itemData);
                        ((ItemDetailFragment) baseFragment).setRouterBean(
                                RouterBeanFactory.getChangePageBean(item.getRailType(),
                                        item.getFixtureId(), item.getId(), ((ItemDetailFragment) baseFragment).isProduct()));
                    } else {
                        baseFragment = FragmentFactory.getItemDetailFragments(type.getType(), itemData);
                        ((ItemDetailFragment) baseFragment).setRouterBean(
                                RouterBeanFactory.getChangePageBean(type.getType(),
                                        item.getId(), ((ItemDetailFragment) baseFragment).isProduct()));
                    }
                    ((ItemDetailFragment) baseFragment).setTrackId(item.getTrackId());
                    ((ItemDetailFragment) baseFragment).setSessionId(item.getSessionId());
                    ((ItemDetailFragment) baseFragment).setUxReference(item.getUxReference());
                    FirebaseAnalyticsUtils.contentTitleClick(context, item.getId());
                    break;
                // Opens a listing page built from the item's id, title, sort title and parent
                // template.
                case VIEW_ALL:
                    baseFragment = FragmentFactory.getMenuFragments(
                            RouterBeanFactory.getChangePageBean(type.getType(), item.getId(),
                                    item.getTitle(), item.getSortTitle(),
                                    item.getParentTemplate()));
                    FirebaseAnalyticsUtils.railClick(context, item.getTitle());
                    break;
                // These types treat the item id as a URL, open it in the browser, and return
                // without touching the stack or the bus.
                case SETTING:
                case MY_ACCOUNT:
                case URL:
                case WEBVIEW:
                case WSG:
                    goToBrowser(context, item);
                    return;
                case NODE:
                    baseFragment = FragmentFactory.getMenuFragments(RouterBeanFactory.getNodeBean(item.getId()));
                    break;
                // Only posts a bean on the bus; no fragment is pushed here.
                case CONTENTWISE:
                    mRouterRxBus.sendData(RouterBeanFactory.getContentwiseBean(item.getId()));
                    return;
                case MATCH_DETAIL:
                    // Passes the raw type string to the factory rather than the enum's type, and
                    // uses the item id in both id slots of the router bean.
                    baseFragment = FragmentFactory.getItemDetailFragments(item.getType(), itemData);
                    ((ItemDetailFragment) baseFragment).setRouterBean(RouterBeanFactory.getChangePageBean(type.getType(),
                            item.getId(), item.getId(),
                            ((ItemDetailFragment) baseFragment).isProduct()));
                    break;
                case CHANNEL:
                    // Logged-in subscribers play the channel, logged-in non-subscribers go to
                    // subscription payment, and guests go to login. All three cases return before
                    // the fragment push.
                    if (mDataManager.isLogin()) {
                        if (item.isSubscribed()) {
                            // The track id is recorded and a click event is sent before playback
                            // starts; both callback bodies are empty, so the outcome is not acted
                            // on.
                            NMAFContentWiseTrackIdManager.getSharedInstance().addTrackingItem(item.getId(),item.getSessionId(),item.getTrackId());
                            NMAFOTT.getSharedInstance().contentWiseClickEvent(item.getId(), "channel", item.getUxReference(), new NMAFOTT.OTTAPICallback<WebTVAPIModels.WebTVAPIOutputModel>() {
                                @Override
                                public void onRequestFailed(int responseCode, WebTVAPIModels.WebTVAPIOutputModel error) {

                                }

                                @Override
                                public void onRequestSuccessful(WebTVAPIModels.WebTVAPIOutputModel response) {

                                }
                            });
                            // Needs context to be an Activity, as do the payment paths; any other
                            // Context throws ClassCastException.
                            IntentUtils.playChannel((Activity) context, null, item);
                        } else {
                            // Minimal detail for the payment page. Traced through goToPaymentPage:
                            // type CHANNEL gives is-channel true, and payment type SVOD gives
                            // is-TVOD false because it is not PPV.
                            ItemDetail itemDetail = new ItemDetail();
                            itemDetail.setType("CHANNEL");
                            itemDetail.setPaymentType("SVOD");
                            itemDetail.setLibId(item.getId());
                            itemDetail.setEpisodeId(item.getId());
                            itemDetail.setEpisodeTitle(item.getTitle());
                            IntentUtils.goToPaymentPage((Activity) context, itemDetail, IntentUtils.INTENT_ARGS_PAYMENT_OPERATION_SUBSCRIBE);
                        }
                    } else {
                        goToLoginPage(context, false);
                    }
                    FirebaseAnalyticsUtils.contentTitleClick(context, item.getId());
                    return;
            }

            // The page's router bean is posted before the fragment is pushed.
            if (baseFragment != null) {
                mRouterRxBus.sendData(baseFragment.getRouterBean());
                addFragment(baseFragment);
            }

        } else if (itemData instanceof ItemDetail) {
            ItemDetail itemDetail = (ItemDetail) itemData;

            // The library id is compared case-insensitively with one fixed id that is routed to
            // the external app.
            boolean isHBOTitle = "L50001".equalsIgnoreCase(itemDetail.getLibId());

            if (mDataManager.isLogin()) {
                if (isHBOTitle) {
                    IntentUtils.goToHbo(context);
                } else {
                    // Logged in: unsubscribed paid items go to payment, while subscribed items or
                    // items whose payment type is "free" in any case play as TVOD. Guests can play
                    // only trailers and are sent to login for anything else.
                    if (!itemDetail.isSubscribed() && !"FREE".equalsIgnoreCase(itemDetail.getPaymentType())) {
                        IntentUtils.goToPaymentPage((Activity) context, itemDetail, IntentUtils.INTENT_ARGS_PAYMENT_OPERATION_SUBSCRIBE);
                    } else {
                        IntentUtils.playTVOD(context, itemDetail, null);
                    }
                }
            } else {
                if (FragmentDataTypes.TRAILER.getType().equals(itemDetail.getItemType())) {
                    IntentUtils.playTVOD(context, itemDetail, null);
                } else {
                    IntentUtils.goToLoginPage(context, false);
                }
            }
        }
    }

    public static void goToHbo(Context context) {
        // Tries to launch the installed app first. If that fails, it opens the store link with no
        // package restriction, and a toast appears only when nothing can handle that link either.
        IntentUtils.openIntent(context, IntentUtils.HBO_APP_PACKAGE_NAME, success -> {
            if (!success) {
                IntentUtils.openIntent(context, IntentUtils.HBO_GOOGLE_PLAY_LINK, null, storeOpened -> {
                    if (!storeOpened) {
                        ToastUtils.showLong(R.string.common_no_play_store_tips);
                    }
                });
            }
        });
    }

    private static void trackBannerClick(Context context, ItemData item) {
        // Only templates whose lower-cased name contains "banner" are checked. An event is sent
        // only when the lower-cased name exactly equals one of the two template constants, so
        // other banner templates send nothing.
        if (item.getParentTemplate() != null && item.getParentTemplate().toLowerCase().contains("banner")) {
            String parentTemplate = item.getParentTemplate().toLowerCase();
            if (FragmentDataTemplates.HBN.getTemplate().equals(parentTemplate)) {
                FirebaseAnalyticsUtils.topSliderClick(context, item.getBannerLabel());
            } else if (FragmentDataTemplates.AD_HOC_BANNER.getTemplate().equals(parentTemplate)) {
                FirebaseAnalyticsUtils.railBannerCLick(context, item.getBannerLabel());
            }
        }
    }

    /**
     * Launch Browser to loading External URLs
     */
    private static void goToBrowser(Context context, ItemData ItemData) {
        // The item id carries the URL and is trimmed first. Ids that do not start with "http" are
        // joined to the website path from prefs after one leading slash is dropped: " /promo"
        // becomes websitePath + "promo".
        String url = ItemData.getId().trim();
        if (!url.startsWith("http") && !url.startsWith("https")) {
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
            url = mPrefsHelper.getWebsitePath() + url;
        }

        Uri uri = Uri.parse(url);
        // No resolve check is made first, so a URL that no installed app can view makes
        // startActivity throw ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Change Fragment to new Fragment
     */
    public static void changePage(BaseFragment fragment, String name) {
        // Sets the bean as the bus's current one instead of calling sendData, then pushes the
        // fragment.
        mRouterRxBus.setCurrentRouterBean(fragment.getRouterBean());
        addFragment(fragment);
    }

    /**
     * Add Fragment to container and push it to fragment stack<br>
     */
    private static void addFragment(Fragment fragment) {

        // The page that was visible (the stack top, or the landing fragment when the stack is
        // empty) is hidden rather than removed, so onBackPressed can show it again with its views
        // intact.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        Fragment lastFragment;
        if (!mFragmentStack.isEmpty()) {
            lastFragment = mFragmentStack.peek();
        } else {
            lastFragment = mActivity.get().getCurrentLandingFragment();
        }

        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }

        // A null fragment only hides the current page and pushes nothing.
        if (fragment != null) {
            mFragmentStack.push(fragment);
            transaction.add(R.id.fl_landing_activity, fragment);
        }

        // commitAllowingStateLoss lets the commit go through after the activity has saved its
        // state, at the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Show last fragment from stack and remove current one<br>
     */
    public static void onBackPressed() {
        // Pops and removes the top page, then shows the one below it, or the landing fragment once
        // the stack is empty. With nothing pushed, an empty transaction is committed and nothing
        // changes.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        Fragment removeFragment = null;
        if (!mFragmentStack.isEmpty()) {
            removeFragment = mFragmentStack.pop();
        }

        if (removeFragment != null) {
            transaction.remove(removeFragment);

            if (!mFragmentStack.isEmpty()) {
                Fragment currentFragment = mFragmentStack.peek();
                transaction.show(currentFragment);
            } else {
                Fragment currentFragment = mActivity.get().getCurrentLandingFragment();

                if (currentFragment != null) {
                    transaction.show(currentFragment);
                }

            }
        }
        transaction.commitAllowingStateLoss();
    }

    public static Fragment getCurrentFragment() {
        Fragment currentFragment;
        // Mirrors how addFragment and onBackPressed pick the visible page: the stack top,
        // otherwise the landing fragment.
        if (!mFragmentStack.isEmpty()) {
            currentFragment = mFragmentStack.peek();
        } else {
            currentFragment = mActivity.get().getCurrentLandingFragment();
        }

        return currentFragment;
    }

    public static void switchMenuTab() {
        // Removes every pushed page in one transaction and shows the landing fragment again if it
        // is hidden.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!mFragmentStack.isEmpty()) {
            // Size is read once because each pop shrinks the stack. For example, three pushed
            // pages give three pops and leave the stack empty.
            int size = mFragmentStack.size();
            for (int i = 0; i < size; i++) {
                transaction.remove(mFragmentStack.pop());
            }
        }

        Fragment currentFragment = mActivity.get().getCurrentLandingFragment();
        if (currentFragment != null && !currentFragment.isVisible()) {
            transaction.show(currentFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    public static void clearFragmentStack() {
        // Removes pages like switchMenuTab does, but does not show the landing fragment again, so
        // it stays hidden if addFragment hid it.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!mFragmentStack.isEmpty()) {
            int size = mFragmentStack.size();
            for (int i = 0; i < size; i++) {
                transaction.remove(mFragmentStack.pop());
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public static int getFragmentCount() {
        // The null check lets callers ask before init and get 0.
        return mFragmentStack == null ? 0 : mFragmentStack.size();
    }


    /**
     * Load Fragment "Search"
     *
     */
    public static void goToSearchPage(Context context) {
        SearchFragment searchFragment = new SearchFragment();
        // Pushes first and then sends a plain CHANGE_PAGE bean, whereas the click handlers send
        // the page's own bean before pushing.
        addFragment(searchFragment);
        mRouterRxBus.sendData(new RouterBean(RouterBean.RouteAction.CHANGE_PAGE));
    }

    /**
     * Load Fragment "Settings"
     *
     */
    public static void goToSettings() {
        // Sends a plain CHANGE_PAGE bean; changePage then records the settings fragment's bean as
        // current and pushes it.
        mRouterRxBus.sendData(new RouterBean(RouterBean.RouteAction.CHANGE_PAGE));
        changePage(new SettingFragment(), null);
    }

    /**
     * Load Activity "Login"
     *
     */
    public static void goToLoginPage(Context context, boolean isLogOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        // isLogOut travels as the ARG_IS_LOG_OUT extra; the calls in this class pass false.
        intent.putExtra("ARG_IS_LOG_OUT", isLogOut);
        context.startActivity(intent);
    }

    /**
     * Load Player
     *  @param context         Context
     *
     */
    public static void playTVOD(Context context, String playType, String movieId, String episodeId, String title, String type) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // Differs from the id-based playChannel only in passing false instead of true as the third
        // PlayerBean argument, and in starting without a result.
        bundle.putParcelable("args_player_bean", new PlayerBean(playType, movieId, false, episodeId, title, type));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void playTVOD(Context context, ItemDetail itemDetail,  ItemData item) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // The calls here pass either the detail or the item and null for the other; the mode picks
        // the TVOD flow.
        PlayerBean playerBean = new PlayerBean(PlayerBean.Mode.TVOD,itemDetail,item);
        bundle.putParcelable("args_player_bean", playerBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void playSVOD(Context context, String playType, String movieId, String episodeId, String title, String type, String mediaType, String railType) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_player_bean", new PlayerBean(playType, movieId, episodeId, title, type, mediaType, railType));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void playSVOD(Context context,ItemDetail itemDetail,ItemData item) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // Same launch as the detail-based playTVOD, with the SVOD mode.
        PlayerBean playerBean = new PlayerBean(PlayerBean.Mode.SVOD, itemDetail, item);
        bundle.putParcelable("args_player_bean", playerBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Load Player For Livetv
     *  @param context         Context
     *
     */
    public static void playChannel(Activity context, String playType, String sessionId, String channelId, String title, String type) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_player_bean", new PlayerBean(playType, sessionId, true, channelId, title, type));
        intent.putExtras(bundle);
        // Started for a result with PlayerActivity's own request code;
        // overridePendingTransition(0, 0) removes the switch animation.
        context.startActivityForResult(intent, PlayerActivity.PLAYER_ACTIVITY_REQUEST_CODE);
        context.overridePendingTransition(0, 0);
    }

    public static void playChannel(Activity context, ItemDetail itemDetail, ItemData item) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // Unlike the id-based overload, this starts the player without a result and without a
        // transition override.
        PlayerBean playerBean = new PlayerBean(PlayerBean.Mode.CHANNEL, itemDetail, item);
        bundle.putParcelable("args_player_bean", playerBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void playSports(Activity context, ItemDetail itemDetail, ItemData item) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // Used by the sports-live and soccer search handlers for subscribed viewers.
        PlayerBean playerBean = new PlayerBean(PlayerBean.Mode.SPROTS, itemDetail, item);
        bundle.putParcelable("args_player_bean", playerBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Load Activity "Payment"
     *
     */
    public static void goToPaymentPage(Activity context, ItemDetail itemDetail, int paymentOperation) {

        // Both flags use case-sensitive comparisons: only payment type "PPV" sets is-TVOD, and
        // only type "CHANNEL" sets is-channel.
        boolean isTVOD = "PPV".equals(itemDetail.getPaymentType());
        boolean isChannel = "CHANNEL".equals(itemDetail.getType());

        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(INTENT_ARGS_PAYMENT_IS_TVOD, isTVOD);
        intent.putExtra(INTENT_ARGS_PAYMENT_IS_CHANNEL, isChannel);
        // Passing the ItemDetail through putExtra compiles only because it is Parcelable or
        // Serializable, so the payment page gets its own copy of the object.
        intent.putExtra(INTENT_ARGS_PAYMENT_ITEM_DETAIL, itemDetail);
        intent.putExtra(INTENT_ARGS_PAYMENT_OPERATION, paymentOperation);

        // Started for INTENT_PAYMENT_REQUEST_CODE with the transition animation turned off.
        context.startActivityForResult(intent, INTENT_PAYMENT_REQUEST_CODE);
        context.overridePendingTransition(0, 0);
    }


    /**
     * Keep Watching item click
     *
     */
    public static void handleKeepWatchingItemClick(Context context, Object itemData, int position) {
        if (itemData instanceof ItemData) {
            ItemData item = (ItemData) itemData;
            // The same fixed library id as in handleItemClick goes to the external app, here
            // without a login check.
            boolean isHBOTitle = "L50001".equalsIgnoreCase(item.getLibId());

            if (isHBOTitle) {
                IntentUtils.goToHbo(context);
            } else {
                FragmentDataTypes type = FragmentDataTypes.convertStringToEnum(item.getType());
                // VIEW_ALL opens a listing page exactly as handleItemClick does.
                if (type == FragmentDataTypes.VIEW_ALL) {
                    BaseFragment baseFragment = FragmentFactory.getMenuFragments(RouterBeanFactory.getChangePageBean(type.getType(), item.getId(), item.getTitle(), item.getSortTitle(), item.getParentTemplate()));
                    mRouterRxBus.sendData(baseFragment.getRouterBean());
                    addFragment(baseFragment);
                } else {
                    // True when the upper-cased payment type contains FREE, for example
                    // "free_tier". A null payment type counts as false, so an unsubscribed item
                    // with no payment type is routed by handleItemClick.
                    boolean isTVOD = item.getPaymentType() != null && item.getPaymentType().toUpperCase().contains("FREE");
                    if (!item.isSubscribed() && !isTVOD) {
                        handleItemClick(context, itemData, position);
                    } else {
                        playTVOD(context, null, item);
                    }
                }
            }
        }
    }

    public static void handleSportsLiveItemClick(Context context, Object itemData, int position) {
        if (itemData instanceof ItemData) {
            ItemData item = (ItemData) itemData;

            // Only logged-in subscribers go straight to the sports player; everyone else gets
            // handleItemClick's routing for the item's type.
            if (mDataManager.isLogin()) {
                if (item.isSubscribed()) {
                    IntentUtils.playSports((Activity) context, null, item);
                } else {
                    handleItemClick(context, itemData, position);
                }
            } else {
                handleItemClick(context, itemData, position);
            }
        }
    }

    public static void handleActorItemClick(Context context, Object itemData, int position) {
        if (itemData instanceof DirectorAndActor) {
            DirectorAndActor item = (DirectorAndActor) itemData;
            // Opens a search-by-actor page for the person's name and announces it with a default
            // change-page bean.
            BaseFragment baseFragment = FragmentFactory.getSearchByActorFragment(item.getName());
            mRouterRxBus.sendData(RouterBeanFactory.getDefaultChangePageBean());
            addFragment(baseFragment);
        }
    }

    /**
     * Search By Actor Result Item Click
     */
    public static void handleSearchByActorItemClick(Context context, Object itemData, int position) {
        if (itemData instanceof VODByActorSearchResponse.Data) {

            VODByActorSearchResponse.Data item = (VODByActorSearchResponse.Data) itemData;
            FragmentDataTypes type = FragmentDataTypes.convertStringToEnum(item.getType());

            // The search result is turned into an ItemData that carries only id and type before
            // the detail page is built.
            ItemData itemDataTemp = new ItemData();
            itemDataTemp.setId(item.getId());
            itemDataTemp.setType(item.getType());
            ItemDetailFragment baseFragment = (ItemDetailFragment) FragmentFactory.getItemDetailFragments(type.getType(), itemDataTemp);
            baseFragment.setRouterBean(RouterBeanFactory.getChangePageBean(type.getType(),
                    item.getId(), baseFragment.isProduct()));
            mRouterRxBus.sendData(baseFragment.getRouterBean());
            addFragment(baseFragment);
        }
    }

    /**
     * Search Result Item Click
     *
     */
    public static void handleSearchResultItemClick(Context context, Object itemData, int position) {
        if (itemData instanceof VODSearchResponse.Data) {

            VODSearchResponse.Data item = (VODSearchResponse.Data) itemData;
            FragmentDataTypes type = FragmentDataTypes.convertStringToEnum(item.getType());

            // Also copies fixture id, title, payment type and subscription flag, because the live
            // soccer branch hands this object straight to playSports.
            ItemData itemDataTemp = new ItemData();
            itemDataTemp.setId(item.getId());
            itemDataTemp.setType(item.getType());
            itemDataTemp.setFixtureId(item.getFixtureId());
            itemDataTemp.setTitle(item.getTitle());
            itemDataTemp.setPaymentType(item.getPaymentType());
            itemDataTemp.setSubscribed(item.isSubscribed());

            // Built before the branch, so a live, subscribed soccer result creates a detail
            // fragment that is never pushed.
            ItemDetailFragment baseFragment = (ItemDetailFragment) FragmentFactory.getItemDetailFragments(type.getType(), itemDataTemp);

            // Soccer results key the detail page by fixture id plus id, and all other types by id
            // alone. Only a live ("Y" in any case), subscribed match skips the page and plays.
            if (type == FragmentDataTypes.SOCCER) {
                if ("Y".equalsIgnoreCase(item.getIsLive())) {
                    if (item.isSubscribed()) {
                        // Live and subscribed: jump directly to the player page
                        playSports((Activity) context, null, itemDataTemp);
                        return;

                    } else {
                        // Live but not subscribed: go to the match detail page
                        baseFragment.setRouterBean(RouterBeanFactory.getChangePageBean(type.getType(),
                                item.getFixtureId(), item.getId(), baseFragment.isProduct()));
                    }
                } else {
                    // Not live: go to the match detail page
                    baseFragment.setRouterBean(RouterBeanFactory.getChangePageBean(type.getType(),
                            item.getFixtureId(), item.getId(), baseFragment.isProduct()));
                }
            } else {
                baseFragment.setRouterBean(RouterBeanFactory.getChangePageBean(type.getType(),
                        item.getId(), baseFragment.isProduct()));
            }
            mRouterRxBus.sendData(baseFragment.getRouterBean());
            addFragment(baseFragment);
        }
    }

    /**
     * Load Activity "AppUpdate"
     */
    public static void goToAppUpdateActivity(Activity activity, boolean isClearTack) {
        Intent intent = new Intent(activity, AppUpdateActivity.class);

        // With isClearTack, the two flags start the update activity as the root of a new task and
        // clear the activities of the existing task.
        if (isClearTack) {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, INTENT_UPDATE_REQUEST_CODE);
    }

    /**
     * Launch an installed application by its package name
     *
     * @param packageName Launch target APP
     * @param callBack1   Result CallBack
     */
    public static void openIntent(Context context, String packageName, CallBack1<Boolean> callBack1) {
        PackageManager manager;
        try {
            manager = context.getPackageManager();
            // getPackageInfo acts as the install check: a missing package throws
            // NameNotFoundException, which reports false. callBack1 must not be null, since every
            // path calls it.
            manager.getPackageInfo(packageName, 0);
            Intent lastIntent = manager.getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null for an installed package with no launcher
            // activity, which reports false to the callback.
            if (lastIntent == null) {
                callBack1.apply(false);
                return;
            }
            // NEW_TASK allows the launch from a Context that is not an Activity.
            lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lastIntent);

            callBack1.apply(true);
        } catch (PackageManager.NameNotFoundException e) {
            callBack1.apply(false);
        }
    }

    /**
     * Open a Uri with a view intent, optionally restricted to one package
     *
     * @param uri         the Uri of open target
     * @param packageName Launch target APP
     * @param callBack1   Result CallBack
     */
    public static void openIntent(Context context, String uri, String packageName, CallBack1<Boolean> callBack1) {
        // Create the Intent from our string
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        // A null or empty packageName leaves the intent open to any handler, as with goToHbo's
        // store link.
        if (!TextUtils.isEmpty(packageName))
            intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Start the activity only if some activity can handle the intent
        if (intent.resolveActivity(MainApplication.getContext().getPackageManager()) != null) {
            // The callback reports true only after startActivity has been called on an intent that
            // resolved.
            context.startActivity(intent);
            callBack1.apply(true);
        } else {
            callBack1.apply(false);
        }

    }

    public static boolean isAppExists(String appPackage) {
        try {
            // Uses the package manager cached by init. GET_UNINSTALLED_PACKAGES also matches
            // packages that were uninstalled with their data kept.
            mPackageManager.getApplicationInfo(appPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("apk not exist:" + appPackage);
            return false;
        }
    }
}

/*
 * Runs the TV landing screen. It starts the media framework first, then builds a row of focusable
 * header tabs from a navigation menu, with each tab tied to one page of a view pager. It routes
 * D-pad keys, back presses and router bus events between the header, the pager, a stack of pushed
 * pages, the side menu and the search page. The header's MotionLayout transitions and
 * mIsShowHeader decide whether header views can take focus. mCurrentFocusHeaderView remembers
 * which header view to refocus, and mCurrentFocusViewStack holds the focus to restore when a
 * pushed page is popped. Views and events are wired only after the framework's init callback sets
 * mNmafInitialized; calls to initViews and initEventAndData before that return at once.
 */
package com.obmemex.nowetv.mvp.ui.landing;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseFragment;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.database.vodsearch.VODSearchDbHelper;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.mvp.presenter.landing.LandingActivityPresenter;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.adapter.LandingPagerAdapter;
import com.obmemex.nowetv.mvp.ui.player.PlayerActivity;
import com.obmemex.nowetv.mvp.ui.search.SearchFragment;
import com.obmemex.nowetv.utils.CollectionUtils;
import com.obmemex.nowetv.utils.FirebaseAnalyticsUtils;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.PageUtils;
import com.obmemex.nowetv.utils.reactive.entity.RouterBean;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.widget.CustomTextView;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;
import com.obmemex.nowetv.widget.dialogs.CommonDialogFragment;
import com.obmemex.nowetv.widget.dialogs.LandingMenuFragment;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ui.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt injects the presenter and the two buses. The activity itself listens for clicks and focus
 * changes on the header buttons and tabs, so onClick and onFocusChange both tell callers apart by
 * view id.
 */
@AndroidEntryPoint
public class LandingActivity extends Hilt_LandingActivity implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.layout_landing_navigation)
    ConstraintLayout mClNavigationView;
    @BindView(R.id.fl_landing_activity)
    FrameLayout mFlLanding;
    /**
     * Holds one inflated tab per menu item. A child's index, its tag and its pager page index are
     * the same number.
     */
    @BindView(R.id.ll_landing_navigation_indicator)
    LinearLayout mHeaderNavigationIndicatorContainer;
    /**
     * Swiping is turned off in initViews, so the page changes only when onFocusChange calls
     * setCurrentItem for a focused tab.
     */
    @BindView(R.id.vp_landing_activity)
    NoScrollViewPager mVpLanding;
    @BindView(R.id.ib_landing_navigation_menu_btn)
    ImageButton mIbMenuBtn;
    @BindView(R.id.iv_landing_navigation_nowe_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_landing_navigation_login)
    CustomTextView mTvLogin;
    @BindView(R.id.ib_landing_navigation_search_btn)
    ImageButton mIbSearch;
    /**
     * The transition's start state is the header shown and its end state is the header hidden; the
     * listener in initEventAndData finishes each change.
     */
    @BindView(R.id.ml_landing_activity_header)
    MotionLayout mMlHeader;
    @BindView(R.id.v_landing_activity_header_shadow)
    View mVHeaderShadow;
    /**
     * While this layout is visible, showHeader(true) does nothing and the first back press opens
     * the exit dialog.
     */
    @BindView(R.id.layout_doomsday)
    View mVDoomsDayLayout;
    @Inject
    NmafRxBus mNmafRxBus;
    @Inject
    RouterRxBus mRouterRxBus;
    @Inject
    LandingActivityPresenter mPresenter;
    /**
     * Hidden by hideSplashLayout, which runs once the first tabs are built or when the doomsday
     * layout is shown.
     */
    @BindView(R.id.cl_landing_activity_splash_layout)
    ConstraintLayout mClSplashLayout;

    private LandingPagerAdapter mLandingPagerAdapter;
    private FragmentManager mFragmentManager;
    private CommonDialogFragment mExitAppDialog;
    /**
     * Set at the start of a header transition, not at its end, so it can be ahead of what the
     * screen shows. isHeaderIsShowing reads the view's visibility instead.
     */
    private boolean mIsShowHeader = true;
    /**
     * The header view to give focus back to: a tab, the menu button or the search button.
     * onBackPressed reads its tag as a tab index.
     */
    private View mCurrentFocusHeaderView = null;
    /**
     * The items behind the tabs and the pager pages. refreshNavigationTab clears and refills this
     * same list, then builds a new pager adapter over it.
     */
    private List<NavMenuItemsResponse.MenuItems> mMenuItemsList = new ArrayList<>();
    /**
     * Extra keys that refreshApp writes into the relaunch intent. initEventAndData and
     * hideSplashLayout read them back in the new instance.
     */
    public final String ARG_FIRST_START_APP = "ARG_FIRST_START_APP";
    public final String ARG_REFRESH_APP_WITH_OVERRIDE_SESSION = "ARG_REFRESH_APP_WITH_OVERRIDE_SESSION";
    public final String ARG_REFRESH_APP_WITH_ROUTER_BEAN = "ARG_REFRESH_APP_WITH_ROUTER_BEAN";
    /**
     * Path, type and value of the single home item used when a menu comes with no item list.
     */
    private String mDefaultHomeMenuPath = "/";
    private String mDefaultHomeMenuType = "contentwise";
    private String mDefaultHomeMenuValue = "home";
    /**
     * onBackPressed pops one entry per popped page, so focus returns to where it was before the
     * page was pushed. An entry is null when nothing had focus, and the pop skips it.
     */
    private Stack<View> mCurrentFocusViewStack = new Stack<>();
    private int mTabIndicatorColor;
    private int mTabIndicatorFocusedColor;
    /**
     * Passed to the presenter's refreshAppConfig. It is true only for the first onResume of an
     * instance and again after refreshApp resets it.
     */
    private boolean mIsFirstStart = true;
    /**
     * mCurrentMenu is a copy of the menu last drawn as tabs; mNewMenu is the menu most recently
     * received, which setNewMenu may draw later.
     */
    private NavMenuItemsResponse mCurrentMenu = null;
    private NavMenuItemsResponse mNewMenu = null;
    private TvLinearRecyclerView mCurrentLinearRecyclerView;
    /**
     * A changed menu is drawn only when no page is pushed. Otherwise the flag stays set and
     * onBackPressed tries setNewMenu again after each pop.
     */
    private boolean mMenuChanged = false;
    /**
     * True only while refreshNavigationTab runs inside setNewMenu, so focus passing over the menu
     * button at that time does not open the side menu.
     */
    private boolean mBlockSideMenu = false;
    private boolean mNmafInitialized = false;
    /**
     * Time of the last key down that dispatchKeyEvent let through; used to drop presses less than
     * 200 ms apart.
     */
    private long mLastClickTime = 0;
    private String mDefaultHomeMenuTitle;
    /**
     * Focus captured in onKeyDown; onKeyUp compares it with the focus after the key to see whether
     * UP moved anything.
     */
    private View mLastFocusView;
    LandingMenuFragment mLandingMenuFragment;
    /**
     * Values put into the framework's config map in initNmafFramework; the mapping methods below
     * choose between the paired constants.
     */
    private static final String NMAFMPAINITPARAM_YOUBORA_ACCOUNTCODE = "YOUR_YOUBORA_ACCOUNT_CODE";
    private static final String NMAFMPAINITPARAM_YOUBORA_ACCOUNTCODE_DEV = "YOUR_YOUBORA_DEV_ACCOUNT_CODE";
    private static final String NMAFMPAINITPARAM_YOUBORA_APPID_OTL = "YOUR_YOUBORA_APP_ID_OTL";
    private static final String NMAFMPAINITPARAM_YOUBORA_APPID_OTL_DEV = "YOUR_YOUBORA_APP_ID_DEV";
    private static final String NMAFMPAINITPARAM_YOUBORA_APPID_ATV = "YOUR_YOUBORA_APP_ID_ATV";
    private static final String NMAFMPCPARAM_WIDEVINE_LICENSE_URL = "https://license.tvservice.example/proxyWV";
    private static final String NMAFOTTINITPARAM_USEPRODUCTIONDOMAINS = "com";

    @Override
    protected int getLayoutId() {
        return R.layout.landing_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initNmafFramework();
        super.onCreate(null);
    }

    /**
     * Builds the string-to-string config map the framework takes at start-up. The completion
     * callback must set mNmafInitialized before it calls initViews and initEventAndData, because
     * both return at once while the flag is false.
     */
    private void initNmafFramework() {

        Map<String, String> configItems = new HashMap<>();
        configItems.put("NMAFInitParam_BuildType", this.mapMNAFBuildType().toString());

        configItems.put("NMAFMPAInitParam_Youbora_AccountCode", this.mapYouboraAccountCode());
        configItems.put("NMAFMPAInitParam_Youbora_AppID", mapYouboraAppID());
        configItems.put("NMAFMPCPARAM_WIDEVINE_LICENSE_URL", NMAFMPCPARAM_WIDEVINE_LICENSE_URL);
        configItems.put("NMAFOttInitParam_UseProductionDomains", NMAFOTTINITPARAM_USEPRODUCTIONDOMAINS);

        NMAFFramework.getSharedInstance().initializeFramework(MainApplication.getContext(), configItems,
                new Class[]{NMAFOTT.class},
                result -> {
                    mNmafInitialized = true;
                    initViews();
                    initEventAndData();
                });
    }

    /**
     * Switches on a fixed lowercase literal, so the chosen case is the one that lists that
     * literal. Here "tenetatvprod" sits in the second group and the ATV app id is returned. The
     * constant after the switch is reached only for keys no case lists.
     */
    private String mapYouboraAppID() {
        switch ("tenetatvprod".toLowerCase()) {
            case "tenetotldev":
            case "tenetotlqa":
            case "tenetotlprod":
                return NMAFMPAINITPARAM_YOUBORA_APPID_OTL;
            case "tenetatvdev":
            case "tenetatvqa":
            case "tenetatvprod":
            case "projectaatvdev":
            case "projectaatvqa":
            case "projectaatvprod":
                return NMAFMPAINITPARAM_YOUBORA_APPID_ATV;
        }
        return NMAFMPAINITPARAM_YOUBORA_APPID_OTL_DEV;
    }

    /**
     * Keys ending in prod get the main account code and every other key gets the dev code. The
     * fixed key "tenetatvprod" gives the main code.
     */
    private String mapYouboraAccountCode() {
        switch ("tenetatvprod".toLowerCase()) {
            case "tenetatvprod":
            case "projectaatvprod":
            case "tenetotlprod":
                return NMAFMPAINITPARAM_YOUBORA_ACCOUNTCODE;
            default:
                return NMAFMPAINITPARAM_YOUBORA_ACCOUNTCODE_DEV;
        }
    }

    /**
     * Maps qa keys to SIT, prod keys to Production and anything else to QA. With the fixed key
     * "tenetatvprod" the result is Production.
     */
    private NMAFFramework.BuildType mapMNAFBuildType() {
        switch ("tenetatvprod".toLowerCase()) {
            case "projectaatvqa":
            case "tenetatvqa":
            case "tenetotlqa":

                return NMAFFramework.BuildType.SIT;
            case "tenetatvprod":
            case "projectaatvprod":
            case "tenetotlprod":
                return NMAFFramework.BuildType.Production;
            default:
                return NMAFFramework.BuildType.QA;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refreshAppConfig(mIsFirstStart);
        if (mIsFirstStart) {
            mIsFirstStart = false;
        }
        // reload data when app is on foreground
        mRouterRxBus.sendData(RouterBeanFactory.getStartDataRefreshBean());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.stopRefreshingAppConfig();
        // stop reload data when app is on background
        mRouterRxBus.sendData(RouterBeanFactory.getStopDataRefreshBean());
    }

    @Override
    protected void addLifeCycleObserver() {
        mPresenter.attachView(this);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    protected void initViews() {
        if (!mNmafInitialized) {
            return;
        }
        updateLoginUI();

        mTabIndicatorColor = getResources().getColor(R.color.white_alpha_60, null);
        mTabIndicatorFocusedColor = getResources().getColor(R.color.white, null);
        mLandingMenuFragment = LandingMenuFragment.getInstance();
        mFragmentManager = getSupportFragmentManager();
        mVpLanding.setScrollable(false);
    }

    @Override
    protected void initEventAndData() {
        if (!mNmafInitialized) {
            return;
        }
        super.initEventAndData();
        // IntentUtils needs this fragment manager before any changePage or goToSearchPage call
        // made by the handlers below.
        IntentUtils.init(mFragmentManager, this);
        mIbMenuBtn.setOnClickListener(this);
        mIbSearch.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvLogin.setOnFocusChangeListener(this);

        //--------------------------------RxBus----------------------------------
        addDisposable(mRouterRxBus.observe(routerBean -> {
            // Each router action is handled on the bus callback. addDisposable hands the
            // subscription to the base class to dispose of.
            switch (routerBean.getRouteAction()) {

                // A menu item with sub-items focuses its header tab, and onFocusChange then
                // switches the page. The log-out template opens login and closes the side menu. An
                // external link opens in a viewer. Anything else hides the pager and pushes the
                // menu's own fragment.
                case MENU_CLICK:
                    PageUtils.setCurrentPage(routerBean.getMenuItems().getPath());

                    if (routerBean.getMenuItems() != null && routerBean.getMenuItems().getType() != null) {
                        if (!CollectionUtils.isEmptyArray(routerBean.getSubMenuItems())) {
                            int index = routerBean.getMenuPos();
                            mHeaderNavigationIndicatorContainer.getChildAt(index).requestFocus();
                        } else if (FragmentDataTemplates.MENU_LOG_OUT.getTemplate().equals(routerBean.getHolderType())) {
                            IntentUtils.goToLoginPage(this, true);
                            if(mLandingMenuFragment!=null && mLandingMenuFragment.isAdded()){
                                mLandingMenuFragment.dismiss();
                            }
                        } else if (FragmentDataTypes.EXTERNAL_LINK.getType().equals(routerBean.getMenuItems().getType())) {
                            String url = routerBean.getMenuItems().getValue().trim();
                            if (url.startsWith("http") || url.startsWith("https")) {
                                Uri uri = Uri.parse(url);
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        } else {
                            // GONE takes the pager out of the layout while the pushed page shows.
                            // Popping in onBackPressed makes it visible again.
                            mVpLanding.setVisibility(View.GONE);
                            BaseFragment fragment = FragmentFactory.getMenuFragments(routerBean);
                            IntentUtils.changePage(fragment, fragment.getClass().getSimpleName());
                        }
                    }

                    // Firebase (top menu click)
                    FirebaseAnalyticsUtils.topMenuClick(this, routerBean.getMenuItems().getTitle());
                    break;

                case CHANGE_PAGE:
                    // Saves the focus that onBackPressed restores when this page is popped; it may
                    // be null.
                    mCurrentFocusViewStack.push(getCurrentFocus());
                    // Hidden as for MENU_CLICK, so the pushed page's views take the focus, but
                    // kept laid out, so that onBackPressed (which shows it again) can give the
                    // saved view its focus back.
                    mVpLanding.setVisibility(View.INVISIBLE);
                    break;

                // LOG_OUT logs out and relaunches the activity. LOG_OUT_WITHOUT_REFRESH only logs
                // out. LOG_IN relaunches with the bean, so the new instance's hideSplashLayout can
                // open that bean's item.
                case LOG_OUT:
                    mPresenter.logout();
                    refreshApp(false, null);
                    break;
                case LOG_OUT_WITHOUT_REFRESH:
                    mPresenter.logout();
                    break;
                case LOG_IN:
                    refreshApp(true, routerBean);
                    break;

                case REFRESH_WITHOUT_OVERRIDE_SESSION:
                    refreshApp(false, null);
                    break;

                // Either focuses a tab whose value matches the bean's item id or pushes a page for
                // it; see handleContentwiseBean.
                case CONTETNWISE:
                    handleContentwiseBean(routerBean);
                    break;
            }
        }));
        // A LOG_OUT code from the framework bus is sent on as the router bus's logout bean, so the
        // router switch handles it.
        addDisposable(mNmafRxBus.observe(code -> {
            switch (code) {
                case LOG_OUT:
                    mRouterRxBus.sendData(RouterBeanFactory.getLogoutRouterBean());
                    break;
            }
        }));

        mMlHeader.addTransitionListener(new TransitionAdapter() {
            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                if (currentId == R.id.end) {
                    mHeaderNavigationIndicatorContainer.setFocusable(false);
                    mClNavigationView.setVisibility(View.GONE);
                    if (mCurrentFocusHeaderView != null) {
                        mCurrentFocusHeaderView.clearFocus();
                    }
                } else if (currentId == R.id.start) {
                    mHeaderNavigationIndicatorContainer.setFocusable(true);
                    mIbMenuBtn.setOnFocusChangeListener(LandingActivity.this);
                    int childCount = mHeaderNavigationIndicatorContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        mHeaderNavigationIndicatorContainer.getChildAt(i).setFocusable(true);
                    }
                    if (mCurrentFocusHeaderView != null) {
                        mCurrentFocusHeaderView.requestFocus();
                    }
                }
            }
        });
        // A pushed page's list focuses its first item as it binds it, before the item is
        // attached, where a view that is not attached yet may not take the focus; when nothing
        // has the focus once the page is laid out, the page takes it and its list hands it on.
        mFlLanding.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Only when a page is pushed: with no pages, an empty focus is left as it is.
            if (getCurrentFocus() == null && IntentUtils.getFragmentCount() > 0) {
                mFlLanding.requestFocus();
            }
        });
        mVpLanding.setPageTransformer(true, null);
        // Extras written by refreshApp. A plain launch has none, so it counts as a first start
        // without overriding the session, while a relaunch passes false for first start.
        boolean refreshWithOverrideSession = getIntent().getBooleanExtra(ARG_REFRESH_APP_WITH_OVERRIDE_SESSION, false);
        boolean isFirstStart = getIntent().getBooleanExtra(ARG_FIRST_START_APP, true);
        mPresenter.init(refreshWithOverrideSession, isFirstStart);
    }

    public Fragment getCurrentLandingFragment() {
        // Looks up the fragment for the pager's current page by the tag the adapter gives it.
        // Returns null before any menu has been drawn.
        return getLandingFragmentByIndex(mVpLanding.getCurrentItem());
    }

    public Fragment getLandingFragmentByIndex(int index) {
        if (null == mLandingPagerAdapter) return null;
        return mFragmentManager.findFragmentByTag(mLandingPagerAdapter.getHomeFragmentTag(index));
    }

    /**
     * Called with a newly fetched menu. It compares the menu with the last drawn one, redraws the
     * tabs when they differ and no page is pushed, then refreshes the app config. The comparison
     * reads both menus' item lists, so mCurrentMenu must already be set by refreshNavigationTab.
     */
    public void setMenuItemsList(NavMenuItemsResponse menu) {
        LogUtils.e("setMenuItemsList");
        mNewMenu = menu;
        mMenuChanged = checkMenuIsChanged(mNewMenu, mCurrentMenu);
        setNewMenu();
        mPresenter.refreshAppConfig(mIsFirstStart);
    }

    /**
     * Does nothing when the menu is unchanged or a page is pushed. In that case mMenuChanged stays
     * set, and the redraw happens on a later back press once the page stack is empty. After a
     * redraw the header is shown again.
     */
    private void setNewMenu() {
        if (mMenuChanged) {
            if (IntentUtils.getFragmentCount() == 0) {
                mBlockSideMenu = true;
                mHeaderNavigationIndicatorContainer.removeAllViews();
                refreshNavigationTab(mNewMenu);
                mBlockSideMenu = false;
                showHeader(true);
            }
        }
    }

    /**
     * Menus differ when their item counts differ or when any pair at the same position differs in
     * value, title or path. Item type is not compared. Order matters: [home, movies] against
     * [movies, home] is a change at position 0.
     */
    private boolean checkMenuIsChanged(NavMenuItemsResponse newMenus, NavMenuItemsResponse menus) {
        if (newMenus.getNavMenu().getMenuItems().size() != menus.getNavMenu().getMenuItems().size()) {
            return true;
        } else {
            List<NavMenuItemsResponse.MenuItems> newMenuItems = newMenus.getNavMenu().getMenuItems();
            List<NavMenuItemsResponse.MenuItems> menuItems = menus.getNavMenu().getMenuItems();
            for (int i = 0; i < newMenuItems.size(); i++) {
                NavMenuItemsResponse.MenuItems newMenuItem = newMenuItems.get(i);
                NavMenuItemsResponse.MenuItems menuItem = menuItems.get(i);
                if (!newMenuItem.getValue().equals(menuItem.getValue()) ||
                        !newMenuItem.getTitle().equals(menuItem.getTitle()) ||
                        !newMenuItem.getPath().equals(menuItem.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null menu or nav menu becomes an empty one. mCurrentMenu gets its own copy of the item
     * list, and a null list is stored as an empty list. If the list is null the tabs show one
     * default home item, so a later menu with one item is compared at size 1 against 0 and counts
     * as changed.
     */
    public void refreshNavigationTab(NavMenuItemsResponse menu) {
        if (menu == null || menu.getNavMenu() == null) {
            menu = new NavMenuItemsResponse();
            menu.setNavMenu(new NavMenuItemsResponse.NavMenu());
        }
        mCurrentMenu = new NavMenuItemsResponse();
        List<NavMenuItemsResponse.MenuItems> items = menu.getNavMenu().getMenuItems() == null
                ? new ArrayList<NavMenuItemsResponse.MenuItems>()
                : new ArrayList<NavMenuItemsResponse.MenuItems>(menu.getNavMenu().getMenuItems());
        NavMenuItemsResponse.NavMenu navMenu = new NavMenuItemsResponse.NavMenu();
        navMenu.setMenuItems(items);
        mCurrentMenu.setNavMenu(navMenu);
        List<NavMenuItemsResponse.MenuItems> list = menu.getNavMenu().getMenuItems();
        List<NavMenuItemsResponse.MenuItems> menuItemsList;
        if (list == null){
            list = new ArrayList<>();
            NavMenuItemsResponse.MenuItems defaultMenuItems = new NavMenuItemsResponse.MenuItems();
            defaultMenuItems.setPath(mDefaultHomeMenuPath);
            defaultMenuItems.setTitle(getResources().getString(R.string.landing_navigation_default_home_menu_title));
            defaultMenuItems.setType(mDefaultHomeMenuType);
            defaultMenuItems.setValue(mDefaultHomeMenuValue);
            list.add(defaultMenuItems);
            menuItemsList = new ArrayList<>();
            menuItemsList.add(defaultMenuItems);
        }
        else {
            menuItemsList = menu.getNavMenu().getMenuItems();
        }

        // Refilled in place so the adapter built below and the tab tags refer to the same list.
        mMenuItemsList.clear();
        mMenuItemsList.addAll(list);
        // The side menu gets the items actually drawn, which may be the single default item, along
        // with the whole menu.
        mLandingMenuFragment.addHeaderAndFooter(this, mDataManager, menuItemsList, menu);
        mLandingMenuFragment.setMenuItems(menuItemsList);
        mIbMenuBtn.setOnFocusChangeListener(this);
        mLandingPagerAdapter = new LandingPagerAdapter(mFragmentManager, mMenuItemsList);
        mVpLanding.setAdapter(mLandingPagerAdapter);

        // Matches tab 0, which gets focus at the end of this method.
        PageUtils.setCurrentPage(list.get(0).getPath());
        for (int i = 0; i < mMenuItemsList.size(); i++) {
            NavMenuItemsResponse.MenuItems menuItem = mMenuItemsList.get(i);
            View parentView =
                    ((LayoutInflater) (getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
                            .inflate(R.layout.landing_navigation_indication_layout, mHeaderNavigationIndicatorContainer, false);
            // The tag is the item's index. onFocusChange uses it as the pager page and list index,
            // and onBackPressed uses it to tell the first tab from the others.
            parentView.setTag(i);
            CustomTextView tvContentWordMark = (CustomTextView) parentView;
            tvContentWordMark.setText(menuItem.getTitle());
            // An item with path "/eplus" gets an 18 dp icon left of its title with 7 px padding,
            // tinted the unfocused colour. onFocusChange retints it together with the text.
            if ("/eplus".equals(menuItem.getPath())) {
                Drawable drawable = getDrawable(R.drawable.ic_circle_e);
                drawable.setBounds(0, 0, Utils.dpToPx(18),
                        Utils.dpToPx(18));
                tvContentWordMark.setCompoundDrawablePadding(
                        7);
                tvContentWordMark.setCompoundDrawables(drawable, null, null, null);
                setTextViewDrawableColor(tvContentWordMark, mTabIndicatorColor);
            }

            // Links focus between the first tab and the menu button, and between the last tab and
            // the search button. The last tab gets a fixed id that onFocusChange also accepts.
            // With a single item only the first branch runs, so that tab is not linked to the
            // search button.
            if (i == 0) {
                mIbMenuBtn.setNextFocusRightId(parentView.getId());
                parentView.setNextFocusLeftId(mIbMenuBtn.getId());
            } else if (i == mMenuItemsList.size() - 1) {
                parentView.setId(
                        R.id.landing_navigation_last_header);
                parentView.setNextFocusRightId(mIbSearch.getId());
                mIbSearch.setNextFocusLeftId(parentView.getId());
            }
            parentView.setOnFocusChangeListener(this);
            mHeaderNavigationIndicatorContainer.addView(parentView);
        }

        // Focusing tab 0 makes onFocusChange select page 0 when that tab was not already the
        // remembered view. The splash is then hidden, which may open a pending item or search
        // result.
        mCurrentFocusHeaderView = mHeaderNavigationIndicatorContainer.getChildAt(0);
        mCurrentFocusHeaderView.requestFocus();
        hideSplashLayout();
    }


    /**
     * Tints every compound drawable with SRC_IN so it takes the given colour. mutate gives the
     * drawable its own state, so other users of the same resource keep their tint.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate()
                        .setColorFilter(
                                new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.e("onBackPressed");
        // is doomsday layout showing, show exit dialog
        if (mVDoomsDayLayout.getVisibility() == View.VISIBLE){
            showExitAppDialog();
            return;
        }

        // LandingMenuFragment 's dismiss with anim
        if(mLandingMenuFragment!=null && mLandingMenuFragment.isAdded()){
            mLandingMenuFragment.dismissWithAnim();
            return;
        }

        if (IntentUtils.getFragmentCount() == 0) {
            if (mCurrentFocusHeaderView != null) {
                // The menu button has no tag and reads as 0, so back from it opens the exit
                // dialog. The search button carries the tab count from showSearchPage, so back
                // from it jumps to the first tab.
                int index = mCurrentFocusHeaderView.getTag() == null?0:(int)mCurrentFocusHeaderView.getTag();
                if (mIsShowHeader == false) {
                    showHeader(true);
                    mVpLanding.setVisibility(View.VISIBLE);
                } else if (index != 0) {
                    mHeaderNavigationIndicatorContainer.getChildAt(0).requestFocus();
                } else if (index == 0) {
                    showExitAppDialog();
                }
            }

        } else {
            final boolean isSearchPage = isSearchFragment();
            // On the search page with the header hidden, the page handles back first; if it does
            // not, the header comes back and the page stays.
            if (isSearchPage && !mIsShowHeader) {
                Fragment fragment = IntentUtils.getCurrentFragment();
                if (fragment instanceof SearchFragment){
                    // if SearchFragment doesn't handle the back press, show the header
                    if (!((SearchFragment) fragment).handleBackPress()){
                        showHeader(true);
                    }
                }
            } else {
                // Pops the top page, shows the pager, and gives focus back to the view saved when
                // the page was pushed. Then it retries a menu redraw that was put off while the
                // page was showing.
                IntentUtils.onBackPressed();
                mVpLanding.setVisibility(View.VISIBLE);
                if (!mCurrentFocusViewStack.isEmpty()) {
                    View view = mCurrentFocusViewStack.pop();
                    if (view != null) {
                        view.requestFocus();
                        LogUtils.e("onBackPressed -> " + view.toString());
                    }
                }
                setNewMenu();
            }
        }
    }

    /**
     * Ends this instance and starts a new one in a cleared task without animation. The new one is
     * told it is not a first start and gets the override flag and router bean, which is null for
     * the logout and plain refresh paths. The fields reset here belong to the finishing instance,
     * and the shared page stack is emptied last.
     */
    private void refreshApp(boolean refreshWithOverrideSession, RouterBean routerBean) {
        finish();
        mIsFirstStart = true;
        mCurrentMenu = null;
        mNewMenu = null;
        mMenuChanged = false;
        Intent intent = new Intent(LandingActivity.this, LandingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_FIRST_START_APP, false);
        bundle.putBoolean(ARG_REFRESH_APP_WITH_OVERRIDE_SESSION, refreshWithOverrideSession);
        bundle.putParcelable(ARG_REFRESH_APP_WITH_ROUTER_BEAN, routerBean);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        System.gc();

        IntentUtils.clearFragmentStack();
    }

    /**
     * Runs once the tabs are built or the doomsday layout is shown. A relaunch bean with an item
     * id opens that item's detail page. Otherwise the launch intent is checked for a search
     * action.
     */
    public void hideSplashLayout(){
        mClSplashLayout.setVisibility(View.GONE);
        mVHeaderShadow.setVisibility(View.VISIBLE);
        RouterBean app_config = getIntent().getParcelableExtra(ARG_REFRESH_APP_WITH_ROUTER_BEAN);

        if (null == app_config || TextUtils.isEmpty(app_config.getItemId())){
            // handle google assistant intent
            handleGoogleSearch();
        } else {
            //go item detail page
            goToItemDetailPage(app_config.getType(), app_config.getItemId(), app_config.getFixtureId());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_landing_navigation_menu_btn) {
            showLandingMenuFragment();
        } else if (id == R.id.tv_landing_navigation_login) {
            IntentUtils.goToLoginPage(this, false);
            // Firebase (sign in button click)
            FirebaseAnalyticsUtils.signInButtonClick(this, mTvLogin.getText().toString());
        } else if (id == R.id.ib_landing_navigation_search_btn) {
            showSearchPage();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - mLastClickTime) < 200L) {
                return true;
            } else {
                mLastClickTime = currentTime;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && mIsShowHeader) {
                if (isSearchFragment()) {//Edittext is first row
                    View editView = findViewById(R.id.et_search_input);
                    if (editView != null)
                        editView.requestFocus();
                } else {
                    // Searches for the next view below the current focus within mMlHeader. A
                    // recycler view is asked to focus one of its items rather than itself.
                    View nextFocusView = FocusFinder.getInstance().findNextFocus(mMlHeader, this.getCurrentFocus(), View.FOCUS_DOWN);
                    if (nextFocusView != null) {

                        if (nextFocusView instanceof TvLinearRecyclerView) {
                            TvLinearRecyclerView tvLinearRecyclerView = (TvLinearRecyclerView) nextFocusView;
                            tvLinearRecyclerView.requestRecycleItemFocus();
                        } else {
                            nextFocusView.requestFocus();
                        }
                    }
                }

                showHeader(false);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        mLastFocusView = getCurrentFocus();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // If UP left focus on the same view, nothing above it in the content took the focus, so a
        // hidden header is shown again.
        View  currentFocusView = getCurrentFocus();
        if(keyCode == KeyEvent.KEYCODE_DPAD_UP
                && currentFocusView == mLastFocusView && !mIsShowHeader){
            showHeader(true);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.tv_landing_navigation_login) {
            if (hasFocus) {
                IntentUtils.goToLoginPage(this, false);
                // Firebase (sign in button click)
                FirebaseAnalyticsUtils.signInButtonClick(this, mTvLogin.getText().toString());
            }
        } else if (id == R.id.tb_landing_navigation_indicator_txt
                || id == R.id.landing_navigation_last_header) {
            CustomTextView textView = (CustomTextView) v;
            textView.setTextColor(hasFocus ? mTabIndicatorFocusedColor : mTabIndicatorColor);
            setTextViewDrawableColor(
                    textView, hasFocus ? mTabIndicatorFocusedColor : mTabIndicatorColor);

            if (hasFocus && mCurrentFocusHeaderView != textView) {
                mCurrentFocusHeaderView = textView;
                mVpLanding.setVisibility(View.VISIBLE);
                int currentIndex = (int) textView.getTag();
                PageUtils.setCurrentPage(mMenuItemsList.get(currentIndex).getPath());
                mVpLanding.setCurrentItem(currentIndex);
                IntentUtils.switchMenuTab();
            }
        } else if (id == R.id.ib_landing_navigation_menu_btn && !mBlockSideMenu) {
            if (hasFocus) {
                mCurrentFocusHeaderView = v;
                showLandingMenuFragment();
                mIbMenuBtn.setAlpha(1.0f);
            } else {
                mIbMenuBtn.setAlpha(0.5f);
            }
        }
    }

    /**
     * Does nothing when the search page is already on top. The search button's tag is set to the
     * tab count, one past the last tab index, so onBackPressed treats it like a tab other than the
     * first.
     */
    private void showSearchPage() {
        if (!isSearchFragment()) {
            showHeader(false);
            mIbSearch.setTag(mHeaderNavigationIndicatorContainer.getChildCount());
            mCurrentFocusHeaderView = mIbSearch;
            IntentUtils.goToSearchPage(this);
        }
    }

    /**
     * Compares the bean's item id with each tab's value and focuses the first matching tab. With
     * values [home, movies] and id "movies", tab 1 gets focus. With no match, the menu fragment
     * for the bean is pushed and the current focus saved for the back press.
     */
    private void handleContentwiseBean(RouterBean routerBean) {
        boolean isContainItemId = false;
        for (int i = 0; i < mMenuItemsList.size(); i++) {
            if (mMenuItemsList.get(i).getValue().equals(routerBean.getItemId())) {
                isContainItemId = true;
                showHeader(true);
                mHeaderNavigationIndicatorContainer.getChildAt(i).setFocusable(true);
                mHeaderNavigationIndicatorContainer.getChildAt(i).requestFocus();
                break;
            }
        }
        if (!isContainItemId) {
            BaseFragment baseFragment = FragmentFactory.getMenuFragments(routerBean);
            mCurrentFocusViewStack.push(getCurrentFocus());
            IntentUtils.changePage(baseFragment, baseFragment.getClass().getSimpleName());
        }
    }

    /**
     * Shows the side menu as a dialog fragment tagged with its class name.
     */
    private void showLandingMenuFragment() {
        mLandingMenuFragment.show(mFragmentManager, LandingMenuFragment.class.getSimpleName());
    }

    /**
     * Calls that ask for the state already set do nothing. Showing is refused while the doomsday
     * layout is visible and makes the navigation view visible before the transition starts. Hiding
     * takes focus away from the tabs and the menu button's listener at once; the transition
     * listener finishes both changes.
     */
    private void showHeader(boolean isShow) {
        if (isShow) {
            if (mVDoomsDayLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            if (mIsShowHeader == false) {
                mIsShowHeader = true;
                mClNavigationView.setVisibility(View.VISIBLE);
                mMlHeader.transitionToStart();
            }
        } else {
            if (mIsShowHeader) {
                mIsShowHeader = false;
                mIbMenuBtn.setOnFocusChangeListener(null);
                int childCount = mHeaderNavigationIndicatorContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    mHeaderNavigationIndicatorContainer.getChildAt(i).setFocusable(false);
                }
                mMlHeader.transitionToEnd();
            }
        }
    }

    /**
     * Logged in, the logo replaces the login view and RIGHT from search points back to search.
     * Logged out, the login view shows and search and login point at each other.
     */
    public void updateLoginUI() {

        if (mDataManager.isLogin()) {
            mTvLogin.setVisibility(View.GONE);
            mIvLogo.setVisibility(View.VISIBLE);
            mIbSearch.setNextFocusRightId(mIbSearch.getId());
        } else {
            mTvLogin.setVisibility(View.VISIBLE);
            mIvLogo.setVisibility(View.GONE);
            mTvLogin.setNextFocusLeftId(mIbSearch.getId());

            mIbSearch.setNextFocusRightId(mTvLogin.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005) {
            if (resultCode == RESULT_OK) {
                mRouterRxBus.sendData(new RouterBean(RouterBean.RouteAction.REFRESH_ITEM_DETAIL));
            }
        } else if (requestCode == IntentUtils.INTENT_UPDATE_REQUEST_CODE) {

        } else if (requestCode == PlayerActivity.PLAYER_ACTIVITY_REQUEST_CODE) {
            LogUtils.e("onActivityResult");
        }
    }

    /**
     * Only stores the list; nothing in this class reads it back.
     */
    public void setCurrentLinearRecyclerView(TvLinearRecyclerView tvLinearRecyclerView) {
        mCurrentLinearRecyclerView = tvLinearRecyclerView;
    }

    /**
     * A new dialog is built on each call. Action 0 finishes the activity and ends the process, and
     * action 1 only closes the dialog.
     */
    private void showExitAppDialog() {
        mExitAppDialog = FragmentFactory.getDialogFragments(this, FragmentFactory.DialogType.EXIT_APP_DIALOG, null);
        mExitAppDialog.setOnClickListener(action -> {
            if (action == 0) {
                finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if (action == 1) {
                mExitAppDialog.dismiss();
            }
        });
        mExitAppDialog.show();
    }

    /**
     * Reads the navigation view's visibility, which becomes GONE only when the hide transition
     * completes. During the transition it can differ from mIsShowHeader.
     */
    public boolean isHeaderIsShowing() {
        return mClNavigationView.getVisibility() == View.VISIBLE;
    }

    /**
     * Acts only on an intent with the action string checked below. The last path segment of the
     * intent data is looked up as an _id in the "video" table, and the first row's video_url is
     * split on "_" into a template type and an asset id. A value of "movie_123" would open the
     * detail page for type "movie", asset "123".
     */
    private void handleGoogleSearch() {
        Intent intent = getIntent();
        if (null == intent ) {
            return;
        } else if (!"GOOGLE_SEARCH_ACTION".equals(intent.getAction())) {
            return;
        }
        VODSearchDbHelper dbHelper = new VODSearchDbHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri intentData = intent.getData();
        String lastPathSegment = intentData.getLastPathSegment();
        Cursor cursor = db.query("video", null,
                "_id = ?", new String[]{lastPathSegment}, null, null, null);

        if(cursor != null && cursor.moveToNext()) {
            String videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
            if (!TextUtils.isEmpty(videoUrl)){
                String[] args = videoUrl.split("_");
                String type = args[0];
                String assetId = args[1];
                goToItemDetailPage(type, assetId, null);
            }
        }

    }

    /**
     * fixtureId is null when this is called from the search path.
     */
    private void goToItemDetailPage(String templateType, String assetId, String fixtureId) {

        ItemDetailFragment fragment = (ItemDetailFragment) FragmentFactory.getItemDetailFragments(templateType, assetId, fixtureId);
        IntentUtils.changePage(fragment, fragment.getClass().getSimpleName());
        // The header goes as the D-pad hides it: without its menu button's focus listener (the
        // focus that leaves the hidden tabs would open the side menu) and with DOWN handed to
        // the page.
        showHeader(false);
        // Set to GONE at once instead of waiting for the transition's end state, so the navigation
        // view is already gone as the detail page shows.
        mClNavigationView.setVisibility(View.GONE);
    }

    private boolean isSearchFragment(){
        // True only when the top of IntentUtils' page stack is a SearchFragment; false when the
        // stack is empty.
        Fragment fragment = IntentUtils.getCurrentFragment();
        if (fragment instanceof SearchFragment){
            return true;
        }
        return false;
    }

    /**
     * The splash is hidden first, and that may also open a pending item or search result. The
     * header is hidden before the layout becomes visible. The title is replaced only when
     * non-empty. The QR bitmap and the URL come from the presenter, and the URL is bolded across
     * its whole length: the builder starts empty, so the span runs from 0 to its end.
     */
    public void showDoomsdayLayout(String title){
        LogUtils.e("showDoomsdayLayout");

        hideSplashLayout();
        showHeader(false);
        mVDoomsDayLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(title)){
            CustomTextView tvDoomsdayTitle = mVDoomsDayLayout.findViewById(R.id.tv_doomsday_title);
            tvDoomsdayTitle.setText(title);
        }

        //set doomsday qrcode
        ImageView qrCode = (ImageView) mVDoomsDayLayout.findViewById(R.id.iv_doomsday_qrcode);
        qrCode.setImageBitmap(mPresenter.getDoomsdayUrlQRCode());

        //set DoomsDay Url
        CustomTextView tvDoomsdayDesc=(CustomTextView) mVDoomsDayLayout.findViewById(R.id.tv_doomsday_desc);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int startIndex = builder.length();
        builder.append(mPresenter.getDoomsdayUrl());
        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//font to bold
        tvDoomsdayDesc.setText(builder);
    }

    /**
     * Only hides the layout. The header stays hidden until something calls showHeader(true), such
     * as a back press with no pushed page.
     */
    public void hideDoomsdayLayout(){
        LogUtils.e("hideDoomsdayLayout");
        mVDoomsDayLayout.setVisibility(View.GONE);
    }
}

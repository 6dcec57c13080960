/*
 * Shows a full-screen navigation menu in a MotionLayout, with a main list and a sub-menu list. The
 * open animation starts 100 ms after the view is created; closing animates back to the start
 * state, and reaching that state dismisses the dialog. Adapter focus and click events arrive
 * through MenuRxBus. Focus events swap the sub-menu contents and set D-pad focus links; click
 * events send a route bean on RouterRxBus and close the menu. Back presses are guarded so
 * onBackPressed runs only once per created view. addHeaderAndFooter appends account and footer
 * entries to a caller's list.
 */
package com.obmemex.nowetv.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse.MenuItems;
import com.obmemex.nowetv.mvp.ui.menu.adapter.MenuAdapter;
import com.obmemex.nowetv.utils.FirebaseAnalyticsUtils;
import com.obmemex.nowetv.utils.callback.CallBack;
import com.obmemex.nowetv.utils.reactive.entity.MenuBean;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.LinkMapRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.MenuRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class LandingMenuFragment extends Hilt_LandingMenuFragment implements View.OnClickListener, MotionLayout.TransitionListener, CallBack {
    public static String LANDING_MENU_LIST = "landing_menu_list";
    /**
     * UI
     */
    MotionLayout mMlMenu;
    ImageButton mIbClose;
    RecyclerView mRvMenu;
    RecyclerView mRvSubMenu;
    /**
     * Other
     */
    private List<NavMenuItemsResponse.MenuItems> mMenuItems = new ArrayList<>();
    /**
     * Created in onCreate, holds the MenuRxBus subscription from initEventAndData, and is disposed
     * in onDestroy.
     */
    private CompositeDisposable mDisposable;

    @Inject
    DataManager mDataManager;

    @Inject
    MenuRxBus mMenuRxBus;
    @Inject
    RouterRxBus mRouteRxBus;

    private MenuAdapter mMenuAdapter;
    private MenuAdapter mSubMenuAdapter;

    /**
     * Last focused main-menu row and its item; handleSubMenuFocus uses them to link left focus
     * back and to highlight the parent row.
     */
    private TextView mTvCurrentFocusMenu;
    private MenuItems mCurrentFocusMenuItem;

    /**
     * Main-menu rows with sub items use this id as their next-focus-right target.
     */
    private int mTvSubMenuFocuseRes = R.id.menu_submenu_dapter_view_holder_focus_id;

    public void setMenuItems(List<NavMenuItemsResponse.MenuItems> menuItems) {
        // Null or empty input is ignored, so the previous items stay shown.
        if (menuItems != null && menuItems.size() > 0) {
            mMenuItems.clear();
            mMenuItems.addAll(menuItems);

            // The adapter is null before onViewCreated; items set earlier are picked up when it is
            // created there.
            if (mMenuAdapter != null) {
                mMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initEventAndData adds the bus subscription to it.
        mDisposable = new CompositeDisposable();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullWindowDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        //Make the dialog window fill the screen
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalyticsUtils.trackMenuScreen(getContext(), mDataManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the back-press guard so a recreated view can handle back again.
        mIsDismissing = false;
        mMlMenu = view.findViewById(R.id.ml_landing_menu_root);
        mIbClose = view.findViewById(R.id.ib_landing_menu_close);
        mRvMenu = view.findViewById(R.id.rv_landing_menu);
        mRvSubMenu = view.findViewById(R.id.rv_landing_menu_submenu);
        mRvMenu.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvSubMenu.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        mIbClose.setOnClickListener(LandingMenuFragment.this);
        mMlMenu.addTransitionListener(LandingMenuFragment.this);

        // The open animation runs 100 ms later through mAnimHandler, which calls transitionToEnd.
        mAnimHandler.sendEmptyMessageDelayed(ANIM_MENU_OPEN, 100);

        mMenuAdapter = new MenuAdapter(mMenuItems, false);
        mRvMenu.setAdapter(mMenuAdapter);

    }

    @Override
    protected void initEventAndData() {
        setOnBackPressListener(LandingMenuFragment.this);
        // Events whose action matches none of the four cases are ignored.
        mDisposable.add(mMenuRxBus.observe(bean -> {

            switch (bean.getMenuAction()) {
                case MENU_FOCUS:
                    handleMenuFocus(bean);
                    break;
                case SUB_MENU_FOCUS:
                    handleSubMenuFocus(bean);
                    break;
                case MENU_CLICK:
                    handleMenuClick(bean);
                    break;
                case SUB_MENU_CLICK:
                    handleSubMenuClick(bean);
                    break;
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.landing_menu_fragment;
    }

    public static LandingMenuFragment getInstance() {
        return new LandingMenuFragment();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_landing_menu_close) {
            dismissWithAnim();
        }
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        // R.id.start is the state the close animation targets, so reaching it finishes closing;
        // completing the open transition does not dismiss.
        if (currentId == R.id.start) {
            dismiss();
        }
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

    }

    private final int ANIM_MENU_OPEN = 0;
    private final int ANIM_MENU_CLOSE = 1;
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment.
     */
    private Handler mAnimHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case ANIM_MENU_OPEN:
                    mMlMenu.transitionToEnd();
                    break;
                case ANIM_MENU_CLOSE:
                    mMlMenu.transitionToStart();
                    break;
            }
        }
    };


    /**
     * Only starts the reverse animation after 100 ms; onTransitionCompleted performs the dismissal
     * once the start state is reached.
     */
    public void dismissWithAnim() {
        mAnimHandler.sendEmptyMessageDelayed(ANIM_MENU_CLOSE, 100);
    }

    private boolean mIsDismissing = false;

    @Override
    public void apply() {
        // The first back press forwards to the activity; later ones are ignored until
        // onViewCreated clears the flag.
        if(mIsDismissing == false) {
            mIsDismissing = true;
            getActivity().onBackPressed();
        }
    }

    private void handleMenuFocus(MenuBean bean) {
        TextView tvSelectedMenu = (TextView) bean.getView();
        // Left from a main-menu row always stays on that row.
        tvSelectedMenu.setNextFocusLeftId(tvSelectedMenu.getId());

        if (bean.isHasFocus()) {
            MenuItems menuItems = bean.getMenuItems();

            mCurrentFocusMenuItem = menuItems;

            mTvCurrentFocusMenu = tvSelectedMenu;

            // Right moves into the sub menu only when the focused item has sub items; otherwise it
            // stays on the row.
            if (menuItems.getSubMenuItems() == null || menuItems.getSubMenuItems().size() == 0) {
                tvSelectedMenu.setNextFocusRightId(tvSelectedMenu.getId());
            } else {
                tvSelectedMenu.setNextFocusRightId(mTvSubMenuFocuseRes);
            }

            if (menuItems.getSubMenuItems() != null && menuItems.getSubMenuItems().size() > 0) {
                mRvSubMenu.setVisibility(View.VISIBLE);

                // A new sub-menu adapter is created on each focus of an item with sub items.
                mSubMenuAdapter = new MenuAdapter(menuItems.getSubMenuItems(), true);

                mRvSubMenu.setAdapter(mSubMenuAdapter);
            } else {

                // No sub menu for the focused item: clear the sub menu list

                if (mSubMenuAdapter != null) {
                    // The sub-menu list is emptied rather than hidden; its visibility stays as
                    // last set.
                    mSubMenuAdapter.setDatas(Collections.emptyList());
                    mSubMenuAdapter.notifyDataSetChanged();
                }

            }
        }
        // Runs on focus loss as well as gain.
        int position = bean.getPos();

        // This is the last index, not the count: with 5 rows it is 4, and focusing row 4 makes
        // down stay on that row.
        int itemCount = mMenuAdapter.getItemCount() - 1;


        if (position == itemCount) {
            tvSelectedMenu.setNextFocusDownId(tvSelectedMenu.getId());
        }
    }

    private void handleSubMenuFocus(MenuBean bean) {
        TextView tvSelectedMenu = (TextView) bean.getView();
        // Right from a sub-menu row always stays on that row.
        tvSelectedMenu.setNextFocusRightId(tvSelectedMenu.getId());

        if (bean.isHasFocus()) {
            if (mTvCurrentFocusMenu != null) {
                // mCurrentFocusMenuItem is set together with mTvCurrentFocusMenu, so it is
                // non-null here. The parent row is highlighted only if its item has a path.
                if (!TextUtils.isEmpty(mCurrentFocusMenuItem.getPath())) {
                    mTvCurrentFocusMenu.setBackgroundResource(R.drawable.menu_shape_tab_btn_focus_background);
                }

                // Left from a sub row returns to the main-menu row that opened it.
                tvSelectedMenu.setNextFocusLeftId(mTvCurrentFocusMenu.getId());
            }
        }
        int state = bean.getPos();

        // On the first sub row, up stays put.
        if (state == 0) {
            tvSelectedMenu.setNextFocusUpId(tvSelectedMenu.getId());
        }

        String holderType = bean.getMenuItems().getHolderType();

        int itemCount = 0;
        if (mSubMenuAdapter != null) {
            itemCount = mSubMenuAdapter.getItemCount() - 1;
        }

        // On the last sub row, down is blocked when holderType is empty or is level-3, log-out or
        // footer; other templates let focus move down normally.
        if (mSubMenuAdapter != null && state == itemCount) {
            if (TextUtils.isEmpty(holderType)) {
                tvSelectedMenu.setNextFocusDownId(tvSelectedMenu.getId());
            } else {
                switch (FragmentDataTemplates.convertStringToEnum(holderType)) {
                    case MENU_SUB_MENU_LEVEL3:
                    case MENU_LOG_OUT:
                    case MENU_FOOTER:
                        tvSelectedMenu.setNextFocusDownId(tvSelectedMenu.getId());
                        break;
                }
            }
        }
    }

    private void handleMenuClick(MenuBean bean) {
        MenuItems menuItems = bean.getMenuItems();
        // Records the row position on the item before it is sent to the router; sub-menu clicks
        // skip this step.
        menuItems.setMenuPos(bean.getPos());
        mRouteRxBus.sendData(RouterBeanFactory.getMenuClickBean(menuItems));
        dismissWithAnim();

    }

    private void handleSubMenuClick(MenuBean bean) {
        mRouteRxBus.sendData(RouterBeanFactory.getMenuClickBean(bean.getMenuItems()));
        dismissWithAnim();
    }

    /**
     * Appends a profile entry only when logged in, then always appends a footer, so the footer is
     * always last. The profile entry has account settings and log out as sub items, and the footer
     * has a language item.
     */
    public void addHeaderAndFooter(Context context, DataManager dataManager, List<MenuItems> allMenuItems, NavMenuItemsResponse menuResponse) {
        menuResponse.getAccountMenu();

        // account
        if (dataManager.isLogin()) {
            // Menu - Log out
            MenuItems logOutMenuItem = new MenuItems();
            logOutMenuItem.setTitle(context.getResources().getString(R.string.landing_navigation_menu_log_out_txt));
            // The MENU_LOG_OUT holder type is what handleSubMenuFocus checks to block down focus
            // on this row.
            logOutMenuItem.setHolderType(FragmentDataTemplates.MENU_LOG_OUT.getTemplate());
            logOutMenuItem.setType(FragmentDataTypes.SETTING.getType());


            // Menu - Your Profile
            MenuItems accountAndSettingItem = new MenuItems();
            accountAndSettingItem.setTitle(context.getResources().getString(R.string.landing_navigation_menu_account_txt));

            // Menu - Your Profile - Sub menu Account Settings
            MenuItems accountSettingsItem = new MenuItems();
            accountSettingsItem.setTitle(context.getResources().getString(R.string.landing_navigation_menu_account_setting_txt));
            accountSettingsItem.setPath(LinkMapRxBus.ACCOUNT_SETTING_PATH);
            accountSettingsItem.setType(FragmentDataTypes.SETTING.getType());
            accountSettingsItem.setHolderType(FragmentDataTemplates.MENU_SUB_MENU_LEVEL3.getTemplate());


            // Wrapping Arrays.asList in an ArrayList gives a sub-menu list that can grow, instead
            // of a fixed-size view.
            accountAndSettingItem.setSubMenuItems(new ArrayList<MenuItems>(Arrays.asList(accountSettingsItem, logOutMenuItem)));
            allMenuItems.add(accountAndSettingItem);
        }


        // Menu - Footer
        MenuItems footerItem = new MenuItems();
        footerItem.setTitle(context.getResources().getString(R.string.landing_navigation_menu_footer_txt));

        // Menu - Footer - Sub menu - Language
        MenuItems languageItem = new MenuItems();
        languageItem.setTitle(context.getResources().getString(R.string.dialog_change_language_title));
        // The language item gets only a holder type, with no path or type set.
        languageItem.setHolderType(FragmentDataTemplates.MENU_FOOTER.getTemplate());


        footerItem.setSubMenuItems(new ArrayList<MenuItems>(Arrays.asList(languageItem)));
        allMenuItems.add(footerItem);

    }

}

/*
 * Shows the language row of the menu and lets the user switch between two languages. The
 * constructor pulls DataManager and RouterRxBus from the singleton Hilt component, then init
 * builds a two-item dialog (English, Chinese) with the current language preselected and this
 * holder as its listener. Binding shows the title and the current language's label. Clicking the
 * label opens the dialog, and focus changes are posted on the menu bus. When the dialog reports a
 * choice through apply, a changed position switches to the other language and asks the router to
 * refresh.
 */
package com.obmemex.nowetv.mvp.ui.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.utils.callback.CallBack1;
import com.obmemex.nowetv.utils.reactive.entity.MenuBeanFactory;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.widget.dialogs.CommonDialogFragment;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.util.ArrayList;
import java.util.List;

public class ChangeLanguageMenuViewHolder extends BaseMenuViewHolder implements View.OnClickListener,
        View.OnFocusChangeListener, CallBack1<Integer> {

    @BindView(R.id.tv_menu_footer_change_language_recycle_item)
    TextView mTvTitle;
    @BindView(R.id.menu_submenu_dapter_view_holder_focus_id)
    TextView mTvChangeLanguage;

    /**
     * Both are read once in init, and apply switches to mOppositeLanguage, so the holder only
     * toggles between the two.
     */
    private String mCurrentLanguage;
    private String mOppositeLanguage;
    private CommonDialogFragment mChangeLanguageFragment;
    private List<String> mLanguageList = new ArrayList<>();

    private DataManager mDataManager;
    private RouterRxBus mRouterRxBus;

    /**
     * Index into mLanguageList of the language active at init: 0 for en-US, 1 for anything else.
     */
    private int mCurrentLanguagePos = 0;

    public ChangeLanguageMenuViewHolder(View itemView) {
        super(itemView);

        ChangeLanguageMenuViewHolder.LanguageMenuRxBusEntryPoint drawerRepository = EntryPointAccessors.fromApplication(MainApplication.getContext(), ChangeLanguageMenuViewHolder.LanguageMenuRxBusEntryPoint.class);
        mDataManager = drawerRepository.provideDataManager();
        mRouterRxBus = drawerRepository.provideRouterRxBus();

        init();
    }

    @Override
    public void onBindHolder(NavMenuItemsResponse.MenuItems menuItems, int pos) {
        super.onBindHolder(menuItems, pos);
        // Position 0 keeps the id from the layout; other positions get a fresh generated id so ids
        // stay distinct across rows.
        if (pos != 0) {
            mTvTitle.setId(View.generateViewId());
        }
        mTvTitle.setText(menuItems.getTitle());

        String currentLanguageId = mDataManager.getCurrentLanguage();
        // Any id other than en-US, including null, shows the Chinese label.
        String currentLanguageText = "en-US".equals(currentLanguageId) ? itemView.getResources().getString(R.string.dialog_change_language_en_content)
                : itemView.getResources().getString(R.string.dialog_change_language_zh_content);
        mTvChangeLanguage.setText(currentLanguageText);

        mTvChangeLanguage.setOnClickListener(this);
        mTvChangeLanguage.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        mChangeLanguageFragment.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mMenuRxBus.sendData(MenuBeanFactory.getFocusSubMenuBean(mData, v, hasFocus, mPos));
    }

    private void init() {
        mLanguageList = new ArrayList<>();
        mCurrentLanguage = mDataManager.getCurrentLanguage();
        mOppositeLanguage = mDataManager.getOppositeCurrentLanguage();

        boolean isEnLanguage = "en-US".equals(mCurrentLanguage);
        // Order matters: index 0 must be English and 1 Chinese to match mCurrentLanguagePos and
        // the check in apply.
        mLanguageList.add(mCurrentFragment.getResources().getString(R.string.dialog_change_language_en_content));
        mLanguageList.add(mCurrentFragment.getResources().getString(R.string.dialog_change_language_zh_content));

        mChangeLanguageFragment = FragmentFactory.getDialogFragments(mCurrentFragment.getActivity(), FragmentFactory.DialogType.CHANGE_LANGUAGE, mLanguageList);
        mChangeLanguageFragment.setAutoClose(false);

        mCurrentLanguagePos = isEnLanguage ? 0 : 1;
        mChangeLanguageFragment.setSelectedPos(mCurrentLanguagePos);
        mChangeLanguageFragment.setOnClickListener(this);
    }

    @Override
    public void apply(Integer integer) {
        // Example: a current language of en-US gives position 0; choosing 1 updates the language
        // and posts a refresh, while choosing 0 again does nothing.
        if (mCurrentLanguagePos != integer) {
            mDataManager.updateLanguage(mCurrentFragment.getActivity(), mOppositeLanguage);
            mRouterRxBus.sendData(RouterBeanFactory.getRefreshWithoutOverrideSessionBean());
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface LanguageMenuRxBusEntryPoint {
        DataManager provideDataManager();

        RouterRxBus provideRouterRxBus();
    }
}

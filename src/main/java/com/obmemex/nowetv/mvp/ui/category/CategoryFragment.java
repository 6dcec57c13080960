/*
 * Shows, for one route, either a vertical list of categories or a grid of products, and lets
 * keep-watching and my-list grids be edited. initEventAndData copies the incoming route once into
 * mSavedRouterBean, hands that same object to the presenter, picks a colour theme from it and
 * starts loading through getNmafSubCallback. Loaded data comes in through updateCategoryList or
 * updateProductList, which stamp each item with subscription, dimming and theme data before
 * building an adapter. Edit mode is held both by the presenter and by the product adapter and is
 * switched by the edit and finish buttons, while undo and delete all are passed to the presenter.
 * deleteItem and the state methods then fix focus, progress and button visibility.
 */
package com.obmemex.nowetv.mvp.ui.category;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.CategoryListResponse;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.mvp.presenter.category.CategoryFragmentPresenter;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.mvp.ui.category.adapter.CategoryCatAdapter;
import com.obmemex.nowetv.mvp.ui.category.adapter.CategoryProductListAdapter;
import com.obmemex.nowetv.utils.FirebaseAnalyticsUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.PageUtils;
import com.obmemex.nowetv.utils.PaymentUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.utils.reactive.entity.RouterBean;
import com.obmemex.nowetv.widget.CustomTextView;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;
import com.obmemex.nowetv.widget.dialogs.CommonDialogFragment;

import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

public class CategoryFragment extends Hilt_CategoryFragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * If mSavedRouterBean.getValue() is not empty, the category list is loaded;
     * otherwise the product list is loaded.
     */
    private RouterBean mSavedRouterBean;

    @Inject
    CategoryFragmentPresenter mPresenter;
    @Inject
    DataManager mDataManager;

    @BindView(R.id.cl_root)
    ConstraintLayout mClRoot;
    @BindView(R.id.tv_category_title)
    CustomTextView mTvTitle;
    @BindView(R.id.rv_category_list)
    TvLinearRecyclerView mRv;
    @BindView(R.id.tv_edit_btn)
    CustomTextView mEditBtn;
    @BindView(R.id.cl_edit_mode_btn_container)
    ConstraintLayout mBtnContainer;
    @BindView(R.id.tv_delete_all_btn)
    CustomTextView mDeleteAllBtn;
    @BindView(R.id.tv_undo_btn)
    CustomTextView mUndoBtn;
    @BindView(R.id.tv_finish_btn)
    CustomTextView mFinishBtn;

    /**
     * Chosen in initEventAndData before any load is started, so setExtraData stamps items with the
     * page theme rather than this NORMAL default.
     */
    private ThemeUtils.Theme mTheme = ThemeUtils.Theme.NORMAL;
    //Whether the first item of the product list gets focus when the list is set.
    private boolean mFocusFirstItem = true;
    /**
     * Null until updateProductList runs; onClick checks for that but deleteItem does not, so
     * deleteItem may only be called once a product list has been set.
     */
    private CategoryProductListAdapter mCategoryProductListAdapter;
    private CategoryCatAdapter mCategoryCatAdapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.category_fragment;
    }

    @Override
    protected void initViews(View view)
    {
        setRootEmptyRes(R.layout.category_statepage_empty_layout);
    }

    @Override
    protected void addLifeCycleObserver()
    {
        // The view is attached before the presenter is registered as a lifecycle observer, so
        // lifecycle callbacks reaching the presenter find a view already set.
        mPresenter.attachView(this);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    protected void initEventAndData()
    {
        // Must run first: every later step reads mSavedRouterBean, which is null until this builds
        // it.
        initSavedRouterBean();

        //Decide the theme of this page.
        mTheme = ThemeUtils.getThemeForCategoryPage(!TextUtils.isEmpty(mSavedRouterBean.getValue()) ? mSavedRouterBean.getValue() : mSavedRouterBean.getItemId());
        // The theme above is looked up by the route value when it is non-empty and by the item id
        // otherwise; background and title colour both follow it.
        mClRoot.setBackgroundColor(ThemeUtils.getBackgroundColorByTheme(mTheme));
        mTvTitle.setTextColor(ThemeUtils.getTextColorByTheme(mTheme));

        mEditBtn.setOnClickListener(this);
        mEditBtn.setNextFocusDownId(mRv.getId());//Should navigate to mRv
        // The edit-mode buttons start hidden; stateMain and the edit button decide later when they
        // appear.
        mBtnContainer.setVisibility(View.GONE);
        mFinishBtn.setOnClickListener(this);
        mUndoBtn.setOnClickListener(this);
        mDeleteAllBtn.setOnClickListener(this);

        //Pass the focus on to an item when mRv itself gets focus
        mRv.setOnFocusChangeListener(this);

        mTvTitle.setText(mSavedRouterBean.getTitle());
        // Logged-in users go through the presenter's getNmafSub call; logged-out users go straight
        // to getNmafSubCallback, which chooses the mode and starts loading.
        if (mDataManager.isLogin()) {
            mPresenter.getNmafSub();
        } else {
            getNmafSubCallback();
        }

        // Category routes record a page path, taken from the link mapping or, when that is empty,
        // built as "/category/" plus the value, before tracking the screen; view-all routes are
        // tracked by item id instead.
        if (!TextUtils.isEmpty(mSavedRouterBean.getValue())) {
            String path = PageUtils.getPathFromLinkMapping(mRouterBean.getValue());
            PageUtils.setCurrentPage(TextUtils.isEmpty(path) ? "/category/" + mRouterBean.getValue() : path);
            FirebaseAnalyticsUtils.trackScreen(getContext(), mDataManager, null);
        } else {
            FirebaseAnalyticsUtils.trackViewAllScreen(getContext(), mDataManager, mSavedRouterBean.getItemId());
        }
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Picks the presenter mode from the route before loading: MODE_COMMON for a category list or
     * plain product list, otherwise keep watching, my list or my rented. getProductListAdapter and
     * stateMain rely on these same modes.
     */
    public void getNmafSubCallback() {
        if (!TextUtils.isEmpty(mSavedRouterBean.getValue()))//category list
        {
            mPresenter.setCurrentMode(CategoryFragmentPresenter.MODE_COMMON);
            mPresenter.getCategoryList(mSavedRouterBean.getValue());
        } else//product list
        {
            // The item id is compared against template strings; an id matching none of the three
            // falls back to MODE_COMMON.
            if (FragmentDataTemplates.KEEP_WATCHING.getTemplate().equals(mSavedRouterBean.getItemId())) {
                mPresenter.setCurrentMode(CategoryFragmentPresenter.MODE_KEEP_WATCHING);
            } else if (FragmentDataTemplates.MY_LIST.getTemplate().equals(mSavedRouterBean.getItemId())) {
                mPresenter.setCurrentMode(CategoryFragmentPresenter.MODE_MY_LIST);
            } else if (FragmentDataTemplates.MY_RENTED.getTemplate().equals(mSavedRouterBean.getItemId())) {
                mPresenter.setCurrentMode(CategoryFragmentPresenter.MODE_MY_RENTED);
            } else {
                mPresenter.setCurrentMode(CategoryFragmentPresenter.MODE_COMMON);
            }
            mPresenter.getProductData();
        }
        //Set tips text from string resource if needed displaying tips on this page,otherwise just leave it as empty string.
        setTipsText(mPresenter.getTipsString() != -1 ? getString(mPresenter.getTipsString()) : "");
    }

    private void initSavedRouterBean() {
        // Builds the copy only once; later calls keep the first snapshot even if mRouterBean
        // changes.
        if (mSavedRouterBean == null) {
            mSavedRouterBean = new RouterBean(RouterBean.RouteAction.CHANGE_PAGE);
            // A fresh menu item with cleared params carries only the route type, so no other menu
            // data from the incoming route is copied.
            NavMenuItemsResponse.MenuItems menuItems = new NavMenuItemsResponse.MenuItems();
            menuItems.clearParams();
            menuItems.setType(mRouterBean.getType());
            mSavedRouterBean.setMenuItems(menuItems);
            mSavedRouterBean.setItemId(mRouterBean.getItemId());
            mSavedRouterBean.setTitle(mRouterBean.getTitle());
            mSavedRouterBean.setValue(mRouterBean.getValue());
            mSavedRouterBean.setTemplate(mRouterBean.getTemplate());

            // The presenter receives this same object, so both sides read one route snapshot.
            mPresenter.setSavedRouterBean(mSavedRouterBean);
        }
    }

    public void updateCategoryList(List<CategoryListResponse.CategoryList> categoryLists) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRv.setVisibility(View.VISIBLE);
        mRv.setLayoutManager(linearLayoutManager);
        
        //Only display category that has product data content, otherwise just ignore that one.
        ListIterator<CategoryListResponse.CategoryList> menuItemsListIterator = categoryLists.listIterator();
        // Removes categories with a null or empty product list from the caller's list in place;
        // lists holding 3, 0 and null products leave only the first.
        while (menuItemsListIterator.hasNext()) {
            CategoryListResponse.CategoryList categoryList = menuItemsListIterator.next();
            if (categoryList.getProductList() == null || categoryList.getProductList().isEmpty()) {
                menuItemsListIterator.remove();
            }
        }

        // Runs after filtering, so only the categories that will be shown get subscription,
        // dimming and theme data.
        for (CategoryListResponse.CategoryList categoryList : categoryLists) {
            setExtraData(categoryList.getProductList());
        }
        mCategoryCatAdapter = new CategoryCatAdapter(categoryLists, FragmentDataTemplates.CATEGORY_CAT.getTemplate());
        mRv.setAdapter(mCategoryCatAdapter);
        ((ConstraintLayout.LayoutParams)mRv.getLayoutParams()).setMargins(0,0,0,0);
    }

    public void updateProductList(List<ItemData> itemDataList) {
        // Portrait and portrait-list templates use 6 columns and every other template 4; a
        // portrait route with 13 items fills two full rows and puts one item on a third.
        int spanCount = FragmentDataTemplates.PORTRAIT.getTemplate().equals(mSavedRouterBean.getTemplate()) || FragmentDataTemplates.PORTRAIT_LIST.getTemplate().equals(mSavedRouterBean.getTemplate()) ? 6 : 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        mRv.setVisibility(View.VISIBLE);
        mRv.setLayoutManager(gridLayoutManager);
        // Items are stamped with subscription, dimming, theme and parent template before the
        // adapter is built from them.
        setExtraData(itemDataList);
        setItemDataParentTemplate(itemDataList);
        mCategoryProductListAdapter = getProductListAdapter(itemDataList);
        // Position 0 focuses the first item; -1 is passed when setFocusFirstItem(false) was called
        // beforehand.
        mCategoryProductListAdapter.setFocusPosition(mFocusFirstItem ? 0 : -1);
        mCategoryProductListAdapter.setOnItemClickListener(mPresenter::onListItemClick);
        // The new adapter takes edit mode from the presenter, so a reload during editing stays in
        // edit mode.
        mCategoryProductListAdapter.setInEditMode(mPresenter.isInEditMode());
        mRv.setAdapter(mCategoryProductListAdapter);
        // With an empty grid during editing there is no item to focus, so focus goes to the
        // edit-mode button container.
        if (itemDataList.isEmpty() && mPresenter.isInEditMode()) {
            mBtnContainer.requestFocus();
        }
    }

    public void deleteItem(int position) {
        // Clamps the new focus to the adapter's current size: with 5 items, position 2 keeps focus
        // at 2 and position 5 moves it to 4, the last item.
        int dataSize = mCategoryProductListAdapter.getDataSize();
        if (dataSize > 0 && position < dataSize) {
            mCategoryProductListAdapter.setFocusPosition(position);
        } else if (dataSize > 0 && position >= dataSize) {
            mCategoryProductListAdapter.setFocusPosition(dataSize - 1);
        }

        // An emptied list during editing sends focus to the button container instead.
        if (dataSize == 0 && mPresenter.isInEditMode()) {
            mBtnContainer.requestFocus();
        }

        mCategoryProductListAdapter.notifyDataSetChanged();
    }

    private void setItemDataParentTemplate(List<ItemData> itemDataList){
        LogUtils.e("CategoryFragment -> " + mSavedRouterBean.getTemplate());
        for (ItemData itemData : itemDataList) {
            itemData.setParentTemplate(mSavedRouterBean.getTemplate());
        }
    }
    /**
     * Sets the subscribed state, the dimmed state and the theme of each item.
     * Items are not dimmed when they are PPV, subscribed, or the user is not logged in.
     */
    private void setExtraData(List<ItemData> itemDataList) {
        for (ItemData itemData : itemDataList) {
            boolean isSubscribed = PaymentUtils.isItemSubscribed(itemData);
            itemData.setSubscribed(isSubscribed);
            // For a logged-in user, only a non-PPV item that isItemSubscribed reports false is
            // left dimmed; the PPV check ignores case.
            itemData.setNotDimmed("PPV".equalsIgnoreCase(itemData.getPaymentType()) || isSubscribed || !mDataManager.isLogin());
            itemData.setTheme(mTheme.getTheme());
        }
    }

    private CategoryProductListAdapter getProductListAdapter(List<ItemData> itemDataList) {
        // The mode set by getNmafSubCallback picks the adapter template; MODE_COMMON and any other
        // mode use the category product list template.
        int currentMode = mPresenter.getCurrentMode();
        switch (currentMode) {
            case CategoryFragmentPresenter.MODE_KEEP_WATCHING:
                return new CategoryProductListAdapter(itemDataList, FragmentDataTemplates.KEEP_WATCHING_VIEW_ALL.getTemplate());
            case CategoryFragmentPresenter.MODE_MY_LIST:
                return new CategoryProductListAdapter(itemDataList, FragmentDataTemplates.MY_LIST_VIEW_ALL.getTemplate());
            case CategoryFragmentPresenter.MODE_MY_RENTED:
                return new CategoryProductListAdapter(itemDataList, FragmentDataTemplates.MY_RENTED_VIEW_ALL.getTemplate());
            default:
                return new CategoryProductListAdapter(itemDataList, FragmentDataTemplates.CATEGORY_PRODUCT_LIST.getTemplate());
        }
    }

    public void showEditBtn(boolean isShow)
    {
        // Showing the edit button also moves focus to it; both branches hide the edit-mode
        // container without changing the presenter's edit mode.
        if (isShow) {
            mEditBtn.setVisibility(View.VISIBLE);
            mBtnContainer.setVisibility(View.GONE);
            mEditBtn.requestFocus();
        } else {
            mEditBtn.setVisibility(View.GONE);
            mBtnContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Edit and finish do nothing until updateProductList has created the product adapter; undo
        // and delete all go to the presenter unconditionally.
        if (id == R.id.tv_edit_btn)
        {

            if (null != mCategoryProductListAdapter) {
                mPresenter.setInEditMode(true);
                mCategoryProductListAdapter.setInEditMode(true);
                mBtnContainer.setVisibility(View.VISIBLE);
                mEditBtn.setVisibility(View.GONE);
                // Focus moves to the finish button because the edit button is hidden in the same
                // step.
                mFinishBtn.requestFocus();
            }
        }
        else if (id == R.id.tv_finish_btn)
        {
            if (null != mCategoryProductListAdapter) {
                // onFinish runs while the presenter still reports edit mode, before it and the
                // adapter are switched off and focus returns to the edit button.
                mPresenter.onFinish();
                mPresenter.setInEditMode(false);
                mCategoryProductListAdapter.setInEditMode(false);
                mBtnContainer.setVisibility(View.GONE);
                mEditBtn.setVisibility(View.VISIBLE);
                mEditBtn.requestFocus();
            }
        }
        else if (id==R.id.tv_undo_btn)
        {
            mPresenter.onUndo();
        }
        else if (id==R.id.tv_delete_all_btn)
        {
            mPresenter.onDeleteAll();
        }
    }

    @Override
    public void stateError() {
        super.stateError();
        // After the base error state, a network error dialog is shown whose callback and back
        // press both call the activity's onBackPressed, leaving this page.
        CommonDialogFragment commonDialogFragment = FragmentFactory.getDialogFragmentsByCodeWithCallback(getContext(), FragmentFactory.NETWORK_ERROR, (value -> {
            getActivity().onBackPressed();
        }));
        commonDialogFragment.setOnBackPressListener(getActivity()::onBackPressed);
        commonDialogFragment.show();
    }

    public void stateApiCalling() {
        // mPb comes from the base class and may be null, hence the check here and in stateMain.
        if (null != mPb)
        {
            mPb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stateMain()
    {
        super.stateMain();
        if (null != mPb)
        {
            mPb.setVisibility(View.GONE);
        }
        // Only keep watching and my list allow editing; my rented and other lists never show the
        // edit button.
        showEditBtn(mPresenter.getCurrentMode() == CategoryFragmentPresenter.MODE_KEEP_WATCHING || mPresenter.getCurrentMode() == CategoryFragmentPresenter.MODE_MY_LIST);
    }

    @Override
    public void stateTips() {
        // The title is made visible again after the base tips state.
        super.stateTips();
        mTvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Whenever focus changes on the list view itself, it is handed to a child item.
        if (view.getId() == mRv.getId()) {
            mRv.requestChildItemFocus();
        }
    }

    /**
     * Only affects adapters built afterwards, since updateProductList reads it when it creates
     * one.
     */
    public void setFocusFirstItem(boolean focusFirstItem) {
        mFocusFirstItem = focusFirstItem;
    }
}

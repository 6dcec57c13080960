/*
 * Builds the app's screens and dialogs from route type strings, data type strings and error codes.
 * Fragment builders turn a string into a FragmentDataTypes value through
 * FragmentDataTypes.convertStringToEnum, pick a fragment, pass it ids or the route, and fall back
 * to EmptyFragment. Error codes go through getDialogFragmentsByCodeWithCallback, which picks a
 * DialogType. It then hands off to getDialogFragmentsWithCallback or
 * getPlayerErrorDialogFragmentsWithCallback, which fill in the title, subtitle and button labels.
 * Both builders configure one shared static dialog and return it unshown.
 * showEmptyDataDialogFragment keeps a separate dialog and shows it itself.
 */
package com.obmemex.nowetv.mvp.ui;

import android.app.Activity;
import android.content.Context;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseFragment;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.ui.category.CategoryFragment;
import com.obmemex.nowetv.mvp.ui.empty.EmptyFragment;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.mvp.ui.landing.LandingFragment;
import com.obmemex.nowetv.mvp.ui.parentallock.ParentalLockFragment;
import com.obmemex.nowetv.mvp.ui.serchbyactor.SearchByActorFragment;
import com.obmemex.nowetv.mvp.ui.setting.SettingFragment;
import com.obmemex.nowetv.utils.callback.CallBack1;
import com.obmemex.nowetv.utils.reactive.entity.RouterBean;
import com.obmemex.nowetv.widget.dialogs.CommonDialogFragment;
import com.obmemex.nowtv.nmaf.core.NMAFErrorCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentFactory {
    /**
     * Created on first use and then reused by both dialog builders. Every call dismisses it if it
     * is attached and overwrites its context, selection, texts, buttons and listener. A reference
     * returned by an earlier call therefore points at the same reconfigured dialog.
     */
    private static CommonDialogFragment mCurrentDialog;
    /**
     * Its title, subtitle and single button are set only when it is created, from the first
     * activity's resources. Later calls update only its listeners and context.
     */
    private static CommonDialogFragment mEmptyDialog;

    /**
     * Only CONTENTWISE, CATEGORY and VIEW_ALL get the whole route bean. SETTING is built without
     * it, and any other type yields an EmptyFragment.
     */
    public static BaseFragment getMenuFragments(RouterBean routerBean) {
        BaseFragment fragment;
        String type = routerBean.getType();
        FragmentDataTypes fragmentDataTypes = FragmentDataTypes.convertStringToEnum(type);
        switch (fragmentDataTypes) {
            case CONTENTWISE:
                fragment = new LandingFragment();
                ((LandingFragment) fragment).setRouterBean(routerBean);
                break;

            case CATEGORY:
            // VIEW_ALL shares the category screen, so the two differ only by what the route bean
            // carries.
            case VIEW_ALL:
                fragment = new CategoryFragment();
                ((CategoryFragment) fragment).setRouterBean(routerBean);
                break;

            case SETTING:
                fragment = new SettingFragment();
                break;

            default:
                fragment = new EmptyFragment();

        }

        return fragment;
    }


    /**
     * For the product, series and sports types, data must be an ItemData, or the cast throws
     * ClassCastException. For any other type, data is never read.
     */
    public static BaseFragment getItemDetailFragments(String dataType, Object data) {
        BaseFragment fragment;
        FragmentDataTypes fragmentDataTypes = FragmentDataTypes.convertStringToEnum(dataType);
        switch (fragmentDataTypes) {
            case PRODUCT:
            case SERIES:
                ItemData itemData = (ItemData) data;
                // True only for PRODUCT. For SERIES it is false, so one ItemDetailFragment class
                // serves both, told apart by this flag.
                boolean isProduct = fragmentDataTypes.getType().equals(FragmentDataTypes.PRODUCT.getType());
                fragment = new ItemDetailFragment();
                ((ItemDetailFragment) fragment).setProduct(isProduct);
                ((ItemDetailFragment) fragment).setItemId(itemData.getId());
                break;

            // Sports items are always flagged as products and take their fixture id from the
            // item's own getFixtureId().
            case SPORTSCOMINGUP:
            case SPORTSLIVE:
            case SOCCER:
                // The itemData variable declared in the PRODUCT case is still in scope here,
                // because all cases share the switch block. It is only assigned here, not declared
                // again.
                itemData = (ItemData) data;
                fragment = new ItemDetailFragment();
                ((ItemDetailFragment) fragment).setSports(true);
                ((ItemDetailFragment) fragment).setItemId(itemData.getId());
                ((ItemDetailFragment) fragment).setFixtureId(itemData.getFixtureId());
                ((ItemDetailFragment) fragment).setProduct(true);
                break;

            // A match-detail item has no separate fixture id, so its item id is passed as both
            // item id and fixture id.
            case MATCH_DETAIL:
                itemData = (ItemData) data;
                fragment = new ItemDetailFragment();
                ((ItemDetailFragment) fragment).setSports(true);
                ((ItemDetailFragment) fragment).setItemId(itemData.getId());
                ((ItemDetailFragment) fragment).setFixtureId(itemData.getId());
                ((ItemDetailFragment) fragment).setProduct(true);
                break;

            default:
                fragment = new EmptyFragment();

        }

        return fragment;
    }

    /**
     * Works the same as the ItemData overload, but takes the ids directly. MATCH_DETAIL here uses
     * the given fixtureId rather than the item id. SOCCER is not listed, so it falls to the
     * default and yields an EmptyFragment.
     */
    public static BaseFragment getItemDetailFragments(String dataType, String itemId, String fixtureId) {
        BaseFragment fragment;
        FragmentDataTypes fragmentDataTypes = FragmentDataTypes.convertStringToEnum(dataType);
        switch (fragmentDataTypes) {
            case PRODUCT:
            case SERIES:
                // Same rule as the other overload: true for PRODUCT, false for SERIES.
                boolean isProduct = fragmentDataTypes.getType().equals(FragmentDataTypes.PRODUCT.getType());
                fragment = new ItemDetailFragment();
                ((ItemDetailFragment) fragment).setProduct(isProduct);
                ((ItemDetailFragment) fragment).setItemId(itemId);
                break;

            case SPORTSCOMINGUP:
            case SPORTSLIVE:
            case MATCH_DETAIL:
                fragment = new ItemDetailFragment();
                ((ItemDetailFragment) fragment).setSports(true);
                ((ItemDetailFragment) fragment).setItemId(itemId);
                ((ItemDetailFragment) fragment).setFixtureId(fixtureId);
                ((ItemDetailFragment) fragment).setProduct(true);
                break;

            default:
                fragment = new EmptyFragment();

        }

        return fragment;
    }

    /**
     * App-defined codes occupy 101–122, and the HTTP entries equal their status numbers. Only
     * getDialogFragmentsByCodeWithCallback reads them. Its switch also holds NMAF error constants,
     * and Java rejects duplicate case labels, so any NMAF code that equals one of these values
     * will not compile.
     */
    public static final int NETWORK_ERROR = 101;
    public static final int EXIT_APP_DIALOG = 102;
    public static final int NO_VIDEO_SOURCE = 103;
    public static final int NEED_SUB = 104;
    public static final int NEED_CLASSFICATION = 105;
    public static final int VIDEO_ERROR = 106;
    public static final int CLASSFICATION_UPDATE_FAILED = 107;
    public static final int SHOW_SCORE_ERROR = 109;
    public static final int AUTO_PLAY_NEXT_ERROR = 120;
    public static final int EPISODE_NEED_SUB = 121;
    public static final int LOW_MEMORY_ERROR = 122;
    public static final int HTTP_CODE_400 = 400;
    public static final int HTTP_CODE_401 = 401;
    public static final int HTTP_CODE_403 = 403;
    public static final int HTTP_CODE_404 = 404;
    public static final int HTTP_CODE_500 = 500;

    public static BaseFragment getSearchByActorFragment(String actorName) {
        SearchByActorFragment searchByActorFragment = new SearchByActorFragment();
        searchByActorFragment.setActorName(actorName);
        return searchByActorFragment;
    }

    /**
     * Convenience form with no click listener.
     */
    public static CommonDialogFragment getDialogFragmentsByCode(Context currentContext, int errorCode) {
        return getDialogFragmentsByCodeWithCallback(currentContext, errorCode, null);
    }

    /**
     * Skips the code lookup and builds the dialog straight from a type. dataList may be null, in
     * which case the type's default buttons are used.
     */
    public static CommonDialogFragment getDialogFragments(Context currentContext, DialogType dialogType, List<String> dataList) {
        return getDialogFragmentsWithCallback(currentContext, dialogType, dataList, null);
    }


    /**
     * Maps an int code to a DialogType, then builds through the common builder. Two paths instead
     * return from the player-error builder, which puts the numeric code into the title. One is the
     * two PIN codes. The other is any code not listed, such as 108 or 110.
     */
    public static CommonDialogFragment getDialogFragmentsByCodeWithCallback(Context currentContext, int errorCode, CallBack1<Integer> itemClickListener) {
        // Every case that breaks assigns a type, so this null never reaches the common builder.
        DialogType dialogType = null;
        switch (errorCode) {
            case NETWORK_ERROR:
                dialogType = DialogType.NETWORK_ERROR;
                break;
            case EXIT_APP_DIALOG:
                dialogType = DialogType.EXIT_APP_DIALOG;
                break;
            case NO_VIDEO_SOURCE:
                dialogType = DialogType.NO_VIDEO_SOURCE;
                break;
            case NEED_SUB:
                dialogType = DialogType.NEED_SUB;
                break;
            case NEED_CLASSFICATION:
                dialogType = DialogType.NEED_CLASSFICATION;
                break;
            case VIDEO_ERROR:
                dialogType = DialogType.VIDEO_ERROR;
                break;
            case CLASSFICATION_UPDATE_FAILED:
                dialogType = DialogType.CLASSFICATION_UPDATE_FAILED;
                break;
            case HTTP_CODE_400:
                dialogType = DialogType.HTTP_CODE_400;
                break;
            case HTTP_CODE_401:
                dialogType = DialogType.HTTP_CODE_401;
                break;
            case HTTP_CODE_403:
                dialogType = DialogType.HTTP_CODE_403;
                break;
            case HTTP_CODE_404:
                dialogType = DialogType.HTTP_CODE_404;
                break;
            case HTTP_CODE_500:
                dialogType = DialogType.HTTP_CODE_500;
                break;
            case SHOW_SCORE_ERROR:
                dialogType = DialogType.SHOW_SCORE_ERROR;
                break;
            case AUTO_PLAY_NEXT_ERROR:
                dialogType = DialogType.AUTO_PLAY_NEXT_ERROR;
                break;
            case EPISODE_NEED_SUB:
                dialogType = DialogType.EPISODE_NEED_SUB;
                break;
            case LOW_MEMORY_ERROR:
                dialogType = DialogType.LOW_MEMORY_ERROR;
                break;
            // Player errors.
            case NMAFErrorCodes.NMAFERR_BC_DEVICE_NOT_REGISTER:
                dialogType = DialogType.NMAFERR_BC_DEVICE_NOT_REGISTER;
                break;
            // A missing or invalid PIN uses the retry title, formatted with the actual code,
            // instead of the plain generic one.
            case NMAFErrorCodes.NMAFERR_BC_NO_PIN:
            case NMAFErrorCodes.NMAFERR_BC_INVALID_PIN:
                return FragmentFactory.getPlayerErrorDialogFragmentsWithCallback(currentContext, DialogType.NMAFERR_PLAYER_GENERIC_RETRY, errorCode, null, itemClickListener);
            case NMAFErrorCodes.NMAFERR_PLAYER_CONCURRENT:
                dialogType = DialogType.NMAFERR_PLAYER_CONCURRENT;
                break;
            // Unknown codes, including every other NMAF code, land here. The generic title is then
            // formatted with that code.
            default:
                return FragmentFactory.getPlayerErrorDialogFragmentsWithCallback(currentContext, DialogType.NMAFERR_PLAYER_GENERIC, errorCode, null, itemClickListener);
        }
        return getDialogFragmentsWithCallback(currentContext, dialogType, null, itemClickListener);
    }

    /**
     * Handles only NMAFERR_PLAYER_GENERIC and NMAFERR_PLAYER_GENERIC_RETRY. Their titles are
     * format strings that take errorCode as the argument. The subtitle always stays null. Any
     * other type leaves the title null and the default button list empty.
     */
    public static CommonDialogFragment getPlayerErrorDialogFragmentsWithCallback(Context currentContext, DialogType dialogType, int errorCode, List<String> dataList, CallBack1<Integer> itemClickListener) {
        String title = null;
        String subtitle = null;
        // The shared dialog is dismissed before it is changed, so reconfiguring never alters texts
        // while the old dialog is on screen. The caller must show it again.
        if (mCurrentDialog == null) {
            mCurrentDialog = new CommonDialogFragment();
        } else {
            if (mCurrentDialog.isAdded()) {
                mCurrentDialog.dismiss();
            }
        }
        // The context is set on every call, because the shared instance can be reused from a
        // different screen than the one that created it.
        mCurrentDialog.setCurrentContext(currentContext);
        // Resets the focused button to the first one, so a reused dialog does not keep the
        // previous caller's selection.
        mCurrentDialog.setSelectedPos(0);

        List<String> newDataList = new ArrayList<>();
        switch (dialogType) {
            case NMAFERR_PLAYER_GENERIC:
                title = currentContext.getResources().getString(R.string.dialog_nmaf_generic_error_title, errorCode);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case NMAFERR_PLAYER_GENERIC_RETRY:
                title = currentContext.getResources().getString(R.string.dialog_nmaf_generic_error_retry_title, errorCode);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
        }

        mCurrentDialog.setTitle(title);
        mCurrentDialog.setSubTitle(subtitle);
        // A caller-supplied list replaces the default buttons completely. An empty non-null list
        // gives a dialog with no buttons.
        mCurrentDialog.setDataList(dataList == null ? newDataList : dataList);

        // The listener is passed on even when null, which happens for every call made through the
        // convenience overloads.
        mCurrentDialog.setOnClickListener(itemClickListener);

        return mCurrentDialog;
    }

    /**
     * Looks up the texts for the given type from the context's resources. It uses the same
     * dismiss-and-reuse steps as the player-error builder. Types with no case here, such as
     * DEFAULT, leave the title and subtitle null and the default buttons empty.
     */
    public static CommonDialogFragment getDialogFragmentsWithCallback(Context currentContext, DialogType dialogType, List<String> dataList, CallBack1<Integer> itemClickListener) {

        String title = null;
        String subtitle = null;

        if (mCurrentDialog == null) {
            mCurrentDialog = new CommonDialogFragment();
        } else {
            if (mCurrentDialog.isAdded()) {
                mCurrentDialog.dismiss();
            }
        }
        mCurrentDialog.setCurrentContext(currentContext);
        mCurrentDialog.setSelectedPos(0);

        List<String> newDataList = new ArrayList<>();
        switch (dialogType) {
            // Sets only a title and no default button. Callers therefore need to pass dataList, or
            // the dialog has no choices.
            case CHANGE_LANGUAGE:
                title = currentContext.getResources().getString(R.string.dialog_change_language_title);
                break;
            case NETWORK_ERROR:
                title = currentContext.getResources().getString(R.string.dialog_network_error_title);
                subtitle = currentContext.getResources().getString(R.string.dialog_network_error_sub_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            // Exit is the only type with two default buttons. Position 0 is the confirm label and
            // position 1 the cancel label, which the click callback receives as its index.
            case EXIT_APP_DIALOG:
                title = currentContext.getResources().getString(R.string.dialog_exit_app_title);
                subtitle = currentContext.getResources().getString(R.string.dialog_exit_app_sub_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_exit_app_confirm_content));
                newDataList.add(currentContext.getResources().getString(R.string.dialog_exit_app_cancel_content));
                break;
            case NO_VIDEO_SOURCE:
                title = currentContext.getResources().getString(R.string.dialog_no_video_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case NEED_SUB:
                title = currentContext.getResources().getString(R.string.dialog_nmaf_need_sub_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case NEED_CLASSFICATION:
                title = currentContext.getResources().getString(R.string.dialog_need_classification_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case VIDEO_ERROR:
                title = currentContext.getResources().getString(R.string.dialog_video_error_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case CLASSFICATION_UPDATE_FAILED:
                title = currentContext.getResources().getString(R.string.dialog_classification_update_failed_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case SHOW_SCORE_ERROR:
                title = currentContext.getResources().getString(R.string.dialog_show_score_error_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case AUTO_PLAY_NEXT_ERROR:
                title = currentContext.getResources().getString(R.string.dialog_auto_play_next_error_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case EPISODE_NEED_SUB:
                title = currentContext.getResources().getString(R.string.dialog_episode_needsub_title);
                subtitle = currentContext.getResources().getString(R.string.dialog_episode_needsub_sub_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case LOW_MEMORY_ERROR:
                title = currentContext.getResources().getString(R.string.dialog_low_memory_error_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            // 400, 401 and 403 share the 400 title and subtitle. Only 404 and 500 have their own
            // texts.
            case HTTP_CODE_400:
            case HTTP_CODE_401:
            case HTTP_CODE_403:
                title = currentContext.getResources().getString(R.string.dialog_http_code_400_title);
                subtitle = currentContext.getResources().getString(R.string.dialog_http_code_400_sub_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case HTTP_CODE_404:
                title = currentContext.getResources().getString(R.string.dialog_http_code_404_title);
                subtitle = currentContext.getResources().getString(R.string.dialog_http_code_404_sub_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case HTTP_CODE_500:
                title = currentContext.getResources().getString(R.string.dialog_http_code_500_title);
                subtitle = currentContext.getResources().getString(R.string.dialog_http_code_500_sub_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            // Player errors.
            case NMAFERR_BC_DEVICE_NOT_REGISTER:
                title = currentContext.getResources().getString(R.string.dialog_nmaf_device_register_error_title);
                subtitle = currentContext.getResources().getString(R.string.dialog_nmaf_device_register_error_sub_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            // Unlike the player-error builder, this uses a fixed title resource with no code
            // substituted. It is reached only when a caller passes this type directly, since
            // unknown codes are routed to the other builder.
            case NMAFERR_PLAYER_GENERIC:
                title = currentContext.getResources().getString(R.string.dialog_nmaf_generic_error_title_10007);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            // No error code maps to this type, so only direct callers of the type-based methods
            // produce it.
            case NMAFERR_GEO_CHECK_ERROR:
                title = currentContext.getResources().getString(R.string.dialog_nmaf_geo_check_error_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            case NMAFERR_PLAYER_GENERIC_RETRY:
                title = currentContext.getResources().getString(R.string.dialog_nmaf_generic_error_retry_title_10007);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_common_ok_confirm_content));
                break;
            // Uses its own close label instead of the shared OK label used by the other error
            // types.
            case NMAFERR_PLAYER_CONCURRENT:
                title = currentContext.getResources().getString(R.string.dialog_nmaf_concurrent_error_title);
                subtitle = currentContext.getResources().getString(R.string.dialog_nmaf_concurrent_error_sub_title);
                newDataList.add(currentContext.getResources().getString(R.string.dialog_nmaf_concurrent_error_close_btn));
                break;
        }

        mCurrentDialog.setTitle(title);
        mCurrentDialog.setSubTitle(subtitle);
        // A null dataList keeps the type's defaults. Otherwise the caller's list is used as is.
        mCurrentDialog.setDataList(dataList == null ? newDataList : dataList);

        mCurrentDialog.setOnClickListener(itemClickListener);

        return mCurrentDialog;
    }

    /**
     * Unlike the builders, this shows the dialog itself. Both its button and the back key call
     * onBackPressed on the given activity, so dismissing the empty-data notice also leaves the
     * current screen.
     */
    public static void showEmptyDataDialogFragment(Activity activity) {

        if (mEmptyDialog == null) {
            mEmptyDialog = new CommonDialogFragment();
            mEmptyDialog.setTitle(activity.getResources().getString(R.string.dialog_empty_title));
            mEmptyDialog.setSubTitle(activity.getResources().getString(R.string.dialog_empty_sub_title));
            mEmptyDialog.setDataList(Arrays.asList(activity.getResources().getString(R.string.dialog_common_confirm_content)));
        } else {
            // A dialog that is still attached from an earlier call is dismissed first, so show()
            // below does not run on an instance that is already showing.
            if (mEmptyDialog.isAdded()) {
                mEmptyDialog.dismiss();
            }
        }

        // The listeners are rebound on every call so they target the current activity, not the one
        // held when the dialog was first created.
        mEmptyDialog.setOnClickListener(pos -> {
            activity.onBackPressed();
        });

        mEmptyDialog.setOnBackPressListener(activity::onBackPressed);
        mEmptyDialog.setCurrentContext(activity);
        mEmptyDialog.show();
    }


    /**
     * Shared keys for both dialog builders. DEFAULT has a case in neither builder, so it produces
     * a dialog with null texts unless the caller supplies buttons.
     */
    public enum DialogType {
        CHANGE_LANGUAGE,
        EXIT_APP_DIALOG,
        NETWORK_ERROR,
        DEFAULT,
        NO_VIDEO_SOURCE,
        NEED_SUB,
        NEED_CLASSFICATION,
        VIDEO_ERROR,
        CLASSFICATION_UPDATE_FAILED,
        HTTP_CODE_400,
        HTTP_CODE_401,
        HTTP_CODE_403,
        HTTP_CODE_404,
        HTTP_CODE_500,
        SHOW_SCORE_ERROR,
        AUTO_PLAY_NEXT_ERROR,
        LOW_MEMORY_ERROR,
        EPISODE_NEED_SUB,
        NMAFERR_PLAYER_GENERIC,
        NMAFERR_GEO_CHECK_ERROR,
        NMAFERR_PLAYER_CONCURRENT,
        NMAFERR_BC_DEVICE_NOT_REGISTER,
        NMAFERR_PLAYER_GENERIC_RETRY
    }

    /**
     * The lock screen gets the activity as its context before it is returned. The caller is
     * responsible for attaching it.
     */
    public static ParentalLockFragment getParentalLockFragment(Activity activity) {
        ParentalLockFragment parentalLockFragment = new ParentalLockFragment();
        parentalLockFragment.setCurrentContext(activity);
        return parentalLockFragment;
    }

}

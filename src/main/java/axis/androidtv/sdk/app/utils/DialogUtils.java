/*
 * Shows app-wide alert dialogs on whichever FragmentActivity last reported itself as on top,
 * building each dialog's content from a numeric code. Activities call onTopStart and onTopStop to
 * keep weak references to the current and previous top activity. showDialogWithCode turns a code
 * into PageEntry items via getEntryList, shows a CustomDialogFragment tagged with the code, and
 * replaces the single tracked current dialog. connectStateChanged ties network loss to the
 * net-down dialog and remembers whether it still has to be shown. Each public method is static
 * synchronized, so all of them share one class lock and one set of state.
 */
package axis.androidtv.sdk.app.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import axis.android.sdk.client.base.network.HttpResponseCode;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.CustomDialogFragment;
import axis.androidtv.sdk.app.ui.HighBitrateAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DialogUtils {
    private static final String TAG = DialogUtils.class.getSimpleName();

    /**
     * Local codes for dialogs without an HTTP status; getEntryList consults them only when
     * HttpResponseCode.fromInteger returns null for the code.
     */
    public static final int NET_DOWN_CODE = 101;
    public static final int EXIT_APP_CODE = 102;
    public static final int NO_VIDEO_RESOURCE_CODE = 103;
    public static final int NO_SUBSCRIBE = 104;
    public static final int NO_CLASSIFICATION = 105;
    public static final int VIDEO_ERROR = 106;
    public static final int UPDATE_CLASSIFICATION_FAILED = 107;
    public static final int NMAF_GEO_CHECK_FAIL = 108;
    public static final int SETTING_SHOW_SCORES_ERROR = 109;
    public static final int SETTING_AUTO_PLAY_NEXT_ERROR = 120;
    public static final int CLICK_EPISODE_UNENTITLEMENT = 121;
    public static final int ON_LOW_MEMORY = 122;

    /**
     * Held weakly so this helper does not keep an activity alive; get() can return null at any
     * time, and showDialogWithCode checks it before use.
     */
    private static WeakReference<FragmentActivity> mTopActivity;
    /**
     * The previous top activity, kept once a newer one starts and cleared by onTopStop when that
     * class stops.
     */
    private static WeakReference<FragmentActivity> mOldActivity;

    // Whether the net down dialog still needs to be shown.
    private static boolean mShouldShowNetDown = true;
    /**
     * The one dialog shown through showDialogWithCode; its tag is the code as a string, which is
     * how the net-down dialog and repeat requests are recognised.
     */
    private static CustomDialogFragment mCurrentDialog;
    private static HighBitrateAlertDialog mHighBitrateDialog;

    /**
     * Pass true when connectivity returns and false when it drops. On loss the dialog is tried
     * only while the flag is set, and the flag clears only if the dialog was actually shown. On
     * recovery the flag is set again unless dismissing failed. For example, a loss shows the
     * dialog (flag false), recovery dismisses it (flag true), and the next loss shows it again.
     */
    public static synchronized void connectStateChanged(boolean connectState) {
        if (connectState) {
            mShouldShowNetDown = dismissNetDownDialog();
        } else {
            if (mShouldShowNetDown) {
                mShouldShowNetDown = !showNetDownDialog();
            }
        }
    }

    /**
     * Returns true when there is no net-down dialog to close or it was dismissed; returns false
     * only if dismiss throws IllegalStateException, which leaves mCurrentDialog in place.
     */
    private static synchronized boolean dismissNetDownDialog() {
        if (mCurrentDialog != null && String.valueOf(NET_DOWN_CODE).equals(mCurrentDialog.getTag())) {
            try {
                mCurrentDialog.dismiss();
                mCurrentDialog = null;
            } catch (IllegalStateException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * The old top is saved before the new one is recorded, so after two calls in a row the first
     * activity sits in mOldActivity.
     */
    public synchronized static void onTopStart(@NonNull FragmentActivity fragmentActivity) {
        mOldActivity = mTopActivity;
        mTopActivity = new WeakReference<>(fragmentActivity);
    }

    public synchronized static void onTopStop(@NonNull String name) {
        // Compares against getLocalClassName, so name must be given in that form; a stop from any
        // other activity leaves the reference alone, and mTopActivity is never changed here.
        if (mOldActivity != null && mOldActivity.get() != null && mOldActivity.get().getLocalClassName().equals(name)) {
            mOldActivity = null;
        }
    }

    private static synchronized boolean showNetDownDialog() {
        return showDialogWithCode(NET_DOWN_CODE);
    }

    /**
     * The shorter overloads fill in null listeners; the three-argument form does the work.
     */
    public static synchronized boolean showDialogWithCode(int code) {
        return showDialogWithCode(code, null);
    }

    public static synchronized boolean showDialogWithCode(int code, Action1<Integer> listener) {
        return showDialogWithCode(code, listener, null);
    }

    public static synchronized boolean showDialogWithCode(int code, Action1<Integer> listener, Action backButtonListener) {
        // Returns false without showing anything when no top activity is recorded, it has been
        // collected, or it has no fragment manager.
        if (mTopActivity == null || mTopActivity.get() == null || mTopActivity.get().getFragmentManager() == null) {
            return false;
        }

        // The same Dialog, no repeat show.
        if (mCurrentDialog != null && mCurrentDialog.getTag() != null &&
                String.valueOf(code).equals(mCurrentDialog.getTag())
                && mCurrentDialog.getDialog() != null && mCurrentDialog.getDialog().isShowing()) {
            // Counts as success, so connectStateChanged treats an already visible net-down dialog
            // as shown.
            return true;
        }

        // A null list means the code has no title mapped, and nothing is shown.
        ArrayList<PageEntry> pageEntries = getEntryList(mTopActivity.get().getApplicationContext(), code);
        if (pageEntries == null) {
            return false;
        }

        CustomDialogFragment customDialogFragment = CustomDialogFragment.newInstance(pageEntries);
        if (customDialogFragment == null) {
            return false;
        }

        if (listener != null) {
            customDialogFragment.setListener(listener);
        }
        if (backButtonListener != null) {
            customDialogFragment.setOnBackPressedListener(backButtonListener);
        }
        try {
            // The new dialog is shown before the old one is dismissed, and mCurrentDialog changes
            // only after show succeeds. If show throws IllegalStateException, for example after
            // the activity has saved its state, the previous dialog stays current.
            customDialogFragment.show(mTopActivity.get().getFragmentManager(), String.valueOf(code));
            if (mCurrentDialog != null) {
                try {
                    mCurrentDialog.dismiss();
                } catch (NullPointerException e) {
                    // A failed dismiss of the old dialog is only logged, so the new dialog is
                    // still recorded.
                    AxisLogger.instance().e(TAG, e.getMessage());
                }
            }
            mCurrentDialog = customDialogFragment;
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Builds the dialog model: the first PageEntry carries the title and optional text, and each
     * later entry is one button label, in order. EXIT_APP_CODE gives three entries: title with
     * message, then yes, then cancel.
     */
    private static ArrayList<PageEntry> getEntryList(Context context, int code) {
        if (context == null) {
            return null;
        }
        String title = null;
        String subTitle = null;
        ArrayList<String> btnTitles = new ArrayList<>();
        // Codes recognised by fromInteger are handled here alone; only codes it does not recognise
        // reach the second switch.
        HttpResponseCode responseCode = HttpResponseCode.fromInteger(code);
        if (responseCode != null) {
            switch (responseCode) {
                case BAD_REQUEST:
                    title = context.getString(R.string.txt_dlg_title_400);
                    subTitle = context.getString(R.string.txt_dlg_message_400);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case INVALID_ACCESS_TOKEN:
                    title = context.getString(R.string.txt_dlg_title_401);
                    subTitle = context.getString(R.string.txt_dlg_message_401);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case FORBIDDEN:
                    title = context.getString(R.string.txt_dlg_title_403);
                    subTitle = context.getString(R.string.txt_dlg_message_403);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case NOT_FOUND:
                    title = context.getString(R.string.txt_dlg_title_404);
                    subTitle = context.getString(R.string.txt_dlg_message_404);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case INTERNAL_SERVER_ERROR:
                    title = context.getString(R.string.txt_dlg_title_500);
                    subTitle = context.getString(R.string.txt_dlg_message_500);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                // Recognised statuses without a case here leave title null, so no dialog is built.
                default:
                    break;
            }
        } else {
            switch (code) {
                case NET_DOWN_CODE:
                    title = context.getString(R.string.txt_dlg_title_net_down);
                    subTitle = context.getString(R.string.txt_dlg_message_net_down);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;

                case EXIT_APP_CODE:
                    title = context.getString(R.string.txt_dlg_title_exit_app);
                    subTitle = context.getString(R.string.txt_dlg_message_exit_app);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_yes));
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_cancel));
                    break;

                case NO_VIDEO_RESOURCE_CODE:
                    title = context.getString(R.string.txt_dlg_title_no_video_resource);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;

                case NO_SUBSCRIBE:
                    title = context.getString(R.string.txt_dlg_title_subscribe_message);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;

                case NMAF_GEO_CHECK_FAIL:
                    title = context.getString(R.string.nmaf_geo_check_fail);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case NO_CLASSIFICATION:
                    title = context.getString(R.string.txt_no_classification_msg);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case SETTING_SHOW_SCORES_ERROR:
                    title = context.getString(R.string.txt_set_show_scores_error);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case VIDEO_ERROR:
                    title = context.getString(R.string.video_error);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case UPDATE_CLASSIFICATION_FAILED:
                    title = context.getString(R.string.txt_update_classification_failed_msg);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case SETTING_AUTO_PLAY_NEXT_ERROR:
                    title = context.getString(R.string.txt_set_auto_play_next_error);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case CLICK_EPISODE_UNENTITLEMENT:
                    title = context.getString(R.string.click_episode_unentitlement_title);
                    subTitle = context.getString(R.string.click_episode_unentitlement_msg);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case ON_LOW_MEMORY:
                    title = context.getString(R.string.error_out_of_memory_closing_player);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                // Raw numeric codes, matched in the same switch as the local constants.
                case 20012:
                    title = context.getString(R.string.nmaf_device_not_register_error);
                    subTitle = context.getString(R.string.nmaf_device_not_register_error_subtitle);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                case 80025:
                    title = context.getString(R.string.nmaf_concurrent_error);
                    subTitle = context.getString(R.string.nmaf_concurrent_error_subtitle);
                    btnTitles.add(context.getString(R.string.nmaf_concurrent_error_btn));
                    break;
                case 10007:
                    title = context.getString(R.string.nmaf_generic_error);
                    btnTitles.add(context.getString(R.string.txt_dlg_btn_ok));
                    break;
                default:
                    break;
            }
        }

        // Every unmatched code ends here with a null title, and getEntryList returns null.
        if (StringUtils.isNullOrEmpty(title))
            return null;

        ArrayList<PageEntry> entries = new ArrayList<>();
        PageEntry entry = new PageEntry();
        entry.setTitle(title);
        if (!TextUtils.isEmpty(subTitle)) {
            entry.setText(subTitle);
        }

        entries.add(entry);

        // Buttons become separate entries after the header, in the order they were added.
        for (String str : btnTitles) {
            entry = new PageEntry();
            entry.setTitle(str);
            entries.add(entry);
        }

        return entries;
    }

    /**
     * Tracked apart from mCurrentDialog, so it can be open alongside a code dialog. It follows the
     * same order, showing the new dialog before dismissing the old one, and returns false when
     * show throws IllegalStateException.
     */
    public static synchronized boolean showHighBitrateDialog() {
        // The same Dialog, no repeat show.
        if (mHighBitrateDialog != null && mHighBitrateDialog.getDialog() != null && mHighBitrateDialog.getDialog().isShowing()) {
            return true;
        }

        HighBitrateAlertDialog dialog = HighBitrateAlertDialog.newInstance();
        if (dialog == null) {
            return false;
        }
        try {
            dialog.show(mTopActivity.get().getFragmentManager(), HighBitrateAlertDialog.class.getSimpleName());
            if (mHighBitrateDialog != null) {
                mHighBitrateDialog.dismiss();
            }
            mHighBitrateDialog = dialog;
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }
}

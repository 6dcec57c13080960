package axis.android.sdk.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Shortcuts for showing short and long toasts from text or a string resource.
 */
public class ToastUtils {

    private ToastUtils() {

    }

    /**
     * Show toast of short duration with given text
     *
     * @param context Context to get Toast within
     * @param text    Text in toast
     */
    @SuppressLint("ShowToast")
    static public void showToast(@NonNull Context context, String text) {
        // The ShowToast lint suppression is acceptable because build() always calls show().
        build(Toast.makeText(context, text, Toast.LENGTH_SHORT), text);
    }

    /**
     * Show toast of short duration with given text resource id
     *
     * @param context   Context to get Toast within
     * @param stringRes String resource id used show in Toast
     */
    @SuppressLint("ShowToast")
    static public void showToast(@NonNull Context context, @StringRes int stringRes) {
        // The resource is resolved here, so both overloads go through the same text path.
        showToast(context, UiUtils.getStringRes(context, stringRes));
    }

    /**
     * Show toast of long duration with given text
     *
     * @param context Context to get Toast within
     * @param text    Text in toast
     */
    @SuppressLint("ShowToast")
    static public void showLongToast(@NonNull Context context, String text) {
        build(Toast.makeText(context, text, Toast.LENGTH_LONG), text);
    }

    /**
     * Show toast of long duration with given text resource id
     *
     * @param context   Context to get Toast within
     * @param stringRes String resource id used show in Toast
     */
    @SuppressLint("ShowToast")
    static public void showLongToast(@NonNull Context context, @StringRes int stringRes) {
        showLongToast(context, UiUtils.getStringRes(context, stringRes));
    }

    private static void build(Toast toast, String text) {
        // Sets the text again on the toast made with it; the toast is then shown at once.
        toast.setText(text);
        toast.show();
    }
}

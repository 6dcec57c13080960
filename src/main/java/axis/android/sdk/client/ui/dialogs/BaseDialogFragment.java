/*
 * Base class for dialog fragments that inflate their own layout and hold RxJava subscriptions.
 * onCreate calls initialise, which creates the CompositeSubscription and then asks the subclass to
 * read its arguments. onCreateView inflates getLayoutId and passes the root view to setupLayout.
 * onActivityCreated applies getAnimationStyle to the dialog window, and onDestroy unsubscribes
 * everything added to the holder. Subclasses can call the helpers that remove the title, make the
 * dialog fullscreen or set its width.
 */
package axis.android.sdk.client.ui.dialogs;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;

import axis.android.sdk.client.util.log.AxisLogger;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseDialogFragment<T> extends DialogFragment {
    private static final String TAG = BaseDialogFragment.class.getName();

    /**
     * Created in initialise and unsubscribed in onDestroy. Subscriptions added here end with the
     * fragment.
     */
    protected CompositeSubscription subscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialise();
    }

    /**
     * Creates the subscription holder and reads the argument bundle
     */
    protected void initialise() {
        // The holder is created before retrieveArgumentBundle runs, so a subclass can already add
        // subscriptions while it reads its arguments.
        subscription = new CompositeSubscription();
        retrieveArgumentBundle();
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container);
        setupLayout(rootView);
        return rootView;
    }

    /**
     * Removes title bar from the window
     *
     * @param dialog {@link Dialog} to remove the title bar from.
     * @return {@link Dialog} with no title bar.
     */
    protected Dialog getNoTitleWindow(@NonNull Dialog dialog) {
        if (dialog.getWindow() != null) {
            // Window features must be requested before the dialog's content is set, so use this on
            // a freshly created dialog, for example inside onCreateDialog.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    protected void setFullscreen() {
        // This takes effect only if it is called before the dialog is created, for example from
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Set fragment window width percentage
     *
     * @param percentage double value to set
     */
    protected void setWidthPercentage(double percentage) {
        // The percentage is a fraction of the display width: 0.8 on a 1080-pixel display gives a
        // width of 864. Values above 1.0 are capped at the full width. Zero, a negative value or a
        // missing dialog leaves the layout unchanged.
        if (percentage > 0.0 && getDialog() != null) {
            final Window window = getDialog().getWindow();
            Point size = new Point();
            if (window != null) {
                window.getWindowManager().getDefaultDisplay().getSize(size);
                if (percentage > 1.0) percentage = 1.0; // max cap is 100%
                int width = (int) (size.x * percentage);
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
                window.setGravity(Gravity.CENTER);
            } else {
                AxisLogger.instance().e(TAG, "window returned null from Dialog instance");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here because the dialog and its window exist by this point; at onCreate they
        // do not.
        setAnimations();
    }

    protected void setAnimations() {
        // A style id of 0 means no custom animation, so the window keeps its default.
        if (this.getAnimationStyle() > 0) {
            Dialog fragmentDialog = getDialog();
            if (fragmentDialog != null && fragmentDialog.getWindow() != null) {
                fragmentDialog.getWindow().getAttributes().windowAnimations = getAnimationStyle();
            }
        }
    }

    /**
     * Called from initialise during onCreate, after the subscription holder exists and before any
     * view is inflated.
     */
    protected abstract void retrieveArgumentBundle();

    protected abstract void onPrePopulate();

    protected abstract void onPopulate(T content);

    protected abstract void onPopulateError(String message);

    protected abstract void onPostPopulate();

    @LayoutRes
    protected abstract int getLayoutId();

    @StyleRes
    protected abstract int getAnimationStyle();

    /**
     * Receives the freshly inflated root view before onCreateView returns it.
     */
    protected abstract void setupLayout(View rootView);
}

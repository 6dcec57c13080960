/*
 * Connects ContinueWatchingItemVH's four annotated view fields to views in the bound item layout
 * and clears them on unbind. Each lookup is required, so a missing view or a view of the wrong
 * type fails as soon as the holder is built. unbind drops the target and nulls the fields, so the
 * holder no longer references those views.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContinueWatchingItemVH_ViewBinding implements Unbinder {
    private ContinueWatchingItemVH target;

    @UiThread
    public ContinueWatchingItemVH_ViewBinding(ContinueWatchingItemVH target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.liveSportPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'liveSportPlayBtn'", AppCompatImageButton.class);
        target.backgroundGradient = Utils.findRequiredView(source, R.id.gradient_view, "field 'backgroundGradient'");
        target.rentalPeriodTxt = Utils.findRequiredViewAsType(source, R.id.subtitleView, "field 'rentalPeriodTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContinueWatchingItemVH target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.liveSportPlayBtn = null;
        target.backgroundGradient = null;
        target.rentalPeriodTxt = null;
    }
}

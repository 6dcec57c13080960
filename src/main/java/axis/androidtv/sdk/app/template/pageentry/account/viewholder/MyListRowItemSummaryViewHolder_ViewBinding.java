/*
 * Connects MyListRowItemSummaryViewHolder's five annotated view fields to views in the bound item
 * layout and releases them on unbind. Each lookup is required, so a missing id or a view of the
 * wrong type fails as soon as the holder is constructed. After unbind has cleared the fields, the
 * holder must not touch those views again.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyListRowItemSummaryViewHolder_ViewBinding implements Unbinder {
    private MyListRowItemSummaryViewHolder target;

    @UiThread
    public MyListRowItemSummaryViewHolder_ViewBinding(MyListRowItemSummaryViewHolder target, View source) {
        this.target = target;

        target.subTitleTxt = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'subTitleTxt'", TextView.class);
        target.editImageView = Utils.findRequiredViewAsType(source, R.id.edit_image, "field 'editImageView'", ImageView.class);
        target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.gradientView = Utils.findRequiredView(source, R.id.gradient_view, "field 'gradientView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyListRowItemSummaryViewHolder target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind throw instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subTitleTxt = null;
        target.editImageView = null;
        target.playIcon = null;
        target.progressBar = null;
        target.gradientView = null;
    }
}

/*
 * Connects a ProfileFragment to its layout. The constructor finds the progress bar, list
 * container, title and profile RecyclerView by resource id in the inflated root and stores each
 * one in the fragment, and unbind sets them back to null. ProfileFragment binds in onCreateView
 * and unbinds in onDestroyView, so these fields are non-null only between those two callbacks.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    @UiThread
    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.listProfileLayout = Utils.findRequiredViewAsType(source, R.id.profile_list_container, "field 'listProfileLayout'", LinearLayout.class);
        target.profileTitle = Utils.findRequiredViewAsType(source, R.id.profile_list_title, "field 'profileTitle'", TextView.class);
        // A missing id or a view of another type makes this lookup throw, so the layout must
        // contain all four views.
        target.profileList = Utils.findRequiredViewAsType(source, R.id.profile_list_view_horizontal, "field 'profileList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileFragment target = this.target;
        // Once the first unbind has cleared the target, any later call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.listProfileLayout = null;
        target.profileTitle = null;
        target.profileList = null;
    }
}

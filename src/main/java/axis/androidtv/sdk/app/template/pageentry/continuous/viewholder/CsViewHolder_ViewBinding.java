/*
 * Binds CsViewHolder's view fields by id and wires the rating-options layout's clicks and focus
 * changes to onFilterClick and onFilterFocusChange. unbind reverses all of it. The constructor
 * needs the layout already inflated under source, and unbind may run only once.
 */
package axis.androidtv.sdk.app.template.pageentry.continuous.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.widget.ContinuousRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CsViewHolder_ViewBinding implements Unbinder {
    private CsViewHolder target;

    /**
     * Kept so unbind can detach the two listeners after the target's own field has been nulled.
     */
    private View filterOptionLayoutView;

    @UiThread
    public CsViewHolder_ViewBinding(final CsViewHolder target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_list_load, "field 'progressBar'", ProgressBar.class);
        target.filterOption = Utils.findRequiredViewAsType(source, R.id.rating_option, "field 'filterOption'", TextView.class);
        target.arrowDown = Utils.findRequiredViewAsType(source, R.id.arrow_down, "field 'arrowDown'", ImageView.class);
        View view;
        // One lookup serves the field and both handlers; the description names all three in the
        // exception thrown if the id is missing.
        view = Utils.findRequiredView(source, R.id.rating_options_layout, "field 'filterOptionLayout', method 'onFilterClick', and method 'onFilterFocusChange'");
        target.filterOptionLayout = Utils.castView(view, R.id.rating_options_layout, "field 'filterOptionLayout'", RelativeLayout.class);
        filterOptionLayoutView = view;
        // ButterKnife's debouncing drops a second click that arrives before the first has been
        // handled, so a double press opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFilterFocusChange(p1);
            }
        });
        target.noResultMessageView = Utils.findRequiredViewAsType(source, R.id.cs_no_search_result_message, "field 'noResultMessageView'", TextView.class);
        target.listEntryView = Utils.findRequiredViewAsType(source, R.id.list_view_horizontal, "field 'listEntryView'", ContinuousRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CsViewHolder target = this.target;
        // A second unbind throws instead of silently repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressBar = null;
        target.filterOption = null;
        target.arrowDown = null;
        target.filterOptionLayout = null;
        target.noResultMessageView = null;
        target.listEntryView = null;

        // Removing the listeners stops the view from calling into a holder whose fields are now
        // null.
        filterOptionLayoutView.setOnClickListener(null);
        filterOptionLayoutView.setOnFocusChangeListener(null);
        filterOptionLayoutView = null;
    }
}

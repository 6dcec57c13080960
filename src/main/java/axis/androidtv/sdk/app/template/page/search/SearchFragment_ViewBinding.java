/*
 * Binds the views of a SearchFragment's layout to its fields and later releases them. The
 * constructor finds each of eleven view ids inside the given root view, casts each view to its
 * field's type and stores it on the fragment. unbind then nulls the same fields so the fragment
 * stops holding the view tree. Construct this once for each created view, and call unbind exactly
 * once when that view is torn down.
 */
package axis.androidtv.sdk.app.template.page.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.widget.CustomSearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets this to null so that a second unbind can be
     * detected.
     */
    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the
        // requested class. The quoted text names the field in that error message.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'searchView'", CustomSearchView.class);
        target.searchResultsList = Utils.findRequiredViewAsType(source, R.id.rv_search_results, "field 'searchResultsList'", RecyclerView.class);
        target.noResultsLayout = Utils.findRequiredViewAsType(source, R.id.search_no_results_layout, "field 'noResultsLayout'", RelativeLayout.class);
        target.recentSearchMainLayout = Utils.findRequiredViewAsType(source, R.id.suggestions_layout, "field 'recentSearchMainLayout'", RelativeLayout.class);
        target.recentSearchList = Utils.findRequiredViewAsType(source, R.id.rv_suggestions, "field 'recentSearchList'", RecyclerView.class);
        target.clearSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'clearSearchHistory'", TextView.class);
        target.searchViewMainLayout = Utils.findRequiredViewAsType(source, R.id.sv_main_layout, "field 'searchViewMainLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.rv_search_load, "field 'progressBar'", ProgressBar.class);
        target.voiceSearch = Utils.findRequiredViewAsType(source, R.id.search_voice_btn, "field 'voiceSearch'", ImageButton.class);
        target.focusHolderRight = Utils.findRequiredViewAsType(source, R.id.search_focus_holder_right, "field 'focusHolderRight'", TextView.class);
        target.focusHolderLeft = Utils.findRequiredViewAsType(source, R.id.search_focus_holder_left, "field 'focusHolderLeft'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // A second call finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.searchResultsList = null;
        target.noResultsLayout = null;
        target.recentSearchMainLayout = null;
        target.recentSearchList = null;
        target.clearSearchHistory = null;
        target.searchViewMainLayout = null;
        target.progressBar = null;
        target.voiceSearch = null;
        target.focusHolderRight = null;
        target.focusHolderLeft = null;
    }
}

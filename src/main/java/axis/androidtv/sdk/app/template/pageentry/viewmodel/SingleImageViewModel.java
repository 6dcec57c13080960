/*
 * Backs a page-entry row that shows one item image. The row's item is the entry's own item. A
 * click resolves that item's path to a page route through the injected PageActions and navigates
 * there. A focus listener swaps the row container's background between a selected drawable and
 * transparent.
 */
package axis.androidtv.sdk.app.template.pageentry.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewmodels.BaseItemEntryViewModel;

public class SingleImageViewModel extends BaseItemEntryViewModel {
    /**
     * Supplied through setPageActions; it must be set before a click reaches onItemClick, which
     * calls it without a check.
     */
    private PageActions pageActions;

    public SingleImageViewModel(@NonNull Page page, @NonNull PageEntry pageEntry) {
        super(page, pageEntry);
    }

    @Override
    public void init() {
    }

    @Override
    public ItemSummary getItem() {
        return getPageEntry().getItem();
    }

    public void setPageActions(PageActions pageActions) {
        this.pageActions = pageActions;
    }

    @Override
    public boolean isRowEntryValid() {
        // Always reports the row as valid, whatever the entry holds.
        return true;
    }

    public View.OnClickListener getOnClickListener(Context context) {
        return view -> onItemClick(context);
    }

    private void onItemClick(Context context) {
        PageRoute pageRoute = pageActions.lookupPageRouteWithPath(getPageEntry().getItem().getPath());
        // A null route means the item's path matched no known page, so the user gets a short toast
        // instead of navigation.
        if (pageRoute != null) {
            pageActions.changePageWithExternal(context, pageRoute.getPath(), false);
        } else {
            Toast.makeText(context, "Page template not yet implemented", Toast.LENGTH_SHORT).show();
        }
    }

    public View.OnFocusChangeListener getOnFocusChangeListener(View rowContainer) {
        return (view, hasFocus) -> {
            if (hasFocus) {
                rowContainer.setBackground(view.getContext().getResources().getDrawable(R.drawable.image_card_view_selected));
            } else {
                rowContainer.setBackgroundColor(view.getContext().getResources().getColor(R.color.transparent));
            }
        };
    }
}

/*
 * Backs a credits row on an item detail page: it decides whether the row is shown from the sorted
 * credits that the base view model supplies, sends a clicked credit's path to page routing, and
 * takes every colour from the shared item detail view model. It keeps no state of its own beyond
 * the two injected collaborators.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.service.model.Credit;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.template.pageentry.base.viewmodels.BaseItemDetailViewModel;

import java.util.List;

public class CreditsViewModel extends BaseItemDetailViewModel {
    private final ContentActions contentActions;
    private final ItemDetailViewModel itemDetailViewModel;


    public CreditsViewModel(@NonNull Page page, @NonNull PageEntry pageEntry, @NonNull ContentActions contentActions, ItemDetailViewModel itemDetailViewModel) {
        super(page, pageEntry);

        this.contentActions = contentActions;
        this.itemDetailViewModel = itemDetailViewModel;
    }

    public ItemDetailViewModel getItemDetailViewModel() {
        return itemDetailViewModel;
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isRowEntryValid() {
        // The row counts as valid only when there is at least one credit; a null list and an empty
        // list are both treated as nothing to show.
        List<Credit> credits = getSortedCredits();
        return credits != null && !credits.isEmpty();
    }

    public int getSize() {
        List<Credit> credits = getSortedCredits();
        // A null credit list gives a size of 0, so callers never need their own null check.
        return credits != null ? credits.size() : 0;
    }

    public void onItemClick(@NonNull Context context, @NonNull String path) {
        // Navigation happens only when the route table knows the path; otherwise the user just
        // gets a short toast and the page stays where it is.
        if (getPageActions().lookupPageRouteWithPath(path) != null) {
            getPageActions().changePageWithExternal(context, path, false);
        } else {
            Toast.makeText(context, "Page template not yet implemented", Toast.LENGTH_SHORT).show();
        }
    }

    private PageActions getPageActions() {
        return contentActions.getPageActions();
    }

    /**
     * The colour getters all read from the shared item detail view model, so they follow its
     * theme.
     */
    public ThemeColor getTextColor() {
        return itemDetailViewModel.getTextColor();
    }

    public ThemeColor getLinkColor() {
        return itemDetailViewModel.getLinkColor();
    }

    public ThemeColor getHoverColor() {
        return itemDetailViewModel.getHoverColor();
    }
}

/*
 * Adapts the shared item detail view model for a credits list grouped by role, and acts as the
 * click callback for each credit. The title, the credits and the colours are all read from the
 * shared model on each call, so nothing is cached here.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel;

import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.Credit;
import axis.android.sdk.service.model.ThemeColor;

import java.util.List;
import java.util.Map;

public class D9ViewModel implements Action1<Credit> {
    private final ItemDetailViewModel itemDetailViewModel;

    public D9ViewModel(ItemDetailViewModel itemDetailViewModel) {
        this.itemDetailViewModel = itemDetailViewModel;
    }

    @Override
    public void call(Credit credit) {
        // A clicked credit opens the page at that credit's own path.
        itemDetailViewModel.openPage(credit.getPath());
    }

    public String getRowTitle() {
        return itemDetailViewModel.getRowTitle();
    }

    public Map<Credit.RoleEnum, List<Credit>> getCredits() {
        // Passing true asks the shared model for credits keyed by role, so the size below counts
        // roles, not individual credits.
        return itemDetailViewModel.getSortedCredits(true);
    }

    public int getCreditsSize() {
        return getCredits().size();
    }

    public ThemeColor getTextColor() {
        return itemDetailViewModel.getTextColor();
    }

    public ThemeColor getHoverColor() {
        return itemDetailViewModel.getHoverColor();
    }
}

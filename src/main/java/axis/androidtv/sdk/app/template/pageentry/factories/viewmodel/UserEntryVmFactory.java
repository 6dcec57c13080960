/*
 * Builds the view models for account-related user rows. Both methods first build a
 * ListEntryViewModel through a new ListEntryVmFactory with RowType.USER, so the entry's template
 * must be in the standard template table. Each then pairs that list with a new AccountViewModel
 * over the account actions from the shared ContentActions.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.pageentry.RowType;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.AccountHeaderViewModel;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.UserEntryViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

public class UserEntryVmFactory {

    private final ContentActions contentActions;

    public UserEntryVmFactory(@NonNull ContentActions contentActions) {
        this.contentActions = contentActions;
    }

    /**
     * Create new UserEntryVm
     * @param context   the context
     * @param page      the page
     * @param pageEntry the page entry
     * @return              the user entry view model
     */
    public UserEntryViewModel getUserEntryVm(@NonNull Context context, @NonNull Page page, @NonNull PageEntry pageEntry) {
        // A fresh list factory is made on each call and shares only ContentActions. A template
        // outside the standard table throws IllegalStateException here, before any account model
        // is created.
        ListEntryViewModel listEntryViewModel = new ListEntryVmFactory(contentActions)
                .getListEntryVm(context, page, pageEntry, RowType.USER);
        // Each call creates its own AccountViewModel, so the two methods never share one instance.
        AccountViewModel accountViewModel = new AccountViewModel(contentActions.getAccountActions());
        return new UserEntryViewModel(listEntryViewModel, accountViewModel);
    }

    public AccountHeaderViewModel getAccountHeaderVm(@NonNull Context context, @NonNull Page page, @NonNull PageEntry pageEntry) {
        ListEntryViewModel listEntryViewModel = new ListEntryVmFactory(contentActions)
                .getListEntryVm(context, page, pageEntry, RowType.USER);
        AccountViewModel accountViewModel = new AccountViewModel(contentActions.getAccountActions());

        // The header view model also receives the page actions, which getUserEntryVm does not pass
        // to its view model.
        return new AccountHeaderViewModel(listEntryViewModel, accountViewModel, contentActions.getPageActions());
    }

    public ContentActions getContentActions() {
        return contentActions;
    }
}

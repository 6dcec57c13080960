/*
 * Creates the view model for account page entries, passing the shared ContentActions through and
 * adding an account view model built from its account actions. The Context parameter is accepted
 * but is not read.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.AccountEntryViewModel;

public class AccountEntryVmFactory {

    private final ContentActions contentActions;

    public AccountEntryVmFactory(@NonNull ContentActions contentActions) {

        this.contentActions = contentActions;
    }

    public AccountEntryViewModel getAccountEntryVm(@NonNull Context context, @NonNull Page currentPage,
                                                   @NonNull PageEntry entry) {
        // A new AccountViewModel is made on each call, so no two entries share account state
        // through this factory.
        AccountViewModel accountViewModel = new AccountViewModel(contentActions.getAccountActions());
        return new AccountEntryViewModel(currentPage, entry, contentActions, accountViewModel);
    }
}

/*
 * Builds view holders for user and account page entries, getting each view model from
 * UserEntryVmFactory with the Context of the container view. createUserEntryVh always builds a
 * UserEntryViewHolder with the list layout, whatever the template. createAccountHeaderVh chooses
 * the AH1 or AH2 layout from the entry's template and returns null for any other template.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.AccountHeaderViewHolder;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.UserEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.AccountHeaderViewModel;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.UserEntryViewModel;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.UserEntryVmFactory;

public class UserEntryVhFactory {

    private final UserEntryVmFactory vmFactory;

    public UserEntryVhFactory(@NonNull UserEntryVmFactory userEntryVmFactory) {
        vmFactory = userEntryVmFactory;
    }

    @Nullable
    public BasePageEntryViewHolder createUserEntryVh(@NonNull View viewHolderContainer, Page currentPage, PageEntry entry) {
        // The view model needs a Context, taken here from the container view the holder will be
        // bound to.
        UserEntryViewModel vm = vmFactory.getUserEntryVm(viewHolderContainer.getContext(), currentPage, entry);
        return new UserEntryViewHolder(viewHolderContainer, vm, R.layout.list_entry_view_holder);
    }

    @Nullable
    public BasePageEntryViewHolder createAccountHeaderVh(@NonNull View viewHolderContainer, Page currentPage, PageEntry entry) {
        // The header view model is built before the template is checked, so it is still built when
        // the method ends up returning null.
        AccountHeaderViewModel vm = vmFactory.getAccountHeaderVm(viewHolderContainer.getContext(), currentPage, entry);
        PageEntryTemplate template = PageEntryTemplate.fromString(entry.getTemplate());
        switch (template) {

            case AH1:
                return new AccountHeaderViewHolder(viewHolderContainer, vm, R.layout.ah1_view_holder);

            case AH2:
                return new AccountHeaderViewHolder(viewHolderContainer, vm, R.layout.ah2_view_holder);

            // Unlike the text-entry factory, an unrecognised template yields null here instead of
            // an exception, so callers must handle a null holder.
            default:
                return null;
        }
    }
}

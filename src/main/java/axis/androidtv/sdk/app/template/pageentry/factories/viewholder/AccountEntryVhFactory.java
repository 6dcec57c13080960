/*
 * Builds the view holder for an account page entry. It reads the entry's template name and asks
 * the injected AccountEntryVmFactory for an AccountEntryViewModel bound to the view's context,
 * page and entry. It then pairs that model with the holder class and layout for A1, A4 or A5. Any
 * other template raises IllegalStateException.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.A1ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.A4ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.A5ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.AccountEntryViewModel;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.AccountEntryVmFactory;

import java.text.MessageFormat;

public class AccountEntryVhFactory {
    /**
     * Set once in the constructor; createAccountEntryVh asks it for the view model on each call.
     */
    private final AccountEntryVmFactory vmFactory ;

    public AccountEntryVhFactory(@NonNull AccountEntryVmFactory viewModelFactory){
        vmFactory = viewModelFactory;
    }

    public BasePageEntryViewHolder createAccountEntryVh(
            @NonNull View view, Page page, PageEntry pageEntry) {
        PageEntryTemplate template = PageEntryTemplate.fromString(pageEntry.getTemplate());
        // The view model is requested before the switch, so it is fetched even when the template
        // is unsupported and the call then throws.
        AccountEntryViewModel accountEntryViewModel = vmFactory.getAccountEntryVm(view.getContext(), page, pageEntry);

        switch (template) {
            case A1:
                return new A1ViewHolder(view, accountEntryViewModel, R.layout.a1_view_holder);
            case A4:
                return new A4ViewHolder(view, accountEntryViewModel,R.layout.a4_view_holder);
            case A5:
                return new A5ViewHolder(view, accountEntryViewModel , R.layout.a5_view_holder);
            // A template outside A1, A4 and A5, such as the branded PB1, ends here, and
            // MessageFormat puts the template value in place of {0}.
            default:
                throw new IllegalStateException(
                        MessageFormat.format("{0} Not identified as a account entry template", template));
        }
    }
}

/*
 * Adds a profile-switch action to the user entry view model for the account header. It looks up
 * the route by its path and navigates to it when the route exists.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewmodel;

import android.content.Context;

import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.util.ToastUtils;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

public class AccountHeaderViewModel extends UserEntryViewModel {

    private final PageActions pageActions;

    public AccountHeaderViewModel(ListEntryViewModel listEntryViewModel, AccountViewModel accountViewModel, PageActions pageActions) {
        super(listEntryViewModel, accountViewModel);
        this.pageActions = pageActions;
    }

    /**
     * If no route is registered under "SwitchProfiles", a toast is shown instead of navigating.
     */
    public void onClickListener(Context context) {
        PageRoute route = pageActions.lookupPageRouteWithPath("SwitchProfiles");
        if (route != null) {
            pageActions.changePageWithExternal(context, route.getPath(), false);
        } else {
            ToastUtils.showToast(context, "Page template not yet implemented");
        }
    }
}

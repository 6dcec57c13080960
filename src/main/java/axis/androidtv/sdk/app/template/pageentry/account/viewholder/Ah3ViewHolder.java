/*
 * Renders an account header row with the current profile's name and a button that opens the
 * profile-switching page. The constructor inflates the given row layout and wires the button. Each
 * bind refreshes the row from the shared account view model. The click handler reads pageActions,
 * so setPageActions must run before the button can be pressed.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.util.ToastUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;

import java.text.MessageFormat;

public class Ah3ViewHolder extends BasePageEntryViewHolder {

    @LayoutRes
    private final int rowResourceId;

    private final AccountViewModel accountViewModel;
    protected PageActions pageActions;

    private TextView txtProfileName;

    private TextView switchProfile;

    public Ah3ViewHolder(View v, AccountViewModel accountViewModel, @LayoutRes int rowResourceId) {
        super(v);
        this.rowResourceId = rowResourceId;
        this.accountViewModel = accountViewModel;
        // registerViewItems passes rowResourceId to addView, so rowResourceId has to be assigned
        // before this call.
        registerViewItems();
    }

    @Override
    public void bindPageEntry(Fragment pageFragment) {
        super.bindPageEntry(pageFragment);
        populate();
    }

    @Override
    public void unbind() {

    }

    protected void registerViewItems() {
        addView(rowResourceId);
        txtProfileName = itemView.findViewById(R.id.txt_profile_name);
        switchProfile = itemView.findViewById(R.id.btn_switch_profile);
        switchProfile.setOnClickListener(v -> {
            // When no route is registered for that path, the user sees a toast instead of a page
            // change.
            PageRoute route = pageActions.lookupPageRouteWithPath("SwitchProfiles");
            if (route != null) {
                pageActions.changePageWithExternal(itemView.getContext(), route.getPath(), false);
            } else {
                ToastUtils.showToast(itemView.getContext(), "Page template not yet implemented");
            }
        });
    }

    protected void populate() {
        int profileCount = accountViewModel.getProfiles().size();
        // With two or more profiles the button is visible. With one profile, or none, it is
        // hidden, so switching is offered only when there is another profile to choose.
        switchProfile.setVisibility(profileCount > 1 ? View.VISIBLE : View.GONE);
        // The format resource receives three arguments in this order: prefix, user name, end text.
        // MessageFormat treats single quotes in the pattern as escapes, so a literal apostrophe in
        // the resource must be doubled.
        String profileName = MessageFormat.format(UiUtils.getStringRes(itemView.getContext(), R.string.txt_profile_name_format),
                UiUtils.getStringRes(itemView.getContext(), R.string.txt_profile_name_prefix),
                accountViewModel.getProfileUserName(),
                UiUtils.getStringRes(itemView.getContext(), R.string.txt_profile_name_end));

        UiUtils.setTextWithVisibility(txtProfileName, profileName, true);
    }

    public void setPageActions(PageActions pageActions) {
        this.pageActions = pageActions;
    }

}

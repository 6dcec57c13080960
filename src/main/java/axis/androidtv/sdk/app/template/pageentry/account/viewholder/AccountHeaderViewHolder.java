/*
 * Header row of the account page showing the active profile's name and a switch-profile button.
 * The base UserEntryViewHolder receives the same view model and layout; setupLayout adds this
 * row's views and routes button clicks to the view model. populate fills them in after the base
 * populate, then sends a broadcast so listeners know the header was redrawn.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.AccountHeaderViewModel;

import java.text.MessageFormat;

public class AccountHeaderViewHolder extends UserEntryViewHolder {
    public static final String ACTION_ACCOUNT_HEADER_POPULATE = "account_header_populate";
    public static final String SWITCH_PROFILE_PATH = "SwitchProfiles";
    private final AccountHeaderViewModel accountHeaderViewModel;
    private TextView txtProfileName;
    private TextView switchProfile;
    private RelativeLayout accountHeaderLayout;

    public AccountHeaderViewHolder(View itemView,
                                   AccountHeaderViewModel accountHeaderViewModel,
                                   @LayoutRes int rowResourceId) {
        super(itemView, accountHeaderViewModel, rowResourceId);
        this.accountHeaderViewModel = accountHeaderViewModel;
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        txtProfileName = itemView.findViewById(R.id.txt_profile_name);
        switchProfile = itemView.findViewById(R.id.btn_switch_profile);
        accountHeaderLayout = itemView.findViewById(R.id.account_header_layout);
        switchProfile.setOnClickListener(view -> accountHeaderViewModel.onClickListener(itemView.getContext()));
        switchProfile.setTag(R.string.key_reset_focus, R.string.key_reset_focus);
    }

    @Override
    public void populate() {
        super.populate();

        int visibility = View.VISIBLE;

        // The button is shown only when there is more than one profile: one profile or none hides
        // it, two or more show it.
        if (accountHeaderViewModel.getProfiles().size() <= 1) {
            visibility = View.GONE;
        }

        switchProfile.setVisibility(visibility);

        final String profileName = accountHeaderViewModel.getProfileName();

        // The format resource receives the prefix, the profile name and the ending as arguments 0,
        // 1 and 2.
        final String profileFullName = MessageFormat.format(UiUtils.getStringRes(itemView.getContext(), R.string.txt_profile_name_format),
                UiUtils.getStringRes(itemView.getContext(), R.string.txt_profile_name_prefix),
                profileName,
                UiUtils.getStringRes(itemView.getContext(), R.string.txt_profile_name_end));

        UiUtils.setTextWithVisibility(txtProfileName, profileFullName, true);

        // When the actual list size is zero or less, the header gets the account background and
        // bottom padding from ah3_layout_margin_bottom; otherwise background and padding are left
        // unchanged.
        if (accountHeaderViewModel.getActualListSize() <= 0) {
            accountHeaderLayout.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.account_background_resource));
            accountHeaderLayout.setPadding(0, 0, 0,
                    itemView.getResources().getDimensionPixelSize(R.dimen.ah3_layout_margin_bottom));
        }

        // The intent carries only the action and no extras, and it goes out on every populate.
        Intent intent = new Intent();
        intent.setAction(ACTION_ACCOUNT_HEADER_POPULATE);
        itemView.getContext().sendBroadcast(intent);
    }
}

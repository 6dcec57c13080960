/*
 * Shows up to twenty profiles in a RecyclerView and, when no profile id to focus was given, adds
 * one extra create-profile slot at the end. Each row is inflated from the layout passed in and
 * bound with its model, a create flag, the shared click action and the focus id.
 */
package axis.androidtv.sdk.app.template.pageentry.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.androidtv.sdk.app.template.pageentry.account.model.ProfileUiModel;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.ProfileItemViewHolder;

import java.util.List;

public class ProfileListItemAdapter extends RecyclerView.Adapter<ProfileItemViewHolder> {

    private final List<ProfileUiModel> profileUiModels;
    private final int PROFILE_CREATE_ITEM_ICON = 1;
    private final int PROFILE_ITEM_COUNT = 20;
    @LayoutRes
    private final int resourceId;
    private Action1<ProfileUiModel> onProfileItemClickListener;
    String shouldFocusProfileId;

    public ProfileListItemAdapter(List<ProfileUiModel> profileUiModels, @LayoutRes int resourceId, String profileId) {
        this.resourceId = resourceId;
        this.profileUiModels = profileUiModels;
        this.shouldFocusProfileId = profileId;
    }

    @Override
    public ProfileItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
        return new ProfileItemViewHolder(itemView);
    }

    public void setOnProfileItemClickListener(Action1<ProfileUiModel> onProfileItemClickListener) {
        this.onProfileItemClickListener = onProfileItemClickListener;
    }


    @Override
    public void onBindViewHolder(ProfileItemViewHolder holder, int position) {
        // The last position is the create slot only when no focus id is set. It is bound with a
        // null model, so the holder must handle null when the flag is true.
        if (StringUtils.isNull(shouldFocusProfileId) && position == getItemCount() - 1) {
            holder.bindListEntry(null, true, onProfileItemClickListener, shouldFocusProfileId);
        } else {
            holder.bindListEntry(profileUiModels.get(position), false, onProfileItemClickListener, shouldFocusProfileId);
        }
    }

    @Override
    public int getItemCount() {
        if (StringUtils.isNull(shouldFocusProfileId)) {
            // For 25 profiles this gives 21 without a focus id (20 profiles plus the create slot)
            // and 20 with one; for 3 profiles it gives 4 and 3.
            return profileUiModels.size() > PROFILE_ITEM_COUNT ? PROFILE_ITEM_COUNT + PROFILE_CREATE_ITEM_ICON : profileUiModels.size() + PROFILE_CREATE_ITEM_ICON;
        } else {
            return profileUiModels.size() > PROFILE_ITEM_COUNT ? PROFILE_ITEM_COUNT : profileUiModels.size();
        }
    }
}

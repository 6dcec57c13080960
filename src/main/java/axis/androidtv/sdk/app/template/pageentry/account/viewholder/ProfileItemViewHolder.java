/*
 * Displays one tile in a profile picker: either a profile circle with initials, full name and lock
 * icon, or the add-profile tile. For a profile tile it colors the circle with the profile's color,
 * forwards clicks to the callback, and swaps backgrounds and text colors on focus. It also
 * requests focus when the tile matches the given profile id. setDrawableColor is used both at bind
 * time and in both focus states.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.account.model.ProfileUiModel;

public class ProfileItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView txtNameInitials;
    private final TextView txtFullName;
    private final ImageView imgProfileLock;
    /**
     * Container for the add-profile tile, shown only when showCreateProfile is true.
     */
    private RelativeLayout createProfileLayou;

    public ProfileItemViewHolder(View itemView) {
        super(itemView);
        txtNameInitials = itemView.findViewById(R.id.profile_name);
        txtFullName = itemView.findViewById(R.id.txt_name);
        imgProfileLock = itemView.findViewById(R.id.img_profile_lock);
        createProfileLayou = itemView.findViewById(R.id.img_add_profile_layout);
    }


    public void bindListEntry(ProfileUiModel model, boolean showCreateProfile, Action1<ProfileUiModel> callback,
                              String profileId) {
        // The add-profile tile shows its layout, hides the name fields and turns off focus.
        if (!showCreateProfile) {
            itemView.setFocusable(true);
            createProfileLayou.setVisibility(View.GONE);
            txtNameInitials.setVisibility(View.VISIBLE);
            txtFullName.setVisibility(View.VISIBLE);
            txtNameInitials.setText(model.getInitials());
            txtFullName.setText(model.getFullName());
            imgProfileLock.setVisibility(model.isLocked() ? View.VISIBLE : View.GONE);
            // Recolors the layout's own circle background so the profile color shows before any
            // focus change.
            Drawable drawable = txtNameInitials.getBackground();
            txtNameInitials.setBackground(setDrawableColor(model, drawable));
            itemView.setTag(model.getFullName());
            // With a null callback, this bind sets no click listener.
            if (callback != null) {
                itemView.setOnClickListener(v -> callback.call(model));
            }

            // Each focus change loads a fresh focused or unfocused circle drawable and recolors
            // it, so the profile color survives the swap. The name turns white on focus and
            // returns to the normal button color when focus leaves.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    Drawable focusedDrawable = v.getContext().getResources().getDrawable(R.drawable.profile_circle_focus_bg);
                    txtNameInitials.setBackground(setDrawableColor(model, focusedDrawable));
                    txtFullName.setTextColor(v.getContext().getResources().getColor(R.color.white));
                } else {
                    Drawable drawableNoFocus = v.getContext().getResources().getDrawable(R.drawable.profile_circle_no_focus_bg);
                    txtNameInitials.setBackground(setDrawableColor(model, drawableNoFocus));
                    txtFullName.setTextColor(v.getContext().getResources().getColor(R.color.button_normal_color));
                }
            });

            // A null profile id skips this check. A matching id moves focus onto this tile, so the
            // picker can start with that profile selected.
            if (!StringUtils.isNull(profileId)) {
                if (model.getProfileSummary().getId().equals(profileId)) {
                    itemView.requestFocus();
                }
            }
        } else {
            itemView.setFocusable(false);
            txtNameInitials.setVisibility(View.GONE);
            txtFullName.setVisibility(View.GONE);
            imgProfileLock.setVisibility(View.GONE);
            createProfileLayou.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Casts to GradientDrawable, so the drawable must be a shape drawable. mutate gives it its own
     * state, so changing the color does not affect other views that share the resource. When
     * StringUtils.isNull reports the color as null, the existing fill is kept. A color string that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    public Drawable setDrawableColor(ProfileUiModel profileUiModel, Drawable drawable) {
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.mutate();
        if (!StringUtils.isNull(profileUiModel.getColor())) {
            gradientDrawable.setColor(Color.parseColor(profileUiModel.getColor()));
        }
        return gradientDrawable;
    }
}

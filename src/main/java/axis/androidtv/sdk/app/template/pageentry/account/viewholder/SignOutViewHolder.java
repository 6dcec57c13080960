/*
 * Shows a sign-out button row that is highlighted on focus and opens the sign-out page on click.
 * The constructor inflates the button layout into the holder's root view, then wires the focus and
 * click listeners on its inner layout.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.ui.widget.CustomRelativeLayout;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

public class SignOutViewHolder extends BasePageEntryViewHolder {

    private TextView signOut;

    public SignOutViewHolder(View v) {
        super(v);
        LayoutInflater buttonView = LayoutInflater.from(v.getContext());
        // The layout is inflated without a parent and added by hand, so the root view passed in
        // must be a ViewGroup or the cast below throws ClassCastException.
        View view = buttonView.inflate(R.layout.sign_out_view_holder, null, false);
        ((ViewGroup) v).addView(view);
        setupLayout();
    }

    @Override
    public void unbind() {

    }

    private void setupLayout() {
        signOut = itemView.findViewById(R.id.sign_out_text);
        CustomRelativeLayout customRelativeLayout = itemView.findViewById(R.id.sign_out_layout);
        // On focus the label gets the rounded focused background and primary text color. On losing
        // focus it returns to the normal button background with white text.
        customRelativeLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                signOut.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.rounded_corner_focused));
                signOut.setTextColor(itemView.getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                signOut.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.item_detail_btn_normal));
                signOut.setTextColor(Color.WHITE);
            }
        });

        customRelativeLayout.setOnClickListener(v -> OpenPageUtils.openSignOutPage(itemView.getContext(), true));
    }
}

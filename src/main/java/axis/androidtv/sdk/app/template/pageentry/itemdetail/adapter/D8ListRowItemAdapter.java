/*
 * Shows credits as rows, each with name initials, a name and a character or role line. Row data is
 * indexed from CreditsViewModel's sorted credits, while the row count comes from its getSize, so
 * the two have to agree. Optional link and hover theme colors decide the text colors on focus
 * changes, with fallbacks to resource colors when they are null. Clicking a row passes the
 * credit's path to the listener set through setOnCreditClickListener.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.Credit;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.CreditsViewModel;

public class D8ListRowItemAdapter extends RecyclerView.Adapter<D8ListRowItemAdapter.CreditsListItemViewHolder> {

    private final CreditsViewModel creditsViewModel;
    /**
     * May be null. When set, it colors name and character text whenever a row is not focused.
     */
    private ThemeColor linkColor;
    /**
     * May be null. When set, it colors name and character text while a row is focused.
     */
    private ThemeColor hoverColor;
    private int creditListItemLayoutRes;
    /**
     * Must be set before any row is clicked, since the click handler calls it directly with the
     * credit's path.
     */
    private Action1<String> onCreditClickListener;

    public D8ListRowItemAdapter(CreditsViewModel creditsViewModel, @LayoutRes int creditListItemLayoutRes, ThemeColor linkColor, ThemeColor hoverColor) {
        this.creditListItemLayoutRes = creditListItemLayoutRes;
        this.creditsViewModel = creditsViewModel;
        this.linkColor = linkColor;
        this.hoverColor = hoverColor;
    }

    public void setOnCreditClickListener(Action1<String> onCreditClickListener) {
        this.onCreditClickListener = onCreditClickListener;
    }

    @Override
    public CreditsListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(creditListItemLayoutRes, parent, false);
        return new CreditsListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditsListItemViewHolder holder, int position) {
        // The position indexes the sorted list, so the order shown is the view model's sort order.
        holder.bindLayout(creditsViewModel.getSortedCredits().get(position));
    }

    @Override
    public int getItemCount() {
        return creditsViewModel.getSize();
    }

    public class CreditsListItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtNameInitials;
        private final TextView txtName;
        private final TextView txtCharacter;

        public CreditsListItemViewHolder(View itemView) {
            super(itemView);
            txtNameInitials = (TextView) itemView.findViewById(R.id.txt_name_initials);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtCharacter = (TextView) itemView.findViewById(R.id.txt_character);
            // Initial colors applied when a holder is created. Without a link color, the layout's
            // own text colors stay in place until the first focus change.
            if (linkColor != null) {
                UiUtils.setTextThemeColor(txtName, linkColor);
                UiUtils.setTextThemeColor(txtCharacter, linkColor);
            }

            // Focused rows switch the initials to the focus drawable with white text. Name and
            // character take the hover color if there is one, or favorite_off_color when both
            // colors are null. With only a link color set, they keep their link color. Unfocused
            // rows restore the normal initials style and use the link color, or favorite_off_color
            // when there is none.
            itemView.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    txtNameInitials.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.d8_name_initials_focus));
                    txtNameInitials.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                    if (hoverColor == null && linkColor == null) {
                        txtCharacter.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_off_color));
                        txtName.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_off_color));
                    } else if (hoverColor != null) {
                        UiUtils.setTextThemeColor(txtCharacter, hoverColor);
                        UiUtils.setTextThemeColor(txtName, hoverColor);
                    }

                } else {
                    txtNameInitials.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.d8_name_initials_normal));
                    txtNameInitials.setTextColor(itemView.getContext().getResources().getColor(R.color.d8_name_initials_text_color));
                    if (linkColor != null) {
                        UiUtils.setTextThemeColor(txtCharacter, linkColor);
                        UiUtils.setTextThemeColor(txtName, linkColor);
                    } else {
                        txtCharacter.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_off_color));
                        txtName.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_off_color));
                    }
                }
            });
        }

        private void bindLayout(Credit credit) {
            // The tag is the credit's name, and the click listener is replaced on each bind so a
            // recycled row reports the credit it now shows.
            itemView.setTag(credit.getName());
            itemView.setOnClickListener(view -> onCreditClickListener.call(credit.getPath()));

            // Initials are built from the name with a limit of 2, as StringUtils.getWordCaps
            // computes them.
            txtNameInitials.setText(StringUtils.getWordCaps(credit.getName(), 2));

            txtName.setText(credit.getName());

            // Reset to visible first, because a recycled row may have been hidden by an earlier
            // credit that had no character and no role.
            txtCharacter.setVisibility(View.VISIBLE);
            // With no character, the role is shown instead: ACTOR and DIRECTOR use string
            // resources, other roles use their title-cased enum text, and a missing role hides the
            // line.
            if (StringUtils.isNull(credit.getCharacter())) {
                if (credit.getRole() != null) {
                    if (credit.getRole() == Credit.RoleEnum.ACTOR) {
                        txtCharacter.setText(UiUtils.getStringRes(itemView.getContext(), R.string.actor));
                    } else if (credit.getRole() == Credit.RoleEnum.DIRECTOR) {
                        txtCharacter.setText(UiUtils.getStringRes(itemView.getContext(), R.string.director));
                    } else {
                        txtCharacter.setText(StringUtils.toTitleCase(credit.getRole().toString()));
                    }
                } else {
                    txtCharacter.setVisibility(View.GONE);
                }
            } else {
                txtCharacter.setText(credit.getCharacter());
            }
        }
    }
}

/*
 * Shows an item's credits as a table of role rows, such as director, actor, writer and producer,
 * under a row title. The constructor inflates the row and wires a focus highlight. populate,
 * called from bindPageEntry, shows or hides the row according to the credit count and builds the
 * table once, guarded by isLayoutAvailable. addRowItems inflates one TableRow per role, joins that
 * role's names with commas, pluralises the label when there are several names and inserts rows in
 * a fixed role order.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.Credit;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.D9ViewModel;

import java.util.List;
import java.util.Map;

public class D9ViewHolder extends BasePageEntryViewHolder
        implements PageEntrySetup<D9ViewModel> {

    /**
     * Actor lists longer than this are cut to their first 20 entries.
     */
    private static final int MAX_ACTOR_NUMBER = 20;
    @LayoutRes
    private int rowResourceId;
    private D9ViewModel d9ViewModel;
    private TextView txtRowTitle;
    /**
     * Becomes true after the first addRowItems call, so rebinding the holder does not add the same
     * rows again.
     */
    private boolean isLayoutAvailable;
    private RelativeLayout rowLayout;

    public D9ViewHolder(View itemView, D9ViewModel d9ViewModel,
                        @LayoutRes int rowResourceId) {
        super(itemView);
        this.rowResourceId = rowResourceId;
        this.d9ViewModel = d9ViewModel;
        this.isLayoutAvailable = false;
        registerViewItems();
    }

    @Override
    public void registerViewItems() {
        addView(rowResourceId);
        setupLayout();
    }

    @Override
    public void bindPageEntry(Fragment parentFragment) {
        super.bindPageEntry(parentFragment);
        populate();
    }

    @Override
    public void populate() {
        if (d9ViewModel.getCreditsSize() > 0) {
            txtRowTitle.setVisibility(View.VISIBLE);
            txtRowTitle.setText(d9ViewModel.getRowTitle());

            if (d9ViewModel.getTextColor() != null) {
                UiUtils.setTextThemeColor(txtRowTitle, d9ViewModel.getTextColor());
            }
        } else {
            // With no credits the whole row is hidden; addRowItems still runs and only marks the
            // layout as built.
            rowLayout.setVisibility(View.GONE);
        }

        if (!isLayoutAvailable) {
            addRowItems();
        }
    }

    @Override
    public void initialise(D9ViewModel viewModel) {

    }

    private void setupLayout() {
        txtRowTitle = itemView.findViewById(R.id.txt_row_title);
        rowLayout = itemView.findViewById(R.id.d9_row_layout);

        rowLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus paints the row with the hover colour, or white when none is set; losing
                // focus makes it transparent.
                if (hasFocus) {
                    if (d9ViewModel.getHoverColor() != null) {
                        UiUtils.setBackgroundThemeColor(v, d9ViewModel.getHoverColor());
                    } else {
                        v.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                    }
                } else {
                    v.setBackgroundColor(itemView.getResources().getColor(R.color.transparent));
                }
            }
        });
    }

    private void addRowItems() {
        TableLayout actorDetailsTable = itemView.findViewById(R.id.details);

        if (d9ViewModel.getCreditsSize() > 0) {
            actorDetailsTable.setVisibility(View.VISIBLE);

            // Rows are created in the map's iteration order, and the rank-based insertion below
            // reorders them.
            for (Map.Entry<Credit.RoleEnum, List<Credit>> entry : d9ViewModel.getCredits().entrySet()) {
                Credit.RoleEnum role;
                role = entry.getKey();
                List<Credit> credits = entry.getValue();

                // Roles that are null or have no credits produce no row.
                if (role != null && credits != null && credits.size() > 0) {

                    // take max actors
                    if (role == Credit.RoleEnum.ACTOR && credits.size() > MAX_ACTOR_NUMBER) {
                        // subList gives the first 20 entries, and both the name list and the
                        // plural check below see only those.
                        credits = credits.subList(0, MAX_ACTOR_NUMBER);
                    }

                    //create row item view
                    TableRow viewRow = (TableRow) LayoutInflater.from(itemView.getContext()).
                            inflate(R.layout.d9_row_item, null);

                    // set margin bottom
                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.MATCH_PARENT);
                    // Each row gets a bottom margin from the d9_row_item_margin_bottom dimension,
                    // with no other margins.
                    params.setMargins(0, 0, 0, (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.d9_row_item_margin_bottom));
                    viewRow.setLayoutParams(params);

                    // update actor value when actor found
                    if (role.toString().equals(Credit.RoleEnum.ACTOR.toString())) {
                        ((TextView) viewRow.findViewById(R.id.txt_role)).setText(UiUtils.getStringRes(itemView.getContext(), R.string.actor));
                    } else {
                        ((TextView) viewRow.findViewById(R.id.txt_role)).setText(StringUtils.convertToCamelCase(role.toString()));
                    }

                    TextView txtRoleDetails = viewRow.findViewById(R.id.txt_role_details);

                    // set title and details text color
                    if (d9ViewModel.getTextColor() != null) {
                        UiUtils.setTextThemeColor(viewRow.findViewById(R.id.txt_role), d9ViewModel.getTextColor());
                        UiUtils.setTextThemeColor(txtRoleDetails, d9ViewModel.getTextColor());
                    }

                    setSpannableText(credits, txtRoleDetails);

                    // row ordering; other roles are appended at the end
                    int viewRank = actorDetailsTable.getChildCount();
                    // Director goes to index 0, actor to 1, writer to 2 and producer to 3; any
                    // other role keeps the current child count and is appended. Only actor, writer
                    // and producer labels are pluralised here.
                    if (role == Credit.RoleEnum.ACTOR) {
                        viewRank = 1;

                        //update title to plural when more than one actor
                        if (credits.size() > 1) {
                            setPluralCase(viewRow.findViewById(R.id.txt_role));
                        }
                    } else if (role == Credit.RoleEnum.DIRECTOR) {
                        viewRank = 0;
                    } else if (role == Credit.RoleEnum.WRITER) {
                        viewRank = 2;

                        //update title to plural when more than one value
                        if (credits.size() > 1) {
                            setPluralCase(viewRow.findViewById(R.id.txt_role));
                        }
                    } else if (role == Credit.RoleEnum.PRODUCER) {
                        viewRank = 3;

                        if (credits.size() > 1) {
                            setPluralCase(viewRow.findViewById(R.id.txt_role));
                        }
                    }

                    // A rank beyond the current end is appended instead, because ViewGroup.addView
                    // rejects an index above the child count. For example, if WRITER arrives first
                    // into an empty table, rank 2 > 0 so it is appended; DIRECTOR then goes to
                    // index 0, and ACTOR to index 1, between them.
                    if (viewRank > actorDetailsTable.getChildCount()) {
                        actorDetailsTable.addView(viewRow);
                    } else {
                        actorDetailsTable.addView(viewRow, viewRank);
                    }
                }
            }
        }

        // Set even when there were no credits, so the table is never rebuilt for this holder.
        isLayoutAvailable = true;
    }

    /**
     * @param textView the title textView to make plural
     */
    private void setPluralCase(TextView textView) {
        // Plural is formed by appending "s" to the current label, e.g. "Actor" becomes "Actors".
        textView.setText(textView.getText().toString() + "s");
    }

    /**
     * @param credits     credit details to extract values
     * @param txtRoleDesc textView to load the details
     */
    private void setSpannableText(@NonNull List<Credit> credits, TextView txtRoleDesc) {
        // Names are joined with ", " between them, so credits X, Y and Z give "X, Y, Z", and an
        // empty list gives an empty string.
        String roleDetails = "";
        for (Credit credit : credits) {
            roleDetails += credit.getName();

            // add comma for the values except for the last
            if (credits.indexOf(credit) != credits.size() - 1) {
                roleDetails += ", ";
            }

        }
        // LinkMovementMethod makes the text view handle link spans and scroll its own text.
        txtRoleDesc.setMovementMethod(LinkMovementMethod.getInstance());
        txtRoleDesc.setText(roleDetails);
    }

    @Override
    public void unbind() {

    }
}

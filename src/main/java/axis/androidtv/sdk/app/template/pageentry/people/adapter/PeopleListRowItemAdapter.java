/*
 * Binds a people view model's list of persons to a horizontal RecyclerView, one item view per
 * person. Each holder shows the person's initials and full name and restyles the initials badge
 * when it gains or loses focus. A click hands the person back to the view model, which navigates
 * to that person's page.
 */
package axis.androidtv.sdk.app.template.pageentry.people.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.Person;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.people.viewmodel.PeopleEntryViewModel;

public class PeopleListRowItemAdapter extends RecyclerView.Adapter <PeopleListRowItemAdapter.PeopleItemViewHolder> {

    private final PeopleEntryViewModel peopleEntryViewModel;
    @LayoutRes
    private final int resourceId;

    /**
     * The item layout id is read once here from the view model's item config, so later config
     * changes do not affect views this adapter inflates.
     */
    public PeopleListRowItemAdapter(@NonNull PeopleEntryViewModel peopleEntryViewModel) {
        this.peopleEntryViewModel = peopleEntryViewModel;
        this.resourceId = peopleEntryViewModel.getItemResId();
    }

    @Override
    public PeopleListRowItemAdapter.PeopleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
        return new PeopleListRowItemAdapter.PeopleItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PeopleListRowItemAdapter.PeopleItemViewHolder holder, int position) {
        // The position indexes straight into getPeople(). getItemCount() goes through getSize(),
        // which reports 0 for a null list, so this is not reached when there are no people.
        holder.bindListEntry(peopleEntryViewModel.getPeople().get(position));
    }

    @Override
    public int getItemCount() {
        return peopleEntryViewModel.getSize();
    }

    public class PeopleItemViewHolder extends RecyclerView.ViewHolder {
        protected final TextView txtNameInitials;
        protected final TextView txtFullName;

        public PeopleItemViewHolder(View itemView) {
            super(itemView);
            txtNameInitials = itemView.findViewById(R.id.txt_name_initials);
            txtFullName = itemView.findViewById(R.id.txt_name);

            // The listener is installed once per holder at creation rather than per bind. On focus
            // the badge gets the focus drawable and white text; on blur it gets the normal
            // drawable and its own text colour.
            itemView.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    txtNameInitials.setBackground(view.getContext().getResources().getDrawable(R.drawable.d8_name_initials_focus));
                    txtNameInitials.setTextColor(view.getContext().getResources().getColor(R.color.white));
                } else {
                    txtNameInitials.setBackground(view.getContext().getResources().getDrawable(R.drawable.d8_name_initials_normal));
                    txtNameInitials.setTextColor(view.getContext().getResources().getColor(R.color.d8_name_initials_text_color));
                }
            });
        }

        public void bindListEntry(Person person) {
            // Up to two word capitals form the initials. When the result is null or empty, setText
            // is skipped and the TextView keeps whatever text it already held.
            String initials = StringUtils.getWordCaps(person.getName(), 2);
            if (!StringUtils.isNull(initials)) {
                txtNameInitials.setText(initials);
            }

            txtFullName.setText(person.getName());
            // The click listener and tag are replaced on every bind, so a recycled view always
            // refers to the person it currently shows. The tag holds the person's name.
            itemView.setOnClickListener((view) -> peopleEntryViewModel.onItemClick(itemView.getContext(), person));
            itemView.setTag(person.getName());
        }
    }
}

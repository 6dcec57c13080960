/*
 * Shows a jump-to control inside a page entry row: the constructor inflates the custom_jump_to
 * layout into the item view and makes its navigation layout visible and clickable. A click opens a
 * dialog built from the page's entries and path, created on the first click and reused on later
 * ones.
 */
package axis.androidtv.sdk.app.template.pageentry.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import axis.android.sdk.service.model.Page;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.ui.CustomDialogFragment;
import axis.androidtv.sdk.app.ui.widget.CustomLinerLayout;

import java.util.ArrayList;

public class CustomJumpToViewHolder extends BasePageEntryViewHolder {

    private CustomDialogFragment customDialogFragment;
    private Page page;
    public CustomJumpToViewHolder(View view, Page page) {
        super(view);
        this.page = page;
        setupLayout(view.getContext());

    }

    private void setupLayout(Context context) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.custom_jump_to, null);
        CustomLinerLayout currentLayout = ((CustomLinerLayout) layout.findViewById(R.id.sub_category_nav_layout));
        currentLayout.setVisibility(View.VISIBLE);
        // Left and right focus point back at the layout itself, so D-pad left or right presses
        // keep focus on it.
        currentLayout.setNextFocusLeftId(currentLayout.getId());
        currentLayout.setNextFocusRightId(currentLayout.getId());
        currentLayout.setOnClickListener(v -> {

            if (customDialogFragment == null) {
                customDialogFragment = CustomDialogFragment.newInstance((ArrayList)page.getEntries(), page.getPath());
            }
            // The context must be an Activity for this cast; the dialog is shown with an empty
            // tag.
            customDialogFragment.show(((Activity)context).getFragmentManager(), "");
        });
        ((ViewGroup)itemView).addView(layout);
    }

    @Override
    public void unbind() {

    }
}

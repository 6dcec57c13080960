/*
 * Renders a heading row with an optional sub-heading over a background view. On subcategory pages
 * whose key mentions "genres" or "az", it also shows a jump-to control that opens a dialog listing
 * the view model's entries. The constructor runs registerViewItems, which finds the views, wires
 * the jump-to control, then applies alignment and colour properties. bindPageEntry later calls
 * populate to fill in the text. The view model is shared state: populate may rewrite its heading
 * to title case, so the change is stored in the model and not only shown on screen.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.ui.pageentry.ColorProperty;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.PageTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.hero.viewmodel.H10ViewModel;
import axis.androidtv.sdk.app.ui.CustomDialogFragment;
import axis.androidtv.sdk.app.ui.widget.CustomLinerLayout;

import java.util.ArrayList;

public class H10ViewHolder extends BasePageEntryViewHolder implements PageEntrySetup<H10ViewModel> {

    /**
     * Broadcast action sent each time the jump-to control gains focus; a receiver must register
     * for this exact string to hear it.
     */
    public static final String ACTION_JUMP_TO_FOCUS = "jump_to_focus";
    /**
     * Begin and end indices of the substring that holds a word's first character in
     * setHeadingConvertToCamelCase; 0 and 1 select exactly one character.
     */
    public static final int HEADING_TEXT_CAMEL_BEGIN_index = 0;
    public static final int HEADING_TEXT_CAMEL_END_index = 1;
    @LayoutRes
    private final int rowResourceId;
    private final H10ViewModel h10ViewModel;
    private CustomLinerLayout jumpTo;
    private CustomDialogFragment customDialogFragment;
    private TextView txtHeading;
    private TextView txtSubHeading;
    private View backgroundView;


    public H10ViewHolder(View itemView, H10ViewModel h10ViewModel, @LayoutRes int rowResourceId) {
        super(itemView);
        this.rowResourceId = rowResourceId;
        this.h10ViewModel = h10ViewModel;
        // registerViewItems runs inside the constructor and reads rowResourceId and h10ViewModel,
        // so both must be assigned before this call.
        registerViewItems();
    }

    @Override
    public void initialise(H10ViewModel model) {
        // no-op
    }

    @Override
    public void registerViewItems() {
        addView(rowResourceId);
        // setupLayout must follow addView(rowResourceId) so its lookups find the row's views, and
        // setupCustomProperties needs the text and background views that setupLayout finds.
        setupLayout();
        setupCustomProperties();
    }

    private void setupLayout() {
        backgroundView = itemView.findViewById(R.id.background_view);
        txtHeading = itemView.findViewById(R.id.txt_heading);
        txtSubHeading = itemView.findViewById(R.id.txt_sub_heading);

        // jumpTo is looked up only when the button is shown, so the field stays null on every
        // other page.
        if (showJumpToButton()) {
            jumpTo = itemView.findViewById(R.id.sub_category_nav_layout);
            jumpTo.setVisibility(View.VISIBLE);
            // Pointing left and right focus at the control itself keeps D-pad left and right
            // presses on it.
            jumpTo.setNextFocusLeftId(jumpTo.getId());
            jumpTo.setNextFocusRightId(jumpTo.getId());
            jumpTo.setTag(R.string.sub_category_jump_to_key, R.string.sub_category_jump_to_key);

            jumpTo.setOnClickListener(v -> {
                // The dialog is built on the first click and reused afterwards, so the entries and
                // page path are those captured at that first click.
                if (customDialogFragment == null) {
                    customDialogFragment = CustomDialogFragment.newInstance((ArrayList) h10ViewModel.getEntries(), h10ViewModel.getPagePath());
                }
                // The item view's context must be an Activity for this cast; the dialog is shown
                // through the framework fragment manager with an empty tag.
                customDialogFragment.show(((Activity) itemView.getContext()).getFragmentManager(), "");
            });

            jumpTo.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    Intent intent = new Intent();
                    intent.setAction(ACTION_JUMP_TO_FOCUS);
                    // The intent carries only the action, and nothing is sent when focus is lost.
                    itemView.getContext().sendBroadcast(intent);
                }
            });
        }
    }

    @Override
    public void bindPageEntry(Fragment fragment) {
        super.bindPageEntry(fragment);
        populate();
    }

    @Override
    public void populate() {
        if (showJumpToButton()) {
            // The title-cased text is written back into the model before the next line reads the
            // heading, so the converted form is what appears; later populate calls start from the
            // already converted heading.
            setHeadingConvertToCamelCase();
        }
        UiUtils.setTextWithVisibility(txtHeading, StringUtils.convertFirstLetterToUpperCase(h10ViewModel.getHeading()));
        UiUtils.setTextWithVisibility(txtSubHeading, h10ViewModel.getSubHeading());
        // This visibility check relies on setTextWithVisibility having just set the sub-heading's
        // visibility from its text.
        if (txtSubHeading.getVisibility() == View.GONE) {
            // With no sub-heading, the heading takes the sub-heading's bottom margin as bottom
            // padding, and the background is aligned to the heading's bottom so it ends there.
            txtHeading.setPadding(txtHeading.getPaddingStart(), txtHeading.getPaddingTop(), txtHeading.getPaddingEnd(), txtHeading.getResources().getDimensionPixelOffset(R.dimen.htext_row_subheading_margin_bottom));
            // The cast requires the background view to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_heading);
            backgroundView.setLayoutParams(params);
        }
    }

    protected void setupCustomProperties() {
        PageEntryProperties.PropertyValue textHorizontalAlignmentProperty = this.h10ViewModel.getTextHorizontalAlignment();
        // The colour property is dereferenced without a null check, so the view model must always
        // return one.
        ColorProperty textColorProperty = this.h10ViewModel.getTextColorProperty();

        UiUtils.setTextAlignment(textHorizontalAlignmentProperty, txtHeading);
        UiUtils.setTextAlignment(textHorizontalAlignmentProperty, txtSubHeading);

        // Custom text color property takes precedence over the theme color
        if (!StringUtils.isNull(textColorProperty.getColor())) {
            UiUtils.setTextColorProperty(txtHeading, textColorProperty);
            UiUtils.setTextColorProperty(txtSubHeading, textColorProperty);
        }
        else if (h10ViewModel.getTextColor() != null) {
            UiUtils.setTextThemeColor(txtHeading, h10ViewModel.getTextColor());
            UiUtils.setTextThemeColor(txtSubHeading, h10ViewModel.getTextColor());
        }

        // Custom background color property takes precedence over the theme color
        if (!StringUtils.isNull(this.h10ViewModel.getBackgroundColorProperty().getColor())) {
            UiUtils.setBackgroundColorProperty(backgroundView, h10ViewModel.getBackgroundColorProperty());
        }
        else if (h10ViewModel.getBackgroundColor() != null) {
            UiUtils.setBackgroundThemeColor(backgroundView, h10ViewModel.getBackgroundColor());
        }
    }

    @Override
    public void unbind() {
        //no-op
    }

    /**
     * The key is lowercased, so the match ignores case: a SUBCATEGORY page with key
     * "Genres-Movies" gives "genres-movies", which contains "genres", so the result is true; any
     * other template gives false whatever the key.
     */
    private boolean showJumpToButton() {
        PageTemplate pageTemplate = PageTemplate.fromString(h10ViewModel.getPageTemplate());
        String key = h10ViewModel.getKey().toLowerCase();
        return pageTemplate == PageTemplate.SUBCATEGORY && (key.contains("genres") || key.contains("az"));
    }

    /**
     * Upper-cases the first character of each space-separated word, so "action movies" becomes
     * "Action Movies". An empty word, such as one from a double space or an empty heading, is
     * skipped.
     */
    private void setHeadingConvertToCamelCase() {
        String[] temp = h10ViewModel.getHeading().split(" ");
        String str = "";
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].isEmpty()) {
                continue;
            }
            // Traced example: "war  films" splits into "war", "", "films"; the empty word is
            // skipped, giving "War Films " with a single space, so runs of spaces collapse.
            str += temp[i].substring(HEADING_TEXT_CAMEL_BEGIN_index, HEADING_TEXT_CAMEL_END_index).toUpperCase()
                    + temp[i].substring(HEADING_TEXT_CAMEL_END_index) + " ";
        }
        // trim removes the space appended after the last word.
        h10ViewModel.setHeading(str.trim());
    }

}

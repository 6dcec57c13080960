/*
 * Binds an item as a text link button inside a row container. registerViewItems finds the views
 * and then reads the row's "textColor" and "backgroundColor" color properties once, painting the
 * unfocused style. setRowElementItem sets the button text to the item title, tags the container
 * with that title, and adds click and focus listeners to the container. Focus changes restyle the
 * button, swapping text and fill colors while focused. When either color property is missing,
 * drawable and color resources give the default styles.
 */
package axis.androidtv.sdk.app.template.pageentry.standard.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemRowElement;
import axis.android.sdk.client.ui.pageentry.ColorProperty;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ItemScheduleList;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;

public class Tx1ListItemSummaryViewHolder extends BaseListItemSummaryViewHolder {
    private static final String TAG = Tx1ListItemSummaryViewHolder.class.getSimpleName();
    private TextView linksButton;
    private RelativeLayout rowContainer;
    private ColorProperty textColorProperty;
    private ColorProperty backgroundColorProperty;

    public Tx1ListItemSummaryViewHolder(Fragment pageFragment, View itemView,
                                        ListItemConfigHelper listItemConfigHelper) {
        super(pageFragment, itemView, listItemConfigHelper);
    }

    @Override
    protected void registerViewItems() {
        linksButton = itemView.findViewById(R.id.btn_asset_link);
        rowContainer = itemView.findViewById(R.id.row_entry_container);
        setupCustomProperties();
    }

    @Override
    public void setRowElementItem(ListItemRowElement listItemRowElement,
                                  ItemScheduleList itemScheduleList) {
        this.listItemRowElement = listItemRowElement;
        if (this.listItemRowElement != null) {
            // Without a click listener the error is only logged and the row container gets no
            // click handler.
            if (listItemConfigHelper.getItemClickListener() != null) {
                rowContainer.setOnClickListener(
                        view -> listItemConfigHelper.getItemClickListener().
                                call(listItemRowElement.getItemSummary(), itemView.getContext()));
            } else {
                AxisLogger.instance().e(TAG, "Action1 interface itemClickListener is not implemented");
            }

            String itemTitle = this.listItemRowElement.getItemSummary().getTitle();
            linksButton.setText(itemTitle);
            rowContainer.setTag(itemTitle);
            // The container, not the button, takes focus, so the button's look is driven from
            // here.
            rowContainer.setOnFocusChangeListener((view, hasFocus) -> {
                updateLinkBtnStylesWhenFocusChange(hasFocus);
            });
        }
    }


    @Override
    protected void setupCustomProperties() {
        setLinksBtnProperty();
    }

    private void setLinksBtnProperty() {
        PageEntryProperties property = listItemConfigHelper.getRowProperties();
        // Color properties are read once per holder, so later property changes need a new holder.
        textColorProperty = property.getColorProperty("textColor");
        backgroundColorProperty = property.getColorProperty("backgroundColor");
        updateLinkBtnStylesWhenFocusChange(false);
    }

    /**
     * With text color A and background color B, unfocused gives text A, border B and fill B, while
     * focused gives text B, border B and fill A. Color strings must be parseable by
     * Color.parseColor, for example #RRGGBB, or it throws IllegalArgumentException.
     */
    private void updateLinkBtnStylesWhenFocusChange(boolean focused) {
        if (backgroundColorProperty != null && textColorProperty != null) {
            // The cast requires the button background's current state drawable to be a
            // GradientDrawable.
            GradientDrawable gradientBtnBackground = (GradientDrawable) linksButton.getBackground().getCurrent();
            // mutate() keeps stroke and color changes from reaching other views that share the
            // same drawable state.
            gradientBtnBackground.mutate();

            // focused state swaps text and fill colors
            String textColor = (focused ? backgroundColorProperty : textColorProperty).getColor();
            String bgButtonColor = backgroundColorProperty.getColor();
            String fgButtonColor = (focused ? textColorProperty : backgroundColorProperty).getColor();

            if (!TextUtils.isEmpty(bgButtonColor)) {
                // set stroke mimic like border color
                int strokeWidth = (int) itemView.getResources().getDimension(R.dimen.tx1_btn_stoke_width);
                gradientBtnBackground.setStroke(strokeWidth, Color.parseColor(bgButtonColor));
            } else {
                linksButton.setBackground(itemView.getResources().getDrawable(
                        focused ? R.drawable.tx1_btn_focus_bg :
                                R.drawable.tx1_btn_default_bg));
            }

            if (!TextUtils.isEmpty(fgButtonColor)) {
                gradientBtnBackground.setColor(Color.parseColor(fgButtonColor));
            }

            // An empty text color falls back to primary when focused and white_three when not.
            if (!TextUtils.isEmpty(textColor)) {
                linksButton.setTextColor(Color.parseColor(textColor));
            } else {
                linksButton.setTextColor(itemView.getResources().getColor(
                        focused ? R.color.primary :
                                R.color.white_three));
            }
        } else {
            //default style
            linksButton.setBackground(itemView.getResources().getDrawable(
                    focused ? R.drawable.tx1_btn_focus_bg :
                            R.drawable.tx1_btn_default_bg));
            linksButton.setTextColor(itemView.getResources().getColor(
                    focused ? R.color.primary :
                            R.color.white_three));
        }
    }
}

/*
 * Full-screen dialog that shows a title and a vertical menu with one entry for each string in the
 * list given to newInstance, and reports the chosen index to a callback. The title and list travel
 * in the fragment arguments, are read back in onCreate, and drive the menu that onCreateView
 * builds. The callback must be set with setStringIntegerAction2 before any item is clicked. A
 * click passes the title and the item position, then dismisses the dialog.
 */
package axis.androidtv.sdk.app.template.pageentry.continuous.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.objects.functional.Action2;
import axis.androidtv.sdk.app.R;

import java.util.ArrayList;
import java.util.List;

public class SortRatingFragment extends DialogFragment {
    private static final String TITLE = "title";
    private static final String SORT_RATE_LIST = "sort_rate_list";

    private String title;
    private List<String> sortRateList;
    /**
     * Callback that receives the dialog title and the clicked position.
     */
    private Action2<String, Integer> stringIntegerAction2;

    /**
     * Values go into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static SortRatingFragment newInstance(ArrayList<String> sortRateList, String title) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putStringArrayList(SORT_RATE_LIST, sortRateList);
        SortRatingFragment fragment = new SortRatingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setStringIntegerAction2(Action2<String, Integer> stringIntegerAction2) {
        this.stringIntegerAction2 = stringIntegerAction2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's own title bar; the title is shown in the layout's
        // text view instead.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
        Bundle args = getArguments();
        sortRateList = args.getStringArrayList(SORT_RATE_LIST);
        title = args.getString(TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_dialog_with_transparent, container, false);
        TextView textTitle = rootView.findViewById(R.id.sub_category_title);
        textTitle.setText(title);
        int categoryBtnWidth = rootView.getContext().getResources().
                getDimensionPixelOffset(R.dimen.jump_to_menu_item_width);
        int categoryBtnHeight = rootView.getContext().getResources().
                getDimensionPixelOffset(R.dimen.jump_to_menu_item_height);
        LinearLayout menuView = rootView.findViewById(R.id.menu_layout);
        // Adds one item per list entry, in list order, so the position passed to the callback is
        // the list index.
        for (int i = 0; i < sortRateList.size(); i++) {
            menuView.addView(getMenuItemView(rootView.getContext(), sortRateList.get(i), categoryBtnWidth, categoryBtnHeight, i));
        }
        return rootView;
    }

    @SuppressLint("InflateParams")
    private LinearLayout getMenuItemView(Context context, String sortRate, int categoryBtnWidth, int categoryBtnHeight, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so layout attributes on the item's root are not applied here;
        // addView gives it the menu's default parameters.
        LinearLayout menuItemLayout = (LinearLayout) inflater.inflate(R.layout.jump_to_menu_item, null);
        TextView categoryBtn = menuItemLayout.findViewById(R.id.category_btn);
        String infoStr;
        // Labels come from string resources, not from the list entries. The first item shows the
        // default-order label when the title equals the sort title resource and the any-rating
        // label otherwise. Every later item shows the entitled-filter label.
        if (position == 0) {
            if (title.equals(categoryBtn.getContext().getResources().getString(R.string.sort_title))) {
                infoStr = categoryBtn.getContext().getResources().getString(R.string.order_by_type_default);
            } else {
                infoStr = categoryBtn.getContext().getResources().getString(R.string.max_rating_any);
            }
            // Initial focus goes to the first item.
            categoryBtn.requestFocus();
        } else {
            infoStr = UiUtils.getStringRes(context, R.string.entitled_filter);
        }
        categoryBtn.setText(infoStr);
        // Before API 23 only the overload that takes a Context exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            categoryBtn.setTextAppearance(context, R.style.JumpToMenuItem);
        } else {
            categoryBtn.setTextAppearance(R.style.JumpToMenuItem);
        }

        // Reports the title and index, then closes the dialog. The callback must not be null by
        // this time.
        categoryBtn.setOnClickListener(v -> {
            stringIntegerAction2.call(title, position);
            dismiss();
        });

        return menuItemLayout;
    }
}

/*
 * Shows a full-screen, untitled dialog that lists environment names as focusable buttons and
 * reports the one the user clicks to the host activity. newInstance stores the list and the
 * current name in the arguments, and onCreate reads them back. onCreateView builds one button per
 * non-empty entry after the first and gives focus to the button whose text matches the current
 * name. A click passes the button's text to the activity, which must implement Action1<String>.
 */
package axis.androidtv.sdk.app.ui;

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

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.typeface.TypeFaceManager;

import java.util.ArrayList;

/**
 * Dialog used to switch the app environment.
 */
public class SwitchEnvironmentFragment extends DialogFragment {

    /**
     * Argument keys shared by newInstance and onCreate; both must use the same key, or onCreate
     * reads back null.
     */
    private static final String PAGE_ENTRY_LIST = "page_entry_list";
    private static final String CURRENT_ENVIRONMENT = "current_environment";

    private ArrayList<String> envList;
    private String currentEnv;

    private Action1<String> clickListener;

    /**
     * DialogFragment instance initialization.
     *
     * @param environmentList Environment List
     * @param currentEnv      current environment
     * @return SwitchEnvironmentFragment instance
     */
    public static SwitchEnvironmentFragment newInstance(ArrayList<String> environmentList, String currentEnv) {
        // The values go into the argument Bundle so the framework can hand them back when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putStringArrayList(PAGE_ENTRY_LIST, environmentList);
        args.putString(CURRENT_ENVIRONMENT, currentEnv);
        SwitchEnvironmentFragment fragment = new SwitchEnvironmentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
        // Only newInstance sets arguments; a fragment created any other way gets a null bundle
        // here and fails on the next line.
        Bundle bundle = getArguments();
        this.envList = bundle.getStringArrayList(PAGE_ENTRY_LIST);
        this.currentEnv = bundle.getString(CURRENT_ENVIRONMENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_dialog, container, false);

        TextView subCategoryTitle = rootView.findViewById(R.id.sub_category_title);
        subCategoryTitle.setText(getResources().getText(R.string.switch_environment));
        LinearLayout menuLayout = rootView.findViewById(R.id.menu_layout);
        // Starts at index 1, so the first entry never becomes a button, and null or empty names
        // are skipped. With ["a", "dev", "", "prod"], buttons are made only for "dev" and "prod".
        for (int i = 1; i < envList.size(); i++) {
            if (!StringUtils.isNullOrEmpty(envList.get(i))) {
                PageEntry pageEntry = new PageEntry();
                pageEntry.setTitle(envList.get(i));
                LinearLayout view = getMenuItemView(rootView.getContext(), pageEntry, i);
                menuLayout.addView(view);
                // Only the button equal to currentEnv takes initial focus; if none matches, the
                // layout's default focus applies.
                if (envList.get(i).equals(currentEnv)) {
                    view.requestFocus();
                }
            }
        }

        // The host activity must implement Action1<String>, or this cast throws
        // ClassCastException. Buttons read the field only when clicked, so setting it after they
        // are built is enough.
        this.clickListener = (Action1<String>) getActivity();
        return rootView;
    }

    /**
     * Get menu item view.
     *
     * @param context Context
     * @param page    page entry holding the item title
     * @param index   position of the item
     * @return menu item view
     */
    private LinearLayout getMenuItemView(Context context, PageEntry page, int index) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout menuLayout = (LinearLayout) mInflater.inflate(R.layout.jump_to_menu_item, null);

        TextView categoryBtn = menuLayout.findViewById(R.id.category_btn);
        categoryBtn.setText(page.getTitle());
        // The int-only setTextAppearance exists from API 23 (M); older releases need the overload
        // that takes a Context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            categoryBtn.setTextAppearance(context, R.style.JumpToMenuItem);
        } else {
            categoryBtn.setTextAppearance(R.style.JumpToMenuItem);
        }
        categoryBtn.setOnClickListener(v -> {
            // The button text is the environment name, so the listener receives exactly the entry
            // that was shown.
            clickListener.call(categoryBtn.getText().toString());
        });
        // Focused items use UBUNTU_BOLD and unfocused ones UBUNTU_REGULAR, so focus is shown by
        // weight, not only by highlight.
        categoryBtn.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ((TextView) v).setTypeface(TypeFaceManager.obtainTypeface(v.getContext(), TypeFaceManager.Typeface.UBUNTU_BOLD));
            } else {
                ((TextView) v).setTypeface(TypeFaceManager.obtainTypeface(v.getContext(), TypeFaceManager.Typeface.UBUNTU_REGULAR));
            }
        });
        return menuLayout;
    }
}

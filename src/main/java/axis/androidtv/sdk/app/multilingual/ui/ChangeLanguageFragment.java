/*
 * Shows a full-screen, untitled dialog that lists language names as focusable menu rows and
 * reports the index of the clicked row. The selector model arrives through the fragment arguments.
 * onCreate reads the name list and the name at the default position. onCreateView builds a row for
 * each non-empty name, focuses the row matching that name, and then takes the callback from the
 * model. Clicks go through clickListener, which each row reads when the click happens.
 */
package axis.androidtv.sdk.app.multilingual.ui;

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
import axis.androidtv.sdk.app.multilingual.model.LanguageSelectorUiModel;
import axis.androidtv.sdk.app.typeface.TypeFaceManager;

import java.util.List;

public class ChangeLanguageFragment extends DialogFragment {

    private static final String KEY_LANGUAGE_SELECTOR_DIALOG_UI_MODEL = "language_selector_dialog_ui_model";
    private LanguageSelectorUiModel languageSelectorUiModel;
    private List<String> envList;
    private String currentEnv;

    private Action1<Integer> clickListener;

    /**
     * Stores the model as a Parcelable under a fixed key so onCreate can read it back, including
     * after the fragment is recreated.
     */
    public static ChangeLanguageFragment newInstance(LanguageSelectorUiModel languageSelectorUiModel,
                                                     String title) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LANGUAGE_SELECTOR_DIALOG_UI_MODEL, languageSelectorUiModel);
        ChangeLanguageFragment changeLanguageFragment = new ChangeLanguageFragment();
        changeLanguageFragment.setArguments(bundle);
        return changeLanguageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.FullScreenDialog;
        setStyle(style, theme);
        // After the fragment is recreated from saved state, the model comes back from its parcel
        // without the callback, so clicks are then ignored.
        languageSelectorUiModel = getArguments().getParcelable(KEY_LANGUAGE_SELECTOR_DIALOG_UI_MODEL);
        envList = languageSelectorUiModel.getLanguages();
        // Requires a non-empty name list with defaultPosition in range; otherwise get throws
        // IndexOutOfBoundsException while the dialog is being created.
        currentEnv = envList.get(languageSelectorUiModel.getDefaultPosition());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog, container, false);

        ((TextView) view.findViewById(R.id.sub_category_title)).setText(getResources()
                .getText(R.string.change_language));

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.menu_layout);

        // Null or empty names get no row, but the loop index i is still passed as the position, so
        // a click reports the index in the model's list: with names "A", "", "B", clicking B
        // reports 2.
        for (int i = 0; i < envList.size(); i++) {
            if (!StringUtils.isNullOrEmpty(envList.get(i))) {
                PageEntry pageEntry = new PageEntry();
                pageEntry.setTitle(envList.get(i));
                LinearLayout linearLayoutItem = getMenuItemView(view.getContext(), pageEntry, i);
                linearLayout.addView(linearLayoutItem);
                // Focus goes to the row whose name equals the name at the default position, not to
                // a row chosen by its index.
                if (envList.get(i).equals(currentEnv)) {
                    linearLayoutItem.requestFocus();
                }
            }
        }
        // Assigned after the rows are built; this still works because the row listeners read the
        // field when a click happens, not when they are created.
        clickListener = languageSelectorUiModel.getSelectedAction();
        return view;
    }

    private LinearLayout getMenuItemView(Context context, PageEntry pageEntry, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.jump_to_menu_item, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.category_btn);
        textView.setText(pageEntry.getTitle());
        // The single-argument setTextAppearance exists only from API 23 (M); older devices need
        // the Context overload.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, R.style.JumpToMenuItem);
        } else {
            textView.setTextAppearance(R.style.JumpToMenuItem);
        }
        // Each row captures its own position, and a null listener makes the click do nothing.
        textView.setOnClickListener(view1 -> {
            if (clickListener != null) {
                clickListener.call(position);
            }
        });
        // Focused item uses UBUNTU_BOLD, unfocused item UBUNTU_REGULAR
        textView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ((TextView) v).setTypeface(TypeFaceManager.obtainTypeface(v.getContext(), TypeFaceManager.Typeface.UBUNTU_BOLD));
            } else {
                ((TextView) v).setTypeface(TypeFaceManager.obtainTypeface(v.getContext(), TypeFaceManager.Typeface.UBUNTU_REGULAR));
            }
        });
        return linearLayout;
    }
}

/*
 * Shows a full-screen, untitled dialog listing classification strings passed in through the
 * arguments bundle, and reports the chosen one's index to a callback. newInstance stores the list
 * under one key, onCreate reads it back, and onCreateView adds one inflated menu row per non-empty
 * entry. Each row's click passes that entry's index in the original list to the action set through
 * setClassificationCall, so the callback has to be set before the user can click a row.
 */
package axis.androidtv.sdk.app.template.pageentry.account.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.typeface.TypeFaceManager;

import java.util.ArrayList;
import java.util.List;

public class ClassificationFragment extends DialogFragment {

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same key or the list reads
     * back as null.
     */
    private static final String CLASSIFICATION_LIST = "classification_list";
    private List<String> classificationList;
    private Action1<Integer> classificationCall;
    private static final int DISMISS_DELAY = 500;

    /**
     * Keeping the list in the arguments bundle rather than a plain field lets Android restore it
     * when it recreates the fragment.
     */
    public static ClassificationFragment newInstance(ArrayList<String> classificationList) {
        Bundle args = new Bundle();
        args.putStringArrayList(CLASSIFICATION_LIST, classificationList);
        ClassificationFragment fragment = new ClassificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setClassificationCall(Action1<Integer> classificationCall) {
        this.classificationCall = classificationCall;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
        // Precondition: the fragment comes from newInstance, since the arguments read here are
        // only set there.
        this.classificationList = getArguments().getStringArrayList(CLASSIFICATION_LIST);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.common_dialog, container, false);
        TextView title = (TextView) view.findViewById(R.id.sub_category_title);
        title.setText("CLASSIFICATIONS");
        LinearLayout linearLayout = view.findViewById(R.id.menu_layout);
        // Null or empty entries get no row, but i still counts them, so for ["G", "", "PG"] rows
        // are built for indices 0 and 2, and clicking PG reports 2.
        for (int i = 0; i < classificationList.size(); i++) {
            String item = classificationList.get(i);
            if (!StringUtils.isNullOrEmpty(classificationList.get(i))) {
                linearLayout.addView(getMenuItemView(view.getContext(), item, i));
            }
        }
        return view;
    }

    private LinearLayout getMenuItemView(Context context, String title, int position) {
        final LinearLayout parent = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.jump_to_menu_item, null);
        final TextView tv_category_item =  parent.findViewById(R.id.category_btn);
        tv_category_item.setText(title);
        tv_category_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the entry's index in the original list, not its row number, so the
                // callback can index straight into the list it passed in.
                classificationCall.call(position);
            }
        });
        // Focused items use UBUNTU_BOLD, unfocused ones UBUNTU_REGULAR
        tv_category_item.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                ((TextView) v).setTypeface(TypeFaceManager.obtainTypeface(v.getContext(), TypeFaceManager.Typeface.UBUNTU_BOLD));
            } else {
                ((TextView) v).setTypeface(TypeFaceManager.obtainTypeface(v.getContext(), TypeFaceManager.Typeface.UBUNTU_REGULAR));
            }
        });
        return parent;
    }
}

package axis.androidtv.sdk.app.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog using {@link DialogFragment} class, used to show menu items.
 */
public class CustomDialogFragment extends DialogFragment {

    public static final String ACTION_JUMP_MENU_ITEM_CLICK = "jump_to_menu_item_click";
    public static final String CLICKED_POSTION = "clicked_position";
    /**
     * The argument keys are read back in onCreate, so each writer and reader must use the same
     * string.
     */
    private static final String PAGE_ENTRY_LIST = "page_entry_list";
    private static final String PAGE_PAGE_PATH = "page_path";

    /**
     * The delay before dismissing the dialog after an item click.
     */
    private static final int DISMISS_DELAY = 500;

    @BindView(R.id.sub_category_title)
    TextView title;

    @BindView(R.id.sub_category_text)
    TextView text;

    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;

    private Unbinder unbinder;

    private List<PageEntry> pageEntryList;

    private String pagePath;

    private Action onBackPressedListener;
    private Action1<Integer> mListener;

    /**
     * Creates a new instance of {@link CustomDialogFragment}
     *
     * @return new instance of {@link CustomDialogFragment}
     */
    public static CustomDialogFragment newInstance(ArrayList<PageEntry> pageEntries) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PAGE_ENTRY_LIST, pageEntries);

        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates a new instance of {@link CustomDialogFragment} by passing menu {@link PageEntry} as parameter
     *
     * @param pageEntries A list containing page entries to provide details and menu items.
     * @return new instance of {@link CustomDialogFragment}
     */
    public static CustomDialogFragment newInstance(ArrayList<PageEntry> pageEntries, String pagePath) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PAGE_ENTRY_LIST, getCorrectPageEntryList(pageEntries));
        bundle.putString(PAGE_PAGE_PATH, pagePath);

        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * A fix for incorrect menu list setup.
     * In this case it is assumpted that first page entry in the list
     * is the collection itself, with title and no text.
     *
     * @param pageEntries The menu page entries
     * @return The same list with the first entry corrected
     */
    private static ArrayList<PageEntry> getCorrectPageEntryList(ArrayList<PageEntry> pageEntries) {
        // The first entry is taken as the dialog header, so an empty list throws here. The list is
        // changed in place, and the caller sees the change.
        PageEntry collectionEntry = pageEntries.get(0);

        // When the header has no title, its text moves into the title and the text is cleared.
        // That way the header shows a single line.
        if (TextUtils.isEmpty(collectionEntry.getTitle())) {
            collectionEntry.setTitle(collectionEntry.getText());
            collectionEntry.setText("");
        }

        pageEntries.set(0, collectionEntry);

        return pageEntries;
    }

    /**
     * Set up the callback listener to be called when an item is clicked.
     *
     * @param listener the callback listener to be called when an item is clicked.
     */
    public void setListener(Action1<Integer> listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);

        Bundle bundle = getArguments();
        // The fragment needs one of the newInstance factories. Without arguments, bundle is null
        // and this line throws.
        pageEntryList = bundle.getParcelableArrayList(PAGE_ENTRY_LIST);
        pagePath = bundle.getString(PAGE_PAGE_PATH);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Entry 0 fills the header, and only entries from index 1 on become menu items.
        title.setText(pageEntryList.get(0).getTitle());

        if (!StringUtils.isNullOrEmpty(pageEntryList.get(0).getText())) {
            text.setVisibility(View.VISIBLE);
            text.setText(pageEntryList.get(0).getText());
        }

        // Entries without a title are skipped, but the rest keep their list index as their
        // position. Positions can therefore skip numbers.
        for (int i = 1; i < pageEntryList.size(); i++) {
            if (!StringUtils.isNullOrEmpty(pageEntryList.get(i).getTitle())) {
                menuLayout.addView(getMenuItemView(view.getContext(),
                        pageEntryList.get(i),
                        i));
            }
        }

        // The key listener is set here because getDialog() exists by the time onCreateView runs.
        getDialog().setOnKeyListener(this::onKeyListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Set up the callback listener to be called on back button pressed.
     *
     * @param onBackPressedListener the callback listener to be called when back button pressed.
     */
    public void setOnBackPressedListener(Action onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * Handles the back key: notifies the back listener and dismisses the dialog.
     */
    private boolean onKeyListener(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down event reacts, so a single back press does not fire twice on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (onBackPressedListener != null) {
                onBackPressedListener.call();
            }
            dismiss();
        }

        // Returning false lets the back key keep its default handling after this listener runs.
        return false;
    }

    /**
     * Get the menu item view for given page entry.
     *
     * @param context   The {@link Context}
     * @param pageEntry The {@link PageEntry} to get menu item for.
     * @param position  The position of the menu item.
     * @return A constructed View according to the given parameters.
     */
    private LinearLayout getMenuItemView(@NonNull Context context,
                                         @NonNull PageEntry pageEntry,
                                         int position) {
        LinearLayout holder = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.jump_to_menu_item, null);
        TextView jumpToButton = holder.findViewById(R.id.category_btn);

        jumpToButton.setText(pageEntry.getTitle());
        if (Build.VERSION.SDK_INT < 23) {
            jumpToButton.setTextAppearance(context, R.style.JumpToMenuItem);
        } else {
            jumpToButton.setTextAppearance(R.style.JumpToMenuItem);
        }

        // Set focus on the first button.
        if (position == 1) {
            jumpToButton.requestFocus();
        }

        jumpToButton.setOnClickListener(v -> sendItemClickBroadcast(context, position));

        return holder;
    }

    /**
     * Notifies the listener and broadcasts the clicked item position.
     *
     * @param context  The {@link Context}
     * @param position The position of the item.
     */
    private void sendItemClickBroadcast(@NonNull Context context, int position) {
        if (mListener != null) {
            // The direct listener runs before the broadcast. Receivers get the same position plus
            // the page path, which is added only when it is non-empty.
            mListener.call(position);
        }
        Intent jumpToIntent = new Intent();
        jumpToIntent.setAction(ACTION_JUMP_MENU_ITEM_CLICK);
        jumpToIntent.putExtra(CLICKED_POSTION, position);

        if (!StringUtils.isNullOrEmpty(pagePath)) {
            jumpToIntent.putExtra("action_context", pagePath);
        }

        context.sendBroadcast(jumpToIntent);

        // Dismiss the dialog after a delay rather than immediately.
        new Handler().postDelayed(() -> {
            try {
                dismissAllowingStateLoss();
            } catch (NullPointerException e) {
                AxisLogger.instance().e("CustomDialogFragment", e.getMessage());
            }
        }, DISMISS_DELAY);
    }
}

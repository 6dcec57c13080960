/*
 * Four-box PIN entry screen used either to switch to a profile or to unlock video playback. The
 * arguments pick the mode: a profile id sends the PIN to switchProfile, and a video id sends it
 * with the account email as a playback token request; both run when both are present. Each box's
 * text watcher moves focus right until the fourth box fills, which submits the PIN. A failure
 * shows the error, empties the boxes and returns focus to the first box. Requests and the account
 * email subscription live in subscriptions, which onPause clears.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.Account;
import axis.android.sdk.service.model.AccountTokenRequest;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.page.signin.SignInActivity;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PinFragment extends BaseFragment {
    public static final String TAG = "PinFragment";
    /**
     * Argument keys read in onCreate; callers put them in the Bundle passed to newInstance.
     */
    public static final String PROFILE_SELECTED_ID = "profile_selected_id";
    public static final String VIDEO_ID = "video_id";
    public static final String PAGE_PATH = "page_path";
    public static final String VIDEO_POSITION = "video_position";
    @BindView(R.id.pin_edit_text_1)
    EditText editText1;
    @BindView(R.id.pin_edit_text_2)
    EditText editText2;
    @BindView(R.id.pin_edit_text_3)
    EditText editText3;
    @BindView(R.id.pin_edit_text_4)
    EditText editText4;
    @BindView(R.id.pin_result_title)
    TextView resultTitle;

    @BindView(R.id.load_progress_bar)
    ProgressBar progressBar;

    @Inject
    protected AccountViewModel accountViewModel;
    /**
     * Non-null only when the caller wants a profile switch.
     */
    private String profileId;
    /**
     * Non-null only when the PIN unlocks playback of this video.
     */
    private String videoId;
    private Unbinder unbinder;
    /**
     * Filled asynchronously from the account stream; playerEnterPin sends whatever value is held
     * at that moment.
     */
    private String accountEmail;
    private String pagePath;
    /**
     * Zero is also Bundle.getLong's default when the key is absent, and it opens the player
     * without a position.
     */
    private long videoPosition;

    public static PinFragment newInstance(Bundle bundle) {
        PinFragment fragment = new PinFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) axisApp).getMainComponent().inject(this);
        // The instance is retained across configuration changes, so these fields keep their values
        // and onCreate does not run again for it.
        setRetainInstance(true);
        profileId = getArguments().getString(PROFILE_SELECTED_ID);
        videoId = getArguments().getString(VIDEO_ID);
        pagePath = getArguments().getString(PAGE_PATH);
        // Kept in subscriptions, so onPause clears it along with any pending PIN request.
        subscriptions.add(accountViewModel.getAccount()
                .subscribe(this::bindAccountEmail));
        videoPosition = getArguments().getLong(VIDEO_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText1.setTransformationMethod(new WordReplacement());
        editText2.setTransformationMethod(new WordReplacement());
        editText3.setTransformationMethod(new WordReplacement());
        editText4.setTransformationMethod(new WordReplacement());

        setupListeners();
        // Focus and the soft keyboard start on the first box.
        requestNextFocus(editText1.getId());
    }

    protected void onPrePopulate() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setUpEditTextListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the boxes after an error also runs this watcher, so work happens only
                // when StringUtils.isNull is false for the new text.
                if (!StringUtils.isNull(editable.toString())) {
                    // Only the fourth box submits. The other boxes pass focus to their
                    // nextFocusRightId, which requestNextFocus either resolves to one of the four
                    // boxes or ignores.
                    if (editText.getId() == editText4.getId()) {

                        resultTitle.setVisibility(View.GONE);
                        // Focus is cleared first so that no box is focused while the request is
                        // pending.
                        dismissAllFocus();
                        if (profileId != null) {
                            switchProfile(profileId, getPinString());
                        }

                        // Checked independently of profileId, so with both arguments set, both
                        // requests are sent.
                        if (videoId != null) {
                            playerEnterPin(accountEmail, getPinString());
                        }
                        closeSoftInput(editText.getContext(), editText);
                    } else {
                        requestNextFocus(editText.getNextFocusRightId());
                    }
                }
            }
        });
    }

    private void setupListeners() {
        setUpEditTextListener(editText1);
        setUpEditTextListener(editText2);
        setUpEditTextListener(editText3);
        setUpEditTextListener(editText4);
    }

    /**
     * Concatenates the boxes in order, so 1, 2, 3 and 4 give "1234".
     */
    private String getPinString() {
        return editText1.getText().toString() + editText2.getText().toString() + editText3.getText().toString() + editText4.getText().toString();
    }

    /**
     * Maps a view id to one of the four boxes. Any other id, such as View.NO_ID from a box with no
     * right neighbour set, moves nothing.
     */
    private void requestNextFocus(int viewId) {
        EditText nextEdit = null;
        if (viewId == editText1.getId()) {
            nextEdit = editText1;
        } else if (viewId == editText2.getId()) {
            nextEdit = editText2;
        } else if (viewId == editText3.getId()) {
            nextEdit = editText3;
        } else if (viewId == editText4.getId()) {
            nextEdit = editText4;
        }
        if (nextEdit != null) {
            nextEdit.requestFocus();
            openSoftInput(getContext(), nextEdit);
        }
    }

    private void dismissAllFocus() {
        editText1.clearFocus();
        editText2.clearFocus();
        editText3.clearFocus();
        editText4.clearFocus();
    }

    private void openSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 0);
    }

    private void closeSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposes both the account email subscription and any pending switchProfile or token
        // request, so their handlers do not touch the views after the pause.
        subscriptions.clear();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Shows the progress bar, then sends the profile id and PIN; errors are handled in doOnError
     * before they reach the subscriber.
     */
    private void switchProfile(String profileId, String pinCode) {
        onPrePopulate();
        subscriptions.add(accountViewModel.switchProfile(profileId, pinCode)
                .doOnNext(profileDetail -> {
                    progressBar.setVisibility(View.GONE);
                    // Inside the sign-in flow the host activity is told directly; elsewhere a
                    // "switch_profile_success" broadcast reports the result.
                    if (getActivity() instanceof SignInActivity) {
                        ((SignInActivity) getActivity()).signInDidCompleted();
                    } else {
                        switchProfileDidCompleted();
                    }
                })
                .doOnError(throwable -> {
                    progressBar.setVisibility(View.GONE);
                    resultTitle.setVisibility(View.VISIBLE);
                    resultTitle.setText(throwable.getMessage());
                    // The error message stays visible while the emptied boxes take a new PIN,
                    // starting from the first.
                    editText1.requestFocus();
                    clearEditText();
                    openSoftInput(getContext(), editText1);
                })
                .subscribe(CommonSubscribers.doNothingOnError()));
    }

    private void switchProfileDidCompleted() {
        Intent intent = new Intent();
        intent.setAction("switch_profile_success");
        getActivity().sendBroadcast(intent);
    }

    private void clearEditText() {
        editText1.getText().clear();
        editText2.getText().clear();
        editText3.getText().clear();
        editText4.getText().clear();
    }

    private void playerEnterPin(String accountEmail, String pinCode) {
        onPrePopulate();
        // The token request carries only the PLAYBACK scope, the account email and the entered
        // PIN.
        List<AccountTokenRequest.ScopesEnum> scopeList = new ArrayList<>();
        scopeList.add(AccountTokenRequest.ScopesEnum.PLAYBACK);
        AccountTokenRequest accountTokenRequest = new AccountTokenRequest();
        accountTokenRequest.setEmail(accountEmail);
        accountTokenRequest.setPin(pinCode);
        accountTokenRequest.setScopes(scopeList);
        subscriptions.add(accountViewModel.getAccountToken(accountTokenRequest)
                .doOnError(throwable -> {
                    progressBar.setVisibility(View.GONE);
                    resultTitle.setVisibility(View.VISIBLE);
                    resultTitle.setText(throwable.getMessage());
                    editText1.requestFocus();
                    clearEditText();
                    openSoftInput(getContext(), editText1);
                })
                .doOnNext(channelList -> {
                    progressBar.setVisibility(View.GONE);
                    openPlayerPage();
                })
                .subscribe(CommonSubscribers.doNothingOnError()));
    }

    private void openPlayerPage() {
        // With videoPosition 0 the player opens without a position; a value such as 90000 goes
        // through openPlayerPageWithPosition instead.
        if (videoPosition == 0) {
            OpenPageUtils.openPlayerPage(getContext(), videoId, pagePath, true);
        } else {
            OpenPageUtils.openPlayerPageWithPosition(getContext(), videoId, videoPosition, pagePath, true);
        }
        // Removing this fragment takes the PIN screen away once playback has been handed off.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    private void bindAccountEmail(Account account) {
        this.accountEmail = account.getEmail();
    }
}

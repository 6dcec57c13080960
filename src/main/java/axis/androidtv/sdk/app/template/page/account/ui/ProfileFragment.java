/*
 * Shows the account's profiles as a selectable list and switches the active profile when one is
 * picked. onViewCreated builds a ProfileViewModel from the injected AccountViewModel and hands its
 * UI models to the adapter, and clicks come back through onProfileItemClickListener. Picking the
 * current profile finishes at once, a locked profile opens a PIN screen with its id, and any other
 * profile calls switchProfile, whose subscription sits in the shared subscriptions container and
 * is cleared in onPause. How completion is reported depends on the host: SignInActivity is called
 * directly, and any other activity gets a broadcast.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.ui.dialogs.AlertDialogFragment;
import axis.android.sdk.client.ui.dialogs.model.AlertDialogUiModel;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ServiceError;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.page.account.viewmodel.ProfileViewModel;
import axis.androidtv.sdk.app.template.page.signin.SignInActivity;
import axis.androidtv.sdk.app.template.pageentry.account.adapter.ProfileListItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.account.model.ProfileUiModel;
import axis.androidtv.sdk.app.ui.widget.CustomRecycleView;
import axis.androidtv.sdk.app.utils.DialogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

/**
 * A fragment represents the select profile screen boundary.
 */
public class ProfileFragment extends BaseFragment {
    public static final String TAG = ProfileFragment.class.getSimpleName();
    /**
     * Action of the broadcast sent by switchProfileDidCompleted when the host is not
     * SignInActivity; a receiver must register for this action to learn that the switch finished.
     */
    public static final String SWITCH_PROFILE_SUCCESS = "switch_profile_success";

    /**
     * Serves as both threshold and column count: with 8 or more profiles the list becomes an
     * 8-column grid, so 9 profiles fill one full row and put one item on a second row.
     */
    private static final int MANAGER_ROW_COUNT = 8;
    @Inject
    protected AccountViewModel accountViewModel;
    @BindView(R.id.profile_list_view_horizontal)
    RecyclerView profileList;
    @BindView(R.id.load_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.profile_list_container)
    LinearLayout listProfileLayout;
    @BindView(R.id.profile_list_title)
    TextView profileTitle;
    private Unbinder unbinder;
    private ProfileViewModel profileViewModel;
    private Action1<ProfileUiModel> onProfileItemClickListener = new Action1<ProfileUiModel>() {
        @Override
        public void call(ProfileUiModel profileUiModel) {
            // Compares ids rather than objects, so a profile whose summary id equals the current
            // profile's id counts as current, and reselecting it skips the switch call.
            if (profileUiModel.getProfileSummary().getId().equals(accountViewModel.getCurrentProfile().getId())) {
                if (getActivity() instanceof SignInActivity) {
                    ((SignInActivity) getActivity()).signInDidCompleted();
                } else {
                    switchProfileDidCompleted();
                }
            } else {
                // A locked profile needs a PIN before switching, so only its id is passed on,
                // under the key profile_selected_id, for the PIN screen to read back.
                if (profileUiModel.isLocked()) {
                    Bundle arguments = new Bundle();
                    arguments.putString("profile_selected_id", profileUiModel.getProfileSummary().getId());
                    if (getActivity() instanceof SignInActivity) {
                        ((SignInActivity) getActivity()).openPinFragment(arguments);
                    } else {
                        openPinFragmentForSwitch(arguments);
                    }
                } else {
                    // An unlocked profile switches immediately, with no PIN code.
                    switchProfile(profileUiModel.getProfileSummary().getId(), null);
                }
            }
        }
    };

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @return A new instance of fragment ProfileFragment.
     */
    public static ProfileFragment newInstance(Bundle bundle) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) axisApp).getMainComponent().inject(this);
        // Retaining the instance keeps the fragment object, including accountViewModel, across
        // configuration changes, although the view and its bindings are still recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_selection, container, false);
        // The Unbinder is kept so that onDestroyView can clear the view fields that this call set.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilt with each new view, so the list reflects the AccountViewModel state at that
        // moment.
        profileViewModel = new ProfileViewModel(accountViewModel);

        profileList.setHasFixedSize(true);
        profileList.setNestedScrollingEnabled(false);
        // Below the threshold the list keeps whatever layout manager it already had.
        if(profileViewModel.getProfileUiModels().size() >= MANAGER_ROW_COUNT) {
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), MANAGER_ROW_COUNT);
            profileList.setLayoutManager(layoutManager);
        }

        // When the list itself gains focus its child focus is reset; the cast requires the list
        // view to be a CustomRecycleView.
        profileList.setOnFocusChangeListener((view1, b) -> {
            if (b){
                ((CustomRecycleView)view1).resetChildFocus();
            }
        });
        setupAdapter();
    }

    protected void onPrePopulate() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after profileViewModel is assigned in onViewCreated, because it reads the models
     * from it.
     */
    private void setupAdapter() {
        ProfileListItemAdapter profileListItemAdapter = new ProfileListItemAdapter(profileViewModel.getProfileUiModels(), R.layout.profile_list_item, accountViewModel.getCurrentProfile().getId());
        profileListItemAdapter.setOnProfileItemClickListener(onProfileItemClickListener);
        profileList.setAdapter(profileListItemAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the shared container drops an in-flight switch, so its callbacks do not run on
        // views after the screen pauses.
        subscriptions.clear();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields; a second call without a new onCreateView would throw
        // from the binding.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void openPinFragmentForSwitch(Bundle bundle) {
        PinFragment pinFragment = PinFragment.newInstance(bundle);
        if (pinFragment != null) {
            FragmentTransaction fragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            // Added over the whole activity content instead of replacing this fragment, and placed
            // on the back stack so that Back returns to the profile list.
            fragmentTransaction.add(android.R.id.content, pinFragment, PinFragment.TAG);
            fragmentTransaction.addToBackStack(PinFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    private void switchProfile(String pId, String pinCode) {
        // Shows the progress bar, which both the success path and the error path hide again.
        onPrePopulate();
        subscriptions.add(accountViewModel.switchProfile(pId, pinCode)
                .doOnNext(profileDetail -> {
                    progressBar.setVisibility(View.GONE);
                    if (getActivity() instanceof SignInActivity) {
                        ((SignInActivity) getActivity()).signInDidCompleted();
                    } else {
                        switchProfileDidCompleted();
                    }
                })
                .doOnError(throwable -> {
                    progressBar.setVisibility(View.GONE);
                    onThrowableError(throwable);
                })
                .subscribe(CommonSubscribers.doNothingOnError()));
    }

    private void switchProfileDidCompleted() {
        Intent intent = new Intent();
        intent.setAction(SWITCH_PROFILE_SUCCESS);
        getActivity().sendBroadcast(intent);
    }

    private void onThrowableError(Throwable throwable) {
        // Every failure shows the network-down dialog, whatever the throwable is.
        DialogUtils.showDialogWithCode(DialogUtils.NET_DOWN_CODE);
    }

    private void onServiceError(ServiceError serviceError) {
        // The coded dialog is tried first; the generic alert with the service message appears only
        // when showDialogWithCode returns false, and a null error shows nothing.
        if (serviceError != null && !DialogUtils.showDialogWithCode(serviceError.getCode())) {
            showAlertDialog(getString(R.string.dlg_title_service_error), serviceError.getMessage(), getString(R.string.dlg_btn_ok));
        }
    }

    private void showAlertDialog(String title, String message, String btnOk) {
        // Shown through the activity's fragment manager under the tag error_alert.
        AlertDialogFragment.newInstance(new AlertDialogUiModel(title, message, btnOk))
                .show(getActivity().getSupportFragmentManager(), "error_alert");
    }
}

/*
 * Account row for the parental lock: an ON/OFF toggle plus a picker for the minimum rating that
 * guards playback. populate subscribes to the account and user profile, fills the rating list from
 * the view model's classification map and wires the listeners; bindDate then stores the PIN flag,
 * email and segments and draws the toggle. Changes need a settings-scoped access token: without
 * one, a click opens EnterPasswordFragment with this holder as callback, and call(String) requests
 * the token, then applies the pending change or, with no PIN yet, opens CreatePinFragment, whose
 * result comes back through pinCall.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.Account;
import axis.android.sdk.service.model.AccountTokenRequest;
import axis.android.sdk.service.model.AccountUpdateRequest;
import axis.android.sdk.service.model.ChangePinRequest;
import axis.android.sdk.service.model.Classification;
import axis.android.sdk.service.model.ProfileDetail;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.account.fragment.ClassificationFragment;
import axis.androidtv.sdk.app.template.pageentry.account.fragment.CreatePinFragment;
import axis.androidtv.sdk.app.template.pageentry.account.fragment.EnterPasswordFragment;
import axis.androidtv.sdk.app.template.pageentry.account.viewmodel.AccountEntryViewModel;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class A5ViewHolder extends BasePageEntryViewHolder implements PageEntrySetup<AccountEntryViewModel>, Action1<String> {
    private static final String TAG = "A5ViewHolder";

    /**
     * bindDate keeps the stored guard value from this index onward as the label shown in the
     * picker; the value must be at least this long or substring throws.
     */
    private static final int PARENTAL_LOCK_NAME_FIRST_INDEX = 5;

    //toggle enable
    public static boolean onEnable;

    /**
     * Static, so one reference is shared by every A5ViewHolder and each registerViewItems
     * overwrites it with its own layout; onEnable above is static in the same way and is reset to
     * false by bindPageEntry.
     */
    public static RelativeLayout toggleLayout;
    private TextView toggleTextView, toggleHelpTextView;
    private TextView parentalLockMsg;
    private TextView parentalLockPG;
    private ImageView arrowDownImg;
    private boolean pinEnable;
    private Action1<String> pinCall;
    private Action1<Integer> classificationCall;
    private CreatePinFragment createPinFragment;
    private ClassificationFragment classificationFragment;
    private EnterPasswordFragment enterPasswordFragment;
    private List<String> segmentList;
    private String accountEmail;
    private String classificationName;
    /**
     * Advisory texts in the classification map's iteration order; positions reported by
     * ClassificationFragment index into this list, and setMinRatingPlaybackGuard maps them back to
     * a classification by matching the text.
     */
    private ArrayList<String> classificationList = new ArrayList<>();
    /**
     * Starts at 0 and changes only when a classification is picked without a settings token, yet
     * the toggle path passes it whenever it turns the lock on.
     */
    private Integer classificationPosition = 0;
    private Map<String, Classification> classificationMap;
    private boolean isOnEnterPassword; //click toggle layout and then click submit button
    private boolean isClassification; //get setting token first then set classification
    private ProfileDetail profileDetail;

    @LayoutRes
    private final int rowResourceId;

    private final AccountEntryViewModel accountEntryViewModel;

    public A5ViewHolder(View itemView,
            AccountEntryViewModel accountEntryViewModel,
            @LayoutRes int rowResourceId) {
        super(itemView);
        this.rowResourceId = rowResourceId;
        this.accountEntryViewModel = accountEntryViewModel;
        registerViewItems();
    }

    private void bindUserProfile(final ProfileDetail userProfile) {
        profileDetail = userProfile;
    }

    private void bindDate(final Account account) {
        pinEnable = account.getPinEnabled();
        accountEmail = account.getEmail();
        segmentList = account.getSegments();
        // onEnable starts false when the row is bound, so a stored rating (or a PIN just created)
        // turns it on.
        if (!StringUtils.isNull(account.getMinRatingPlaybackGuard())) {
            onEnable = true;
            classificationName = account.getMinRatingPlaybackGuard().substring(PARENTAL_LOCK_NAME_FIRST_INDEX);
        }
        // The help view's background must be a GradientDrawable; it is recoloured in place,
        // primary when the account has a PIN and greyish brown when not.
        final GradientDrawable drawable = (GradientDrawable) toggleHelpTextView.getBackground();
        if (pinEnable) {
            drawable.setColor(itemView.getResources().getColorStateList(R.color.primary));
            toggleHelpTextView.setBackground(drawable);
        } else {
            drawable.setColor(itemView.getResources().getColorStateList(R.color.greyish_brown_two));
            toggleHelpTextView.setBackground(drawable);
        }
        // isPressed false draws the state as it is, without the inversion a click applies.
        populateToggle(onEnable, false);
    }

    @Override
    public void registerViewItems() {
        addView(rowResourceId);
        toggleLayout = itemView.findViewById(R.id.parental_lock_toggle_layout);
        toggleTextView = itemView.findViewById(R.id.parental_lock_toggle);
        toggleHelpTextView = itemView.findViewById(R.id.parental_lock_help);
        parentalLockMsg = itemView.findViewById(R.id.parental_lock_message_txt);
        parentalLockPG = itemView.findViewById(R.id.parental_lock_pg_txt);
        arrowDownImg = itemView.findViewById(R.id.parental_lock_arrow_down_img);
    }

    @Override
    public void bindPageEntry(Fragment fragment) {
        super.bindPageEntry(fragment);
        // Reset before populate so a fresh bind shows OFF until the account reports a stored
        // guard.
        onEnable = false;
        populate();
    }

    @Override
    public void populate() {

        // Both requests run asynchronously, so bindDate and bindUserProfile may arrive in either
        // order; failures are only logged, leaving the toggle as last drawn.
        subscription.add(accountEntryViewModel.getAccount()
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::bindDate, error -> {
                    AxisLogger.instance().e(TAG,
                            error != null ? error.getMessage() : "Get account failed.");
                }));

        subscription.add(accountEntryViewModel.getUserProfile()
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::bindUserProfile, error -> {
                    AxisLogger.instance().e(TAG,
                            error != null ? error.getMessage() : "Get profile failed.");
                }));

        classificationMap = accountEntryViewModel.getClassificationMap();
        // The list is filled only while empty, so running populate again (pinCall does so after a
        // PIN is created) does not duplicate entries.
        if (classificationMap != null && (classificationList == null || classificationList.size() == 0)) {
            for (final Map.Entry<String, Classification> entry : classificationMap.entrySet()) {
                classificationList.add(entry.getValue().getAdvisoryText());
            }
        }

        // Callback handed to CreatePinFragment. On success it dismisses the dialog, marks both the
        // lock and the PIN as on and reruns populate, which refetches the account and redraws; on
        // failure the fragment is told the PIN was rejected. Neither branch acts if no PIN dialog
        // has been created.
        pinCall = (pin) -> {
            ChangePinRequest pinRequest = new ChangePinRequest();
            pinRequest.setPin(pin);
            subscription.add(accountEntryViewModel.createPin(pinRequest)
                    .doOnNext((p) -> {
                        if (createPinFragment != null) {
                            createPinFragment.dismiss();
                            onEnable = true;
                            pinEnable = true;
                            populate();
                        }
                    })
                    .doOnError(error -> {
                        if (createPinFragment != null) {
                            createPinFragment.pinValidFailed();
                        }
                    })
                    .subscribe(CommonSubscribers.doNothingOnError()));
        };
        // Callback for the rating picker: with a settings token the chosen position is applied at
        // once; without one it is stored, isClassification is set so call will not flip the toggle
        // afterwards, and the password prompt opens.
        classificationCall = (position) -> {
            if (!getSettingTokenEnable()) {
                classificationPosition = position;
                isClassification = true;
                enterPasswordFragment = EnterPasswordFragment.newInstance();
                enterPasswordFragment.setAction1(this);
                enterPasswordFragment.show(((Activity) itemView.getContext()).getFragmentManager(), "");
            } else {
                setMinRatingPlaybackGuard(position, false);
            }
        };

        // Each populate installs fresh listeners, replacing earlier ones on the same views.
        toggleLayout.setOnFocusChangeListener((v, hasFocus) -> {
            A5ViewHolder.this.toggleLayoutOnFocusChange(v, hasFocus);
        });
        toggleLayout.setOnClickListener((v) -> A5ViewHolder.this.toggleLayoutOnClick(v));
        parentalLockPG.setOnFocusChangeListener((v, hasFocus) -> {
            A5ViewHolder.this.parentalLockPGOnFocusChange(v, hasFocus);
        });
        parentalLockPG.setOnClickListener((v) -> A5ViewHolder.this.parentalLockPGOnClick(v));
    }

    private void toggleLayoutOnFocusChange(View v, boolean hasFocus) {
        final GradientDrawable drawable = (GradientDrawable) toggleTextView.getBackground();
        if (hasFocus) {
            drawable.setColor(v.getResources().getColor(R.color.white));
            toggleTextView.setTextColor(v.getResources().getColor(R.color.primary));
        } else {
            drawable.setColor(v.getResources().getColor(R.color.transparent));
            toggleTextView.setTextColor(v.getResources().getColor(R.color.white));
        }
    }

    private void parentalLockPGOnFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            arrowDownImg.setBackground(v.getResources().getDrawable(R.drawable.ic_arrow_down_blue));
        } else {
            arrowDownImg.setBackground(v.getResources().getDrawable(R.drawable.ic_arrow_down_white));
        }
    }

    private void parentalLockPGOnClick(View v) {
        // The picker opens only if the list has entries; otherwise the NO_CLASSIFICATION dialog is
        // shown.
        if (classificationList != null && classificationList.size() > 0) {
            classificationFragment = ClassificationFragment.newInstance(classificationList);
            classificationFragment.setClassificationCall(classificationCall);
            classificationFragment.show(((Activity) v.getContext()).getFragmentManager(), "");
        } else {
            DialogUtils.showDialogWithCode(DialogUtils.NO_CLASSIFICATION);
        }
    }

    private void toggleLayoutOnClick(View v) {
        // Three paths: with no PIN yet the password prompt opens and its success leads to PIN
        // creation; with a PIN but no settings token the prompt opens and the current state is
        // kept in isOnEnterPassword for call; with both, the toggle flips at once.
        if (pinEnable) {
            if (!getSettingTokenEnable()) {
                isOnEnterPassword = onEnable;
                enterPasswordFragment = EnterPasswordFragment.newInstance();
                enterPasswordFragment.setAction1(this);
                enterPasswordFragment.show(((Activity) v.getContext()).getFragmentManager(), "");
            } else {
                // Example: the lock is on, so the guard is cleared with an empty code,
                // populateToggle(true, true) inverts to draw OFF, and onEnable becomes false.
                if (onEnable) {
                    setMinRatingPlaybackGuard(classificationPosition, true);
                    populateToggle(onEnable, true);
                    onEnable = !onEnable;
                } else {
                    setMinRatingPlaybackGuard(classificationPosition, false);
                    // Turning on needs at least one classification; with an empty or missing map
                    // setMinRatingPlaybackGuard shows the NO_CLASSIFICATION dialog and the toggle
                    // stays OFF.
                    if (classificationMap != null && classificationMap.size() > 0) {
                        populateToggle(onEnable, true);
                        onEnable = !onEnable;
                    }
                }
            }
        } else {
            enterPasswordFragment = EnterPasswordFragment.newInstance();
            enterPasswordFragment.setAction1(this);
            enterPasswordFragment.show(((Activity) v.getContext()).getFragmentManager(), "");
        }
    }

    public boolean getSettingTokenEnable() {
        // A new SessionManager is built on every call; the token map is scanned for any key
        // containing both the user-account token type and the settings scope strings, and an empty
        // map gives false.
        SessionManager sessionManager = new SessionManager(itemView.getContext());
        Map<String, AccessToken> accessTokenMap = sessionManager.getAccessTokenMap();
        boolean settingTokenEnable = false;
        for (final Map.Entry<String, AccessToken> entry : accessTokenMap.entrySet()) {
            if (entry.getKey().contains(AccessToken.TypeEnum.USERACCOUNT.toString())
                    && entry.getKey().contains(AccountTokenRequest.ScopesEnum.SETTINGS.toString())) {
                settingTokenEnable = true;
            }
        }
        return settingTokenEnable;
    }

    /**
     * Fills an update request with the account's segments. Clearing sets the guard to an empty
     * string; otherwise the classification whose advisory text equals classificationList at
     * position supplies its code, and its name becomes the label shown beside the toggle. position
     * must be a valid index into classificationList.
     */
    public void setMinRatingPlaybackGuard(Integer position, boolean isClearClassification) {
        AccountUpdateRequest accountUpdateRequest = new AccountUpdateRequest();
        accountUpdateRequest.setSegments(segmentList);
        if (isClearClassification) {
            accountUpdateRequest.setMinRatingPlaybackGuard("");
        } else if (classificationMap != null && classificationMap.size() > 0) {
            for (final Map.Entry<String, Classification> entry : classificationMap.entrySet()) {
                if (classificationList.get(position).equals(entry.getValue().getAdvisoryText())) {
                    classificationName = entry.getValue().getName();
                    accountUpdateRequest.setMinRatingPlaybackGuard(entry.getValue().getCode());
                    break;
                }
            }
        } else {
            DialogUtils.showDialogWithCode(DialogUtils.NO_CLASSIFICATION);
        }
    }

    /**
     * isPressed inverts isOn before drawing, so callers pass the state from before the click:
     * populateToggle(false, true) draws ON. ON moves the help view to the right edge and shows the
     * message, rating label and arrow; OFF moves it left and hides all three.
     */
    public void populateToggle(boolean isOn, boolean isPressed) {
        if (isPressed) {
            isOn = !isOn;
        }
        if (isOn) {
            parentalLockMsg.setText(itemView.getResources().getString(R.string.txt_parental_lock_on_msg));
            toggleTextView.setText("ON");
            toggleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toggleHelpTextView.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            toggleHelpTextView.setLayoutParams(params);
            parentalLockMsg.setVisibility(View.VISIBLE);
            parentalLockMsg.setText(itemView.getResources().getString(R.string.txt_parental_lock_on_msg));
            // classificationName stays null until a stored guard or a picked classification sets
            // it.
            parentalLockPG.setText(classificationName);
            parentalLockPG.setVisibility(View.VISIBLE);
            arrowDownImg.setVisibility(View.VISIBLE);
        } else {
            toggleTextView.setText("OFF");
            toggleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toggleHelpTextView.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            toggleHelpTextView.setLayoutParams(params);

            parentalLockMsg.setVisibility(View.GONE);
            parentalLockPG.setVisibility(View.GONE);
            arrowDownImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void initialise(AccountEntryViewModel model) {
        // no op
    }

    /**
     * Password callback from EnterPasswordFragment: requests an access token with only the
     * SETTINGS scope for the account email, so bindDate must have run first for accountEmail to be
     * set.
     */
    @Override
    public void call(String password) {
        List<AccountTokenRequest.ScopesEnum> scopes = new ArrayList<>();
        scopes.add(AccountTokenRequest.ScopesEnum.SETTINGS);
        AccountTokenRequest accountTokenRequest = new AccountTokenRequest();
        accountTokenRequest.setEmail(accountEmail);
        accountTokenRequest.setPassword(password);
        accountTokenRequest.setScopes(scopes);

        subscription.add(accountEntryViewModel.getAccountToken(accountTokenRequest)
                .doOnError(error -> {
                    // Errors are written into the fragment's static errorMsg view, which is made
                    // visible.
                    EnterPasswordFragment.errorMsg.setVisibility(View.VISIBLE);
                    EnterPasswordFragment.errorMsg.setText(error.getMessage());
                })
                .doOnNext(accessToken -> {
                    if (enterPasswordFragment != null) {
                        enterPasswordFragment.dismiss();
                    }
                    // With a PIN, the pending change is applied: isOnEnterPassword true clears the
                    // guard, false sets it from classificationPosition, and the toggle flips only
                    // when the prompt came from the toggle rather than the picker. Without a PIN,
                    // the next step is creating one.
                    if (pinEnable) {
                        setMinRatingPlaybackGuard(classificationPosition, isOnEnterPassword);
                        if (!isClassification) {
                            populateToggle(onEnable, true);
                            onEnable = !onEnable;
                        }
                    } else {
                        createPinFragment = CreatePinFragment.newInstance();
                        createPinFragment.setPinCall(pinCall);
                        createPinFragment.show(((Activity) itemView.getContext()).getFragmentManager(), "");
                    }
                })
                .subscribe(CommonSubscribers.doNothingOnError()));
    }

    @Override
    public void unbind() {
        // no op
    }
}

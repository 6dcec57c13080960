/*
 * Adds a SignInFragment only on first creation, built from the bundle the caller put under
 * "sign_in_arguments"; a restored activity gets its fragments back from the fragment manager.
 * signInDidCompleted returns RESULT_OK to the caller and closes the screen. openPinFragment lays
 * the PIN screen over the current content.
 */
package axis.androidtv.sdk.app.template.page.signin;

import android.os.Bundle;

import androidx.annotation.Nullable;

import axis.android.sdk.client.account.AccountActions;
import axis.androidtv.sdk.app.BaseCompatActivity;
import axis.androidtv.sdk.app.di.MainComponent;
import axis.androidtv.sdk.app.template.page.account.ui.PinFragment;

import javax.inject.Inject;

/**
 * Hosts the sign-in (or sign-out) screen with the arguments given as "sign_in_arguments", and the
 * PIN screen of a locked profile chosen after signing in.
 */
public class SignInActivity extends BaseCompatActivity {

    public static final String TAG = SignInActivity.class.getSimpleName();

    /**
     * Filled through SignInActivity_MembersInjector when inject(MainComponent) runs.
     */
    @Inject
    AccountActions accountActions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this guard, a restored activity would add a second sign-in fragment over the one
        // the fragment manager restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content,
                            SignInFragment.newInstance(getIntent().getBundleExtra("sign_in_arguments")))
                    .commit();
        }
    }

    /**
     * The user is signed in (and a profile chosen): back to where the sign-in was asked for.
     */
    public void signInDidCompleted() {
        // The result is set before finish so the launching screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A locked profile was chosen: its PIN is asked for over the profile list.
     */
    public void openPinFragment(Bundle arguments) {
        // Added rather than replaced, so the sign-in fragment stays underneath. The back stack
        // entry makes BACK pop only the PIN screen.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PinFragment.newInstance(arguments), PinFragment.TAG)
                .addToBackStack(PinFragment.TAG)
                .commit();
    }

    @Override
    protected void inject(MainComponent mainComponent) {
        mainComponent.inject(this);
    }
}

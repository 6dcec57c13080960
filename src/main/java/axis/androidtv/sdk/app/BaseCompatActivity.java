/*
 * Base activity for the screens other than the home one. On create it injects itself from the
 * application's main component. On start and stop it reports itself to DialogUtils, so coded
 * dialogs attach to whichever of these screens was started last.
 */
package axis.androidtv.sdk.app;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import axis.androidtv.sdk.app.multilingual.viewmodel.LanguageViewModel;
import axis.androidtv.sdk.app.utils.DialogUtils;

import javax.inject.Inject;

/**
 * Base of the app's screens outside the main one: injected with the language view model.
 */
public class BaseCompatActivity extends AppCompatActivity {

    @Inject
    LanguageViewModel languageViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate and reads the component from MainApplication,
        // so that component must already be built when any screen is created.
        inject(((MainApplication) getApplication()).getMainComponent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // coded dialogs show over the screen started last
        DialogUtils.onTopStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with onTopStart in onStart. The stopping screen is reported by its local
        // class name rather than by the activity object.
        DialogUtils.onTopStop(getLocalClassName());
    }

    /**
     * Subclasses with their own @Inject fields inject through their own component method.
     */
    protected void inject(axis.androidtv.sdk.app.di.MainComponent mainComponent) {
        // Subclasses that override this call their own component method, so that their extra
        // @Inject fields are filled along with this one.
        mainComponent.inject(this);
    }
}

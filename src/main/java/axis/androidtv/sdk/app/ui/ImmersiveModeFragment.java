/*
 * Hosts a full-screen layout. onCreate sets window flags that hide the status and navigation bars.
 * onCreateView inflates the layout through an inflater themed with ImmersiveTheme.
 */
package axis.androidtv.sdk.app.ui;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import axis.androidtv.sdk.app.R;

/**
 * Immersive mode fragment
 *
 */
public class ImmersiveModeFragment extends Fragment {

    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        hideSystemUI();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstance) {
        // Cloning the inflater with a themed context applies ImmersiveTheme to this layout only,
        // leaving the activity's theme unchanged.
        return inflater.cloneInContext(new ContextThemeWrapper(getActivity(),
                R.style.ImmersiveTheme))
                .inflate(R.layout.fragment_immersive_mode, container, false);
    }

    public void hideSystemUI() {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again. The LAYOUT
        // flags keep content laid out as if the bars were absent, so it does not shift when they
        // appear.
        getActivity().getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}

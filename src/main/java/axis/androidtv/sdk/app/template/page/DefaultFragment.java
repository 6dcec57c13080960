/*
 * Placeholder page that shows only a title: the "fragment_title" argument PageFactory supplies, or
 * "Empty page" when the fragment has no arguments.
 */
package axis.androidtv.sdk.app.template.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.widget.FontStyleableTextView;

public class DefaultFragment extends Fragment {

    private String fragmentTitle = "Empty page";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without this key makes getString return null, so the title becomes null,
            // not the default.
            fragmentTitle = bundle.getString("fragment_title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container apply.
        return inflater.inflate(R.layout.fragment_default, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FontStyleableTextView textView = view.findViewById(R.id.fragment_title);
        textView.setText(fragmentTitle);
    }
}

/*
 * Shows a description full screen, either as plain text or as rendered markdown. newInstance
 * stores the text and the mode flag in the fragment arguments, and onCreate reads them back.
 * onCreateView then inflates one of two layouts according to the flag.
 */
package axis.androidtv.sdk.app.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import axis.androidtv.sdk.app.R;

import br.tiagohm.markdownview.MarkdownView;

public class ExpandedDescriptionDialog extends DialogFragment {

    public static final String ARG_EXPANDED_DESCRIPTION = "expanded_description";
    public static final String ARG_MARKDOWN_VIEW = "markdown_view";

    private String description;
    private boolean isMarkdown;

    /**
     * The arguments are the only input, so instances are meant to come from here; the bare
     * constructor leaves getArguments null in onCreate.
     */
    public static ExpandedDescriptionDialog newInstance(String description, boolean isMarkdown) {
        Bundle args = new Bundle();
        args.putString(ARG_EXPANDED_DESCRIPTION, description);
        args.putBoolean(ARG_MARKDOWN_VIEW, isMarkdown);

        ExpandedDescriptionDialog fragment = new ExpandedDescriptionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
        Bundle bundle = getArguments();

        description = bundle.getString(ARG_EXPANDED_DESCRIPTION);
        isMarkdown = bundle.getBoolean(ARG_MARKDOWN_VIEW);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;

        // Plain mode puts the text straight into a TextView; markdown mode renders it in a
        // MarkdownView with the app's editorial stylesheet.
        if (!isMarkdown) {
            view = inflater.inflate(R.layout.expanded_description, container, false);

            TextView text = view.findViewById(R.id.txt_expanded_description);
            text.setVisibility(View.VISIBLE);
            text.setText(description);
        } else {
            view = inflater.inflate(R.layout.ed2_expanded_text, container, false);

            MarkdownView markdownView = view.findViewById(R.id.txt_markdown_view);
            // A transparent background lets whatever is behind the view show through the rendered
            // page.
            markdownView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.transparent));
            markdownView.setVisibility(View.VISIBLE);
            // No colour property is passed, so EditorialMarkdown uses its default body colour.
            markdownView.addStyleSheet(new EditorialMarkdown(markdownView.getContext(), null));
            markdownView.loadMarkdown(description);
            markdownView.requestFocus();
        }

        return view;
    }
}

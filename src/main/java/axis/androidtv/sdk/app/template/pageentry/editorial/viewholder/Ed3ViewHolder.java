/*
 * Shows an editorial text row on TV as a title plus a markdown body, with body styling taken from
 * Ed2ViewModel. The constructor inflates the layout, finds the views, builds the stylesheet, then
 * registers a broadcast receiver. That receiver reacts only to broadcasts whose "action_context"
 * extra equals this row's category page path tag. Markdown is loaded once per view model:
 * bindPageEntry calls populate only while the model's loaded flag is false, and populate then sets
 * it.
 */
package axis.androidtv.sdk.app.template.pageentry.editorial.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.ui.pageentry.ColorProperty;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.editorial.viewmodel.Ed2ViewModel;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.InternalStyleSheet;

/**
 * Ed3 page entry view holder.
 */
public class Ed3ViewHolder extends BasePageEntryViewHolder implements PageEntrySetup<Ed2ViewModel> {
    /**
     * Supplies the title, markdown text, colours and alignment, and also carries the loaded flag
     * that stops the markdown being loaded again on rebind.
     */
    private final Ed2ViewModel ed2ViewModel;
    @LayoutRes
    private final int mResourceId;
    private ScrollView scrollView;
    private TextView foucsHolder;
    /**
     * Registered in the constructor and unregistered only when an "action_category_destroy"
     * broadcast for this row's page path arrives.
     */
    private ED3Receiver mReceiver;
    private MarkdownView markdownView;
    private TextView txtRowTitle;

    /**
     * Handles scroll-to-top and teardown broadcasts, filtering by page path so rows on other
     * category pages ignore them.
     */
    private class ED3Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra("action_context");
            Object keyCategoryPagePath = itemView.getTag(R.string.key_category_page_path);
            // A row with no page path tag, or a different one, ignores the broadcast. For example,
            // tag "/movies" with extra "/series" returns here.
            if (keyCategoryPagePath == null || !keyCategoryPagePath.toString().equals(stringExtra)) {
                return;
            }
            switch (intent.getAction()) {
                case "back_to_top":
                    scrollView.smoothScrollTo(0, 0);
                    // Focus moves to the holder view after scrolling, so focus stays at the top of
                    // the row.
                    foucsHolder.requestFocus();
                    break;

                case "action_category_destroy":
                    // Uses the same receiver instance that setupReceiver registered, so that
                    // registration is the one removed.
                    itemView.getContext().unregisterReceiver(mReceiver);
                    break;
            }
        }
    }

    public Ed3ViewHolder(View itemView, Ed2ViewModel ed2ViewModel, @LayoutRes int resId) {
        super(itemView);
        // Both fields are assigned before registerViewItems runs, because addView needs the layout
        // id and setupCustomProperties reads the view model.
        this.mResourceId = resId;
        this.ed2ViewModel = ed2ViewModel;
        // Setup Views:
        registerViewItems();
        // Registered after the views are found, since the receiver uses scrollView and
        // foucsHolder.
        setupReceiver();
    }

    private void setupReceiver() {
        mReceiver = new ED3Receiver();
        IntentFilter intentActionFilter = new IntentFilter();
        intentActionFilter.addAction("back_to_top");
        intentActionFilter.addAction("action_category_destroy");
        itemView.getContext().registerReceiver(mReceiver, intentActionFilter);
    }

    @Override
    public void registerViewItems() {
        // Inflates the layout before setupLayout looks up views in it.
        addView(mResourceId);
        setupLayout();
        setupCustomProperties();
    }

    private void setupLayout() {
        foucsHolder = itemView.findViewById(R.id.focus_holder);
        scrollView = itemView.findViewById(R.id.scrollview_expanded_description);
        scrollView.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
        txtRowTitle = itemView.findViewById(R.id.txt_list_title);
        markdownView = itemView.findViewById(R.id.txt_markdown_view);
        // A transparent background lets the row background show behind the rendered markdown.
        markdownView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
    }

    @Override
    public void initialise(Ed2ViewModel viewModel) {
    }

    @Override
    public void bindPageEntry(Fragment fragment) {
        super.bindPageEntry(fragment);
        if (!ed2ViewModel.isLoaded()) {
            populate();
        }
    }

    @Override
    public void populate() {
        UiUtils.setTextWithVisibility(txtRowTitle, ed2ViewModel.getRowTitle());
        // The raw text first passes through getMarkDownContent, which turns bare URLs into
        // markdown links with a scheme.
        markdownView.loadMarkdown(ed2ViewModel.getMarkDownContent(ed2ViewModel.getText()));
        ed2ViewModel.setLoaded(true);
    }

    @Override
    public void unbind() {
    }

    protected void setupCustomProperties() {
        ColorProperty textColorProperty = ed2ViewModel.getTextColorProperty(itemView.getContext(), R.color.white);
        InternalStyleSheet cssReference = ed2ViewModel.getCssReference(itemView.getContext(), textColorProperty);
        // Colour and opacity rules for body and blockquote are added only when the colour property
        // holds a colour.
        if (!StringUtils.isNull(textColorProperty.getColor())) {
            cssReference.addRule("body", "color:" + textColorProperty.getColor(), "opacity:"
                    + textColorProperty.getOpacity());
            cssReference.addRule("blockquote", "color:" + textColorProperty.getColor(), "opacity:"
                    + textColorProperty.getOpacity());
        }

        // The alignment rule is always added. List-style-position inside keeps bullets within the
        // aligned text block.
        cssReference.addRule("body", "text-align:"
                + UiUtils.getCssAlignment(ed2ViewModel.getTextHorizontalAlignment()), "list-style-position:inside");
        // Called after all rules are added and before the sheet is attached to the markdown view.
        cssReference.endMedia();
        markdownView.addStyleSheet(cssReference);
    }
}

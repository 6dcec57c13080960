/*
 * Binds an editorial row that renders markdown text under an optional title and tag line, inside a
 * box whose height is capped from those headers. The constructor finds the views and builds the
 * markdown stylesheet from the view model's color and alignment properties. populate fills the
 * content once per view model, tracked by its loaded flag. When the box gains focus, a "more"
 * control appears if the rendered text is taller than the cap. A click while that control is shown
 * opens the full text in a dialog.
 */
package axis.androidtv.sdk.app.template.pageentry.editorial.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import axis.androidtv.sdk.app.ui.ExpandedDescriptionDialog;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.InternalStyleSheet;

public class Ed2ViewHolder extends BasePageEntryViewHolder implements PageEntrySetup<Ed2ViewModel> {

    private final Ed2ViewModel ed2ViewModel;
    @LayoutRes
    private final int rowResourceId;
    private TextView txtRowTitle;
    private TextView txtRowTagLine;
    private MarkdownView markdownView;
    private RelativeLayout markDownLayout;
    private TextView moreBtn;
    /**
     * Recomputed on every focus change; true when the rendered markdown plus padding is taller
     * than the capped box.
     */
    private boolean moreEnable;
    private int taglineHeight;
    private int titleHeight;

    public Ed2ViewHolder(View itemView, Ed2ViewModel ed2ViewModel, @LayoutRes int rowResourceId) {
        super(itemView);
        this.rowResourceId = rowResourceId;
        this.ed2ViewModel = ed2ViewModel;
        registerViewItems();
    }

    @Override
    public void initialise(Ed2ViewModel vModel) {
    }


    @Override
    public void registerViewItems() {
        addView(rowResourceId);
        setupLayout();
        // The stylesheet is built once here, after the markdown view is found and before any
        // content is loaded.
        setupCustomProperties();
    }

    private void setupLayout() {
        txtRowTitle = itemView.findViewById(R.id.txt_list_title);
        txtRowTagLine = itemView.findViewById(R.id.txt_list_custom_tag_line);
        markdownView = itemView.findViewById(R.id.markdown_view);
        moreBtn = itemView.findViewById(R.id.synopsis_more);
        markDownLayout = itemView.findViewById(R.id.markdown_view_layout);
        markdownView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
    }

    @Override
    public void unbind() {
    }

    @Override
    public void bindPageEntry(Fragment toFragment) {
        super.bindPageEntry(toFragment);
        // The loaded flag lives on the view model, so rebinding the same entry does not reload the
        // markdown.
        if (!ed2ViewModel.isLoaded())
            populate();
    }

    @Override
    public void populate() {
        moreEnable = true;
        UiUtils.setTextWithVisibility(txtRowTitle, ed2ViewModel.getRowTitle());
        UiUtils.setTextWithVisibility(txtRowTagLine, ed2ViewModel.getCustomTagLine());
        markdownView.loadMarkdown(ed2ViewModel.getMarkDownContent(ed2ViewModel.getText()));

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) markDownLayout.getLayoutParams();
        // Caps the box height from the measured header heights; see getMarkdownViewHeight.
        lp.height = getMarkdownViewHeight();

        markDownLayout.setLayoutParams(lp);

        markDownLayout.setOnFocusChangeListener((v, hasFocus) -> {
            // Measured at focus time, once the markdown view has been laid out. Example: 400 px of
            // content plus 20 px padding against a 210 px cap shows the control; 150 plus 20 does
            // not.
            moreEnable = markdownView.getHeight() + (v.getResources().getDimensionPixelOffset(R.dimen.ed2_padding)) > getMarkdownViewHeight();
            moreBtn.setVisibility(hasFocus && moreEnable ? View.VISIBLE : View.GONE);
        });

        markDownLayout.setOnClickListener(v -> showMoreSynopsis());
        ed2ViewModel.setLoaded(true);
    }

    protected void setupCustomProperties() {

        ColorProperty textColorProperty = ed2ViewModel.getTextColorProperty(itemView.getContext(), R.color.white);
        InternalStyleSheet css = ed2ViewModel.getCssReference(itemView.getContext(), textColorProperty);

        // Only when a text color is set is the body rule replaced with a transparent, unpadded
        // base style, and body and blockquote colored. The opacity is scaled from percent, so 80
        // becomes 0.8.
        if (!StringUtils.isNull(textColorProperty.getColor())) {
            css.removeRule("body");
            css.addRule("body",
                    "background-color:transparent ",
                    "margin-left:-14px",
                    "font-size: " + UiUtils.getDimensionRes(itemView.getContext(), R.dimen.ed2_txt_size_body),
                    "margin-bottom:0px",
                    "padding:0px",
                    "font-family:montserrat_regular"
            );

            css.addRule("body",
                    "color:" + textColorProperty.getColor(),
                    "opacity:" + ((double) textColorProperty.getOpacity()) / 100);

            css.addRule("blockquote",
                    "color:" + textColorProperty.getColor(),
                    "opacity:" + ((double) textColorProperty.getOpacity()) / 100);
        }
        // The alignment rule is added in every case, and endMedia closes the stylesheet before it
        // is attached to the markdown view.
        css.addRule("body", "text-align:" + UiUtils.getCssAlignment(ed2ViewModel.getTextHorizontalAlignment()), "list-style-position:inside");
        css.endMedia();
        markdownView.addStyleSheet(css);
    }

    private void showMoreSynopsis() {
        // Opens the dialog only while the control is shown, meaning the box is focused and its
        // content overflows; the view's context must be an Activity.
        if (moreBtn.getVisibility() == View.VISIBLE) {
            ExpandedDescriptionDialog.newInstance(ed2ViewModel.getText(), true)
                    .show(((Activity) itemView.getContext()).getFragmentManager(), "");
        }

    }

    private int getMarkdownViewHeight() {

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int widthMeasureSpecTag = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpecTag = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        txtRowTitle.measure(widthMeasureSpec, heightMeasureSpec);
        txtRowTagLine.measure(widthMeasureSpecTag, heightMeasureSpecTag);

        titleHeight = txtRowTitle.getMeasuredHeight();
        taglineHeight = txtRowTagLine.getMeasuredHeight();

        // Both headers are measured without constraints, and the cap is three times their combined
        // height: 40 + 30 = 70 gives 210. When both measure zero, the ed2_txt_max_height dimension
        // is used instead.
        return (titleHeight + taglineHeight) == 0 ?
                itemView.getResources().getDimensionPixelOffset(R.dimen.ed2_txt_max_height) : (titleHeight + taglineHeight) * 3;
    }
}

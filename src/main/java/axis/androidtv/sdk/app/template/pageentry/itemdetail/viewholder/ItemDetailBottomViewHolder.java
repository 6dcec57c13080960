/*
 * Adds a footer to a detail page whose focusable layout restyles a "back to top" label on focus
 * and, when clicked, broadcasts an intent with the action "back_to_top". The constructor stores
 * the page and inflates the footer into the item view before calling setupLayout. That order is
 * required because setupLayout looks up views inside the footer and would get null otherwise. The
 * broadcast carries the item view's category page path tag as its context, or null when that tag
 * is unset.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import axis.android.sdk.service.model.Page;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.itemdetail.ItemDetailPageHelper;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.ui.widget.CustomRelativeLayout;

public class ItemDetailBottomViewHolder extends BasePageEntryViewHolder {

    private CustomRelativeLayout bottomLayout;

    private TextView backToTop;

    private Page page;

    public ItemDetailBottomViewHolder(View itemView, Page page) {
        super(itemView);
        this.page = page;
        // The footer is inflated without a parent and attached by hand, so itemView must be a
        // ViewGroup or the cast below fails.
        View footerView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_detail_page_footer, null, false);
        ((ViewGroup)itemView).addView(footerView);
        setupLayout();
    }

    private void setupLayout() {
        Log.d("itemdetail bottom", "page id = " + page.getId() + ", key = " + page.getKey());
        new ItemDetailPageHelper(page);
        backToTop = (TextView) itemView.findViewById(R.id.back_to_top);
        bottomLayout = (CustomRelativeLayout) itemView.findViewById(R.id.item_detail_bottom_layout);
        // Focus on the whole bottom layout swaps the label between the red focused style with
        // white text and the rounded default style with primary-colored text.
        bottomLayout.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                backToTop.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.round_corner_focused_red));
                backToTop.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            } else {
                backToTop.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.back_to_top_rounded_corner));
                backToTop.setTextColor(itemView.getContext().getResources().getColor(R.color.primary));
            }
        });

        bottomLayout.setOnClickListener((v) -> {
            scrollToTop();
        });
    }

    private void scrollToTop() {
        // Any tag object is sent as its toString value, so a receiver can use the extra to tell
        // which page asked to scroll.
        Object key = itemView.getTag(R.string.key_category_page_path);
        Intent intent = new Intent();
        intent.setAction("back_to_top");
        intent.putExtra("action_context", key == null ? null : key.toString());
        itemView.getContext().sendBroadcast(intent);
    }

    @Override
    public void unbind() {

    }
}

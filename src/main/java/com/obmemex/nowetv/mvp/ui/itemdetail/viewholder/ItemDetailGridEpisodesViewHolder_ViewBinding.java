/*
 * Connects the cover, number, title, progress bar and badge views of the grid episode holder to
 * its layout, and clears them in unbind.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomPlayProgressBar;

public class ItemDetailGridEpisodesViewHolder_ViewBinding implements Unbinder {
    private ItemDetailGridEpisodesViewHolder target;

    /**
     * Each field is found by id in source and cast to its declared type. A missing or mistyped
     * view throws here and names the field, so the layout must contain all five ids.
     */
    public ItemDetailGridEpisodesViewHolder_ViewBinding(ItemDetailGridEpisodesViewHolder target, View source) {
        this.target = target;

        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item, "field 'mIvCover'", CustomImageCardView.class);
        target.mEpisodeNumber = Utils.findRequiredViewAsType(source, R.id.tv_episode_number, "field 'mEpisodeNumber'", TextView.class);
        target.mEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_episode_title, "field 'mEpisodeTitle'", TextView.class);
        target.mPlayProgressBar = Utils.findRequiredViewAsType(source, R.id.play_progress_bar, "field 'mPlayProgressBar'", CustomPlayProgressBar.class);
        target.mBadge = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_grid_episodes_recycle_item_badge, "field 'mBadge'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemDetailGridEpisodesViewHolder target = this.target;
        // A second unbind throws, because the target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCover = null;
        target.mEpisodeNumber = null;
        target.mEpisodeTitle = null;
        target.mPlayProgressBar = null;
        target.mBadge = null;
    }
}

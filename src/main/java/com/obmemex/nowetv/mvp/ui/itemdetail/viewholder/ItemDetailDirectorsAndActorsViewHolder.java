/*
 * Shows one director or actor entry: the name, a short form of the name built by StringUtils, and
 * a localized role label. It then recolors the name and role for the detail page's theme. The two
 * role labels are read once in initViews and reused on every bind.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail.viewholder;

import android.view.View;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.DirectorAndActor;
import com.obmemex.nowetv.utils.StringUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.CustomTextView;

public class ItemDetailDirectorsAndActorsViewHolder extends BaseViewHolder<DirectorAndActor> {

    @BindView(R.id.tv_item_detail_directors_and_actors_recycle_item_short_name)
    CustomTextView mTvShortName;

    @BindView(R.id.tv_item_detail_directors_and_actors_recycle_item_name)
    CustomTextView mTvName;

    @BindView(R.id.tv_item_detail_directors_and_actors_recycle_item_role_name)
    CustomTextView mTvRoleName;

    /**
     * Role labels are cached from resources in initViews, and binding only reads them, so
     * initViews must run before any bind.
     */
    private String mDirectorName;
    private String mActorName;

    public ItemDetailDirectorsAndActorsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews() {
        mDirectorName = itemView.getResources().getString(R.string.item_detail_director_name);
        mActorName = itemView.getResources().getString(R.string.item_detail_actor_name);
    }

    @Override
    public void onBindHolder(DirectorAndActor data, int position) {
        super.onBindHolder(data, position);
        // The short-name view sends its clicks to this holder's own click handling, and this is
        // set again on each bind.
        mTvShortName.setOnClickListener(this);

        mTvShortName.setText(StringUtils.getCapsString(data.getName(), 2));
        mTvName.setText(data.getName());

        // Any type other than the two roles leaves the role text as it was, which on a reused
        // holder is the previous entry's label.
        switch (data.getType()) {
            case DIRECTOR:
                mTvRoleName.setText(mDirectorName);
                break;
            case ACTOR:
                mTvRoleName.setText(mActorName);
                break;
            default:
                break;

        }

        // The theme comes from the entry's library id. The default branch changes no color, so a
        // reused holder keeps whatever color it last set.
        ThemeUtils.Theme theme = ThemeUtils.getThemeForDetailPage(data.getLibId());
        switch (theme) {
            case VIU:
                mTvName.setTextColor(itemView.getContext().getResources().getColor(R.color.viu_theme_text_color));
                mTvRoleName.setTextColor(itemView.getContext().getResources().getColor(R.color.viu_theme_text_color));
                break;
            case HBO:
                mTvName.setTextColor(itemView.getContext().getResources().getColor(R.color.hbo_theme_text_color));
                mTvRoleName.setTextColor(itemView.getContext().getResources().getColor(R.color.hbo_theme_text_color));
                break;
            default:
                break;
        }
    }
}

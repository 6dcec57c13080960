/*
 * Shows one live channel in a rail. onBindHolder resets the card to its default layout: the
 * channel name, a logo URL chosen by language, a 4K or live badge, and themed or dimmed text
 * colours. It also adds a one-pixel themed border and shows the play icon only for subscribed
 * channels. The adapter then calls getChannelId to match a programme and passes it to
 * updateChannelSchedule. That method swaps the channel name for the programme name and a time line
 * when the data has a name or start time, and restores the default layout otherwise. The theme and
 * subscription flag kept from bind are reused in that later update.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.EpgDetailResponse;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.utils.DisplayUtils;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomTextView;

public class LandingRailsChannelItemViewHolder extends BaseDataViewHolder<ItemData> {

    @BindView(R.id.tv_landing_rails_channel_recycle_item_badge)
    CustomTextView mBadge;

    @BindView(R.id.tv_landing_rails_channel_recycle_item_channel_name)
    CustomTextView mChannelName;

    @BindView(R.id.iv_common_anim_recycle_item)
    CustomImageCardView mIvMain;

    @BindView(R.id.play_icon)
    ImageView mPlayIcon;

    @BindView(R.id.tv_landing_rails_channel_recycle_time_program_name)
    TextView mTvProgramName;

    @BindView(R.id.tv_landing_rails_channel_recycle_item_time)
    CustomTextView mTvTime;

    /**
     * Kept from bind so that updateChannelSchedule can pick the tick drawable later.
     */
    private ThemeUtils.Theme mTheme;
    /**
     * Kept from bind; updateChannelSchedule uses it to decide whether a tick is shown.
     */
    private boolean mIsSubscribed = false;

    public LandingRailsChannelItemViewHolder(View itemView, String template) {
        super(itemView, template);
    }

    @Override
    public void onBindHolder(ItemData entity, int position) {
        super.onBindHolder(entity, position);
        if (entity != null) {
            // Restores the no-programme layout, because a recycled holder may still show an
            // earlier schedule.
            mTvTime.setVisibility(View.GONE);
            mTvProgramName.setVisibility(View.GONE);
            mChannelName.setVisibility(View.VISIBLE);
            mChannelName.setText(entity.getTitle());
            mChannelName.setMaxWidth(ImageSize.CHANNEL_ITEM_IMAGE_WIDTH_PX);

            mIvMain.setImageSize(ImageSize.CHANNEL_ITEM_IMAGE_WIDTH_PX, ImageSize.CHANNEL_ITEM_IMAGE_HEIGHT_PX);
            // Fits the whole logo inside the card without cropping.
            mIvMain.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Only en_us gets the English path; every other language uses the zh_tw path. For
            // example, id 101 ends in /ch101.
            if (HttpConstants.getCurrentLanguage().equals("en_us")) {
                GlideUtils
                        .loadWithDyanmic(itemView.getContext(),
                                "https://images.media-host.example/shares/channelPreview/img/en_us/color/ch" + entity.getId(), mIvMain,
                                getTemplate());
            } else {
                GlideUtils
                        .loadWithDyanmic(itemView.getContext(),
                                "https://images.media-host.example/shares/channelPreview/img/zh_tw/color/ch" + entity.getId(), mIvMain,
                                getTemplate());
            }

            // The badge reads 4K for the ids listed in checkIs4K and live for all others.
            mBadge.setText(checkIs4K(entity.getId()) ? R.string.landing_rails_live_channel_badge_4k : R.string.live);
            mBadge.setVisibility(View.VISIBLE);
            mTheme = ThemeUtils.Theme.convertStringToEnum(entity.getTheme());

            mIsSubscribed = entity.isSubscribed();

            // Dimmed items use the theme's dim colour for all three text views.
            if (entity.isNotDimmed()) {
                mTvProgramName.setTextColor(ThemeUtils.getTextColorByTheme(mTheme));
                mTvTime.setTextColor(ThemeUtils.getTextColorByTheme(mTheme));
                mChannelName.setTextColor(ThemeUtils.getTextColorByTheme(mTheme));
            } else {
                mTvProgramName.setTextColor(ThemeUtils.getDimTextColorByTheme(mTheme));
                mTvTime.setTextColor(ThemeUtils.getDimTextColorByTheme(mTheme));
                mChannelName.setTextColor(ThemeUtils.getDimTextColorByTheme(mTheme));
            }

            // Draws a rounded one-pixel border in the theme's poster colour behind the logo.
            GradientDrawable channelLogoGradientDrawable = new GradientDrawable();
            channelLogoGradientDrawable.setCornerRadius(DisplayUtils.mRoundRadius);
            channelLogoGradientDrawable.setStroke(1, ThemeUtils.getPosterBorderColorByTheme(mTheme));
            mIvMain.getImageView().setBackground(channelLogoGradientDrawable);
            // The one-pixel padding keeps the image from covering the border stroke.
            mIvMain.getImageView().setPadding(1, 1, 1, 1);

            mPlayIcon.setVisibility(entity.isSubscribed() ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Checks against a fixed set of ids; null or any other id gives false.
     */
    private boolean checkIs4K(String id) {
        return "611".equals(id) || "612".equals(id) || "613".equals(id) || "616".equals(id) || "617".equals(id);
    }

    /**
     * Returns the id of the item from the latest bind.
     */
    public String getChannelId() {
        return mData.getId();
    }

    public void updateChannelSchedule(EpgDetailResponse.EpgDetail.Programs programs) {
        LogUtils.e("EpgDetail -> updateChannelSchedule");
        // Shows a schedule only if there is a programme name or a start time; otherwise it falls
        // back to the default layout.
        if (programs != null && (!TextUtils.isEmpty(programs.getName()) || !TextUtils.isEmpty(programs.getStartTime()))) {
            StringBuilder programTimeStringBuilder = new StringBuilder();

            if (!TextUtils.isEmpty(programs.getStartTime())) {

                // With start 20:00 and end 21:00 the text is 20:00 - 21:00; with no end it becomes
                // 20:00 - 20:00.
                programTimeStringBuilder.append(programs.getStartTime()).append(" - ");

                if (TextUtils.isEmpty(programs.getEndTime())) {
                    programTimeStringBuilder.append(programs.getStartTime());
                } else {
                    programTimeStringBuilder.append(programs.getEndTime());
                }
            }

            if (!TextUtils.isEmpty(programs.getName())) {
                // Appends the channel title rather than the programme name, giving 20:00 - 21:00 |
                // title. With a name but no start time, the text is just the separator and the
                // title.
                programTimeStringBuilder.append(" | ").append(mData.getTitle());
            }
            // Set even when the name is empty, in which case only the time line carries content.
            mTvProgramName.setText(programs.getName());
            mTvProgramName.setVisibility(View.VISIBLE);
            mTvTime.setText(programTimeStringBuilder.toString());
            mTvTime.setVisibility(View.VISIBLE);

            // Hidden because the channel title now appears in the time line.
            mChannelName.setVisibility(View.GONE);

            if (mIsSubscribed) {
                ThemeUtils.setTickDrawableByTheme(mTheme, mTvTime);
            } else {
                // Clears a tick left from an earlier subscribed bind.
                mTvTime.setCompoundDrawables(null, null, null, null);
            }
        } else {
            //no program is broadcasting now
            mTvTime.setVisibility(View.GONE);
            // Matches the layout that onBindHolder sets.
            mTvProgramName.setVisibility(View.GONE);
            mChannelName.setVisibility(View.VISIBLE);
        }
    }
}

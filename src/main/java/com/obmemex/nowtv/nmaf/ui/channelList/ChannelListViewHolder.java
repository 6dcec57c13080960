/*
 * Binds one channel row of a RecyclerView, showing the channel title, the current programme's time
 * range, a tick image for subscribed channels and a logo loaded with Glide. The logo URL is built
 * from a base chosen by language, the channel id and a size suffix, and is then given a coarse
 * time parameter. Click and focus listeners on the row switch an unsubscribed channel between its
 * normal view and a how-to-watch message. A subscribed channel goes straight to the click
 * listener.
 */
package com.obmemex.nowtv.nmaf.ui.channelList;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ui.R;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import java.util.Date;

public class ChannelListViewHolder extends RecyclerView.ViewHolder {
    public final static String ChannelENStaticImageUrl = "https://images.channel-cdn.example/shares/channelPreview/img/en_us/color/ch";
    public final static String ChannelZHStaticImageUrl = "https://images.channel-cdn.example/shares/channelPreview/img/zh_tw/color/ch";
    /**
     * Size suffix placed after the channel id; it is a mutable public static, so changing it
     * alters the URL for every later bind.
     */
    public static String CHANNEL_RESIZE_SIZE_PARAMS = "_300_216";

    private TextView mTvProgramName;
    private TextView mTvEpg;
    private ImageView mIvSubscriptionMark;
    private ImageView mIvChannelLogo;
    private TextView mTvHowToWatch;
    /**
     * Item from the latest bind; the row listeners read this field, so after recycling they see
     * the newly bound item.
     */
    private ChannelItem mChannelItem;

    public ChannelListViewHolder(View itemView) {
        super(itemView);
        mTvProgramName = itemView.findViewById(R.id.tv_program_name);
        mTvEpg = itemView.findViewById(R.id.tv_program_epg);
        mIvSubscriptionMark = itemView.findViewById(R.id.iv_subscription_mark);
        mIvChannelLogo = itemView.findViewById(R.id.iv_program_logo);
        mTvHowToWatch = itemView.findViewById(R.id.tv_how_to_watch);
    }

    public void onBindHolder(ChannelItem channelItem, ChannelListAdapter.OnChannelListItemClickListener listener) {
        mChannelItem = channelItem;
        // Restores the default layout because a recycled holder may still show the how-to-watch
        // message left by an earlier click.
        mTvHowToWatch.setVisibility(View.GONE);
        mTvEpg.setVisibility(View.VISIBLE);
        mTvProgramName.setVisibility(View.VISIBLE);
        mTvProgramName.setText(channelItem.getTitle());
        DataModels.NMAFOTTGetEpgDetailProgramsModel epg = mChannelItem.getCurrentEpg();
        if (epg != null) {
            StringBuilder epgBuilder = new StringBuilder();
            // With no start time the text stays empty; with no end time the start is repeated,
            // e.g. start 10:00 and an empty end give 10:00 - 10:00.
            if (!TextUtils.isEmpty(epg.startTime)) {
                epgBuilder.append(epg.startTime).append(" - ");
                if (!TextUtils.isEmpty(epg.endTime)) {
                    epgBuilder.append(epg.endTime);
                } else {
                    epgBuilder.append(epg.startTime);
                }
            }
            mTvEpg.setText(epgBuilder.toString());
        } else {
            mTvEpg.setText("");
        }

        // Subscribed rows get full-colour text and a tick whose image follows the selected state;
        // other rows hide the tick and use the dimmed colours.
        if (mChannelItem.isSubscribed()) {
            mIvSubscriptionMark.setVisibility(View.VISIBLE);
            mTvProgramName.setTextColor(itemView.getContext().getColor(R.color.white));
            mTvEpg.setTextColor(itemView.getContext().getColor(R.color.channel_list_epg_text_color));
            if (mChannelItem.isSelected()) {
                mIvSubscriptionMark.setImageResource(R.drawable.tick_selected);
            } else {
                mIvSubscriptionMark.setImageResource(R.drawable.tick);
            }
        } else {
            mIvSubscriptionMark.setVisibility(View.GONE);
            mTvProgramName.setTextColor(itemView.getContext().getColor(R.color.white_40));
            mTvEpg.setTextColor(itemView.getContext().getColor(R.color.channel_list_epg_text_color_40));
        }
        String url;
        // Any language code starting with zh picks the Chinese base; for channel id 101 the path
        // ends in ch101_300_216.
        if (NMAFLanguageUtils.getSharedInstance().getLanguage().startsWith("zh")) {
            url = ChannelZHStaticImageUrl + mChannelItem.getId() + CHANNEL_RESIZE_SIZE_PARAMS;
        } else {
            url = ChannelENStaticImageUrl + mChannelItem.getId() + CHANNEL_RESIZE_SIZE_PARAMS;
        }

        loadChannelLogo(itemView.getContext(), url, mIvChannelLogo);

        // Losing focus on an unsubscribed row hides the how-to-watch message again, so it does not
        // linger once focus moves on.
        itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && !mChannelItem.isSubscribed()) {
                mTvHowToWatch.setVisibility(View.GONE);
                mTvEpg.setVisibility(View.VISIBLE);
                mTvProgramName.setVisibility(View.VISIBLE);
            }
        });

        itemView.setOnClickListener(v -> {
            // On an unsubscribed row the first click only reveals the how-to-watch message, and a
            // second click while it shows reaches the listener; subscribed rows reach the listener
            // on every click.
            if (!mChannelItem.isSubscribed() && mTvHowToWatch.getVisibility() != View.VISIBLE) {
                mTvHowToWatch.setVisibility(View.VISIBLE);
                mTvEpg.setVisibility(View.GONE);
                mTvProgramName.setVisibility(View.GONE);
            } else if (listener != null) {
                listener.onClick(channelItem);
            }
        });
    }


    /**
     * The request is sized to the view's width and height as read at this moment, so a view not
     * yet laid out reports 0; the placeholder shows until the bitmap arrives and cross-fades in.
     */
    private static void loadChannelLogo(Context context, String imageUrl, ImageView imgView) {
        int imgViewWidth = imgView.getWidth();
        int imgViewHeight = imgView.getHeight();

        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        Glide.with(context)
                .asBitmap()
                .load(addTimeStampToUrl(imageUrl))
                .override(imgViewWidth, imgViewHeight)
                .placeholder(context.getDrawable(R.drawable.common_glide_fallback_image))
                .transition(BitmapTransitionOptions.withCrossFade(factory))
                .into(imgView);
    }

    // Appends a coarse timestamp so cached logos are refreshed from time to time
    private static String addTimeStampToUrl(String url) {
        StringBuilder strBuffer = new StringBuilder(url);
        // Dividing milliseconds by 1,000,000 changes the value about every 16.7 minutes, e.g.
        // 5,432,100,000 ms becomes 5432, so the URL and Glide's URL-based cache key stay the same
        // within that window.
        long currentTimeStamp = new Date().getTime() / 1000000;
        strBuffer.append("?t=").append(currentTimeStamp);
        return strBuffer.toString();
    }
}

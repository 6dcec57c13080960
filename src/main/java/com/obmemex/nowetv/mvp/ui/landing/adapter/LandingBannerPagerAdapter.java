/*
 * Pages through banner items on a ViewPager, repeating the list so that swiping seems endless. The
 * pager asks getCount for the page total and then calls instantiateItem for each page. Each page
 * index is folded back onto the item list with a modulo, and an image card is inflated for it. The
 * card's image is loaded, and a click on it goes to IntentUtils with the folded index.
 * getDefaultPos gives a middle page to start from, and getActualPosition reports the item index of
 * the last page that was built.
 */
package com.obmemex.nowetv.mvp.ui.landing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;

import java.util.List;

public class LandingBannerPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<ItemData> mDatas;
    private int mDataSize;
    private int mDataSizeTimes = 100;
    private String mTemplate;
    private int mCurrentPosition = 0;

    public LandingBannerPagerAdapter(Context context, List<ItemData> itemDataList, String template) {
        mContext = context;
        mDatas = itemDataList;
        mDataSize = itemDataList.size();
        mTemplate = template;
    }

    @Override
    public int getCount() {
        // A single item gets one page so that it cannot scroll. Otherwise the list repeats
        // mDataSizeTimes times: 5 items give 500 pages, and an empty list gives 0.
        return mDataSize == 1 ? mDataSize : mDataSize * mDataSizeTimes;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds the page index onto the item list; for example, page 7 with 5 items gives item 2.
        if (position >= mDataSize) {
            mCurrentPosition = position % mDataSize;
        } else {
            mCurrentPosition = position;
        }
        if (mDatas.get(mCurrentPosition) == null) {
            return null;
        }
        CustomImageCardView imageView = (CustomImageCardView) LayoutInflater.from(mContext)
                .inflate(R.layout.landing_banner_pager_adapter_item_layout, container,
                        false);

        // Copied into a final local because mCurrentPosition is overwritten each time a later page
        // is built, and the click must use this page's item.
        final int itemPosition = mCurrentPosition;
        imageView.setOnClickListener(v -> IntentUtils.handleItemClick(mContext, mDatas.get(itemPosition), itemPosition));
        String imageUrl = mDatas.get(mCurrentPosition).getImage();

        if (!TextUtils.isEmpty(imageUrl)) {
            GlideUtils.loadWithDyanmic(mContext, imageUrl, imageView, mTemplate);
        }

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public int getDefaultPos() {
        // With 5 items this is 500 / 2 = 250, and 250 % 5 = 0, so the pager starts mid-range on
        // the first item and can be swiped both ways.
        return (mDataSize * mDataSizeTimes) / 2;
    }

    /**
     * Reflects whichever page instantiateItem built most recently, not necessarily the page on
     * screen.
     */
    public int getActualPosition() {
        return mCurrentPosition;
    }
}

/*
 * Shows a banner rail as a paging view with left and right arrows. The holder registers itself as
 * the pager's focus callback in initViews and as the root's focus listener on each bind. Focus
 * changes arrive in apply, which switches the root background and slides the arrows in or out.
 * Each bind either builds a new pager adapter or refreshes the current one.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.ui.landing.adapter.LandingBannerPagerAdapter;
import com.obmemex.nowetv.utils.AnimUtils;
import com.obmemex.nowetv.utils.callback.CallBack1;
import com.obmemex.nowetv.widget.CustomViewPager;

/**
 * Banner Landing Rails ViewHolder
 */
public class LandingRailsHeroBannerItemViewHolder
        extends BaseDataViewHolder<ContentWisePageResponse.Data>
        implements CallBack1<Boolean> {

    /**
     * Length handed to AnimUtils for each arrow slide.
     */
    private static final int ARROW_ANIM_DURATION = 300;

    @BindView(R.id.cl_landing_banner_root)
    ConstraintLayout mClRoot;
    @BindView(R.id.vp_landing_banner)
    CustomViewPager MVpMain;
    @BindView(R.id.iv_landing_banner_arrow_left)
    ImageView mIvArrowLeft;
    @BindView(R.id.iv_landing_banner_arrow_right)
    ImageView mIvArrowRight;

    /**
     * False when the adapter reports exactly one page, in which case apply leaves the arrows
     * alone.
     */
    private boolean mNeedToShowArrow = true;
    private final Drawable mBackgroundDrawable;
    /**
     * Slide distance for both arrows, taken from the left arrow's left margin.
     */
    private float mArrowMargin;
    private LandingBannerPagerAdapter mAdapter;
    private ContentWisePageResponse.Data mBoundData;
    private ObjectAnimator mLeftArrowAnim;
    private ObjectAnimator mRightArrowAnim;

    public LandingRailsHeroBannerItemViewHolder(View itemView, String template) {
        super(itemView, template);

        mBackgroundDrawable = ResourcesCompat.getDrawable(itemView.getResources(),
                R.drawable.landing_banner_shape_focused_background, null);
        // mIvArrowLeft is already read here, so the views must be bound by the time the super
        // constructor returns.
        mArrowMargin = ((ConstraintLayout.LayoutParams) mIvArrowLeft.getLayoutParams()).leftMargin;
    }

    @Override
    protected void initViews() {
        MVpMain.setOnViewPagerFocusedChange(this);
    }

    @Override
    public void onBindHolder(ContentWisePageResponse.Data data, int position) {
        super.onBindHolder(data, position);
        mClRoot.setOnFocusChangeListener(this);
        // The adapter is created on the first bind and whenever the holder is bound to other data;
        // binds with the same data only notify it.
        if (mAdapter == null || mBoundData != data) {
            mBoundData = data;
            mAdapter = new LandingBannerPagerAdapter(itemView.getContext(),
                    data.getDataList(), getTemplate() + "List");
            // arrows are only shown when there is more than one page
            mNeedToShowArrow = mAdapter.getCount() != 1;
            MVpMain.setAdapter(mAdapter);
            MVpMain.setCurrentItem(mAdapter.getDefaultPos());
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void apply(Boolean hasFocus) {
        if (hasFocus) {
            mClRoot.setBackground(mBackgroundDrawable);
            if (mNeedToShowArrow) {
                // A running slide is reversed from where it is, so a quick focus toggle turns the
                // arrows back smoothly instead of restarting them from the far end.
                if (mLeftArrowAnim != null && mLeftArrowAnim.isRunning()) {
                    mLeftArrowAnim.reverse();
                } else {
                    // On focus the arrows move toward their resting place: with a margin of 40 the
                    // left one travels from -40 to 0 and the right one from 40 to 0.
                    mLeftArrowAnim = AnimUtils.translationXWithFadeAnim(mIvArrowLeft, -mArrowMargin, 0,
                            ARROW_ANIM_DURATION, true);
                    mLeftArrowAnim.start();
                }
                if (mRightArrowAnim != null && mRightArrowAnim.isRunning()) {
                    mRightArrowAnim.reverse();
                } else {
                    mRightArrowAnim = AnimUtils.translationXWithFadeAnim(mIvArrowRight, mArrowMargin, 0,
                            ARROW_ANIM_DURATION, true);
                    mRightArrowAnim.start();
                }
            }
        } else {
            mClRoot.setBackground(null);
            // Padding is reset only on losing focus; gaining focus does not set it.
            mClRoot.setPadding(0, 0, 0, 0);
            if (mNeedToShowArrow) {
                if (mLeftArrowAnim != null && mLeftArrowAnim.isRunning()) {
                    mLeftArrowAnim.reverse();
                } else {
                    // On blur the same paths run backward, from 0 out to -margin and +margin.
                    mLeftArrowAnim = AnimUtils.translationXWithFadeAnim(mIvArrowLeft, 0, -mArrowMargin,
                            ARROW_ANIM_DURATION, false);
                    mLeftArrowAnim.start();
                }
                if (mRightArrowAnim != null && mRightArrowAnim.isRunning()) {
                    mRightArrowAnim.reverse();
                } else {
                    mRightArrowAnim = AnimUtils.translationXWithFadeAnim(mIvArrowRight, 0, mArrowMargin,
                            ARROW_ANIM_DURATION, false);
                    mRightArrowAnim.start();
                }
            }
        }
    }
}

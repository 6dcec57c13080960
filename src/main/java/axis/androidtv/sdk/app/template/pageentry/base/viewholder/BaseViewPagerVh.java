/*
 * Replaces the inflated row with a view pager built in code. addView ignores the layout id,
 * creates a CustomTViewPager, lets the subclass configure it in defineLayout, gives it a generated
 * id and adds it to the root view group. getCurrentItem and setCurrentItem forward to that pager,
 * so they need addView to have run first.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import axis.androidtv.sdk.app.template.pageentry.base.adapter.BaseHeroCarouselAdapter;
import axis.androidtv.sdk.app.ui.widget.CustomTViewPager;

public abstract class BaseViewPagerVh extends BasePageEntryViewHolder {

    public BaseHeroCarouselAdapter baseHeroCarouselAdapter;

    protected CustomTViewPager viewPager;

    public BaseViewPagerVh(View itemView) {
        super(itemView);
    }

    protected abstract void defineLayout(Context context);

    @Override
    public void addView(@LayoutRes int layoutId) {
        viewPager = new CustomTViewPager(this.itemView.getContext());
        defineLayout(this.itemView.getContext());
        viewPager.setId(View.generateViewId());
        ((ViewGroup) itemView).addView(viewPager);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int itemPosition) {
        viewPager.setCurrentItem(itemPosition);
    }

}

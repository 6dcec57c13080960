/*
 * Pages a hero carousel's items through fragments, which subclasses create, on top of a
 * FragmentStatePagerAdapter. getCount reports the real item count, or, when a subclass turns on
 * isInfiniteScroll, that count repeated many times, so the pager can start mid-range at
 * getDefaultPosition and scroll both ways. saveState keeps the base bundle but drops its
 * per-fragment states.
 */
package axis.androidtv.sdk.app.template.pageentry.base.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.service.model.ItemList;

public abstract class BaseHeroCarouselAdapter extends FragmentStatePagerAdapter {
    public static final String TAG = "BaseHeroCarouselAdapter";
    protected final ListItemConfigHelper listItemConfigHelper;
    protected final ItemList itemList;
    private static final int DEFAULT_COEFFICIENT = 21;

    public BaseHeroCarouselAdapter(FragmentManager fm, ItemList itemList, @NonNull ListItemConfigHelper listItemConfigHelper) {
        super(fm);
        this.itemList = itemList;
        this.listItemConfigHelper = listItemConfigHelper;
    }

    @Override
    public int getCount() {
        return isInfiniteScroll() ? getCalculatePageCount() : getCountOfVisual();
    }

    /**
     * Repeats the list DEFAULT_COEFFICIENT times only when there are at least two items: 5 items
     * give 5 * 21 = 105 pages, while 1 or 0 items stay at 1 or 0, so a lone item does not loop.
     */
    protected int getCalculatePageCount() {
        long calculatePageCount = getCountOfVisual();
        if (calculatePageCount > 1) {
            calculatePageCount = getCountOfVisual() * DEFAULT_COEFFICIENT;
            if (calculatePageCount > Integer.MAX_VALUE) {
                calculatePageCount = Integer.MAX_VALUE;
            }
        }
        return (int) calculatePageCount;
    }

    public int getCountOfVisual() {
        return itemList != null && itemList.getItems() != null ? itemList.getItems().size() : 0;
    }

    /**
     * Lands in the middle of the repeated range at a whole multiple of the item count: with 5
     * items, 21 / 2 is 10 by integer division, giving position 50, the start of the eleventh
     * repeat.
     */
    public int getDefaultPosition() {
        return getCoefficient() / 2 * getCountOfVisual();
    }

    @Override
    public Parcelable saveState() {
        // With the states array nulled, restoreState finds no saved fragment states, so restored
        // pages rebuild from their arguments.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }

    protected int getCoefficient() {
        return DEFAULT_COEFFICIENT;
    }

    public boolean isInfiniteScroll() {
        return false;
    }

}

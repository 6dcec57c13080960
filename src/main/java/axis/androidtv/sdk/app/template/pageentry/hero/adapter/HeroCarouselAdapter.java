/*
 * Feeds a hero carousel's view pager with one fragment per page position; HeroCarouselFactory
 * builds each fragment from the entry template. Positions wrap around the list with a modulo, so
 * several positions can map to the same item. The two constructors differ only in whether a layout
 * flag or a full-screen switch is passed on; the other value stays at its default.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BaseHeroCarouselAdapter;
import axis.androidtv.sdk.app.template.pageentry.hero.fragment.HeroCarouselFactory;

/**
 * Pages of a hero carousel (H1, H2, H5): one carousel fragment per item of the list, repeated so
 * the carousel can move either way when there is more than one item.
 */
public class HeroCarouselAdapter extends BaseHeroCarouselAdapter {

    /**
     * Created with the adapter and used for every page this adapter builds.
     */
    private final HeroCarouselFactory heroCarouselFactory = new HeroCarouselFactory();
    private final PageEntryTemplate template;
    private final int layoutFlag;
    private final boolean isFullScreen;

    /**
     * For H5 rows: layoutFlag is the H5Fragment layout flag (image with data, image,
     * metadata).
     */
    public HeroCarouselAdapter(FragmentManager fm, ItemList itemList, @NonNull ListItemConfigHelper listItemConfigHelper,
                               PageEntryTemplate template, int layoutFlag) {
        super(fm, itemList, listItemConfigHelper);
        this.template = template;
        this.layoutFlag = layoutFlag;
        // Carousels built with a layout flag are never full screen.
        this.isFullScreen = false;
    }

    public HeroCarouselAdapter(FragmentManager fm, ItemList itemList, @NonNull ListItemConfigHelper listItemConfigHelper,
                               PageEntryTemplate template, boolean isFullScreen) {
        super(fm, itemList, listItemConfigHelper);
        this.template = template;
        // Full-screen carousels pass a layout flag of zero to the fragment factory.
        this.layoutFlag = 0;
        this.isFullScreen = isFullScreen;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is reduced modulo getCountOfVisual(), which must be above zero. With 3
        // visual items, positions 0, 3 and 6 all show item 0, and position 7 shows item 1.
        return heroCarouselFactory.getFragment(template,
                itemList.getItems().get(position % getCountOfVisual()),
                listItemConfigHelper, layoutFlag, isFullScreen);
    }

    @Override
    public boolean isInfiniteScroll() {
        // A single item gets no infinite scroll, since wrapping would only repeat the same page.
        return getCountOfVisual() > 1;
    }
}

/*
 * Picks the list view holder and item layout for a template type string. Each static method turns
 * the string into an enum with FragmentDataTemplates.convertStringToEnum, switches on it, inflates
 * the matching layout against the given parent and wraps it in the holder class for that case.
 * Unmatched templates fall back to an EmptyViewHolder, except in the menu method, where isSubLevel
 * chooses between the plain and sub-menu holders. The methods keep no state; the parent ViewGroup
 * only supplies the Context and the layout params for inflation.
 */
package com.obmemex.nowetv.mvp.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.mvp.ui.category.viewholder.CategoryCatListViewHolder;
import com.obmemex.nowetv.mvp.ui.category.viewholder.CategoryCatViewHolder;
import com.obmemex.nowetv.mvp.ui.category.viewholder.CategoryProductListViewHolder;
import com.obmemex.nowetv.mvp.ui.common.viewholder.CommonViewHolder;
import com.obmemex.nowetv.mvp.ui.empty.viewholder.EmptyViewHolder;
import com.obmemex.nowetv.mvp.ui.itemdetail.viewholder.ItemDetailDirectorsAndActorsViewHolder;
import com.obmemex.nowetv.mvp.ui.itemdetail.viewholder.ItemDetailGridEpisodesViewHolder;
import com.obmemex.nowetv.mvp.ui.itemdetail.viewholder.ItemDetailTrailersViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsAdHocBannerViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsBottomButtonViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsChannelItemViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsChannelViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsHeroBannerItemViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsLoadMoreViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsPlainTextViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsPortraitItemViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsViewAllItemViewHolder;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.LandingRailsViewHolder;
import com.obmemex.nowetv.mvp.ui.menu.viewholder.BaseMenuViewHolder;
import com.obmemex.nowetv.mvp.ui.menu.viewholder.ChangeLanguageMenuViewHolder;
import com.obmemex.nowetv.mvp.ui.menu.viewholder.MenuSubMenuViewHolder;
import com.obmemex.nowetv.mvp.ui.menu.viewholder.MenuViewHolder;
import com.obmemex.nowetv.mvp.ui.search.viewholder.SearchResultRailViewHolder;
import com.obmemex.nowetv.mvp.ui.search.viewholder.SearchResultViewHolder;
import com.obmemex.nowetv.mvp.ui.serchbyactor.viewholder.SearchByActorViewHolder;

/**
 * Holds only static factory methods; the public constructor is never needed to call them.
 */
public class ViewHolderFactory {


    public ViewHolderFactory() {
    }


    /**
     * Covers landing rails, rail items, item-detail sections, category lists and the search result
     * rail. Many templates share one holder and layout, so the template string passed on is what
     * tells them apart later: PORTRAIT and MY_LIST both build a LandingRailsViewHolder on
     * landing_rails_recycle_item, differing only in that string.
     */
    public static BaseViewHolder getContentWiseRailsViewHolder(ViewGroup viewGroup, String templates) {
        // Inflating with the parent's Context lets the new views pick up that Context's theme.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (FragmentDataTemplates.convertStringToEnum(templates)) {
            case CHANNEL:
                // Passing false with the parent sizes the root view by the parent's layout params
                // but leaves attaching it to the list, which adds holder views itself.
                return new LandingRailsChannelViewHolder(inflater.inflate(R.layout.landing_rails_recycle_item, viewGroup, false), templates);
            case PORTRAIT:
            case MY_LIST:
            case MY_RENTED:
            case KEEP_WATCHING:
            case AD_HOC_BANNER:
            case LANDSCAPE:
            case LINK:
            case BUTTON:
            case PLAIN_TEXT:
                // Every whole-row template except CHANNEL, HBN and SEARCH_RESULT shares this one
                // rail holder.
                return new LandingRailsViewHolder(inflater.inflate(R.layout.landing_rails_recycle_item, viewGroup, false), templates);
            case HBN:
                return new LandingRailsHeroBannerItemViewHolder(inflater.inflate(R.layout.landing_banner_recycle_item, viewGroup, false), templates);
            case CHANNEL_LIST:
                return new LandingRailsChannelItemViewHolder(inflater.inflate(R.layout.landing_rails_channel_recycle_item, viewGroup, false), templates);
            case PORTRAIT_LIST:
            case LANDSCAPE_LIST:
            case LINK_LIST_ITEM:
            case MY_LIST_LIST:
            case KEEP_WATCHING_LIST:
            case MY_RENTED_LIST:
                // Landscape and the other list items reuse the portrait item layout, so any change
                // to that layout affects all six cases.
                return new LandingRailsPortraitItemViewHolder(inflater.inflate(R.layout.landing_rails_portrait_recycle_item, viewGroup, false), templates);
            case AD_HOC_BANNER_LIST_ITEM:
                return new LandingRailsAdHocBannerViewHolder(inflater.inflate(R.layout.landing_rails_ad_hoc_banner_recycle_item, viewGroup, false), templates);
            case LANDING_LOAD_MORE:
                return new LandingRailsLoadMoreViewHolder(inflater.inflate(R.layout.landing_rails_load_more_recycle_item, viewGroup, false), templates);
            case BUTTON_LIST_ITEM:
                return new LandingRailsBottomButtonViewHolder(inflater.inflate(R.layout.landing_rails_bottom_button_recycle_item, viewGroup, false), templates);
            case PLAIN_TEXT_LIST:
                // This holder and the three item-detail holders below get no template string, so
                // they cannot branch on it.
                return new LandingRailsPlainTextViewHolder(inflater.inflate(R.layout.landing_rails_plain_text_recycle_item, viewGroup, false));
            case TRAILERS:
                // The trailers section reuses the category product list layout but binds it with
                // its own holder.
                return new ItemDetailTrailersViewHolder(inflater.inflate(R.layout.category_product_list_recycle_item, viewGroup, false));
            case DIRECTOR_AND_ACTOR:
                return new ItemDetailDirectorsAndActorsViewHolder(inflater.inflate(R.layout.item_detail_directors_and_actors_recycle_item, viewGroup, false));
            case GRID_EPISODES:
                return new ItemDetailGridEpisodesViewHolder(inflater.inflate(R.layout.item_detail_grid_episodes_recycle_item, viewGroup, false));
            case CATEGORY_PRODUCT_LIST:
            case MY_LIST_VIEW_ALL:
            case KEEP_WATCHING_VIEW_ALL:
            case MY_RENTED_VIEW_ALL:
                // The view-all variants of my list, keep watching and my rented are shown as
                // category product lists.
                return new CategoryProductListViewHolder(inflater.inflate(R.layout.category_product_list_recycle_item, viewGroup, false), templates);
            case CATEGORY_CAT:
                return new CategoryCatViewHolder(inflater.inflate(R.layout.category_cat_recycle_item, viewGroup, false), templates);
            case CATEGORY_CAT_LIST:
                // Category list items reuse the landing portrait item layout.
                return new CategoryCatListViewHolder(inflater.inflate(R.layout.landing_rails_portrait_recycle_item, viewGroup, false), templates);
            case RETURN_TO_TOP:
                return new CommonViewHolder(inflater.inflate(R.layout.common_return_to_top_layout, viewGroup, false));
            case SEARCH_RESULT:
                // The search result rail reuses the landing rail layout with a search-specific
                // holder.
                return new SearchResultRailViewHolder(inflater.inflate(R.layout.landing_rails_recycle_item, viewGroup, false), templates);
            default:
                // Any template not matched above gets an empty placeholder row.
                return new EmptyViewHolder(inflater.inflate(R.layout.empty_recycle_item, viewGroup, false), templates);
        }
    }


    /**
     * Only the movie and series actor templates build a real holder; isLoadMore reaches just that
     * holder and is dropped by the empty fallback.
     */
    public static BaseViewHolder getSearchByActorViewHolder(ViewGroup viewGroup, String templates, boolean isLoadMore) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (FragmentDataTemplates.convertStringToEnum(templates)) {
            case SEARCH_BY_ACTOR_MOVIE:
            case SEARCH_BY_ACTOR_SERIES:
                return new SearchByActorViewHolder(inflater.inflate(R.layout.landing_rails_portrait_recycle_item, viewGroup, false), templates, isLoadMore);
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.empty_recycle_item, viewGroup, false), templates);
        }
    }


    /**
     * Movie, series and soccer results share one holder, told apart by the template string;
     * isLoadMore is ignored on the empty fallback.
     */
    public static BaseViewHolder getSearchResultViewHolder(ViewGroup viewGroup, String templates, boolean isLoadMore) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (FragmentDataTemplates.convertStringToEnum(templates)) {
            case SEARCH_RESULT_MOVIE:
            case SEARCH_RESULT_SERIES:
            case SEARCH_RESULT_SOCCER:
                return new SearchResultViewHolder(inflater.inflate(R.layout.landing_rails_portrait_recycle_item, viewGroup, false), templates, isLoadMore);
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.empty_recycle_item, viewGroup, false), templates);
        }
    }


    /**
     * Only VIEW_ALL is handled, and its holder receives the label text instead of the template
     * string.
     */
    public static BaseViewHolder getSpecficViewHolder(ViewGroup viewGroup, String templates, String label) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (FragmentDataTemplates.convertStringToEnum(templates)) {
            case VIEW_ALL:
                return new LandingRailsViewAllItemViewHolder(inflater.inflate(R.layout.common_view_all_recycle_item, viewGroup, false), label);
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.empty_recycle_item, viewGroup, false), templates);
        }
    }

    /**
     * The type is checked before isSubLevel, so MENU_FOOTER always gives the language row and
     * MENU_SUB_MENU_LEVEL3 always a sub-menu row. For example, a level-3 type with isSubLevel
     * false still yields a MenuSubMenuViewHolder; an unlisted type with isSubLevel true also
     * yields one, and with false yields a MenuViewHolder.
     */
    public static BaseMenuViewHolder getMenuViewHolder(ViewGroup viewGroup, boolean isSubLevel, String type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (FragmentDataTemplates.convertStringToEnum(type)) {
            case MENU_FOOTER:
                return new ChangeLanguageMenuViewHolder(inflater.inflate(R.layout.menu_footer_change_language_recycle_item, viewGroup, false));
            case MENU_SUB_MENU_LEVEL3:
                return new MenuSubMenuViewHolder(inflater.inflate(R.layout.menu_sub_menu_recycle_item, viewGroup, false));
            default:
                // For every other type, the nesting level alone decides between the sub-menu and
                // top-level layouts.
                if (isSubLevel) {
                    return new MenuSubMenuViewHolder(inflater.inflate(R.layout.menu_sub_menu_recycle_item, viewGroup, false));
                } else {
                    return new MenuViewHolder(inflater.inflate(R.layout.menu_recycle_item, viewGroup, false));
                }
        }
    }


}

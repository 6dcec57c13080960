/*
 * Builds view holders for item-detail page entries. Each of its three public methods asks
 * ItemDetailVmFactory for an ItemDetailViewModel made from the page and entry, then chooses a
 * holder and layout. Nothing here reads the entry's template, so the caller must pick the right
 * method. Only getDetailHeroVh branches, and it does so on the page key rather than on the entry.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewholder;

import android.view.View;

import axis.android.sdk.client.content.itementry.ItemDetailType;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.ItemDetailVmFactory;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.D10ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.D9ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.DhHeroViewHolder;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.D9ViewModel;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.DhViewModel;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;
import axis.androidtv.sdk.app.template.pageentry.sports.viewholder.MatchDhViewHolder;
import axis.androidtv.sdk.app.template.pageentry.sports.viewmodel.MatchDhViewModel;

public class ItemDetailVhFactory {
    private final ItemDetailVmFactory vmFactory;

    public ItemDetailVhFactory(ItemDetailVmFactory viewModelFactory){
        vmFactory = viewModelFactory;
    }

    /**
     * A page whose key parses to ItemDetailType.programDetail gets the match-style hero; every
     * other key gets DhHeroViewHolder with the 16:9 hero layout.
     */
    public BasePageEntryViewHolder getDetailHeroVh(View view, Page page, PageEntry pageEntry) {
        ItemDetailViewModel itemDetailViewModel = vmFactory.getDetailEntryVm(page, pageEntry);
        // The page must be non-null here because its key is read directly.
        if (ItemDetailType.fromString(page.getKey()) == ItemDetailType.programDetail) {
            return new MatchDhViewHolder(view, new MatchDhViewModel(itemDetailViewModel),
                    R.layout.match_dh_layout);
        } else {
            return new DhHeroViewHolder(view, new DhViewModel(itemDetailViewModel), R.layout.dh_16_9_hero_layout);
        }
    }
    /**
     * D10ViewHolder takes the base ItemDetailViewModel as is, whereas getD9EntryVh and
     * getDetailHeroVh wrap it first.
     */
    public BasePageEntryViewHolder getD10EntryVh(View view, Page page, PageEntry pageEntry) {
        ItemDetailViewModel itemDetailViewModel = vmFactory.getDetailEntryVm(page,pageEntry);
        return new D10ViewHolder(view,itemDetailViewModel,R.layout.d10_row_layout);
    }

    /**
     * Same model lookup as getD10EntryVh, but wrapped in D9ViewModel and paired with the D9 row
     * layout.
     */
    public BasePageEntryViewHolder getD9EntryVh(View view, Page page, PageEntry pageEntry) {
        ItemDetailViewModel itemDetailViewModel = vmFactory.getDetailEntryVm(page,pageEntry);
        return new D9ViewHolder(view,new D9ViewModel(itemDetailViewModel),R.layout.d9_row_layout);
    }
}

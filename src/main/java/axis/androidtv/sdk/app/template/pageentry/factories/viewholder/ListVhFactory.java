/*
 * Builds view holders for list-style rows and several detail-page rails, all backed by
 * ListEntryVmFactory. createListEntryVh is the general path: it requests a ListEntryViewModel for
 * the caller's RowType, then picks a holder by template. For D5 to D7 rails it also copies page
 * theme colours into the model's item config helper and marks the model as a more-like-this rail.
 * The other create methods each serve one template, choosing their own RowType or building
 * ItemDetailViewModel directly from the factory's content actions. Templates not listed fall back
 * to a plain ListEntryViewHolder instead of throwing.
 */
package axis.androidtv.sdk.app.template.pageentry.factories.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.itementry.ItemDetailType;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.itemdetail.ItemDetailPageHelper;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.RowType;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.continuous.viewholder.CsViewHolder;
import axis.androidtv.sdk.app.template.pageentry.continuous.viewmodel.CsViewModel;
import axis.androidtv.sdk.app.template.pageentry.epg.viewholder.LinearChannelListViewHolder;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.ListEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.hero.viewholder.H7ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.D8ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.CreditsViewModel;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;
import axis.androidtv.sdk.app.template.pageentry.sports.viewholder.LiveEventListViewHolder;
import axis.androidtv.sdk.app.template.pageentry.sports.viewholder.SportListWithSubtitleViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.Tx1ViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

import java.util.List;

public class ListVhFactory {
    private final ListEntryVmFactory vmFactory;

    public ListVhFactory(@NonNull ListEntryVmFactory viewModelFactory){
        vmFactory = viewModelFactory;
    }

    public BasePageEntryViewHolder createListEntryVh(
            @NonNull View view, Page page, PageEntry pageEntry, RowType listTemplateType) {
        // The model is built with the caller-supplied row type before the template is known, so
        // the template cases below can only adjust it, not pick its row type.
        ListEntryViewModel listEntryViewModel =
                vmFactory.getListEntryVm(view.getContext(), page, pageEntry, listTemplateType);


        PageEntryTemplate template = PageEntryTemplate.fromString(pageEntry.getTemplate());
        // Unlike the other holder factories, the default branch here does not throw, so any
        // template not named below gets a standard list holder.
        switch (template) {
            // SPS3, SPS1, SPS2, SPS5 and EPG all use the generic list_entry_view_holder layout and
            // differ only in holder class.
            case SPS3:
                return new LiveEventListViewHolder(view, listEntryViewModel,
                        R.layout.list_entry_view_holder);
            case SPS1:
            case SPS2:
            case SPS5:
                return new SportListWithSubtitleViewHolder(view, listEntryViewModel,
                        R.layout.list_entry_view_holder);
            case EPG:
                return new LinearChannelListViewHolder(view, listEntryViewModel,
                        R.layout.list_entry_view_holder);
            // D5, D6 and D7 rails take their colours from the page, by one of two methods chosen
            // by the page key, and use the d_row_entry_view_holder layout.
            case D5:
            case D6:
            case D7:
                // Episode, season and show pages read text, link and hover colours from
                // ItemDetailPageHelper's theme colours under the keys theme_color_text,
                // theme_color_link and theme_color_hover.
                if (ItemDetailType.episodeDetail.toString().equals(page.getKey()) ||
                        ItemDetailType.seasonDetail.toString().equals(page.getKey()) ||
                        ItemDetailType.showDetail.toString().equals(page.getKey())) {
                    ItemDetailPageHelper itemDetailPageHelper = new ItemDetailPageHelper(page);
                    listEntryViewModel.getListItemConfigHelper().setTextColor(
                            itemDetailPageHelper.getThemeColors().get("theme_color_text"));
                    listEntryViewModel.getListItemConfigHelper().setLinkColor(
                            itemDetailPageHelper.getThemeColors().get("theme_color_link"));
                    listEntryViewModel.getListItemConfigHelper().setHoverColor(
                            itemDetailPageHelper.getThemeColors().get("theme_color_hover"));
                } else if(ItemDetailType.movieDetail.toString().equals(page.getKey())
                        || ItemDetailType.programDetail.toString().equals(page.getKey())){
                    // Movie and program pages read colours from the page item's themes, so
                    // page.getItem() must be non-null here. Text uses the primary TEXT colour,
                    // while link and hover come from custom theme colours named "Link" and
                    // "Hover".
                    List<ThemeColor> themeColors = ThemeUtils.getCustomThemeColors(page.getItem().getThemes());
                    listEntryViewModel.getListItemConfigHelper()
                            .setTextColor(ThemeUtils.getPrimaryColor(page.getItem().getThemes(), Theme.TypeEnum.TEXT));
                    listEntryViewModel.getListItemConfigHelper()
                            .setLinkColor(ThemeUtils.getThemeColor(themeColors,"Link"));
                    listEntryViewModel.getListItemConfigHelper()
                            .setHoverColor(ThemeUtils.getThemeColor(themeColors,"Hover"));
                }
                // This runs for every D5 to D7 rail, including pages whose key matched neither
                // group and so left the helper's colours unchanged.
                listEntryViewModel.setMoreLikeThisRail(true);
                return new ListEntryViewHolder(view, listEntryViewModel,
                        R.layout.d_row_entry_view_holder);
            default:
                return new ListEntryViewHolder(view, listEntryViewModel,
                        R.layout.list_entry_view_holder);
        }
    }

    /**
     * D8 credits rail: builds an ItemDetailViewModel directly, then a CreditsViewModel on top of
     * it, and both get the factory's content actions. D8ViewHolder receives two layouts, the row
     * layout and d8_list_item.
     */
    public BasePageEntryViewHolder createD8EntryVh(
            @NonNull View view, Page page, PageEntry pageEntry) {

        ItemDetailViewModel itemDetailViewModel =
                new ItemDetailViewModel(page, pageEntry, vmFactory.getContentActions());
        CreditsViewModel creditsViewModel =
                new CreditsViewModel(page, pageEntry, vmFactory.getContentActions(), itemDetailViewModel);


        return new D8ViewHolder(view, creditsViewModel, R.layout.list_entry_view_holder,
                R.layout.d8_list_item);
    }

    /**
     * D4 trailers rail: the item detail model is used only to prepare the entry and supply
     * colours, and the holder is built from a separate STANDARD list model.
     */
    public BasePageEntryViewHolder createD4EntryVh(
            @NonNull View view, Page page, PageEntry pageEntry) {
        ItemDetailViewModel itemDetailViewModel =
                new ItemDetailViewModel(page, pageEntry, vmFactory.getContentActions());
        // Called before getListEntryVm receives the same pageEntry, so any change it makes to the
        // entry is in place when the list model is built.
        itemDetailViewModel.updatePageEntryWithTrailers();

        ListEntryViewModel trailersListEntryViewModel =
                vmFactory.getListEntryVm(view.getContext(), page, pageEntry, RowType.STANDARD);
        // Colours come from the item detail model here, not from the page-key lookup that
        // createListEntryVh uses for D5 to D7.
        trailersListEntryViewModel.getListItemConfigHelper().setTextColor(itemDetailViewModel.getTextColor());
        trailersListEntryViewModel.getListItemConfigHelper().setLinkColor(itemDetailViewModel.getLinkColor());
        trailersListEntryViewModel.getListItemConfigHelper().setHoverColor(itemDetailViewModel.getHoverColor());

        return new ListEntryViewHolder(view, trailersListEntryViewModel, R.layout.d_row_entry_view_holder);
    }

    /**
     * H7 rail: no layout id is passed to this holder, and page actions from the factory's content
     * actions are set after construction, before the holder is returned.
     */
    public BasePageEntryViewHolder createH7EntryVh(
            @NonNull View view, Page page, PageEntry pageEntry) {
        ListEntryViewModel listEntryViewModel =
                vmFactory.getListEntryVm(view.getContext(), page, pageEntry, RowType.STANDARD);

        H7ViewHolder h7ViewHolder =  new H7ViewHolder(view, listEntryViewModel);
        h7ViewHolder.setPageActions(vmFactory.getContentActions().getPageActions());
        return h7ViewHolder;
    }

    /**
     * Tx1 is the only builder here that requests the list model with RowType.CUSTOM.
     */
    public BasePageEntryViewHolder createTx1EntryVh(@NonNull View view, Page page, PageEntry pageEntry) {
        ListEntryViewModel listEntryViewModel =
                vmFactory.getListEntryVm(view.getContext(), page, pageEntry, RowType.CUSTOM);
        return new Tx1ViewHolder(view, listEntryViewModel, R.layout.list_entry_view_holder);
    }

    /**
     * CS rows use a dedicated factory method that returns a CsViewModel instead of a
     * ListEntryViewModel, and they take no RowType.
     */
    public BasePageEntryViewHolder createCsEntryVh(@NonNull View view, Page page, PageEntry pageEntry) {
        CsViewModel csViewModel =
                vmFactory.getCsListEntryVm(view.getContext(), page, pageEntry);
        return new CsViewHolder(view, csViewModel, R.layout.cs_entry_view_holder);
    }

}

/*
 * The constructor builds each view-model factory over the shared ContentActions and wraps it in
 * its view-holder factory. One ListEntryVmFactory serves the list, hero and branded holders.
 * createViewHolder turns the entry's template string into a PageEntryTemplate and switches on it.
 * Most cases pass the view, page and entry to one of these factories. Some build a holder
 * directly, giving it its own view model, the page alone or nothing beyond the view.
 */
package axis.androidtv.sdk.app.template.pageentry;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.SignOutViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.BasePageEntryFactory;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.factories.viewholder.AccountEntryVhFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewholder.BrandedVhFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewholder.HeroCarousalVhFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewholder.ImageEntryVhFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewholder.ItemDetailVhFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewholder.ListVhFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewholder.PeopleVhFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewholder.TextEntryVhFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewholder.UserEntryVhFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.AccountEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.ImageEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.ItemDetailVmFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.ListEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.PeopleEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.TextEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.factories.viewmodel.UserEntryVmFactory;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.D2ViewPagerVh;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.EpisodesViewPagerVh;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.ItemDetailBottomViewHolder;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;
import axis.androidtv.sdk.app.template.pageentry.listdetail.viewholder.LhViewHolder;
import axis.androidtv.sdk.app.template.pageentry.listdetail.viewmodel.ListHeaderViewModel;
import axis.androidtv.sdk.app.template.pageentry.viewholder.CustomJumpToViewHolder;

/**
 * Picks, from a page entry's template, the factory that builds its view holder and view model:
 * hero carousels, image and text entries, branded rows, list rows (standard, double, continuous,
 * links, sports, EPG), people, user and account rows, and the item detail entries.
 * A template the app does not show gives null (the adapter then shows an empty row).
 */
public class PageEntryFactory implements BasePageEntryFactory {

    private final ListVhFactory listVhFactory;
    private final HeroCarousalVhFactory heroCarousalVhFactory;
    private final BrandedVhFactory brandedVhFactory;
    private final ImageEntryVhFactory imageEntryVhFactory;
    private final TextEntryVhFactory textEntryVhFactory;
    private final PeopleVhFactory peopleVhFactory;
    private final UserEntryVhFactory userEntryVhFactory;
    private final AccountEntryVhFactory accountEntryVhFactory;
    private final ItemDetailVhFactory itemDetailVhFactory;
    private final ItemDetailVmFactory itemDetailVmFactory;
    /**
     * Kept for the D1, D2 and D3 view models, which createViewHolder builds directly.
     */
    private final ContentActions contentActions;

    public PageEntryFactory(Fragment fragment, ContentActions contentActions) {
        this.contentActions = contentActions;
        // One instance is shared, so list, hero and branded rows all build their view models the
        // same way.
        ListEntryVmFactory listEntryVmFactory = new ListEntryVmFactory(contentActions);
        listVhFactory = new ListVhFactory(listEntryVmFactory);
        heroCarousalVhFactory = new HeroCarousalVhFactory(listEntryVmFactory);
        brandedVhFactory = new BrandedVhFactory(listEntryVmFactory);
        imageEntryVhFactory = new ImageEntryVhFactory(new ImageEntryVmFactory(contentActions));
        // The text view-model factory is the only one made without ContentActions.
        textEntryVhFactory = new TextEntryVhFactory(new TextEntryVmFactory());
        peopleVhFactory = new PeopleVhFactory(new PeopleEntryVmFactory(contentActions));
        userEntryVhFactory = new UserEntryVhFactory(new UserEntryVmFactory(contentActions));
        accountEntryVhFactory = new AccountEntryVhFactory(new AccountEntryVmFactory(contentActions));
        itemDetailVmFactory = new ItemDetailVmFactory(contentActions);
        itemDetailVhFactory = new ItemDetailVhFactory(itemDetailVmFactory);
    }

    @Override
    public BasePageEntryViewHolder createViewHolder(View view, PageEntry pageEntry, Page page) {
        // The switch only knows enum constants; any constant not named in a case falls to default
        // and returns null.
        switch (PageEntryTemplate.fromString(pageEntry.getTemplate())) {
            case H1:
            case H2:
            case H5:
                // All three hero templates share the carousel holder.
                return heroCarousalVhFactory.createHeroListVh(view, page, pageEntry);
            case H7:
                return listVhFactory.createH7EntryVh(view, page, pageEntry);
            case H9:
            case ED1:
                // H9 and ED1 both use the single-image entry holder.
                return imageEntryVhFactory.createImageEntryVh(view, page, pageEntry);
            case H10:
            case H11:
                return textEntryVhFactory.createTextEntryVh(view, page, pageEntry);
            case ED2:
            case ED3:
                // Same factory as H10 and H11, but its page-header editorial holder.
                return textEntryVhFactory.getPageHeaderEditorial(view, page, pageEntry);
            case PB1:
            case PB3:
            case PB4:
            case TB1:
            case TB4:
            case SB1:
            case SB4:
            case T5:
                // These branded templates get the dedicated branded holder; PB2 is routed
                // elsewhere.
                return brandedVhFactory.createBrandedVh(view, page, pageEntry);
            case PB2:
            case SPS1:
            case SPS2:
            case SPS3:
            case SPS5:
            case EPG:
                // These templates use the generic list holder with the BRANDED row type, not the
                // branded factory that PB1, PB3 and PB4 use.
                return listVhFactory.createListEntryVh(view, page, pageEntry, RowType.BRANDED);
            case T3:
            case T4:
            case B3:
            case S3:
                // Two-row list layout via the DOUBLE row type.
                return listVhFactory.createListEntryVh(view, page, pageEntry, RowType.DOUBLE);
            case TX1:
                // TX1 has a holder of its own inside the list factory.
                return listVhFactory.createTx1EntryVh(view, page, pageEntry);
            case CS1:
            case CS2:
            case CS3:
            case CS4:
            case CS5:
                // All five continuous-list templates share one holder.
                return listVhFactory.createCsEntryVh(view, page, pageEntry);
            case D4:
                return listVhFactory.createD4EntryVh(view, page, pageEntry);
            case D8:
                return listVhFactory.createD8EntryVh(view, page, pageEntry);
            case SEARCH_PEOPLE:
                // People search uses the people factory, unlike the other search templates that
                // fall to STANDARD below.
                return peopleVhFactory.createPeopleEntryVh(view, page, pageEntry);
            case U1:
            case U2:
            case U3:
            case U4:
                return userEntryVhFactory.createUserEntryVh(view, page, pageEntry);
            case AH1:
            case AH2:
                // Account headers come from the user-entry factory, not the account factory.
                return userEntryVhFactory.createAccountHeaderVh(view, page, pageEntry);
            case A1:
            case A4:
            case A5:
                return accountEntryVhFactory.createAccountEntryVh(view, page, pageEntry);
            case SIGN_OUT:
                // The sign-out row is built from the view alone, with no view model.
                return new SignOutViewHolder(view);
            case DH1:
            case DH2:
                // Both detail hero templates go through the item-detail view-holder factory.
                return itemDetailVhFactory.getDetailHeroVh(view, page, pageEntry);
            // the seasons and episodes rows build their detail view model as D4 and D8 do (the
            // view model factory takes the detail hero templates only)
            case D1:
            case D3:
                // Each call builds a new ItemDetailViewModel, so two such rows on one page never
                // share a model.
                return new EpisodesViewPagerVh(view, new ItemDetailViewModel(page, pageEntry, contentActions));
            case D2:
                // D2 has its own pager holder but the same kind of view model as D1 and D3.
                return new D2ViewPagerVh(view, new ItemDetailViewModel(page, pageEntry, contentActions));
            case D9:
                return itemDetailVhFactory.getD9EntryVh(view, page, pageEntry);
            case D10:
                return itemDetailVhFactory.getD10EntryVh(view, page, pageEntry);
            case DETAIL_PAGE_BOTTOM:
                // The bottom detail row is bound to the page only, not to the entry.
                return new ItemDetailBottomViewHolder(view, page);
            case LH1:
            case LH2:
            case LH3:
                // All three list-header templates share this one layout, passed in explicitly.
                return new LhViewHolder(view, new ListHeaderViewModel(page, pageEntry), R.layout.lh_row_axis_app);
            case CUSTOM_JUMP_TO:
                // Bound to the page only, like the detail bottom row.
                return new CustomJumpToViewHolder(view, page);
            case S1:
            case S2:
            case T1:
            case T2:
            case TL1:
            case B1:
            case B2:
            case P1:
            case P2:
            case D5:
            case D6:
            case D7:
            case SEARCH_MOVIES:
            case SEARCH_TV:
            case SEARCH_PROGRAM:
                // Plain list rows: this many templates, including the movie, TV and program
                // searches, share the STANDARD row type.
                return listVhFactory.createListEntryVh(view, page, pageEntry, RowType.STANDARD);
            default:
                // Every constant not listed above, including any later added to PageEntryTemplate,
                // ends here.
                return null;
        }
    }
}

/*
 * Base for detail pages. Before a load it shows the page progress bar; on population it builds an
 * ItemDetailPageHelper, hides the progress bar, fills the hero image and binds a page entry
 * adapter to the subclass's list. Subclasses supply the list, the progress bar, and the hero setup
 * and availability checks. Page requests get expand options chosen by the route's page key.
 */
package axis.androidtv.sdk.app.template.page.itemdetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.page.PageParams;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.Page;
import axis.androidtv.sdk.app.template.page.PageFragment;
import axis.androidtv.sdk.app.template.pageentry.PageEntryFactory;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BasePageEntryAdapter;

public abstract class PageDetailBaseFragment extends PageFragment {

    protected ItemDetail item;

    /**
     * Rebuilt on every population, so hero images and colors come from the latest page.
     */
    protected ItemDetailPageHelper itemDetailPageHelper;
    private BasePageEntryAdapter pageEntryAdapter;

    @Override
    protected void onPrePopulate() {
        super.onPrePopulate();
        getPageProgressBar().setVisibility(View.VISIBLE);
        isAddBottomFragment = true;
    }

    @Override
    protected void onPopulate(Page page) {
        super.onPopulate(page);
        itemDetailPageHelper = new ItemDetailPageHelper(page);
        getPageProgressBar().setVisibility(View.GONE);
        item = page.getItem();

        // The adapter is built from the first populated page; later populations reuse it instead
        // of building a new one.
        if (pageEntryAdapter == null) {
            PageEntryFactory pageEntryFactory = new PageEntryFactory(this, contentActions);
            pageEntryAdapter = new BasePageEntryAdapter(page, this, pageEntryFactory);
        }

        // Runs after the helper is built, because subclasses read hero images and colors from it.
        populateHeroImage();
        getListView().setAdapter(pageEntryAdapter);
    }

    @Override
    protected PageParams getPageParams() {
        // A route is required, because its page summary key chooses the extra item-detail
        // parameters.
        if (pageRoute == null) {
            throw new IllegalStateException("PageRoute can not be null");
        }

        return ItemDetailPageHelper.getItemDetailPageParams(super.getPageParams(),
                pageRoute.getPageSummary().getKey());
    }

    protected abstract RecyclerView getListView();

    @Override
    protected boolean isDynamicPage() {
        return true;
    }

    protected abstract boolean isHeroComponentAvailable();

    protected abstract void setupHeroImage();

    protected abstract void populateHeroImage();
}

/*
 * Shows list items as a full-width paging hero carousel with optional auto-scroll and focus
 * arrows. The constructor inflates the row layout, finds the arrows and pager, and sizes the pager
 * to the screen width. The first bind creates the adapter and moves to its default page. Later
 * binds keep that adapter and only re-attach the focus listeners, until unbind drops it so the
 * next bind builds a new one. Arrows show on child focus only for H1 lists with more than one item
 * and hide when focus leaves.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.ui.widget.CustomHViewPager;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseViewPagerVh;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.hero.adapter.HeroCarouselAdapter;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

public class HeroCarouselViewHolder extends BaseViewPagerVh implements PageEntrySetup<ListEntryViewModel> {

    protected CustomHViewPager hViewPager;
    private @LayoutRes int rowResourceId;
    private ListEntryViewModel listEntryViewModel;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private boolean isAutoScroll = true;

    public HeroCarouselViewHolder(View itemView, ListEntryViewModel listEntryViewModel, @LayoutRes int rowResourceId) {
        super(itemView);
        this.listEntryViewModel = listEntryViewModel;
        this.rowResourceId = rowResourceId;
        registerViewItems();
    }

    @Override
    public void registerViewItems() {
        addView(rowResourceId);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void addView(@LayoutRes int layout) {
        View view = LayoutInflater.from(itemView.getContext()).inflate(layout, null, false);
        ((ViewGroup) itemView).addView(view);
        defineLayout(itemView.getContext());
    }

    @Override
    public void bindPageEntry(Fragment pageFragment) {
        super.bindPageEntry(pageFragment);
        populate();
    }

    @Override
    public void populate() {
        // The adapter survives rebinding, so the pager keeps its page. unbind sets it to null.
        if (baseHeroCarouselAdapter == null) {
            baseHeroCarouselAdapter = new HeroCarouselAdapter(pageFragment.getFragmentManager(),
                    listEntryViewModel.getItemList(),
                    listEntryViewModel.getListItemConfigHelper(),
                    PageEntryTemplate.fromString(listEntryViewModel.getTemplate()), isFullScreen());

            hViewPager.setAdapter(baseHeroCarouselAdapter);
            hViewPager.setCurrentItem(baseHeroCarouselAdapter.getDefaultPosition());
        }
        hViewPager.setOnChildFocusedListener(OnChildFocusedListener);
        hViewPager.setOnChildLoseFocusedListener(OnChildLoseFocusedListener);
    }

    @Override
    public void initialise(ListEntryViewModel data) {

    }

    /**
     * Subclasses can override this to build the adapter for a carousel that is not full screen.
     */
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void defineLayout(Context context) {
        // With one item or none, the pager is disabled.
        isAutoScroll = listEntryViewModel.getItemList().getItems().size() > 1;
        leftArrow = itemView.findViewById(R.id.left_arrow);
        rightArrow = itemView.findViewById(R.id.right_arrow);
        hViewPager = itemView.findViewById(R.id.hero_rv_list);
        // Gives the pager a fresh runtime id, so pagers inflated from the same layout in several
        // rows do not share one id.
        hViewPager.setId(View.generateViewId());
        hViewPager.setEnabled(isAutoScroll);
        setupLayoutParams();
        setupCustomProperties();
    }

    protected void setupLayoutParams() {
        // The pager is screen-wide, with a height from the item image type's aspect ratio. It is
        // centred horizontally and has no gap between pages.
        int imageWidth = UiUtils.getScreenWidth(itemView.getContext());
        int imageHeight = UiUtils.getAspectHeight(listEntryViewModel.getListItemImageType(), imageWidth);
        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        viewPagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hViewPager.setLayoutParams(viewPagerParams);
        hViewPager.setPageMargin(0);
    }

    protected void setupCustomProperties() {
        // A time of zero or less is passed on as 0.
        int autoScrollTime = listEntryViewModel.getAutoScrollTime();
        if (autoScrollTime > 0) {
            hViewPager.startAutoScroll(autoScrollTime);
        } else {
            hViewPager.startAutoScroll(0);
        }
    }

    @Override
    public void unbind() {
        baseHeroCarouselAdapter = null;
        hViewPager.setAdapter(null);
    }

    @Override
    public int getCurrentItem() {
        return hViewPager.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int position) {
        hViewPager.setCurrentItem(position);
    }

    private Action OnChildFocusedListener = () -> {
        // Arrows appear only for H1 lists with more than one actual item.
        if (PageEntryTemplate.fromString(listEntryViewModel.getTemplate()) == PageEntryTemplate.H1 && listEntryViewModel.getActualListSize() > 1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    };

    private Action OnChildLoseFocusedListener = () -> {
        // Hides whichever arrows the layout provides.
        if (leftArrow != null) {
            leftArrow.setVisibility(View.GONE);
        }

        if (rightArrow != null) {
            rightArrow.setVisibility(View.GONE);
        }
    };
}

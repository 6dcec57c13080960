/*
 * Builds a hero row from two paired ViewPagers, one for images and one for metadata, above a
 * horizontal grid of thumbnails. Focusing a thumbnail scrolls the grid to keep the item on screen,
 * records the focus in FocusUtils, pauses auto-scroll and moves both pagers to that item. While
 * the image pager scrolls, the metadata pager follows it. For rows with more than one item, the
 * holder observes FocusUtils to resume auto-scroll once focus leaves the grid. It also listens for
 * broadcasts that slide the metadata up or down and that release the observer and the receiver.
 * bindItemAdapter creates each adapter once and keeps it for later binds.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.ui.widget.CustomHViewPager;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.hero.adapter.HeroCarouselAdapter;
import axis.androidtv.sdk.app.template.pageentry.hero.fragment.H5Fragment;
import axis.androidtv.sdk.app.template.pageentry.hero.viewmodel.H5ViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.adapter.ListEntryItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;
import axis.androidtv.sdk.app.utils.AnimationUtils;
import axis.androidtv.sdk.app.utils.FocusUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Observable;
import java.util.Observer;

public class H5ViewHolder extends BaseListEntryViewHolder implements Observer, PageEntrySetup<ListEntryViewModel> {

    /**
     * Number of grid items the layout manager prefetches on its first layout.
     */
    private static final int INITIAL_PREFETCH_COUNT = 6;
    private ImageView downArrow;
    private View gradientView;

    private HeroCarouselAdapter metaDataAdapter;
    private CustomHViewPager hViewPager;
    private H5BroadcastReceiver receiver;
    protected H5ViewModel h5ViewModel;
    private HeroCarouselAdapter heroCarouselAdapter;
    private CustomHViewPager metaDataViewPager;
    private LinearLayout metaDataLayout;

    /**
     * Given to the thumbnail config helper in bindItemAdapter and called with the focused item's
     * adapter position.
     */
    private Action1<Integer> onItemFocusListener = new Action1<Integer>() {
        @Override
        public void call(Integer focusItemPosition) {
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // so this callback relies on the focused item having a holder.
            RecyclerView.ViewHolder viewHolder = listEntryView.findViewHolderForAdapterPosition(focusItemPosition);
            int[] positions = new int[2];
            viewHolder.itemView.getLocationOnScreen(positions);
            int screenWidth = UiUtils.getScreenWidth(itemView.getContext());
            // Traced example: screen 1920, item at x 1800 and width 300 gives a right edge of
            // 2100, which is at least 1920, so the grid scrolls by 1650. An item at x -100 with
            // width 300 scrolls by -1720, which puts its right edge at the screen's right edge.
            if (positions[0] + viewHolder.itemView.getWidth() >= screenWidth) {
                listEntryView.smoothScrollBy(positions[0] - 150, 0);
            } else if (positions[0] <= 0) {
                listEntryView.smoothScrollBy(-screenWidth + viewHolder.itemView.getWidth() + positions[0], 0);
            }

            // The grid id recorded here is what update compares against to decide whether
            // auto-scroll may resume.
            FocusUtils.getInstance().setCurrentFocusItem(listEntryView.getId(), focusItemPosition);

            // Pausing stops auto-advance from moving the carousels away from the focused
            // thumbnail.
            hViewPager.pauseAutoScroll();
            hViewPager.setCurrentItem(focusItemPosition);

            metaDataViewPager.pauseAutoScroll();
            metaDataViewPager.setCurrentItem(focusItemPosition);
        }
    };

    public H5ViewHolder(View itemView, H5ViewModel h5ViewModel, @LayoutRes int rowResourceId) {
        super(itemView, rowResourceId);
        this.h5ViewModel = h5ViewModel;
        // The thumbnail config helper must exist before bindItemAdapter configures it.
        h5ViewModel.setupThumbnailConfigHelper(itemView.getContext());

        // Hook for subclasses: returning false skips building the views in the constructor; the
        // default is true.
        if (isPreRegister()) {
            registerViewItems();
        }

        // Single-item rows neither observe focus nor register the receiver, so they get no
        // metadata animation and have nothing to release.
        if (h5ViewModel.getItemSize() > 1) {
            FocusUtils.getInstance().addObserver(this);
            registerReceiver();
        }
    }

    private void registerReceiver() {
        receiver = new H5BroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("show navigation bar");
        filter.addAction("hide navigation bar");
        filter.addAction("on_fragment_destroy");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(itemView.getContext(), receiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initialise(ListEntryViewModel model) {
        // no-op
    }

    protected boolean isPreRegister() {
        return true;
    }

    @Override
    public void registerViewItems() {
        addView(rowResourceId);
        setupLayout();
        setupCustomProperties();
    }

    @Override
    protected void setupListView() {
        setupViewItems();
        setupCustomProperties();
    }

    @Override
    protected void setupRowLayout() {
        // Every view used by setupViewItems and bindItemAdapter is looked up here, so this must
        // run before either of them.
        listEntryView = itemView.findViewById(R.id.h5_thumbnail_rv);
        hViewPager = itemView.findViewById(R.id.hero_rv_list);
        metaDataViewPager = itemView.findViewById(R.id.meta_data_view_pager);
        downArrow = itemView.findViewById(R.id.down_arrow);
        metaDataLayout = itemView.findViewById(R.id.h5_metadata_layout);
        gradientView = itemView.findViewById(R.id.h5_gradient_view);
    }

    @Override
    public void bindPageEntry(Fragment view) {
        super.bindPageEntry(view);
        prePopulate();
    }

    protected void prePopulate() {
        if (validateRowEntry()) {
            populate();
        }
    }

    private void setupViewItems() {
        // Sets the list's size to the number of items it holds.
        h5ViewModel.getListEntryViewModel().getItemList().setSize(h5ViewModel.getListEntryViewModel().getItemList().getItems().size());
        h5ViewModel.getListItemConfigHelper().setImageType(h5ViewModel.getImageType());

        // A single item hides the grid, the metadata pager, the arrow and the gradient. The hero
        // pager then shows the image together with its data, using the flag chosen in
        // bindItemAdapter.
        if (h5ViewModel.getItemSize() == 1) {
            listEntryView.setVisibility(View.GONE);
            metaDataViewPager.setVisibility(View.GONE);
            downArrow.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
        }

        // Generated ids keep several H5 rows on one page distinct, and the grid's id is also the
        // key under which FocusUtils stores focus.
        hViewPager.setId(View.generateViewId());
        hViewPager.setFocusable(false);
        hViewPager.setLayoutParams(h5ViewModel.getLayoutParam(itemView.getContext()));
        hViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During every scroll step, the metadata pager jumps to the same page without
                // animation, so the two pagers stay in step.
                metaDataViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageSelected(int position) {
                // no-op
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // no-op
            }
        });
        metaDataViewPager.setId(View.generateViewId());
        metaDataViewPager.setFocusable(false);

        listEntryView.setHasFixedSize(true);
        listEntryView.setId(View.generateViewId());
        listEntryView.setNestedScrollingEnabled(false);
        listEntryView.setItemAnimator(null);

        // The number of grid rows comes from the list entry view model, and the grid scrolls
        // horizontally.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), h5ViewModel.getListEntryViewModel().getGridItems(), GridLayoutManager.HORIZONTAL, false);
        gridLayoutManager.setInitialPrefetchItemCount(INITIAL_PREFETCH_COUNT);

        listEntryView.setLayoutManager(gridLayoutManager);
        listEntryView.setFocusable(true);

        // Pass focus on to the last focused item of the list
        listEntryView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // If the last focused position has no laid-out holder, focus stays on the
                // RecyclerView itself.
                int lastFocusPositionOfRV = FocusUtils.getInstance().getLastFocusPositionOfRV(listEntryView.getId());
                RecyclerView.ViewHolder viewHolder = listEntryView.findViewHolderForAdapterPosition(lastFocusPositionOfRV);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                }
            }
        });

    }

    protected void setupCustomProperties() {
        PageEntryProperties properties = h5ViewModel.getListEntryViewModel().getPageEntryProperties();
        if (properties != null) {

            Double autoCycleTimer = properties.getAutoCycleTimer();
            // Only a positive timer starts auto-scroll, and seconds become milliseconds after
            // truncation: 5.0 gives 5000 and 2.5 gives 2000. Only the hero pager auto-scrolls; the
            // metadata pager follows it through onPageScrolled.
            if (autoCycleTimer != null && autoCycleTimer > 0) {
                hViewPager.startAutoScroll(autoCycleTimer.intValue() * 1000);
            }
        }
    }

    @Override
    protected boolean validateRowEntry() {
        return h5ViewModel.getListEntryViewModel().isRowEntryValid();
    }

    @Override
    public void update(Observable obj, Object arg) {
        // Resumes only when focus now sits under another parent and the pager is paused, so moving
        // between thumbnails in this grid keeps it paused.
        if (listEntryView.getId() != FocusUtils.getInstance().getCurrentFocusItemParent() && hViewPager.isAutoScrollPaused()) {
            hViewPager.resumeAutoScroll();
        }
    }

    @Override
    public void populate() {
        bindItemAdapter();
    }

    protected void bindItemAdapter() {
        // Each adapter is guarded by a null check, so it is created once per holder and repeat
        // binds reuse it.
        if (listEntryView.getAdapter() == null) {

            h5ViewModel.getThumbnailConfigHelper().setImageLoader(new ImageLoader(pageFragment));
            h5ViewModel.getThumbnailConfigHelper().setOnFocusListener(onItemFocusListener);
            // Thumbnails get otherwise empty row properties with assetTitlePosition set to NONE.
            PageEntryProperties pageEntryProperties = new PageEntryProperties(new LinkedTreeMap<>());
            pageEntryProperties.updateCustomProperty(PageEntryProperties.PropertyValue.NONE, "assetTitlePosition");
            h5ViewModel.getThumbnailConfigHelper().setRowProperties(pageEntryProperties);

            listEntryItemAdapter = new ListEntryItemAdapter(pageFragment, h5ViewModel.getListEntryViewModel().getItemList(),
                    h5ViewModel.getThumbnailConfigHelper());

            listEntryItemAdapter.setHasStableIds(true);
            listEntryView.setAdapter(listEntryItemAdapter);
        }

        if (heroCarouselAdapter == null) {
            // The flag depends on the item count: one item shows the image with its data, while
            // more items show the image only and leave metadata to the separate pager.
            heroCarouselAdapter = new HeroCarouselAdapter(pageFragment.getFragmentManager(),
                    h5ViewModel.getListEntryViewModel().getItemList(),
                    h5ViewModel.getListItemConfigHelper(),
                    PageEntryTemplate.fromString(h5ViewModel.getListEntryViewModel().getTemplate()), h5ViewModel.getItemSize() == 1 ? H5Fragment.Flag_ShowImageWithData : H5Fragment.Flag_ShowImage);

            hViewPager.setAdapter(heroCarouselAdapter);
            // Both pagers start at their adapter's default position, which keeps them aligned from
            // the first frame.
            hViewPager.setCurrentItem(heroCarouselAdapter.getDefaultPosition());
        }

        // The metadata pager gets an adapter only for rows with more than one item; for a single
        // item its view is hidden.
        if (metaDataAdapter == null && h5ViewModel.getItemSize() > 1) {
            metaDataAdapter = new HeroCarouselAdapter(pageFragment.getFragmentManager(),
                    h5ViewModel.getListEntryViewModel().getItemList(),
                    h5ViewModel.getListItemConfigHelper(),
                    PageEntryTemplate.fromString(h5ViewModel.getListEntryViewModel().getTemplate()), H5Fragment.Flag_ShowMetadata);

            metaDataViewPager.setAdapter(metaDataAdapter);
            metaDataViewPager.setCurrentItem(metaDataAdapter.getDefaultPosition());
        }
    }

    @Override
    public void unbind() {
        //no-op
    }

    /**
     * unbind does nothing, so the destroy broadcast is the only place where this holder stops
     * observing FocusUtils and unregisters this receiver.
     */
    private class H5BroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("show navigation bar")) {
                AnimationUtils.moveUp(metaDataLayout);
            } else if (action.equals("hide navigation bar")) {
                AnimationUtils.moveDown(metaDataLayout);
            } else if (action.equals("on_fragment_destroy")) {
                FocusUtils.getInstance().deleteObserver(H5ViewHolder.this);
                // Unregisters through the same item view context that was used to register.
                itemView.getContext().unregisterReceiver(receiver);
            }
        }
    }
}

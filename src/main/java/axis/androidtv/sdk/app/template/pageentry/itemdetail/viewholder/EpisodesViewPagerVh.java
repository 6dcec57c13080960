/*
 * Displays a series' episodes on an item-detail page as a pager of seasons that cannot be swiped.
 * A season is chosen through a row of season tabs or through a single season-selector button. When
 * defineLayout runs, it inflates the row layout and sets up the tab row, the selector and the
 * pager. bindPageEntry then attaches the control-down scroll action, builds one tab per season
 * from the view model, and populate gives the pager a SeasonsPagerAdapter on first bind only.
 * Focusing a tab calls setCurrentItem, which changes the pager page, stores the position on the
 * selector's tag and recolours every tab using the view model's hover or text colour.
 * isSeasonSelector returns false here, so the tab row is used unless an override returns true.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import axis.android.sdk.client.util.objects.functional.Action;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BaseSeasonItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseSeasonViewPagerVh;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter.SeasonsPagerAdapter;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;
import axis.androidtv.sdk.app.ui.widget.CategoryRecyclerView;
import axis.androidtv.sdk.app.ui.widget.CustomLinerLayout;

import static axis.android.sdk.client.util.UiUtils.getDimensionRes;
import static axis.android.sdk.client.util.UiUtils.setTextThemeColor;
import static axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate.fromString;

public class EpisodesViewPagerVh extends BaseSeasonViewPagerVh implements PageEntrySetup<ItemDetailViewModel> {

    private static String TAG = "EpisodesViewPagerVh";
    protected CustomLinerLayout seasonTabLayout;
    protected RelativeLayout mainLayout;
    protected HorizontalScrollView seasonScrollView;
    protected CustomLinerLayout seasonSelectorLayout;
    protected TextView seasonSelectorTxt;
    private ImageView arrowDown;

    /**
     * Negative offset for scrollToPositionWithOffset, placing the row's top 200 pixels above the
     * list's top edge.
     */
    private final int SCROLL_BY_OFFSET = -200;

    /**
     * Reads this row's list position, stored as a tag on itemView, then scrolls the detail list in
     * the hosting Activity to it; for a tag of "3", position 3 is scrolled to offset -200.
     * itemView's context must be an Activity, and the list's layout manager must be a
     * LinearLayoutManager for the cast to hold.
     */
    private Action onControlDown = () -> {
        String key = itemView.getTag(R.string.key_list_item_for_category_recyclerview).toString();
        View recyclerView = ((Activity) (itemView.getContext())).findViewById(R.id.rv_detail_list);
        // The instanceof test also rejects null, so when the list is not on screen the action does
        // nothing.
        if (recyclerView != null && recyclerView instanceof CategoryRecyclerView) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) (((CategoryRecyclerView) recyclerView).getLayoutManager());
            mLayoutManager.scrollToPositionWithOffset(Integer.valueOf(key), SCROLL_BY_OFFSET);
        }

    };
    protected ItemDetailViewModel itemDetailViewModel;
    private int hoverColor = Color.WHITE;
    private int linkColor = Color.WHITE;
    /**
     * Each tab's plain tag is its index, set in getSeasonItemLayout. Gaining focus shows the
     * underline and switches the pager to that season; losing focus hides the underline and
     * restores the normal text colour, falling back to favorite_off_color when the model gives
     * none.
     */
    private View.OnFocusChangeListener seasonTabOnFocusChangeListener = (view, b) -> {
        int tabPosition = Integer.valueOf(view.getTag().toString());
        if (b) {
            //hover Season TAB
            view.findViewById(R.id.season_tab_item_line).setVisibility(View.VISIBLE);
            setCurrentItem(tabPosition);
            // The first tab also resets the horizontal scroll to the start, so the row's left edge
            // is in view when focus returns there.
            if (tabPosition == 0) {
                seasonScrollView.scrollTo(0, 0);
            }

        } else {
            //lose hover Season TAB
            view.findViewById(R.id.season_tab_item_line).setVisibility(View.GONE);
            // Works by index into seasonTabLayout, which matches the focused view because
            // setupSeasonLayout adds tabs in the same order as their index tags.
            View seasonTab = seasonTabLayout.getChildAt(tabPosition);
            TextView seasonTabTxt = seasonTab.findViewById(R.id.season_tab_item_txt);
            if (itemDetailViewModel.getTextColor() != null) {
                setTextThemeColor(seasonTabTxt, itemDetailViewModel.getTextColor());
            } else {
                seasonTabTxt.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_off_color));
            }
        }
    };

    public EpisodesViewPagerVh(@NonNull final View view, ItemDetailViewModel itemDetailViewModel) {
        super(view);

        // The view model is assigned before registerViewItems so that it is already available to
        // any setup that step leads to.
        this.itemDetailViewModel = itemDetailViewModel;
        registerViewItems();
    }


    @Override
    public void registerViewItems() {
        // Registers one freshly generated view id with the base class.
        addView(View.generateViewId());
    }


    @Override
    @SuppressLint("InflateParams")
    protected void defineLayout(Context context) {
        // Inflated with no parent and then added by hand, which requires itemView to be a
        // ViewGroup.
        mainLayout = (RelativeLayout) LayoutInflater.from(itemView.getContext()).inflate(R.layout.episodes_list_entry_view_holder, null, false);
        ((ViewGroup) itemView).addView(mainLayout);
        // setupLayout looks up children through itemView, so it only works after mainLayout has
        // been added.
        setupLayout();
    }

    private void setupLayout() {
        seasonTabLayout = itemView.findViewById(R.id.seasons_tab_layout);
        // These tags use the key itself as the value, so they act as flags whose presence matters
        // rather than carrying data.
        seasonTabLayout.setTag(R.string.key_reset_child_focus, R.string.key_reset_child_focus);
        seasonSelectorLayout = itemView.findViewById(R.id.season_selector_btn_layout);
        seasonSelectorLayout.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
        seasonSelectorLayout.setTag(R.string.key_reset_focus, R.string.key_reset_focus);
        seasonSelectorTxt = itemView.findViewById(R.id.season_selector_txt);
        arrowDown = itemView.findViewById(R.id.arrow_down);
        seasonScrollView = itemView.findViewById(R.id.season_scroll_view);

        // The click handler comes from an overridable hook, which returns a no-op listener here.
        seasonSelectorLayout.setOnClickListener(getOnClickListener());
        seasonSelectorLayout.setOnFocusChangeListener((view, b) -> {
            setupHoverColor(view, b);
        });
        setupViewPager();
        setSelectionController();
    }

    /**
     * Swaps the arrow icon, the text colour and the button background between the focused and
     * unfocused styles.
     */
    private void setupHoverColor(View view, boolean b) {
        if (b) {
            //change arrow down image
            arrowDown.setImageResource(R.drawable.ic_arrow_down_white);
            //change text color
            seasonSelectorTxt.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            View seasonBtn = view.findViewById(R.id.season_selector_btn);
            seasonBtn.setBackground(view.getResources().getDrawable(R.drawable.round_corner_focused_red));
        } else {
            //change arrow down image
            arrowDown.setImageResource(R.drawable.ic_arrow_down_blue);
            //change text color
            seasonSelectorTxt.setTextColor(itemView.getContext().getResources().getColor(R.color.primary));
            View seasonBtn = view.findViewById(R.id.season_selector_btn);
            seasonBtn.setBackground(view.getResources().getDrawable(R.drawable.back_to_top_rounded_corner));
        }
    }


    /**
     * Hook for the selector's click behaviour; the default does nothing when the selector is
     * clicked.
     */
    @NonNull
    protected View.OnClickListener getOnClickListener() {
        return c -> {

        };
    }

    private void setupViewPager() {
        LinearLayout.LayoutParams viewPagerRlp;
        // Full width and content height; paging is disabled, so pages change only through
        // setCurrentItem from the tabs or the selector.
        viewPagerRlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(viewPagerRlp);
        viewPager.setPagingEnabled(false);
    }

    @Override
    public void bindPageEntry(Fragment fragment) {
        super.bindPageEntry(fragment);
        seasonTabLayout.setOnControlDown(onControlDown);
        seasonSelectorLayout.setOnControlDown(onControlDown);

        // Tab mode builds the tabs. Selector mode shows the first season's number, so it needs at
        // least one season in the model.
        if (!isSeasonSelector()) {
            setupSeasonLayout();
        } else {
            seasonSelectorTxt.setText(itemView.getContext().getResources().getString(R.string.txt_season_prefix, "" + itemDetailViewModel.getSeasons().getItems().get(0).getSeasonNumber()));
        }
        populate();
    }

    /**
     * Runs during setupLayout and shows exactly one of the two controls; in selector mode the tag
     * starts at position 0.
     */
    protected void setSelectionController() {
        if (isSeasonSelector()) {
            seasonScrollView.setVisibility(View.GONE);
            seasonSelectorLayout.setVisibility(View.VISIBLE);
            seasonSelectorLayout.setTag(0);
        } else {
            seasonScrollView.setVisibility(View.VISIBLE);
            seasonSelectorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removing all views first keeps repeated binds from duplicating tabs. For example, three
     * seasons give three tabs tagged 0, 1 and 2 at the standard width; a single season gets the
     * wider single-item width instead.
     */
    private void setupSeasonLayout() {
        RelativeLayout seasonTab;
        seasonTabLayout.removeAllViews();

        int margin = (int) getDimensionRes(itemView.getContext(), R.dimen.d10_main_padding_left);
        int width = (int) getDimensionRes(itemView.getContext(), R.dimen.d1_season_tab_item_width);
        if (itemDetailViewModel.getSeasons().getItems().size() == 1) {
            width = (int) getDimensionRes(itemView.getContext(), R.dimen.d1_season_tab_item_width_for_1_item);
        }
        for (int i = 0; i < itemDetailViewModel.getSeasons().getItems().size(); i++) {
            ItemSummary season = itemDetailViewModel.getSeasons().getItems().get(i);
            seasonTab = getSeasonItemLayout(itemView.getContext(), season.getSeasonNumber(), i, width, margin);
            seasonTab.setId(View.generateViewId());
            seasonTabLayout.addView(seasonTab);
        }
    }


    private RelativeLayout getSeasonItemLayout(Context context, int seasonNo, int position, int width, int margin) {
        RelativeLayout seasonTab = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.season_tab_item_layout, null);
        seasonTab.setOnFocusChangeListener(seasonTabOnFocusChangeListener);
        seasonTab.setTag(position);
        seasonTab.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
        seasonTab.setTag(R.string.key_reset_focus, R.string.key_reset_focus);
        // The second LayoutParams argument is the height, so the padding dimension passed in as
        // margin sets each tab's height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, margin);
        seasonTab.setLayoutParams(lp);
        TextView seasonTabTxt = seasonTab.findViewById(R.id.season_tab_item_txt);
        seasonTabTxt.setText(itemView.getContext().getResources().getString(R.string.txt_season_prefix, "" + seasonNo));
        if (itemDetailViewModel.getTextColor() != null) {
            setTextThemeColor(seasonTabTxt, itemDetailViewModel.getTextColor());
        } else {
            seasonTabTxt.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_off_color));
        }
        return seasonTab;
    }

    /**
     * Beyond switching the page, this keeps the selector's tag equal to the current position and
     * recolours the tabs to match it.
     */
    @Override
    public void setCurrentItem(int position) {
        super.setCurrentItem(position);
        //set position for season Selector layout
        seasonSelectorLayout.setTag(position);
        setupSeasonTabTextColor(position);
    }

    /**
     * The tab at focusPosition gets the hover colour and every other tab gets the text colour,
     * each falling back to favorite_off_color when the model's value is null. For focusPosition 1
     * with three tabs, tabs 0 and 2 get the text colour and tab 1 the hover colour.
     */
    private void setupSeasonTabTextColor(int focusPosition) {
        for (int i = 0; i < seasonTabLayout.getChildCount(); i++) {
            View seasonTab = seasonTabLayout.getChildAt(i);
            TextView seasonTabTxt = seasonTab.findViewById(R.id.season_tab_item_txt);

            if (i != focusPosition) {
                if (itemDetailViewModel.getTextColor() != null) {
                    setTextThemeColor(seasonTabTxt, itemDetailViewModel.getTextColor());
                } else {
                    seasonTabTxt.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_off_color));
                }
            } else {
                if (itemDetailViewModel.getHoverColor() != null) {
                    setTextThemeColor(seasonTabTxt, itemDetailViewModel.getHoverColor());
                } else {
                    seasonTabTxt.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_off_color));
                }
            }
        }
    }

    @Override
    public void populate() {
        // Reuses the adapter already set on the pager, so only the first bind creates one; later
        // binds keep the adapter built from the earlier model data.
        baseSeasonItemAdapter  = (BaseSeasonItemAdapter) viewPager.getAdapter();
        if (baseSeasonItemAdapter == null) {
            // Uses pageFragment, so it depends on super.bindPageEntry having run first; the new
            // adapter receives the model's seasons, episodes, entry properties, parsed template
            // and all three colours.
            baseSeasonItemAdapter = new SeasonsPagerAdapter(pageFragment.getFragmentManager(),itemDetailViewModel.getSeasons(),itemDetailViewModel.getEpisodes(),itemDetailViewModel.getPageEntryProperties(),
                fromString(itemDetailViewModel.getTemplate()), itemDetailViewModel.getTextColor(), itemDetailViewModel.getHoverColor(), itemDetailViewModel.getLinkColor());
            viewPager.setAdapter(baseSeasonItemAdapter);
        }
    }

    @Override
    public void unbind() {

    }

    @Override
    public void initialise(ItemDetailViewModel viewModel) {

    }

    /**
     * Decides between tab mode and selector mode for both setSelectionController and
     * bindPageEntry.
     */
    protected boolean isSeasonSelector() {
        return false;
    }
}

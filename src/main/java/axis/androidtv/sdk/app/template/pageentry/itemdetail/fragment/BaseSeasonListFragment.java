/*
 * Base fragment for one season on an item detail page: it shows the season description, a
 * horizontal list of episodes and, except for templates D1 and D2, a detail panel for the focused
 * episode. Subclasses supply the layouts, column count, list height, template and ItemActions, and
 * they fill the detail panel. After the view is created, loadSeason fetches the season with its
 * children if seasonDetail is unset. populate then fills the description, builds the episode
 * adapter and shows the first episode. Episode focus comes back through call, which scrolls the
 * row and refreshes the panel, while a receiver filtered by page path clears list focus or
 * unregisters itself.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.content.itementry.ItemParams;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ProfileDetail;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.fragment.BaseSeasonItemFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter.ListEpisodeItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter.ListEpisodeItemAdapterHelper;
import axis.androidtv.sdk.app.ui.ExpandedDescriptionDialog;
import axis.androidtv.sdk.app.ui.widget.CustomRecycleView;
import axis.androidtv.sdk.app.ui.widget.CustomRelativeLayout;

import javax.inject.Inject;

public abstract class BaseSeasonListFragment extends BaseSeasonItemFragment implements Action1<Integer> {
    protected static final int PAGE_SIZE = 25;
    protected static final int COUNT_PREFETCH_ITEM = 4;

    /**
     * This field is set by BaseSeasonListFragment_MembersInjector during the inject call in
     * onViewCreated. It supplies the profile model for the adapter helper and for
     * getProfileDetail.
     */
    @Inject
    ProfileActions profileActions;

    protected ProfileDetail profileDetail;
    protected CustomRecycleView episodeListView;
    protected CustomRelativeLayout seasonDescriptionLayout;
    protected CustomRelativeLayout seasonDescriptionInnerLayout;
    protected LinearLayout episodeDetailLayout;
    protected TextView seasonDescriptionMore;
    protected TextView episodeTitle;
    protected TextView episodeDuration;
    protected TextView episodeDescription;

    protected int pageIndex = 0;
    protected String posTag;
    protected String pagePath;

    protected ExpandedDescriptionDialog expandedDescriptionDialog;
    /**
     * The receiver is registered in onViewCreated. It is unregistered either in onDestroyView or
     * on an action_category_destroy broadcast for this page, and it is set to null afterwards so
     * onDestroyView skips it once the broadcast has handled it.
     */
    private ListFragmentReceiver mReceiver;

    @LayoutRes
    public abstract int getFragmentLayout();

    @LayoutRes
    public abstract int getEpisodeItemLayout();

    @IntegerRes
    public abstract int getListItemColumnCount();

    public abstract int getRecyclerViewHeight();

    public abstract void showEpisodeDetailLayout(final ItemSummary itemSummary);

    public abstract ItemActions getItemActions();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSeason();
        ((MainApplication) axisApp).getMainComponent().inject(this);
        setupReceiver();
    }

    private void setupReceiver() {
        // The filter listens for two actions, and onReceive drops any intent whose action_context
        // extra differs from this fragment's pagePath.
        mReceiver = new ListFragmentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("back_to_top");
        filter.addAction("action_category_destroy");
        // Registration is skipped when the fragment has no context.
        if (getContext() != null)
            getContext().registerReceiver(mReceiver, filter);
    }

    @Override
    protected View getContainerLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(getFragmentLayout(), container, false);
        // Both tags are read from the container's parent, which must carry them. Their string
        // values feed the adapter helper and the receiver's page path check.
        posTag = ((ViewGroup) container.getParent()).getTag(R.string.key_list_item_for_category_recyclerview).toString();
        pagePath = ((ViewGroup) container.getParent()).getTag(R.string.key_category_page_path).toString();

        seasonDescriptionMore = v.findViewById(R.id.txt_season_description_more);
        seasonDescriptionInnerLayout = v.findViewById(R.id.txt_season_description_inner_layout);
        seasonDescriptionLayout = v.findViewById(R.id.txt_season_description_layout);
        seasonDescriptionLayout.setTag(R.string.key_season_description_layout_pos, posTag);
        // The position, reset-focus and no-scroll tags set on this layout are not read anywhere in
        // this class.
        seasonDescriptionLayout.setTag(R.string.key_reset_focus, R.string.key_reset_focus);
        seasonDescriptionLayout.setOnFocusChangeListener(descriptionOnFocusChange);
        seasonDescriptionLayout.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
        // A click opens the full description only when the "more" label is showing, and the focus
        // listener shows that label only when the text is cut off.
        seasonDescriptionLayout.setOnClickListener(view -> showMoreDescription());
        episodeListView = v.findViewById(R.id.rv_list_item);
        episodeListView.setHasFixedSize(true);
        episodeListView.setNestedScrollingEnabled(false);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) episodeListView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A subclass height of 0 means wrap the content. Any other value is used as a pixel
        // height, so 300 gives a list 300 px tall.
        lp.height = getRecyclerViewHeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : getRecyclerViewHeight();
        episodeListView.setLayoutParams(lp);

        txtSeasonDescription = v.findViewById(R.id.txt_season_description);
        if (textColor != null) {
            UiUtils.setTextThemeColor(txtSeasonDescription, textColor);
        }

        episodeDetailLayout = v.findViewById(R.id.episode_detail_layout);
        episodeTitle = v.findViewById(R.id.episode_title);
        episodeDuration = v.findViewById(R.id.episode_duration);
        episodeDescription = v.findViewById(R.id.episode_description);

        if (isSeasonDescAvailable) {
            seasonDescriptionLayout.setVisibility(View.VISIBLE);
        } else {
            seasonDescriptionLayout.setVisibility(View.GONE);
        }

        // Templates D1 and D2 never show the episode panel, even when episode descriptions are
        // available.
        if (isEpisodeDescAvailable && getTemplate() != PageEntryTemplate.D1 && getTemplate() != PageEntryTemplate.D2) {
            episodeDetailLayout.setVisibility(View.VISIBLE);
        } else {
            episodeDetailLayout.setVisibility(View.GONE);
        }

        return v;
    }

    private void showMoreDescription() {
        if (seasonDescriptionMore.getVisibility() == View.VISIBLE) {
            // The dialog is created once and then reused, so it keeps the description text from
            // the first time it opened.
            if (expandedDescriptionDialog == null) {
                expandedDescriptionDialog = ExpandedDescriptionDialog.newInstance(seasonDetail.getDescription(), false);
            }
            expandedDescriptionDialog.show(getActivity().getFragmentManager(), "");

        }
    }

    protected abstract PageEntryTemplate getTemplate();

    private View.OnFocusChangeListener descriptionOnFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The "more" label appears only if the text was cut off when focus arrived. Losing
                // focus always hides the label again.
                if (isDescriptionEllipsis()) {
                    seasonDescriptionMore.setVisibility(View.VISIBLE);
                }
                if (hoverColor != null) {
                    // hoverColor's value goes through Color.parseColor, so it must be a colour
                    // string that method accepts, such as "#RRGGBB". Without a hover colour,
                    // white_six is used.
                    seasonDescriptionInnerLayout.setBackgroundColor(Color.parseColor(hoverColor.getValue()));
                } else {
                    seasonDescriptionInnerLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white_six));
                }
            } else {
                seasonDescriptionMore.setVisibility(View.GONE);
                seasonDescriptionInnerLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }
        }
    };

    /**
     * Checks only the last laid-out line. For example, with a three-line limit and longer text,
     * line index 2 reports ellipsized characters and the method returns true. Before layout, or
     * with no lines, it returns false.
     */
    private boolean isDescriptionEllipsis() {
        Layout layout = txtSeasonDescription.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void populate() {
        // A null or empty description hides both the text and its surrounding layout, overriding
        // the visibility set in getContainerLayout.
        if (StringUtils.isNullOrEmpty(seasonDetail.getDescription())) {
            txtSeasonDescription.setVisibility(View.GONE);
            seasonDescriptionLayout.setVisibility(View.GONE);

        } else {
            txtSeasonDescription.setText(seasonDetail.getDescription());
            txtSeasonDescription.setVisibility(View.VISIBLE);
        }

        populateRecycler();
        // The detail panel is filled from the first episode when the season has any.
        if (!episodes.isEmpty()) {
            showEpisodeDetailLayout(episodes.get(0));
        }
    }

    protected ListEpisodeItemAdapterHelper getAdapterHelper() {
        return new ListEpisodeItemAdapterHelper(episodes, getListItemColumnCount(),
                getEpisodeItemLayout(), properties, this, getProfileDetail(), posTag, pagePath, textColor,
                hoverColor, profileActions.getProfileModel());
    }

    /**
     * Each call builds a new adapter and a new helper around the current episodes list, with this
     * fragment as the focus callback.
     */
    protected void populateRecycler() {
        ListEpisodeItemAdapter listEpisodeItemAdapter = new ListEpisodeItemAdapter(getContext(), getAdapterHelper());
        episodeListView.setFocusable(true);
        episodeListView.setAdapter(listEpisodeItemAdapter);
    }

    @Override
    public void call(Integer position) {
        onItemFocusChangeListener(position);
    }

    /**
     * Scrolls the row so the focused card comes back on screen when it overflows either edge. For
     * example, with a 1920 px screen, an 80 px margin and a 300 px card at x = 1800, the right
     * edge is 2100 ≥ 1920, so the list scrolls by 1800 - 80 = 1720 and the card lands at the left
     * margin. With the card at x = -100, it scrolls by -100 - 1920 + 300 + 80 = -1640, and the
     * card's right edge ends at 1840.
     */
    protected void onItemFocusChangeListener(Integer position) {
        // The position must have a laid-out holder, because the result is used without a null
        // check.
        RecyclerView.ViewHolder viewHolder = episodeListView.findViewHolderForAdapterPosition(position);
        int[] location = new int[2];
        viewHolder.itemView.getLocationOnScreen(location);

        int screenWidth = UiUtils.getScreenWidth(getContext());
        int listMarginLeft = (int) UiUtils.getDimensionRes(getContext(), R.dimen.list_entry_view_holder_rv_margin_left);

        if ((location[0] + viewHolder.itemView.getWidth()) >= screenWidth) {
            episodeListView.smoothScrollBy(location[0] - listMarginLeft, 0);
        } else if (location[0] <= 0) {
            episodeListView.smoothScrollBy(location[0] - screenWidth + viewHolder.itemView.getWidth() + listMarginLeft, 0);
        }

        // The detail panel follows focus only when episode descriptions are available.
        if (isEpisodeDescAvailable) {
            showEpisodeDetailLayout(episodes.get(position));
        }
    }

    public ProfileDetail getProfileDetail() {
        // Reads the profile through the injected profileActions, so it needs injection to have run
        // first.
        return profileActions.getProfileModel().getProfile();
    }

    protected void loadSeason() {
        if (seasonDetail == null) {
            // Requests the item with its children expanded, so the response carries the season's
            // episodes.
            subscriptions.add(getItemActions().getItem(new ItemParams(itemId, ItemParams.ExpandType.children))
                    .subscribe(new ApiResponseObserver<ItemDetail>() {
                        @Override
                        protected void onSuccess(ItemDetail itemDetail) {
                            super.onSuccess(itemDetail);
                            seasonDetail = itemDetail;
                            // episodes is replaced with the fetched list before populate runs,
                            // because populate and the adapter helper read it.
                            episodes = itemDetail.getEpisodes().getItems();
                            populate();
                        }
                    }));
        } else {
            // A season that is already loaded is populated at once, without a request.
            populate();
        }
    }

    @Override
    public void onDestroyView() {
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (episodeListView != null) {
            // Detaching the adapter and layout manager drops the list's references to them when
            // the fragment is destroyed.
            episodeListView.setAdapter(null);
            episodeListView.setLayoutManager(null);
        }
        super.onDestroy();
    }

    private class ListFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pathContext = intent.getStringExtra("action_context");
            // Broadcasts arriving before pagePath is set, or aimed at another page path, are
            // ignored.
            if (pagePath == null || !pagePath.toString().equals(pathContext)) {
                return;
            }

            switch (intent.getAction()) {
                case "back_to_top":
                    // back_to_top clears the list's remembered focused view.
                    episodeListView.setFocusedView(null);
                    break;
                case "action_category_destroy":
                    if (getContext() != null) {
                        // The receiver is unregistered on this broadcast or when the view is
                        // destroyed.
                        getContext().unregisterReceiver(mReceiver);
                        mReceiver = null;
                    }
                    break;
            }
        }
    }
}

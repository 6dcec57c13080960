/*
 * Shows the movies and series found for one actor as two horizontal rails under a title naming the
 * actor. The actor name must be set through setActorName before initViews runs, because both the
 * title and the search request read mActorName. initViews finds each rail inside its own
 * container, and initEventAndData asks the presenter to search for that name.
 * getSearchByActorCallback then fills the rails from the response. Each rail is shown only when
 * its list has items, and its items get their subscription and dim flags before an adapter is
 * built over them.
 */
package com.obmemex.nowetv.mvp.ui.serchbyactor;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.VODByActorSearchResponse;
import com.obmemex.nowetv.mvp.presenter.searchbyactor.SearchByActorPresenter;
import com.obmemex.nowetv.mvp.ui.serchbyactor.adapter.SearchByActorAdapter;
import com.obmemex.nowetv.utils.PaymentUtils;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class SearchByActorFragment extends Hilt_SearchByActorFragment {

    @Inject
    SearchByActorPresenter mPresenter;

    @Inject
    DataManager mDataManager;

    @BindView(R.id.tv_search_by_actor_title)
    TextView mTitle;

    /**
     * Container for the series rail; it holds the same child ids as the movie container, so its
     * children are looked up inside it rather than in the whole root view.
     */
    ConstraintLayout mClSeries;

    ConstraintLayout mClMovie;

    TvLinearRecyclerView mRvMovie;

    TextView mTvMovie;

    TvLinearRecyclerView mRvSeries;

    TextView mTvSeries;

    private String mActorName;
    /**
     * Recomputed on every callback; a null or empty series list makes this false and hides the
     * series rail.
     */
    private boolean mHasSeries;
    private boolean mHasMovie;

    @Override
    protected void addLifeCycleObserver() {
        mPresenter.attachView(this);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_by_actor_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        mClMovie = mRootView.findViewById(R.id.cl_movie);
        // The lookup is scoped to mClMovie because both containers reuse rv_landing_recycle_item,
        // and a search of the root view could return the series rail instead.
        mRvMovie = mClMovie.findViewById(R.id.rv_landing_recycle_item);
        mRvMovie.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTvMovie = mClMovie.findViewById(R.id.tv_landing_recycle_item_title);
        // Each rail gets its own id so the focus links below can tell them apart; with the shared
        // layout id both rails would have the same id.
        mRvMovie.setId(R.id.rv_search_by_actor_movie);

        mClSeries = mRootView.findViewById(R.id.cl_series);
        mRvSeries = mClSeries.findViewById(R.id.rv_landing_recycle_item);
        mRvSeries.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTvSeries = mClSeries.findViewById(R.id.tv_landing_recycle_item_title);
        mRvSeries.setId(R.id.rv_search_by_actor_series);
        // move focus between the movie and series rails
        mRvMovie.setNextFocusDownId(mRvSeries.getId());
        mRvSeries.setNextFocusUpId(mRvMovie.getId());

        // A null actor name would be formatted into the title as the text "null".
        mTitle.setText(getContext().getString(R.string.search_by_actor_title, mActorName));

    }

    @Override
    protected void initEventAndData() {
        mPresenter.getSearchByActor(mActorName);
    }

    public void getSearchByActorCallback(VODByActorSearchResponse response) {

        List<VODByActorSearchResponse.Data> listMovie = response.getMovie();
        List<VODByActorSearchResponse.Data> listSeries = response.getSeries();

        // A null list and an empty list are treated the same, so the rail is hidden in both cases.
        mHasMovie = listMovie != null && !listMovie.isEmpty();
        mHasSeries = listSeries != null && !listSeries.isEmpty();

        if (mHasMovie) {
            mClMovie.setVisibility(View.VISIBLE);

            // Flags are written onto the items before the adapter is built, because the view
            // holder reads isSubscribed and isNotDimmed while binding.
            setSubscribed(listMovie);

            SearchByActorAdapter movieAdapter = new SearchByActorAdapter(listMovie, FragmentDataTemplates.SEARCH_BY_ACTOR_MOVIE.getTemplate(),true);
            mRvMovie.setAdapter(movieAdapter);
            mTvMovie.setText(R.string.search_by_actor_movie_title);
        } else {
            mClMovie.setVisibility(View.GONE);
        }

        if (mHasSeries) {
            mClSeries.setVisibility(View.VISIBLE);

            setSubscribed(listSeries);

            // The series rail takes first focus only when there is no movie rail; for example,
            // with no movies and three series, the first series card requests focus.
            SearchByActorAdapter seriesAdapter = new SearchByActorAdapter(listSeries, FragmentDataTemplates.SEARCH_BY_ACTOR_SERIES.getTemplate(),!mHasMovie);
            mRvSeries.setAdapter(seriesAdapter);
            mTvSeries.setText(R.string.search_by_actor_series_title);
        } else {
            mClSeries.setVisibility(View.GONE);
        }

    }

    /**
     * For each item, builds an ItemData from its ids to check the subscription. An item counts as
     * subscribed only when the user is logged in and the check passes. It stays undimmed when its
     * payment type is "PPV" in any letter case, when it is subscribed, or when the user is logged
     * out. For example, a logged-in user viewing an unsubscribed item with payment type "SVOD"
     * sees it dimmed.
     */
    private void setSubscribed(List<VODByActorSearchResponse.Data> list) {
        for (VODByActorSearchResponse.Data data : list) {

            ItemData entity = new ItemData();
            entity.setId(data.getId());
            entity.setLibId(data.getLibId());
            entity.setLibraryId(data.getLibraryId());
            data.setSubscribed(mDataManager.isLogin() && PaymentUtils.isItemSubscribed(entity));
            data.setNotDimmed("PPV".equalsIgnoreCase(data.getPaymentType()) || data.isSubscribed() || !mDataManager.isLogin());
        }
    }

    public String getActorName() {
        return mActorName;
    }

    public void setActorName(String actorName) {
        this.mActorName = actorName;
    }
}

/*
 * Loads the items related to one item id and shows them in a horizontal list. Dagger fills
 * listActions and pageActions in onCreate. onCreateView finds the RecyclerView, and onViewCreated
 * requests the related list. bindData then sets an EndPlayBackAdapter sized by a
 * ListItemConfigHelper. A caller can set onFramgmetReady to be called whenever the fragment
 * starts.
 */
package axis.androidtv.sdk.app.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.content.listentry.ListActions;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;

import java.util.List;

import javax.inject.Inject;

public class SuggestFragment extends BaseFragment {
    public static final String IMAGETYPE = "imageType";
    public static final String SEASON = "season";
    @Inject
    ListActions listActions;
    private static final String ARG_ITEM_ID = "itemId";
    private RecyclerView suggestContentList;
    private List<ItemSummary> season;
    /**
     * Decides the image type given to the helper and the column-count resource it uses: POSTER
     * uses column_count_p1 and TILE uses column_count_t1.
     */
    private ImageType imageType = ImageType.POSTER;

    @Inject
    PageActions pageActions;
    /**
     * If set, this runs on every onStart, including restarts, and is never cleared, so it can run
     * more than once.
     */
    public Runnable onFramgmetReady;


    public SuggestFragment() {
    }

    /**
     * The item id is kept in the arguments so that onViewCreated can still read it after the
     * fragment is recreated.
     */
    public static SuggestFragment newInstance(String itemId) {
        SuggestFragment fragment = new SuggestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM_ID, itemId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before any view exists, so both injected fields are set before
        // onViewCreated uses listActions and bindData uses pageActions.
        super.onCreate(savedInstanceState);
        ((MainApplication) axisApp).getMainComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exo_end_playback_suggest_content, container, false);
        suggestContentList = view.findViewById(R.id.end_playback_suggested_content);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (onFramgmetReady != null) {
            onFramgmetReady.run();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the first page of up to 12 related items for this fragment's item id.
        ListParams params = new ListParams(getArguments().getString(ARG_ITEM_ID));
        params.setPage(1);
        params.setPageSize(12);

        // The subscription is handed to the base class's subscriptions. Only onSuccess is
        // overridden, so a failed request is left to ApiResponseObserver's own handling and
        // bindData is not called.
        subscriptions.add(listActions.getItemRelatedList(params)
                .subscribe(new ApiResponseObserver<ItemList>() {
                    @Override
                    protected void onSuccess(ItemList itemList) {
                        super.onSuccess(itemList);
                        bindData(itemList);
                    }
                }));
    }

    @Override
    protected void initialise() {
        super.initialise();
    }

    private void bindData(ItemList collectionList) {
        // Visibility is set here, once data has arrived, and not when the view is inflated.
        suggestContentList.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The horizontal list can prepare up to 4 items ahead while it scrolls.
        layoutManager.setInitialPrefetchItemCount(4);
        suggestContentList.setLayoutManager(layoutManager);
        // Each response builds a new adapter from that response's items, so a later response
        // replaces the list and does not append to it.
        EndPlayBackAdapter adapter = new EndPlayBackAdapter(getListItemConfigHelper(), collectionList.getItems(), pageActions);
        suggestContentList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Works out the card size. The column count comes from an integer resource chosen by
     * imageType. The column size comes from num_of_grid_columns, with 0 passed for the other
     * arguments. UiUtils.getItemWidth then combines the column count and column size, again with 0
     * for its last argument, and the result is stored as the calculated item width.
     */
    private ListItemConfigHelper getListItemConfigHelper() {
        int columnCount = UiUtils.getIntegerRes(getActivity(), R.integer.column_count_p1);
        if (imageType == ImageType.TILE) {
            columnCount = UiUtils.getIntegerRes(getActivity(), R.integer.column_count_t1);
        }
        ListItemConfigHelper listItemConfigHelper = new ListItemConfigHelper(R.layout.exo_end_playback_view, imageType, columnCount);
        // An image loader is attached to the helper along with the layout and image type.
        listItemConfigHelper.setImageLoader(new ImageLoader(getActivity()));
        int numCols = getActivity().getResources().getInteger(R.integer.num_of_grid_columns);
        int columSize = UiUtils.getColumnSize(getActivity(), 0, numCols, 0);
        int itemWidth = UiUtils.getItemWidth(columnCount, columSize, 0);
        listItemConfigHelper.setCalculatedItemWidth(itemWidth);
        return listItemConfigHelper;
    }

}

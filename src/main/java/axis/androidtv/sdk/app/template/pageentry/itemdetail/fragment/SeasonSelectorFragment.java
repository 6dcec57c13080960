/*
 * Shows a full-screen dialog that lists seasons in a single horizontal row and reports the user's
 * choice through a listener. newInstance packs the seasons, show title, image type name and
 * starting position into the arguments bundle. onCreate reads them back into fields, and
 * onCreateView builds the title and a RecyclerView backed by a SeasonSelectorAdapter that receives
 * the listener and position. The listener is not stored in the bundle, so
 * setOnSeasonSelectedListener must be called before onCreateView and again on any recreated
 * instance.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter.SeasonSelectorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used to display and select seasons
 */
public class SeasonSelectorFragment extends DialogFragment {

    /**
     * Bundle keys written by newInstance and read in onCreate; both sides must use the same
     * constant.
     */
    public static final String ARG_SEASONS = "arg_seasons";
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_IMAGE_TYPE = "arg_image_type";
    public static final String ARG_CURRENT_POSITION = "arg_current_position";

    private List<ItemSummary> seasons;
    private String showTitle;
    private ImageType imageType;

    /**
     * Handed to the adapter, which calls it with an Integer when a season is chosen.
     */
    private Action1<Integer> onSeasonSelectedListener;
    /**
     * Passed to the adapter as the season that starts as current.
     */
    private int currentPosition;

    /**
     * Creates new instance of the dialog
     *
     * @param seasons   list of seasons
     * @return new instance
     */
    public static SeasonSelectorFragment newInstance(ArrayList<ItemSummary> seasons, String imageType, String showTitle, int currentPosition) {

        Bundle args = new Bundle();
        // putParcelableArrayList requires the list elements to be Parcelable, so ItemSummary must
        // be Parcelable.
        args.putParcelableArrayList(ARG_SEASONS, seasons);
        args.putString(ARG_TITLE, showTitle);
        // The image type travels as a string and is turned back into an ImageType by
        // ImageType.fromString in onCreate.
        args.putString(ARG_IMAGE_TYPE, imageType);
        args.putInt(ARG_CURRENT_POSITION, currentPosition);

        SeasonSelectorFragment fragment = new SeasonSelectorFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Setter for a callback listener that will be called once a season is selected
     *
     * @param onSeasonSelectedListener callback listener
     */
    public void setOnSeasonSelectedListener(Action1<Integer> onSeasonSelectedListener) {
        this.onSeasonSelectedListener = onSeasonSelectedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect before the dialog is built, which is why it runs here rather
        // than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);

        Bundle args = getArguments();
        // Assumes the arguments were set by newInstance; with no arguments getArguments() returns
        // null and this line throws.
        seasons = args.getParcelableArrayList(ARG_SEASONS);
        showTitle = args.getString(ARG_TITLE);
        imageType = ImageType.fromString(args.getString(ARG_IMAGE_TYPE));
        currentPosition = args.getInt(ARG_CURRENT_POSITION);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_season_selector, container, false);

        ((TextView) view.findViewById(R.id.season_selector_title)).setText(showTitle);

        RecyclerView seasonRecyclerView = (RecyclerView) view.findViewById(R.id.rv_season_selector_list);
        // A span count of 1 with HORIZONTAL orientation gives one row that scrolls sideways.
        seasonRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        // The adapter gets the listener's current value, so a listener set after this point does
        // not reach it.
        SeasonSelectorAdapter adapter = new SeasonSelectorAdapter(seasons, getListItemConfigHelper(), onSeasonSelectedListener, currentPosition);
        seasonRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Picks the column count by image type: TILE uses column_count_t1, SQUARE uses
     * column_count_s1, and any other type, including null, keeps column_count_p1.
     */
    private ListItemConfigHelper getListItemConfigHelper() {
        int numColumns = UiUtils.getIntegerRes(getActivity(), R.integer.column_count_p1);
        if (imageType == ImageType.TILE) {
            numColumns = UiUtils.getIntegerRes(getActivity(), R.integer.column_count_t1);
        } else if (imageType == ImageType.SQUARE) {
            numColumns = UiUtils.getIntegerRes(getActivity(), R.integer.column_count_s1);
        }

        ListItemConfigHelper listItemConfigHelper = new ListItemConfigHelper(R.layout.fragment_season_selector, imageType, numColumns);
        listItemConfigHelper.setImageLoader(new ImageLoader(getActivity()));
        int listItemSpacing = getActivity().getResources().getInteger(R.integer.num_of_grid_columns);

        // The item width comes from the column count and a column size that UiUtils computes with
        // zero offsets; it is stored on the helper for sizing the adapter's items.
        int itemWidth = UiUtils.getItemWidth(numColumns,
                UiUtils.getColumnSize(getActivity(), 0, listItemSpacing, 0), 0);
        listItemConfigHelper.setCalculatedItemWidth(itemWidth);

        return listItemConfigHelper;
    }
}

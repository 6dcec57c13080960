/*
 * Season-pager variant that replaces season tabs with a popup picker. Clicking the selector opens
 * a SeasonSelectorFragment built from the view model's seasons. The fragment calls back with the
 * chosen position, which updates the selector label, moves the pager to that season and dismisses
 * the popup after a short delay. The fragment is kept in a field so the callback can dismiss the
 * same instance it was registered on.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.MainActivity;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.SeasonSelectorFragment;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;

import java.util.ArrayList;

public class D2ViewPagerVh extends EpisodesViewPagerVh {

    /**
     * Delay in milliseconds between a season being picked and the picker being dismissed.
     */
    private static final int DISMISS_DELAY_TIME = 200;
    private SeasonSelectorFragment seasonSelectorFragment;

    public D2ViewPagerVh(View itemView, ItemDetailViewModel itemDetailViewModel) {
        super(itemView, itemDetailViewModel);
    }

    @Override
    protected void defineLayout(Context context) {
        super.defineLayout(context);

        // tag seasonTabLayout for child focus reset
        seasonTabLayout.setTag(R.string.key_reset_child_focus, -1);
    }

    @Override
    protected boolean isSeasonSelector() {
        return true;
    }

    @Override
    protected View.OnClickListener getOnClickListener() {
        // Falls back to the POSTER image type when MainActivity.SeasonImageType is null; the value
        // is read once, when the listener is created, not on each click.
        String seasonImageType = MainActivity.SeasonImageType == null ? ImageType.POSTER.toString()
                : MainActivity.SeasonImageType;

        // open popup fragment to pick a season
        return view -> {
            // The current season index is parsed from seasonSelectorLayout's tag, so that tag must
            // hold a numeric string, and the seasons list must be an ArrayList for the cast.
            seasonSelectorFragment = SeasonSelectorFragment.newInstance(
                    (ArrayList<ItemSummary>) itemDetailViewModel.getSeasons().getItems(),
                    seasonImageType,
                    itemDetailViewModel.getTitle(),
                    Integer.valueOf(seasonSelectorLayout.getTag().toString()));
            seasonSelectorFragment.setOnSeasonSelectedListener(onSeasonSelectedListener);
            seasonSelectorFragment.show(((Activity) itemView.getContext()).getFragmentManager(), "");
        };
    }

    private Action1<Integer> onSeasonSelectedListener = new Action1<Integer>() {
        @Override
        public void call(Integer seasonPosition) {
            //update season title and show the selected season
            ItemSummary itemSummary = itemDetailViewModel.getSeasons().getItems().get(seasonPosition);
            // The label uses the season's own number, not the position; for example, position 0 of
            // a show starting at season 3 shows season 3.
            seasonSelectorTxt.setText(itemView.getContext()
                    .getResources().getString(R.string.txt_season_prefix, "" + itemSummary.getSeasonNumber()));
            // The position indexes the same seasons list handed to the picker, so it must lie
            // within getItems().
            setCurrentItem(seasonPosition);

            // dismiss popup fragment in 200 ms
            new Handler().postDelayed(() -> seasonSelectorFragment.dismiss(), DISMISS_DELAY_TIME);
        }
    };
}

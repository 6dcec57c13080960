/*
 * Picks and builds the carousel fragment for a page entry template. H5 gives an H5Fragment
 * carrying the layout flag, and H1 and H2 both give an H1Fragment carrying the full-screen flag.
 * The item summary and config helper are then added to that fragment's arguments. Any other
 * template yields null, so callers have to handle a missing fragment.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;

/**
 * Dynamically returns carousel fragment based on layout type.
 */
public class HeroCarouselFactory {

    /**
     * After extending Carousel item fragment, create obj of newly
     * created  fragment and return it.
     */
    public Fragment getFragment(@NonNull PageEntryTemplate navigationLayoutType,
                                ItemSummary itemSummary,
                                @NonNull ListItemConfigHelper listItemConfigHelper,
                                int layoutFlag,
                                boolean isFullScreen) {

        // Only one of the two flags is used: layoutFlag for H5, isFullScreen for H1 and H2.
        Fragment fragment;
        switch (navigationLayoutType) {

            case H5:
                fragment = H5Fragment.newInstance(layoutFlag);
                packArguments(fragment, itemSummary, listItemConfigHelper);
                break;

            case H1:
            case H2:
                fragment = H1Fragment.newInstance(isFullScreen);
                packArguments(fragment, itemSummary, listItemConfigHelper);
                break;

            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    private void packArguments(@NonNull Fragment fragment,
                               ItemSummary itemSummary,
                               ListItemConfigHelper listItemConfigHelper) {
        // Adds to the Bundle that newInstance already set, so the flag stored there survives. A
        // new Bundle is made only if there is none. A null itemSummary is stored as null.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("item_summery", itemSummary);
        args.putParcelable("list_item_config_helper", listItemConfigHelper);
        fragment.setArguments(args);
    }
}

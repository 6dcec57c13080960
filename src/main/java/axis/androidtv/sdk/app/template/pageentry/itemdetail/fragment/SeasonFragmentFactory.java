/*
 * Picks the season fragment subclass for a D1, D2 or D3 template. It stores the season id, default
 * episode list, row properties and three theme colors in that fragment's argument bundle. Any
 * other template yields null with nothing packed.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;

/**
 * Based on the list layout this creates Fragment to display episode list
 * It sets argument with season id , episode list to be displayed within each fragment
 * Each fragment retrieves the data using bundle
 */

public class SeasonFragmentFactory{

    public Fragment getFragment(@NonNull PageEntryTemplate pageEntryTemplate, ItemSummary season, ItemList defaultEpisodeList, PageEntryProperties properties, ThemeColor textColor, ThemeColor hoverColor, ThemeColor fontColor){
        BaseSeasonListFragment fragment = null;
        // A null template would throw on this switch, hence the NonNull requirement.
        switch (pageEntryTemplate){
            case D3:
                fragment = D3ListFragment.newInstance();
                break;
            case D1:
                fragment = D1ListFragment.newInstance();
                break;
            case D2:
                fragment = D2ListFragment.newInstance();
                break;
        }
        // season is dereferenced only here, so it may be null for a template that has no fragment.
        if(fragment != null){
            packArguments(fragment, season.getId(), defaultEpisodeList, properties, textColor, hoverColor, fontColor);
        }
        return fragment;
    }

    private void packArguments(@NonNull Fragment fragment, String seasonId, ItemList defaultEpisodeList, PageEntryProperties properties, ThemeColor textColor, ThemeColor hoverColor, ThemeColor fontColor){
        // Existing arguments are kept and extended. The newInstance methods set none, so a fresh
        // Bundle is normally created.
        Bundle arguments = fragment.getArguments();
        if(arguments == null){
            arguments = new Bundle();
        }
        // These keys must match the ones read back from the bundle; note that fontColor is stored
        // under show_link_color.
        arguments.putString("season_id", seasonId);
        arguments.putParcelable("default_episode_list", defaultEpisodeList);
        arguments.putParcelable("row_properties", properties);
        arguments.putParcelable("show_text_color", textColor);
        arguments.putParcelable("show_text_hover_color", hoverColor);
        arguments.putParcelable("show_link_color", fontColor);
        fragment.setArguments(arguments);
    }
}

/*
 * The header cell for a list rail. ListEntryItemAdapter uses it at position 0 when a header is
 * available. It behaves like the standard summary cell, except that it sizes and loads its image
 * with the header image type and the calculated header width. It also replaces the custom
 * properties step with setupAssetTitleNone.
 */
package axis.androidtv.sdk.app.template.pageentry.standard.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;

public class ListItemSummaryHeaderViewHolder extends ListItemSummaryViewHolder {

    public ListItemSummaryHeaderViewHolder(Fragment pageFragment, View itemView, ListItemConfigHelper listItemConfigHelper) {
        super(pageFragment, itemView, listItemConfigHelper);
    }

    @Override
    protected void updateImageContainerSize() {
        // The container is sized with the same header type and width that loadImage requests
        // below, so the image fits its container.
        imageContainer.requestAspectSizing(listItemConfigHelper.getHeaderImageType(), listItemConfigHelper.getCalculatedHeaderItemWidth());
    }

    @Override
    protected void loadImage() {
        listItemConfigHelper.getImageLoader().loadImageWithPref(imageContainer.getImageView(),
                listItemRowElement.getItemSummary().getImages(),
                listItemConfigHelper.getHeaderImageType(), listItemConfigHelper.getCalculatedHeaderItemWidth(), true, null, true);
    }

    @Override
    protected void setupCustomProperties() {
        setupAssetTitleNone();
    }
}

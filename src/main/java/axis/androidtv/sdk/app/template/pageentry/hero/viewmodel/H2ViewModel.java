/*
 * Sizes an H2 hero from the screen width and the wrapped ListEntryViewModel. The width depends on
 * how many items the list really holds, and the height is derived from that width through the list
 * item image type's aspect ratio.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewmodel;

import android.content.Context;

import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

public class H2ViewModel {

    private final ListEntryViewModel listEntryViewModel;

    public H2ViewModel(ListEntryViewModel listEntryViewModel) {
        this.listEntryViewModel = listEntryViewModel;
    }

    public int getActualListSize() {
        return listEntryViewModel.getActualListSize();
    }

    public int getPageMargin(Context context) {
        // The dimension resource is cast to int, so any fractional pixel value is truncated.
        return (int) UiUtils.getDimensionRes(context, R.dimen.h2_page_margin);
    }

    public ListEntryViewModel getListEntryViewModel() {
        return listEntryViewModel;
    }

    public int getItemsSize() {
        return listEntryViewModel.getItemList().getSize();
    }

    /**
     * With more than one item, the side margin is taken off both edges: a 1920 px screen with a 60
     * px margin gives 1920 - 120 = 1800. With one item or none, the full 1920 is used.
     */
    public int getWidth(Context context) {
        int deviceWidth = UiUtils.getScreenWidth(context);
        if (getActualListSize() > 1) {
            return deviceWidth - ((int) UiUtils.getDimensionRes(context, R.dimen.h2_view_margin)
                    * 2);
        }
        return deviceWidth;
    }

    /**
     * The height builds on getWidth, so it follows the same margin rule and shrinks with the width
     * when there are several items.
     */
    public int getHeight(Context context) {
        int deviceWidth = getWidth(context);
        return UiUtils.getAspectHeight(listEntryViewModel.getListItemImageType(), deviceWidth);
    }
}

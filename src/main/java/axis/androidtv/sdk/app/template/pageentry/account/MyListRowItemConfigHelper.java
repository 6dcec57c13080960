/*
 * Extends the list item config helper with state that the My List row shares between its adapter
 * and view holders: an edit flag, the list item type, and a click action that takes an item
 * summary, a context and an integer. Each value is a plain settable field that stays false or null
 * until it is set.
 */
package axis.androidtv.sdk.app.template.pageentry.account;

import android.content.Context;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemType;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemSummary;

import rx.functions.Action3;

public class MyListRowItemConfigHelper extends ListItemConfigHelper {
    private boolean isEdit;
    private ListItemType itemType;
    /**
     * Null until setMyListItemClickListen is called.
     */
    private Action3<ItemSummary, Context, Integer> myListItemClickListen;

    public MyListRowItemConfigHelper(int imageWidth, ImageType imageType, int requestedHeight) {
        super(imageWidth, imageType, requestedHeight);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public ListItemType getItemType() {
        return itemType;
    }

    public void setItemType(ListItemType itemType) {
        this.itemType = itemType;
    }

    public Action3<ItemSummary, Context, Integer> getMyListItemClickListen() {
        return myListItemClickListen;
    }

    public void setMyListItemClickListen(Action3<ItemSummary, Context, Integer> myListItemClick) {
        this.myListItemClickListen = myListItemClick;
    }
}

package axis.androidtv.sdk.app.template.pageentry.base.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemRowElement;
import axis.android.sdk.client.content.listentry.ListItemSummaryManager;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.image.ImageRequestListener;
import axis.android.sdk.service.model.ItemScheduleList;

/**
 * Base view holder for a single item in a list row; the fragment and config helper are fixed when
 * it is built.
 */
public abstract class BaseListItemSummaryViewHolder extends RecyclerView.ViewHolder
        implements ListItemSummaryManager.RowElementBindable {

    public ImageContainer imageContainer;
    protected final Fragment pageFragment;
    protected final ListItemConfigHelper listItemConfigHelper;
    protected ImageRequestListener imageRequestListener;
    protected ListItemRowElement listItemRowElement;
    protected ItemScheduleList itemScheduleList;

    public BaseListItemSummaryViewHolder(Fragment pageFragment, View itemView,
                                         ListItemConfigHelper configHelper) {
        super(itemView);
        this.pageFragment = pageFragment;
        this.listItemConfigHelper = configHelper;

        // Called from the constructor, so subclass overrides run before the subclass's own field
        // initialisers and constructor body; they must not rely on subclass fields being set.
        registerViewItems();
    }

    protected abstract void registerViewItems();

    /**
     * Method called by the library user to setup ui element and provide the supporting row item to the viewholder
     *
     * @param rowElement Provide the ListItemRowElement that contains application configuration
     */
    @Override
    public abstract void setRowElementItem(ListItemRowElement rowElement, ItemScheduleList itemList);

    /**
     * Every custom properties will be received on this method, later the users can override this method to
     * inject custom changes
     */
    protected abstract void setupCustomProperties();
}

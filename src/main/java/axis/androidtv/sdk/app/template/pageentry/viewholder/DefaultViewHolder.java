/*
 * Placeholder holder for entries with unsupported templates; it only holds its view.
 */
package axis.androidtv.sdk.app.template.pageentry.viewholder;

import android.view.View;

import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;

/**
 * Holder of a page entry whose template the app does not show: an empty row.
 */
public class DefaultViewHolder extends BasePageEntryViewHolder {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Nothing is bound, so there is nothing to release.
     */
    @Override
    public void unbind() {
    }
}

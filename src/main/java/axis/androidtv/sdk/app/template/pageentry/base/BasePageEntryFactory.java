/*
 * Contract for turning a page entry and its page into the view holder of an existing row view.
 */
package axis.androidtv.sdk.app.template.pageentry.base;

import android.view.View;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;

/**
 * Builds the view holder of a page entry in the given row view; null when the entry is not shown.
 */
public interface BasePageEntryFactory {

    BasePageEntryViewHolder createViewHolder(View view, PageEntry pageEntry, Page page);
}

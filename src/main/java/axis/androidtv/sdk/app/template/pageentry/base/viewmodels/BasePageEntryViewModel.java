/*
 * Root view model for a page entry row. It holds the page and the entry and derives row-level
 * values from them on demand. init and isRowEntryValid are left to subclasses. Custom properties
 * are parsed from the entry's custom fields on each call rather than cached.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewmodels;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.listentry.ListUtils;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;

public abstract class BasePageEntryViewModel {
    private Page page;
    private PageEntry pageEntry;

    public BasePageEntryViewModel(@NonNull Page page, @NonNull PageEntry pageEntry) {
        this.page = page;
        this.pageEntry = pageEntry;
    }

    public abstract void init();

    public abstract boolean isRowEntryValid();

    public PageEntry getPageEntry() {
        return pageEntry;
    }

    public void setPageEntry(PageEntry pageEntry) {
        this.pageEntry = pageEntry;
    }

    public PageEntryProperties getPageEntryProperties() {
        return ListUtils.getCustomProperties(pageEntry.getCustomFields());
    }

    public boolean isCustomPropertiesAvailable() {
        return getPageEntryProperties() != null;
    }

    public boolean isRowMetadataAvailable() {
        // The tag line is tested with isNullOrEmpty but the title only with isNull, so the two
        // inputs use different checks.
        return !StringUtils.isNullOrEmpty(getRowCustomTagLine()) || !StringUtils.isNull(getRowTitle());
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getRowTitle() {
        return StringUtils.convertFirstLetterToUpperCase(pageEntry.getTitle());
    }

    public String getRowCustomTagLine() {
        // Returns null when the entry has no custom properties.
        return (getPageEntryProperties() != null) ? getPageEntryProperties().getCustomTagLine() : null;
    }

    public String getTemplate() {
        return pageEntry.getTemplate();
    }

}

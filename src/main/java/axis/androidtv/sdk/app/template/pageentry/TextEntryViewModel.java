/*
 * Keeps the text a text entry row shows, taken from the page entry when the view model is built.
 * init has nothing to load, because the text is already present.
 */
package axis.androidtv.sdk.app.template.pageentry;

import androidx.annotation.NonNull;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.pageentry.base.viewmodels.BasePageEntryViewModel;

/**
 * View model of an entry that shows a text (H10, H11, ED2, ED3): the entry's text, which a
 * factory may replace (the brand page's title for H11).
 */
public class TextEntryViewModel extends BasePageEntryViewModel {

    private String text;

    public TextEntryViewModel(@NonNull Page page, @NonNull PageEntry pageEntry) {
        super(page, pageEntry);
        // The text is read from the entry once, here. Later changes go only through setText, so a
        // replaced text is never reset from the entry.
        text = pageEntry.getText();
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isRowEntryValid() {
        // A null text, whether from the entry or from setText(null), marks the row invalid.
        return text != null;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Presents a text hero entry by delegating to a wrapped TextEntryViewModel and keeps no state of
 * its own. Heading reads and writes go straight to the wrapped model, so a heading set here is the
 * one later read back. Alignment and color settings come from the entry's PageEntryProperties.
 * Template, key, path, entries and theme colors come from the page the wrapped model holds.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewmodel;

import axis.android.sdk.client.ui.pageentry.ColorProperty;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.template.pageentry.TextEntryViewModel;

import java.util.List;

public class H10ViewModel {

    private final TextEntryViewModel textEntryViewModel;

    public H10ViewModel(TextEntryViewModel textEntryViewModel) {
        this.textEntryViewModel = textEntryViewModel;
    }

    public String getHeading() {
        return textEntryViewModel.getText();
    }

    public void setHeading(String heading) {
        textEntryViewModel.setText(heading);
    }

    public String getSubHeading() {
        return getPageEntryProperties().getSubHeading();
    }

    public PageEntryProperties getPageEntryProperties() {
        return textEntryViewModel.getPageEntryProperties();
    }

    public PageEntryProperties.PropertyValue getTextHorizontalAlignment() {
        PageEntryProperties.PropertyValue value = getPageEntryProperties().getTextHorizontalAlignment();
        // An entry with no horizontal alignment set is laid out left-aligned.
        return value == null ? PageEntryProperties.PropertyValue.LEFT : value;
    }

    public ColorProperty getTextColorProperty() {
        // Per-entry color read from the entry properties under the "textColor" key, unlike
        // getTextColor, which reads the page themes.
        return getPageEntryProperties().getColorProperty("textColor");
    }

    public ColorProperty getBackgroundColorProperty() {
        // Per-entry color read under the "backgroundColor" key, unlike getBackgroundColor, which
        // reads the page themes.
        return getPageEntryProperties().getColorProperty("backgroundColor");
    }

    public String getPageTemplate() {
        return textEntryViewModel.getPage().getTemplate();
    }

    public String getKey() {
        return textEntryViewModel.getPage().getKey();
    }

    public List<PageEntry> getEntries() {
        return textEntryViewModel.getPage().getEntries();
    }

    public String getPagePath() {
        return textEntryViewModel.getPage().getPath();
    }

    /**
     * Page-level color taken from the page's TEXT theme, not from the entry properties.
     */
    public ThemeColor getTextColor() {
        return ThemeUtils.getPrimaryColor(textEntryViewModel.getPage().getThemes(), Theme.TypeEnum.TEXT);
    }

    /**
     * Page-level color taken from the page's BACKGROUND theme.
     */
    public ThemeColor getBackgroundColor() {
        return ThemeUtils.getPrimaryColor(textEntryViewModel.getPage().getThemes(), Theme.TypeEnum.BACKGROUND);
    }
}

/*
 * Supplies an editorial text row's title, text, alignment and colour, and rewrites its markdown so
 * web links become markdown links with a scheme. getMarkDownContent calls extractUrlsFromString to
 * collect regex matches, then rewrites each match in turn with addSchemaToUri and puts it back
 * into the text. A loaded flag, set by the view holder after the markdown loads, is the only state
 * besides the wrapped TextEntryViewModel. Getters fall back to defaults (no tag line, LEFT
 * alignment, the given colour) when the page entry has no properties.
 */
package axis.androidtv.sdk.app.template.pageentry.editorial.viewmodel;

import android.content.Context;
import android.util.Patterns;

import androidx.annotation.ColorRes;

import axis.android.sdk.client.ui.pageentry.ColorProperty;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.pageentry.TextEntryViewModel;
import axis.androidtv.sdk.app.ui.EditorialMarkdown;

import br.tiagohm.markdownview.css.InternalStyleSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ed2ViewModel {

    /**
     * Matches three cases: a markdown link "[text](target)" without nested brackets or
     * parentheses; a web URL not preceded by "[" or followed by "]"; and a web URL not preceded by
     * "(" or followed by ")". Surrounding whitespace may be part of a match.
     */
    private static final Pattern MARKDOWN_WEB_URL = Pattern.compile("(\\[[^\\[\\]\\(\\)]*\\]\\(\\s*[^\\[\\]\\(\\)]*\\s*\\))"
            + "|((?<!\\[)\\s*" + Patterns.WEB_URL.toString() + "\\s*(?!\\]))"
            + "|((?<!\\()\\s*" + Patterns.WEB_URL.toString() + "\\s*(?!\\)))");

    /**
     * Starts false, so the first bind loads the markdown.
     */
    private boolean isLoaded;

    private final TextEntryViewModel textEntryViewModel;

    public Ed2ViewModel(TextEntryViewModel textEntryViewModel) {
        this.textEntryViewModel = textEntryViewModel;
    }

    public String getText() {
        return textEntryViewModel.getText();
    }

    public String getRowTitle() {
        return textEntryViewModel.getRowTitle();
    }

    public String getCustomTagLine() {
        return getPageEntryProperties() != null ? getPageEntryProperties().getCustomTagLine() : null;
    }

    public PageEntryProperties getPageEntryProperties() {
        return textEntryViewModel.getPageEntryProperties();
    }

    public PageEntry getPageEntry() {
        return textEntryViewModel.getPageEntry();
    }

    public PageEntryProperties.PropertyValue getTextHorizontalAlignment() {
        return getPageEntryProperties() != null ? getPageEntryProperties().getTextHorizontalAlignment()
                : PageEntryProperties.PropertyValue.LEFT;
    }

    public ColorProperty getTextColorProperty(Context context, @ColorRes int defaultColor) {
        // The default colour resource is used at full opacity (1.0) when no "textColor" property
        // exists.
        ColorProperty colorProperty = new ColorProperty(UiUtils.getColorResource(
                context, defaultColor), 1.0);
        return getPageEntryProperties() != null
                ? getPageEntryProperties()
                .getColorProperty("textColor", colorProperty)
                : colorProperty;
    }

    /**
     * Fix URLs in markdown.
     */
    public String getMarkDownContent(String markDownContent) {
        // Matches are in text order, which the forward-moving search below relies on.
        List<UrlHolder> urlHolderList = extractUrlsFromString(markDownContent);
        StringBuilder markdownContBuilder = new StringBuilder(markDownContent);
        int lastIndexUsed = 0;
        for (UrlHolder urlHolder : urlHolderList) {
            String url = addSchemaToUri(urlHolder.getUrl());
            // The search starts at the end of the previous replacement, so a URL appearing twice is
            // replaced at its own position. Match indexes refer to the original string, and later
            // text shifts by each earlier replacement.
            int urlIndex = markdownContBuilder.indexOf(urlHolder.getUrl(), lastIndexUsed);
            if (urlIndex != -1) {
                markdownContBuilder.replace(urlIndex, urlIndex + urlHolder.getUrl().length(), url);
                lastIndexUsed = urlIndex + url.length();
            }
        }
        return markdownContBuilder.toString();
    }

    /**
     * Takes one match and returns its rewritten form: a markdown link gets a scheme added to its
     * target, and a bare URL is wrapped as "[url](scheme+url)".
     */
    private String addSchemaToUri(String uri) {
        // handle extracted markdown link if exists
        String linkTest = uri.startsWith("[")
                ? uri.substring(uri.indexOf("(") + 1, uri.length() - 1)
                : uri;
        // Trimming drops any whitespace the regex captured, so the scheme check sees the URL
        // itself.
        linkTest = linkTest.trim();
        // keep position of the website link
        int startPos = uri.indexOf(linkTest);
        int endPos = startPos + (linkTest.length());

        if (!linkTest.startsWith("https://")
                && !linkTest.startsWith("http://")) {
            linkTest = "http://" + linkTest;
        }

        StringBuilder contentFixed = new StringBuilder(uri);
        if (uri.startsWith("[")) {
            return contentFixed.replace(startPos, endPos, linkTest).toString();
        }
        contentFixed.replace(startPos, endPos, "[" + uri.trim() + "](" + linkTest + ")");

        return contentFixed.toString();
    }

    private List<UrlHolder> extractUrlsFromString(String contentURL) {
        List<UrlHolder> urlHolderList = new ArrayList<>();
        Matcher matcher = MARKDOWN_WEB_URL.matcher(contentURL);
        while (matcher.find()) {
            int startPos = matcher.start(0);
            int endPos = matcher.end(0);
            // Stores each match with its start and end positions in the original string.
            // getMarkDownContent uses only the text.
            String url = contentURL.substring(matcher.start(0), matcher.end(0));
            urlHolderList.add(new UrlHolder(startPos, endPos, url));
        }

        return urlHolderList;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Override this method for custom CSS file.
     */
    public InternalStyleSheet getCssReference(Context context, ColorProperty textColor) {
        // Builds the default editorial stylesheet with the text colour. Ed3ViewHolder then adds
        // its own rules to the returned sheet.
        return new EditorialMarkdown(context, textColor);
    }

    /**
     * Holds the matched text and its position range in the string it was matched in.
     */
    public class UrlHolder {
        int index;
        int endIndex;
        String url;

        public UrlHolder(int index, int endIndex, String url) {
            this.index = index;
            this.endIndex = endIndex;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public int getEndIndex() {
            return endIndex;
        }
    }
}

/*
 * Turns a VOSubtitle either into spans on a TextView or into an HTML fragment with CSS and a class
 * name. render styles only type 2 subtitles with planned text, mapping each per-character
 * attribute to foreground colour, style, strikethrough, underline and background spans through the
 * two nested span factories, and clears the TextView for other types. buildRenderedSubtitle
 * dispatches on the subtitle type to the WebVTT, left-aligned WebVTT, image, TTML or default
 * branch; the image branch reads its region from tts:origin and tts:extent with the two
 * precompiled patterns. All methods are static and no state is kept besides those patterns.
 */
package com.telvanex.voplayer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders subtitles to a TextView or to HTML/CSS fragments.
 */
class SubtitleRenderer {
    /**
     * Groups 1 and 3 capture the two values with their units, such as "10%" and "75%", groups 2
     * and 4 the units alone; parseRegion reads groups 1 and 3 as left and top.
     */
    private static final Pattern originPattern = Pattern.compile("tts:origin=\"([0.-9.]+(%|px)) ([0.-9.]+(%|px))\"", Pattern.DOTALL);
    /**
     * Same shape as the origin pattern; parseRegion reads groups 1 and 3 as width and height.
     */
    private static final Pattern extentPattern = Pattern.compile("tts:extent=\"([0.-9.]+(%|px)) ([0.-9.]+(%|px))\"", Pattern.DOTALL);

    /**
     * Subtitle to be rendered
     */
    protected static class RenderedSubtitle {
        /**
         * Subtitle text to be rendered
         */
        public String html;

        /**
         * Pre-generated CSS to be used along with the given html
         */
        public String css;

        /**
         * Pre-generated class name to be added to div containing the html (wrt the css)
         */
        public String className = "";
    }

    /**
     * Image region read from the tts:origin and tts:extent attributes, "-1" when absent
     */
    private static class Region {
        /**
         * renderImageSubtitle compares all four fields with this "-1" literal to tell whether any
         * region was found.
         */
        String top = "-1";
        String left = "-1";
        String width = "-1";
        String height = "-1";
    }

    /**
     * A null subtitle returns at once and leaves the TextView as it was.
     */
    protected static void render(VOSubtitle vs, TextView tv) {

        if (vs != null) {

            String currentText = vs.getTextPlanned();

            // Only type 2 with non-null planned text is styled; any other case clears the view.
            if (currentText != null && (2 == vs.getType())) {

                applyStyledText(currentText, vs.getCharArrayAttributes(), tv);

            } else {
                tv.setText(null);
            }
        }
    }


    /**
     * Attributes are consumed in order, one per rendered character, so the array is aligned with
     * the text minus its skipped characters.
     */
    private static void applyStyledText(String text, VOSubtitleCharAttributes[] textAttrHolder, TextView tv) {

        SpannableString ss = new SpannableString(text);

        // position walks every character while index advances only when an attribute is applied;
        // for "A\nB", A takes attribute 0, the newline is skipped and B takes attribute 1.
        for (int index = 0, position = 0; position < text.length(); position++) {
            // Skip whitespace control characters such as line breaks
            if (Character.isWhitespace(text.charAt(position)) && Character.getType(text.charAt(position)) == Character.CONTROL) {
                // A space is a separator, not a control character, so it still consumes an
                // attribute; only characters such as '\n' or '\t' are skipped.
                continue;
            } else {
                if (textAttrHolder != null) {
                    // With a null array the text stays plain; once the array runs out, the
                    // remaining characters get no spans.
                    if (index < textAttrHolder.length) {
                        // Foreground attributes
                        final ForegroundColorSpan foregroundColorSpan = ForegroundSpans.createForegroundColorSpan(textAttrHolder[index].getForegroundDisplayMode(), textAttrHolder[index].getForegroundColor());
                        // Every span covers the single character [position, position + 1).
                        ss.setSpan(foregroundColorSpan, position, position + 1, 256);

                        // createStyleSpan always returns a span, with style 0 when neither the
                        // bold nor the italic bit is set.
                        final StyleSpan styleSpan = ForegroundSpans.createStyleSpan(textAttrHolder[index].getForegroundFontStyle());
                        ss.setSpan(styleSpan, position, position + 1, 256);

                        final StrikethroughSpan strikethroughSpan = ForegroundSpans.createStrikethroughSpan(textAttrHolder[index].getForegroundFontStyle());
                        ss.setSpan(strikethroughSpan, position, position + 1, 256);

                        final UnderlineSpan underlineSpan = ForegroundSpans.createUnderlineSpan(textAttrHolder[index].getForegroundFontStyle());
                        ss.setSpan(underlineSpan, position, position + 1, 256);

                        // Background attributes
                        final BackgroundColorSpan rgbColorSpan = BackgroundSpans.getRGBColorSpan(textAttrHolder[index].getBackgoundDisplayMode(), textAttrHolder[index].getBackgoundColor(), textAttrHolder[index].getBackgoundTransparencyLevel());
                        // Alpha comes from the background display mode and transparency level, not
                        // from the colour's own top byte.
                        ss.setSpan(rgbColorSpan, position, position + 1, 256);

                        index++;

                    }
                }
            }
        }

        // Typeface, horizontal scale and the cleared shadow are set on every styled render, after
        // the spans are built.
        tv.setTypeface(Typeface.MONOSPACE);
        tv.setTextScaleX(1.3f);
        tv.setShadowLayer(0, 0, 0, 0);
        tv.setText(ss);

    }

    /**
     * Returns null for a null subtitle; every other path returns a new RenderedSubtitle.
     */
    protected static RenderedSubtitle buildRenderedSubtitle(VOSubtitle vs) {
        if (vs == null) {
            return null;
        }

        RenderedSubtitle rendered;
        switch (vs.getType()) {
            case 3:
                return renderWebVtt(vs);
            case 4:
                return renderImageSubtitle(vs);
            case 6:
                // TTML subtitles carrying an image are rendered as image
                if (vs.getText().contains("<smpte:image")) {
                    return renderImageSubtitle(vs);
                }
                // TTML text is passed through as HTML unchanged with empty css, and the class name
                // carries a fixed file id of 0.
                rendered = new RenderedSubtitle();
                rendered.html = vs.getText();
                rendered.css = "";
                rendered.className = "text-sub text-ttml text-sub-fileid-0";
                return rendered;
            case 7:
                return renderLeftAlignedWebVtt(vs);
            default:
                // Other types use the HTML text centred at the bottom across the full width; a
                // file id of 2 gives "text-sub text-srt text-sub-fileid-2".
                rendered = new RenderedSubtitle();
                rendered.html = vs.getTextHtml();
                rendered.css = "text-align:center;top:auto;bottom:0px;width:100%;";
                rendered.className = "text-sub text-srt text-sub-fileid-" + vs.getFileId();
                return rendered;
        }
    }

    // Builds an html image element from the base64 PNG data embedded in the subtitle text
    private static RenderedSubtitle renderImageSubtitle(VOSubtitle vs) {
        // These empty values are what gets returned when the base64 marker or the closing '>' is
        // missing.
        RenderedSubtitle rendered = new RenderedSubtitle();
        rendered.html = "";
        rendered.css = "";
        rendered.className = "";

        // A plain substring search, so it matches inside both "base64" and "Base64".
        int base64Index = vs.getText().indexOf("ase64");
        if (base64Index != -1) {
            String fromBase64 = vs.getText().substring(base64Index);
            // For '...encoding="Base64">DATA</smpte:image>', the first '>' after the marker ends
            // the tag, and the text after it up to the next '<' is "DATA".
            int tagEnd = fromBase64.indexOf(">");
            if (tagEnd != -1) {
                tagEnd++;
                rendered.html = "<div><span style=\"vertical-align:bottom; display:inline-block; height: 100%;\"></span><img class=\"text-png\" src=\"data:image/png;base64,"
                        + TextUtils.htmlEncode(fromBase64.substring(tagEnd).split("<")[0]) + "\"></div>";
                Region region = parseRegion(vs);
                // When neither attribute matched, the image is anchored to the bottom; otherwise
                // the parsed values are used as they stand, units included.
                rendered.css = region.top == "-1" && region.left == "-1" && region.width == "-1" && region.height == "-1"
                        ? "top: auto; bottom: 0px"
                        : "top: " + region.top + "; left: " + region.left + "; width: " + region.width + "; height: " + region.height;
                rendered.className = "img-smpte";
            }
        }
        return rendered;
    }

    /**
     * With position 20 the css becomes "text-align: left; justify-content: flex-start;
     * margin-left: 20%;"; the class name is empty because the html wraps its own div.
     */
    private static RenderedSubtitle renderLeftAlignedWebVtt(VOSubtitle vs) {
        RenderedSubtitle rendered = new RenderedSubtitle();
        rendered.html = "<div class ='text-sub text-webvtt text-sub-fileid-0'>" + vs.getTextHtml() + "</div>";
        VOSubtitleSettingsAttributes settings = vs.getSettingsAttributes();
        settings.getPosition();
        String css = "" + "text-align: left; " + "justify-content: flex-start; ";
        rendered.css = css + "margin-left: " + settings.getPosition() + "%;";
        rendered.className = "";
        return rendered;
    }

    // Builds the css from the WebVTT position, size and alignment settings
    private static RenderedSubtitle renderWebVtt(VOSubtitle vs) {
        RenderedSubtitle rendered = new RenderedSubtitle();
        rendered.html = "<div class ='text-sub text-webvtt text-sub-fileid-0'>" + vs.getTextHtml() + "</div>";
        VOSubtitleSettingsAttributes settings = vs.getSettingsAttributes();

        int position = settings.getPosition();
        String css;
        // A size under 100 centres the box on the position using integer division: position 50 and
        // size 40 give "left: 30%".
        if (settings.getSize() < 100) {
            position = settings.getPosition() - settings.getSize() / 2;
            css = "left: " + position + "%; ";
        } else {
            css = "";
        }

        // Clips the width at the right edge: position 70 and size 80 give left 30, and since 80 +
        // 30 > 100 the width becomes 70%. When the size is 100 or more, position keeps its raw
        // value.
        if (settings.getSize() != 100 && settings.getSize() + position > 100) {
            css = css + "width: " + (100 - position) + "%; ";
        } else {
            css = css + "width: " + settings.getSize() + "%; ";
        }

        // Align types 0 and 3 map to left, 2 and 4 to right, and any other value to centred.
        switch (settings.getAlignType()) {
            case 0:
            case 3:
                css = css + "text-align: left; " + "justify-content: flex-start; ";
                // No margin is added for position 50.
                if (settings.getPosition() != 50) {
                    css = css + "margin-left: " + settings.getPosition() + "%;";
                }
                break;
            case 2:
            case 4:
                css = css + "text-align: right; " + "justify-content: flex-end; ";
                // Adds a second width declaration after the size-based one, and in CSS the later
                // declaration wins; position 80 ends the css with "width: 80%".
                if (settings.getPosition() != 0 && settings.getPosition() != 50) {
                    css = css + "width: " + settings.getPosition() + "%; ";
                }
                break;
            default:
                css = css + "text-align: center; " + "display: table; " + "margin: 0 auto; ";
                break;
        }

        rendered.css = css;
        rendered.className = "";
        return rendered;
    }

    /**
     * Only the first match of each attribute is used, and the values stay strings with their
     * units.
     */
    private static Region parseRegion(VOSubtitle vs) {
        Region region = new Region();
        Matcher extentMatcher = extentPattern.matcher(vs.getText());
        if (extentMatcher.find()) {
            region.width = extentMatcher.group(1);
            region.height = extentMatcher.group(3);
        }
        Matcher originMatcher = originPattern.matcher(vs.getText());
        if (originMatcher.find()) {
            region.left = originMatcher.group(1);
            region.top = originMatcher.group(3);
        }
        return region;
    }


    private static final class ForegroundSpans {

        // Foreground (font) color span
        static ForegroundColorSpan createForegroundColorSpan(byte fontDisplayMode, int color) {
            // The top byte of color is ignored: 0x00FF8000 gives red 255, green 128, blue 0, and
            // alpha comes from the mode instead.
            int red = (color & 0x00FF0000) >> 16;
            int green = (color & 0x0000FF00) >> 8;
            int blue = color & 0x000000FF;

            // Make sure alpha is consistent with applied displayMode
            int alpha;
            // Mode 0 gives alpha 0, mode 1 gives 255, and any other value gives 128.
            switch (fontDisplayMode) {
                case 0:
                    // Transparent
                    alpha = 0;
                    break;
                case 1:
                    // Opaque
                    alpha = 255;
                    break;
                case 2:
                default:
                    // Translucent - default case
                    alpha = 128;
                    break;
            }

            return new ForegroundColorSpan(Color.argb(alpha, red, green, blue));
        }

        // Strike-through span
        private static StrikethroughSpan createStrikethroughSpan(byte fontStyle) {
            // Bit value 8 selects strikethrough; without it the method returns null rather than a
            // span.
            boolean strikethrough = ((fontStyle & 8) == 8);

            if (strikethrough) {
                return new StrikethroughSpan();
            } else {
                return null;
            }
        }

        // Font style (bold, italic) span
        private static StyleSpan createStyleSpan(byte fontStyle) {
            // Bit value 4 is bold and 2 is italic; fontStyle 6 gives Typeface.BOLD +
            // Typeface.ITALIC, which is 3, the same as BOLD_ITALIC.
            final boolean bold = ((fontStyle & 4) == 4);
            final boolean italic = ((fontStyle & 2) == 2);

            int fontStyleValue = 0;
            if (bold) {
                fontStyleValue += Typeface.BOLD;
            }
            if (italic) {
                fontStyleValue += Typeface.ITALIC;
            }

            return new StyleSpan(fontStyleValue);
        }

        // Under-line span
        private static final UnderlineSpan createUnderlineSpan(byte fontStyle) {
            // Bit value 1 selects underline; otherwise the method returns null.
            final boolean underline_flag = ((fontStyle & 1) == 1);
            if (underline_flag) {
                return new UnderlineSpan();
            } else {
                return null;
            }
        }

    }

    private static final class BackgroundSpans {

        // Background (char) color span
        public static BackgroundColorSpan getRGBColorSpan(byte charDisplayMode, int color, char backgroundTransparencyLevel) {
            // Filled background: alpha from the transparency level, otherwise transparent
            int alpha;
            // Only the low bit of the mode counts; level 64 gives alpha 191, any level above 255
            // is clamped and gives 0, and a clear bit makes the background fully transparent.
            if ((charDisplayMode & 1) == 1) {
                alpha = 255 - (backgroundTransparencyLevel > 255 ? 255 : backgroundTransparencyLevel);
            } else {
                alpha = 0;
            }

            // The channels are extracted as in the foreground span, so the top byte of color is
            // ignored here too.
            int red = (color & 0x00FF0000) >> 16;
            int green = (color & 0x0000FF00) >> 8;
            int blue = color & 0x000000FF;

            return new BackgroundColorSpan(Color.argb(alpha, red, green, blue));
        }
    }

}

/*
 * Builds a markdown stylesheet on top of the library's Github style. It registers three Montserrat
 * faces from the app's assets. It then adds CSS rules for body, headings, list items and block
 * quotes, sizing text from dimension resources and colouring it with one resolved colour.
 */
package axis.androidtv.sdk.app.ui;

import android.content.Context;

import axis.android.sdk.client.ui.pageentry.ColorProperty;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.R;

import br.tiagohm.markdownview.css.styles.Github;

public class EditorialMarkdown extends Github {

    public EditorialMarkdown(Context context, ColorProperty textColor) {
        super();

        // Resolved once and reused by the body, heading and blockquote rules, so all text shares
        // one colour.
        String color = getAvailableTextColor(context, textColor);

        // Each face name registered here is the name the later rules refer to in font-family.
        addFontFace("montserrat_bold", "condensed", "italic", "bold", "url('file:///android_asset/fonts/Montserrat-Bold.ttf')");
        addFontFace("montserrat_regular", "condensed", "italic", "bold", "url('file:///android_asset/fonts/Montserrat-Regular.ttf')");
        addFontFace("montserrat_medium", "condensed", "italic", "bold", "url('file:///android_asset/fonts/Montserrat-Medium.ttf')");

        // The negative margin shifts body content 14px to the left; the body colour is added by a
        // separate rule below.
        addRule("body", "background-color:transparent " + "", "margin-left:-14px", "font-size: " + UiUtils.getDimensionRes(context, R.dimen.ed2_txt_size_body), "margin-bottom:0px", "padding:0px", "font-family:montserrat_regular");
        addRule("body", "color: " + color);

        addRule("h1,h2,h3", "font-weight:bold", "font-family:montserrat_bold");
        addRule("h4", "font-weight:normal");
        addRule("h1,h2,h3,h4,h5,h6", "color: " + color);

        addRule("h1", "font-size:" + UiUtils.getDimensionRes(context, R.dimen.ed2_txt_size_h1));
        addRule("h2", "font-size:" + UiUtils.getDimensionRes(context, R.dimen.ed2_txt_size_h2));
        addRule("h3", "font-size:" + UiUtils.getDimensionRes(context, R.dimen.ed2_txt_size_h3));
        addRule("h4", "font-size:" + UiUtils.getDimensionRes(context, R.dimen.ed2_txt_size_h4));
        addRule("h5", "font-size:" + UiUtils.getDimensionRes(context, R.dimen.ed2_txt_size_h5));
        addRule("h6", "font-size:" + UiUtils.getDimensionRes(context, R.dimen.ed2_txt_size_h6));

        addRule("li", "margin-left:-38px");
        // The inherited blockquote rule is removed before being redefined with the app's own
        // declarations.
        removeRule("blockquote");
        addRule("blockquote", "font-style: italic", "font-size:24px", "color:" + color, "position:relative", "font-family:montserrat_medium");
        // Both pseudo-elements are drawn at 0.3 opacity behind the text with a negative z-index.
        // They are placed absolutely against the relatively positioned quote.
        addRule("blockquote:after, blockquote:before", "font-style: normal", "opacity: 0.3", "z-index: -1");
        addRule("blockquote:before", "display:block", "content: '\\275B\\275B'", "font-size:80px", "font-family:montserrat_regular", "left:-40px", "top:-30px", "position:absolute");
        addRule("blockquote:after", "display:block",  "content: '\\275C\\275C'", "font-size:80px", "font-family:montserrat_bold", "right:-25px", "bottom:-60px", "position:absolute");
    }

    private String getAvailableTextColor(Context context, ColorProperty textColor) {
        // A missing colour property or a null colour string falls back to the default body colour
        // resource; ExpandedDescriptionDialog always passes null, so it always gets that default.
        if (textColor == null || StringUtils.isNull(textColor.getColor())) {
            return UiUtils.getColorResource(context, R.color.ed2_body_text_color_default);
        }

        return textColor.getColor();
    }
}

package br.tiagohm.markdownview.css;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for MarkdownView's style sheet: CSS rules by selector, font faces, and the media
 * blocks the rules added after endMedia() go into.
 */
public class InternalStyleSheet {

    private final List<String> fontFaces = new ArrayList<>();
    private final List<Map<String, List<String>>> blocks = new ArrayList<>();

    public InternalStyleSheet() {
        blocks.add(new LinkedHashMap<>());
    }

    private Map<String, List<String>> current() {
        return blocks.get(blocks.size() - 1);
    }

    public void addRule(String selector, String... declarations) {
        List<String> rule = current().get(selector);
        if (rule == null) {
            rule = new ArrayList<>();
            current().put(selector, rule);
        }
        for (String declaration : declarations) {
            rule.add(declaration);
        }
    }

    public void removeRule(String selector) {
        current().remove(selector);
    }

    public void addFontFace(String fontFamily, String fontStretch, String fontStyle, String fontWeight, String src) {
        fontFaces.add("@font-face {font-family: " + fontFamily + "; font-stretch: " + fontStretch
                + "; font-style: " + fontStyle + "; font-weight: " + fontWeight + "; src: " + src + ";}");
    }

    /**
     * Closes the current block of rules; later rules start a new one.
     */
    public void endMedia() {
        blocks.add(new LinkedHashMap<>());
    }

    @Override
    public String toString() {
        StringBuilder css = new StringBuilder();
        for (String fontFace : fontFaces) {
            css.append(fontFace).append('\n');
        }
        for (Map<String, List<String>> block : blocks) {
            for (Map.Entry<String, List<String>> rule : block.entrySet()) {
                css.append(rule.getKey()).append(" {").append(String.join("; ", rule.getValue())).append(";}\n");
            }
        }
        return css.toString();
    }
}

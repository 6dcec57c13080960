package br.tiagohm.markdownview.css.styles;

import br.tiagohm.markdownview.css.InternalStyleSheet;

/**
 * Stand-in for MarkdownView's GitHub-like style: plain defaults for text, quotes and code.
 */
public class Github extends InternalStyleSheet {

    public Github() {
        addRule("body", "font-family: sans-serif", "line-height: 1.5");
        addRule("blockquote", "padding: 0 1em", "border-left: 0.25em solid #dfe2e5");
        addRule("code", "font-family: monospace");
    }
}

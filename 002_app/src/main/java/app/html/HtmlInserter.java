/*
 * Walks the HTML as a sequence of tags and text runs, appending each text run to the document
 * builder. Bold and italic are tracked as nesting counters. Block tags only set a pending break,
 * so a paragraph is started lazily before the next non-blank text, and no empty paragraph is
 * started before the first text is written.
 */
package app.html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.xml.XmlElement;

/**
 * Writes HTML text (a work item's or a project property's rich text) into a generated document:
 * block elements (p, div, li, h1-h6, tr) and br begin new paragraphs, b/strong and i/em set bold
 * and italic runs, a list item is led by a bullet, other markup is dropped and entities are read.
 */
public class HtmlInserter {
    /**
     * Group 1 is a closing slash, group 2 the tag name, group 3 a self-closing slash and group 4 a
     * run of text between tags. Group 4 is set only for text matches.
     */
    private static final Pattern TOKEN = Pattern.compile("<(/?)([a-zA-Z0-9]+)[^>]*?(/?)>|([^<]+)");

    public void insert(String html, HtmlContext context) {
        int bold = context.bold ? 1 : 0;
        int italic = context.italic ? 1 : 0;
        boolean written = false;
        boolean pendingBreak = false;
        Matcher m = TOKEN.matcher(html);
        while (m.find()) {
            if (m.group(4) != null) {
                String text = unescape(m.group(4).replaceAll("\\s+", " "));
                // Whitespace-only text is skipped before anything is written, or right after a
                // block tag, so indentation between tags makes no empty runs.
                if (text.trim().isEmpty() && (!written || pendingBreak)) {
                    continue;
                }
                if (pendingBreak && written) {
                    context.builder.startParagraph();
                }
                pendingBreak = false;
                XmlElement run = context.builder.appendText(text, context.characterStyle, false);
                if (bold > 0 || italic > 0) {
                    // WordprocessingML expects w:rPr as the first child of a run, hence
                    // insertFirst after the child is created.
                    XmlElement properties = run.getChild("w:rPr", 0);
                    if (properties == null) {
                        properties = run.addChild("w:rPr");
                        run.insertFirst(properties);
                    }
                    if (bold > 0) {
                        properties.addChild("w:b");
                    }
                    if (italic > 0) {
                        properties.addChild("w:i");
                    }
                }
                written = true;
                continue;
            }
            boolean closing = !m.group(1).isEmpty();
            String tag = m.group(2).toLowerCase();
            if (tag.equals("b") || tag.equals("strong")) {
                // Counters rather than flags keep nesting right: in <b><strong>x</strong>y</b> the
                // count drops only to 1 after strong closes, so y stays bold.
                bold += closing ? -1 : 1;
            } else if (tag.equals("i") || tag.equals("em")) {
                italic += closing ? -1 : 1;
            } else if (tag.equals("br")) {
                if (written) {
                    context.builder.startParagraph();
                }
            } else if (tag.matches("p|div|li|tr|h[1-6]|ul|ol|table")) {
                pendingBreak = true;
                // An opening li starts its own paragraph at once and writes the bullet, then
                // clears the pending break so the item's text follows on the same line.
                if (tag.equals("li") && !closing) {
                    if (written) {
                        context.builder.startParagraph();
                    }
                    context.builder.appendText("\u2022 ", context.characterStyle, false);
                    written = true;
                    pendingBreak = false;
                }
            }
        }
    }

    /**
     * &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
     */
    static String unescape(String text) {
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }
}

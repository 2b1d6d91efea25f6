/*
 * Turns a report's text item into paragraphs appended to a document body: handle appends, in
 * order, each paragraph that render returns. For HTML, render flattens the markup to lines with
 * regex passes. It then resolves character references through unescape, which relies on codePoint
 * for numeric ones.
 */
package app.render;

import java.awt.geom.Dimension2D;
import java.util.ArrayList;
import java.util.List;

import app.docx.Paragraph;
import app.docx.TextRun;
import app.model.BaseTransformer;
import app.model.ReportData;
import app.model.TextItem;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.xml.XmlElement;

/**
 * Writes a report's text: one paragraph per line of plain text; HTML text gives one paragraph per
 * block (p, div, li, headings, table rows; a br starts a new one), its markup dropped and its
 * character references read.
 */
public class ProjectBrowserModel implements ItemHandler {

    @Override
    public void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        // The item must be a TextItem, or the cast throws ClassCastException.
        for (Paragraph paragraph : render((TextItem) item, context, report.getPageSize())) {
            paragraph.appendTo(body);
        }
    }

    /** The text's paragraphs; none for no text. The page size bounds nothing a text holds. */
    public static Paragraph[] render(TextItem text, ReportContext context, Dimension2D pageSize) {
        String content = text.getText();
        List<Paragraph> paragraphs = new ArrayList<Paragraph>();
        if (content == null) {
            return new Paragraph[0];
        }
        if (text.isHtml()) {
            // The order matters: head, style and script blocks go with their contents first, br
            // and closing block tags become newlines before other tags are stripped, then runs of
            // blanks collapse; "<p>a</p><p> b</p>" becomes "a\n b\n".
            content = content.replaceAll("(?is)<(head|style|script)[^>]*>.*?</\\1>", "")
                    .replaceAll("(?i)<br\\s*/?>", "\n")
                    .replaceAll("(?i)</(p|div|li|h[1-6]|tr)>", "\n")
                    .replaceAll("(?s)<[^>]*>", "")
                    .replaceAll("[ \\t\\r]+", " ");
            // References are read only after tags are gone, so "&lt;b&gt;" survives as the text
            // "<b>".
            content = unescape(content);
        }
        for (String line : content.split("\r?\n")) {
            String trimmed = text.isHtml() ? line.trim() : line;
            // Plain text keeps every line as is, so blank lines give empty paragraphs; HTML lines
            // are trimmed and blank ones dropped.
            if (text.isHtml() && trimmed.isEmpty()) {
                continue;
            }
            Paragraph paragraph = new Paragraph();
            paragraph.add(new TextRun(trimmed));
            paragraphs.add(paragraph);
        }
        return paragraphs.toArray(new Paragraph[paragraphs.size()]);
    }

    private static String unescape(String html) {
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < html.length()) {
            int amp = html.indexOf('&', i);
            int semi = amp < 0 ? -1 : html.indexOf(';', amp);
            if (amp < 0 || semi < 0) {
                text.append(html, i, html.length());
                break;
            }
            // A ';' more than ten characters past the '&' is not taken as a reference: the '&' is
            // copied and scanning resumes after it.
            if (semi - amp > 10) {
                text.append(html, i, amp + 1);
                i = amp + 1;
                continue;
            }
            text.append(html, i, amp);
            String entity = html.substring(amp + 1, semi);
            String value = entity.startsWith("#x") || entity.startsWith("#X") ? codePoint(entity.substring(2), 16)
                    : entity.startsWith("#") ? codePoint(entity.substring(1), 10)
                    : "amp".equals(entity) ? "&" : "lt".equals(entity) ? "<" : "gt".equals(entity) ? ">"
                    : "quot".equals(entity) ? "\"" : "apos".equals(entity) ? "'" : "nbsp".equals(entity) ? "\u00a0" : null;
            // Unknown names and unparsable numbers are copied verbatim, so "&copy;" stays
            // "&copy;".
            text.append(value != null ? value : html.substring(amp, semi + 1));
            i = semi + 1;
        }
        return text.toString();
    }

    private static String codePoint(String digits, int radix) {
        try {
            // Both a bad digit string and an out-of-range code point throw
            // IllegalArgumentException, giving null; "#x41" yields digits "41" in radix 16, which
            // is 65, "A".
            return new String(Character.toChars(Integer.parseInt(digits, radix)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

package app.text;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers of the views: names cleaned up before they are stored, text broken into lines or
 * cut to fit a width, the extension of a file name.
 */
public final class TextWrapper {
    private static final String ELLIPSIS = "...";

    private TextWrapper() {
    }

    /** The lines the text breaks into at the given width, in the given font; empty for no text. */
    public static TextLayout[] wrap(String text, Graphics2D g, float width, Font font) {
        if (text == null || text.isEmpty() || width <= 0) {
            return new TextLayout[0];
        }
        AttributedString as = new AttributedString(text);
        as.addAttribute(TextAttribute.FONT, font);
        FontRenderContext frc = g.getFontRenderContext();
        LineBreakMeasurer measurer = new LineBreakMeasurer(as.getIterator(), frc);
        List<TextLayout> lines = new ArrayList<TextLayout>();
        while (measurer.getPosition() < text.length()) {
            lines.add(measurer.nextLayout(width));
        }
        return lines.toArray(new TextLayout[lines.size()]);
    }

    /** The name as one trimmed line, or null when nothing is left. */
    public static String wrap(String name) {
        return normalize(name);
    }

    /** The name trimmed, its line breaks and runs of blanks made single spaces; null when empty. */
    public static String normalize(String name) {
        if (name == null) {
            return null;
        }
        String s = name.replaceAll("\\s+", " ").trim();
        return s.isEmpty() ? null : s;
    }

    public static String sanitize(String name) {
        return normalize(name);
    }

    /** The text of a label, or null when it has none. */
    public static String toText(Object label) {
        return label == null ? null : normalize(label.toString());
    }

    /** The extension of a file name or path (without the dot), or null when it has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        int dot = fileName.lastIndexOf('.');
        if (dot <= slash + 1 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1);
    }

    /** The text cut, with "..." at its end, to fit the width in the given metrics. */
    public static String fit(String text, double width, FontMetrics fm) {
        if (text == null || fm.stringWidth(text) <= width) {
            return text;
        }
        int end = text.length();
        while (end > 0 && fm.stringWidth(text.substring(0, end) + ELLIPSIS) > width) {
            end--;
        }
        return end == 0 ? ELLIPSIS : text.substring(0, end) + ELLIPSIS;
    }
}

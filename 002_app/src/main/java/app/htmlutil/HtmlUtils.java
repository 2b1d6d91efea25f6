package app.htmlutil;

import java.awt.Color;

/**
 * HTML helpers of the grid's cell values: text escaped for HTML, colours as #rrggbb and a text
 * colour that reads on a given background.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /** The text with &amp;, &lt;, &gt; and quotes escaped; null gives "". */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The colour as #rrggbb. */
    public static String toHex(Color color) {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }

    /** Black on a light background, white on a dark one (by perceived brightness). */
    public static Color contrastColor(Color background) {
        double brightness = 0.299 * background.getRed() + 0.587 * background.getGreen() + 0.114 * background.getBlue();
        return brightness >= 128 ? Color.black : Color.white;
    }
}

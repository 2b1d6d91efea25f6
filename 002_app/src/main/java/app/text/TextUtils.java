package app.text;

/**
 * Texts shown around a name in a form's cells.
 */
public class TextUtils {

    /**
     * The longer form of a name for a cell's tooltip: the name as HTML, its markup characters
     * escaped and its line breaks kept; none for an empty name.
     */
    public static String detailFor(String name) {
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html>");
        for (char c : name.toCharArray()) {
            switch (c) {
            case '<': html.append("&lt;"); break;
            case '>': html.append("&gt;"); break;
            case '&': html.append("&amp;"); break;
            case '\n': html.append("<br>"); break;
            case '\r': break;
            default: html.append(c);
            }
        }
        return html.append("</html>").toString();
    }
}

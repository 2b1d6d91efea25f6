package app.workitem.transit;

/**
 * Turns plain text into the HTML that rich text properties hold.
 */
public final class HtmlText {

    private HtmlText() {
    }

    /** The text the HTML shows: its tags taken out, its entities read; null stays null. */
    public static String toPlainText(String html) {
        if (html == null) {
            return null;
        }
        String text = html.replaceAll("(?is)<(script|style|head)\\b.*?</\\1>", "")
            .replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "");
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
            .replace("&#39;", "'").replace("&amp;", "&");
    }

    /** Escapes the text and keeps its line breaks; null stays null. */
    public static String toHtml(String plain) {
        if (plain == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            switch (c) {
                case '<': html.append("&lt;"); break;
                case '>': html.append("&gt;"); break;
                case '&': html.append("&amp;"); break;
                case '"': html.append("&quot;"); break;
                case '\n': html.append("<br>"); break;
                case '\r': break;
                default: html.append(c);
            }
        }
        return html.append("</body></html>").toString();
    }

    /** Where the HTML text of the element's (or diagram's) property is stored with the project. */
    public static String getFilePath(String id, String property) {
        return "htmltext/" + id + "/" + property + ".html";
    }
}

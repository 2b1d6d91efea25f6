package app.text;

import app.texteditor.ProjectContext;
import app.workitem.transit.HtmlText;

/** The name an element takes from a text (which may be HTML) in the context of its project. */
public final class NameFormatter {

    private NameFormatter() {
    }

    /**
     * The text as one plain line: markup dropped, runs of white space (line breaks too) made one
     * space, trimmed. A context that may not change the text gives it back as it is.
     */
    public static String format(String text, ProjectContext context) {
        if (text == null || !context.editable) {
            return text;
        }
        return HtmlText.toPlainText(text).replaceAll("\\s+", " ").trim();
    }
}

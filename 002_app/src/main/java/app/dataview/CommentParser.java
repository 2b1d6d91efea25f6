package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

/**
 * Reads a COMMENT tag, ${COMMENT, TEXT}: a note of the template's writer, which the generated
 * document leaves out.
 */
public class CommentParser implements TagParser {
    public String getPrefix() {
        return "${" + Keywords.COMMENT + ",";
    }

    public int findEnd(String text, int start) {
        int pos = text.indexOf('}', start);
        return pos == -1 ? -1 : pos + 1;
    }

    public String extractArgument(String tag) {
        return tag.substring(getPrefix().length(), tag.length() - 1).trim();
    }

    public Element parse(String tag, String argument, boolean whole, ElementContext context, ParserContext parserContext,
            VariableSettings settings) {
        return new Element(tag, Keywords.COMMENT, argument, context);
    }
}

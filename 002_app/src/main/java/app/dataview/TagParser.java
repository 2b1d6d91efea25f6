package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

/**
 * Finds and reads one kind of tag in a template's text: the text a tag of this kind starts with,
 * where the tag ends, its argument text, and the tag read from them.
 */
public interface TagParser {

    /** The text a tag of this kind starts with, such as "${TEXT,". */
    String getPrefix();

    /**
     * The index just past the tag that starts at start, or -1 when the tag is not closed; a tag
     * ends at its first closing brace unless its kind says otherwise.
     */
    default int findEnd(String text, int start) {
        int pos = text.indexOf('}', start);
        return pos == -1 ? -1 : pos + 1;
    }

    /** The argument text of a whole tag, without its prefix and closing brace. */
    default String extractArgument(String tag) {
        return tag.substring(getPrefix().length(), tag.length() - 1).trim();
    }

    /**
     * The tag read from its whole text and argument text: whole says whether the tag is all the
     * text of its paragraph, context where it stands, parserContext the templates it may name,
     * settings the variables it renders with.
     */
    Element parse(String tag, String argument, boolean whole, ElementContext context, ParserContext parserContext,
            VariableSettings settings);
}

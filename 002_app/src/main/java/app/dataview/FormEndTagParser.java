/*
 * Recognizes the argument-free form-end tag and turns it into a FormEndElement.
 */
package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

public class FormEndTagParser implements TagParser {
    public String getPrefix() {
        // The prefix already ends with "}", so a complete tag consists of its prefix alone.
        return "${" + Keywords.DvFormEnd + "}";
    }

    public int findEnd(String text, int startIndex) {
        final int start = startIndex;
        // If the search starts at the tag's beginning, the first "}" found is the prefix's own
        // closing brace.
        int end = text.indexOf("}", start);
        return end == -1 ? -1 : end + 1;
    }

    public String extractArgument(String tagText) {
        // The tag takes no arguments, so the result is always empty.
        return "";
    }

    public Element parse(
            String tagText,
            String args,
            boolean closed,
            ElementContext context,
            ParserContext converterContext,
            VariableSettings mappedSettings
    ) {
        return new FormEndElement(tagText, context);
    }
}

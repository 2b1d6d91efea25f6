/*
 * Parses SUM tags into SumElement objects; the PROP= value becomes the element's value, or null
 * when absent.
 */
package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

public class SumTagParser implements TagParser {
    public String getPrefix() {
        // Unlike the other tag parsers, this prefix has no trailing comma, so the comma is
        // optional and is dropped in extractArgument.
        return "${" + Keywords.DvSum;
    }

    public int findEnd(String text, int startIndex) {
        final int start = startIndex;
        int end = text.indexOf("}", start);
        return end == -1 ? -1 : end + 1;
    }

    public String extractArgument(String tagText) {
        String args = tagText.substring(getPrefix().length(), tagText.length() - 1);
        args = args.trim();
        // Drops a leading comma left after the prefix; e.g. ", PROP=Amount" becomes "PROP=Amount".
        if (args.startsWith(",")) {
            args = args.substring(1).trim();
        }
        return args;
    }

    public Element parse(
            String tagText,
            String args,
            boolean closed,
            ElementContext context,
            ParserContext converterContext,
            VariableSettings mappedSettings
    ) {
        ArgumentMap ap = Element.parseArguments(args, PropTags.PROP_TAG);
        String value = ap.getArgument(PropTags.PROP_TAG);
        return new SumElement(tagText, context, value);
    }
}

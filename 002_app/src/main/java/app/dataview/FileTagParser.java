/*
 * Parses ${FILE, NAME} tags into FileElement objects. Empty names and extra arguments are recorded
 * as errors on the element rather than thrown, so parsing can continue.
 */
package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

public class FileTagParser implements TagParser {
    public String getPrefix() {
        return "${" + Keywords.DvFile + ",";
    }

    /**
     * Returns the index just past the first "}" at or after startIndex, or -1 if there is none;
     * nested braces are not counted.
     */
    public int findEnd(String text, int startIndex) {
        final int start = startIndex;
        int end = text.indexOf("}", start);
        return end == -1 ? -1 : end + 1;
    }

    public String extractArgument(String tagText) {
        // Removes the prefix and the last character, which is taken to be the closing brace, then
        // trims; e.g. a tag with " Report " between them gives "Report".
        String args = tagText.substring(getPrefix().length(), tagText.length() - 1);
        return args.trim();
    }

    public Element parse(
            String tagText,
            String args,
            boolean closed,
            ElementContext context,
            ParserContext converterContext,
            VariableSettings mappedSettings
    ) {
        String[] names = Element.parseArguments(args).positionals;
        // With no positionals the name is "" and an error is added. With one positional, that
        // positional is the name.
        if (names.length <= 1) {
            String name = names.length == 0 ? "" : names[0];
            FileElement attachment = new FileElement(tagText, name, context);
            if (name.length() == 0) {
                attachment.addError("Empty name is not allowed. ${FILE, NAME}");
            }
            return attachment;
        }
        else {
            // Two or more positionals: the whole argument text becomes the name and a format error
            // is attached.
            FileElement attachment = new FileElement(tagText, args, context);
            attachment.addError("Invalid ${FILE, ...}. Expected format: ${FILE, NAME};");
            return attachment;
        }
    }
}

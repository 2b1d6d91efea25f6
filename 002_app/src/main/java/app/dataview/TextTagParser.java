/*
 * Parses ${TEXT, NAME} tags into TextElement objects. It reads SAMPLE and CAPTION under either key
 * spelling, a RICH_TEXT flag and a TEMPLATE value. A valid or a malformed tag also ends the
 * enclosing section when the parser context is a SectionScope.
 */
package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

public class TextTagParser implements TagParser {
    public String getPrefix() {
        return "${" + Keywords.DvText + ",";
    }

    public int findEnd(String text, int startIndex) {
        final int start = startIndex;
        int end = text.indexOf("}", start);
        return end == -1 ? -1 : end + 1;
    }

    public String extractArgument(String tagText) {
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
        final String SAMPLE = TextTags.SAMPLE_TAG;
        final String SAMPLE_ALT = TextTags.SAMPLE_TAG_ALT;
        final String CAPTION = TextTags.CAPTION_TAG;
        final String CAPTION_ALT = TextTags.CAPTION_TAG_ALT;
        final String RICH_TEXT = TextTags.RICH_TEXT_TAG;
        final String TEMPLATE = TextTags.TEMPLATE_TAG;

        ArgumentMap ap = Element.parseArguments(args, SAMPLE, SAMPLE_ALT, CAPTION, CAPTION_ALT, RICH_TEXT, TEMPLATE);
        // Either spelling of the key is accepted, e.g. "SAMPLE=abc" or "Sample=abc".
        String sampleText = ap.getArgument(SAMPLE, SAMPLE_ALT);
        String caption = ap.getArgument(CAPTION, CAPTION_ALT);
        // RICH_TEXT is a bare flag: its presence (non-null) means true.
        boolean richText = ap.getArgument(RICH_TEXT) != null;
        String template = ap.getArgument(TEMPLATE);

        String[] names = ap.positionals;
        // Zero or one positional is accepted; with zero the name is "" and an error is added.
        if (names.length <= 1) {
            String name = names.length == 0 ? "" : names[0];
            TextElement text = new TextElement(tagText, name, context, sampleText, caption, richText, template);
            if (name.length() == 0) {
                text.addError("Empty name is not allowed. ${TEXT, NAME}; Additional: " + SAMPLE + "..., " + CAPTION + "..., " + RICH_TEXT + ", " + TEMPLATE + "...");
            }

            // The section ends right after the element is built, in this branch and in the
            // malformed one, so a text tag closes the SectionScope it sits in.
            if (context instanceof SectionScope) {
                SectionScope section = (SectionScope) context;
                section.endSection();
            }
            return text;
        }
        else {
            // With two or more positionals, the raw argument text becomes the name and a format
            // error is attached; the keyed values are still kept.
            TextElement text = new TextElement(tagText, args, context, sampleText, caption, richText, template);
            text.addError("Invalid ${TEXT, ...}. Expected format: ${TEXT, NAME}}; Additional: " + SAMPLE + "..., " + CAPTION + "..., " + RICH_TEXT + ", " + TEMPLATE + "...");

            if (context instanceof SectionScope) {
                SectionScope section = (SectionScope) context;
                section.endSection();
            }
            return text;
        }
    }
}

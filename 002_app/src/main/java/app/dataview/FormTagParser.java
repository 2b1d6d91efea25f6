/*
 * Parses ${FORM, NAME, Viewpoint} tags, with optional keyed arguments, into ViewGroup elements
 * that ArtifactGenerator renders. Keyed arguments are taken out first, and the positionals that
 * remain decide the name and viewpoint. A malformed tag still returns a ViewGroup, with an error
 * attached rather than an exception thrown.
 */
package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

public class FormTagParser implements TagParser {
    public String getPrefix() {
        return "${" + Keywords.DvForm + ",";
    }

    public int findEnd(String text, int startIndex) {
        final int start = startIndex;
        int end = text.indexOf("}", start);
        // Returns the index just past the first "}" from startIndex, or -1 if there is none.
        return end == -1 ? -1 : end + 1;
    }

    public String extractArgument(String tagText) {
        // Removes the prefix and the trailing brace, then trims.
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
        final String CAPTION = FormTags.CAPTION_TAG;
        final String NO_CAPTION = FormTags.NO_CAPTION_TAG;
        final String QUESTIONNAIRE = FormTags.QUESTIONNAIRE_TAG;
        final String NO_UI = FormTags.NO_UI_TAG;
        final String ACTION_NAME = FormTags.ACTION_NAME_TAG;
        final String TEMPLATE = FormTags.TEMPLATE_TAG;

        // CAPTION=, QUESTIONNAIRE=, ACTION_NAME= and TEMPLATE= carry values. NO_CAPTION and NO_UI
        // are bare flags, read below as true when present (non-null). Whatever is left over ends
        // up in ap.positionals.
        ArgumentMap ap = Element.parseArguments(args, CAPTION, NO_CAPTION, QUESTIONNAIRE, NO_UI, ACTION_NAME, TEMPLATE);
        String caption = ap.getArgument(CAPTION);
        boolean noCaption = ap.getArgument(NO_CAPTION) != null;
        String questionnaire = ap.getArgument(QUESTIONNAIRE);
        boolean noUI = ap.getArgument(NO_UI) != null;
        String actionName = ap.getArgument(ACTION_NAME);
        String template = ap.getArgument(TEMPLATE);

        String[] names = ap.positionals;
        // Only one or two positionals are accepted; e.g. positionals [Orders, Summary] give name
        // "Orders" and viewpoint "Summary", while [Orders] gives viewpoint "".
        if (names.length == 1 || names.length == 2) {
            String name = names.length == 0 ? "" : names[0];
            String viewPoint = names.length == 1 ? "" : names[1];
            ViewGroup tag = new ViewGroup(tagText, name, viewPoint, context, caption, noCaption, questionnaire, noUI, actionName, template);
            if (name.length() == 0) {
                tag.addError("Empty name is not allowed. ${FORM, NAME, Viewpoint (optional)}; Additional: " + CAPTION + "..., " + NO_CAPTION + ", " + QUESTIONNAIRE + "..., " + NO_UI + ", " + ACTION_NAME + "..., " + TEMPLATE + "...");
            }
            return tag;
        }
        else {
            // With zero or three or more positionals, the raw argument text becomes the name and
            // the viewpoint is null; the keyed values are still passed through, and an error is
            // attached.
            ViewGroup tag = new ViewGroup(tagText, args, null, context, caption, noCaption, questionnaire, noUI, actionName, template);
            tag.addError("Invalid ${FORM, ...}. Expected format: ${FORM, NAME, Viewpoint (optional)}; Additional: " + CAPTION + "..., " + NO_CAPTION + ", " + QUESTIONNAIRE + "..., " + NO_UI + ", " + ACTION_NAME + "..., " + TEMPLATE + "...");
            return tag;
        }
    }
}

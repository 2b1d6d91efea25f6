/*
 * Turns the text of a process template's keyword tags into elements, one parser per prefix and
 * keyword pair. The shape of the prefix picks one of three tag forms, and findEnd and
 * extractArgument test it the same way. The forms are a "$" prefix without a brace, a prefix that
 * closes its own brace, and a brace prefix whose tag runs on to the next "}". parse then splits
 * the argument into an id and a text and builds the element kind that the keyword fixes.
 * Activities and steps that lack an id get a format error.
 */
package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

/**
 * Reads the keyword tags of a process template, each known by the text it starts with: a "$" tag
 * ($Activity, $Step, $Mapping, $******) runs to the end of its paragraph, its words after the
 * keyword being its id and then its description ("$Step 2.1 Review the draft"); a brace tag that
 * ends in ":" or "," ({Tool note: ...}, {Perform Action: ...}, ${DIAGRAM, NAME}) runs to its
 * closing brace, its text being the note (or the name); the other brace tags ({Sample}, {End of
 * Sample}, {Row} ...) are the prefix alone.
 */
public class KeywordTagParser implements TagParser {

    /**
     * The text a tag starts with; findEnd and extractArgument read the tag's form from its first
     * and last characters.
     */
    private final String prefix;
    /**
     * Decides which element class parse builds, whatever the argument holds.
     */
    private final Keywords keyword;

    public KeywordTagParser(String prefix, Keywords keyword) {
        this.prefix = prefix;
        this.keyword = keyword;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public int findEnd(String text, int start) {
        // A "$" tag has no closing brace, so it takes all the rest of the paragraph text from
        // start.
        if (prefix.startsWith("$") && !prefix.startsWith("${")) {
            return text.length();
        }
        // A prefix such as "{Sample}" already holds its closing brace, so the tag is the prefix
        // alone and has no argument.
        if (prefix.endsWith("}")) {
            return start + prefix.length();
        }
        // The search starts after the prefix, so a brace inside the prefix is never taken. For
        // prefix "{Tool note:" and text "{Tool note: check}" at 0, the brace is at 17 and the end
        // is 18. With no closing brace the result is -1.
        int close = text.indexOf('}', start + prefix.length());
        return close == -1 ? -1 : close + 1;
    }

    @Override
    public String extractArgument(String tag) {
        if (prefix.endsWith("}")) {
            return "";
        }
        String rest = tag.substring(prefix.length());
        // Only brace tags lose a trailing "}"; a "$" tag whose paragraph happens to end in one
        // keeps it in the argument.
        if ((!prefix.startsWith("$") || prefix.startsWith("${")) && rest.endsWith("}")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        return rest.trim();
    }

    @Override
    public Element parse(String tag, String argument, boolean whole, ElementContext context, ParserContext parserContext,
            VariableSettings settings) {
        // Limit 2 keeps the description whole: "2.1 Review the draft" gives id "2.1" and text
        // "Review the draft". An empty argument gives one empty piece, so id is empty and the
        // format errors below fire.
        String[] idAndText = argument.split("\\s+", 2);
        String id = idAndText[0];
        String text = idAndText.length > 1 ? idAndText[1] : "";
        switch (keyword) {
            case DvSingSingSing:
                return new SingSingSingElement(tag, argument, context);
            case DvActivity: {
                ActivityElement element = new ActivityElement(tag, id, text, context);
                if (id.isEmpty()) {
                    element.addError("Expected format: $Activity ID DESCRIPTION");
                }
                return element;
            }
            case DvStep: {
                StepElement element = new StepElement(tag, id, id, text, context);
                if (id.isEmpty()) {
                    element.addError("Expected format: $Step ID DESCRIPTION");
                }
                return element;
            }
            case DvMapping:
                return new MappingElement(tag, argument, context);
            case DvPerformAction:
                return new PerformActionElement(tag, argument, context);
            case DvToolNote:
                return new ToolNoteElement(tag, argument, context);
            case DvOmit:
                return new OmitElement(tag, argument, context);
            case DvInstructionStart:
                return new InstructionStartElement(tag, argument, context);
            case DvInstructionEnd:
                return new InstructionEndElement(tag, argument, context);
            case DvSampleStart:
                return new SampleStartElement(tag, argument, context);
            case DvSampleEnd:
                return new SampleEndElement(tag, argument, context);
            case DvContentRowStart:
                return new ContentRowStartTag(tag, argument, context);
            case DvContentRowEnd:
                return new ContentRowEndTag(tag, argument, context);
            case DvContentCellStart:
                return new ContentCellStartTag(tag, argument, context);
            case DvContentCellEnd:
                return new ContentCellEndTag(tag, argument, context);
            case DvOutputStart:
                return new OutputStartElement(tag, argument, context);
            case DvOutputEnd:
                return new OutputEndElement(tag, argument, context);
            case DvDefaultStart:
                return new DefaultStartTag(tag, argument, context);
            case DvDefaultEnd:
                return new DefaultEndTag(tag, argument, context);
            case DvGenericDescriptionStart:
                return new GenericDescriptionStartElement(tag, argument, context);
            case DvGenericDescriptionEnd:
                return new GenericDescriptionEndElement(tag, argument, context);
            // Any keyword without its own case becomes a plain block tag named by the whole
            // argument, untrimmed of its id.
            default:
                return new ExpandableItemPanel(tag, keyword, argument, context);
        }
    }
}

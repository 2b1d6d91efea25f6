/*
 * Parses ELEMENT_SUMMARY tags into ElementSummary elements. The first closing brace ends the tag,
 * and the prefix is stripped. The content is then split into keyed options (caption, FROM,
 * grouping, UPDATE_ONLY, PROP) and positional arguments. Exactly one non-empty positional argument
 * is the valid case. Zero, an empty one, or several still produce an element, flagged with an
 * error.
 */
package app.dataview;

import app.archive.EnvironmentFlags;
import app.parser.ParserContext;
import app.settings.VariableSettings;

public class ElementSummaryParser implements TagParser {

    @Override
    public String getPrefix() {
        return "${" + Keywords.DvElementSummary + ",";
    }

    @Override
    public int findEnd(String str, int startIdx) {
        // Returns the index after the first closing brace, or -1 when the tag is not closed.
        int idx = str.indexOf("}", startIdx);
        if ( idx == -1 ) return -1;
        return idx + 1;
    }


    @Override
    public String extractArgument(String elementStr) {
        return elementStr.substring(getPrefix().length(), elementStr.length() - 1).trim();
    }

    @Override
    public Element parse(String tagStr, String content, boolean insideTable, ElementContext ci, ParserContext scope, VariableSettings options) {

        
        //
        // Parse
        //
        ArgumentMap arguments = Element.parseArguments(content, ElementSummaryKeys.CAPTION_KEY, ElementSummaryKeys.FROM_KEY, ElementSummaryKeys.GROUPING_KEY,
                ElementSummaryKeys.UPDATE_ONLY_KEY, ElementSummaryKeys.PROP_KEY);
        
        String caption = arguments.get(ElementSummaryKeys.CAPTION_KEY);
        String from = arguments.get(ElementSummaryKeys.FROM_KEY);
        String grouping = arguments.get(ElementSummaryKeys.GROUPING_KEY);
        // True only when UPDATE_ONLY is present and the environment flag is off.
        boolean updateOnly = arguments.get(ElementSummaryKeys.UPDATE_ONLY_KEY) != null && !EnvironmentFlags.getInstance().isEnabled();

        String prop = arguments.get(ElementSummaryKeys.PROP_KEY);

        // Puts FROM back in front of the value so the query text reads as a FROM clause.
        if ( from != null && from.length() > 0 ) {
            from = "FROM " + from;
        }

        String[] rest = arguments.rest;
        if ( rest.length <= 1 ) {

            String name = (rest.length == 0) ? "" : rest[0];
            ElementSummary tag = new ElementSummary(tagStr, name, ci, caption, from, grouping, updateOnly, prop);
            
            if ( name.length() == 0 ) {
                tag.setError("Empty name is not allowed. ${ELEMENT_SUMMARY, NAME}; additional: CAPTION=..., FROM..., GROUPING=..., UPDATE_ONLY, PROP=...");
            }
            
            return tag;
        }
        else {
            // Uses the raw content as the name so the error element shows the whole argument text.
            ElementSummary tag = new ElementSummary(tagStr, content, ci, caption, from, grouping, updateOnly, prop);
            tag.setError("Invalid ${ELEMENT_SUMMARY, ...}. Expected format: ${ELEMENT_SUMMARY, NAME}; additional: CAPTION=..., FROM..., GROUPING=..., UPDATE_ONLY, PROP=...");
            return tag;
        } 
    }



}

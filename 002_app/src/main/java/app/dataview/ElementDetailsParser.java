/*
 * Parses ELEMENT_DETAILS tags. It finds the closing brace, strips the prefix and splits the
 * content into keyed options and positional arguments. From these it builds an ElementDetails
 * element. A tag with an empty or missing name, or with more than one positional argument, still
 * yields an element, marked with an error message that describes the expected format.
 */
package app.dataview;

import app.archive.EnvironmentFlags;
import app.parser.ParserContext;
import app.settings.VariableSettings;
import app.util.Logger2;

public class ElementDetailsParser implements TagParser {

    @Override
    public String getPrefix() {
        return "${" + Keywords.DvElementDetails + ",";
    }

    @Override
    public int findEnd(String str, int startIdx) {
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
        ArgumentMap arguments = Element.parseArguments(content, ElementDetailsKeys.CAPTION_KEY, ElementDetailsKeys.FROM_KEY, ElementDetailsKeys.GROUPING_KEY,
                ElementDetailsKeys.UPDATE_ONLY_KEY, ElementDetailsKeys.MAX_ELEMENT_COUNT_KEY);
        
        int maxCount = -1;
        String caption = arguments.get(ElementDetailsKeys.CAPTION_KEY);
        String from = arguments.get(ElementDetailsKeys.FROM_KEY);
        String grouping = arguments.get(ElementDetailsKeys.GROUPING_KEY);
        // Only the presence of UPDATE_ONLY counts, not its value. The flag is set only when the
        // environment flag is disabled.
        boolean updateOnly = arguments.get(ElementDetailsKeys.UPDATE_ONLY_KEY) != null && !EnvironmentFlags.getInstance().isEnabled();

        String mcStr = arguments.get(ElementDetailsKeys.MAX_ELEMENT_COUNT_KEY);
        // A non-numeric MAX_ELEMENT_COUNT is logged and leaves maxCount at -1, so parsing
        // continues instead of failing the tag.
        if ( mcStr != null ){
            try {
                maxCount = Integer.parseInt(mcStr);
            }
            catch ( Exception ie ){
                Logger2.error("Unknown " +ElementDetailsKeys.MAX_ELEMENT_COUNT_KEY+"... " + mcStr);
            }
        }

        // Puts the FROM keyword back in front of its value so the query text reads as a FROM
        // clause. An empty or absent value is passed on unchanged.
        if ( from != null && from.length() > 0 ) {
            from = "FROM " + from;
        }

        String[] rest = arguments.rest;
        // Zero positional arguments are accepted here and become an empty name, which is then
        // flagged below.
        if ( rest.length <= 1 ) {

            String name = (rest.length == 0) ? "" : rest[0];
            ElementDetails tag = new ElementDetails(tagStr, name, ci, caption, from, grouping, updateOnly, maxCount);
            
            if ( name.length() == 0 ) {
                tag.setError("Empty name is not allowed. ${ELEMENT_DETAILS, NAME}; additional: CAPTION=..., FROM..., GROUPING=..., UPDATE_ONLY, MAX_ELEMENT_COUNT=...");
            }
            
            return tag;
        }
        else {
            // With several positional arguments the raw content becomes the name, so the error
            // element shows everything that was written.
            ElementDetails tag = new ElementDetails(tagStr, content, ci, caption, from, grouping, updateOnly, maxCount);
            tag.setError("Invalid ${ELEMENT_DETAILS, ...}. Expected format: ${ELEMENT_DETAILS, NAME}; additional: CAPTION=..., FROM..., GROUPING=..., UPDATE_ONLY, MAX_ELEMENT_COUNT=...");
            return tag;
        } 
    }

}

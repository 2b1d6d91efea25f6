/*
 * Recognizes ELEMENT_COLUMNS tags in template text, finds where each tag closes and strips the
 * prefix. It then turns the content into an ErrorElement. Exactly one positional argument is kept
 * as the name. Zero or several arguments produce an element that carries a format error.
 */
package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

public class ColumnsElementParser implements TagParser {

    @Override
    public String getPrefix() {
        return "${" + Keywords.DvElementColumns + ",";
    }

    @Override
    public int findEnd(String str, int startIdx) {
        // Returns the position just past the first closing brace at or after startIdx, so the
        // caller's substring includes the brace. Returns -1 when the tag is never closed.
        int idx = str.indexOf("}", startIdx);
        if ( idx == -1 ) return -1;
        return idx + 1;
    }


    @Override
    public String extractArgument(String elementStr) {
        // Removes the prefix and the final brace, then trims. For example, the prefix followed by
        // " X }" gives "X".
        return elementStr.substring(getPrefix().length(), elementStr.length() - 1).trim();
    }

    @Override
    public Element parse(String tagStr, String content, boolean insideTable, ElementContext ci, ParserContext scope, VariableSettings options) {

        
        //
        // Parse
        //
        String[] rest = Element.parseArguments(content).rest;
        if ( rest.length == 1 ) {
            String name = rest[0];
            ErrorElement tag = new ErrorElement(tagStr, name, ci);
            
            // A single empty argument still yields an element, but it is flagged so the template
            // author sees the problem.
            if ( name.length() == 0 ) {
                tag.setError("Empty FROM is not allowed. ${ELEMENT_COLUMNS, FROM};");
            }
            
            return tag;
        }
        else { // including 0
            // Keeps the whole content as the name so the error element shows everything that was
            // written.
            ErrorElement tag = new ErrorElement(tagStr, content, ci);
            tag.setError("Invalid ${ELEMENT_COLUMNS, FROM}. Expected format: ${ELEMENT_COLUMNS, FROM};");
            return tag;
        } 
    }



}

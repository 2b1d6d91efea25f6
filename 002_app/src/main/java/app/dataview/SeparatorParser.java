package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

/**
 * Reads an ICON tag, ${ICON, NAME}: the icon of the element of the ELEMENT or DIAGRAM tag
 * of its table row, named as that tag.
 */
public class SeparatorParser implements TagParser {
    public String getPrefix() {
        return "${" + Keywords.ICON + ",";
    }

    public Element parse(String tag, String argument, boolean whole, ElementContext context, ParserContext parserContext,
            VariableSettings settings) {
        Element element = new Element(tag, Keywords.ICON, Element.unquote(argument), context);
        if (element.getName().isEmpty()) {
            element.addError("Empty name is not allowed. ${ICON, NAME}");
        }
        return element;
    }
}

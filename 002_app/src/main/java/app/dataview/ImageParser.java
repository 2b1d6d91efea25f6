package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

/**
 * Reads an IMAGE tag, ${IMAGE, NAME}: the picture (a diagram's image) of the ELEMENT or DIAGRAM tag
 * of its table row, named as that tag.
 */
public class ImageParser implements TagParser {
    public String getPrefix() {
        return "${" + Keywords.IMAGE + ",";
    }

    public Element parse(String tag, String argument, boolean whole, ElementContext context, ParserContext parserContext,
            VariableSettings settings) {
        Element element = new Element(tag, Keywords.IMAGE, Element.unquote(argument), context);
        if (element.getName().isEmpty()) {
            element.addError("Empty name is not allowed. ${IMAGE, NAME}");
        }
        return element;
    }
}

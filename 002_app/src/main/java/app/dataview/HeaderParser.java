package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

/**
 * Reads an ELEMENT tag, ${ELEMENT, NAME, NUMBER_OF_ELEMENTS=..., MODEL_TYPES=...}: the elements a
 * section of the template loops over. NUMBER_OF_ELEMENTS is ANY (the default), ONE,
 * LOOP_IN_DIAGRAM, LOOP_IN_ELEMENT or LOOP_IN_PROJECT; MODEL_TYPES lists the model types taken,
 * separated by ";" (none: all); TEMPLATE= a template XML rendered for each element. Tags of the
 * same name are linked (TagLink).
 */
public class HeaderParser implements TagParser {
    static final String COUNT = "NUMBER_OF_ELEMENTS=";
    static final String TYPES = "MODEL_TYPES=";
    static final String TEMPLATE = "TEMPLATE=";

    public String getPrefix() {
        return "${" + Keywords.ELEMENT + ",";
    }

    public Element parse(String tag, String argument, boolean whole, ElementContext context, ParserContext parserContext,
            VariableSettings settings) {
        ArgumentMap map = Element.parseArguments(argument, COUNT, TYPES, TEMPLATE);
        String name = map.values.length > 0 ? map.values[0] : "";
        String count = map.get(COUNT);
        ElementLoopCount loopCount = ElementLoopCount.Any;
        String error = null;
        if (count != null) {
            loopCount = null;
            for (ElementLoopCount value : ElementLoopCount.values()) {
                if (value.name().replace("LoopIn", "LOOP_IN_").equalsIgnoreCase(count.trim())) {
                    loopCount = value;
                }
            }
            if (loopCount == null) {
                loopCount = ElementLoopCount.Any;
                error = "Unknown " + COUNT + count;
            }
        }
        String types = map.get(TYPES);
        ElementTag element = new ElementTag(tag, name, context, loopCount,
                types == null || types.trim().isEmpty() ? new String[0] : types.trim().split("\\s*;\\s*"));
        if (name.isEmpty()) {
            element.addError("Empty name is not allowed. ${ELEMENT, NAME}");
        }
        if (error != null) {
            element.addError(error);
        }
        String template = map.get(TEMPLATE);
        if (template != null && !template.trim().isEmpty()) {
            element.setTemplate(template.trim(), settings instanceof app.design.DesignContext ? (app.design.DesignContext) settings : null);
        }
        return element;
    }
}

package app.dataview;

import app.parser.ParserContext;
import app.settings.VariableSettings;

/**
 * Reads a DIAGRAM tag, ${DIAGRAM, NAME, NUMBER_OF_DIAGRAMS=..., DIAGRAM_TYPES=...}: the diagrams a
 * section of the template loops over. NUMBER_OF_DIAGRAMS is ANY (the default), ONE,
 * LOOP_IN_ELEMENT or LOOP_IN_PROJECT; DIAGRAM_TYPES lists the diagram types taken,
 * separated by ";" (none: all); TEMPLATE= a template XML rendered for each diagram. Tags of the
 * same name are linked (TagLink).
 */
public class ColumnParser implements TagParser {
    static final String COUNT = "NUMBER_OF_DIAGRAMS=";
    static final String TYPES = "DIAGRAM_TYPES=";
    static final String TEMPLATE = "TEMPLATE=";

    public String getPrefix() {
        return "${" + Keywords.DIAGRAM + ",";
    }

    public Element parse(String tag, String argument, boolean whole, ElementContext context, ParserContext parserContext,
            VariableSettings settings) {
        ArgumentMap map = Element.parseArguments(argument, COUNT, TYPES, TEMPLATE);
        String name = map.values.length > 0 ? map.values[0] : "";
        String count = map.get(COUNT);
        DiagramLoopCount loopCount = DiagramLoopCount.Any;
        String error = null;
        if (count != null) {
            loopCount = null;
            for (DiagramLoopCount value : DiagramLoopCount.values()) {
                if (value.name().replace("LoopIn", "LOOP_IN_").equalsIgnoreCase(count.trim())) {
                    loopCount = value;
                }
            }
            if (loopCount == null) {
                loopCount = DiagramLoopCount.Any;
                error = "Unknown " + COUNT + count;
            }
        }
        String types = map.get(TYPES);
        DiagramTag element = new DiagramTag(tag, name, context, loopCount,
                types == null || types.trim().isEmpty() ? new String[0] : types.trim().split("\\s*;\\s*"));
        if (name.isEmpty()) {
            element.addError("Empty name is not allowed. ${DIAGRAM, NAME}");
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

package app.diagram.template;

import app.diagram.Diagram;

/**
 * "id" gives the diagram ID. Other names use the property value and fall back to the diagram
 * default when it is null. There are no children, so dotted names are looked up whole.
 */
public class DiagramResolver implements TemplateResolver {
    private final Diagram diagram;

    public DiagramResolver(Diagram diagram) {
        this.diagram = diagram;
    }

    @Override
    public String resolveSimple(String s) {
        return diagram.getId();
    }

    @Override
    public String resolve(String s, FormatContext formatContext) {
        if ("id".equals(s)) {
            return diagram.getId();
        }

        String resolved = diagram.getPropertyValue(s);

        if (resolved == null) {
            resolved = diagram.getDefaultPropertyValue(s);
        }

        return resolved;
    }

    @Override
    public TemplateResolver child(String s, FormatContext formatContext) {
        return null;
    }
}

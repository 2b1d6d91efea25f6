/*
 * Resolves template placeholders against a diagram: "id" gives the diagram id, and any other key
 * is first read as a model property when the diagram is also a ModelElement2, then falls back to
 * the name, the diagram type or the title.
 */
package app.diagram.template;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

public class DiagramResolver implements TemplateResolver {
    private final Diagram diagram;

    public DiagramResolver(Diagram diagram) {
        this.diagram = diagram;
    }

    @Override
    public String resolveSimple(String s) {
        // The pattern is ignored and the diagram id is returned; IdTemplate calls this when its
        // pattern is null or empty.
        return diagram.getId();
    }

    @Override
    public String resolve(String s, FormatContext formatContext) {
        if ("id".equals(s)) {
            return diagram.getId();
        }

        // A null property value, or a diagram that is not a ModelElement2, drops through to the
        // fixed keys in defaultValue.
        String resolved = diagram instanceof ModelElement2 ? ((ModelElement2) diagram).getModelPropertyAsString(s) : null;

        if (resolved == null) {
            resolved = defaultValue(s);
        }

        return resolved;
    }

    /** What every diagram tells under the name: its name, diagram type or title; else null. */
    private String defaultValue(String s) {
        if ("name".equals(s)) {
            return diagram.getName();
        } else if ("diagramType".equals(s) || "type".equals(s)) {
            return diagram.getDiagramType();
        } else if ("title".equals(s)) {
            return diagram.getTitle();
        }
        return null;
    }

    @Override
    public TemplateResolver child(String s, FormatContext formatContext) {
        return null;
    }
}

/*
 * Resolves placeholders for a diagram element: "id" gives the element's own id, other keys read a
 * property of its model element as a string, and dotted paths are not followed.
 */
package app.diagram.template;

import app.diagram.DiagramElement2;

public class ProjectElementResolver implements TemplateResolver {
    private final DiagramElement2 element;

    public ProjectElementResolver(DiagramElement2 element) {
        this.element = element;
    }

    @Override
    public String resolveSimple(String s) {
        return element.getId();
    }

    @Override
    public String resolve(String s, FormatContext formatContext) {
        if ("id".equals(s)) {
            return element.getId();
        } else {
            // An element with no model element resolves every other key to null, which IdTemplate
            // drops.
            return element.getModelElement() == null ? null : element.getModelElement().getModelPropertyAsString(s);
        }
    }

    @Override
    public TemplateResolver child(String s, FormatContext formatContext) {
        return null;
    }
}

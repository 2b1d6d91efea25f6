package app.dataview;

import java.util.Iterator;

import app.diagram.template.NodeStyle;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * The value a PROJECT tag's property shows: "Name" is the project's name; another property is
 * read from the project's root model elements (the first that holds it). A value holding markup
 * is HTML (the style's bold flag), else plain text.
 */
final class ProjectProperties {
    private ProjectProperties() {
    }

    static NodeStyle resolve(Project project, String propertyName) {
        String text = null;
        if ("Name".equalsIgnoreCase(propertyName)) {
            text = project.getName2();
        } else if (project.getModelRepository() != null) {
            for (Iterator<?> roots = project.getModelRepository().rootIterator(); text == null && roots.hasNext();) {
                String value = ((ModelElement2) roots.next()).getModelPropertyAsString(propertyName);
                if (value != null && !value.isEmpty()) {
                    text = value;
                }
            }
        }
        boolean html = text != null && text.matches("(?s).*<[a-zA-Z/][^>]*>.*");
        return new NodeStyle(text, html, false, null);
    }
}

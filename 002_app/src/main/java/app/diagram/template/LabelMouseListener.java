package app.diagram.template;

import java.util.ArrayList;
import java.util.Collection;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

/**
 * Finds the sub-diagrams of a model element that a template's diagram check asks for.
 */
final class LabelMouseListener {

    private LabelMouseListener() {
    }

    /**
     * The element's sub-diagrams of the given diagram type (any type when null or empty); with a
     * property named, only those whose name is the element's text of that property. Null for no
     * element.
     */
    static Diagram[] findDiagrams(ModelElement2 element, String property, String diagramType) {
        if (element == null) {
            return null;
        }
        String name = property == null || property.length() == 0 ? null : element.getModelPropertyAsString(property);
        Collection<Diagram> found = new ArrayList<Diagram>();
        Diagram[] subDiagrams = element.toSubDiagramArray();
        if (subDiagrams != null) {
            for (Diagram diagram : subDiagrams) {
                if (diagram == null) {
                    continue;
                }
                if (diagramType != null && diagramType.length() > 0 && !diagramType.equals(diagram.getDiagramType())) {
                    continue;
                }
                if (property != null && property.length() > 0 && (name == null || !name.equals(diagram.getName()))) {
                    continue;
                }
                found.add(diagram);
            }
        }
        return found.toArray(new Diagram[found.size()]);
    }
}

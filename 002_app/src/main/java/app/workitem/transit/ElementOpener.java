package app.workitem.transit;

import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.diagram.FishboneDocument;

/**
 * Opens an element where the user edits it: the first diagram of the project that shows it,
 * brought to the front with the element's shape selected (a business rule in its rule diagram, a
 * glossary term where it is drawn); a fishbone's category, or a cause on it, has its category
 * highlighted, the fishbone window's selection.
 */
public final class ElementOpener {

    private ElementOpener() {
    }

    /** Returns the diagram opened; null where no diagram shows the element. The diagram it was last opened in comes first (ElementCache). */
    public static DiagramElement open(ModelElement2 element, DiagramHolder diagrams) {
        // the diagram the element was last opened in first, while it is still one of the project's
        java.util.List<Diagram> candidates = new java.util.ArrayList<>(java.util.Arrays.asList(diagrams.getDiagrams()));
        Diagram known = ElementCache.get(element);
        if (known != null && candidates.remove(known)) {
            candidates.add(0, known);
        }
        for (Diagram diagram : candidates) {
            DiagramElement2 shape = diagram.presentationOf(element);
            if (shape != null) {
                ElementCache.put(element, diagram);
                diagrams.showDiagram(diagram);
                // told again where it was recorded already, so that its window selects it anew after a click elsewhere
                diagram.setSelectedElement(null);
                diagram.setSelectedElement(shape);
                return diagram instanceof DiagramElement ? (DiagramElement) diagram : null;
            }
            FishboneCategoryModel category = diagram instanceof FishboneDocument ? ((FishboneDocument) diagram).categoryOf(element) : null;
            if (category != null) {
                ElementCache.put(element, diagram);
                diagrams.showDiagram(diagram);
                ((FishboneDocument) diagram).highlightCategories(java.util.List.of(category));
                return (FishboneDocument) diagram;
            }
        }
        return null;
    }

    /** Opens a term (an element holding labels) as open does. */
    public static DiagramElement openContainer(ContainerModel term, DiagramHolder diagrams) {
        return open(term, diagrams);
    }
}

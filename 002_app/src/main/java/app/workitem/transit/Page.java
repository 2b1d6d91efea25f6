package app.workitem.transit;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;

/**
 * A page of the workbench that a diagram fills, opened and closed like its diagram; a page of one
 * shape of a diagram (the shape's model element shown with its diagram) also names that shape.
 */
public final class Page {

    private final Diagram diagram;
    private final DiagramElement2 element;

    /** The wireframe state the page shows its wireframe in; null for none. */
    private Profile configuration;

    private Page(Diagram diagram, DiagramElement2 element) {
        this.diagram = diagram;
        this.element = element;
    }

    /** The page of a diagram or of a shape on one, or of a wireframe in one of its states; null for anything else. */
    public static Page of(Object value) {
        if (value instanceof Profile && ProfileResolver.findCatalog((Profile) value) instanceof Diagram) {
            Page page = new Page((Diagram) ProfileResolver.findCatalog((Profile) value), null);
            page.configuration = (Profile) value;
            return page;
        }
        if (value instanceof Diagram) {
            return new Page((Diagram) value, null);
        }
        if (value instanceof DiagramElement2 && ((DiagramElement2) value).getDiagram() != null) {
            return new Page(((DiagramElement2) value).getDiagram(), (DiagramElement2) value);
        }
        return null;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public Profile getConfiguration() {
        return configuration;
    }

    /** The shape the page is of; null for a page of the whole diagram. */
    public DiagramElement2 getElement() {
        return element;
    }

    /** Whether the page shows the diagram alone, not one of its shapes. */
    public boolean isDiagramOnly() {
        return element == null;
    }

    /** The proxy of the model element the page's shape shows; null for a diagram page. */
    public MetaModelProxy getProxy() {
        return element == null ? null : element.getModel();
    }
}

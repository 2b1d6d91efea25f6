package app.priromex;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/**
 * Hears of a diagram copied by its editor (DiagramEditor.loadNested): each shape copied with its
 * model element, and the sub-diagrams of the shapes, which it opens in editors of their own.
 */
public interface DiagramLoadListener {

    /** The copy stopped: a sub-diagram could not be opened. */
    void cancelled();

    /** The editor of a shape's sub-diagram, opened to copy it; null where it cannot be opened. */
    DiagramEditor openNested(Diagram diagram);

    /** The sub-diagram's editor has made its copy. */
    void nestedOpened(DiagramEditor editor);

    void linkCreated(DiagramElement2 source, ModelElement2 sourceElement, DiagramElement2 target, ModelElement2 targetElement);
}

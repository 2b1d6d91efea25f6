/*
 * Implements LinkListener so that each reported link connects the two model elements through
 * ElementRelations; the diagram elements passed with them do not affect the connection.
 */
package app.elsatra;

import app.archive.ElementRelations;
import app.archive.LinkListener;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/**
 * Listener that connects the model elements of two linked diagram elements.
 */
class ElementLinkListener implements LinkListener {
    final TransitionDiagramSync owner;

    ElementLinkListener(TransitionDiagramSync owner) {
        this.owner = owner;
    }

    @Override
    public void onLink(DiagramElement2 element1, ModelElement2 elem1, DiagramElement2 element2, ModelElement2 elem2) {
        ElementRelations.connectElements(elem1, elem2);
    }

}

/*
 * Link callback for sub-diagram copies made by TransitionDetailSync: each copy is linked back to
 * the given element when there is one and connected to its counterpart, as in
 * DetailMappingListener but without recording pairs.
 */
package app.elsatra;

import app.archive.ElementRelations;
import app.archive.LinkListener;
import app.workitem.transit.ModelElement2;
import app.diagram.DiagramElement2;

class SubDiagramListener implements LinkListener {
    final ModelElement2 element;
    final TransitionDetailSync owner;

    SubDiagramListener(TransitionDetailSync owner, ModelElement2 element) {
        super();
        this.owner = owner;
        this.element = element;
    }

    public void onLink(DiagramElement2 diagram1, ModelElement2 elem1, DiagramElement2 diagram2, ModelElement2 elem2) {
        if (this.element != null) {
            ElementRelations.linkElements(this.element, elem2);
        }

        ElementRelations.connectElements(elem1, elem2);
    }
}

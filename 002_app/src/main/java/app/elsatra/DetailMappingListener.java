package app.elsatra;

import java.util.HashMap;

import app.archive.ElementRelations;
import app.archive.LinkListener;
import app.workitem.transit.AlvoTorElement;
import app.workitem.transit.ModelElement2;
import app.diagram.DiagramElement2;

/**
 * Receives each element pair linked while the main diagram is copied, and records which copy
 * belongs to which source element.
 */
class DetailMappingListener implements LinkListener {
    final ModelElement2 sourceElement;
    final HashMap elementMap;
    final TransitionDetailSync owner;

    DetailMappingListener(TransitionDetailSync owner, ModelElement2 sourceElement, HashMap elementMap) {
        super();
        this.owner = owner;
        this.sourceElement = sourceElement;
        this.elementMap = elementMap;
    }

    /**
     * Each copy is linked to sourceElement when one is given and connected to its counterpart.
     * Only AlvoTorElement pairs enter elementMap, and a later pair with the same key replaces the
     * earlier one.
     */
    public void onLink(DiagramElement2 diagram1, ModelElement2 elem1, DiagramElement2 diagram2, ModelElement2 elem2) {
        if (this.sourceElement != null) {
            ElementRelations.linkElements(this.sourceElement, elem2);
        }

        ElementRelations.connectElements(elem1, elem2);
        if (elem1 instanceof AlvoTorElement && elem2 instanceof AlvoTorElement) {
            AlvoTorElement e1 = (AlvoTorElement) elem1;
            AlvoTorElement e2 = (AlvoTorElement) elem2;
            this.elementMap.put(e1, e2);
        }

    }
}

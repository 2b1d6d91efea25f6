package app.usage;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelItem;

/**
 * One reference to an element, a diagram or a shape: the element holding the reference (among its
 * attached references) and the reference itself, which tells more about it (its description).
 */
public class ReferenceInfo {
    private final ModelElement2 referencingElement;
    private final ModelItem infoElement;

    public ReferenceInfo(ModelElement2 referencingElement, ModelItem infoElement) {
        this.referencingElement = referencingElement;
        this.infoElement = infoElement;
    }

    /** The element that holds the reference. */
    public ModelElement2 getReferencingElement() {
        return referencingElement;
    }

    /** The reference (a "Reference" element). */
    public ModelElement2 getInfoElement() {
        return infoElement;
    }
}

/*
 * Immutable entry that refers either to a model element directly or to a composite property set
 * inside a diagram element, never both. Each constructor sets the other branch's fields to null,
 * so readers test element for null to pick the branch, as ElementEntryList.collectElements does.
 */
package app.crm;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.properties.PropertySet;

// Element entry: model element or composite property set of a diagram element.
// Stores element stereotype filter.

final class ElementEntry {
    public final ModelElement2 element;
    public final PropertySet compositeElement;
    public final String compositeName;
    public final MetaModelProxy diagramElement;
    /**
     * Stereotype filter that collectElements applies only to direct element entries.
     */
    public final StereotypeSpec filter;


    public ElementEntry(ModelElement2 element, StereotypeSpec filter) {
        this.element = element;
        this.compositeElement = null;
        this.compositeName = null;
        this.diagramElement = null;
        this.filter = filter;
    }

    public ElementEntry(PropertySet compositeElement, String compositeName,
        MetaModelProxy diagramElement, StereotypeSpec filter) {
        this.compositeElement = compositeElement;
        this.compositeName = compositeName;
        this.diagramElement = diagramElement;
        this.element = null;
        this.filter = filter;
    }
}

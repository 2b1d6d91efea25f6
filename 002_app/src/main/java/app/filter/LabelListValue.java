package app.filter;

import app.diagram.GridContract;
import app.grid.GridElement;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;

/**
 * A grid cell that lists the labels of a glossary term.
 */
public abstract class LabelListValue extends GridElement {

    protected LabelListValue(ElementCollectionProperty property, GridContract contract) {
        super(property, contract);
    }

    protected LabelListValue(MetaModelProxy proxy, String label, MetaModelProxy[] labels, GridContract contract) {
        super(proxy, label, labels, contract);
    }
}

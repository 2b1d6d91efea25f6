package app.strategy;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * An element on an axis of the relationship matrix: the element a cell is computed for, the
 * element as the axis listed it, and, for a mirrored element, its mirror source and the key
 * (the source's id) a real replacement of the proxy is recognised by.
 */
public class AxisItem {

    public final MetaModelProxy element;
    public final MetaModelProxy original;
    public final ModelElement2 mirrorElement;
    public final String mirrorKey;

    public AxisItem(MetaModelProxy element, MetaModelProxy original, ModelElement2 mirrorElement, String mirrorKey) {
        this.element = element;
        this.original = original;
        this.mirrorElement = mirrorElement;
        this.mirrorKey = mirrorKey;
    }

    public AxisItem(MetaModelProxy element, MetaModelProxy original) {
        this(element, original, null, null);
    }
}

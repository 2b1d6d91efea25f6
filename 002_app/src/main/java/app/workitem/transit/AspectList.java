package app.workitem.transit;

import java.util.Arrays;

/**
 * The lanes of a phase, read as a list of lanes.
 */
public class AspectList extends ModelElementList2 {

    public AspectList(ElementCollection source) {
        super(source);
    }

    /** The entries as elements; proxies whose element is gone are left out. */
    public ConnectorRef[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, ConnectorRef[].class);
    }

    public ConnectorRef getLane(int index) {
        return (ConnectorRef) getMetaModelElementAt(index);
    }

    public boolean addLane(ConnectorRef lane) {
        return addMetaModelElement(lane);
    }
}

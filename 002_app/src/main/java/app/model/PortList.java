/*
 * Gives the ports held in a model element collection as a typed array: toArray reads the wrapped
 * collection through toMetaModelElementArray and keeps only its Port elements, in order.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList2;

/** The ports of an item or a relationship end, in order. */
public class PortList extends ModelElementList2 {

    public PortList(ElementCollection source) {
        super(source);
    }

    public Port[] toArray() {
        List<Port> result = new ArrayList<>();
        // Elements of any other type are skipped, not cast, so the array can be shorter than the
        // collection; an empty collection gives an empty array.
        for (ModelElement2 element : toMetaModelElementArray()) {
            if (element instanceof Port) {
                result.add((Port) element);
            }
        }
        return result.toArray(new Port[0]);
    }
}

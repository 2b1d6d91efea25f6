/*
 * In-memory index filled by callers. addChild records each child under its parent step and under
 * the baggage it belongs to, and register records the diagram element made for a step. The other
 * methods read these maps back; nothing here removes entries.
 */
package app.baggage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.diagram.DiagramElement2;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.ModelElement2;

public class BaggageIndex {

    /**
     * Child lists keep insertion order and repeats, so adding the same child twice under one
     * parent lists it twice.
     */
    Map<ModelElement2, Collection<ModelElement2>>
        childrenByParent = new HashMap<ModelElement2, Collection<ModelElement2>>();

    /**
     * A set of child nodes per baggage; unlike the child lists, each node counts once.
     */
    private Map<BaggageModel, Collection<ModelElement2>>
        ownersByBaggage =
        new HashMap<BaggageModel, Collection<ModelElement2>>();

    /**
     * Holds only elements registered with linked set; getRegistered returns them in registration
     * order.
     */
    private Collection<DiagramElement2> pendingEntries =
        new ArrayList<DiagramElement2>();
    /**
     * Holds one element per step. Registering another element for the same step replaces the
     * first, though both stay in pendingEntries when linked.
     */
    private Map<ModelElement2, DiagramElement2> entriesByNode =
        new HashMap<ModelElement2, DiagramElement2>();

    public BaggageIndex() {
    }

    public void addChild(ModelElement2 lastStep, ModelElement2 newChild, BaggageModel baggage) {

        Collection<ModelElement2> cs = childrenByParent.get(lastStep);
        if (cs == null) {
            cs = new ArrayList<ModelElement2>();
            childrenByParent.put(lastStep, cs);
        }
        cs.add(newChild);

        Collection<ModelElement2> owners = ownersByBaggage.get(baggage);
        if (owners == null) {
            owners = new HashSet<ModelElement2>();
            ownersByBaggage.put(baggage, owners);
        }
        owners.add(newChild);
    }

    public ModelElement2[] getChildren(ModelElement2 step) {
        Collection<ModelElement2> kids = childrenByParent.get(step);
        if (null != kids) {
            return kids.toArray(new ModelElement2[kids.size()]);
        }
        // An unknown step gets an empty array, never null.
        return new ModelElement2[0];
    }

    public boolean isMappedBy(ModelElement2 step, BaggageModel baggage) {
        Collection<ModelElement2> owners = ownersByBaggage.get(baggage);
        if (null != owners) {
            if (owners.contains(step)) {
                return true;
            }
        }
        return false;
    }

    public void register(ModelElement2 parentStep, DiagramElement2 child, boolean linked) {
        if (linked) {
            pendingEntries.add(child);
        }
        entriesByNode.put(parentStep, child);
    }

    public DiagramElement2[] getRegistered() {
        return pendingEntries.toArray(new DiagramElement2[pendingEntries.size()]);
    }

    public DiagramElement2 getEntry(ModelElement2 step) {
        return entriesByNode.get(step);
    }
}

package app.undo;

import java.util.Map;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ReferencedByList;

/**
 * What a delete took from an element, so that undeleting puts it back: its parent, its place
 * among the parent's children, the references that pointed at it and the targets of its own.
 */
public abstract class UndeleteInfo {

    private ModelElement2 parent;
    private int index;
    private ReferencedByList[] referencedBys = new ReferencedByList[0];
    private Map<ReferencedByList, ModelElement2[]> ownTargets = Map.of();

    public void record(ModelElement2 parent, int index, ReferencedByList[] referencedBys, Map<ReferencedByList, ModelElement2[]> ownTargets) {
        this.parent = parent;
        this.index = index;
        this.referencedBys = referencedBys;
        this.ownTargets = ownTargets;
    }

    public ModelElement2 getParent() {
        return parent;
    }

    public int getIndex() {
        return index;
    }

    public ReferencedByList[] toReferencedByArray() {
        return referencedBys;
    }

    /** The element's own back links, each with the targets that held it. */
    public Map<ReferencedByList, ModelElement2[]> getOwnTargets() {
        return ownTargets;
    }
}

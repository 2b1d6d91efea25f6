package app.undo;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ReferencedByList;

/**
 * What a delete took from an element, so that undeleting puts it back: its parent, its place
 * among the parent's children and the references that pointed at it.
 */
public abstract class UndeleteInfo {

    private ModelElement2 parent;
    private int index;
    private ReferencedByList[] referencedBys = new ReferencedByList[0];

    public void record(ModelElement2 parent, int index, ReferencedByList[] referencedBys) {
        this.parent = parent;
        this.index = index;
        this.referencedBys = referencedBys;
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
}

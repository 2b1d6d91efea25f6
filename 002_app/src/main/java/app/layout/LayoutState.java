/*
 * Holds the progress of one layout pass: a dirty flag that LayoutHelper.collectLayout sets once it
 * has gathered results, a node map created on first use, the selected layout roots, and a list of
 * LayoutResults.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public class LayoutState {
    private boolean dirty;

    private NodeMap mapping;
    private LayoutNode[] roots;
    private ArrayList results;

    /**
     * Protected, so instances come from this package or subclasses, as LayoutHelper.getState
     * creates them.
     */
    protected LayoutState() { }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    protected void setMapping(NodeMap mapping) {
        this.mapping = mapping;
    }

    public NodeMap getMapping() {
        if (mapping == null) {
            setMapping(new NodeMap());
        }
        return mapping;
    }

    public void setRoots(LayoutNode[] roots) {
        this.roots = roots;
    }

    public LayoutNode[] getRoots() {
        return roots;
    }

    protected void setResults(ArrayList results) {
        this.results = results;
    }

    protected ArrayList getResults() {
        if (results == null) {
            setResults(new ArrayList());
        }
        return results;
    }

    /**
     * LayoutResult does not override equals here, so only the same instance is treated as a
     * duplicate.
     */
    public void addResult(LayoutResult result) {
        ArrayList list = getResults();
        if (!list.contains(result)) {
            list.add(result);
        }
    }

    public boolean removeResult(LayoutResult result) {
        return getResults().remove(result);
    }

    /**
     * The list is dropped rather than emptied; the next access starts a fresh empty list, while
     * iterators taken earlier keep the old one.
     */
    public void clearResults() {
        setResults((ArrayList)null);
    }

    public Iterator resultIterator() {
        return getResults().iterator();
    }

    public LayoutResult[] resultArray() {
        ArrayList list = getResults();
        LayoutResult[] array = new LayoutResult[list.size()];
        list.toArray(array);
        return array;
    }

    public int resultCount() {
        return getResults().size();
    }
}

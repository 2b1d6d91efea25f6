package app.logicalview;

import java.util.Iterator;

/** What lists logical view entries in order: the logical view's root and its containers. */
public interface LogicalViewParent {
    Iterator iterateChildren();

    LogicalViewElement[] getElements();

    void addElement(LogicalViewElement element);

    void removeElement(LogicalViewElement element);

    boolean containsElement(LogicalViewElement element);

    int indexOf(LogicalViewElement element);

    /** Puts the entry at the place, replacing the one there. */
    void setElementAt(int index, LogicalViewElement element);
}

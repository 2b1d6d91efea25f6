/*
 * Keeps the ordered children of a ChildContainer owner. Adding a child first detaches it from any
 * earlier container, then appends it. Each add or remove sets the child's container, calls its
 * update and then tells the owner, cast to DiagramElement2, that its contents changed. For undo,
 * saveState records every child in an ArrayState and then removes each one through the owner.
 * restoreState adds the recorded children back through the owner in the same order.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.Iterator;

import app.undo.ArrayState;
import app.undo.State;

public class ChildList {
    
    // Variables
    private ArrayList<ChildElement> children;
    
    private ChildContainer owner;
    
    // Constructor
    public ChildList(ChildContainer owner) {
        children = new ArrayList<ChildElement>(10);
        this.owner = owner;
    }

    public void addChild(ChildElement childElement) {
        // If the child already sits in a container, that container removes it first, so the child
        // is never listed by two containers.
        ChildContainer parent = childElement.getContainer();
        if (parent != null) {
            parent.removeChild(childElement);
        }
        children.add(childElement);
        childElement.setContainer(owner);
        childElement.update();
        ((DiagramElement2)owner).contentsChanged();
    }
    
    public Iterator<ChildElement> iterator() {
        return children.iterator();
    }

    public void removeChild(ChildElement childElement) {
        childElement.setContainer((ChildContainer)null);
        children.remove(childElement);
        childElement.update();
        ((DiagramElement2)owner).contentsChanged();
    }

    public ChildElement[] toArray() {
        return children.toArray(new ChildElement[children.size()]);
    }
    
    public State createState() {
        return new ArrayState();
    }
    
    public void saveState(DeleteHandler handler, State toState) {
        ArrayState arrayState = (ArrayState) toState;

        // Snapshot first, because removing through the owner while walking the live list would
        // change the list under the loop.
        ChildElement[] array = toArray();
        arrayState.setElements(array);

        int length = array.length;
        for (int i = 0; i < length; i++) {
            ChildElement element = array[i];
            owner.removeChild(element);
        }
    }

    public void restoreState(DeleteHandler handler, State fromState) {
        ArrayState arrayState = (ArrayState) fromState;
        ChildElement[] elements = arrayState.getElements();
        int length = elements.length;
        for (int i = 0; i < length; i++) {
            ChildElement element = elements[i];
            // Re-adding goes through the owner, not the list directly, so each child gets its
            // container set, is updated and triggers the owner's change notice again.
            owner.addChild(element);
        }
    }
}

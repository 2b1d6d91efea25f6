package app.undo;

import app.history.UndoAction;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;

/**
 * The order of a list of elements, recorded before it is changed (an entry moved or added): undo
 * puts the entries back in the recorded order, and redo in the order they had then.
 */
public class WorkPackage extends UndoAction {
    private ElementCollection list;
    private ModelElement2[] order;

    public WorkPackage(ElementCollection list) {
        this.list = list;
        this.order = list.toMetaModelElementArray();
    }

    @Override
    public void swap() {
        if (list == null) {
            return;
        }
        ModelElement2[] current = list.toMetaModelElementArray();
        int index = 0;
        for (ModelElement2 element : order) {
            if (list.containsMetaModelElement(element)) {
                list.moveMetaModelElementToIndex(element, index++);
            }
        }
        order = current;
    }

    @Override
    public void dispose() {
        list = null;
        order = null;
    }

    @Override
    public String getName() {
        return "Reorder";
    }
}

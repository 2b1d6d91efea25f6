package app.deliverable;

import ui.tree.TreeAdapter;
import v.node.TreeValue;

public abstract class LabelProvider extends TreeAdapter<ElementRef, TreeValue> {
    @Override
    protected int getType(Object object) {
        return 0;
    }

    @Override
    protected String getLabel(Object object) {
        // Anything that is not an ElementRef is treated as a TreeValue; any other type fails the
        // cast.
        if (object instanceof ElementRef) {
            ElementRef shape = (ElementRef) object;
            return shape.getModel().getName();
        } else {
            TreeValue v = (TreeValue) object;
            return v.getText();
        }
    }
}

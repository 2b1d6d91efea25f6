package app.binding;

import javax.swing.JTextField;

import app.filter.EditLock;
import app.filter.GridPanel;

/**
 * Binds a text field of a grid's filter form to a text property of a model element (a baggage's
 * name), as {@link StringBinding}; the guard panel decides whether the user may write it.
 */
public class ModelBinding extends StringBinding {

    public ModelBinding(Object element, String property, JTextField field, GridPanel panel, EditLock lock, GridPanel guard) {
        super(element, property, field, guard, lock);
    }
}

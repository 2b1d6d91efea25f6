/*
 * Listens to a property dialog that edits one element of the owning panel. On OK, it copies the
 * element's initial value, nickname and visibility into the attribute row when one was given,
 * records a type's nickname as the panel's type name, then notifies the panel and repaints its
 * table. OK, cancel and close all unregister the listener.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.workitem.transit.ModelElement2;
import app.model.TypeModel;
import app.ui.PropertyDialog;

class PropertyDialogListener
  implements PropertyChangeListener {

    final PropertyEditorPanel owner;

    final ModelElement2 element;

    final AttributeRow attributes;

    final PropertyDialog dialog;

    PropertyDialogListener(PropertyEditorPanel propertyEditor,
            AttributeRow attribs,
            ModelElement2 propertyElem,
            PropertyDialog nd) {
        super();
        owner = propertyEditor;
        attributes = attribs;
        element = propertyElem;
        dialog = nd;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        boolean done = false;
        if ("okAction".equals(name)) {
            // A null row skips the copy and the attributeChanged event; the remaining OK steps
            // still run.
            if (attributes != null) {
                attributes.setInitialValue(
                  element.getModelPropertyAsString("initialValue"));

                attributes.setName(element.getNickname());
                attributes.setVisibility(
                  element.getModelPropertyAsStringSelection("visibility"));

                owner.firePropertyChange("attributeChanged", null, element);
            }
            if (element instanceof TypeModel) {
                owner.typeName = element.getNickname();
            }
            owner.elementEdited(element);
            owner.table.repaint();
            done = true;
        } else
        if ("cancelAction".equals(name) || "closeAction".equals(name)) {
            done = true;
        }
        if (done) {
            dialog.removePropertyChangeListener(this);
        }
    }
}

/*
 * Swing action that works only while the owner field is active. It opens the property column
 * dialog and, on confirmation, shows the group's property name in the field and refocuses it.
 */
package app.grid;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.workitem.transit.AttributeProperties;

class ApplyNameAction extends AbstractAction {

    final FieldNode owner;

    ApplyNameAction(FieldNode owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (owner.active) {
            if (PropertyColumnDialog.showDialog(owner.group, owner)) {

                AttributeProperties cc = owner.group.getProperty();
                // A group without a property yields empty text, which clears the field.
                String text = (cc == null) ? "" : cc.getName();
                owner.setValueText(text);
                owner.requestFocus();
            }
        }
    }
}

/*
 * Opens the property column dialog for the owner's group and, when confirmed, puts the chosen
 * property's name into the field. Unlike ApplyNameAction, it does not check whether the field is
 * active.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.AttributeProperties;

class ApplyNameListener implements ActionListener {

    final FieldNode owner;

    ApplyNameListener(FieldNode owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (PropertyColumnDialog.showDialog(owner.group, owner)) {

            AttributeProperties cc = owner.group.getProperty();
            String text = (cc == null) ? "" : cc.getName();
            owner.setValueText(text);
            owner.requestFocus();
        }
    }

}

/*
 * Opens the element column dialog for the owner's group. On confirmation, it fills the field with
 * query text built from the group's element columns and refocuses the field.
 */
package app.grid;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import datatable.model.ColumnLayout;

class InsertExpressionAction extends AbstractAction {

    final FieldNode owner;

    InsertExpressionAction(FieldNode owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (ElementColumnDialog.showDialog(owner.group, owner)) {
            String link = ColumnLayout.toSqlFromTable(owner.group.getElementColumns());
            owner.setValueText(link);
            owner.requestFocus();
        }
    }

}

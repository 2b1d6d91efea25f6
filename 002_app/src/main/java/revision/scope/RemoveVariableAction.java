/*
 * Action of the obsolete-variable popup item that removes its one row from the variables dialog's
 * table model.
 */
package revision.scope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveVariableAction implements ActionListener {
    final ScopeRow row;
    final ObsoleteVariableMouseAdapter parent;

    RemoveVariableAction(ObsoleteVariableMouseAdapter parent, ScopeRow row) {

        this.parent = parent;
        this.row = row;
    }

    public void actionPerformed(ActionEvent ev) {
        parent.dialog.tableModel.removeRow(row);
    }
}

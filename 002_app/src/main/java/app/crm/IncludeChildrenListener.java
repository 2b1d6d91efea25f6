package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Include children ticked or not: the matrix dialog's non-master option follows it. */
class IncludeChildrenListener implements ActionListener {

    final MatrixDiagramDialog owner;

    IncludeChildrenListener(MatrixDiagramDialog dialog) {
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        owner.refreshOptions();
    }
}

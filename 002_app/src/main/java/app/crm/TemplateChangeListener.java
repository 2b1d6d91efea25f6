package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A template chosen in the matrix dialog fills its row and column lists and its kind. */
class TemplateChangeListener implements ActionListener {

    final MatrixDiagramDialog owner;

    TemplateChangeListener(MatrixDiagramDialog dialog) {
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        owner.clearSelections();
    }
}

package app.crm;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/** Model types added to or taken from the row or column list: the dialog's controls follow. */
class ListChangeListener implements ListDataListener {

    final MatrixDiagramDialog owner;

    ListChangeListener(MatrixDiagramDialog dialog) {
        owner = dialog;
    }

    public void intervalAdded(ListDataEvent e) {
        owner.updateControls();
    }

    public void intervalRemoved(ListDataEvent e) {
        owner.updateControls();
    }

    public void contentsChanged(ListDataEvent e) {
        owner.updateControls();
    }
}

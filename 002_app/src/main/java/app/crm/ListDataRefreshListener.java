/*
 * Has the settings panel recompute relationships whenever entries are added to or removed from the
 * watched list; content changes alone are ignored.
 */
package app.crm;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ListDataRefreshListener implements ListDataListener {

    final MatrixSettingsPanel owner;

    ListDataRefreshListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ListDataListener Section
    public void contentsChanged(ListDataEvent e) {
    }

    public void intervalAdded(ListDataEvent e) {
        owner.refreshRelationships();
    }

    public void intervalRemoved(ListDataEvent e) {
        owner.refreshRelationships();
    }
}
// END: ListDataRefreshListener

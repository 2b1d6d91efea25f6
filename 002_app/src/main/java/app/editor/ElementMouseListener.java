/*
 * Mouse handling for the events table and its viewport: double clicks open the selected event, and
 * presses and releases may show the popup menu.
 */
package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ElementMouseListener extends MouseAdapter {
    final DeferrableEventsPanel panel;

    ElementMouseListener(DeferrableEventsPanel trigger) {
        super();
        panel = trigger;
    }

    public void mouseClicked(MouseEvent evt) {
        // Goes through doClick, so a double click does nothing while the Open button is disabled.
        if (evt.getClickCount() > 1)
            panel.openButton.doClick();
    }

    public void mousePressed(MouseEvent evt) {
        // A press outside the table itself, such as in the empty viewport, clears the selection
        // and commits any cell edit.
        if (panel.table.equals(evt.getComponent()) == false) {
            panel.table.clearSelection();
            if (panel.table.isEditing())
                panel.table.getCellEditor().stopCellEditing();
        }
        // Checked on both press and release because Swing reports the popup trigger on different
        // events depending on the platform.
        if (evt.isPopupTrigger())
            panel.showPopupMenu(evt);
    }

    public void mouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger())
            panel.showPopupMenu(evt);
    }
}

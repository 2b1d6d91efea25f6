/*
 * Waits for the outcome of the add-event dialog and adds the new element only when the user
 * confirms. On "okAction" it makes sure the container exists and attaches the element to it, to
 * the repository and to the table. It then selects the new row and scrolls it into view. On any of
 * the three actions it detaches itself.
 */
package app.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.workitem.transit.ModelElement2;
import app.ui.ElementDialog;

class NewEventDialogListener implements PropertyChangeListener {
    final ModelElement2 element;
    final ElementDialog dialog;
    final DeferrableEventsPanel panel;

    NewEventDialogListener(DeferrableEventsPanel trigger, ModelElement2 elem, ElementDialog window) {
        super();
        panel = trigger;
        element = elem;
        dialog = window;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        boolean remove = false;

        if ("okAction".equals(name)) {
            // Must run before addChild, because the container is null until the first event is
            // added.
            panel.ensureContainer();
            panel.container.addChild(element);
            panel.repository.addModelElement(element);

            panel.tableModel.add(element);
            panel.table.updateUI();

            // The row is looked up after adding, since the table model decides where the element
            // appears.
            int row = panel.tableModel.indexOf(element);
            panel.table.setRowSelectionInterval(row, row);

            // The point (1,1) falls in the leftmost column, so the scroll brings the start of the
            // new row into view.
            Point pt = new Point(1, 1);
            int colIndex = panel.table.columnAtPoint(pt);
            Rectangle rect = panel.table.getCellRect(row, colIndex, true);
            panel.table.scrollRectToVisible(rect);
            remove = true;
        } else if ("cancelAction".equals(name) || "closeAction".equals(name))
            remove = true;

        // Removing itself after the first handled action keeps the listener from acting twice on
        // the same dialog.
        if (remove)
            dialog.removePropertyChangeListener(this);
    }
}

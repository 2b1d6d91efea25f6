/*
 * Mirrors the "highlightedCompositeModel" property onto the panel's table: the highlighted
 * element's row is selected and scrolled into view, or the selection is cleared.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.workitem.transit.ModelElement2;

class HighlightListener implements PropertyChangeListener {

    final PropertyEditorPanel owner;

    HighlightListener(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("highlightedCompositeModel".equals(evt.getPropertyName())) {
            // -1 means no matching row, and it is kept when the new value is null or not a model
            // element.
            int selected = -1;
            Object newObj = evt.getNewValue();
            if (newObj instanceof ModelElement2) {
                selected = owner.tableModel.indexOf(
                             (ModelElement2)evt.getNewValue());
            }
            // A negative index clears the selection; for example, a null new value leaves -1 and
            // takes the else branch.
            if (selected >= 0) {
                owner.table.getSelectionModel().
                  setSelectionInterval(selected, selected);
                // Column 0's cell rectangle is enough to bring the row vertically into view.
                owner.table.scrollRectToVisible(
                  owner.table.getCellRect(
                    selected, 0, false));
            } else {
                owner.table.clearSelection();
            }
        }
    }
}

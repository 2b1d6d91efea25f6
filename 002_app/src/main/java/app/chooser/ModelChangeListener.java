/*
 * On any property change, takes the new value as the current canvas, marks the editor dirty with
 * true, and queues the editor's refresh task to run later on the Swing event thread.
 */
package app.chooser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

import app.editor.DiagramCanvas;

class ModelChangeListener implements PropertyChangeListener {
    final DiagramEditor owner;

    ModelChangeListener(DiagramEditor owner) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        // The cast throws if the new value is not a DiagramCanvas; a null value passes through.
        DiagramCanvas me = (DiagramCanvas) event.getNewValue();
        owner.setCanvas(me);
        owner.markDirty(true);
        SwingUtilities.invokeLater(owner.refreshTask);
    }
}

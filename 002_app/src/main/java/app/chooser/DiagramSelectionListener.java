/*
 * Translates diagram events into diagram editor calls. Adding, removing or changing an element
 * marks the editor dirty with false, and a view change updates its view. Selecting a shape or a
 * port shows that item's model element in the editor's centric panel.
 */
package app.chooser;

import app.priromex.Port;
import app.priromex.SelectedShape;
import app.event.DiagramEvent;
import app.event.DiagramEventAdapter;
import app.shape.SelectableItem;

class DiagramSelectionListener extends DiagramEventAdapter {

    final DiagramEditor owner;;

    DiagramSelectionListener(DiagramEditor owner) {
        this.owner = owner;
    }

    @Override
    public void elementAdded(DiagramEvent event) {
        owner.markDirty(false);
    }

    @Override
    public void elementRemoved(DiagramEvent event) {
        owner.markDirty(false);
    }

    @Override
    public void elementChanged(DiagramEvent event) {
        owner.markDirty(false);
    }

    @Override
    public void viewChanged(DiagramEvent event) {
        owner.updateView();
    }

    @Override
    public void itemSelected(DiagramEvent event) {
        SelectableItem selectedItem = event.getItem();
        // Only selected shapes and ports are shown. Any other selected item, including null,
        // leaves the panel as it was.
        if (selectedItem instanceof SelectedShape) {
            SelectedShape selectedShape = (SelectedShape) selectedItem;
            owner.centricPanel.show(selectedShape.getModelElement());
        } else if (selectedItem instanceof Port) {
            Port selectedPort = (Port) selectedItem;
            owner.centricPanel.show(selectedPort.getModelElement());
        }
    }
}

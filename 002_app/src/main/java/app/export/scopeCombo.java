package app.export;

import v.bwi.SelectionModel;

/** Marks the tile that the deliverable panel's selection leaves, and the tile it comes to. */
class scopeCombo implements SelectionModel.Listener<DeliverableItem> {
    final DeliverablePanel panel;

    scopeCombo(DeliverablePanel panel) {
        this.panel = panel;
    }

    public void selectionChanged(DeliverableItem previous, DeliverableItem selected) {
        if (previous != null) {
            previous.setSelected(false);
        }
        if (selected != null) {
            selected.setSelected(true);
        }
    }
}

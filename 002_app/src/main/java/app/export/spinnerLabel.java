package app.export;

import v.bwi.SelectionModel;

/**
 * Tells the deliverable panel of the deliverable now selected (null for none), unless the panel
 * selects it without notice (selectDeliverable(..., false)).
 */
class spinnerLabel implements SelectionModel.Listener<DeliverableItem> {
    final DeliverablePanel panel;

    spinnerLabel(DeliverablePanel panel) {
        this.panel = panel;
    }

    public void selectionChanged(DeliverableItem previous, DeliverableItem selected) {
        if (!panel.suppressSelection) {
            panel.onDeliverableChanged(selected == null ? null : selected.getDeliverable());
        }
    }
}

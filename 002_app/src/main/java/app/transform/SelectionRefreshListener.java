/*
 * Resets an item panel's background when the selection changes to or away from that panel, or to
 * or away from another panel for the same model. The argument must be non-null, since getModel is
 * called on it.
 */
package app.transform;

import app.selection.SelectionModel.SelectionListener;

class SelectionRefreshListener implements SelectionListener<BaggageItemPanel> {
  final BaggageItemPanel panel;

  SelectionRefreshListener(final BaggageItemPanel itemPanel) {
    this.panel = itemPanel;
  }

  @Override
  public void onSelectionChanged(final BaggageItemPanel newSelection) {
    if (newSelection == panel || newSelection.getModel() == panel.getModel()) {
      panel.setBackground(panel.backgroundColor());
      panel.repaint();
    }
  }

  @Override
  public void onSelectionRemoved(final BaggageItemPanel previousSelection) {
    if (previousSelection == panel || previousSelection.getModel() == panel.getModel()) {
      panel.setBackground(panel.backgroundColor());
      panel.repaint();
    }
  }
}

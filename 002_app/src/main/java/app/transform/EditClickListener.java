/*
 * Opens the baggage editor for the clicked item's model and diagram, then refreshes the item's
 * labels once editModel returns.
 */
package app.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditClickListener extends MouseAdapter {

  final BaggageItemPanel panel;

  EditClickListener(final BaggageItemPanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void mouseClicked(final MouseEvent evt) {
    BaggageDialog.editModel(panel.model, panel.context, panel);
    panel.refresh();
  }
}

/*
 * Attached to the labels of a BaggageItemPanel, it re-dispatches their clicks, presses and moves
 * to the panel itself. Listeners on the panel therefore react even when the pointer is over a
 * child label.
 */
package app.transform;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ForwardMouseListener extends MouseAdapter {

  final BaggageItemPanel panel;

  ForwardMouseListener(final BaggageItemPanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void mouseClicked(final MouseEvent evt) {
    final Component comp = evt.getComponent();
    // Converts the coordinates from the label's space into the panel's, so the forwarded event
    // reports positions relative to the panel.
    final MouseEvent forwarded = SwingUtilities.convertMouseEvent(comp, evt,
      panel);
    panel.dispatchEvent(forwarded);
  }

  @Override
  public void mousePressed(final MouseEvent evt) {
    final Component comp = evt.getComponent();
    final MouseEvent forwarded = SwingUtilities.convertMouseEvent(comp, evt,
      panel);
    panel.dispatchEvent(forwarded);
  }

  @Override
  public void mouseMoved(final MouseEvent evt) {
    final Component comp = evt.getComponent();
    final MouseEvent forwarded = SwingUtilities.convertMouseEvent(comp, evt,
      panel);
    panel.dispatchEvent(forwarded);
  }
}

/*
 * Asks its target to lay out again whenever the watched component moves or is resized; show and
 * hide events are ignored.
 */
package app.transform;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class RelayoutListener implements ComponentListener {
  final RelayoutTarget target;

  RelayoutListener(final RelayoutTarget target) {
    this.target = target;
  }

  @Override
  public void componentHidden(final ComponentEvent e) {
  }

  @Override
  public void componentMoved(final ComponentEvent e) {
    target.relayout();
  }

  @Override
  public void componentResized(final ComponentEvent e) {
    target.relayout();
  }

  @Override
  public void componentShown(final ComponentEvent e) {
  }
}

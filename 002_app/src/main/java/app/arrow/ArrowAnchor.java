package app.arrow;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Supplies the coordinate space of the stored arrow line, its side, and the zoom it is drawn at.
 */
public interface ArrowAnchor {
      JComponent getComponent();
      Side getSide();
      double getZoom();
      /** The container the anchor is laid out in; null until it is added. */
      Container getParent();
      /** The height, in the parent's space, where a connector line meets the anchor. */
      int getConnectionY();
}

package app.arrow;

import javax.swing.JComponent;

/**
 * Supplies the coordinate space of the stored arrow line, its side, and the zoom it is drawn at.
 */
public interface ArrowAnchor {
      JComponent getComponent();
      Side getSide();
      double getZoom();
}

/*
 * What a node label needs from its container: the layered pane for editors, the zoom, and
 * editability.
 */
package app.arrow;

import javax.swing.JLayeredPane;

public interface LabelHost {
   
   public JLayeredPane getLayerPane();
   
   public double getZoom();
   
   public boolean isEditable();
}

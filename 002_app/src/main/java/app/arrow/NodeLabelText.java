package app.arrow;

import app.widgets.ZoomLabel;

/**
 * Label text whose zoom always follows the owning NodeLabel, and through it the host.
 */
@SuppressWarnings("serial") 
class NodeLabelText extends ZoomLabel {
   final NodeLabel owner;
   NodeLabelText(NodeLabel nodeLabel) {
      owner = nodeLabel;
   }
   public double getZoom() {
      return owner.getZoom();
   }
}

/*
 * A text label whose scale follows the owning node label's zoom.
 */
package app.arrow;

import app.ui.TextLabel;

@SuppressWarnings("serial") 
class NodeLabelText extends TextLabel {
   final NodeLabel owner;
   NodeLabelText(NodeLabel nodeLabel) {
      owner = nodeLabel;
   }
   public double getScale() {
      return owner.getZoom();
   }
}

/*
 * Draws the equipment node's three faces, then two logo icons near the top right. The icons use
 * the node's fill color (or white) and whatever color the graphics holds after the outline is
 * drawn.
 */
package app.figure.network;

import java.awt.Color;
import java.awt.Graphics2D;

import app.view.Bounds;

class EquipmentShapeHandler extends CompositeShapeHandler {
   EquipmentShapeHandler(EquipmentType type) {
      this.type = type;
   }

   @Override
   protected void drawShape(Object handler, Graphics2D g, Bounds figure) {
      super.drawShape(handler, g, figure);
      Color topColor = EquipmentType.fillColor(figure);
      Color bottomColor = g.getColor();
      // For an 80-wide node, the size-10 icon goes at (57, 13) unsheared and the size-12 icon at
      // (51, 16) with the tilt.
      EquipmentType.drawEquipmentIcon(g, figure, topColor, bottomColor, figure.getWidth() - 23, 13, 10, 0.0D);
      EquipmentType.drawEquipmentIcon(g, figure, topColor, bottomColor, figure.getWidth() - 29, 16, 12, EquipmentType.TILT_ANGLE);
   }

   final EquipmentType type;
}

/*
 * Node type for equipment boxes: it fixes default and minimum sizes, installs an
 * EquipmentShapeHandler holding this type, and creates EquipmentFigure nodes. Its static helpers
 * serve that handler, which picks the icon color through fillColor and draws each icon through
 * drawEquipmentIcon.
 */
package app.figure.network;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.types.NodeType;

/**
 * AlvoTorEquipment: a three-face box, 80x40 by default, with two overlapping logo icons drawn at
 * the top right.
 */
public class EquipmentType extends NodeType {
   public EquipmentType() {
      super("AlvoTorEquipment");
      this.setAutoSize(false);
      this.setResizable(true);
      this.setDefaultSize(new Dimension(80, 40));
      this.setMinSize(new Dimension(20, 20));
      this.setPainter(this.createHandler());
   }

   private CompositeShapeHandler createHandler() {
      return new EquipmentShapeHandler(this);
   }

   @Override
   public Bounds createNode(Owner owner) {
      return new EquipmentFigure((DiagramEditor)owner, this);
   }

   static void drawEquipmentIcon(Graphics2D g, Bounds figure, Color topColor, Color bottomColor, int dx, int dy, int w, double shear) {
      Logo.paint(g, dx, dy, w, shear, topColor, bottomColor);
   }

   static Color fillColor(Bounds figure) {
      // A null or non-Color fill paint, such as a gradient, falls back to white, so the icon
      // always receives a solid Color.
      Paint paint = figure.getFillPaint();
      return paint instanceof Color ? (Color)paint : Color.WHITE;
   }

   /**
    * Shear passed for the second, larger icon: 15 degrees in radians.
    */
   static final double TILT_ANGLE = Math.toRadians(15.0D);
}

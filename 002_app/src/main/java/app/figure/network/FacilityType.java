package app.figure.network;

import java.awt.Dimension;
import java.awt.Shape;

import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;
import app.types.NodeType;

/**
 * AlvoTorFacility: a three-face box, 80x40 by default and at least 20x20, with FacilityIcon
 * drawn near the top right.
 */
public class FacilityType extends NodeType {
   public FacilityType() {
      super("AlvoTorFacility");
      this.setAutoSize(false);
      this.setResizable(true);
      this.setDefaultSize(new Dimension(80, 40));
      this.setMinSize(new Dimension(20, 20));
      this.setPainter(this.createHandler());
   }

   private CompositeShapeHandler createHandler() {
      return new FacilityShapeHandler(this);
   }

   @Override
   public Bounds createNode(Owner owner) {
      return new FacilityFigure((DiagramEditor)owner, this);
   }

   static final Shape ICON;

   static {
      // One Shape instance is shared by every facility node, so drawing must never modify it.
      ICON = FacilityIcon.ICON;
   }
}

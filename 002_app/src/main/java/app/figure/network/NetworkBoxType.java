package app.figure.network;

import java.awt.Dimension;

import app.view.Bounds;
import app.view.Owner;
import app.render.RectanglePainter;
import app.priromex.DiagramEditor;
import app.types.NodeType;

/**
 * AlvoTorDistributionNetworkBox: a resizable rectangle, 80x40 by default and at least 20x20,
 * with NetworkBoxIcon drawn at the top right.
 */
public class NetworkBoxType extends NodeType {
   public NetworkBoxType() {
      super("AlvoTorDistributionNetworkBox");
      this.setResizable(true);
      this.setAutoSize(false);
      this.setDefaultSize(new Dimension(80, 40));
      this.setMinSize(new Dimension(20, 20));
      this.setPainter(this.createShapeHandler());
   }

   private RectanglePainter createShapeHandler() {
      return new NetworkBoxShapeHandler(this);
   }

   @Override
   public Bounds createNode(Owner owner) {
      return new NetworkBoxFigure((DiagramEditor)owner, this);
   }
}

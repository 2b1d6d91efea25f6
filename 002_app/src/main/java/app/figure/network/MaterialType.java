package app.figure.network;

import java.awt.Dimension;

import app.view.Bounds;
import app.view.Owner;
import app.render.RectanglePainter;
import app.priromex.DiagramEditor;
import app.types.NodeType;

/**
 * AlvoTorMaterial: a plain rectangle, narrower than its siblings at 60x40 by default, with
 * ArrowShape drawn at the top right.
 */
public class MaterialType extends NodeType {
   public MaterialType() {
      super("AlvoTorMaterial");
      this.setResizable(true);
      this.setAutoSize(false);
      this.setDefaultSize(new Dimension(60, 40));
      this.setMinSize(new Dimension(20, 20));
      this.setPainter(this.createHandler());
   }

   private RectanglePainter createHandler() {
      return new MaterialShapeHandler(this);
   }

   @Override
   public Bounds createNode(Owner owner) {
      return new MaterialFigure((DiagramEditor)owner, this);
   }
}

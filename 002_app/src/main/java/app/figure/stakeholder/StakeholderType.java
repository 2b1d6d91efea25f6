/*
 * Stakeholder node type. Its constructor passes the type name up to ChamferedFigureType,
 * createNode builds StakeholderFigure, and paintIcon supplies the corner icon that
 * ChamferedShapeHandler draws after the outline.
 */
package app.figure.stakeholder;

import java.awt.Graphics2D;

import app.draw.IconPainter;
import app.view.Bounds;
import app.view.Owner;
import app.priromex.DiagramEditor;

/**
 * Node type for AlvoTorStakeholder: a chamfered box with a cylinder icon drawn in its top-right
 * corner.
 */
public class StakeholderType extends ChamferedFigureType {
   public StakeholderType() {
      super("AlvoTorStakeholder");
   }

   @Override
   public Bounds createNode(Owner editor) {
      return new StakeholderFigure((DiagramEditor)editor, this);
   }

   @Override
   protected void paintIcon(Graphics2D g, Bounds bounds) {
      // For an 80-wide node the cylinder starts at x 80 - 18 - 5 = 57 and y 5, ending 5 pixels
      // short of the right edge.
      IconPainter.paintCylinder(g, bounds.getWidth() - 18 - 5, 5, 18, 8, 6);
   }

   public static final int ICON_WIDTH = 18;
   private static final int ICON_HEIGHT = 8;
   private static final int ICON_TOP = 5;
   private static final int ICON_RIGHT_MARGIN = 5;
   private static final int ICON_RADIUS = 6;
}

/*
 * Appearance for the box mode of ParallelogramFigure. It draws the chamfered box outline with a
 * small parallelogram at its top right, keeps the label inside the figure with a 21-pixel right
 * inset, and leaves bounds unchanged.
 */
package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import app.graph.NodeLabel;
import app.node.LabelSupport;
import app.node.NodeAppearance;

class ParallelogramIconHandler implements NodeAppearance {
   ParallelogramIconHandler(ParallelogramFigure figure) {
      this.figure = figure;
   }

   public void adjustBounds(Rectangle rectangle) {
   }

   public void layoutLabel(boolean finished) {
      NodeLabel handle = this.figure.getLabel();
      LabelSupport.resetInsets(handle);
      handle.setRightInset(21);
      handle.setPosition(8);
      ParallelogramFigure figure = this.figure;
      if (handle.getParent() != figure) {
         figure.add(handle);
      }

      if (finished) {
         handle.relayout();
      }

   }

   public void draw(Graphics2D g) {
      g.draw(ChamferedFigureType.chamferedShape(this.figure, 1.0D));
      // For an 80-wide figure the small parallelogram spans x 58 to 76 and y 5 to 12, slanted by
      // 4, leaving 4 pixels to the right edge.
      this.figure.drawParallelogram(g, this.figure.getWidth() - 18 - 4, 5, 18, 7, 4.0F);
   }

   public void fill(Graphics2D g) {
      g.fill(ChamferedFigureType.chamferedShape(this.figure, 1.0D));
   }

   public boolean contains(double oldSize, double newSize) {
      // Unlike fill and draw, which cut corners by 7, hit tests cut them by 7 times zoom.
      Shape shape = ChamferedFigureType.chamferedShape(this.figure, this.figure.zoom);
      return shape.contains(oldSize, newSize);
   }

   private static final int ICON_WIDTH = 18;
   private static final int ICON_HEIGHT = 7;
   private static final int ICON_MARGIN_RIGHT = 4;
   private static final int ICON_MARGIN_TOP = 5;
   final ParallelogramFigure figure;
}

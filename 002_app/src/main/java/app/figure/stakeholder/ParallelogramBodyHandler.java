/*
 * Appearance for the symbol mode of ParallelogramFigure. The whole node is a parallelogram slanted
 * by 24, the label goes into the owner with no top or right inset, and bounds are kept at least 60
 * by 40 times zoom.
 */
package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import app.graph.NodeLabel;
import app.view.Owner;
import app.node.NodeAppearance;

class ParallelogramBodyHandler implements NodeAppearance {
   ParallelogramBodyHandler(ParallelogramFigure figure) {
      this.figure = figure;
   }

   public void adjustBounds(Rectangle rectangle) {
      // At zoom 1.5 the minimums are 90 by 60. A 70-wide rectangle is set to snapWidth(90), while
      // wider ones keep their width.
      double minWidth = 60.0D * this.figure.zoom;
      if (rectangle.width < minWidth) {
         rectangle.width = this.figure.snapWidth((int)minWidth);
      }

      double minHeight = 40.0D * this.figure.zoom;
      if (rectangle.height < minHeight) {
         rectangle.height = this.figure.snapHeight((int)minHeight);
      }

   }

   public void layoutLabel(boolean finished) {
      NodeLabel handle = this.figure.getLabel();
      handle.setTopInset(0);
      handle.setRightInset(0);
      handle.setPosition(4);
      Owner owner = this.figure.getOwner();
      // The label is added only when an owner exists and does not already hold it, so repeated
      // layouts don't add it twice.
      if (owner != null && handle.getParent() != owner) {
         owner.add(handle);
      }

      if (finished) {
         handle.relayout();
      }

   }

   public void fill(Graphics2D g) {
      this.figure.fillParallelogram(g, 0, 0, this.figure.getWidth(), this.figure.getHeight(), 24.0F);
   }

   public void draw(Graphics2D g) {
      this.figure.drawParallelogram(g, 0, 0, this.figure.getWidth(), this.figure.getHeight(), 24.0F);
   }

   public boolean contains(double oldSize, double newSize) {
      // Hit tests scale the slant by zoom. The two arguments are the x and y handed to
      // Shape.contains.
      Shape shape = this.figure.createParallelogram(0, 0, this.figure.getWidth(), this.figure.getHeight(), (float)(24.0D * this.figure.zoom));
      return shape.contains(oldSize, newSize);
   }

   final ParallelogramFigure figure;
   private static final float BODY_RADIUS = 24.0F;
}

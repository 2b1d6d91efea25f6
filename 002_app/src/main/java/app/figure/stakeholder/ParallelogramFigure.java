/*
 * Base figure whose appearance object switches with its mode between ParallelogramIconHandler and
 * ParallelogramBodyHandler. It also gives both handlers shared helpers to build, outline and fill
 * a parallelogram path.
 */
package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import app.node.ModeNodeFigure;
import app.priromex.DiagramEditor;
import app.priromex.NodePrototype;

public abstract class ParallelogramFigure extends ModeNodeFigure {
   protected ParallelogramFigure(DiagramEditor editor, NodePrototype flyweight) {
      super(editor, flyweight);
   }

   void drawParallelogram(Graphics2D g, int width, int height, int x, int y, float slant) {
      g.draw(this.createParallelogram(width, height, x, y, slant));
   }

   Shape createParallelogram(int width, int height, int x, int y, float slant) {
      GeneralPath path = new GeneralPath();
      this.appendParallelogram(width, height, x, y, slant, path);
      return path;
   }

   /**
    * The first two ints act as the origin and the last two as the size. With (0, 0, 100, 50) and
    * slant 24 the path runs (24, 0), (100, 0), (76, 50), (0, 50), then lineTo back to (24, 0)
    * instead of closePath.
    */
   protected void appendParallelogram(int width, int height, int x, int y, float slant, GeneralPath path) {
      path.moveTo(width + slant, (float)height);
      path.lineTo((float)(width + x), (float)height);
      path.lineTo(width + x - slant, (float)(height + y));
      path.lineTo((float)width, (float)(height + y));
      path.lineTo(width + slant, (float)height);
   }

   void fillParallelogram(Graphics2D g, int width, int height, int x, int y, float slant) {
      g.fill(this.createParallelogram(width, height, x, y, slant));
   }

   /**
    * The default mode (getExtendedOption, as a box) gives the chamfered box with a small
    * parallelogram; the other (getAlternateOption, as a symbol) the full parallelogram.
    */
   @Override
   protected final void applyMode(boolean inverted, int backColor, boolean text) {
      // A mode value matching neither option leaves the current appearance in place.
      if (backColor == this.getExtendedOption()) {
         this.setAppearance(new ParallelogramIconHandler(this));
      } else if (backColor == this.getAlternateOption()) {
         this.setAppearance(new ParallelogramBodyHandler(this));
      }

   }
}

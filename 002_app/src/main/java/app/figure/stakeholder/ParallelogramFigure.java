package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import app.node.ModeNodeFigure;
import app.priromex.DiagramEditor;
import app.priromex.NodeDescriptor;

/**
 * Figure with two appearances chosen by mode. The icon mode is a chamfered box with a small
 * parallelogram. The body mode is one large parallelogram.
 */
public abstract class ParallelogramFigure extends ModeNodeFigure {
   protected ParallelogramFigure(DiagramEditor editor, NodeDescriptor flyweight) {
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
    * Here the first two ints act as the origin and x, y as the size. The top edge is shifted right
    * by slant. Origin 0,0, size 80x40, slant 24 gives (24,0), (80,0), (56,40), (0,40).
    */
   protected void appendParallelogram(int width, int height, int x, int y, float slant, GeneralPath path) {
      path.moveTo((float)(width + slant), (float)height);
      path.lineTo((float)(width + x), (float)height);
      path.lineTo((float)(width + x - slant), (float)(height + y));
      path.lineTo((float)width, (float)(height + y));
      path.lineTo((float)(width + slant), (float)height);
   }

   void fillParallelogram(Graphics2D g, int width, int height, int x, int y, float slant) {
      g.fill(this.createParallelogram(width, height, x, y, slant));
   }

   @Override
   protected final void applyMode(boolean inverted, int backColor, boolean text) {
      if (backColor == this.iconActionId()) {
         this.setAppearance(new ParallelogramIconHandler(this));
      } else if (backColor == this.bodyActionId()) {
         this.setAppearance(new ParallelogramBodyHandler(this));
      }

   }

   /**
    * Mode value that selects the full-parallelogram appearance.
    */
   protected abstract int bodyActionId();

   /**
    * Mode value that selects the chamfered-box-with-icon appearance.
    */
   protected abstract int iconActionId();
}

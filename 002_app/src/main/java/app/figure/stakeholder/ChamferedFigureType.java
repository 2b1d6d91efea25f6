/*
 * Base node type for boxes with cut corners. It fixes sizing and shape style, installs a
 * ChamferedShapeHandler, and leaves the corner icon to subclasses through paintIcon.
 * ParallelogramIconHandler also calls chamferedShape directly.
 */
package app.figure.stakeholder;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import app.view.Bounds;
import app.types.NodeType;

public abstract class ChamferedFigureType extends NodeType {
   protected ChamferedFigureType(String name) {
      super(name);
      this.setResizable(true);
      this.setShapeStyle(6);
      this.setAutoSize(false);
      this.setDefaultSize(new Dimension(80, 40));
      this.setMinSize(new Dimension(20, 20));
      this.setPainter(new ChamferedShapeHandler(this));
   }

   public static Shape chamferedShape(Bounds bounds, double scale) {
      // Only the corner cut scales, while width and height come straight from bounds. At scale 1
      // an 80x40 box gives (7,0), (73,0), (80,7), (80,33), (73,40), (7,40), (0,33), (0,7), and the
      // 20x20 minimum keeps every straight side at least 6 long.
      double dx = 7.0D * scale;
      double dy = 7.0D * scale;
      GeneralPath path = new GeneralPath();
      float x = 0.0F;
      float y = 0.0F;
      float right = x + (float)bounds.getWidth();
      float bottom = y + (float)bounds.getHeight();
      path.moveTo(dx, y);
      path.lineTo(right - dx, y);
      path.lineTo(right, y + dy);
      path.lineTo(right, bottom - dy);
      path.lineTo(right - dx, bottom);
      path.lineTo(x + dx, bottom);
      path.lineTo(x, bottom - dy);
      path.lineTo(x, y + dy);
      path.closePath();
      return path;
   }

   protected abstract void paintIcon(Graphics2D g, Bounds bounds);
}

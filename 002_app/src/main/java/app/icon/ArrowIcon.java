/*
 * Builds the triangle outline that createShape hands to AbstractShapeIcon for an arrow pointing in
 * the set Direction. withFillBounds chooses between the whole icon and a centered half-size box,
 * and returns this so it chains after the constructor.
 */
package app.icon;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * Arrow icon, pointing in one of the directions
 */
public class ArrowIcon extends AbstractShapeIcon {
  private Direction direction;

  public ArrowIcon(int size, Direction direction) {
    super(size);
    this.direction = direction;
  }

  public void setDirection(Direction direction) {
    this.direction = direction;
  }

  private boolean fillBounds = false;

  public ArrowIcon withFillBounds(boolean fillBounds) {
    this.fillBounds = fillBounds;
    return this;
  }

  @Override
  protected Shape createShape() {
    int w = this.getIconWidth();
    int h = this.getIconHeight();

    int aw, ah, ax, ay;
    // Without fillBounds, a 16x16 icon gets an 8x8 box at offset (4,4).
    if (this.fillBounds) {
      aw = w;
      ah = h;
      ax = 0;
      ay = 0;
    } else {
      aw = w / 2;
      ah = h / 2;
      ax = 0 + (w - aw) / 2;
      ay = 0 + (h - ah) / 2;
    }

    float xs[], ys[];
    // Corners are relative to the box. A null direction throws NullPointerException. RightDown,
    // like the default, is a right triangle with its right angle at the lower right.
    switch (this.direction) {
      case Up: {
        xs = new float[]{0, aw, aw / 2f};
        ys = new float[]{ah, ah, 1};
        break;
      }
      case Down: {
        xs = new float[]{0, aw, aw / 2f};
        ys = new float[]{1, 1, ah};
        break;
      }
      case Left: {
        xs = new float[]{aw, 0, aw};
        ys = new float[]{0, ah / 2, ah};
        break;
      }
      case Right: {
        xs = new float[]{0, aw, 0};
        ys = new float[]{0, ah / 2, ah};
        break;
      }
      case RightDown:
      default: {
        xs = new float[]{aw, aw, 0};
        ys = new float[]{0, ah, ah};
        break;
      }
    }

    // Three joined segments end at the first corner, which closes the triangle.
    GeneralPath path = new GeneralPath();
    Line2D.Float l1 = new Line2D.Float(ax + xs[0], ay + ys[0], ax + xs[1], ay + ys[1]);
    path.append(l1, true);
    Line2D.Float l2 = new Line2D.Float(ax + xs[1], ay + ys[1], ax + xs[2], ay + ys[2]);
    path.append(l2, true);
    Line2D.Float l3 = new Line2D.Float(ax + xs[2], ay + ys[2], ax + xs[0], ay + ys[0]);
    path.append(l3, true);

    return path;
  }

}

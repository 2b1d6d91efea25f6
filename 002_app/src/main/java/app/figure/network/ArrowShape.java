/*
 * Builds a fixed path once, when the class loads: a horizontal arrow pointed at both ends with
 * three short inner strokes, published as shape for callers to fill or draw.
 */
package app.figure.network;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class ArrowShape {

  private static final float offsetX = 2.5f;
  private static final float offsetY = 2f;
  private static final float tipDx = 3.1f;
  private static final float tipDy = 0.8f;
  private static final float insetX = 1f;
  private static final float insetY = 3f;

  public static final Shape shape;

  private static final float headSize = 4f;
  private static final float shaftLength = 9.1f;
  private static final float width = 17.1f;
  private static final float height = 15f;

  static {
    GeneralPath p = new GeneralPath();

    float x1, y1, x2, y2, x3, y3, x4, y4;
    // The outline runs from (4,0) to (13.1,0), out to the right point (17.1,7.5), back along the
    // bottom from (13.1,15) to (4,15), then to the left point (0,7.5), inside a 17.1 by 15 box.
    x1 = headSize; y1 = 0;
    p.moveTo(x1, y1);
    x2 = x1 + shaftLength; y2 = y1;
    p.lineTo(x2, y2);
    x3 = width; y3 = height/2;
    p.lineTo(x3, y3);
    x4 = x3 - headSize; y4 = height;
    p.lineTo(x4, y4);
    p.lineTo(x4 - shaftLength, y4);
    p.lineTo(0, y3);
    p.closePath();

    // inner strokes
    p.moveTo(x1 + offsetX, y1 + offsetY);
    // The first stroke goes from (6.5,2) to (3.1,8.3), and the second mirrors it from (10.6,2) to
    // (14,8.3).
    p.lineTo(tipDx, y3 + tipDy);
    p.moveTo(x2 - offsetX, y2 + offsetY);
    p.lineTo(x3 - tipDx, y3 + tipDy);
    // The bottom stroke sits 3 units above the lower edge and 1 unit in from each end, from (5,12)
    // to (12.1,12).
    p.moveTo(x4 - shaftLength + insetX, y4 - insetY);
    p.lineTo(x4 - insetX, y4 - insetY);

    shape = p;
  }

}

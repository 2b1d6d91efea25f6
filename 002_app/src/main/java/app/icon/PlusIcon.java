/*
 * Builds a plus-sign outline as one twelve-cornered polygon for AbstractShapeIcon.
 */
package app.icon;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

public class PlusIcon extends AbstractShapeIcon {

  /**
   * Returns a new Color on each call.
   */
  public static Color greenColor() {
    return Color.decode("#00AC00");
  }

  public PlusIcon(int size) {
    super(size);
  }

  @Override
  protected Shape createShape() {
    int width = this.getIconWidth();
    int height = this.getIconHeight();

    float outerWidthRatio = 0.3f;
    float outerHeightRatio = outerWidthRatio;

    // Both arm thicknesses come from the width: a width of 20 gives arms 6 thick, with inner edges
    // at 7 and 13.
    float outerWidth = width * outerWidthRatio;
    float outerHeight = width * outerHeightRatio;
    float ox1 = width / 2f - outerWidth / 2f;
    float ox2 = width / 2f + outerWidth / 2f;
    float oy1 = height / 2f - outerHeight / 2f;
    float oy2 = height / 2f + outerHeight / 2f;

    // Corners are traced clockwise, starting from the left end of the top edge of the horizontal
    // arm.
    float outerX[] = new float[]{0f, ox1, ox1, ox2, ox2, width, width, ox2, ox2, ox1, ox1, 0f};
    float outerY[] = new float[]{oy1, oy1, 0f, 0f, oy1, oy1, oy2, oy2, height, height, oy2, oy2};

    GeneralPath path = new GeneralPath();
    // The modulo wraps the last corner back to the first, which closes the outline.
    for (int i = 0; i < outerX.length; i++) {
      int ioffset = i;
      int ioffset2 = ((i + 1) % outerX.length);
      Line2D.Float line = new Line2D.Float(outerX[ioffset], outerY[ioffset], outerX[ioffset2], outerY[ioffset2]);
      path.append(line, true);
    }

    return path;
  }

}

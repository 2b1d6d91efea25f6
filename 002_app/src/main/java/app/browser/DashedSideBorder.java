/*
 * Swing border in which each of the four sides has its own thickness, colour and solid or dashed
 * style, set through chained setters. The thicknesses also serve as the border insets. paintBorder
 * draws each side with a thickness above zero as that many parallel one-pixel lines, then restores
 * the graphics colour and stroke.
 */
package app.browser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.Border;

/**
 * Draws dashed line on specified border side.
 */
public class DashedSideBorder implements Border {

   /**
    * getBorderInsets returns this same object, so a caller that changes the returned insets
    * changes both the border's size and what it paints.
    */
   private Insets insets = new Insets(0, 0, 0, 0);
   private Color topColor, leftColor, bottomColor, rightColor;
   private boolean topDashed, leftDashed, bottomDashed, rightDashed;

   /**
    * @param thickness
    *           to set top border padding
    */
   public DashedSideBorder setTop(int thickness, Color color) {
      insets.top = thickness;
      this.topColor = color;
      return this;
   }

   /**
    * @param thickness
    *           to set left border padding
    */
   public DashedSideBorder setLeft(int thickness, Color color) {
      insets.left = thickness;
      this.leftColor = color;
      return this;
   }

   /**
    * @param thickness
    *           to set bottom border padding
    */
   public DashedSideBorder setBottom(int thickness, Color color) {
      insets.bottom = thickness;
      this.bottomColor = color;
      return this;
   }

   /**
    * @param thickness
    *           to set right border padding
    */
   public DashedSideBorder setRight(int thickness, Color color) {
      insets.right = thickness;
      this.rightColor = color;
      return this;
   }

   public Color getTopColor() {
      return topColor;
   }

   public Color getBottomColor() {
      return bottomColor;
   }

   /**
    * Specifies which sides are dashed.
    */
   public DashedSideBorder setDashed(boolean topDashed, boolean leftDashed, boolean bottomDashed, boolean rightDashed) {
      this.topDashed = topDashed;
      this.leftDashed = leftDashed;
      this.bottomDashed = bottomDashed;
      this.rightDashed = rightDashed;
      return this;
   }

   public boolean isBottomDashed() {
      return bottomDashed;
   }

   public boolean isTopDashed() {
      return topDashed;
   }

   public boolean isLeftDashed() {
      return leftDashed;
   }

   public boolean isRightDashed() {
      return rightDashed;
   }

   public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
      Graphics2D g2 = (Graphics2D) g;
      Color saveColor = g.getColor();
      Stroke saveStroke = g2.getStroke();
      BasicStroke dashedLine = new BasicStroke(1f, BasicStroke.CAP_SQUARE, 
            BasicStroke.JOIN_MITER, 1f, new float[] { 2, 4 }, 0f);
      BasicStroke normalStroke = new BasicStroke(1f);

      // Sides are painted top, left, bottom, right, so where they meet at a corner the later side
      // paints over the earlier one.
      if (insets.top > 0) {
         g.setColor(topColor);
         if (topDashed) {
            g2.setStroke(dashedLine);
         }
         else {
            g2.setStroke(normalStroke);
         }
         // Each pass draws one row further in from the top edge; thickness 3 fills rows y, y + 1
         // and y + 2.
         for (int i = 0; i < insets.top; ++i) {
            g.drawLine(x, y + i, x + width - 1, y + i);
         }
      }

      if (insets.left > 0) {
         g.setColor(leftColor);
         if (leftDashed) {
            g2.setStroke(dashedLine);
         }
         else {
            g2.setStroke(normalStroke);
         }
         // Columns move rightwards from x, one per unit of thickness.
         for (int i = 0; i < insets.left; ++i) {
            g.drawLine(x + i, y, x + i, y + height - 1);
         }
      }

      if (insets.bottom > 0) {
         g.setColor(bottomColor);
         if (bottomDashed) {
            g2.setStroke(dashedLine);
         }
         else {
            g2.setStroke(normalStroke);
         }
         for (int i = 0; i < insets.bottom; ++i) {
            // Rows count upwards from the last row, y + height - 1; thickness 2 on a border 20
            // high fills rows y + 19 and y + 18.
            g.drawLine(x, y + height - 1 - i, x + width - 1, y + height - 1 - i);
         }
      }

      if (insets.right > 0) {
         g.setColor(rightColor);
         if (rightDashed) {
            g2.setStroke(dashedLine);
         }
         else {
            g2.setStroke(normalStroke);
         }
         for (int i = 0; i < insets.right; ++i) {
            // Columns count leftwards from the last column, x + width - 1.
            g.drawLine(x + width - 1 - i, y, x + width - 1 - i, y + height - 1);
         }
      }

      // Puts back the caller's colour and stroke, so later painting with the same Graphics is not
      // affected.
      g.setColor(saveColor);      
      g2.setStroke(saveStroke);
   }
   
   public Insets getBorderInsets(Component c) {
      return insets;
   }

   public boolean isBorderOpaque() {
      // Reporting opaque tells Swing the border paints its whole area, so Swing may skip painting
      // what lies behind it.
      return true;
   }
}

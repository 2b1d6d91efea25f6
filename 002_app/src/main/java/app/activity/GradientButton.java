/*
 * Button that draws its own hover and press look. While its model reports rollover or pressed, it
 * fills a vertical gradient and draws a one-pixel border, and then the normal button painting runs
 * on top of that.
 */
package app.activity;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JButton;

import app.util.UiScale;

class GradientButton extends JButton {
   public final GradientPaint normalPaint;
   public final GradientPaint pressedPaint;
   public final Color borderColor;
   final ActivityPanel owner;

   GradientButton(ActivityPanel owner, String text, Icon icon) {
      super(text, icon);
      // The gradient runs over a scaled 25 pixels from the top, so it follows the UI scale factor.
      // Below that height the acyclic GradientPaint keeps the end color.
      this.normalPaint = new GradientPaint(0.0F, 0.0F, new Color(218, 236, 252), 0.0F, UiScale.getInstance().scale(25), new Color(196, 224, 252));
      this.pressedPaint = new GradientPaint(0.0F, 0.0F, new Color(186, 197, 208), 0.0F, UiScale.getInstance().scale(25), new Color(174, 190, 208));
      this.borderColor = new Color(126, 180, 234);
      this.owner = owner;
   }

   // paints a gradient background while hovered or pressed
   @Override
   public void paint(Graphics graphics) {
      if (this.getModel().isRollover() || this.getModel().isPressed()) {
         this.getInsets();
         Graphics2D graphics2d = (Graphics2D)graphics;
         graphics2d.setPaint(this.getModel().isPressed() ? this.pressedPaint : this.normalPaint);
         // Both the fill and the border start at x=1, and the border is drawn one pixel short in
         // each dimension so that it stays inside the component's bounds.
         graphics2d.fillRect(1, 0, this.getWidth() - 1, this.getHeight());
         graphics2d.setColor(this.borderColor);
         graphics2d.drawRect(1, 0, this.getWidth() - 2, this.getHeight() - 1);
      }

      super.paint(graphics);
   }
}

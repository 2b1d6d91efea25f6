/*
 * Button that paints a vertical blue gradient and a border behind its normal painting only while
 * rolled over or pressed, with a darker gradient when pressed.
 */
package app.anim;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JButton;

final class GradientButton extends JButton {
    public final GradientPaint normalPaint = new GradientPaint(0.0f, 0.0f, new Color(218, 236, 252), 0.0f, 25.0f,
            new Color(196, 224, 252));
    public final GradientPaint pressedPaint =
            new GradientPaint(0.0f, 0.0f, new Color(186, 197, 208), 0.0f, 25.0f, new Color(174, 190, 208));
    public final Color borderColor = new Color(126, 180, 234);

    GradientButton(final String caption, final Icon icon) {
        super(caption, icon);
    }

    @Override
    public void paint(final Graphics g) {
        if (this.getModel().isRollover() || this.getModel().isPressed()) {
            final Graphics2D g2D = (Graphics2D) g;

            g2D.setPaint(this.getModel().isPressed() ? this.pressedPaint : this.normalPaint);

            // The gradient runs from y 0 to 25 without cycling, so a taller button keeps the end
            // colour below 25. The fill starts at x 1, leaving the first column unpainted.
            g2D.fillRect(1, 0, this.getWidth() - 1, this.getHeight());

            g2D.setColor(this.borderColor);
            g2D.drawRect(1, 0, this.getWidth() - 2, this.getHeight() - 1);
        }

        super.paint(g);
    }
}

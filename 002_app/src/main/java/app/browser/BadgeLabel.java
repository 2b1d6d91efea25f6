/*
 * Label that shows an integer count as centred white text on a filled, rounded rectangle of fixed
 * size, drawn in the background colour before the normal label painting.
 */
package app.browser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class BadgeLabel extends JLabel {
   
   private Dimension size;
   private int cornerRadius;

   public BadgeLabel() {
      super();
      setFont(getFont().deriveFont(14.0f));
      setBadgeSize(new Dimension(35, 18));
      setCornerRadius(18);
      setHorizontalAlignment(SwingConstants.CENTER);
      setBackground(Color.decode("#775DC9"));
      setForeground(Color.WHITE);
      // Kept non-opaque so the superclass does not fill the whole bounds, and only the rounded
      // shape from paintComponent shows behind the text.
      setOpaque(false);
   }

   public void setBadgeSize(Dimension size) {
      this.size = size;
      setMinimumSize(size);
      setPreferredSize(size);
      setMaximumSize(size);
   }

   public void setCornerRadius(int cornerRadius) {
      this.cornerRadius = cornerRadius;
   }
   
   @Override
   protected void paintComponent(Graphics g) {
      final Color bg = g.getColor();
      g.setColor(getBackground());
      ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      // The badge is centred vertically and always starts at x 0. With a component height of 24
      // and a badge height of 18, it is drawn from y 3 to y 21.
      g.fillRoundRect(0, (getHeight() - size.height) / 2, size.width, size.height, cornerRadius, cornerRadius);
      g.setColor(bg);
      super.paintComponent(g);
   }
   
   public void setCount(int count) {
      setText(String.valueOf(count));
   }

   public int getCount() {
      // Throws NumberFormatException if the text is empty or is not an integer, for example when
      // no count has been set yet.
      return Integer.parseInt(getText());
   }
}

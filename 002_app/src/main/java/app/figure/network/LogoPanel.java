/*
 * Panel that paints the logo from its top-left corner, sized to its shorter side, white with a
 * black outline, rotated 15 degrees.
 */
package app.figure.network;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class LogoPanel extends JPanel {

  @Override protected void paintComponent(Graphics g) {
    int size = Math.min(getWidth(), getHeight());
    if (size > 0) {
      Logo.paint((Graphics2D)g, 0, 0, size, Math.toRadians(15),
          Color.WHITE, Color.BLACK);
    }
  }
}

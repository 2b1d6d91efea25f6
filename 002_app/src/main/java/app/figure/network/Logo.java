/*
 * Paints a fixed vector path, built once and shifted near the origin, at a caller's position,
 * angle and size, filled in one colour and stroked in another. paint saves the Graphics2D
 * transform and colour, hands the work to paintRotated, and restores both in a finally block, so
 * the caller's context comes back unchanged even if painting throws. paintRotated translates, then
 * rotates, then scales by computeScale, so the rotation pivots on the given point and the scale
 * applies in the path's own units. main opens a small frame that shows LogoPanel.
 */
package app.figure.network;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class Logo {

  // the path is drawn around (260, 17); it is moved close to the origin
  private final static Shape shape;
  static {
    // An outer closed outline comes first; the second moveTo at (267.6, 21.1) starts an inner
    // closed loop in the same path.
    GeneralPath p = new GeneralPath();
    p.moveTo(267.6, 17.5);
    p.curveTo(267.1, 17.5, 266.6, 17.6, 266.2, 17.6);
    p.lineTo(266.2, 18.7);
    p.curveTo(265.6, 18.900002, 265, 19.1, 264.5, 19.400002);
    p.lineTo(263.7, 18.600002);
    p.curveTo(263.30002, 18.900002, 262.90002, 19.200003, 262.6, 19.500002);
    p.curveTo(262.30002, 19.800001, 261.9, 20.200003, 261.7, 20.600002);
    p.lineTo(262.5, 21.400002);
    p.curveTo(262.2, 21.900002, 261.9, 22.500002, 261.8, 23.100002);
    p.lineTo(260.69998, 23.100002);
    p.curveTo(260.59998, 23.600002, 260.59998, 24.000002, 260.59998, 24.500002);
    p.curveTo(260.59998, 25.000002, 260.69998, 25.500002, 260.69998, 25.900002);
    p.lineTo(261.8, 25.900002);
    p.curveTo(262.0, 26.500002, 262.19998, 27.100002, 262.5, 27.600002);
    p.lineTo(261.7, 28.400002);
    p.curveTo(262.0, 28.800001, 262.30002, 29.2, 262.6, 29.500002);
    p.curveTo(262.9, 29.800001, 263.30002, 30.200003, 263.7, 30.400002);
    p.lineTo(264.5, 29.600002);
    p.curveTo(265.0, 29.900002, 265.6, 30.200003, 266.2, 30.300003);
    p.lineTo(266.2, 31.400003);
    p.curveTo(266.7, 31.500004, 267.1, 31.500004, 267.6, 31.500004);
    p.curveTo(268.1, 31.500004, 268.6, 31.400003, 269.0, 31.400003);
    p.lineTo(269.0, 30.300003);
    p.curveTo(269.6, 30.100002, 270.2, 29.900003, 270.7, 29.600002);
    p.lineTo(271.5, 30.400002);
    p.curveTo(271.9, 30.100002, 272.3, 29.800001, 272.6, 29.500002);
    p.curveTo(272.9, 29.200003, 273.30002, 28.800001, 273.5, 28.400002);
    p.lineTo(272.7, 27.600002);
    p.curveTo(273.0, 27.100002, 273.30002, 26.500002, 273.40002, 25.900002);
    p.lineTo(274.50003, 25.900002);
    p.curveTo(274.60004, 25.400002, 274.60004, 25.000002, 274.60004, 24.500002);
    p.curveTo(274.60004, 24.000002, 274.50003, 23.500002, 274.50003, 23.100002);
    p.lineTo(273.40002, 23.100002);
    p.curveTo(273.2, 22.500002, 273.00003, 21.900002, 272.7, 21.400002);
    p.lineTo(273.5, 20.600002);
    p.curveTo(273.2, 20.200003, 272.9, 19.800003, 272.6, 19.500002);
    p.curveTo(272.30002, 19.200003, 271.9, 18.800001, 271.5, 18.600002);
    p.lineTo(270.7, 19.400002);
    p.curveTo(270.2, 19.100002, 269.6, 18.800001, 269.0, 18.7);
    p.lineTo(269.0, 17.6);
    p.curveTo(268.6, 17.6, 268.1, 17.5, 267.6, 17.5);
    p.closePath();
    p.moveTo(267.6, 21.1);
    p.curveTo(269.6, 21.1, 271.2, 22.7, 271.2, 24.7);
    p.curveTo(271.2, 26.7, 269.6, 28.300001, 267.6, 28.300001);
    p.curveTo(265.6, 28.300001, 264.0, 26.7, 264.0, 24.7);
    p.curveTo(264.0, 22.7, 265.7, 21.1, 267.6, 21.1);
    p.closePath();

    // apply translation
    AffineTransform t = new AffineTransform();
    // Shifting by (-260, -17) puts the path at about x 0.6 to 14.6 and y 0.5 to 14.5, so the point
    // passed to paint lands near the logo's top-left corner.
    t.translate(-260, -17);
    shape = p.createTransformedShape(t);
  }

  /**
   * angle is in radians and turns the logo about (x, y). A size of 0 gives a scale of 0, so
   * nothing visible is drawn, and LogoPanel skips that case.
   */
  public static void paint(Graphics2D g, int x, int y, int size,
      double angle, Color fill, Color line) {
    AffineTransform at = g.getTransform();
    Color c = g.getColor();
    try {
      paintRotated(g, x, y, size, angle, fill, line);
    } finally {
      g.setTransform(at);
      g.setColor(c);
    }
  }

  private static void paintRotated(Graphics2D g, int x, int y, int size,
      double angle, Color fill, Color line) {
    // The order matters. Translating first makes the rotation pivot on (x, y), and scaling last
    // scales both the path and the width of the stroked outline by s.
    g.translate(x, y);
    g.rotate(angle);
    double s = computeScale(size);
    g.scale(s, s);
    g.setColor(fill);
    g.fill(shape);
    g.setColor(line);
    g.draw(shape);
  }

  /**
   * Example: the bounds width is about 14 (0.6 to 14.6), so w is about 15 and a size of 30 gives a
   * scale of about 2.
   */
  private static double computeScale(int size) {

    // the logo is scaled so that the width of its bounding box, plus one,
    // matches the requested size
    double w = shape.getBounds2D().getWidth() + 1;

    return size / w;
  }

  /**
   * A standalone test.
   */
  public static void main(String[] args) {
    JFrame f = new JFrame();
    f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    f.add(new LogoPanel());
    // The 100 by 100 bounds include the frame's decorations, so the panel, and with it the logo,
    // gets a smaller area.
    f.setBounds(100, 100, 100, 100);
    f.setVisible(true);
  }

}

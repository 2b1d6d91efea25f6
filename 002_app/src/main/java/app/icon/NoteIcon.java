/*
 * Paints a note sheet whose lower-right corner is cut by a small notch with a curl line, scaled to
 * a square of size pixels through UiScale. paintIcon and getImage share paintNote. getImage
 * renders once into a cached BufferedImage, so colors set later do not reach it. The sheet is
 * always filled, white unless withFillColor changes it, and is outlined unless the outline color
 * is null.
 */
package app.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import app.util.UiScale;

/**
 * Icon for a note with a curled lower corner
 */
public class NoteIcon extends ImageIcon {

  private int size;
  private Color outlineColor = Color.black;
  private Color fillColor = Color.white;

  public NoteIcon(int size) {
    this.size = UiScale.getInstance().scale(size);
  }

  public NoteIcon withOutlineColor(Color color) {
    this.outlineColor = color;
    return this;
  }

  public NoteIcon withFillColor(Color color) {
    this.fillColor = color;
    return this;
  }

  @Override
  public void paintIcon(final Component component, final Graphics graphics, final int i, final int i1) {
    paintNote(graphics, i, i1);
  }

  private void paintNote(final Graphics g, final int x, final int y) {
    int w = this.getIconWidth();
    int h = this.getIconHeight();

    float outerWidthRatio = 0.8f;
    float outerHeightRatio = 0.9f;

    // The sheet is the centered 80% by 90% box. A size of 20 gives x from 2 to 18, y from 1 to 19,
    // notchHeight 3.6 and notchWidth 3.52.
    float outerWidth = w * outerWidthRatio;
    float outerHeight = h * outerHeightRatio;
    float ox1 = (w - outerWidth) / 2;
    float ox2 = w - (w - outerWidth) / 2;
    float oy1 = (h - outerHeight) / 2;
    float oy2 = h - (h - outerHeight) / 2;

    float notchHeight = outerHeight * 0.2f;
    float notchWidth = outerWidth * 0.22f;

    GraphicsStateSaver stateSaver = new GraphicsStateSaver(g);
    GraphicsRenderingSaver renderingSaver = new GraphicsRenderingSaver(g);
    Color originalColor = g.getColor();

    g.translate(x, y);

    final GeneralPath shapePath = new GeneralPath();
    // The first subpath runs clockwise from the top-left, around the notch, to the bottom-left.
    // The left edge is a separate subpath; it adds no area to the fill, because fill closes the
    // first subpath back to its start along that same edge.
    shapePath.append(new Line2D.Float(ox1, oy1, ox2, oy1), true);
    shapePath.append(new Line2D.Float(ox2, oy1, ox2, oy2 - notchHeight), true);
    shapePath.append(new QuadCurve2D.Float(ox2, oy2 - notchHeight, ox2 - notchWidth * 0.35f, oy2 - notchHeight * 0.8f, ox2 - notchWidth * 0.7f, oy2 - notchHeight), true);
    shapePath.append(new Line2D.Float(ox2 - notchWidth * 0.7f, oy2 - notchHeight, ox2 - notchWidth, oy2), true);
    shapePath.append(new Line2D.Float(ox2 - notchWidth, oy2, ox1, oy2), true);
    shapePath.append(new Line2D.Float(ox1, oy2, ox1, oy1), false);
    // The curl is its own unconnected subpath. Its control point scales from the origin, not from
    // the box, which gives (16.2, 18.05) for size 20.
    shapePath.append(new QuadCurve2D.Float(ox2, oy2 - notchHeight, ox2 * .9f, oy2 * .95f, ox2 - notchWidth, oy2), false);

    // The fill comes before the outline so that the stroke stays visible.
    g.setColor(this.fillColor);
    ((Graphics2D) g).fill(shapePath);
    if (this.outlineColor != null) {
      g.setColor(this.outlineColor);
      ((Graphics2D) g).translate(-.5f, -.5f);
      ((Graphics2D) g).draw(shapePath);
      ((Graphics2D) g).translate(.5f, .5f);
    }

    // The translation and color are undone before the savers restore the rest.
    g.translate(-x, -y);
    g.setColor(originalColor);

    renderingSaver.restore();
    stateSaver.restore();
  }

  private Image cachedImage = null;

  @Override
  public Image getImage() {
    Image image = this.cachedImage;
    if (image == null) {
      int w = this.getIconWidth();
      int h = this.getIconHeight();
      BufferedImage bufferedImage = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
      this.cachedImage = bufferedImage;

      final int x = 0;
      final int y = 0;
      final Graphics graphics = bufferedImage.createGraphics();
      paintNote(graphics, x, y);
      graphics.dispose();
      return bufferedImage;
    }
    return image;
  }

  @Override
  public int getIconWidth() {
    return this.size;
  }

  @Override
  public int getIconHeight() {
    return this.size;
  }
}

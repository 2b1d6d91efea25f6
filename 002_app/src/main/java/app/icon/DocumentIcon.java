/*
 * Paints a document outline with two small flap strips along its right edge, scaled to a square of
 * size pixels through UiScale. paintIcon and getImage both go through paintDocument. It translates
 * to the target point, draws the flaps and then the body, and puts the graphics state back.
 * getImage renders once into a cached BufferedImage, so colors set after that first call do not
 * reach it.
 */
package app.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import app.util.UiScale;

/**
 * Document icon
 */
public class DocumentIcon extends ImageIcon {

  private int size;
  private Color outlineColor = Color.black;
  /**
   * With fillColor null only outlines are drawn; with outlineColor null only fills are drawn.
   */
  private Color fillColor = null;

  public DocumentIcon(int size) {
    this.size = UiScale.getInstance().scale(size);
  }

  public DocumentIcon withOutlineColor(Color color) {
    this.outlineColor = color;
    return this;
  }

  public DocumentIcon withFillColor(Color color) {
    this.fillColor = color;
    return this;
  }

  @Override
  public void paintIcon(final Component component, final Graphics graphics, final int i, final int i1) {
    paintDocument(graphics, i, i1);
  }

  /**
   * The fill and draw calls cast to Graphics2D, so any other Graphics throws ClassCastException.
   */
  private void paintDocument(final Graphics g, final int x, final int y) {
    int w = this.getIconWidth();
    int h = this.getIconHeight();

    // The body spans 80% of the width and 90% of the height, centered: a size of 20 gives x from 2
    // to 18 and y from 1 to 19.
    float outerWidthRatio = 0.8f;
    float outerHeightRatio = 0.9f;

    float outerWidth = w * outerWidthRatio;
    float outerHeight = h * outerHeightRatio;
    float ox1 = (w - outerWidth) / 2;
    float ox2 = w - (w - outerWidth) / 2;
    float oy1 = (h - outerHeight) / 2;
    float oy2 = h - (h - outerHeight) / 2;

    // For that size cornerSize is 5.4 and cornerExtend 1.62. Below the first cornerSize, the
    // body's right edge steps inward by cornerExtend.
    float cornerSize = outerHeight * 0.3f;
    float cornerExtend = (cornerSize * 0.3f);

    // The savers and the original color are captured before translating, so everything changed
    // here can be put back at the end.
    GraphicsStateSaver stateSaver = new GraphicsStateSaver(g);
    GraphicsRenderingSaver renderingSaver = new GraphicsRenderingSaver(g);
    Color originalColor = g.getColor();

    g.translate(x, y);

    final GeneralPath foldPath = new GeneralPath();
    float flapx1 = ox2 - cornerExtend * 0.1f;
    float flapx2 = ox2 - cornerExtend;
    // Each flap starts with a zero-length unconnected line that only moves the pen. The two strips
    // span 1 to 2.2 and 2 to 3.2 cornerSizes below the top.
    foldPath.append(new Line2D.Float(flapx1, oy1 + cornerSize * 1f, flapx1, oy1 + cornerSize * 1f), false);
    foldPath.append(new Line2D.Float(flapx1, oy1 + cornerSize * 1f, flapx1, oy1 + cornerSize * 2f), true);
    foldPath.append(new Line2D.Float(flapx1, oy1 + cornerSize * 2f, flapx2, oy1 + cornerSize * 2.2f), true);
    foldPath.append(new Line2D.Float(flapx2, oy1 + cornerSize * 2.2f, flapx2, oy1 + cornerSize * 1f), true);
    foldPath.append(new Line2D.Float(flapx1, oy1 + cornerSize * 2f, flapx1, oy1 + cornerSize * 2f), false);
    foldPath.append(new Line2D.Float(flapx1, oy1 + cornerSize * 2f, flapx1, oy1 + cornerSize * 3f), true);
    foldPath.append(new Line2D.Float(flapx1, oy1 + cornerSize * 3f, flapx2, oy1 + cornerSize * 3.2f), true);
    foldPath.append(new Line2D.Float(flapx2, oy1 + cornerSize * 3.2f, flapx2, oy1 + cornerSize * 2f), true);

    GeneralPath shapePath = new GeneralPath();
    shapePath.append(new Line2D.Float(ox1, oy1, ox2, oy1), false);
    shapePath.append(new Line2D.Float(ox2, oy1, ox2, oy1 + cornerSize), true);
    shapePath.append(new Line2D.Float(ox2, oy1 + cornerSize, ox2 - cornerExtend, oy1 + cornerSize * 1.1f), true);
    shapePath.append(new Line2D.Float(ox2 - cornerExtend, oy1 + cornerSize * 1.1f, ox2 - cornerExtend, oy2), true);
    shapePath.append(new Line2D.Float(ox2 - cornerExtend, oy2, ox1, oy2), true);
    shapePath.append(new Line2D.Float(ox1, oy2, ox1, oy1), true);

    if (this.fillColor != null) {
      g.setColor(this.fillColor);
      ((Graphics2D) g).fill(foldPath);
    }
    // The outline is drawn half a pixel up and left and then shifted back, while fills stay
    // unshifted.
    if (this.outlineColor != null) {
      g.setColor(this.outlineColor);
      ((Graphics2D) g).translate(-.5f, -.5f);
      ((Graphics2D) g).draw(foldPath);
      ((Graphics2D) g).translate(.5f, .5f);
    }
    // The flaps are painted first, so the body's fill and outline lie on top where the two share
    // the edge at ox2 - cornerExtend.
    if (this.fillColor != null) {
      g.setColor(this.fillColor);
      ((Graphics2D) g).fill(shapePath);
    }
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
      paintDocument(graphics, x, y);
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

/*
 * Paints a stack of PlacedIcons in array order, so later layers cover earlier ones. It sizes
 * itself to the furthest right and bottom edge of any layer.
 */
package app.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * An icon composed of other layered icons
 */
public class LayeredIcon extends ImageIcon {

  private final PlacedIcon[] layers;

  public LayeredIcon(PlacedIcon[] layers) {
    this.layers = layers;
  }

  @Override
  public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
    // Offsets are relative to (x,y), and the translation is undone after the loop.
    g.translate(x, y);
    for (PlacedIcon leaf : this.layers) {
      leaf.icon.paintIcon(c, g, leaf.offsetX, leaf.offsetY);
    }
    g.translate(-x, -y);
  }

  /**
   * Same as paintIcon but with no component, for rendering into the cached image.
   */
  private void paintLayers(final Graphics g, final int x, final int y) {
    g.translate(x, y);
    for (PlacedIcon leaf : this.layers) {
      leaf.icon.paintIcon(null, g, leaf.offsetX, leaf.offsetY);
    }
    g.translate(-x, -y);
  }

  private Image cachedImage = null;

  /**
   * Rendered only once. An empty or zero-sized stack gives a width of 0, and BufferedImage then
   * throws IllegalArgumentException.
   */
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
      paintLayers(graphics, x, y);
      graphics.dispose();
    }
    return this.cachedImage;
  }

  @Override
  public int getIconWidth() {
    // Width is the largest offsetX plus icon width. For example, a 16-wide layer at 0 and another
    // at 8 give 24.
    int w = 0;
    for (PlacedIcon leaf : this.layers) {
      w = Math.max(leaf.offsetX + leaf.icon.getIconWidth(), w);
    }
    return w;
  }

  @Override
  public int getIconHeight() {
    int h = 0;
    for (PlacedIcon leaf : this.layers) {
      h = Math.max(leaf.offsetY + leaf.icon.getIconHeight(), h);
    }
    return h;
  }

}

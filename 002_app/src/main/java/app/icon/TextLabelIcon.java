/*
 * Paints one of two strings as an icon: the first when the component is a selected AbstractButton,
 * otherwise the second. The float constructor sizes the icon to the wider text at the given scaled
 * font size. The int constructor makes a square of the scaled size and shrinks the font until its
 * line height fits. Both center each string horizontally by precomputing its x offset, and
 * getImage renders the unselected text once into a cached image.
 */
package app.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

import app.util.UiScale;

public class TextLabelIcon extends ImageIcon {

  private final String firstText;
  private final int firstX;
  private final String secondText;
  private final int secondX;

  private final Font font;
  private final int width;
  private final int height;

  private Color color = null;

  public TextLabelIcon(String firstText, String secondText) {
    // Passing 10f keeps this call on the float constructor; an int literal would pick the square
    // variant.
    this(firstText, secondText, 10f);
  }

  public TextLabelIcon(String firstText, String secondText, float labelSize) {
    this.firstText = firstText;
    this.secondText = secondText;
    // Font metrics come from a throwaway JLabel, since no component is at hand during
    // construction.
    this.font = UIManager.getFont("Label.font").deriveFont(UiScale.getInstance().scale(labelSize));
    final int s2 = UiScale.getInstance().scale(2);

    final Component comp = new JLabel();
    final FontMetrics metrics = comp.getFontMetrics(this.font);

    final int firstTextWidth = metrics.stringWidth(this.firstText);
    final int secondTextWidth = metrics.stringWidth(this.secondText);
    final int textWidth = Math.max(firstTextWidth, secondTextWidth);
    // The icon is as wide as the wider text plus 2 scaled pixels on each side. For example, text
    // widths 30 and 20 at scale 1 give width 34, firstX 2 and secondX 7.
    this.width = textWidth + s2 * 2;
    this.height = metrics.getHeight();

    this.firstX = s2 + (textWidth - firstTextWidth) / 2;
    this.secondX = s2 + (textWidth - secondTextWidth) / 2;
  }

  public TextLabelIcon(String firstText, String secondText, int size) {
    this.firstText = firstText;
    this.secondText = secondText;

    final float fontSize = fitFontSize(size);
    this.font = UIManager.getFont("Label.font").deriveFont(fontSize);

    final Component comp = new JLabel();
    final FontMetrics metrics = comp.getFontMetrics(this.font);

    final int firstTextWidth = metrics.stringWidth(this.firstText);
    final int secondTextWidth = metrics.stringWidth(this.secondText);

    // fitFontSize scales size itself as well, so the font fits the same square as this width.
    this.width = UiScale.getInstance().scale(size);
    this.height = this.width;

    // Only the height is fitted, so a string wider than the square gets a negative x and overhangs
    // both sides equally.
    this.firstX = (this.width - firstTextWidth) / 2;
    this.secondX = (this.width - secondTextWidth) / 2;
  }

  // Shrinks the label font until its line height fits into the scaled size
  private static float fitFontSize(int size) {
    final Component comp = new JLabel();
    int scaledSize = UiScale.getInstance().scale(size);
    float fontSize = scaledSize;
    final Font font = UIManager.getFont("Label.font").deriveFont(fontSize);
    FontMetrics metrics = comp.getFontMetrics(font);
    // The font size starts at the scaled pixel size and drops by one point at a time. It stops at
    // the first size whose line height is at most scaledSize.
    while ((metrics.getHeight()) > scaledSize) {
      fontSize -= 1f;
      metrics = comp.getFontMetrics(font.deriveFont(fontSize));
    }
    return fontSize;
  }

  /**
   * Same search as fitFontSize, but on the width of text instead of on line height.
   */
  static float fitFontSizeToWidth(String text, int size) {
    final Component comp = new JLabel();
    int scaledSize = UiScale.getInstance().scale(size);
    float fontSize = scaledSize;
    final Font font = UIManager.getFont("Label.font").deriveFont(fontSize);
    FontMetrics metrics = comp.getFontMetrics(font);
    while ((metrics.stringWidth(text)) > scaledSize) {
      fontSize -= 1f;
      metrics = comp.getFontMetrics(font.deriveFont(fontSize));
    }
    return fontSize;
  }

  public TextLabelIcon withColor(Color color) {
    this.color = color;
    return this;
  }

  @Override
  public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
    final boolean selected;
    if (c instanceof AbstractButton) {
      selected = ((AbstractButton) c).isSelected();
    } else {
      selected = false;
    }
    // Without an explicit color the component's foreground is used, so c must then be non-null.
    final Color finalColor = this.color != null ? this.color : c.getForeground();
    drawLabel(finalColor, selected, g, x, y);
  }

  private void drawLabel(Color color, boolean selected, Graphics g, int x, int y) {
    // Font and color are saved separately and put back before the saver restores the rest.
    final GraphicsStateSaver stateSaver = new GraphicsStateSaver(g);
    final Font originalFont = g.getFont();
    final Color originalColor = g.getColor();

    String strToDraw;
    int xToDraw;
    if (selected) {
      strToDraw = this.firstText;
      xToDraw = this.firstX;
    } else {
      strToDraw = this.secondText;
      xToDraw = this.secondX;
    }

    g.setColor(color);
    g.setFont(this.font);

    final FontMetrics metrics = g.getFontMetrics();
    final int textHeight = metrics.getHeight();
    // Centers the text vertically. For example, icon height 20, line height 14 and ascent 11 put
    // the baseline at y + 14. For float-constructed icons yDiff is 0 when the two metrics agree.
    int yDiff = (this.getIconHeight() - textHeight);
    g.drawString(strToDraw, x + xToDraw, y + metrics.getAscent() + yDiff / 2);

    g.setColor(originalColor);
    g.setFont(originalFont);
    stateSaver.restore();
  }

  private Image image = null;

  @Override
  public Image getImage() {
    Image image = this.image;
    if (image == null) {
      int w = this.getIconWidth();
      int h = this.getIconHeight();
      BufferedImage bufferedImage = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
      this.image = bufferedImage;

      final int x = 0;
      final int y = 0;
      // The cached image shows the unselected second text, in black when no color is set.
      final Color finalColor = this.color != null ? this.color : Color.black;
      final Graphics graphics = bufferedImage.createGraphics();
      drawLabel(finalColor, false, graphics, x, y);
      graphics.dispose();
    }
    return this.image;
  }

  @Override
  public int getIconWidth() {
    return this.width;
  }

  @Override
  public int getIconHeight() {
    return this.height;
  }

}

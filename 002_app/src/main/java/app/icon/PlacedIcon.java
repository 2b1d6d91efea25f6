/*
 * Pairs an icon with an offset given in unscaled units; the constructor scales both coordinates
 * through UiScale.
 */
package app.icon;

import javax.swing.Icon;

import app.util.UiScale;

/**
 * An icon placed at a scaled offset
 */
public class PlacedIcon {
  public final Icon icon;
  public final int offsetX, offsetY;

  public PlacedIcon(Icon icon, int offsetX, int offsetY) {
    this.icon = icon;
    this.offsetX = UiScale.getInstance().scale(offsetX);
    this.offsetY = UiScale.getInstance().scale(offsetY);
  }
}

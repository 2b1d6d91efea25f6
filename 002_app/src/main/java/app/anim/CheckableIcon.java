/*
 * Icon that paints either a checked or an unchecked picture, both resized to 16 by 16, depending
 * on the flag set through setSelected.
 */
package app.anim;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import app.icon.SvgIconUtils;
import app.iconset.CheckedIcon;
import app.iconset.NormalIcon;

class CheckableIcon implements Icon {
  private boolean selected = false;
  private Icon normalIcon, checkedIcon;
  
  public CheckableIcon() {
    normalIcon = SvgIconUtils.resizeScaled(new NormalIcon(), 16, 16);
    checkedIcon = SvgIconUtils.resizeScaled(new CheckedIcon(), 16, 16);
  }
  
  public void setSelected(boolean selected) {
    this.selected = selected;
  }
  
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    if(selected) {
      checkedIcon.paintIcon(c, g, x, y);
    } else {
      normalIcon.paintIcon(c, g, x, y);
    }
  }

  /**
   * Both pictures get the same 16 by 16 request, so the unchecked one's size stands for both
   * states.
   */
  @Override
  public int getIconWidth() {
    return normalIcon.getIconWidth();
  }

  @Override
  public int getIconHeight() {
    return normalIcon.getIconHeight();
  }  
  
}

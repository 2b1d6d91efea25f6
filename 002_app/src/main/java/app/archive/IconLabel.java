/*
 * Immutable icon and text pair.
 */
package app.archive;

import javax.swing.Icon;

public final class IconLabel {
  private final Icon icon;
  private final String text;
  
  public IconLabel(Icon iconImage, String labelText) {
    icon = iconImage;
    text = labelText;
  }
  
  public Icon getIcon() { return icon; }
  
  public String getText() { return text; }
}

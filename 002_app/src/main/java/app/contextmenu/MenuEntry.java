/*
 * Immutable holder pairing a menu component with its enabled flag and label.
 */
package app.contextmenu;

import java.awt.Component;

public class MenuEntry {
  public final Component component;
  public final boolean enabled;
  public final String label;

  public MenuEntry(Component component, boolean enabled, String label) {
    this.component = component;
    this.enabled = enabled;
    this.label = label;
  }
}

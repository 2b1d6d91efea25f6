/*
 * Adds at most one separator to a popup or menu, and only when items have been added since the
 * baseline count taken at construction or by updateComponentCount.
 */
package app.contextmenu;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class SeparatorAdder
{
  private final JPopupMenu popupMenu;
  private final JMenu menu;
  private int componentCount;
  private boolean separatorAdded = false;

  public SeparatorAdder(JPopupMenu menu)
  {
    popupMenu = menu;
    this.menu = null;
    componentCount = menu.getComponentCount();
  }

  public SeparatorAdder(JMenu menu)
  {
    popupMenu = null;
    this.menu = menu;
    componentCount = menu.getMenuComponentCount();
  }

  /**
   * Exactly one of the two menus is non-null, so only one branch can act.
   */
  synchronized public void addSeparatorIfNeeded()
  {
    if (!separatorAdded) {
      if (popupMenu != null && popupMenu.getComponentCount() > componentCount) {
        popupMenu.addSeparator();
        separatorAdded = true;
      }
      if (menu != null && menu.getMenuComponentCount() > componentCount) {
        menu.addSeparator();
        separatorAdded = true;
      }
    }
  }

  /**
   * Moves the baseline to the current count; once a separator has been added, no further one is
   * added, since the flag is never cleared.
   */
  public void updateComponentCount()
  {
    if (popupMenu != null)
      componentCount = popupMenu.getComponentCount();
    if (menu != null)
      componentCount = menu.getMenuComponentCount();
  }
}

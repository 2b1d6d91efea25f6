/*
 * Supplies PopupToggleButton's popup; if the menu is null, the button asks for a window, which
 * defaults to null here.
 */
package app.browser;

import com.jidesoft.swing.PopupWindow;

import javax.swing.JPopupMenu;

public abstract class PopupProvider {
   public abstract JPopupMenu createPopupMenu();

   public PopupWindow createPopupWindow() {
      return null;
   }   
}

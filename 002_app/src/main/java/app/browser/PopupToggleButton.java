/*
 * Toggle button that, when a click selects it, asks its PopupProvider for a popup menu, or for a
 * popup window if no menu is returned, and shows it just below itself. It listens to that popup,
 * and when the popup hides or is cancelled it deselects itself and drops the reference, so the
 * selected state follows whether its popup is open. While the mouse is over it, the text switches
 * to a separate hover colour.
 */
package app.browser;

import com.jidesoft.swing.PopupWindow;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import app.icons.IconLoader;

public class PopupToggleButton extends JToggleButton implements
      ActionListener, MouseListener, PopupMenuListener {

   private JPopupMenu popupMenu;
   private PopupWindow popupWindow;
   private Color hoverForeground;
   private Color normalForeground;
   private PopupProvider popupProvider;

   public PopupToggleButton(String text, PopupProvider popupProvider) {
      super(text, IconLoader
            .getIcon("icons/teamworkserver/TaskManager/down_arrow_light.png"));
      this.popupProvider = popupProvider;
      setBorder(null);
      setFocusPainted(false);
      setContentAreaFilled(false);
      setBorderPainted(false);
      setHorizontalTextPosition(SwingConstants.LEFT);

      setSelectedIcon(IconLoader
            .getIcon("icons/teamworkserver/TaskManager/popup_down_arrow_selected.png"));
      setRolloverIcon(IconLoader
            .getIcon("icons/teamworkserver/TaskManager/popup_down_arrow_mouseover.png"));
      setRolloverSelectedIcon(IconLoader
            .getIcon("icons/teamworkserver/TaskManager/popup_down_arrow_selected.png"));
      addActionListener(this);
      addMouseListener(this);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // Only the click that selects the button opens a popup; the click that deselects it does
      // nothing here.
      if (isSelected()) {
         popupMenu = popupProvider.createPopupMenu();
         if (popupMenu != null) {
            popupMenu.addPopupMenuListener(this);
            // Shown at x 0 and y equal to the button height, so the popup's top-left corner meets
            // the button's bottom-left corner.
            popupMenu.show(PopupToggleButton.this, 0, getHeight());
         }
         else {
            popupWindow = popupProvider.createPopupWindow();
            // A provider that returns a null menu must return a non-null window, or this line
            // throws NullPointerException.
            popupWindow.addPopupMenuListener(this);
            popupWindow.show(PopupToggleButton.this, 0, getHeight());
         }
      }
   }

   @Override
   public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
   }

   @Override
   public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      // At most one of the two popup fields is set at a time. Clearing it and deselecting readies
      // the button for the next open. If popupMenuCanceled also fires for the same close, it finds
      // both fields null and does nothing.
      if (popupMenu != null) {
         popupMenu.removePopupMenuListener(this);
         setSelected(false);
         popupMenu = null;
      }
      else if (popupWindow != null) {
         popupWindow.removePopupMenuListener(this);
         setSelected(false);
         this.popupWindow = null;
      }
   }

   @Override
   public void popupMenuCanceled(PopupMenuEvent e) {
      if (popupMenu != null) {
         popupMenu.removePopupMenuListener(this);
         setSelected(false);
         popupMenu = null;
      }
      else if (popupWindow != null) {
         popupWindow.removePopupMenuListener(this);
         setSelected(false);
         this.popupWindow = null;
      }
   }

   @Override
   public void setForeground(Color fg) {
      this.normalForeground = fg;
      super.setForeground(fg);
   }

   public void setHoverForeground(Color hoverForeground) {
      this.hoverForeground = hoverForeground;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
   }

   @Override
   public void mousePressed(MouseEvent e) {
   }

   @Override
   public void mouseReleased(MouseEvent e) {
   }

   @Override
   public void mouseEntered(MouseEvent e) {
      if (hoverForeground != null) {
         super.setForeground(hoverForeground);
      }
   }

   @Override
   public void mouseExited(MouseEvent e) {
      // Restores the normal colour; calling the override stores the same value again.
      setForeground(normalForeground);
   }   
}

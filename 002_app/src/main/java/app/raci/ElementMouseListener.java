/*
 * Handles mouse clicks on a DiagramPanel element. A single left click restarts a 300 ms timer
 * whose listener gets this object. A double click stops that timer and starts editing when the
 * panel is editable. A right click opens a popup whose Rename item is forwarded through
 * ActionForwarder. Left clicks with a count above 2 do nothing.
 */
package app.raci;

import app.i18n.Messages;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

class ElementMouseListener extends MouseAdapter {
   ElementMouseListener(DiagramPanel view) {
      this.view = view;
   }

   @Override
   public void mouseClicked(MouseEvent event) {
      if (SwingUtilities.isLeftMouseButton(event)) {
         int clickCount = event.getClickCount();
         if (clickCount == 1) {
            this.clickTimer.restart();
         } else if (clickCount == 2) {
            // Stopping the timer that the first click started keeps its pending firing, if not yet
            // due, from running for a double click.
            this.clickTimer.stop();
            DiagramPanel panel = this.view;
            if (panel.editable) {
               this.view.startEditing();
            }
         }
      } else if (SwingUtilities.isRightMouseButton(event)) {
         // A new popup is built on every right click, so no menu state carries over between
         // clicks.
         JPopupMenu popup = new JPopupMenu();
         JMenuItem renameItem = new JMenuItem(Messages.translate("Rename"));
         renameItem.addActionListener(new ActionForwarder(this));
         popup.add(renameItem);
         popup.show(event.getComponent(), event.getX(), event.getY());
      }

   }

   final Timer clickTimer = new Timer(300, new RefreshTimerListener(this));
   final DiagramPanel view;
}

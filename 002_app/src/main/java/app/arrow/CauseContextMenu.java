/*
 * Builds a popup with an add entry and a delete entry, split by a separator. Each entry's listener
 * calls back into this menu or its host. Adding asks the host for a cause and, if one comes back,
 * queues a task that selects it. Deleting is left entirely to the host's deleteCause.
 */
package app.arrow;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.i18n.Messages;
import app.icons.IconLoader;
import app.icons.Icons;
import app.workitem.transit.FishboneCauseModel;

public class CauseContextMenu extends JPopupMenu {

   final CauseContextMenuHost owner;
   public CauseContextMenu(CauseContextMenuHost owner) {
      this.owner = owner;
      buildAddItem();
      addSeparator();
      buildDeleteItem();
   }

   
   private void buildAddItem() {
      JMenuItem item = new JMenuItem(Messages.get("Add Primary Cause"), Icons.ADD_CAUSE);
      item.addActionListener(createAddListener());
      add(item);
   }
   private ActionListener createAddListener() {
      return new AddCauseListener(this);
   }
   
   /**
    * A null cause from the host means no task is queued and nothing is selected.
    */
   void addPrimaryCause() {
      FishboneCauseModel cause = owner.getCause();
      
      if (cause != null) {
         // The new cause is selected later on the event thread.
         SwingUtilities.invokeLater(createAddTask(cause));
      }
   }
   private Runnable createAddTask(FishboneCauseModel cause) {
      return new ContextMenuAddCauseTask(this, cause);
   }
   

   private void buildDeleteItem() {
      JMenuItem item = new JMenuItem(Messages.get("Delete"), deleteIcon());
      item.addActionListener(createDeleteListener());
      add(item);
   }
   private ActionListener createDeleteListener() {
      return new DeleteCauseListener(this);
   }
   /**
    * Loads the delete icon on each call, while the add entry uses a shared constant icon.
    */
   private static Icon deleteIcon() {
      return IconLoader.load("icons/toolbar/Delete.png");
   }

}

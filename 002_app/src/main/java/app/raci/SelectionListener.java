package app.raci;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Enables a tab's "Set Selected as" button while rows of its table are selected. */
class SelectionListener implements ListSelectionListener {
   final DisplayOptionMenuController owner;
   final OptionTab tab;

   SelectionListener(DisplayOptionMenuController owner, OptionTab tab) {
      this.owner = owner;
      this.tab = tab;
   }

   @Override
   public void valueChanged(ListSelectionEvent e) {
      tab.selectionButton.setEnabled(tab.getTable().getSelectedRowCount() > 0);
   }
}

/*
 * Action listener that shows a translated message asking the user to create new entities or reuse
 * existing ones in the diagram, in a dialog owned by the root window of the editor's panel.
 */
package app.diagram.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.i18n.Translator;

class EntityHintListener implements ActionListener {
   final EntityEditor owner;
   
   EntityHintListener(EntityEditor centerPanel) {
      owner = centerPanel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      Dialogs.showMessage(SwingUtilities.getRoot(owner.panel), 
            Translator.getInstance().translate("Please create new or "
            + "reuse existing entities in this diagram."));
   }
}

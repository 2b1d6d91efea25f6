package app.raci;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A button of a display options tab that sets the value of rows of the tab. */
abstract class OptionAction implements ActionListener {
   final DisplayOptionMenuController controller;
   final OptionTab tab;

   OptionAction(DisplayOptionMenuController controller, OptionTab tab) {
      this.controller = controller;
      this.tab = tab;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      applyToAll(tab, e);
   }

   protected abstract void applyToAll(OptionTab tab, ActionEvent event);
}

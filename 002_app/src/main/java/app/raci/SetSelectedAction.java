package app.raci;

import java.awt.event.ActionEvent;

/** "Set Selected as": asks the controller to set the selected rows of the tab. */
class SetSelectedAction extends OptionAction {
   SetSelectedAction(DisplayOptionMenuController owner, OptionTab tab) {
      super(owner, tab);
   }

   @Override
   protected void applyToAll(OptionTab tab, ActionEvent event) {
      controller.setSelectedOptions(tab, event);
   }
}

/*
 * Handles a tab's Set All action by passing that tab and the event to the menu controller's
 * setAllOptions.
 */
package app.raci;

import java.awt.event.ActionEvent;

class SetAllAction extends OptionAction {
   final DisplayOptionMenuController owner;

   SetAllAction(DisplayOptionMenuController owner, OptionTab tab) {
      super(owner, tab);
      this.owner = owner;
   }

   @Override
   protected void applyToAll(OptionTab tab, ActionEvent event) {
      this.owner.setAllOptions(tab, event);
   }
}

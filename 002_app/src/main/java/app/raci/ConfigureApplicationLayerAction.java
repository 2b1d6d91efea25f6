/*
 * Handles the application-layer configure item by opening the display options dialog through the
 * owner's menuController with argument 1, where the business-layer action passes 0. The action,
 * context and event arguments are ignored.
 */
package app.raci;

import app.action.ActionHandler;
import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;

import java.awt.event.ActionEvent;

class ConfigureApplicationLayerAction extends ActionHandler {
   ConfigureApplicationLayerAction(ApplicationLayerMenuListener owner) {
      this.owner = owner;
   }

   @Override
   public void performAction(VPAction action, VPContext context, ActionEvent event) {
      this.owner.menuController.showDisplayOptionsDialog(1);
   }

   final ApplicationLayerMenuListener owner;
}

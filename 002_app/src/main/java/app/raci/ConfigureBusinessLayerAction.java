/*
 * Handles the business-layer configure item by opening the display options dialog through the
 * owner's menuController with argument 0, where the application-layer action passes 1. Its own
 * arguments go unused.
 */
package app.raci;

import app.action.ActionHandler;
import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;

import java.awt.event.ActionEvent;

class ConfigureBusinessLayerAction extends ActionHandler {
   ConfigureBusinessLayerAction(BusinessLayerMenuListener owner) {
      this.owner = owner;
   }

   @Override
   public void performAction(VPAction action, VPContext context, ActionEvent event) {
      this.owner.menuController.showDisplayOptionsDialog(0);
   }

   final BusinessLayerMenuListener owner;
}

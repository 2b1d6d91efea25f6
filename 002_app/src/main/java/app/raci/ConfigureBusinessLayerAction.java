package app.raci;

import app.action.ContextActionControllerAdapter;
import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;

import java.awt.event.ActionEvent;

class ConfigureBusinessLayerAction extends ContextActionControllerAdapter {
   ConfigureBusinessLayerAction(BusinessLayerMenuListener owner) {
      this.owner = owner;
   }

   @Override
   public void performAction(VPAction action, VPContext context, ActionEvent event) {
      // Selects layer 0; the application layer action passes 1, so the two must stay distinct.
      DisplayOptionMenuController.selectLayer(this.owner.menuController, 0);
   }

   final BusinessLayerMenuListener owner;
}

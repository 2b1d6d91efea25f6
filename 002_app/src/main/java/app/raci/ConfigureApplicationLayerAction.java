package app.raci;

import app.action.ContextActionControllerAdapter;
import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;

import java.awt.event.ActionEvent;

class ConfigureApplicationLayerAction extends ContextActionControllerAdapter {
   ConfigureApplicationLayerAction(ApplicationLayerMenuListener owner) {
      this.owner = owner;
   }

   @Override
   public void performAction(VPAction action, VPContext context, ActionEvent event) {
      // Selects layer 1; the business layer action passes 0, so the two must stay distinct.
      DisplayOptionMenuController.selectLayer(this.owner.menuController, 1);
   }

   final ApplicationLayerMenuListener owner;
}

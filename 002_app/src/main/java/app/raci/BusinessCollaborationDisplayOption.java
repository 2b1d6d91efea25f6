/*
 * Describes the business collaboration display option for a menu listener. Fixed strings give its
 * key, title, tooltip, icon path and menu action id. readValue and applyValue get and set the
 * option on a diagram element. The listener's menuController is used twice: applyValue first
 * checks it for an element type, and addMenuItems has it build each menu item.
 */
package app.raci;

import com.vp.plugin.action.VPContextActionController;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import javax.swing.JMenu;

class BusinessCollaborationDisplayOption implements DisplayOption {
   final BusinessLayerMenuListener listener;
   BusinessCollaborationDisplayOption(BusinessLayerMenuListener listener) {
      this.listener = listener;
   }
   public String getKey() {
      return "businessCollaborationDisplayOption";
   }
   public String getTitle() {
      return "Business Collaboration Display Option";
   }
   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/BusinessCollaboration.png";
   }
   public String getTooltip() {
      return "Business Collaboration Display Option";
   }
   public String getMenuActionId() {
      return "showBusinessCollaborationOption";
   }
   /**
    * The value is written only while the menu controller reports the
    * "AlvoTorBusinessCollaboration" type; otherwise the call does nothing.
    */
   public void applyValue(DiagramElement element, int value) {
      if (this.listener.menuController.hasElementType("AlvoTorBusinessCollaboration")) {
         element.setShowBusinessCollaborationOption(value);
      }
   }
   public int readValue(DiagramElement element) {
      return element.getShowBusinessCollaborationOption();
   }
   public void addMenuItems(JMenu menu,
                            String key,
                            VPContextActionController controller,
                            int selValue,
                            Translator tx) {
      // Adds two choices in this order: value 2 labelled Show as Box, then value 3 labelled Show
      // as Symbol. selValue, controller and key go unchanged to both calls; only the value,
      // translated label and action id differ.
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 2, tx.translate("Show as Box"),
                                           null, controller, key, "BusinessCollaborationDisplayOptionShowAsBox"));
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 3, tx.translate("Show as Symbol"),
                                           null, controller, key, "BusinessCollaborationDisplayOptionShowAsSymbol"));
   }
}

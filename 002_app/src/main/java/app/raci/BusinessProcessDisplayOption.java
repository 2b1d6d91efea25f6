/*
 * Describes the business process display option for a menu listener. Fixed strings give its key,
 * title, tooltip, icon path and menu action id. readValue and applyValue get and set the element's
 * business process option. The listener's menuController performs applyValue's element type check
 * and builds the items that addMenuItems adds.
 */
package app.raci;

import com.vp.plugin.action.VPContextActionController;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import javax.swing.JMenu;

class BusinessProcessDisplayOption implements DisplayOption {
   final BusinessLayerMenuListener listener;
   BusinessProcessDisplayOption(BusinessLayerMenuListener listener) {
      this.listener = listener;
   }
   public String getKey() {
      return "businessProcessDisplayOption";
   }
   public String getTitle() {
      return "Business Process Display Option";
   }
   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/BusinessProcess.png";
   }
   public String getTooltip() {
      return "Business Process Display Option";
   }
   public String getMenuActionId() {
      return "showBusinessProcessOption";
   }
   /**
    * The value is written only while the menu controller reports the "AlvoTorBusinessProcess"
    * type; otherwise the value is dropped.
    */
   public void applyValue(DiagramElement element, int value) {
      if (this.listener.menuController.hasElementType("AlvoTorBusinessProcess")) {
         element.setShowBusinessProcessOption(value);
      }
   }
   public int readValue(DiagramElement element) {
      return element.getShowBusinessProcessOption();
   }
   public void addMenuItems(JMenu menu,
                            String key,
                            VPContextActionController controller,
                            int selValue,
                            Translator tx) {
      // Two choices are added, value 2 for Show as Box and then value 3 for Show as Symbol. Both
      // share selValue, controller and key, and each label passes through tx.
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 2, tx.translate("Show as Box"),
                                           null, controller, key, "BusinessProcessDisplayOptionShowAsBox"));
      menu.add(this.listener.menuController.createDisplayOptionItem(selValue, 3, tx.translate("Show as Symbol"),
                                           null, controller, key, "BusinessProcessDisplayOptionShowAsSymbol"));
   }
}

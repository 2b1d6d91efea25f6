/*
 * Handles the Business Interface display option. Identifying strings are constants, readValue and
 * applyValue carry the option value to and from a DiagramElement, and two choices are offered. The
 * owning BusinessLayerMenuListener supplies the menuController used for the shape-type check and
 * item creation.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class BusinessInterfaceOption implements DisplayOption {
   BusinessInterfaceOption(BusinessLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "businessInterfaceDisplayOption";
   }

   public String getTitle() {
      return "Business Interface Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/BusinessInterface.png";
   }

   public String getTooltip() {
      return "Business Interface Display Option";
   }

   public String getMenuActionId() {
      return "showBusinessInterfaceOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorBusinessInterface" shape type is present;
      // otherwise the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorBusinessInterface")) {
         element.setShowBusinessInterfaceOption(value);
      }

   }

   /**
    * Reads the stored value unconditionally; only the write path checks the shape type.
    */
   public int readValue(DiagramElement element) {
      return element.getShowBusinessInterfaceOption();
   }

   /**
    * Adds the box item (value 2) before the symbol item (value 3). Both get the element's current
    * value, and each has its own action id.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "BusinessInterfaceDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "BusinessInterfaceDisplayOptionShowAsSymbol"));
   }

   final BusinessLayerMenuListener owner;
}

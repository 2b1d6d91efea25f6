/*
 * Provides the Business Role display option. Constant strings identify it, readValue and
 * applyValue exchange the option value with a DiagramElement, and two menu choices are added
 * through the owning BusinessLayerMenuListener's menuController.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class BusinessRoleOption implements DisplayOption {
   BusinessRoleOption(BusinessLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "businessRoleDisplayOption";
   }

   public String getTitle() {
      return "Business Role Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/BusinessRole.png";
   }

   public String getTooltip() {
      return "Business Role Display Option";
   }

   public String getMenuActionId() {
      return "showBusinessRoleOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorBusinessRole" shape type is present;
      // otherwise the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorBusinessRole")) {
         element.setShowBusinessRoleOption(value);
      }

   }

   /**
    * Returned as stored, with none of the shape-type guarding that applyValue applies.
    */
   public int readValue(DiagramElement element) {
      return element.getShowBusinessRoleOption();
   }

   /**
    * The value 2 marks the box item and 3 the symbol item. The current value and category are
    * passed to both, and the labels are translated.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "BusinessRoleDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "BusinessRoleDisplayOptionShowAsSymbol"));
   }

   final BusinessLayerMenuListener owner;
}

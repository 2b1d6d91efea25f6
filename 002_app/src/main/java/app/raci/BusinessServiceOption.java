/*
 * Supplies the Business Service display option. Fixed strings name it, the int option value is
 * read from and written to a DiagramElement, and two choices go into the menu. The owning
 * BusinessLayerMenuListener's menuController checks the shape type and creates the items.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class BusinessServiceOption implements DisplayOption {
   BusinessServiceOption(BusinessLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "businessServiceDisplayOption";
   }

   public String getTitle() {
      return "Business Service Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/BusinessService.png";
   }

   public String getTooltip() {
      return "Business Service Display Option";
   }

   public String getMenuActionId() {
      return "showBusinessServiceOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorBusinessService" shape type is present;
      // otherwise the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorBusinessService")) {
         element.setShowBusinessServiceOption(value);
      }

   }

   /**
    * The read is unguarded, so it works whether or not the shape type is present.
    */
   public int readValue(DiagramElement element) {
      return element.getShowBusinessServiceOption();
   }

   /**
    * Adds box (value 2), then symbol (value 3), each with the element's current value, the
    * controller, the category and a distinct action id.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "BusinessServiceDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "BusinessServiceDisplayOptionShowAsSymbol"));
   }

   final BusinessLayerMenuListener owner;
}

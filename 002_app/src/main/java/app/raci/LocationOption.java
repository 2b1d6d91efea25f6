/*
 * Defines the Location display option, the last option the business-layer menu adds. Constant
 * strings identify it, readValue and applyValue carry the int option value to and from a
 * DiagramElement, and two choices are offered. Writes and item creation go through the owning
 * BusinessLayerMenuListener's menuController.
 */
package app.raci;

import app.diagram.DiagramElement;
import app.i18n.Translator;
import com.vp.plugin.action.VPContextActionController;

import javax.swing.JMenu;

class LocationOption implements DisplayOption {
   LocationOption(BusinessLayerMenuListener owner) {
      this.owner = owner;
   }

   public String getKey() {
      return "locationDisplayOption";
   }

   public String getTitle() {
      return "Location Display Option";
   }

   public String getIconPath() {
      return "icons/VPUML/diagram/archimatediagram/Location.png";
   }

   public String getTooltip() {
      return "Location Display Option";
   }

   public String getMenuActionId() {
      return "showLocationOption";
   }

   public void applyValue(DiagramElement element, int value) {
      // The value is written only when the "AlvoTorLocation" shape type is present; otherwise
      // the call does nothing.
      if (this.owner.menuController.hasShapeType("AlvoTorLocation")) {
         element.setShowLocationOption(value);
      }

   }

   /**
    * Reads without the shape-type check that applyValue performs.
    */
   public int readValue(DiagramElement element) {
      return element.getShowLocationOption();
   }

   /**
    * The box item is tagged 2 and the symbol item 3. Both get the current value and shared
    * category, and their labels go through the Translator.
    */
   public void addMenuItems(JMenu menu, String category, VPContextActionController controller, int currentValue, Translator translator) {
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 2, translator.translate("Show as Box"), null, controller, category, "LocationDisplayOptionShowAsBox"));
      menu.add(this.owner.menuController.createDisplayOptionItem(currentValue, 3, translator.translate("Show as Symbol"), null, controller, category, "LocationDisplayOptionShowAsSymbol"));
   }

   final BusinessLayerMenuListener owner;
}
